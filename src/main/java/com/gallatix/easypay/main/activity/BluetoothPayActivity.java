/*
 * Runs a card payment through a Bluetooth card reader: scan, connect, sign the reader in with the
 * server, then turn each card read into a transaction-init request, a PIN and signature step on
 * the reader, and a payment request. The activity is the reader controller's listener, so control
 * passes through its callbacks: device info leads to posSign, card info to transInit, a PIN block
 * to a signature request, and signature data to pay and pushSignData. Fields carry state between
 * steps: ksn and virtualMchtData come from sign-in, transId and transFeatureCode from init, and
 * cardInfos, afCardType and pinInfo from the reader.
 */
package com.gallatix.easypay.main.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrebex.pos.library.inter.AFCardType;
import com.zenrebex.pos.library.inter.AFDevice;
import com.zenrebex.pos.library.inter.AFSwipeControllerListener;
import com.zenrebex.pos.library.inter.CAFSwipeController;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.utils.SDialogClickListener;
import com.gallatix.easypay.common.utils.SUiUtils;
import com.gallatix.easypay.common.widget.MyDecoration;
import com.gallatix.easypay.main.adapter.BluetoothListAdapter;
import com.gallatix.easypay.pos.PosSignInfo;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passed to the reader controller as both context and listener in initView, so every reader event
 * lands in one of the callbacks below, and those callbacks run the payment steps in order.
 */
public class BluetoothPayActivity extends BaseActivity implements AFSwipeControllerListener {
    @BindView(R.id.bluetooth_rv)
    RecyclerView bluetoothRv;
    @BindView(R.id.device_name)
    TextView deviceName;
    @BindView(R.id.againSign)
    TextView againSign;
    private BluetoothAdapter bluetoothAdapter;
    private ArrayList<AFDevice> afDevices;
    private BluetoothListAdapter bluetoothListAdapter;
    private AFDevice afDevice;
    private CAFSwipeController cafSwipeController;
    /**
     * Set once the enable-Bluetooth prompt has been shown, so initView launches that prompt only
     * while this is still false.
     */
    private boolean isBlueInfoShow = false;
    /**
     * Key/value data from the last card read, such as CARDNUMBER, MONEY, TRACK2 and TRADEMENU;
     * transInit, pay and the MAC input all read from it.
     */
    private Map<String, String> cardInfos;
    private AFCardType afCardType;
    /**
     * pos设备信息
     */
    private PosSignInfo.VirtualMchtDataBean virtualMchtData;
    /**
     * Reader serial taken from the KSN entry of the device info; it is sent as sn in both sign-in
     * and transaction init.
     */
    private String ksn;
    /**
     * 交易id
     */
    private String transId;
    /**
     * 交易特征码
     */
    private String transFeatureCode;
    /**
     * PIN data from the reader; it is cleared on every new card read, so pay never sends a PIN
     * block from an earlier card.
     */
    private Map<String, String> pinInfo;
    private String signDataStr;
    /**
     * Failed signature uploads so far; onGetESignatureData resets it to zero before each upload
     * run.
     */
    private int againCount = 0;
    public static final String SERVICE_PATH = com.gallatix.easypay.common.global.Constants.POS_SERVICE_PATH;
    /**
     * 3600 seconds, passed as the timeout to every startPos and displayTransResult call.
     */
    public static final int TIME_OUT_SECOND = 60 * 60;
    /**
     * Merchant member ID sent in sign-in and transaction init; initView may replace this default
     * based on the login ID.
     */
    private String memberId = "1000002123";


    @Override
    protected void initView() {
        requestPermission();
        //根据登录账号选择商户号
        switch (GlobalData.getInstance().getLoginId()){
            // Logins not matched here keep the default memberId from the field initializer.
            case "13800000001":
                memberId = "1000000644";
                break;
            case "13800000002":
                memberId = "1000000689";
            default:
                break;
        }
        // The controller is only built if it is absent; because the activity passes itself as
        // listener, scan, connect and card events arrive in this class.
        if (cafSwipeController==null){
            cafSwipeController = new CAFSwipeController(this,this);
        }
        //初始化设备列表
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // With no Bluetooth adapter, the list and scan setup below are skipped.
        if (bluetoothAdapter == null) {
            Toast.makeText(getApplicationContext(), "没有找到蓝牙设备", Toast.LENGTH_SHORT).show();
            return;
        }
        // The adapter keeps this same list, so onDeviceListRefresh updates what is shown by
        // changing the list in place and calling notifyDataSetChanged.
        afDevices = new ArrayList<>();
        bluetoothListAdapter = new BluetoothListAdapter(afDevices);
        bluetoothRv.setAdapter(bluetoothListAdapter);
        //设置线性布局
        bluetoothRv.setLayoutManager(new LinearLayoutManager(this));
        bluetoothRv.addItemDecoration(new MyDecoration(this, LinearLayoutManager.VERTICAL));

        //检查蓝牙是否已开启
        if (bluetoothAdapter.isEnabled()) {
            // Already paired devices are only logged; the list that is shown comes from the
            // controller's scan results in onDeviceListRefresh.
            Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
            //如果存在已配对的设备
            if (pairedDevices.size() > 0) {
                for (BluetoothDevice device : pairedDevices) {
                    String deviceBTName = device.getName();
                    LogUtils.i("已经绑定蓝牙名称：" + deviceBTName);
                }
            }
            showLoading("正在搜索蓝牙设备");
            //搜索设备
            cafSwipeController.startScanDevice(null);
        } else if (!isBlueInfoShow) {
            isBlueInfoShow = true;
            Log.d(TAG, "请先打开蓝牙...");
            Toast.makeText(getApplicationContext(), "请先打开蓝牙", Toast.LENGTH_SHORT).show();

            //打开系统弹窗提示开启蓝牙
            Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // onActivityResult checks for request code 100 and starts the scan once the user has
            // turned Bluetooth on.
            startActivityForResult(enableBTIntent, 100);
        }
    }

    private void requestPermission() {
        // Asks at runtime for fine and coarse location, which Android needs for Bluetooth
        // discovery; a rationale dialog lets the user continue or cancel, and a permanently denied
        // permission leads to the settings dialog instead.
        AndPermission.with(this)
                .runtime()
                .permission(Permission.ACCESS_FINE_LOCATION,Permission.ACCESS_COARSE_LOCATION)
                .rationale((context, data, executor) ->
                        SUiUtils.showOkCancelDialog(context, R.string.warm_tips_title,
                                context.getString(R.string.message_permission_rationale,
                                        TextUtils.join("\n", Permission.transformText(context, data))), R.string.confirm, new SDialogClickListener() {
                                    @Override
                                    public void onPositiveClick() {
                                        executor.execute();
                                    }

                                    @Override
                                    public void onNegativeClick() {
                                        executor.cancel();
                                    }
                                })
                )
                .onGranted(data -> {
                })
                .onDenied(data -> {
                    if (AndPermission.hasAlwaysDeniedPermission(this, data)) {
                        SUiUtils.showSettingDialog(this, data);
                    }
                })
                .start();
    }

    @Override
    protected void initListener() {
        //设备列表点击事件
        bluetoothListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The tapped device is kept in afDevice; onDeviceConnected reads its address and name,
            // and the re-sign button reconnects to it.
            afDevice = bluetoothListAdapter.getItem(position);
            if (afDevice == null) return;
            showLoading("正在连接设备...");
            cafSwipeController.isConnected();
            // The outcome arrives later as onDeviceConnected or onDeviceConnectedFailed.
            cafSwipeController.connectDevice(afDevice.getAddress(), 20);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //蓝牙已开启，搜索设备
        if (requestCode == 100 && resultCode == RESULT_OK) {
            showLoading("正在搜索蓝牙设备");
            cafSwipeController.startScanDevice(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The controller is released and nulled here, which is why later callbacks and HTTP
        // replies check it for null before use.
        cafSwipeController.clearController();
        cafSwipeController = null;
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_bluetooth_pay;
    }


    @Override
    public void onDeviceScanning() {
        LogUtils.i("onDeviceScanning");
    }

    @Override
    public void onDeviceScanStopped() {
        // Closes the searching dialog opened when the scan started.
        dismissLoading();
        LogUtils.i("onDeviceScanStopped");
    }

    @Override
    public void onDeviceListRefresh(List<AFDevice> list) {
        dismissLoading();
        LogUtils.i("onDeviceListRefresh");
        LogUtils.i("设备：" + list);
        // A null or empty result leaves the current list and connection untouched.
        if (list == null || list.size() <= 0) return;
        String mac = SPUtils.getInstance().getString("BluetoothAddress");
        // Only devices whose name contains AF are listed; the rest of the scan result is dropped.
        afDevices.clear();
        for (AFDevice device : list) {
            if (device.getDeviceName().contains("AF")){
                afDevices.add(device);
            }
        }
        bluetoothListAdapter.notifyDataSetChanged();
        //自动连接上一次使用的设备
        for (AFDevice device : list) {
            if (device.getDeviceName().contains("AF") && mac.equals(device.getAddress())) {
                afDevice = device;
                // afDevice is set before connecting so onDeviceConnected can read its address and
                // name.
                cafSwipeController.connectDevice(device.getAddress(), 20);
                break;
            }
        }
    }

    @Override
    public void onDeviceConnected() {
        LogUtils.i("onDeviceConnected");
        hideProgressDialog();
        ToastUtils.showShort("设备连接成功");
        // Saves the address so the next scan can reconnect to this reader automatically.
        SPUtils.getInstance().put("BluetoothAddress", afDevice.getAddress());
        deviceName.setText(afDevice.getDeviceName());
        showLoading("开始签到...");
        // Getting device info starts sign-in: onReturnDeviceInfo reads the KSN and passes it to
        // posSign.
        cafSwipeController.getDeviceInfo();
    }

    @Override
    public void onDeviceConnectedFailed() {
        hideProgressDialog();
        LogUtils.i("onDeviceConnectedFailed");
    }

    @Override
    public void onDeviceDisconnected() {
        hideProgressDialog();
        LogUtils.i("onDeviceDisconnected");
    }

    @Override
    public void onWaitingForDevice() {
        LogUtils.i("onWaitingForDevice");
    }

    @Override
    public void onDetectedCard(AFCardType cardType) {
        LogUtils.i("onDetectedCard");
    }

    @Override
    public void onReturnDeviceInfo(Map<String, String> deviceInfo) {
        LogUtils.i("onReturnDeviceInfo:获取设备信息成功" + deviceInfo.toString());
        ksn = deviceInfo.get("KSN");
        posSign(ksn);
    }

    @Override
    public void onWaitingForCardSwipe() {
        LogUtils.i("onWaitingForCardSwipe");
    }

    @Override
    public void onDownloadFirmware(String firmwareInfo) {

    }

    @Override
    public void onDownloadFirmwareSuccess(String xmlInfo) {

    }

    @Override
    public void onReturnCardInfo(Map<String, String> cardInfo, AFCardType cardType) {
        LogUtils.i("onReturnCardInfo");
        showLoading("正在创建订单...");
        // Card data and type are stored because transInit and the later pay step, which runs from
        // another callback, both need them.
        cardInfos = cardInfo;
        afCardType = cardType;
        pinInfo = null;
        transInit(cardType);
    }

    @Override
    public void onTimeout(int errorState) {
        hideProgressDialog();
        LogUtils.i("onTimeout");
        // Puts the reader back to waiting for a card with the long timeout; the null check covers
        // callbacks that arrive after onDestroy.
        if (cafSwipeController!=null)
            cafSwipeController.startPos(TIME_OUT_SECOND);
    }

    @Override
    public void onError(int errorState) {
        hideProgressDialog();
        LogUtils.i("onError:" + errorState);
        if (cafSwipeController!=null)
            cafSwipeController.startPos(TIME_OUT_SECOND);
    }

    @Override
    public void onNeedInsertICCard() {
        LogUtils.i("onNeedInsertICCard");
    }

    @Override
    public void onPBOCTwo(int pbocResultCode, Map<String, String> pbocResultData, String resultMsg) {
        LogUtils.i("onPBOCTwo");

    }

    @Override
    public void onCancelSwiper() {
        LogUtils.i("onCancelSwiper");
    }

    @Override
    public void onReturnPinBlock(Map<String, String> pinInfo) {
        LogUtils.i("onReturnPinBlock");
        LogUtils.i("交易特征码：" + transFeatureCode);
        // The PIN block is stored for pay, then the reader is asked for signature data tied to the
        // feature code returned by transaction init.
        this.pinInfo = pinInfo;
        cafSwipeController.getESignatureData(0x78, transFeatureCode);

    }

    @Override
    public void onPressCancleKey() {
        LogUtils.i("onPressCancleKey");
        if (cafSwipeController!=null)
            cafSwipeController.startPos(TIME_OUT_SECOND);
    }

    @Override
    public void onUpdateFirmwareProcess(float process) {
        LogUtils.i("onUpdateFirmwareProcess");
    }

    @Override
    public void onUpdateFirmwareSuccess() {
        LogUtils.i("onUpdateFirmwareSuccess");
    }

    @Override
    public void onGenerateQRCodeSuccess() {
        LogUtils.i("onGenerateQRCodeSuccess");
    }

    @Override
    public void onGetESignatureData(String data) {
        LogUtils.i("onGetESignatureData签名数据：" + data);
        signDataStr = data;
        // Resets the retry counter so this signature upload gets its full set of retries.
        againCount = 0;
        showLoading("开始正式交易");
        // Payment and the signature upload go out as separate requests, and both use the transId
        // from transaction init.
        pay();
        pushSignData();
    }

    @Override
    public void onDisplayTransResult() {
        LogUtils.i("onDisplayTransResult");
        if (cafSwipeController!=null)
            cafSwipeController.startPos(TIME_OUT_SECOND);
    }


    @OnClick({R.id.againSign, R.id.finishPay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.againSign:
                showLoading("正在签到");
                // Re-signing reuses the normal path: if the reader is connected, device info leads
                // to posSign; otherwise reconnecting leads to onDeviceConnected, which requests
                // device info.
                if (cafSwipeController.isConnected()) {
                    cafSwipeController.getDeviceInfo();
                } else {
                    if (afDevice!=null)
                        cafSwipeController.connectDevice(afDevice.getAddress(), 20);
                }
                break;
            case R.id.finishPay:

                break;
        }
    }



    /**
     * 签到
     *
     * @param ksn 设备序列号
     */
    private void posSign(String ksn) {
        // Builds the sign-in body from the reader serial, the member ID and a fixed vendor code.
        JSONObject signParams = new JSONObject();
        try {
            signParams.put("sn", ksn);
            signParams.put("memberId", memberId);
            signParams.put("vendorCode", "07");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EasyHttp.post(SERVICE_PATH + "trans/bpos/signin")
                .upJson(String.valueOf(signParams))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(String response) {
                        dismissLoading();
                        String status = JsonUtils.getString(response, "status");
                        // A status starting with 4 is a rejection, and the reader shows a failed
                        // result with the response code.
                        if (status.startsWith("4")) {
                            if (cafSwipeController!=null)
                                cafSwipeController.displayTransResult(false, TIME_OUT_SECOND, JsonUtils.getString(response, "code"));
                        } else {
                            String dataStr = JsonUtils.getString(response, "data");
                            PosSignInfo posSignInfo = GsonUtils.fromJson(dataStr, PosSignInfo.class);
                            if (posSignInfo != null) {
                                PosSignInfo.PosKeyDataBean posKeyData = posSignInfo.getPosKeyData();
                                // Merchant data is stored before the key import so that transInit
                                // and pay can use the terminal and merchant IDs.
                                virtualMchtData = posSignInfo.getVirtualMchtData();
                                if (posKeyData != null) {
                                    // The PIN, MAC and data keys from the server are loaded into
                                    // the reader; the reader starts waiting for a card only if
                                    // that import succeeds.
                                    if (cafSwipeController != null && cafSwipeController.importWorkingKey(posKeyData.getPinkey(), posKeyData.getMackey(), posKeyData.getDeskey())) {
                                        Toast.makeText(BluetoothPayActivity.this, "签到成功", Toast.LENGTH_SHORT).show();
                                        cafSwipeController.startPos(TIME_OUT_SECOND);
                                    }
                                }
                            } else {
                                // Without sign-in data the reader is disconnected, and the re-sign
                                // button must then reconnect it.
                                ToastUtils.showShort("签到失败");
                                if (cafSwipeController!=null)
                                    cafSwipeController.disconnectDevice();
                            }
                        }
                    }
                });
    }


    /**
     * 请求初始化交易
     *
     * @param cardType 卡类型
     */
    private void transInit(AFCardType cardType) {
        // Returns early when no card data has been read, closing the loading dialog.
        if (cardInfos==null){
            dismissLoading();
            Toast.makeText(this, "请刷卡", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject transInitInfo = new JSONObject();
        JSONArray transInitJsonArray = new JSONArray();
        try {
            // Each entry comes from getFieldJo as a numbered field with its value and length; a
            // length of -1 means the value's own length is used.
            transInitJsonArray.put(getFieldJo("2", cardInfos.get("CARDNUMBER"), -1));
            transInitJsonArray.put(getFieldJo("4", cardInfos.get("MONEY"), -1));
            transInitJsonArray.put(getFieldJo("14", cardInfos.get("EXPIRED"), -1));
            String cardNoType = "";
            // Maps the card type to its entry code: IC gives 05, magnetic 02 and RF 07, and any
            // other type sends an empty value.
            if (cardType == AFCardType.IC_CARD) {
                cardNoType = "05";
            } else if (cardType == AFCardType.MAGNETIC_CARD) {
                cardNoType = "02";
            } else if (cardType == AFCardType.RF_CARD) {
                cardNoType = "07";
            }
            transInitJsonArray.put(getFieldJo("22", cardNoType, -1));
            transInitJsonArray.put(getFieldJo("23", cardInfos.get("CRDSQN"), -1));
            // Track 2 uses the length reported by the reader rather than the string length.
            transInitJsonArray.put(getFieldJo("35", cardInfos.get("TRACK2"), Integer.parseInt(cardInfos.get("TRACK2LENGTH"))));
            String track3Length = cardInfos.get("TRACK3LENGTH");
            // A missing track 3 length becomes 0, but field 36 is added only when track 3 data is
            // present.
            if (track3Length == null || "".equals(track3Length)) {
                track3Length = "0";
            }
            if (!TextUtils.isEmpty(cardInfos.get("TRACK3")))
                transInitJsonArray.put(getFieldJo("36", cardInfos.get("TRACK3"), Integer.parseInt(track3Length)));
            // Terminal and merchant IDs come from sign-in, so fields 41 and 42 are left out when
            // the reader has not signed in.
            if (virtualMchtData!=null){
                transInitJsonArray.put(getFieldJo("41", virtualMchtData.getTid(), -1));
                transInitJsonArray.put(getFieldJo("42", virtualMchtData.getMid(), -1));
            }
            transInitJsonArray.put(getFieldJo("46", "", -1));
            transInitJsonArray.put(getFieldJo("55", cardInfos.get("ICDATA"), -1));
            JSONObject termData = new JSONObject();
            termData.put("sn", ksn);
            transInitInfo.put("termData", termData);
            // Trade menu 01, 02 and 03 become transaction keys 10, 11 and 13; any other value is
            // sent unchanged.
            String custTransKey = cardInfos.get("TRADEMENU");
            if ("01".equals(custTransKey)) {
                custTransKey = "10";
            } else if ("02".equals(custTransKey)) {
                custTransKey = "11";
            } else if ("03".equals(custTransKey)) {
                custTransKey = "13";
            }
            transInitInfo.put("custTransKey", custTransKey);
            transInitInfo.put("fieldList", transInitJsonArray);
            transInitInfo.put("memberId", memberId);
            // Chip and contactless cards send media type 2 and magnetic cards send 1; other types
            // send no media type.
            if (cardType == AFCardType.IC_CARD || cardType == AFCardType.RF_CARD) {
                transInitInfo.put("mediaType", 2);
            } else if (cardType == AFCardType.MAGNETIC_CARD) {
                transInitInfo.put("mediaType", 1);
            }
            String transAmt = cardInfos.get("MONEY");
            // MONEY is in hundredths, so a reading of 1250 is sent as 12.5.
            transInitInfo.put("transAmt", Double.valueOf(transAmt) / 100);
            transInitInfo.put("sn", ksn);
            transInitInfo.put("cardNo", cardInfos.get("CARDNUMBER"));
            EasyHttp.post(SERVICE_PATH + "trans/bpos/init")
                    .upJson(String.valueOf(transInitInfo))
                    .execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            dismissLoading();
                            ToastUtils.showShort(e.getMessage());
                            if (cafSwipeController!=null)
                                cafSwipeController.startPos(TIME_OUT_SECOND);
                        }

                        @Override
                        public void onSuccess(String response) {
                            dismissLoading();

                            String status = JsonUtils.getString(response, "status");
                            // A status starting with 4 is a rejection; its message is shown as a
                            // toast and sent to the reader as hex.
                            if (status.startsWith("4")) {
                                if (cafSwipeController!=null){
                                    String mes = JsonUtils.getString(response, "message");
                                    try {
                                        // The message is encoded in GBK and turned into a hex
                                        // string for the reader's display; for example, the text A
                                        // becomes the byte 0x41 and the hex 41.
                                        String hexString = ConvertUtils.bytes2HexString(mes.getBytes("gbk"));
                                        LogUtils.i("工具类转的---"+hexString);
                                        Toast.makeText(BluetoothPayActivity.this, mes, Toast.LENGTH_SHORT).show();
                                        cafSwipeController.displayTransResult(false, TIME_OUT_SECOND, hexString);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (cafSwipeController!=null) {
                                String dataStr = JsonUtils.getString(response, "data");
                                // The transaction ID and feature code are kept for the later PIN,
                                // signature, payment and MAC steps.
                                transId = JsonUtils.getString(dataStr, "transId");
                                transFeatureCode = JsonUtils.getString(dataStr, "transFeatureCode");
                                //交易类型为03时不输入密码，直接支付
                                if ("03".equals(cardInfos.get("TRADEMENU"))) {
                                    // Trade menu 03 skips PIN entry and pays at once, so no
                                    // signature upload follows; otherwise the reader is asked for
                                    // a PIN block, which arrives in onReturnPinBlock.
                                    pay();
                                } else {
                                    cafSwipeController.getPinBlock(30);
                                }
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 支付
     */
    private void pay() {
        // Without sign-in merchant data the MAC input cannot be built, so payment stops here.
        if (virtualMchtData == null) {
            dismissLoading();
            ToastUtils.showShort("签到失败");
            return;
        }
        JSONObject transPayInfo = new JSONObject();
        JSONArray transPayJsonArray = new JSONArray();
        try {
            String trademenu = cardInfos.get("TRADEMENU");
            // The PIN block is sent unless the card is contactless with trade menu 03, and only
            // when a PIN was entered for this card.
            if (afCardType != AFCardType.RF_CARD || !"03".equals(trademenu))
                if (pinInfo != null)
                    transPayJsonArray.put(getFieldJo("52", pinInfo.get("PINBLOCK"), -1));
            // The reader computes the MAC over transId, merchant ID, terminal ID and amount joined
            // in that order; for example, T1, M1, D1 and 1250 give the input T1M1D11250.
            transPayJsonArray.put(getFieldJo("64", cafSwipeController.getMac(transId+virtualMchtData.getMid()+virtualMchtData.getTid()+ cardInfos.get("MONEY")), -1));
            transPayInfo.put("fieldList", transPayJsonArray);
            transPayInfo.put("transId", transId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EasyHttp.post(SERVICE_PATH + "trans/bpos/payment")
                .upJson(String.valueOf(transPayInfo))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(String response) {
                        dismissLoading();
                        String status = JsonUtils.getString(response, "status");
                        // Payment uses a stricter check than the other requests: any status other
                        // than 20 counts as failure.
                        if (!"20".equals(status)) {
                            if (cafSwipeController!=null) {
                                String mes = JsonUtils.getString(response, "message");
                                try {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    byte[] binBytes = mes.getBytes("gbk");
                                    for (int i = 0; i < binBytes.length; i++) {
                                        LogUtils.i("测试打印---" + Integer.toBinaryString(binBytes[i] & 0xFF));
                                        LogUtils.i("测试打印Str---" + Integer.toHexString(binBytes[i] & 0xFF));
                                        // Each GBK byte becomes two upper-case hex digits; it is
                                        // masked to 0–255 first so that negative bytes do not
                                        // print sign-extended, and byte 0x41 gives 41.
                                        stringBuilder.append(String.format("%02X", binBytes[i] & 0xFF));
                                    }
                                    Toast.makeText(BluetoothPayActivity.this, mes, Toast.LENGTH_SHORT).show();
                                    cafSwipeController.displayTransResult(false, TIME_OUT_SECOND, stringBuilder.toString());
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (cafSwipeController!=null) {
                            // Success is shown on the reader with an empty message, and the raw
                            // response appears as a toast.
                            cafSwipeController.displayTransResult(true, TIME_OUT_SECOND, "");
                            Toast.makeText(BluetoothPayActivity.this, response, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 推送签名
     */
    private void pushSignData() {
        // Uploads the signature data from the reader against the transaction ID.
        JSONObject pushSignJson = new JSONObject();
        try {
            pushSignJson.put("signDataStr", signDataStr);
            pushSignJson.put("transId", transId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EasyHttp.post(SERVICE_PATH + "trans/bpos/signature")
                .upJson(String.valueOf(pushSignJson))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Retries while the counter is below 4, then counts the failure: counts 0
                        // through 3 each trigger a retry, so one upload run makes at most five
                        // requests in total.
                        if (againCount < 4)
                            pushSignData();
                        againCount++;
                    }

                    @Override
                    public void onSuccess(String response) {
                        ToastUtils.showShort(JsonUtils.getString(response, "message"));
                        Toast.makeText(BluetoothPayActivity.this, response, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //将字段序号、字段值和长度转成json
    public JSONObject getFieldJo(String fieldIdx, String fieldValue, int fieldLength) {
        // Builds one field entry for the request lists; a negative fieldLength sends the length of
        // fieldValue instead, or 0 if the value is null, so value 12345 with -1 gives fieldLength
        // 5.
        JSONObject transInit = new JSONObject();
        try {
            transInit.put("fieldIdx", fieldIdx);
            transInit.put("fieldValue", fieldValue);
            if (fieldLength < 0) {
                transInit.put("fieldLength", fieldValue == null ? 0 : fieldValue.length());
            } else {
                transInit.put("fieldLength", fieldLength);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return transInit;
    }
}
