/*
 * Sends install-referrer broadcasts to the running app and checks what the receiver keeps in the
 * engine prefs under um_ReferrerChannel. It also checks the channel that UM and Return derive from
 * that value, the ad id Return picks up, and the act 104 report sent to the referrer gateway. A
 * second test writes referrers straight into prefs and checks DJDBroadcastReceiver's parsing rules
 * case by case.
 */
package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.belvalix.returned.Return;
import com.belvalix.um.DJDBroadcastReceiver;
import com.belvalix.um.UM;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;

import standin.GameServer;

public class ReferrerTest extends GameTestBase {
    private void sendReferrer(String referrer) {
        // idle() is needed because the receiver runs on the main looper, not inside sendBroadcast.
        activity.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
        idle();
    }

    private String storedReferrer() {
        return activity.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE).getString("um_ReferrerChannel", "");
    }

    @Test
    public void referrerIsStoredOnceAndReportedWithChannelAndAdId() throws Exception {
        // An empty referrer is not stored.
        sendReferrer("");
        assertEquals("", storedReferrer());
        sendReferrer("pid=tapjoy_123&c=x");
        // A later referrer does not replace the first non-empty one.
        sendReferrer("pid=other");
        assertEquals("pid=tapjoy_123&c=x", storedReferrer());
        // The channel is the pid value up to '_', so "pid=tapjoy_123&c=x" gives "tapjoy".
        assertEquals("tapjoy", UM.getUmChannel());
        assertEquals("tapjoy", Return.getChannel());
        String adId = AdvertisingIdClient.getAdvertisingIdInfo(activity).getId();
        // The ad id reaches Return on another thread, so the check waits for it.
        assertTrue(await(() -> adId.equals(Return.mGoogleId)));
        assertTrue(await(() -> GameServer.received.stream().anyMatch(r -> r[1].equals("104"))));
        String[] request = GameServer.received.stream().filter(r -> r[1].equals("104")).findFirst().get();
        assertEquals("gateway.example", request[0]);
        // The first and last characters around the JSON object are cut off before it is parsed.
        JSONObject json = new JSONObject(request[2].substring(1, request[2].length() - 1));
        assertEquals("app.sdk", json.getString("packname"));
        JSONObject info = json.getJSONObject("info");
        assertEquals(Locale.getDefault().getLanguage(), info.getString("language"));
        assertEquals(1, info.getInt("versionCode"));
        assertEquals("pid=tapjoy_123&c=x", info.getString("referrer"));
    }

    @Test
    public void referrerSourceRules() {
        // Columns: referrer, expected pidOfTrack, isOfferWallRef, isAdwordsFbRef. For example,
        // "pid=&utm_source=adwords&c=1" has an empty pid and falls through to utm_source, giving
        // "adwords". "campaigntype=a&network=g" gives the whole first pair. "pid&pid=_" gives "".
        String[][] cases = {
            {"pid=fb-ads_1&c=x", "fb-ads", "false", "true"}, {"utm_source=adwords&utm_medium=cpc", "adwords", "false", "true"},
            {"a=1&mat_click_id=9", "mat_click_id", "false", "false"}, {"adsplayload=CAE12", "adsplayload", "false", "false"},
            {"campaigntype=a&network=g", "campaigntype=a", "false", "true"}, {"x?pid=supersonicads_2", "supersonicads", "true", "false"},
            {"pid=sponsorpay", "sponsorpay", "true", "false"}, {"pid=tapjoy_1", "tapjoy", "true", "false"},
            {"x?c=2&pid=tapjoy&d=1", "tapjoy", "true", "false"}, {"pid=&utm_source=adwords&c=1", "adwords", "false", "true"},
            {"pid&pid=_", "", "false", "false"},
        };
        for (String[] c : cases) {
            // commit() writes synchronously, so the next read already sees this referrer.
            activity.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE).edit().putString("um_ReferrerChannel", c[0]).commit();
            assertEquals(c[0], c[1], DJDBroadcastReceiver.pidOfTrack(activity));
            assertEquals(c[0], Boolean.valueOf(c[2]), DJDBroadcastReceiver.isOfferWallRef(activity));
            assertEquals(c[0], Boolean.valueOf(c[3]), DJDBroadcastReceiver.isAdwordsFbRef(activity));
        }
        // With the test switch on, a referrer that is not an offer-wall source still counts as
        // one.
        DJDBroadcastReceiver.setOfferWallTest(true);
        activity.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE).edit().putString("um_ReferrerChannel", "pid=adwords").commit();
        assertTrue(DJDBroadcastReceiver.isOfferWallRef(activity));
    }
}
