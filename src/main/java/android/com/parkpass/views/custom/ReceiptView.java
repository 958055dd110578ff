/*
 * Shows a payment receipt by inflating the receipt layout into itself and filling its fields from
 * a CheckModel. It reads the sum from the order and the date, document number, card and fiscal
 * number from the fiscal data.
 */
package android.com.parkpass.views.custom;

import android.com.parkpass.R;
import android.com.parkpass.databinding.DialogReceiptBinding;
import android.com.parkpass.models.CheckModel;
import android.com.parkpass.utils.StringUtils;
import android.com.parkpass.utils.TimeUtils;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

public class ReceiptView extends RelativeLayout {

    DialogReceiptBinding binding;
    Context context;

    public ReceiptView(Context context) {
        super(context);
        initViews(context);
    }

    public ReceiptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ReceiptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    void initViews(Context context) {
        this.context = context;
        // Inflated with attach set to true, so the layout becomes this view's child.
        binding = DialogReceiptBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setData(CheckModel check) {
        // A null check leaves the fields as they were.
        if (check != null) {
            // The fields are filled in order. An exception part way stops the rest and leaves the
            // earlier fields set.
            try {
                binding.sumText.setValue(StringUtils.getPrice(check.getOrder().getSum()));
                binding.dateText.setValue(TimeUtils.getFullDate(check.getFiscal().getReceiptDatetime()));
                // Appending an empty string turns the number into text.
                binding.transactionText.setValue(check.getFiscal().getFiscalDocumentNumber() + "");
                binding.cardText.setValue(check.getFiscal().getCardPan());
                // The fiscal number is formatted into the receipt_title string resource.
                binding.titleReceipt.setText(context.getResources().getString(R.string.receipt_title, check.getFiscal().getFiscalNumber() + ""));
            } catch (Exception exc) {

            }
        }

    }
}
