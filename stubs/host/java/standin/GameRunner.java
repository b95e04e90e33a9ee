// The start command's runner (a stand-in for the device and the game's C++ side, not a test):
// starts the server stand-in, launches AppActivity as the launcher would, then does the game's
// part of the ads through AdUtils (one unit of each type, preload, show the videos), printing
// what reaches the game and the servers.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.sdk.AppActivity;

import com.facebook.appevents.a.AdUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameRunner {
    private static final String[][] PLATFORMS = {
        {"0", "ca-app-pub-3940256099942544~3347511713"}, {"2", "chartboostApp#chartboostSignature"},
        {"4", "vungleApp#vungleVideo#vungleInterstitial"}, {"5", "unityGame"}, {"7", "ironSourceKey"},
        {"8", "tapjoyKey"},
    };
    private static final String[][] UNITS = {
        {"admobInterstitial", "ca-app-pub-3940256099942544/1033173712", "100"},
        {"facebookInterstitial", "fbInterstitial", "101"}, {"chartboostInterstitial", "Default", "102"},
        {"applovinInterstitial", "applovinZone", "103"}, {"vungleInterstitial", "vungleInterstitial", "104"},
        {"facebookNative", "fbNative", "201"}, {"admobVideo", "ca-app-pub-3940256099942544/5224354917", "300"},
        {"facebookVideo", "fbVideo", "301"}, {"vungleVideo", "vungleVideo", "304"}, {"unityVideo", "rewardedVideo", "305"},
        {"applovinVideo", "applovinVideoZone", "306"}, {"ironSourceVideo", "DefaultRewardedVideo", "307"},
        {"tapjoyVideo", "tapjoyPlacement", "308"}, {"admobBanner", "ca-app-pub-3940256099942544/6300978111", "400"},
        {"facebookBanner", "fbBanner", "401"},
    };

    @Test
    public void start() throws Exception {
        GameServer.start();
        System.out.println("[runner] launching AppActivity");
        Robolectric.buildActivity(AppActivity.class).setup();
        for (String[] platform : PLATFORMS) {
            AdUtils.initAdPlatform(Integer.parseInt(platform[0]), platform[1]);
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (String[] unit : UNITS) {
            AdUtils.createAdAdapter(unit[0], unit[1], Integer.parseInt(unit[2]));
        }
        // The game preloads every unit, and once more those that are not ready yet.
        for (int round = 0; round < 2; round++) {
            for (String[] unit : UNITS) {
                if (!AdUtils.isReady(unit[0])) {
                    AdUtils.preload(unit[0]);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (String[] unit : UNITS) {
            if (unit[2].startsWith("3")) {
                System.out.println("[runner] show " + unit[0]);
                AdUtils.show(unit[0]);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        Thread.sleep(2000);
        System.out.println("[runner] done");
    }
}
