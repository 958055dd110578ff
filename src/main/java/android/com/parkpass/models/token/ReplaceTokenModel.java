/*
 * Token pair and expiry returned by auth, replaceToken and updateToken in ParkPassApi. expires_at
 * is a raw long with no unit conversion here.
 */
package android.com.parkpass.models.token;

public class ReplaceTokenModel {
    public String access_token;
    public String refresh_token;
    public long expires_at;
}
