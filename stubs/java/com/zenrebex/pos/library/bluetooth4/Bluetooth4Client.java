// Stand-in for the AnFu card reader SDK's Bluetooth 4.0 (BLE) transport (com.zenrebex.pos.library).
package com.zenrebex.pos.library.bluetooth4;

/** BlueManager only holds a field of this type; the reader here talks classic Bluetooth (core.BluetoothConnector). */
public class Bluetooth4Client {
}
