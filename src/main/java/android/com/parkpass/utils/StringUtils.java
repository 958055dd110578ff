package android.com.parkpass.utils;

import android.com.parkpass.R;
import android.com.parkpass.models.ui.CardItem;
import android.com.parkpass.reader.MessageUtils;
import android.content.Context;

import java.util.Currency;
import java.util.Date;
import java.util.Locale;

/**
 * Texts shown to the user: phones, prices, counts, subscription lines.
 */
public class StringUtils {

    // ------------------------- PHONE ------------------------- //

    /**
     * Any typed form of a Russian number, "+7 (999) 123-45-67", "(999) 123-45-67" or
     * "89991234567", gives "+79991234567".
     */
    public static String getPhoneNumber(String phone) {
        String digits = phone.replaceAll("[^0-9]", "");
        if (digits.length() > 10)
            digits = digits.substring(digits.length() - 10);
        return "+7" + digits;
    }

    /**
     * "+79991234567" gives "+7 (999) 123-45-67". A number of another length is returned as is.
     */
    public static String getFormatedPhoneString(String phone) {
        String digits = phone.replaceAll("[^0-9]", "");
        if (digits.length() != 11)
            return phone;
        return "+7 (" + digits.substring(1, 4) + ") " + digits.substring(4, 7) + "-"
                + digits.substring(7, 9) + "-" + digits.substring(9);
    }

    /**
     * Digits only, as the parking card service takes them: "+7 (999) 123-45-67" gives
     * "79991234567". Null stays null.
     */
    public static String getFormattedForRPSPhone(String phone) {
        if (phone == null)
            return null;
        return phone.replaceAll("[^0-9]", "");
    }

    // ------------------------- MONEY ------------------------- //

    /**
     * Thousands split by spaces, kopecks only when there are any: 1234.5f gives "1 234.50",
     * 990f gives "990".
     */
    public static String getPrice(float sum) {
        String text = sum == Math.rint(sum)
                ? String.valueOf((long) sum)
                : String.format(Locale.US, "%.2f", sum);
        return StringExtKt.getPrice(text).trim();
    }

    /**
     * Price with the currency sign: (150.5f, "RUB") gives "150.50 ₽". A null currency gives the
     * number alone.
     */
    public static String getPriceCurrency(float sum, String currency) {
        if (currency == null)
            return getPrice(sum);
        return getPrice(sum) + " " + getCurrencySymbol(currency);
    }

    public static String getSumCurrency(int sum, String currency) {
        return getPriceCurrency(sum, currency);
    }

    static String getCurrencySymbol(String currency) {
        try {
            return Currency.getInstance(currency.toUpperCase(Locale.US)).getSymbol(new Locale("ru", "RU"));
        } catch (IllegalArgumentException e) {
            return currency;
        }
    }

    /**
     * Masked number of the account's default card, "**** 1111"; the first card when none is
     * marked default, "" without cards.
     */
    public static String getDefaultCard() {
        if (!Settings.haveAttachedCards())
            return "";
        CardItem card = Settings.currentAccount.getCards().get(0);
        for (CardItem item : Settings.currentAccount.getCards()) {
            if (item.isDefault()) card = item;
        }
        String number = card.getNumber();
        return "**** " + number.substring(Math.max(number.length() - 4, 0));
    }

    // ------------------------- COUNTS ------------------------- //

    /**
     * Word for a count of places, with its leading space: 1 " место", 3 " места", 5 " мест".
     */
    public static String getPlaces(int count) {
        return " " + getPlural(count, "место", "места", "мест");
    }

    /**
     * Map marker text: the free places of an approved parking, "P" for one not yet connected.
     */
    public static String getParkingTitle(boolean approved, int freePlaces) {
        return approved ? String.valueOf(freePlaces) : "P";
    }

    /**
     * Subscription length given in days: whole months as "1 месяц", "3 месяца", "12 месяцев",
     * other lengths in days, "10 дней".
     */
    public static String getMonth(int duration) {
        if (duration > 0 && duration % 30 == 0) {
            int months = duration / 30;
            return months + " " + getPlural(months, "месяц", "месяца", "месяцев");
        }
        return duration + " " + getPlural(duration, "день", "дня", "дней");
    }

    static String getPlural(int count, String one, String few, String many) {
        int n = Math.abs(count) % 100;
        if (n >= 11 && n <= 14)
            return many;
        switch (n % 10) {
            case 1:
                return one;
            case 2:
            case 3:
            case 4:
                return few;
            default:
                return many;
        }
    }

    // ------------------------- SUBSCRIPTIONS ------------------------- //

    /**
     * State line of a bought subscription; state 4 is a completed payment.
     */
    public static String getStatusSubscription(boolean active, int state, long expiredAt) {
        long now = new Date().getTime() / 1000;
        if (expiredAt > 0 && now > expiredAt)
            return "Истёк " + TimeUtils.getDayMonthYear(expiredAt);
        if (active)
            return "Активен до " + TimeUtils.getDayMonthYear(expiredAt);
        if (state != 4)
            return "Не оплачен";
        return "Не активен";
    }

    /**
     * Reader data of a subscription as kept in storage and sent to the server: hex.
     */
    public static String getSubscription(byte[] data) {
        return MessageUtils.bytesToHex(data);
    }

    public static byte[] getSubscriptionData(String data) {
        return MessageUtils.hexToBytes(data);
    }

    // ------------------------- READER ------------------------- //

    /**
     * Message for a reader's reply code other than 0.
     */
    public static String getCodeString(Context context, int code) {
        return context.getString(R.string.error_text_reader_code, code);
    }
}
