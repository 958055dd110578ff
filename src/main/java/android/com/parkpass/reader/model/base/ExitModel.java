/*
 * Declares an empty class with no fields, constructors or methods.
 */
package android.com.parkpass.reader.model.base;

public class ExitModel {
}
