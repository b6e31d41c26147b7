// Stand-in for the cocos2d-x engine's Lua bridge, which is not rebuilt here: there is no Lua VM,
// so a call is written to the log under this class's name.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    public static void callLuaFunctionWithString(int functionId, String value) {
        Log.i("Cocos2dxLuaJavaBridge", functionId + " " + value);
    }
}
