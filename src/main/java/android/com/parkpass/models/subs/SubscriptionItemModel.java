package android.com.parkpass.models.subs;

/**
 * Shape of getSubscription and of each list item. Snake_case names must match the response keys.
 */
public class SubscriptionItemModel {
    public int id; //assign idПодписки
    public String name; //assign имя подписки
    public String description; //assign описание подписки
    public boolean prolongation; //assign продлять автоматически или нет
    public int sum; //assign цена
    /**
     * unlimited has no field in SubscriptionRealm, so that model does not keep it.
     */
    public boolean unlimited;
    public String error_message; //assign ошибка
    public int state;
    public boolean active; //assign подписка активна (true) или нет (false)
    public String data;
    public Parking parking; //assign парковка
    public int duration;
    public long started_at; //assign начало
    public long expired_at; //assign конец

    /**
     * Only id, name and description of the parking are read.
     */
    public class Parking {
        public int id;
        public String name;
        public String description;
    }
}
