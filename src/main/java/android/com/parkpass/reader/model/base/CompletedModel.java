/*
 * Bundles a session string, parking number, exit time, debt, a one-byte code and a card byte
 * array, all set once by the constructor and read back through getters, with no setters.
 */
package android.com.parkpass.reader.model.base;

public class CompletedModel {
    int parking;
    String session;
    int exitAt, debt;
    byte code;
    byte[] card;

    public CompletedModel(String session, int parking, int exitAt, int debt, byte code, byte[] card) {
        this.session = session;
        this.parking = parking;
        this.exitAt = exitAt;
        this.debt = debt;
        this.code = code;
        this.card = card;
    }

    /**
     * Summarises only exitAt, debt and code; session, parking and card are left out of the text.
     */
    public String getString(){
        return "exitAt "+exitAt+" debt "+debt+" code "+code;
    }

    public int getParking() {
        return parking;
    }

    public int getExitAt() {
        return exitAt;
    }

    public int getDebt() {
        return debt;
    }

    public String getSessionID() {
        return session;
    }

    public byte getCode() {
        return code;
    }

    public byte[] getCard() {
        return card;
    }
}
