/*
 * An immutable pair of a Bluetooth POS device's name and address, set once in the constructor and
 * only read after that.
 */
package com.gallatix.easypay.pos;

/**
 * 蓝牙POS设备(名称、地址)
 */
public class BlueDeviceInfo {
    private String name;
    private String address;

    public BlueDeviceInfo(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
