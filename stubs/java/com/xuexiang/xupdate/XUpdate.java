// Stand-in for XUpdate (com.xuexiang.xupdate): the entry to a download of a new version.
package com.xuexiang.xupdate;

import android.content.Context;

public final class XUpdate {
    private XUpdate() {
    }

    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }
}
