/*
 * Holds an account id with its token and expiry; expired_at stays a string, so no date parsing
 * happens here.
 */
package android.com.parkpass.models;

public class SessionModel {
    String token;
    long account_id;
    String expired_at;

    public long getAccountId() {
        return account_id;
    }

    public String getToken() {
        return token;
    }

    public String getExpiredAt() {
        return expired_at;
    }
}
