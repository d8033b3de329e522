// Stand-in for the AnFu card reader SDK's firmware version query (com.zenrebex.pos.library).
package com.zenrebex.pos.library.core;

public class FirmwareQuery {
    private final String ksn;
    private final String firmwareVersion;

    public FirmwareQuery(String ksn, String firmwareVersion) {
        this.ksn = ksn;
        this.firmwareVersion = firmwareVersion;
    }

    public String getKsn() {
        return ksn;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }
}
