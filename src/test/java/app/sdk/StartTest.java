/*
 * Launches AppActivity and checks that the activity is handed to Tool and AdSourceUtils and that
 * Return is initialised. The engine's background flag is set on stop from the task's top activity,
 * which the test supplies through the shadow ActivityManager. It also covers AdSourceUtils' quote
 * stripping and its writes to the engine prefs.
 */
package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.belvalix.returned.Return;
import com.cyvebex.tool.Tool;
import com.facebook.appevents.b.AdSourceUtils;

import java.util.Collections;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;

public class StartTest extends GameTestBase {
    @Test
    public void appActivityStartsWithEveryPartWired() {
        assertSame(activity, Tool.mActivity);
        assertSame(activity, AdSourceUtils.activity);
        assertTrue(Return.inited);
        // The test app's version code is 1.
        assertEquals(1, Tool.getVersionCode(activity));
    }

    private void setTopActivity(String className) {
        // Supplies the running task that the app reads to decide whether it went to the
        // background.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("any", className);
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    @Test
    public void engineHearsBackgroundAndForeground() {
        setTopActivity("com.other.Launcher");
        controller.pause().stop();
        assertTrue(Cocos2dxHelper.isInBackground());
        setTopActivity(AppActivity.class.getName());
        controller.restart().resume();
        assertFalse(Cocos2dxHelper.isInBackground());
    }

    @Test
    public void adActivityOnTopIsNotBackground() {
        // An ad activity on top of the task does not count as leaving the game, so stopping leaves
        // the background flag off.
        setTopActivity("com.google.android.gms.ads.AdActivity");
        controller.pause().stop();
        assertFalse(Cocos2dxHelper.isInBackground());
    }

    @Test
    public void adSourceUtilsStripsQuotesAndSavesToTheEnginePrefs() {
        // Single and double quotes are removed wherever they appear, so "'a\" b'\"" becomes "a b".
        assertEquals("a b", AdSourceUtils.stripQuotes("'a\" b'\""));
        // Saved values land in the same prefs that Tool reads.
        AdSourceUtils.saveToPrefs("referrer", "x");
        assertEquals("x", Tool.getStringForKey("referrer"));
    }
}
