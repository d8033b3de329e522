// Stand-in for the AnFu card reader SDK's Bluetooth broadcast receiver of BlueManager (com.zenrebex.pos.library).
package com.zenrebex.pos.library.model;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenrebex.pos.library.inter.AFDevice;

import java.util.ArrayList;

/** Collects the readers that discovery finds into BlueManager's list and reports the list when discovery ends. */
class BluetoothReceiver extends BroadcastReceiver {
    private final BlueManager manager;

    BluetoothReceiver(BlueManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device == null) {
                return;
            }
            String name = intent.getStringExtra(BluetoothDevice.EXTRA_NAME);
            for (AFDevice known : manager.deviceList) {
                if (known.getAddress().equals(device.getAddress())) {
                    return;
                }
            }
            manager.deviceList.add(new AFDevice(name, device.getAddress()));
        } else if ("android.bluetooth.adapter.action.DISCOVERY_FINISHED".equals(intent.getAction())
                && manager.listener != null) {
            manager.listener.onDiscoveryFinished(new ArrayList<>(manager.deviceList));
        }
    }
}
