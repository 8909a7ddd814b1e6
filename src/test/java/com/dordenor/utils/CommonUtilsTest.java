/*
 * Robolectric tests for CommonUtils helpers covering strings, numbers, URLs, time, file embedding,
 * profile naming and device state. Each input and expected output pins down one edge case. Device
 * state is driven through shadows of the connectivity, Wi-Fi and location services.
 */
package com.dordenor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.dordenor.openvpn.core.ProfileManager;
import com.pelvatix.global.VpnProfile;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    /**
     * Robolectric's application, passed to helpers that need resources or system services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void textAndNumbers() {
        // Everything but digits is stripped; empty input gives null rather than an empty string.
        assertEquals("5551234567", CommonUtils.formatPhoneNumber("(555) 123-45_6,7"));
        assertNull(CommonUtils.formatPhoneNumber(""));
        assertEquals(123L, CommonUtils.toLong("123"));
        // toLong gives 0 for a negative value and for one beyond the long range, instead of a sign
        // or an exception.
        assertEquals(0L, CommonUtils.toLong("-5"));
        assertEquals(0L, CommonUtils.toLong("99999999999999999999"));
        assertEquals(42, CommonUtils.toInt("42"));
        // toInt gives 0 for a value above Integer.MAX_VALUE and for null.
        assertEquals(0, CommonUtils.toInt("3000000000"));
        assertEquals(0, CommonUtils.toInt(null));
        // getNumbers takes the first run of digits, 42 from abc42def7, and gives 0 when there is
        // none.
        assertEquals(42L, CommonUtils.getNumbers("abc42def7"));
        assertEquals(0L, CommonUtils.getNumbers("none"));
        // getDomain drops a trailing :port and keeps the scheme.
        assertEquals("http://host", CommonUtils.getDomain("http://host:8080"));
        assertEquals("http://host", CommonUtils.getDomain("http://host"));
        assertEquals("host", CommonUtils.getDomain("host:99"));
        // getPort reads the number after the host's colon and falls back to the given default when
        // there is none or it isn't numeric.
        assertEquals(99, CommonUtils.getPort("host:99", 1));
        assertEquals(80, CommonUtils.getPort("http://host", 80));
        assertEquals(7, CommonUtils.getPort("host:abc", 7));
        assertTrue(CommonUtils.isValidStr("abc", "[a-z]+"));
        assertFalse(CommonUtils.isValidStr("abc1", "[a-z]+"));
        // An invalid pattern gives false instead of throwing.
        assertFalse(CommonUtils.isValidStr("abc", "["));
        assertEquals("hello", CommonUtils.decodeBase64("aGVsbG8="));
        // The address is taken only from between the two marker comments, with each &#46; turned
        // into a dot; text without the markers gives null.
        assertEquals("1.2.3.4", CommonUtils.getFilterIpAddrFromHtml(
                "<p><!-- do not script -->\n1&#46;2&#46;3&#46;4\n<!-- do not script -->\n</p>"));
        assertNull(CommonUtils.getFilterIpAddrFromHtml("<p>1.2.3.4</p>"));
        // The location is built as city, region, country, the reverse of the row order here.
        assertEquals("Lyon, Rhone Alpes, France", CommonUtils.getFilterLocationAddrFromHtml(
                "<tr><th>Country:</th><td>France</td></tr><tr><th>Region:</th><td>Rhone Alpes</td></tr>"
                        + "<tr><th>City:</th><td>Lyon</td></tr>"));
    }

    @Test
    public void timeAndDate() {
        Calendar start = Calendar.getInstance();
        start.set(2020, Calendar.MARCH, 5, 23, 30);
        long mili = start.getTimeInMillis();
        // One hour from 23:30 crosses midnight, so the given word is appended in brackets; fifteen
        // minutes stays on the same day and gets none.
        assertEquals("23:30 - 00:30(next)", CommonUtils.format24Hour(mili, 3600000L, "next"));
        assertEquals("23:30 - 23:45", CommonUtils.format24Hour(mili, 900000L, "next"));
        // The 12-hour form follows the same rule, with AM/PM.
        assertEquals("11:30 PM - 12:30 AM(next)", CommonUtils.format12Hour(mili, 3600000L, "next"));
        assertEquals("11:30 PM - 11:45 PM", CommonUtils.format12Hour(mili, 900000L, "next"));
        // 5,430,000 ms is 90 minutes, shown as 1 and 30 with the given unit labels.
        assertEquals("1h 30m", CommonUtils.formatDuration(5430000L, "h", "m"));
        // 3661 s is 1 h 1 min 1 s, zero-padded; 360000 s shows 100 hours, so hours do not wrap at
        // 24.
        assertEquals("01:01:01", CommonUtils.formatTimeFromSecond(3661));
        assertEquals("100:00:00", CommonUtils.formatTimeFromSecond(360000));
        assertEquals("03-2020", CommonUtils.formatYearMonth(mili));
        // setLocale changes later formatting, giving year-month for Chinese; the finally block
        // restores English so that later tests see the usual order.
        try {
            CommonUtils.setLocale(Locale.CHINESE);
            assertEquals("2020-03", CommonUtils.formatYearMonth(mili));
        } finally {
            CommonUtils.setLocale(Locale.ENGLISH);
        }
        Calendar now = Calendar.getInstance();
        assertEquals(String.valueOf(now.get(Calendar.YEAR)), CommonUtils.getCurrentTimeByFormat("yyyy"));
        // getCurrentDate ends with the day of the month, a comma and the year.
        assertTrue(CommonUtils.getCurrentDate().endsWith(now.get(Calendar.DATE) + ", " + now.get(Calendar.YEAR)));
    }

    @Test
    public void filesAreEmbeddedInline() throws Exception {
        File file = File.createTempFile("embed", ".txt");
        Files.write(file.toPath(), "abc".getBytes());
        // embedFile prefixes the file's text with [[INLINE]].
        assertEquals("[[INLINE]]abc", CommonUtils.embedFile(file.getPath()));
        // With true the bytes are encoded instead, with a trailing newline.
        assertEquals("[[INLINE]]YWJj\n", CommonUtils.embedFile(file.getPath(), true));
        // Input that already starts with the marker is returned unchanged.
        assertEquals("[[INLINE]]xyz", CommonUtils.embedFile("[[INLINE]]xyz", true));
        file.delete();
        // A missing file gives null.
        assertNull(CommonUtils.embedFile(file.getPath()));
        // The app directory is a cache folder under the app's files directory and ends in a slash.
        assertTrue(CommonUtils.getMyAppDir(app).endsWith("/files/cache/"));
    }

    @Test
    public void uniqueProfileNameSkipsTakenNames() {
        ProfileManager manager = new ProfileManager();
        VpnProfile profile = new VpnProfile();
        // A profile without a name gets the default name.
        CommonUtils.setUniqueProfileName(app, manager, profile);
        assertEquals("converted Profile", profile.mName);
        manager.addProfile(profile);

        // Each clash with a taken name appends the next free number, starting at 2.
        String[] expected = {"converted Profile 2", "converted Profile 3"};
        for (String name : expected) {
            VpnProfile next = new VpnProfile();
            next.mName = "converted Profile";
            CommonUtils.setUniqueProfileName(app, manager, next);
            assertEquals(name, next.mName);
            manager.addProfile(next);
        }
    }

    @Test
    public void deviceState() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric starts with an active network; clearing it makes isOnline false.
        assertTrue(CommonUtils.isOnline(app));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(CommonUtils.isOnline(app));

        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        // The address set on the shadow Wi-Fi info is read back as dotted text; a null manager
        // gives an empty string.
        info.setInetAddress(InetAddress.getByName("192.168.1.20"));
        shadowOf(wifi).setConnectionInfo(info);
        assertEquals("192.168.1.20", CommonUtils.getConnectedHostIpAddress(wifi));
        assertEquals("", CommonUtils.getConnectedHostIpAddress(null));

        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // isGPSEnable reports only the GPS provider and isNetworkEnable only the network provider,
        // so the two differ here.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        assertTrue(CommonUtils.isGPSEnable(app));
        assertFalse(CommonUtils.isNetworkEnable(app));
        assertEquals("1.0", CommonUtils.getAppVersionName(app));
    }
}
