// Stand-in for the Megvii liveness licence store (com.megvii.livenessdetection): the licence server always refuses, so there is never a licence.
package com.megvii.livenessdetection;

import android.content.Context;

public class LivenessLicenseManager {

    public LivenessLicenseManager(Context context) {
    }

    /** Remaining validity of the cached licence; 0: none was ever granted. */
    public long checkCachedLicense() {
        return 0;
    }
}
