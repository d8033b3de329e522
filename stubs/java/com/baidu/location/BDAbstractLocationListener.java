// Stand-in for the Baidu location SDK's listener base class (com.baidu.location).
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);

    public void onConnectHotSpotMessage(String message, int type) {
    }

    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }
}
