/*
 * Stand-in for the cocos2d-x engine helper (the engine is not part of this repository): it takes
 * the activity's saved state for the engine and logs its key names under the tag "cocos2dx".
 */
package org.cocos2dx.lib;

import android.os.Bundle;
import android.util.Log;

public class Cocos2dxHelper {
    public static void onSaveInstanceState(Bundle outState) {
        Log.i("cocos2dx", "engine state saved: " + String.join(", ", outState.keySet()));
    }
}
