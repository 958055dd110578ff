/*
 * Wraps a list of CheckModel receipts, exposed only through getResult.
 */
package android.com.parkpass.models;

import java.util.List;

public class ReceiptResponseModel {
    List<CheckModel> result;

    public List<CheckModel> getResult() {
        return result;
    }
}
