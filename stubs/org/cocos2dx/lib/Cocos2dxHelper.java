// Stand-in for the cocos2d-x engine's helper, which is not rebuilt here: there is no GL thread,
// so the event runs at once.
package org.cocos2dx.lib;

public class Cocos2dxHelper {
    public static void runOnGLThread(Runnable event) {
        event.run();
    }
}
