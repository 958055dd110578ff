/*
 * Holds receipt line items plus taxation, email and phone, exposed through getters.
 */
package android.com.parkpass.models;

import java.util.List;

public class ReceiptModel {
    List<Item> Items;
    String Taxation;
    String Email;
    String Phone;

    public List<Item> getItems() {
        return Items;
    }

    public String getTaxation() {
        return Taxation;
    }

    public String getEmail() {
        return Email;
    }

    public String getPhone() {
        return Phone;
    }

    /**
     * Package-private, so code outside this package cannot name the element type of getItems.
     */
    class Item {
        String Name;
        int Amount;
        int Price;
        int Quantity;
        String Tax;
    }
}
