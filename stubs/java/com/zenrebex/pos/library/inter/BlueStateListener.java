// Stand-in for the AnFu card reader SDK's link-state listener of BlueManager (com.zenrebex.pos.library).
package com.zenrebex.pos.library.inter;

import java.util.List;

public interface BlueStateListener {

    void onDiscoveryFinished(List<AFDevice> devices);

    void onConnected(AFDevice device);

    void onConnectFailed(String address);

    void onUpdateFirmwareProcess(String percent);
}
