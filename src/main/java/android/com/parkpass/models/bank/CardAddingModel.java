/*
 * Groups a card number, an owner name and a numeric expiry month and year into one object with no
 * getters. The no-argument constructor leaves both strings null and both numbers zero.
 */
package android.com.parkpass.models.bank;

public class CardAddingModel {
    String number;
    String owner;
    int expiration_date_month;
    int expiration_date_year;

    public CardAddingModel() {
    }

    public CardAddingModel(String number, String owner, int expiration_date_month, int expiration_date_year) {
        this.number = number;
        this.owner = owner;
        this.expiration_date_month = expiration_date_month;
        this.expiration_date_year = expiration_date_year;
    }
}
