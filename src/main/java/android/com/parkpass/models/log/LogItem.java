/*
 * Realm-stored log record whose level starts as INFO unless it is reassigned after construction.
 */
package android.com.parkpass.models.log;

import io.realm.RealmObject;

public class LogItem extends RealmObject {
    public String id;
    public String level;
    public int day;
    public String message;
    public String datetime;

    public LogItem() {
        this.level = "INFO";
    }
}
