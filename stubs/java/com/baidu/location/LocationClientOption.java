// Stand-in for the Baidu location SDK's options (com.baidu.location).
package com.baidu.location;

/**
 * Only the address switch changes what the stand-in reports; the position is taken as given, in
 * the coordinate type asked for, whatever the mode, GPS and cache settings.
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    boolean needAddress;

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setIsNeedLocationDescribe(boolean needDescribe) {
    }

    public void setNeedDeviceDirect(boolean needDirect) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setOpenGps(boolean openGps) {
    }
}
