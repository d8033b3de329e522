// Stand-in for the AnFu card reader SDK's device descriptor (com.zenrebex.pos.library).
package com.zenrebex.pos.library.inter;

public class AFDevice {
    private final String deviceName;
    private final String address;

    public AFDevice(String deviceName, String address) {
        this.deviceName = deviceName == null ? "" : deviceName;
        this.address = address;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return deviceName + "(" + address + ")";
    }
}
