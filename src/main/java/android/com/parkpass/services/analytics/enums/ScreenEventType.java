/*
 * Lists screen identifiers as bare constants; unlike the element enum, they carry no string value.
 */
package android.com.parkpass.services.analytics.enums;

public enum ScreenEventType {
  LAUNCH,
  LOGIN,
  HOME,
  PARKING_SESSION,
  PARKING_SUBSCRIPTIONS,
  CHECKOUT_SUBSCRIPTIONS,
  MENU,
  MY_SUBSCRIPTIONS,
  CHECKOUT_PARKING_CARD_PAYMENT,
  PARKING_CARD_PAYMENT,
  BLE
}
