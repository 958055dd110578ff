/*
 * Checks StringUtils' formatting helpers: phone normalising and display, price and sum grouping
 * with an optional currency sign, Russian plural forms, subscription status text, masking of the
 * account's default card, and hex conversion of subscription bytes. The default-card test sets the
 * static Settings.currentAccount, so an @After method clears it after every test.
 */
package android.com.parkpass.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.com.parkpass.models.Account;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;

public class StringUtilsTest {

    @After
    public void forgetAccount() {
        // Settings.currentAccount is shared static state; without this reset, the empty-card check
        // in the default-card test could see an account left by an earlier test.
        Settings.currentAccount = null;
    }

    @Test
    public void phonesAreNormalisedShownAndStrippedForTheCardService() {
        assertEquals("+79991234567", StringUtils.getPhoneNumber("+7 (999) 123-45-67"));
        assertEquals("+79991234567", StringUtils.getPhoneNumber("+7(999)1234567"));
        // A number without the country code still gets the +7 prefix.
        assertEquals("+79991234567", StringUtils.getPhoneNumber("(999) 123-45-67"));
        // Cutting the first two characters (+7) of the normalised form leaves the ten national
        // digits.
        assertEquals("9991234567", StringUtils.getPhoneNumber("+7 (999) 123-45-67").substring(2));
        assertEquals("+7 (900) 123-45-67", StringUtils.getFormatedPhoneString("+79001234567"));
        // The RPS form keeps the leading 7 but drops the plus and the punctuation; null stays
        // null.
        assertEquals("79001234567", StringUtils.getFormattedForRPSPhone("+7 (900) 123-45-67"));
        assertNull(StringUtils.getFormattedForRPSPhone(null));
    }

    @Test
    public void pricesAreGroupedWithKopecksOnlyWhenPresentAndTheCurrencySign() {
        // Two-decimal kopecks appear only when they are nonzero: 1234.5 gives "1 234.50", but 990
        // gives "990".
        assertEquals("1 234.50", StringUtils.getPrice(1234.5f));
        assertEquals("990", StringUtils.getPrice(990f));
        assertEquals("150.50 ₽", StringUtils.getPriceCurrency(150.5f, "RUB"));
        assertEquals("12 000 ₽", StringUtils.getSumCurrency(12000, "RUB"));
        // With a null currency, no sign is appended.
        assertEquals("75", StringUtils.getPriceCurrency(75f, null));
    }

    @Test
    public void countsTakeTheRussianPluralOfTheirNumber() {
        // The Russian plural follows the number: 1 and 21 take место, 3 takes места, 12 takes
        // мест. The word comes with a leading space.
        assertEquals(" место", StringUtils.getPlaces(1));
        assertEquals(" места", StringUtils.getPlaces(3));
        assertEquals(" мест", StringUtils.getPlaces(12));
        assertEquals(" место", StringUtils.getPlaces(21));
        // Days count as months at 30 each, so 90 gives "3 месяца" and 360 gives "12 месяцев"; 10
        // is shown in days.
        assertEquals("1 месяц", StringUtils.getMonth(30));
        assertEquals("3 месяца", StringUtils.getMonth(90));
        assertEquals("12 месяцев", StringUtils.getMonth(360));
        assertEquals("10 дней", StringUtils.getMonth(10));
        // A true flag shows the number as the title; false shows the letter P.
        assertEquals("7", StringUtils.getParkingTitle(true, 7));
        assertEquals("P", StringUtils.getParkingTitle(false, 7));
    }

    @Test
    public void subscriptionStatusFollowsExpiryActivityAndPayment() {
        // Times are Unix seconds; a full day on either side of now keeps the result clear of the
        // clock moving during the test.
        long now = System.currentTimeMillis() / 1000;
        long tomorrow = now + 24 * 60 * 60;
        long yesterday = now - 24 * 60 * 60;
        assertEquals("Активен до " + TimeUtils.getDayMonthYear(tomorrow), StringUtils.getStatusSubscription(true, 4, tomorrow));
        assertEquals("Истёк " + TimeUtils.getDayMonthYear(yesterday), StringUtils.getStatusSubscription(true, 4, yesterday));
        // With the first argument false, status 1 reads as unpaid and status 4 as inactive. With
        // it true, the text depends only on whether the expiry has passed.
        assertEquals("Не оплачен", StringUtils.getStatusSubscription(false, 1, tomorrow));
        assertEquals("Не активен", StringUtils.getStatusSubscription(false, 4, tomorrow));
    }

    @Test
    public void defaultCardIsMaskedAndSubscriptionDataTravelsAsHex() {
        // With no current account, the result is an empty string.
        assertEquals("", StringUtils.getDefaultCard());
        Settings.currentAccount = new Gson().fromJson("{\"id\":42,\"cards\":["
                + "{\"id\":1,\"pan\":\"5100000000001234\",\"is_default\":false},"
                + "{\"id\":2,\"pan\":\"4111111111115678\",\"is_default\":true}]}", Account.class);
        // The card flagged is_default wins over the first card and shows as four stars plus its
        // last four digits.
        assertEquals("**** 5678", StringUtils.getDefaultCard());

        byte[] data = {0x00, 0x7f, (byte) 0x80, (byte) 0xff};
        // Each byte becomes two uppercase hex digits, even 0x80 and 0xff, which are negative as
        // Java bytes. Parsing accepts mixed case.
        assertEquals("007F80FF", StringUtils.getSubscription(data));
        assertArrayEquals(data, StringUtils.getSubscriptionData("007f80FF"));
    }
}
