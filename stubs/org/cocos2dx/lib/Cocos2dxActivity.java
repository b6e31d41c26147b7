// Stand-in for the cocos2d-x engine's activity, which is not rebuilt here: it only shows the
// Cocos2dxGLSurfaceView stand-in.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new Cocos2dxGLSurfaceView(this));
    }
}
