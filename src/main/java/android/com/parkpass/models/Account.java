package android.com.parkpass.models;

import android.com.parkpass.models.ui.CardItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user as the server returns it; also kept in preferences as "currentAccount".
 * avatar is a host and path without the scheme.
 */
public class Account {
    long id;
    String first_name;
    String last_name;
    String email;
    String phone;
    String avatar;
    List<CardItem> cards;

    public long getId() {
        return id;
    }

    public String getFirstName() {
        return first_name;
    }

    public String getLastName() {
        return last_name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Never null: an account without cards gives an empty list.
     */
    public List<CardItem> getCards() {
        if (cards == null) cards = new ArrayList<>();
        return cards;
    }
}
