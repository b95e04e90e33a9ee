// Stand-in for the Cocos2d-x engine's Cocos2dxHelper (the engine is not part of this project):
// there is no GL thread here, so runOnGLThread runs the runnable at once; the engine keeps only
// whether the game is in the background.
package org.cocos2dx.lib;

public class Cocos2dxHelper {
    private static boolean background = false;

    public static void runOnGLThread(Runnable runnable) {
        runnable.run();
    }

    public static void onEnterBackground() {
        background = true;
    }

    public static void onEnterForeground() {
        background = false;
    }

    public static boolean isInBackground() {
        return background;
    }
}
