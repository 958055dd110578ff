/*
 * Builds the JSON property sets for analytics events and wraps each one in an EventBaseModel.
 * Every public get* method starts from initProperties, which writes the SCREEN, ELEMENT and
 * UserCardID keys, and then adds its own string keys through addString. addString puts into the
 * object it is given and returns that same object, so each builder grows one JSONObject in place;
 * the reassignments only keep the chain readable. Optional text fields are guarded by null checks,
 * and numeric fields from the BLE models by zero checks, so an absent value leaves its key out
 * instead of writing it. The class keeps no state of its own, and only addUserID reads the shared
 * Settings.currentAccount.
 */
package android.com.parkpass.services.analytics;

import android.com.parkpass.reader.MessageUtils;
import android.com.parkpass.reader.model.base.CompletedModel;
import android.com.parkpass.reader.model.rps.EntryRPSModel;
import android.com.parkpass.reader.model.rps.ExitRPSModel;
import android.com.parkpass.services.analytics.enums.ElementEventType;
import android.com.parkpass.services.analytics.enums.ScreenEventType;
import android.com.parkpass.services.analytics.models.EventBaseModel;
import android.com.parkpass.utils.Settings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, and each event builder creates a new JSONObject and a new
 * EventBaseModel, so no two events share a property object.
 */
public class AnalyticsEventBuilder {

    /**
     * Creates a new one-key object; a JSONException from put is only printed, so the caller still
     * gets an object back, which is empty in that case.
     */
    public static JSONObject initString(String key, String value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Mutates and returns the same jsonObject rather than a copy; if put throws, the key is
     * skipped and the object comes back unchanged. Every builder below sends its keys through
     * here, so a failing key is dropped silently instead of aborting the whole event.
     */
    public static JSONObject addString(JSONObject jsonObject, String key, String value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Puts UserCardID on every event. It holds the current account's id as a decimal string (for
     * example, id 42 gives "42"), or the four-character text "null" when no account is set, so the
     * key is always present and never a JSON null.
     */
    public static JSONObject addUserID(JSONObject jsonObject) {
        if (Settings.currentAccount != null) {
            jsonObject = addString(jsonObject, "UserCardID", "" + Settings.currentAccount.getId());
        } else {
            jsonObject = addString(jsonObject, "UserCardID", "null");
        }
        return jsonObject;
    }

    /**
     * This is the base of every event. SCREEN takes the enum constant's name() while ELEMENT takes
     * getValue(), so renaming a ScreenEventType constant changes the logged screen string. The
     * user id is added after both keys.
     */
    public static JSONObject initProperties(ScreenEventType screenEventType, ElementEventType elementEventType) {
        JSONObject jsonObject = initString("SCREEN", screenEventType.name());
        jsonObject = addString(jsonObject, "ELEMENT", elementEventType.getValue());
        jsonObject = addUserID(jsonObject);
        return jsonObject;
    }

    /**
     * The launch event carries only the three base keys.
     */
    public static EventBaseModel getLaunchApp() {
        return new EventBaseModel(initProperties(ScreenEventType.LAUNCH, ElementEventType.APP_SESSION));
    }

    /**
     * Used for screen and element pairs that need no extra keys; the caller picks both enums.
     */
    public static EventBaseModel getEventEmpty(ScreenEventType screenEventType, ElementEventType elementEventType) {
        return new EventBaseModel(initProperties(screenEventType, elementEventType));
    }

    /**
     * SMS_Timer is the long turned into text by concatenation, so 30 becomes "30"; the unit is
     * whatever the caller passes.
     */
    public static EventBaseModel getSendSms(long time) {
        JSONObject jsonObject = initProperties(ScreenEventType.LOGIN, ElementEventType.SMS_FIELD);
        jsonObject = addString(jsonObject, "SMS_Timer", "" + time);
        return new EventBaseModel(jsonObject);
    }


    /**
     * FirstSession and Result are fixed literals here, so this event always reports a successful
     * first-session load of the login form.
     */
    public static EventBaseModel getTinkoffLoad() {
        JSONObject jsonObject = initProperties(ScreenEventType.LOGIN, ElementEventType.TINKOFF_LOGIN_FORM);
        jsonObject = addString(jsonObject, "FirstSession", "true");
        jsonObject = addString(jsonObject, "Result", "Success");
        return new EventBaseModel(jsonObject);
    }

    /**
     * Shares SCREEN, ELEMENT and FirstSession with the load event above, and only Result varies.
     * For example, a resultCode of 5 fails both checks and logs "Canceled".
     */
    public static EventBaseModel getTinkoffCardLink(int resultCode) {
        JSONObject jsonObject = initProperties(ScreenEventType.LOGIN, ElementEventType.TINKOFF_LOGIN_FORM);
        jsonObject = addString(jsonObject, "FirstSession", "true");
        String result;
        // 0 = success, -1 = failure, anything else = cancelled
        if (resultCode == 0) {
            result = "Success";
        } else if (resultCode == -1) {
            result = "Failed";
        } else {
            result = "Canceled";
        }
        jsonObject = addString(jsonObject, "Result", result);
        return new EventBaseModel(jsonObject);
    }

    /**
     * ParkingId and SessionId are put on every call, while OrderIds and Sum appear only when
     * non-null. It uses the same SCREEN and ELEMENT as the status event below, so the two can be
     * told apart only by their extra keys.
     */
    public static EventBaseModel getUnpaidSessionMessage(String parkId, String sessionId, String orderIds, String sum) {
        JSONObject jsonObject = initProperties(ScreenEventType.HOME, ElementEventType.UNPAYMENT_SESSION_MESSAGE);
        jsonObject = addString(jsonObject, "ParkingId", parkId);
        jsonObject = addString(jsonObject, "SessionId", sessionId);
        if (orderIds != null) jsonObject = addString(jsonObject, "OrderIds", orderIds);
        if (sum != null) jsonObject = addString(jsonObject, "Sum", sum);
        return new EventBaseModel(jsonObject);
    }

    /**
     * Same screen and element as the message event above; the outcome goes under Result instead of
     * order details.
     */
    public static EventBaseModel getUnpaidSessionMessageStatus(String parkId, String sessionId, String resultStatus) {
        JSONObject jsonObject = initProperties(ScreenEventType.HOME, ElementEventType.UNPAYMENT_SESSION_MESSAGE);
        jsonObject = addString(jsonObject, "ParkingId", parkId);
        jsonObject = addString(jsonObject, "SessionId", sessionId);
        jsonObject = addString(jsonObject, "Result", resultStatus);
        return new EventBaseModel(jsonObject);
    }

    /**
     * withMapPin picks the element: true logs MAP_PIN and false logs ABOUT_PARKING. The parking
     * name is the only extra key.
     */
    public static EventBaseModel getParkingEvent(String parkingName, boolean withMapPin) {
        JSONObject jsonObject = initProperties(ScreenEventType.HOME, withMapPin ? ElementEventType.MAP_PIN : ElementEventType.ABOUT_PARKING);
        jsonObject = addString(jsonObject, "ParkingName", parkingName);
        return new EventBaseModel(jsonObject);
    }

    /**
     * The screen is fixed to MENU, and the caller's element names the menu item.
     */
    public static EventBaseModel getMenuEvent(ElementEventType elementEventType) {
        JSONObject jsonObject = initProperties(ScreenEventType.MENU, elementEventType);
        return new EventBaseModel(jsonObject);
    }

    /**
     * Prolongation is the boolean as text, "true" or "false", and is always present next to
     * SubscriptionId.
     */
    public static EventBaseModel getSubsProlongation(String subscriptionId, boolean state) {
        JSONObject jsonObject = initProperties(ScreenEventType.MY_SUBSCRIPTIONS, ElementEventType.RECURING_SWITCHER);
        jsonObject = addString(jsonObject, "SubscriptionId", subscriptionId);
        jsonObject = addString(jsonObject, "Prolongation", "" + state);
        return new EventBaseModel(jsonObject);
    }

    /**
     * Unlike the null-guarded id and name fields, Prolongation is written on every call, so it
     * appears even when every optional key is missing.
     */
    public static EventBaseModel getPaySubEventProlog(ElementEventType elementEventType, String parkingName, String subscriptionName, String sessionId, boolean prolongation) {
        JSONObject jsonObject = initProperties(ScreenEventType.CHECKOUT_SUBSCRIPTIONS, elementEventType);
        if (sessionId != null) jsonObject = addString(jsonObject, "SessionId", sessionId);
        if (parkingName != null) jsonObject = addString(jsonObject, "ParkingName", parkingName);
        if (subscriptionName != null) jsonObject = addString(jsonObject, "SubscriptionName", subscriptionName);
        jsonObject = addString(jsonObject, "Prolongation", "" + prolongation);
        return new EventBaseModel(jsonObject);
    }

    /**
     * Uses the same screen and null-guarded keys as the prolongation event above, but ends with an
     * optional Sum in place of the always-present Prolongation.
     */
    public static EventBaseModel getPaySubEventBuy(ElementEventType elementEventType, String parkingName, String subscriptionName, String sessionId, String sum) {
        JSONObject jsonObject = initProperties(ScreenEventType.CHECKOUT_SUBSCRIPTIONS, elementEventType);
        if (sessionId != null) jsonObject = addString(jsonObject, "SessionId", sessionId);
        if (parkingName != null) jsonObject = addString(jsonObject, "ParkingName", parkingName);
        if (subscriptionName != null) jsonObject = addString(jsonObject, "SubscriptionName", subscriptionName);
        if (sum != null) jsonObject = addString(jsonObject, "Sum", sum);
        return new EventBaseModel(jsonObject);
    }

    /**
     * The catalog slider event adds only the optional SessionId and ParkingName beyond the base
     * keys.
     */
    public static EventBaseModel getSelectSubs(String parkingName, String sessionId) {
        JSONObject jsonObject = initProperties(ScreenEventType.PARKING_SUBSCRIPTIONS, ElementEventType.CATALOG_SLIDER);
        if (sessionId != null) jsonObject = addString(jsonObject, "SessionId", sessionId);
        if (parkingName != null) jsonObject = addString(jsonObject, "ParkingName", parkingName);
        return new EventBaseModel(jsonObject);
    }

    /**
     * The interval argument is stored under the key TimeInterval, and each of the four arguments
     * is skipped when it is null.
     */
    public static EventBaseModel getSelectSub(String parkingName, String sessionId, String subscriptionName, String interval) {
        JSONObject jsonObject = initProperties(ScreenEventType.PARKING_SUBSCRIPTIONS, ElementEventType.BTN_SUBSCRIPTIONS_SELECT);
        if (sessionId != null) jsonObject = addString(jsonObject, "SessionId", sessionId);
        if (parkingName != null) jsonObject = addString(jsonObject, "ParkingName", parkingName);
        if (subscriptionName != null) jsonObject = addString(jsonObject, "SubscriptionName", subscriptionName);
        if (interval != null) jsonObject = addString(jsonObject, "TimeInterval", interval);
        return new EventBaseModel(jsonObject);
    }

    /**
     * Entry and exit share the TRANSACTION element on the PARKING_SESSION screen. The only
     * difference is whether the time goes under TimeEntry or TimeExit.
     */
    public static EventBaseModel getEntry(String parkingId, String sessionId, String entry) {
        JSONObject jsonObject = initProperties(ScreenEventType.PARKING_SESSION, ElementEventType.TRANSACTION);
        if (sessionId != null) jsonObject = addString(jsonObject, "SessionId", sessionId);
        if (parkingId != null) jsonObject = addString(jsonObject, "ParkingId", parkingId);
        if (entry != null) jsonObject = addString(jsonObject, "TimeEntry", entry);
        return new EventBaseModel(jsonObject);
    }

    /**
     * Mirrors getEntry, with the time under TimeExit.
     */
    public static EventBaseModel getExit(String parkingId, String sessionId, String exit) {
        JSONObject jsonObject = initProperties(ScreenEventType.PARKING_SESSION, ElementEventType.TRANSACTION);
        if (sessionId != null) jsonObject = addString(jsonObject, "SessionId", sessionId);
        if (parkingId != null) jsonObject = addString(jsonObject, "ParkingId", parkingId);
        if (exit != null) jsonObject = addString(jsonObject, "TimeExit", exit);
        return new EventBaseModel(jsonObject);
    }

    /**
     * Adds only SessionId, and only when it is non-null.
     */
    public static EventBaseModel getTutorialEvent(String sessionId) {
        JSONObject jsonObject = initProperties(ScreenEventType.PARKING_SESSION, ElementEventType.TUTORIAL_MESSAGE);
        if (sessionId != null) jsonObject = addString(jsonObject, "SessionId", sessionId);
        return new EventBaseModel(jsonObject);
    }

    /**
     * The debt event uses the same OrderIds and Sum keys as the unpaid-session message, but
     * identifies the parking by ParkingName instead of ParkingId.
     */
    public static EventBaseModel getDebtEvent(String sessionId, String parkingName, String orderIds, String sum) {
        JSONObject jsonObject = initProperties(ScreenEventType.PARKING_SESSION, ElementEventType.UNPAYMENT_HOLD_MESSAGE);
        if (sessionId != null) jsonObject = addString(jsonObject, "SessionId", sessionId);
        if (parkingName != null) jsonObject = addString(jsonObject, "ParkingName", parkingName);
        if (orderIds != null) jsonObject = addString(jsonObject, "OrderIds", orderIds);
        if (sum != null) jsonObject = addString(jsonObject, "Sum", sum);
        return new EventBaseModel(jsonObject);
    }

    public static EventBaseModel getSessionDetails(String sessionId, String parkingName) {
        JSONObject jsonObject = initProperties(ScreenEventType.PARKING_SESSION, ElementEventType.SESSION_DETAIL);
        if (sessionId != null) jsonObject = addString(jsonObject, "SessionId", sessionId);
        if (parkingName != null) jsonObject = addString(jsonObject, "ParkingName", parkingName);
        return new EventBaseModel(jsonObject);
    }

    /**
     * Builds exactly the same keys as getSessionDetails; the two events differ only in ELEMENT.
     */
    public static EventBaseModel getSessionSubs(String sessionId, String parkingName) {
        JSONObject jsonObject = initProperties(ScreenEventType.PARKING_SESSION, ElementEventType.PARKING_SUBSCRIPTIONS);
        if (sessionId != null) jsonObject = addString(jsonObject, "SessionId", sessionId);
        if (parkingName != null) jsonObject = addString(jsonObject, "ParkingName", parkingName);
        return new EventBaseModel(jsonObject);
    }

    /**
     * All five PARKPASS_BLE events on HOME are told apart by the Status text: "Connecting",
     * "ConnectingError", or one of the three "ConnectingSuccess - ..." values below.
     */
    public static EventBaseModel getBleConnecting() {
        JSONObject jsonObject = initProperties(ScreenEventType.HOME, ElementEventType.PARKPASS_BLE);
        jsonObject = addString(jsonObject, "Status", "Connecting");
        return new EventBaseModel(jsonObject);
    }

    public static EventBaseModel getBleConnectedError() {
        JSONObject jsonObject = initProperties(ScreenEventType.HOME, ElementEventType.PARKPASS_BLE);
        jsonObject = addString(jsonObject, "Status", "ConnectingError");
        return new EventBaseModel(jsonObject);
    }

    /**
     * entryModel is dereferenced without a check. A ParkingID or StartedAt of 0 counts as not set
     * and is left out; for example, ParkingID 0 with StartedAt 1500 logs only StartedAt "1500".
     * Non-null data bytes pass through MessageUtils.bytesToHex into Data.
     */
    public static EventBaseModel getBleEntry(EntryRPSModel entryModel) {
        JSONObject jsonObject = initProperties(ScreenEventType.HOME, ElementEventType.PARKPASS_BLE);
        jsonObject = addString(jsonObject, "Status", "ConnectingSuccess - Entry");
        if (entryModel.getParkingID() != 0)
            jsonObject = addString(jsonObject, "ParkingId", "" + entryModel.getParkingID());
        if (entryModel.getStartedAt() != 0)
            jsonObject = addString(jsonObject, "StartedAt", "" + entryModel.getStartedAt());
        if (entryModel.getData() != null)
            jsonObject = addString(jsonObject, "Data", MessageUtils.bytesToHex(entryModel.getData()));
        return new EventBaseModel(jsonObject);
    }

    /**
     * Reads the parking through getParking and the bytes through getCard, but writes them under
     * the same ParkingId and Data keys as the entry event. A Code of 0 is left out, so a missing
     * Code key also stands for zero.
     */
    public static EventBaseModel getBleExit(CompletedModel completedModel) {
        JSONObject jsonObject = initProperties(ScreenEventType.HOME, ElementEventType.PARKPASS_BLE);
        jsonObject = addString(jsonObject, "Status", "ConnectingSuccess - Exit");
        if (completedModel.getParking() != 0)
            jsonObject = addString(jsonObject, "ParkingId", "" + completedModel.getParking());
        if (completedModel.getExitAt() != 0)
            jsonObject = addString(jsonObject, "ExitAt", "" + completedModel.getExitAt());
        if (completedModel.getCard() != null)
            jsonObject = addString(jsonObject, "Data", MessageUtils.bytesToHex(completedModel.getCard()));
        if (completedModel.getCode() != 0)
            jsonObject = addString(jsonObject, "Code", "" + completedModel.getCode());
        return new EventBaseModel(jsonObject);
    }

    /**
     * Move events carry no parking or time keys; they hold only a non-zero Code and the message
     * bytes as Data.
     */
    public static EventBaseModel getBleMove(ExitRPSModel exitRPSModel) {
        JSONObject jsonObject = initProperties(ScreenEventType.HOME, ElementEventType.PARKPASS_BLE);
        jsonObject = addString(jsonObject, "Status", "ConnectingSuccess - Move");
        if (exitRPSModel.getCode() != 0)
            jsonObject = addString(jsonObject, "Code", "" + exitRPSModel.getCode());
        if (exitRPSModel.getMessage() != null)
            jsonObject = addString(jsonObject, "Data", MessageUtils.bytesToHex(exitRPSModel.getMessage()));
        return new EventBaseModel(jsonObject);
    }

    /**
     * Every detail is optional. TimeEntry and ParkingTimeDuration hold the caller's entryTime and
     * parkingTime text, with no formatting applied here.
     */
    public static EventBaseModel getPaymentParkingCard(ElementEventType eventType, String parkingName, String cardId, String sum, String entryTime, String parkingTime) {
        JSONObject jsonObject = initProperties(ScreenEventType.CHECKOUT_PARKING_CARD_PAYMENT, eventType);
        if (cardId != null) jsonObject = addString(jsonObject, "CardId", cardId);
        if (parkingName != null) jsonObject = addString(jsonObject, "ParkingName", parkingName);
        if (sum != null) jsonObject = addString(jsonObject, "Sum", sum);
        if (entryTime != null) jsonObject = addString(jsonObject, "TimeEntry", entryTime);
        if (parkingTime != null)
            jsonObject = addString(jsonObject, "ParkingTimeDuration", parkingTime);
        return new EventBaseModel(jsonObject);
    }

    /**
     * Writes its key as lowercase cardId, while getPaymentParkingCard uses CardId, so the two land
     * under different property names.
     */
    public static EventBaseModel getFindPaymentCardId(String cardId) {
        JSONObject jsonObject = initProperties(ScreenEventType.PARKING_CARD_PAYMENT, ElementEventType.BTN_FIND_PARKING_CARD_SESSION);
        if (cardId != null) jsonObject = addString(jsonObject, "cardId", cardId);
        return new EventBaseModel(jsonObject);
    }

    /**
     * Distance is passed through as the caller's string, and each key is skipped when its value is
     * null.
     */
    public static EventBaseModel getLocation(String parkingId, String distance) {
        JSONObject jsonObject = initProperties(ScreenEventType.HOME, ElementEventType.LOCATION);
        if (parkingId != null) jsonObject = addString(jsonObject, "ParkingId", parkingId);
        if (distance != null) jsonObject = addString(jsonObject, "Distance", distance);
        return new EventBaseModel(jsonObject);
    }
    /**
     * The flag is logged as the text "true" or "false" under the key startScan.
     */
    public static EventBaseModel getBleScanEvent(boolean startScan){
        JSONObject jsonObject = initProperties(ScreenEventType.BLE, ElementEventType.SCANNING);
        jsonObject = addString(jsonObject, "startScan", "" + startScan);
        return new EventBaseModel(jsonObject);
    }
    /**
     * deviceAddress is put as given, and rssi becomes its decimal text, so -67 gives "-67".
     */
    public static EventBaseModel getBleDeviceFound(String deviceAddress,int rssi){
        JSONObject jsonObject = initProperties(ScreenEventType.BLE, ElementEventType.DEVICE_FOUND);
        jsonObject = addString(jsonObject, "deviceAddress", deviceAddress);
        jsonObject = addString(jsonObject, "rssi", "" + rssi);
        return new EventBaseModel(jsonObject);
    }
    /**
     * saveDevice picks the element: true logs DEVICE_ADD_TO_LIST and false logs
     * DEVICE_REMOVE_FROM_LIST. The keys are the same as in getBleDeviceFound.
     */
    public static EventBaseModel getBleDevice(String deviceAddress,int rssi,boolean saveDevice){
        JSONObject jsonObject = initProperties(ScreenEventType.BLE, saveDevice ?  ElementEventType.DEVICE_ADD_TO_LIST : ElementEventType.DEVICE_REMOVE_FROM_LIST);
        jsonObject = addString(jsonObject, "deviceAddress", deviceAddress);
        jsonObject = addString(jsonObject, "rssi", "" + rssi);
        return new EventBaseModel(jsonObject);
    }
    /**
     * Maps the integer state to an element. States 1 to 6 each select their own element, and any
     * other value, including 0 or a negative number, falls to DEVICE_START_CONNECT; for example, 4
     * logs DEVICE_CONNECT_NO_FOUND and 9 logs DEVICE_START_CONNECT.
     */
    public static EventBaseModel getBleDeviceConnect(String deviceAddress,int rssi ,int state){
        ElementEventType eventEnum;
        switch (state) {
            case 1:
                eventEnum = ElementEventType.DEVICE_RECONNECT;
                break;
            case 2:
                eventEnum = ElementEventType.DEVICE_CONNECTED;
                break;
            case 3:
                eventEnum = ElementEventType.DEVICE_NO_CONNECTED;
                break;
            case 4:
                eventEnum = ElementEventType.DEVICE_CONNECT_NO_FOUND;
                break;
            case 5:
                eventEnum = ElementEventType.DEVICE_CONNECTED_MAX_NUMBER;
                break;
            case 6:
                eventEnum = ElementEventType.DEVICE_TRY_NEW_CONNECTION;
                break;
            default:
                eventEnum = ElementEventType.DEVICE_START_CONNECT;
                break;
        }
        JSONObject jsonObject = initProperties(ScreenEventType.BLE, eventEnum);
        jsonObject = addString(jsonObject, "deviceAddress", deviceAddress);
        jsonObject = addString(jsonObject, "rssi", "" + rssi);
        return new EventBaseModel(jsonObject);
    }
    /**
     * isClose picks CLOSE_CONNECTION when true and DISCONNECT when false; only the address is
     * added.
     */
    public static EventBaseModel getDeviceCloseOrDisconnect(String deviceAddress,boolean isClose){
        JSONObject jsonObject = initProperties(ScreenEventType.BLE, isClose ?  ElementEventType.CLOSE_CONNECTION :ElementEventType.DISCONNECT);
        jsonObject = addString(jsonObject, "deviceAddress", deviceAddress);
        return new EventBaseModel(jsonObject);
    }
    /**
     * Status 1, 2 and 3 select BLE_GATT_NOT_FOUND, BLE_RX_NOT_FOUND and BLE_TX_NO_FOUND in that
     * order, and any other value, such as 0, logs BLE_TX_ENABLED. No status key is written, so the
     * element alone carries the outcome.
     */
    public static EventBaseModel getBleTx(String deviceAddress,int status){
        ElementEventType eventElement;
        switch (status) {
            case 1:
                eventElement = ElementEventType.BLE_GATT_NOT_FOUND;
                break;
            case 2:
                eventElement = ElementEventType.BLE_RX_NOT_FOUND;
                break;
            case 3:
                eventElement = ElementEventType.BLE_TX_NO_FOUND;
                break;
            default:
                eventElement = ElementEventType.BLE_TX_ENABLED;
                break;
        }
        JSONObject jsonObject = initProperties(ScreenEventType.BLE, eventElement);
        jsonObject = addString(jsonObject, "deviceAddress", deviceAddress);
        return new EventBaseModel(jsonObject);
    }
    /**
     * The write flag goes under the lowercase key status as "true" or "false".
     */
    public static EventBaseModel getRxEvent(boolean write){
        JSONObject jsonObject = initProperties(ScreenEventType.BLE, ElementEventType.BLE_RX_WRITE);
        jsonObject = addString(jsonObject, "status", "" + write);
        return new EventBaseModel(jsonObject);
    }
    /**
     * The level argument is stored under the key type, and the address follows it.
     */
    public static EventBaseModel getUartBase(String level,String deviceAddress){
        JSONObject jsonObject = initProperties(ScreenEventType.BLE, ElementEventType.BLE_BROADCAST);
        jsonObject = addString(jsonObject, "type", level);
        jsonObject = addString(jsonObject, "deviceAddress", deviceAddress);
        return new EventBaseModel(jsonObject);
    }
    /**
     * Adds no extra keys; the caller's element is paired with the BLE screen.
     */
    public static EventBaseModel getUart(ElementEventType elementEventType){
        JSONObject jsonObject = initProperties(ScreenEventType.BLE, elementEventType);
        return new EventBaseModel(jsonObject);
    }
    public static EventBaseModel getBleMessage(String message){
        JSONObject jsonObject = initProperties(ScreenEventType.BLE, ElementEventType.SET_MESSAGE);
        jsonObject = addString(jsonObject, "message", message);
        return new EventBaseModel(jsonObject);
    }
    /**
     * Counterpart of getBleMessage; the two differ only in element, SET_MESSAGE versus
     * RECEIVE_MESSAGE.
     */
    public static EventBaseModel getReceiveMessage(String message){
        JSONObject jsonObject = initProperties(ScreenEventType.BLE, ElementEventType.RECEIVE_MESSAGE);
        jsonObject = addString(jsonObject, "message", message);
        return new EventBaseModel(jsonObject);
    }
    /**
     * subscriptionId goes under the key subscription, and the parking id goes under lowercase
     * parkingId rather than the ParkingId key used by the HOME events.
     */
    public static EventBaseModel getSubMessage(String parkingId,String subscriptionId){
        JSONObject jsonObject = initProperties(ScreenEventType.BLE, ElementEventType.SUBSCRIPTION);
        jsonObject = addString(jsonObject, "parkingId", parkingId);
        jsonObject = addString(jsonObject, "subscription", subscriptionId);
        return new EventBaseModel(jsonObject);
    }
}
