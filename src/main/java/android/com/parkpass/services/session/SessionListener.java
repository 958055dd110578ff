/*
 * Callbacks for session events: creation with an id request, debt details received, completion and
 * cancellation.
 */
package android.com.parkpass.services.session;

import android.com.parkpass.models.DebtSessionModel;
import android.com.parkpass.models.bank.IdRequest;

public interface SessionListener {

    void onSessionCreate(IdRequest sessionId);
    void onSessiondebt(DebtSessionModel model);
    void onSessionComplete();
    void onSessionCancel();
}
