// Stand-in for the Megvii licence server client (com.megvii.licensemanager): the licence server cannot be had, so it always refuses.
package com.megvii.licensemanager;

import android.content.Context;

import com.megvii.livenessdetection.LivenessLicenseManager;

public class Manager {
    private LivenessLicenseManager licenseManager;

    public Manager(Context context) {
    }

    public void registerLicenseManager(LivenessLicenseManager licenseManager) {
        this.licenseManager = licenseManager;
    }

    /** Asks the licence server for a licence for this device; the answer is always a refusal, so nothing is cached. */
    public void takeLicenseFromNetwork(String uuid) {
    }
}
