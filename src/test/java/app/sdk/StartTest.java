package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belvalix.returned.Return;
import com.cyvebex.tool.Tool;
import com.facebook.appevents.b.AdSourceUtils;

import org.junit.Test;

public class StartTest extends GameTestBase {
    @Test
    public void appActivityStartsWithEveryPartWired() {
        assertSame(activity, Tool.mActivity);
        assertSame(activity, AdSourceUtils.activity);
        assertTrue(Return.inited);
        assertEquals(1, Tool.getVersionCode(activity));
    }
}
