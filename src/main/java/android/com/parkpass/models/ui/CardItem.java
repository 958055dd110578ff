/*
 * Bank card as shown in the UI: id, number, expiry and default flag sit behind accessors, while
 * card_char_id and acquiring are public. pan is reached through getNumber/setNumber and exp_date
 * through getExpDate/setExpDate.
 */
package android.com.parkpass.models.ui;

public class CardItem {
    long id;
    String pan;
    String exp_date;
    boolean is_default;
    public String card_char_id;
    public String acquiring;

    public long getId() {
        return id;
    }

    public String getNumber() {
        return pan;
    }

    public boolean isDefault() {
        return is_default;
    }

    /**
     * setDefault and setIsDefault both write is_default, so either one gives the same result.
     */
    public void setDefault(boolean aDefault) {
        is_default = aDefault;
    }

    public String getExpDate() {
        return exp_date;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsDefault(boolean is_default) {
        this.is_default = is_default;
    }

    public void setNumber(String pan) {
        this.pan = pan;
    }

    public void setExpDate(String exp_date) {
        this.exp_date = exp_date;
    }
}
