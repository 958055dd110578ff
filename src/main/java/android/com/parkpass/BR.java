/*
 * Integer identifiers for data-binding variables: 0 for _all and 1 for handler.
 */
package android.com.parkpass;

public class BR {
  public static final int _all = 0;

  public static final int handler = 1;
}
