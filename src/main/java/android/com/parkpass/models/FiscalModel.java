/*
 * Holds fiscal receipt details as read-only values: identifiers, document and shift numbers, card
 * pan, receipt time, type, and token, url and QR code url strings.
 */
package android.com.parkpass.models;

public class FiscalModel {
    String receipt;
    String ecr_reg_number;
    String card_pan;
    int id;
    long fiscal_document_number;
    String ofd;
    String url;
    long shift_number;
    String token;
    /**
     * Returned unchanged by getReceiptDatetime, with no unit or epoch applied here.
     */
    long receipt_datetime;
    long fiscal_document_attribute;
    String qr_code_url;
    String type;
    String fn_number;
    /**
     * Kept as an int, while fiscal_document_number is a long.
     */
    int fiscal_number;

    public int getId() {
        return id;
    }

    /**
     * Returned as stored; this class applies no masking.
     */
    public String getCardPan() {
        return card_pan;
    }

    public long getFiscalDocumentNumber() {
        return fiscal_document_number;
    }

    public String getOfd() {
        return ofd;
    }

    public String getEcrRegNumber() {
        return ecr_reg_number;
    }

    public String getUrl() {
        return url;
    }

    public long getShiftNumber() {
        return shift_number;
    }

    public String getToken() {
        return token;
    }

    public long getReceiptDatetime() {
        return receipt_datetime;
    }

    public long getFiscalDocumentAttribute() {
        return fiscal_document_attribute;
    }

    public String getQrCodeUrl() {
        return qr_code_url;
    }

    public String getType() {
        return type;
    }

    public String getFnNumber() {
        return fn_number;
    }

    public int getFiscalNumber() {
        return fiscal_number;
    }
}
