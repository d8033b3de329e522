// Stand-in for NewbieGuide's log helper (com.app.hubert.guide.util.LogUtil).
package com.app.hubert.guide.util;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void d(String msg) {
        Log.d("NewbieGuide", msg);
    }
}
