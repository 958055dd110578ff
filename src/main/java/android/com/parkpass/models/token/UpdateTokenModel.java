/*
 * Body of updateToken, carrying the current access and refresh tokens. The constructor is the only
 * place that sets both together.
 */
package android.com.parkpass.models.token;

public class UpdateTokenModel {

    public UpdateTokenModel(String access_token, String refresh_token) {
        this.access_token = access_token;
        this.refresh_token = refresh_token;
    }

    public String access_token;
    public String refresh_token;
}
