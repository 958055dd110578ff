/*
 * Drives the session details screen: it handles every button on AboutSessionFragment, sends
 * receipt and complaint requests through ParkPassApi, and reacts to session events from the
 * EventBus. The fragment hands it the session and parking models through setSessionInformation,
 * and each request reads the session id from them. Replies arrive in Retrofit callbacks, which
 * change the fragment's binding directly, so they rely on its views still existing. Results leave
 * as view changes, toasts, a browser intent, or "closeAboutSessionFragment" and "open_tab"
 * messages posted to the EventBus.
 */
package android.com.parkpass.fragments.session;

import android.com.parkpass.ParkPassApplication;
import android.com.parkpass.R;
import android.com.parkpass.models.CheckModel;
import android.com.parkpass.models.ComplainModel;
import android.com.parkpass.models.HistorySessionModel;
import android.com.parkpass.models.MessageEventBus;
import android.com.parkpass.models.ParkingModel;
import android.com.parkpass.models.ReceiptResponseModel;
import android.com.parkpass.models.bank.IdRequest;
import android.com.parkpass.models.eventbus.MessageEvent;
import android.com.parkpass.network.ParkPassApi;
import android.com.parkpass.services.realm.SessionStorageManager;
import android.com.parkpass.services.session.SessionManager;
import android.com.parkpass.utils.ZendeskHelper;
import android.com.parkpass.views.CallbackInterface;
import android.com.parkpass.views.DialogHelper;
import android.com.parkpass.views.PopupWindowHelper;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class AboutSessionPresenter implements View.OnClickListener {

    AboutSessionFragment fragment;
    AboutSessionModel model;
    /**
     * Set by app.getNetComponent().inject(this) in the constructor; null until that call.
     */
    @Inject
    ParkPassApi api;
    /**
     * Both models are set only by setSessionInformation and are read by the fragment and by every
     * request.
     */
    HistorySessionModel sessionModel;
    ParkingModel parkingModel;
    SessionManager sessionManager;
    SessionStorageManager storageManager;
    private PopupWindowHelper popupWindowHelper;


    public AboutSessionPresenter(AboutSessionFragment fragment) {
        this.fragment = fragment;
        this.model = new AboutSessionModel(this);
        ParkPassApplication app = ParkPassApplication.getInstance();
        sessionManager = SessionManager.getInstance(app);
        storageManager = SessionStorageManager.getInstance(app);
        // Injection runs here, after the managers are fetched and before any request can use api.
        app.getNetComponent().inject(this);
        popupWindowHelper = new PopupWindowHelper(app);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.reopenButton:
                storageManager.onUpdate(sessionModel);
                storageManager.onUpdate(parkingModel);
                sessionManager.resumeSession(sessionModel.getId());
                // The open_tab event with value 1 is posted 1000 ms after the resume call; the
                // Handler is tied to the looper of the thread running onClick.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new MessageEvent("open_tab", 1));
                    }
                }, 1000);
                Timber.i("Reopen button clicked");
                break;
            case R.id.complainButton:
                ZendeskHelper.showTicket(fragment.getContext(), sessionModel.getId());
                Timber.i("Complain button clicked");
                break;
            case R.id.sendBillButton:
                downloadReceipt();
                Timber.i("Send bill button clicked");
                break;
            case R.id.closeButton:
                // Closing is left to whichever subscriber handles this message.
                EventBus.getDefault().post(new MessageEventBus("closeAboutSessionFragment"));
                break;
            case R.id.payButton:
                // The pay block is hidden at once; a debt_success event hides it again and a
                // show_debt_popup event brings it back.
                fragment.binding.payContainer.setVisibility(View.GONE);
                popupWindowHelper.showDebtPay(fragment.binding.getRoot());
                // The id comes from the stored current session, not from sessionModel, and is
                // turned into a String by concatenation.
                sessionManager.paidOrders(""+storageManager.getCurrentSession().getId());
                break;
        }

    }


    /**
     * Only the first entry of the returned map, in its iteration order, is sent: its key becomes
     * the reason id and its value the comment.
     */
    void complainDialog() {
        new DialogHelper(fragment.context).showComplainDialog(new DialogHelper.ReturnInterface<Map<Integer, String>>() {
            @Override
            public void returnValue(Map<Integer, String> value) {
                int key = (int) value.keySet().toArray()[0];
                String comment = (String)value.values().toArray()[0];
                complainSession(sessionModel.getId(), key, comment);
            }
        });
    }

    /**
     * A successful reply shows a toast; an unsuccessful HTTP status is ignored and a network
     * failure is only logged.
     */
    void complainSession(String sessionId, int reasonId, String comment){

        ComplainModel complainModel = new ComplainModel(sessionId, reasonId, comment);

        api.sendComplain(complainModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful())
                    Toast.makeText(fragment.context, R.string.text_success_complain, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("park_pass", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Applies the same visibility rule as checkExistsReceiptNew, but calls getReceipt instead of
     * getReceiptNew.
     */
    void checkExistsReceipt(){
        api.getReceipt(new IdRequest(sessionModel.getId())).enqueue(new Callback<ReceiptResponseModel>() {
            @Override
            public void onResponse(Call<ReceiptResponseModel> call, Response<ReceiptResponseModel> response) {
                if(response.isSuccessful()){
                    List<CheckModel> checks = response.body().getResult();
                    if(checks.size() > 0 && isOKReceipt(checks))
                        fragment.binding.sendBillButton.setVisibility(View.VISIBLE);
                    else
                        fragment.binding.sendBillButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ReceiptResponseModel> call, Throwable t) {
                Log.e("park_pass", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Shows the send-bill button when the reply holds at least one check with a non-empty url. It
     * hides the button for an empty list or one without usable urls. On an HTTP error or a failure
     * the button keeps its visibility.
     */
    void checkExistsReceiptNew(){
        api.getReceiptNew(new IdRequest(sessionModel.getId())).enqueue(new Callback<ReceiptResponseModel>() {
            @Override
            public void onResponse(Call<ReceiptResponseModel> call, Response<ReceiptResponseModel> response) {
                if(response.isSuccessful()){
                    List<CheckModel> checks = response.body().getResult();
                    if(checks.size() > 0 && isOKReceipt(checks))
                        fragment.binding.sendBillButton.setVisibility(View.VISIBLE);
                    else
                        fragment.binding.sendBillButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ReceiptResponseModel> call, Throwable t) {
                Log.e("park_pass", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * One usable check opens the browser straight away. Several checks with at least one url open
     * a list dialog, and the user's pick arrives through listener. Anything else shows the
     * no-receipt toast. Example: two checks, only one with a url, still opens the dialog rather
     * than the browser.
     */
    void downloadReceipt(){
        api.getReceiptNew(new IdRequest(sessionModel.getId())).enqueue(new Callback<ReceiptResponseModel>() {
            @Override
            public void onResponse(Call<ReceiptResponseModel> call, Response<ReceiptResponseModel> response) {
                if(response.isSuccessful()){
                    List<CheckModel> checks = response.body().getResult();
                    // For a one-item list, isOKReceipt passing means that single check has a url,
                    // so get(0).url is usable.
                    if(checks.size() == 1 && isOKReceipt(checks)){
                        openUrl(checks.get(0).url);
                    }
                    else if(checks.size() > 1 && isOKReceipt(checks)) {
                        new DialogHelper(fragment.context).showListReceipts(response.body(), listener);
                    }
                    else{
                        Toast.makeText(fragment.context, R.string.text_not_receipt, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ReceiptResponseModel> call, Throwable t) {
                Log.e("park_pass", String.valueOf(t.getMessage()));
            }
        });
    }


    /**
     * Receives the check picked from the receipt list. The list can hold checks without a url, so
     * those get the no-receipt toast instead of a browser.
     */
    CallbackInterface<CheckModel> listener = new CallbackInterface<CheckModel>() {
        @Override
        public void onReturn(CheckModel result) {
            if(result.url != null && !result.url.isEmpty()){
                openUrl(result.url);
            }
            else{
                Toast.makeText(fragment.context, R.string.text_not_receipt, Toast.LENGTH_SHORT).show();
            }
        }
    };

    void openUrl(String reciptUrl){
        Uri uri = Uri.parse(reciptUrl);
        Intent browser = new Intent(Intent.ACTION_VIEW, uri);
        // A details screen closed before the receipt arrived opens nothing.
        if (fragment.getActivity() != null) fragment.getActivity().startActivity(browser);
    }


    /**
     * True when any check has a non-null, non-empty url: [null, "", "u"] gives true, and an empty
     * list gives false. The loop always visits every item.
     */
    boolean isOKReceipt(List<CheckModel> checks){
        boolean result = false;
        for(CheckModel model : checks){
            if(model.url != null && !model.url.isEmpty())
                result = true;
        }
        return result;
    }


    /**
     * Asks the server to send the receipt; a successful reply shows the sent-by-email toast, and
     * failures are only logged.
     */
    void sendReceipt(){
        api.sendReceipt(new IdRequest(sessionModel.getId())).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful())
                    Toast.makeText(fragment.context, R.string.text_success_send_email, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("park_pass", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Runs sendReceipt when the dialog button it is attached to is pressed.
     */
    MaterialDialog.SingleButtonCallback receiptCallback = new MaterialDialog.SingleButtonCallback() {
        @Override
        public void onClick(MaterialDialog dialog, DialogAction which) {
            sendReceipt();
        }
    };

    /**
     * Delivered on the main thread, so it may touch views. Events arrive only while the fragment
     * keeps this registered, from onResume to onPause.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionManagerCallback(MessageEvent event) {
        // On session_resume it shows a toast and asks for the details screen to close.
        if(event.isEqual("session_resume")) {
            Toast.makeText(fragment.context, R.string.text_resume_session, Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new MessageEventBus("closeAboutSessionFragment"));
        } else if (event.isEqual("debt_success")){
            if(popupWindowHelper!=null){
                popupWindowHelper.dismiss();
            }
            fragment.binding.payContainer.setVisibility(View.GONE);
        }else if (event.isEqual("show_debt_popup")){
            fragment.binding.payContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run before the fragment resumes. The presenter keeps the given objects themselves, so
     * later changes to them show up here.
     */
    void setSessionInformation(HistorySessionModel sessionModel, ParkingModel parkingModel){
        this.sessionModel = sessionModel;
        this.parkingModel = parkingModel;
    }
}
