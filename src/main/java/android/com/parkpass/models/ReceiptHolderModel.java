/*
 * Holds a receipt number and sum given at construction.
 */
package android.com.parkpass.models;

public class ReceiptHolderModel {
    String number;
    float sum;
    /**
     * The constructor does not set this, so it stays 0 unless assigned elsewhere.
     */
    long time;

    public ReceiptHolderModel(String number, float sum) {
        this.sum = sum;
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    public float getSum() {
        return sum;
    }

    public long getTime() {
        return time;
    }
}
