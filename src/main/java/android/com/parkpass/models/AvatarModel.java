/*
 * Holds one avatar string, set by the constructor and replaceable later.
 */
package android.com.parkpass.models;

public class AvatarModel {
    String avatar;

    public AvatarModel(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
