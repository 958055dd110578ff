/*
 * Checks that toRubles groups whole rubles by thousands with spaces and adds the ruble sign.
 */
package android.com.parkpass.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringExtTest {

    @Test
    public void pricesAreGroupedByThousandsInRubles() {
        assertEquals("1 234 567.50₽", StringExtKt.toRubles("1234567.50"));
        // With no kopecks a space stands before the sign, unlike the case above.
        assertEquals("990 ₽", StringExtKt.toRubles("990"));
    }
}
