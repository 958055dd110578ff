/*
 * Wraps one id, which is always stored as a string.
 */
package android.com.parkpass.models.bank;

public class IdRequest {
    String id;

    public IdRequest(String id) {
        this.id = id;
    }

    /**
     * Stores the numeric id as decimal text, so the long 42 and the string "42" give the same id.
     */
    public IdRequest(long id) {
        this.id = String.valueOf(id);
    }

    public String getId() {
        return id;
    }
}
