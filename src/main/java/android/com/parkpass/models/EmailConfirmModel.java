/*
 * Reports success only when status equals "Success" exactly.
 */
package android.com.parkpass.models;

public class EmailConfirmModel {
    boolean isSuccessed;
    String status;

    public boolean isSuccessed() {
        return status.equals("Success");
    }
}
