/*
 * Front end to a Bluetooth POS terminal SDK, so callers can drive the terminal without knowing
 * which SDK is behind it. initBluetoothSdk picks the SDK by number and creates its controller with
 * the listener that receives device events. Every device operation then forwards to that
 * controller, and only value 1, the AnFu controller, is wired up. checkPermission starts the
 * connection flow: it makes sure Bluetooth is on, requests location permission, then connects to a
 * saved device address or starts a scan. As a lifecycle observer, the manager disconnects and
 * releases the controller when its owner is destroyed.
 */
package com.gallatix.easypay.pos;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseShowView;
import com.gallatix.easypay.common.utils.SUiUtils;
import com.gallatix.easypay.pos.sdkcontroller.AnFuSdkController;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

public class CommonPosManager implements LifecycleObserver {
    public static final String TAG = "CommonPosManager";
    public static final int OPEN_BLUETOOTH_REQUEST_CODE = 1000;
    private Context context;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * 0 means no SDK has been chosen, and every device call then only logs; 1 selects the AnFu
     * controller; any other value turns the calls into silent no-ops.
     */
    private int bluetoothSdkType = 0;
    private final PosManagerListener posManagerListener;

    /**
     * Whenever bluetoothSdkType is 1 this is non-null, because initBluetoothSdk sets the type and
     * the controller together and onDestroy resets them together.
     */
    private AnFuSdkController anFuSdkController;

    public CommonPosManager(Context context, PosManagerListener listener) {
        this.context = context;
        this.posManagerListener = listener;
    }

    public int getBluetoothSdkType() {
        return bluetoothSdkType;
    }

    public void initBluetoothSdk(int bluetoothSdkType) {
        // A manager whose context was dropped in onDestroy, or that was built with a null
        // listener, ignores the call and keeps its current type.
        if (context == null || posManagerListener == null) {
            return;
        }
        // The type is stored before the switch, so an unsupported value such as 2 is kept, and
        // every later device call then does nothing.
        this.bluetoothSdkType = bluetoothSdkType;
        switch (bluetoothSdkType) {

            case 1:
                // Calling again with 1 reuses the existing controller instead of creating a second
                // one.
                if (anFuSdkController == null) {
                    anFuSdkController = new AnFuSdkController(context, posManagerListener);
                }
                break;
        }
    }

    /**
     * 初始化蓝牙检查权限
     */
    public void checkPermission(BaseShowView baseShowView) {
        // The default adapter is looked up once and cached; on a device without Bluetooth it stays
        // null, so the lookup and the toast repeat on every call.
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (bluetoothAdapter == null) {
            Toast.makeText(context, "当前设备不支持蓝牙功能", Toast.LENGTH_SHORT).show();
            return;
        }
        // With Bluetooth on, the flow goes straight to the permission request. Otherwise the user
        // is asked to enable it, and the answer comes back to that Activity's or Fragment's
        // onActivityResult under OPEN_BLUETOOTH_REQUEST_CODE.
        if (bluetoothAdapter.isEnabled()) {
            requestLocationPermission();
        } else {
            Toast.makeText(context, "请先打开蓝牙", Toast.LENGTH_SHORT).show();
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // If the view is neither an Activity nor a support Fragment, only the toast appears
            // and no enable request is sent.
            if (baseShowView instanceof Activity) {
                ((Activity) baseShowView).startActivityForResult(enableBtIntent, OPEN_BLUETOOTH_REQUEST_CODE);
            } else if (baseShowView instanceof Fragment) {
                ((Fragment) baseShowView).startActivityForResult(enableBtIntent, OPEN_BLUETOOTH_REQUEST_CODE);
            }
        }
    }

    public void requestLocationPermission() {
        AndPermission.with(context)
                .runtime()
                .permission(Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION)
                .rationale((context, data, executor) -> {
                    //当用户拒绝权限时，提示用户需要授权才能使用
                    SUiUtils.showOkCancelDialog(context, R.string.warm_tips_title,
                            context.getString(R.string.message_permission_rationale
                                    , TextUtils.join("\n", Permission.transformText(context, data))),
                            R.string.confirm,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Inside this rationale lambda, context is the lambda's own
                                    // parameter, not the field. Calling execute on the executor is
                                    // what resumes the permission request after the user confirms
                                    // the dialog.
                                    executor.execute();
                                }
                            });
                })
                .onGranted(data -> {
                    //权限申请成功后，若地址为空，则扫描蓝牙，否则直接连接
                    String address = SPUtils.getInstance().getString("posBluetoothAddress");
                    // A saved posBluetoothAddress lets the flow skip scanning and connect to the
                    // remembered device; a missing or empty value falls back to a scan.
                    if (TextUtils.isEmpty(address)) {
                        searchBluetooth();
                    } else {
                        connectPos(address);
                    }
                })
                .onDenied(data -> {
                    // Only a permanent denial opens the settings dialog; an ordinary denial ends
                    // the flow with nothing shown.
                    if (AndPermission.hasAlwaysDeniedPermission(context, data)) {
                        SUiUtils.showSettingDialog(context, data);
                    }
                })
                .start();
    }

    /**
     * 搜索蓝牙
     */
    public void searchBluetooth() {
        // Like every device method below, this dispatches on bluetoothSdkType: 0 logs a reminder
        // to initialise, 1 calls the AnFu controller, and any other value does nothing.
        switch (bluetoothSdkType) {
            case 0:
                LogUtils.iTag(TAG, "searchBluetooth---请初始化蓝牙sdk");
                break;
            case 1:
                anFuSdkController.searchPos();
                break;

            default:
                break;
        }
    }

    /**
     * 停止搜索蓝牙
     */
    public void stopScan() {
        switch (bluetoothSdkType) {
            case 0:
                LogUtils.iTag(TAG, "stopScan---请初始化蓝牙sdk");
                break;
            case 1:
                anFuSdkController.stopScanPos();
                break;

            default:
                break;
        }
    }

    public void connectPos(String address) {
        switch (bluetoothSdkType) {
            case 0:
                LogUtils.iTag(TAG, "connectPos---请初始化蓝牙sdk");
                break;
            case 1:
                anFuSdkController.connectDevice(address);
                break;

            default:
                break;
        }

    }

    public void disconnectPos() {
        switch (bluetoothSdkType) {
            case 0:
                LogUtils.iTag(TAG, "disconnectPos---请初始化蓝牙sdk");
                break;
            case 1:
                anFuSdkController.disconnectDevice();
                break;

            default:
                break;
        }
    }

    public boolean isConnected() {
        switch (bluetoothSdkType) {
            case 0:
                LogUtils.iTag(TAG, "isConnected---请初始化蓝牙sdk");
                break;
            case 1:
                return anFuSdkController.isConnected();
            default:
                break;
        }
        // False is returned both when no supported SDK is selected and when the controller reports
        // no connection, so callers cannot tell these two cases apart.
        return false;
    }

    public void getDeviceInfo() {
        switch (bluetoothSdkType) {
            case 0:
                LogUtils.iTag(TAG, "getDeviceInfo---请初始化蓝牙sdk");
                break;
            case 1:
                anFuSdkController.getDeviceInfo();
                break;

            default:
                break;
        }
    }

    public boolean importWorkingKey(String workingKey, String checkValue, String algorithmType) {
        switch (bluetoothSdkType) {
            case 0:
                LogUtils.iTag(TAG, "importWorkingKey---请初始化蓝牙sdk");
                break;
            case 1:
                return anFuSdkController.importWorkingKey(workingKey, checkValue, algorithmType);

            default:
                break;
        }
        // Without a supported SDK the key import reports failure; otherwise the controller's
        // result is returned as is.
        return false;
    }

    public void startPos() {
        switch (bluetoothSdkType) {
            case 0:
                LogUtils.iTag(TAG, "startPos---请初始化蓝牙sdk");
                break;
            case 1:
                anFuSdkController.startPos();
                break;

            default:
                break;
        }
    }

    public void getPinBlock() {
        switch (bluetoothSdkType) {
            case 0:
                LogUtils.iTag(TAG, "getPinBlock---请初始化蓝牙sdk");
                break;
            case 1:
                anFuSdkController.getPinBlock();
                break;

            default:
                break;
        }
    }


    public String getMac(String workingKey) {
        switch (bluetoothSdkType) {
            case 0:
                LogUtils.iTag(TAG, "getMac---请初始化蓝牙sdk");
                break;
            case 1:
                return anFuSdkController.getMac(workingKey);
            default:
                break;
        }
        // Without a supported SDK the result is an empty string rather than null.
        return "";
    }


    public void getESignatureData(String amount) {
        switch (bluetoothSdkType) {
            case 0:
                LogUtils.iTag(TAG, "getESignatureData---请初始化蓝牙sdk");
                break;
            case 1:
                anFuSdkController.getESignatureData(amount);
                break;
            default:
                break;
        }
    }


    public void displayTransSuccess() {
        switch (bluetoothSdkType) {
            case 0:
                LogUtils.iTag(TAG, "displayTransSuccess---请初始化蓝牙sdk");
                break;
            case 1:
                anFuSdkController.displayTransSuccess();
                break;
            default:
                break;
        }
    }


    public void displayTransError(String resultMessage) {
        switch (bluetoothSdkType) {
            case 0:
                LogUtils.iTag(TAG, "displayTransError---请初始化蓝牙sdk");
                break;
            case 1:
                anFuSdkController.displayTransError(resultMessage);
                break;
            default:
                break;
        }
    }


    /**
     * Runs when the observed lifecycle reaches ON_DESTROY, which only happens once the owner has
     * added this object as an observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        LogUtils.iTag(TAG, "commonPosManager---onDestroy");
        // Nothing is cleaned up unless the AnFu controller exists, so a manager set to another
        // type keeps that type after destroy.
        if (null != anFuSdkController) {
            // disconnectPos runs while the type is still 1, so it reaches the controller;
            // resetting the type first would turn the disconnect into a log line.
            disconnectPos();
            anFuSdkController.destroyController();
            // Dropping the context releases it. It also makes any later initBluetoothSdk call
            // return early, and with the type back at 0 later calls only log.
            context = null;
            anFuSdkController = null;
            bluetoothSdkType = 0;
        }
    }
}
