/*
 * Checks Return's reporting against GameServer's records. On first start it asks the server time
 * (act 303), then sends the daily report (act 304), and a reply with status 1 stores today's day
 * number under ReturnIntervalSendDay2. Any change to a reported field sets that key to 0, so the
 * next resume or network change sends again. The other tests cover the 320-day login bit array,
 * daily use time with the act 305 report for the previous day, the country lookup, and what a
 * refused or unanswered request leaves stored.
 */
package app.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.belvalix.returned.Return;
import com.cyvebex.tool.Tool;

import java.util.Locale;

import org.json.JSONArray;
import org.junit.Test;

import standin.GameServer;

public class ReturnTest extends GameTestBase {
    /**
     * Days since the epoch, counted from the UTC millisecond clock.
     */
    private static final long TODAY = System.currentTimeMillis() / 1000 / 86400;

    private static long sendDay() {
        return Tool.getLongForKey("ReturnIntervalSendDay2");
    }

    /** The report fields of the request the server kept at index. */
    private static JSONArray report(int index) throws Exception {
        // The data parameter is a JSON array whose first object holds the report fields, by index,
        // in "i".
        return new JSONArray(GameServer.received.get(index)[2]).getJSONObject(0).getJSONArray("i");
    }

    /** Waits for the first day's 303 and 304 and for status 1 to mark the send day. */
    private static void awaitFirstReport() throws Exception {
        assertTrue(await(() -> sendDay() == TODAY));
    }

    @Test
    public void firstResumeAsksServerTimeThenReportsOncePerDay() throws Exception {
        awaitFirstReport();
        assertEquals("303", GameServer.received.get(0)[1]);
        assertEquals("304", GameServer.received.get(1)[1]);
        JSONArray fields = report(1);
        assertEquals(76, fields.length());
        assertEquals(Return.getRandomUUID(), fields.getString(0));
        assertEquals(Return.getServerLoginDate(), fields.getLong(1));
        assertEquals(1, fields.getInt(12));
        assertEquals(1, fields.getInt(13));
        assertEquals(platform.getStringForAES(Tool.getDisplayScreenResolution(activity)), fields.getString(15));
        assertEquals(platform.getStringForAES("US"), fields.getString(17));
        // A second resume on the same day sends nothing; the request count stays at 2.
        Return.onResume();
        Thread.sleep(500);
        assertEquals(2, GameServer.received.size());

        // The sub-channel holds a space, '&' and '+', and must come back unchanged in field 21
        // after URL encoding and decoding. Setting it also clears the send day, so the next resume
        // reports again.
        Return.setSubChannel("sub 1&2+3");
        Return.onResume();
        assertTrue(await(() -> GameServer.received.size() == 3));
        assertEquals("", report(2).getString(14));
        assertEquals("sub 1&2+3", report(2).getString(21));
        assertTrue(await(() -> sendDay() == TODAY));
    }

    @Test
    public void retentionDaysSetOneBitPerLoginDayUpTo320() {
        // Ten ints make 320 bits. A login N days ago sets bit N-1, and N is capped at 320. So 3
        // days sets bit 2 of word 0, 40 days sets bit 7 of word 1, and 400 days is capped to bit
        // 31 of word 9. Bits accumulate across calls.
        int[] expected = new int[10];
        for (int daysAgo : new int[] {3, 40, 400}) {
            Return.mClientLoginDay = TODAY - daysAgo;
            int day = Math.min(daysAgo, 320) - 1;
            expected[day / 32] |= 1 << (day % 32);
            assertArrayEquals(expected, Return.createReturnArray());
        }
        // Word 9 is stored under its own key; bit 31 alone makes the int negative.
        assertEquals(1 << 31, Tool.getIntForKey("ReturnUnitLoginDay2_9"));
    }

    @Test
    public void changedReportFieldResetsSendDayAndBadIndexIsRefused() throws Exception {
        awaitFirstReport();
        // String index 4 and int index -1 are refused: the send day stays at today.
        Return.setStringSpareListForIndex(4, "x");
        Return.setIntSpareListForIndex(-1, 7);
        assertEquals(TODAY, sendDay());
        Runnable[] changes = {() -> Return.setChannel("c"), () -> Return.setSubChannel("s"),
            () -> Return.setLevelType(3), () -> Return.setGoogleId("g"),
            () -> Return.setStringSpareListForIndex(3, "x"), () -> Return.setIntSpareListForIndex(45, 7)};
        for (Runnable change : changes) {
            // The send day is set back to today before each change, so each change must clear it
            // by itself.
            Tool.putLongForKey("ReturnIntervalSendDay2", TODAY);
            change.run();
            assertEquals(0, sendDay());
        }
        // The accepted int at index 45 is stored under its own prefs key.
        assertEquals(7, Tool.getIntForKey("Return_IntSpareList_45"));
    }

    @Test
    public void dailyUseCountsSecondsAndLoginsAndReportsTheLastDay() throws Exception {
        awaitFirstReport();
        long now = Tool.getCurTimeSec();
        // The game was entered 100 seconds ago, so exitGame adds about 100 seconds to today; the
        // check allows one second either way.
        Return.setEnterGameSec(now - 100);
        Return.exitGame();
        assertEquals(100, Return.getUseSecForDay(TODAY), 1);
        int logins = Return.getLoginNumForDay(TODAY);
        // Last login is set to yesterday with 50 seconds stored for that day, so the next
        // enterGame both counts a login and reports yesterday.
        Return.setExitGameSec(now - 130);
        Return.setLastLoginDay(TODAY - 1);
        Tool.putIntForKey("ReturnUseTime_" + (TODAY - 1), 50);
        Return.enterGame();
        assertEquals(logins + 1, Return.getLoginNumForDay(TODAY));
        assertTrue(await(() -> Return.mLastLoginDay == TODAY));
        // Index 2 is the request after the first 303 and 304; it must be act 305. Its field 1 is
        // one day (86400 seconds) before the server login date, and field 2 is yesterday's 50
        // seconds.
        String[] daily = GameServer.received.get(2);
        assertEquals("305", daily[1]);
        JSONArray fields = new JSONArray(daily[2]).getJSONObject(0).getJSONArray("i");
        assertEquals(Return.getServerLoginDate() - 86400, fields.getLong(1));
        assertEquals(50, fields.getInt(2));
    }

    @Test
    public void countryComesFromGeoServiceOrTheLocale() throws Exception {
        awaitFirstReport();
        Thread.sleep(500); // the start's own lookups end
        // Clears the cached country so the lookup goes to the geo service, which maps loopback to
        // US and caches the result.
        Tool.putStringForKey("returnCountry", "");
        assertEquals("US", Return.getCountryCodeForServer());
        assertEquals("US", Tool.getStringForKey("returnCountry"));
        Tool.putStringForKey("returnCountry", "");
        // With no server answering, the server lookup returns countryDef, and getCountryCode falls
        // back to the locale's country.
        GameServer.stop();
        try {
            assertEquals(Return.countryDef, Return.getCountryCodeForServer());
            assertEquals(Locale.getDefault().getCountry(), Return.getCountryCode());
        } finally {
            GameServer.start();
        }
    }

    @Test
    public void networkChangeSendsDueReport() throws Exception {
        awaitFirstReport();
        // Changing the channel clears the send day; the connectivity broadcast then sends the due
        // report with "net" in field 19.
        Return.setChannel("net");
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertTrue(await(() -> GameServer.received.size() == 3));
        assertEquals("net", report(2).getString(19));
    }

    @Test
    public void refusedReportIsSentAgainAndUnansweredOneMarksNothing() throws Exception {
        awaitFirstReport();
        // The next request is refused with status 0 and is not kept by the server. The report at
        // index 2 is the later resend that was accepted, and only that resend marks the day.
        GameServer.refuseNext = 1;
        Return.setChannel("again");
        Return.onResume();
        assertTrue(await(() -> sendDay() == TODAY));
        assertEquals("again", report(2).getString(19));

        Return.setGoogleId("id");
        // With the server stopped, nothing is answered, so the send day stays 0 and the Google id
        // is not marked as sent.
        GameServer.stop();
        try {
            Return.onResume();
            Thread.sleep(1000);
            assertEquals(0, sendDay());
            assertEquals(0, Tool.getIntForKey("return_mIsSendGoogleIdFinished2"));
        } finally {
            GameServer.start();
        }
    }
}
