/*
 * Groups a user id with a list of LogItem records; Gson writes and reads userId under the key
 * user_id.
 */
package android.com.parkpass.models.log;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LogsModel {
    @SerializedName("user_id")
    public String userId;
    public List<LogItem> logs;
}
