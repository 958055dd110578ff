/*
 * Holds one url string, exposed only through getUrl.
 */
package android.com.parkpass.models;

public class UrlModel {
    String url;

    public String getUrl() {
        return url;
    }
}
