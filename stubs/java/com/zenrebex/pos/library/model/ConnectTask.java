// Stand-in for the AnFu card reader SDK's connect job of BlueManager (com.zenrebex.pos.library).
package com.zenrebex.pos.library.model;

import com.zenrebex.pos.library.util.AFCharUtils;

/** Opens the link to a reader off the main thread and tells BlueManager's listener how it went. */
class ConnectTask implements Runnable {
    private final BlueManager manager;
    private final String address;
    private final long timeout;

    ConnectTask(BlueManager manager, String address, long timeout) {
        this.manager = manager;
        this.address = address;
        this.timeout = timeout;
    }

    @Override
    public void run() {
        manager.connector.connect(address, BlueManager.contextRef.get(), timeout);
        if (manager.connector.isConnected()) {
            manager.connectedDevice = manager.connector.getDevice();
            AFCharUtils.showLogD("BlueManager", "connected::" + manager.connectedDevice);
            if (manager.listener != null) {
                manager.listener.onConnected(manager.connectedDevice);
            }
        } else if (manager.listener != null) {
            manager.listener.onConnectFailed(address);
        }
    }
}
