package android.com.parkpass.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Поддержка пользователей: страница помощи и письмо в поддержку через обычные интенты Android
 */
public class ZendeskHelper {
    static final String HELP_URL = Consts.BASE_URI + "help/";
    static final String SUPPORT_EMAIL = "support@parking-service.example";

    static String user;

    public static void init(Context context) {
        user = null;
    }

    /** Пользователь, от имени которого пишутся обращения */
    public static void setUser(String userId) {
        user = userId;
    }

    /** Открыть страницу помощи */
    public static void showZendeskActivity(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(HELP_URL));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Письмо в поддержку о парковочной сессии */
    public static void showTicket(Context context, String sessionId) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + SUPPORT_EMAIL));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Сессия " + sessionId);
        intent.putExtra(Intent.EXTRA_TEXT, (user != null ? "Пользователь: " + user + "\n" : "") + "Сессия: " + sessionId + "\n\n");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
