/*
 * Callbacks through which a POS SDK controller reports scanning, connection, card, PIN, signature,
 * error and timeout events. CommonPosManager hands its implementation to the AnFu controller when
 * that SDK is initialised.
 */
package com.gallatix.easypay.pos;

import java.util.List;

public interface PosManagerListener {


    void onNeedInsertICCard();

    void onCancelSwiping();

    void onDisplayTransResult();

    void onPressCancelKey();

    void onPressConfirmKey();


    void onDeviceScanStopped();

    /**
     * 连接成功
     */
    void onDeviceConnectSuccess();


    /**
     * 连接失败
     */
    void onDeviceConnectFail();


    /**
     * 连接已断开
     */
    void onDeviceDisconnected();


    void getDeviceListSuccess(List<BlueDeviceInfo> devices);


    void getDeviceInfoSuccess(PosInfo posInfo);

    void getCardInfoSuccess(PosCardInfo posCardInfo);

    void getPasswordSuccess(PinBlockInfo pinInfo);

    void getElectronicSignatureStrSuccess(String electronicSignatureStr);


    void onPosError(int errorCode);


    void onTimeout(int type);
}
