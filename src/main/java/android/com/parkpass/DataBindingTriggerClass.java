/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package android.com.parkpass;

public class DataBindingTriggerClass {
}
