/*
 * Packages a registration token with a fixed device_type of "android".
 */
package android.com.parkpass.models;

public class PushTokenRequest {
    public String registration_id;
    String device_type = "android";

    public PushTokenRequest(String token) {
        this.registration_id = token;
    }
}
