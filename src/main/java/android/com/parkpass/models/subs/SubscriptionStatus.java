package android.com.parkpass.models.subs;

/**
 * Response of getStatusSubscription. started_at is long here, while SubscriptionModel uses int for
 * the same name.
 */
public class SubscriptionStatus {
    public int id; //assign idПодписки
    public String name; //assign имя подписки
    public String description; //assign описание подписки
    public long started_at; //assign начало
    public String error_message; //assign ошибка
    public int state;
    public String id_transition; //assign idТранзакции
    public String idts; //assign idТС
}
