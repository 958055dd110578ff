/*
 * Holds the Account the presenter stores through setAccount and returns it unchanged from
 * getAccount. The field is null until it is set.
 */
package android.com.parkpass.fragments.menu.account;

import android.com.parkpass.models.Account;

public class AccountModel {
    Account account;
    AccountPresenter presenter;

    public AccountModel(AccountPresenter presenter) {
        this.presenter = presenter;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public Account getAccount() {
        return account;
    }
}
