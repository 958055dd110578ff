/*
 * Plain holder for user_id, app, type, group and expires_at; these names match the CLAIM_
 * constants in ApiUtils.
 */
package android.com.parkpass.models.token;

public class UserJWTModel {
    public long user_id;
    public String app;
    public int type;
    public int group;
    public long expires_at;
}
