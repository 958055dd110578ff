package android.com.parkpass.models.subs;

import java.io.Serializable;

/**
 * Body of paySubscription. It is Serializable, so every field type added must be serializable too.
 */
public class SubscriptionModel implements Serializable {
    public long parking_id; //assign идПарковка
    public String idts; //assign идТС
    public String name; //assign имя подписки
    /**
     * parkingName is camelCase, unlike its neighbours, so its JSON key is parkingName.
     */
    public String parkingName; //assign имя парковки
    public boolean prolong; //assign продлевать автоматически или нет
    public String description; //assign описание подписки
    public int duration; //assign длительность подписки
    /**
     * started_at and expired_at are int here but long in SubscriptionItemModel and
     * SubscriptionStatus. Larger values will not fit.
     */
    public int started_at; //assign начало подписки
    public int expired_at; //assign окончание подписки
    public int sum; //assign цена подписки
    public String currency; //assign валюта платежа
    public String data; //assign данные
    public String id_transition; //assign idТранзакции
}
