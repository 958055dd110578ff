/*
 * Wraps a JSONObject of event properties. After the no-argument constructor, data stays null and
 * getEventProperties returns null.
 */
package android.com.parkpass.services.analytics.models;

import org.json.JSONObject;

public class EventBaseModel {
  private JSONObject data;

  public EventBaseModel() {
  }

  public EventBaseModel(JSONObject data) {
    this.data = data;
  }

  public JSONObject getEventProperties() {
    return this.data;
  }
}
