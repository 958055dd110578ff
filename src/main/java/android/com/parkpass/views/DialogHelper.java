/*
 * Builds and shows the app's MaterialDialog popups on the supplied context: plain messages,
 * selection lists, phone and complaint forms, progress and payment overlays, and receipt views.
 * Most show methods store the new dialog in the shared dialog field, overwriting the earlier
 * reference. dismiss and setDismissListener then act on whatever that field holds when they run.
 * User input reaches callers through the callback passed to each method, which button or list
 * handlers invoke. The static isConnect flag records whether a device-connection progress dialog
 * is open, across all instances.
 */
package android.com.parkpass.views;

import android.com.parkpass.R;
import android.com.parkpass.models.CheckModel;
import android.com.parkpass.models.ReceiptResponseModel;
import android.com.parkpass.utils.TypeFaceUtils;
import android.com.parkpass.views.adapters.ReceiptAdapter;
import android.com.parkpass.views.adapters.ReturnCallback;
import android.com.parkpass.views.custom.ReceiptView;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.redmadrobot.inputmask.MaskedTextChangedListener;

import java.util.Map;

public class DialogHelper {

    /**
     * Phone input of the latest change-phone dialog. Its save handler reads this field at click
     * time, so it must be assigned right after show.
     */
    private EditText editText;
    private EditText editText2;
    private Context context;
    /**
     * Most recent dialog from most show methods, and the target of dismiss and setDismissListener;
     * null until the first such show call.
     */
    private MaterialDialog dialog;
    /**
     * Static, so every instance shares it. It is true from showDeviceProgressConnect until that
     * progress dialog is dismissed.
     */
    public static boolean isConnect = false;
    TypeFaceUtils typeFaceUtils;

    /**
     * Returns the user's input from the phone, finish-cause and complaint dialogs.
     */
    public interface ReturnInterface<T> {
        void returnValue(T value);
    }

    public DialogHelper(Context context) {
        this.context = context;
        typeFaceUtils = TypeFaceUtils.getInstance(context);
    }

    public void showContractDialog(){
        dialog = new MaterialDialog.Builder(context)
                .theme(Theme.LIGHT)
                .title(R.string.title_contract)
                .content(R.string.contact_text)
                .negativeText(R.string.button_close)
                .show();
    }

    public void showPrivacyDialog(){
        dialog = new MaterialDialog.Builder(context)
                .theme(Theme.LIGHT)
                .title(R.string.title_privacy)
                .content(R.string.privacy_text)
                .negativeText(R.string.button_close)
                .show();
    }

    /**
     * Shows an edit form prefilled with phone. On Save, callback receives the field's current text
     * in its masked display form. A null callback is skipped.
     */
    public void showChangePhoneDialog(String phone, ReturnInterface<String> callback) {
        dialog = new MaterialDialog.Builder(context)
                .theme(Theme.LIGHT)
                .title(R.string.title_change_phone)
                .customView(R.layout.dialog_change_phone, false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if(callback != null) {
                            callback.returnValue(editText.getText().toString());
                        }
                    }
                })
                .positiveText(R.string.button_save)
                .negativeText(R.string.button_cancel)
                .show();

        // The custom view exists only after show, so the field is looked up here; the positive
        // handler reads it later through the editText field.
        editText = dialog.getCustomView().findViewById(R.id.phoneText);
        // The mask listener reformats input as it is typed. Its value callback is left empty, so
        // the filled flag and the extracted value go unused here.
        MaskedTextChangedListener listener = new MaskedTextChangedListener("+7 ([000]) [000]-[00]-[00]", true, editText, null,
                new MaskedTextChangedListener.ValueListener() {
                    @Override
                    public void onTextChanged(boolean maskFilled, final String extractedValue) {

                    }
                });
        editText.addTextChangedListener(listener);
        editText.setOnFocusChangeListener(listener);
        // The hint comes from the mask's placeholder. Setting the text after the listener is
        // attached sends the prefilled phone through the mask as well.
        editText.setHint(listener.placeholder());
        editText.setText(phone);

    }

    /**
     * All three arguments are resource ids: a title string, a body string and a drawable. The body
     * text is then switched to the regular Roboto font.
     */
    public void showInformationParkingDialog(int mainString, int informationString, int img){
        dialog = new MaterialDialog.Builder(context)
                .theme(Theme.LIGHT)
                .title(mainString)
                .titleGravity(GravityEnum.CENTER)
                .customView(R.layout.dialog_information_parking, false)
                .negativeText(R.string.button_close)
                .canceledOnTouchOutside(true)
                .show();

        TextView textView = dialog.getCustomView().findViewById(R.id.textInformation);
        textView.setText(informationString);
        ImageView imageView = dialog.getCustomView().findViewById(R.id.imageInformation);
        imageView.setImageResource(img);
        typeFaceUtils.replaceFonts(textView, TypeFaceUtils.TypeFaceRoboto.REGULAR);
    }

    /**
     * Confirmation before a parking session ends. callback runs only on the positive button, and
     * both body texts are fixed resources.
     */
    public void showEndingParkingDialog(MaterialDialog.SingleButtonCallback callback) {
        dialog = new MaterialDialog.Builder(context)
                .theme(Theme.LIGHT)
                .title(R.string.title_parking_ending)
                .titleGravity(GravityEnum.CENTER)
                .customView(R.layout.dialog_ending_parking, false)
                .positiveText(R.string.button_ending_session)
                .negativeText(R.string.button_cancel)
                .canceledOnTouchOutside(true)
                .onPositive(callback)
                .show();
        TextView title = dialog.getCustomView().findViewById(R.id.title);
        title.setText(R.string.text_parking_ending);
        TextView text = dialog.getCustomView().findViewById(R.id.text);
        text.setText(R.string.text_parking_ending_descr);
    }

    /**
     * Not cancelable, so only the OK button closes it. It is built first and then shown.
     */
    public void showNeedSupport() {
        dialog = new MaterialDialog.Builder(context)
                .theme(Theme.LIGHT)
                .title(R.string.zendesk_title_need_email)
                .content(R.string.zendesk_text_need_email)
                .positiveText(R.string.button_ok)
                .cancelable(false)
                .build();
        dialog.show();
    }

    /**
     * Lists the causes from R.array.cause_finish with the first one preselected; callback receives
     * the chosen zero-based index. This dialog is not stored in the dialog field, so dismiss does
     * not close it.
     */
    public void showFinishSession(ReturnInterface<Integer> callback) {
        new MaterialDialog.Builder(context)
                .title(R.string.title_parking_ending_cause)
                .items(R.array.cause_finish)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        if(callback != null)
                            callback.returnValue(which);
                        // Returning true accepts the selection.
                        return true;
                    }
                })
                .positiveText(R.string.button_finish)
                .negativeText(R.string.button_cancel)
                .show();
    }

    /**
     * Complaint form. On the positive button, the checked cause and the typed text are packed into
     * a one-entry map from cause number to text and passed to callback.
     */
    public void showComplainDialog(ReturnInterface<Map<Integer, String>> callback){
        dialog = new MaterialDialog.Builder(context)
                .theme(Theme.LIGHT)
                .title(R.string.title_complain_cause)
                .customView(R.layout.dialog_complain, false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        RadioGroup group = dialog.getCustomView().findViewById(R.id.radioGroup);
                        // If no radio button is checked, getCheckedRadioButtonId returns -1 and
                        // the cause becomes 1.
                        int type = getTypeComplain(group.getCheckedRadioButtonId());
                        EditText editText = dialog.getCustomView().findViewById(R.id.textComplain);
                        String result = editText.getText().toString();
                        if(callback != null) {
                            Map<Integer, String> res = new ArrayMap<>();
                            res.put(type, result);
                            callback.returnValue(res);
                        }
                    }
                })
                .positiveText(R.string.button_complain)
                .negativeText(R.string.button_cancel)
                .canceledOnTouchOutside(true)
                .show();

        // The positive button starts disabled. The watcher enables it only while the complaint
        // text is non-empty, so an empty complaint cannot be sent.
        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
        EditText editText = dialog.getCustomView().findViewById(R.id.textComplain);
        editText.addTextChangedListener(new EmptyTextWatcher(new EmptyTextWatcher.CheckTextCallback() {
            @Override
            public void emptyText(boolean empty) {
                dialog.getActionButton(DialogAction.POSITIVE).setEnabled(!empty);
            }
        }));
    }

    /**
     * Maps the checked radio id to a cause number: radio2 to radio5 give 2 to 5. Any other id,
     * including -1 for none checked, gives 1.
     */
    private static int getTypeComplain(int id){
        switch(id){
            case R.id.radio2:
                return 2;
            case R.id.radio3:
                return 3;
            case R.id.radio4:
                return 4;
            case R.id.radio5:
                return 5;
            default:
                return 1;
        }
    }

    /**
     * Simple OK-only message built from string resource ids; a tap outside closes it.
     */
    public void showDialog(int title, int content){
        dialog = new MaterialDialog.Builder(context)
                .theme(Theme.LIGHT)
                .title(title)
                .content(content)
                .canceledOnTouchOutside(true)
                .positiveText(android.R.string.ok)
                .show();
    }

    /**
     * Same as the id overload, but takes literal title and content strings.
     */
    public void showDialog(String title, String content){
        dialog = new MaterialDialog.Builder(context)
                .theme(Theme.LIGHT)
                .title(title)
                .content(content)
                .canceledOnTouchOutside(true)
                .positiveText(android.R.string.ok)
                .show();
    }

    /**
     * Two-button variant. positive runs on the save-account button, and cancel runs on the
     * cancel-changes button.
     */
    public void showDialog(int title, int content, MaterialDialog.SingleButtonCallback positive, MaterialDialog.SingleButtonCallback cancel){
        dialog = new MaterialDialog.Builder(context)
                .theme(Theme.LIGHT)
                .title(title)
                .content(content)
                .canceledOnTouchOutside(true)
                .negativeText(R.string.button_cancel_changed)
                .positiveText(R.string.button_save_account)
                .onPositive(positive)
                .onNegative(cancel)
                .show();
    }

    /**
     * Card status popup that an outside tap cannot close. With isCheck true it shows the checking
     * title, an explanatory text and a clock icon. With false it shows the success title, hides
     * the text and shows a done icon.
     */
    public void showCardDialog(boolean isCheck){
        dialog = new MaterialDialog.Builder(context)
                .theme(Theme.LIGHT)
                .customView(R.layout.dialog_card_check, false)
                .canceledOnTouchOutside(false)
                .show();

        TextView title = dialog.getCustomView().findViewById(R.id.title);
        title.setText(isCheck ? R.string.title_card_check : R.string.title_card_success);
        TextView text = dialog.getCustomView().findViewById(R.id.text);
        text.setText(R.string.text_card_check);
        text.setVisibility(isCheck ? View.VISIBLE : View.GONE);
        ImageView imageView = dialog.getCustomView().findViewById(R.id.image);
        imageView.setImageResource(isCheck ? R.drawable.ic_access_time_black_48dp : R.drawable.ic_done_black_48dp);
    }

    /**
     * Custom-layout popup with a title, a message and an image; tapping the image closes it.
     */
    public void showDialog(String title, String message, int image){
        dialog = new MaterialDialog.Builder(context)
                .theme(Theme.LIGHT)
                .customView(R.layout.dialog_custom, false)
                .canceledOnTouchOutside(true)
                .show();
        // Makes the window background transparent so only the custom layout's shape shows. Any
        // exception here is swallowed, and the dialog keeps its default background.
        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {

        }
        TextView titleText = (TextView) dialog.findViewById(R.id.titleDialog);
        titleText.setText(title);
        TextView text = (TextView) dialog.findViewById(R.id.textDialog);
        text.setText(message);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.imageDialog);
        imageView.setImageResource(image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Replaces any current dialog with a progress layout while a device connects. isConnect stays
     * raised until that dialog is dismissed.
     */
    public void showDeviceProgressConnect() {
        isConnect = true;
        // The earlier dialog is closed first so it does not stay on screen once the field is
        // overwritten.
        if(dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new MaterialDialog.Builder(context)
                .theme(Theme.LIGHT)
                .customView(R.layout.dialog_progress, false)
                .canceledOnTouchOutside(true)
                .show();
        // Resets isConnect however the dialog closes, by an outside tap or by dismiss. A later
        // setDismissListener call replaces this listener, and isConnect then stays true.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                isConnect = false;
            }
        });
        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {

        }
    }

    /**
     * Resource-id variant of the custom-layout popup. A message of -1 skips setting the text and
     * leaves the layout's own text.
     */
    public void showDialog(int title, final int message, int image){
        dialog = new MaterialDialog.Builder(context)
                .theme(Theme.LIGHT)
                .customView(R.layout.dialog_custom, false)
                .canceledOnTouchOutside(true)
                .show();
        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {

        }
        TextView titleText = (TextView) dialog.findViewById(R.id.titleDialog);
        titleText.setText(title);

        if(message != -1) {
            TextView text = (TextView) dialog.findViewById(R.id.textDialog);
            text.setText(message);
        }

        ImageView imageView = (ImageView) dialog.findViewById(R.id.imageDialog);
        imageView.setImageResource(image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Payment overlay that is not cancelable, so it stays until dismiss is called. It is built,
     * given a transparent background, then shown.
     */
    public void showPayProcessing(){
        dialog = new MaterialDialog.Builder(context)
                .theme(Theme.LIGHT)
                .customView(R.layout.dialog_pay_processing, false)
                .cancelable(false)
                .build();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Shows the check details in a ReceiptView. The data is bound after show, and callback runs on
     * the send button.
     */
    public void showReceipt(CheckModel model, MaterialDialog.SingleButtonCallback callback){
        ReceiptView receiptView = new ReceiptView(context);
        dialog = new MaterialDialog.Builder(context)
                .theme(Theme.LIGHT)
                .customView(receiptView, false)
                .positiveText(R.string.button_send)
                .negativeText(R.string.button_close)
                .onPositive(callback)
                .canceledOnTouchOutside(true)
                .show();
        receiptView.setData(model);
    }

    /**
     * Single-choice list from a string-array resource with the item at index selected preselected;
     * all choice handling is left to callback.
     */
    public void showSelectionDialog(int title, int array, int selected, MaterialDialog.ListCallbackSingleChoice callback){
        dialog = new MaterialDialog.Builder(context)
                .title(title)
                .items(array)
                .itemsCallbackSingleChoice(selected, callback)
                .positiveText(R.string.button_ok)
                .show();
    }

    /**
     * Lists the receipts from model.getResult() in a RecyclerView; tapping a row passes its
     * CheckModel to listener. The layout manager and adapter are attached after show.
     */
    public void showListReceipts(ReceiptResponseModel model, CallbackInterface<CheckModel> listener){
        RecyclerView receiptList = new RecyclerView(context);
        dialog = new MaterialDialog.Builder(context)
                .theme(Theme.LIGHT)
                .customView(receiptList, false)
                .negativeText(R.string.button_close)
                .canceledOnTouchOutside(true)
                .show();
        receiptList.setLayoutManager(new LinearLayoutManager(context));
        ReceiptAdapter adapter = new ReceiptAdapter(model.getResult());
        adapter.setOnClickListener(new ReturnCallback<CheckModel>() {
            @Override
            public void onReturn(CheckModel item) {
                listener.onReturn(item);
            }
        });
        receiptList.setAdapter(adapter);
    }

    /**
     * Asks for confirmation before a session stops. Finish reports true and cancel reports false,
     * each after closing the dialog; an outside tap does nothing.
     */
    public void showConfirmationStopSession(CallbackInterface<Boolean> callback) {
        dialog = new MaterialDialog.Builder(context)
                .theme(Theme.LIGHT)
                .title(R.string.title_confirmation_stop_session)
                .content(R.string.text_confirmation_stop_session)
                .negativeText(R.string.button_cancel)
                .positiveText(R.string.button_finish)
                .canceledOnTouchOutside(false)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        if(callback != null)
                            callback.onReturn(false);
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        if(callback != null)
                            callback.onReturn(true);
                    }
                })
                .show();
    }

    /**
     * Closes the stored dialog delay milliseconds later on the main thread. The field is read when
     * the delay ends, so a dialog shown in the meantime is the one closed.
     */
    public void dismiss(int delay){
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if(dialog != null)
                    dialog.dismiss();
            }
        }, delay);

    }

    /**
     * Same as dismiss(delay) without a delay. It is posted to the main thread, so it can be called
     * from any thread.
     */
    public void dismiss(){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if(dialog != null)
                    dialog.dismiss();
            }
        });
    }

    /**
     * Applies only to the current dialog, so it must follow a show call; with no dialog yet it
     * does nothing.
     */
    public void setDismissListener(DialogInterface.OnDismissListener onDismissListener){
        if(dialog != null)
            dialog.setOnDismissListener(onDismissListener);
    }
}
