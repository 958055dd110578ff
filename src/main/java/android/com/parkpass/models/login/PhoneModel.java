/*
 * Wraps a single phone string, set once in the constructor and never exposed through a getter.
 */
package android.com.parkpass.models.login;

public class PhoneModel {
    String phone;

    public PhoneModel(String phone) {
        this.phone = phone;
    }
}
