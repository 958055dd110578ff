/*
 * Response of the account JWT request in ParkPassApi, holding one token string.
 */
package android.com.parkpass.models.token;

public class TokenZendeskModel {
    public String token;
}
