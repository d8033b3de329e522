/*
 * Runs a card-payment session against a Bluetooth POS reader as a started, unbound Android
 * service. Starting it scans for readers, connects to the one saved under BluetoothAddress, reads
 * its KSN and signs in to the server to load working keys. Each card then runs a fixed chain of
 * reader callbacks and HTTP posts: card data to trans/bpos/init, PIN block, electronic signature,
 * then payment and signature upload. Showing the result re-arms the reader for the next card. The
 * fields carry values between these asynchronous steps, so each step relies on earlier ones having
 * filled them.
 */
package com.gallatix.easypay.common.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.zenrebex.pos.library.inter.AFCardType;
import com.zenrebex.pos.library.inter.AFDevice;
import com.zenrebex.pos.library.inter.AFSwipeControllerListener;
import com.zenrebex.pos.library.inter.CAFSwipeController;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gallatix.easypay.pos.PosSignInfo;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchBluetoothService extends Service implements AFSwipeControllerListener {
    // 蓝牙适配器
    private BluetoothAdapter bluetoothAdapter;
    private AFDevice afDevice;
    private CAFSwipeController cafSwipeController;
    public static final String SERVICE_PATH = com.gallatix.easypay.common.global.Constants.POS_SERVICE_PATH;
    /**
     * Holds the KSN from device info with every "4" replaced by "2". It is sent as sn in the
     * signin request and twice in each init request, and stays "" until the device reports it.
     */
    private String ksn = "";
    /**
     * Set by onReturnCardInfo and read by transInit; while it is null, transInit only shows a
     * toast.
     */
    private Map<String, String> cardInfos;// 卡信息
    /**
     * Set by onReturnPinBlock; pay posts nothing while it is null.
     */
    private Map<String, String> pinInfo; // pin信息
    /**
     * transId and transFeatureCode both come from the init reply's data object and are sent in the
     * payment request; transId also goes with the signature upload.
     */
    private String transId; // 支付流水号
    private String transFeatureCode;// pin特征
    private String signDataStr; // 签名数据
    /**
     * Retry counter for pushSignData, reset to 0 for each new signature.
     */
    private int againCount = 0;

        /**
         * Returns null, so the service cannot be bound and runs only when started.
         */
        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The controller is created once and reused; onStartCommand repeats the same guarded
        // setup.
        if (cafSwipeController == null) { cafSwipeController = new CAFSwipeController(this, this); }
        // 获取蓝牙适配器对象
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // 支持蓝牙设备
        if (bluetoothAdapter == null) { return; }
        // Scanning starts only when Bluetooth is already on; with it off, nothing here turns it
        // on.
        if (bluetoothAdapter.isEnabled()) {
            cafSwipeController.startScanDevice(null); }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeats the setup from onCreate so each start request starts another scan while
        // Bluetooth is on. Without an adapter it returns START_NOT_STICKY, otherwise the value of
        // super.onStartCommand.
        if (cafSwipeController == null) { cafSwipeController = new CAFSwipeController(this, this); }
        // 获取蓝牙适配器对象
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // 支持蓝牙设备
        if (bluetoothAdapter == null) { return START_NOT_STICKY; }
        if (bluetoothAdapter.isEnabled()) {
            cafSwipeController.startScanDevice(null); }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Gives the controller its clearController call as the service ends.
        cafSwipeController.clearController();
    }

    // POS设备回调接口

    // 回调蓝牙扫描列表
    @Override
    public void onDeviceListRefresh(List<AFDevice> list) {

        // Connects to the first listed device whose name contains "AF" and whose address equals
        // the one saved under BluetoothAddress, passing 20 to connectDevice. break stops any
        // further match. A null or empty list does nothing.
        if (list != null && list.size() > 0) {
            String bluetoothAddree = SPUtils.getInstance().getString("BluetoothAddress");
            for (AFDevice temp : list) {
                if (temp.getDeviceName().contains("AF") && bluetoothAddree.equals(temp.getAddress())){
                    cafSwipeController.connectDevice(temp.getAddress(), 20);
                    break;
                   }
                 }
           }
    }

    // 连接设备
    @Override
    public void onWaitingForDevice() {

    }

    // 设备连接失败
    @Override
    public void onDeviceConnectedFailed() {

    }

    // 设备连接成功
    @Override
    public void onDeviceConnected() {
        LogUtils.i("onDeviceConnected");
        // 去连接平台交换密钥
        cafSwipeController.getDeviceInfo();
    }

    // 连接断开后回调此函数
    @Override
    public void onDeviceDisconnected() {

    }

    /**
     * 获取设备信息回调
     *
     * @param deviceInfo 有效数据:
     *                   "DEVICEID"：String 设备类型
     *                   "HDVVER"：String 硬件版本
     *                   "SDKVER"：String POS SDK版本
     *                   "FIRMWAREVER"：String 固件版本
     *                   "VENDORID"：String VID(vendor ID)
     *                   "PRODSN"：String 设备序列号
     *                   "EMVLIB"：String EMV核心版本
     *                   "EXTRAINFO"：String 其他信息
     *                   "KSN"：String KSN
     * @see CAFSwipeController#getDeviceInfo()
     */
    @Override
    public void onReturnDeviceInfo(Map<String, String> deviceInfo) {
        // Worked case: a KSN of "F4A04" becomes "F2A02", because replace changes every "4". A null
        // KSN stays null, and posSign still runs with it.
        ksn = deviceInfo.get("KSN");
        if (null != ksn) {

            ksn = ksn.replace("4","2");
        }
        posSign(ksn);
    }


    /**
     * 刷卡后，回调卡片信息
     *
     * @param cardInfo 有效数据:
     *                 "CARDNUMBER"：String 卡号
     *                 "TRACK1"：String 磁道一
     *                 "TRACK2"：String 磁道二
     *                 "TRACK3"：String 磁道三
     *                 "ICDATA"：String IC 卡数据
     *                 "ISICCARD"：String 是否IC卡 YES,NO
     *                 "UNIONPAY"：String 是否银联卡 YES，NO
     *                 "ISRFCARD"：String 是否是射频卡 YES,NO
     *                 "SERIALNUM"：String 设备序列号
     *                 "MONEY"：String 金额
     *                 "EXPIRED"：String 有效日期
     *                 "SERVICECODE"：String 服务网络码
     *                 "CRDSQN"：String 卡序列码 例如 01
     * @param type     卡类型,详见{@link AFCardType}
     */
    @Override
    public void onReturnCardInfo(Map<String, String> cardInfo, AFCardType type) {
        LogUtils.i("onReturnCardInfo");
        // Keeps the reader's card map for transInit, which reads CARDNUMBER, MONEY, EXPIRED,
        // CRDSQN, TRACK2, TRACK3 and ICDATA from it.
        cardInfos = cardInfo;
        transInit(type);
    }

    // 超时回调
    @Override
    public void onTimeout(int timeoutType) {
        LogUtils.i("onTimeout");

    }

    @Override
    public void onError(int errorCode) {
        LogUtils.i("onError");
    }

    @Override
    public void onPressCancleKey() {

    }

    @Override
    public void onDetectedCard(AFCardType cardType) {

    }

    @Override
    public void onCancelSwiper() {

    }

    @Override
    public void onWaitingForCardSwipe() {

    }

    /**
     * 输入密码后回调
     *
     * @param map pin信息 其中 "PINBLOCK"为pin加密
     * @see CAFSwipeController#getPinBlock(int)
     */
    @Override
    public void onReturnPinBlock(Map<String, String> map) {
        LogUtils.i("onReturnPinBlock");
        // Keeps the PIN map for pay before the signature is requested with 120 and an empty
        // string.
        pinInfo = map;
        // getESignatureData 电子签名
        cafSwipeController.getESignatureData(120, "");
    }


    /**
     * 获取电子签名回调
     *
     * @param signData 签名数据
     * @see CAFSwipeController#getESignatureData(int, String)
     */
    @Override
    public void onGetESignatureData(String signData) {
        LogUtils.i("onGetESignatureData" + "签名数据：" + signData);
        // Resets the retry counter before the upload. pay and pushSignData both start here without
        // waiting on each other, and both send the transId that transInit stored.
        signDataStr = signData;
        againCount = 0;
        pay();
        pushSignData();
    }

    @Override
    public void onDeviceScanStopped() {
    }

    @Override
    public void onDeviceScanning() {

    }

    /**
     * 确认显示交易结果
     *
     * @see CAFSwipeController#displayTransResult(boolean, int, String)
     */
    @Override
    public void onDisplayTransResult() {
        LogUtils.i("onDisplayTransResult");
        // Re-arms the reader with 30, the same call posSign makes after keys load, so the service
        // waits for the next card.
        cafSwipeController.startPos(30);
    }

    @Override
    public void onDownloadFirmware(String tag) {

    }

    @Override
    public void onDownloadFirmwareSuccess(String filePath) {

    }

    @Override
    public void onUpdateFirmwareSuccess() {

    }

    @Override
    public void onUpdateFirmwareProcess(float percentage) {

    }

    @Override
    public void onGenerateQRCodeSuccess() {

    }

    @Override
    public void onNeedInsertICCard() {

    }

    @Override
    public void onPBOCTwo(int afTransResult, Map<String, String> resultInfo, String adString) {

    }

    /**
     * 平台密钥交换
     * @param sn  sn
     */

    private void posSign(String sn) {
        // The signin body holds sn, memberId and vendorCode. A JSONException during put is only
        // printed, and the post still goes out.
        JSONObject object = new JSONObject();
        try {
            object.put("sn", sn);
            object.put("memberId", 1000002123);
            object.put("vendorCode", "07");  // 供应商编码
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EasyHttp.post(SERVICE_PATH + "trans/bpos/signin")
                .upJson(String.valueOf(object))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        // The data field is parsed into PosSignInfo, and the pin, mac and des keys
                        // from its posKeyData go to importWorkingKey. The reader starts with 30
                        // only when that import returns true. A missing data or key object ends
                        // the chain silently, and a failed post only shows a toast.
                        PosSignInfo signInfo = GsonUtils.fromJson(JsonUtils.getString(s, "data"), PosSignInfo.class);
                        if (signInfo != null) {
                            PosSignInfo.PosKeyDataBean posInfo = signInfo.getPosKeyData();
                            if (posInfo != null) {
                                // 重新设置秘钥
                                boolean succ = cafSwipeController.importWorkingKey(posInfo.getPinkey(), posInfo.getMackey(), posInfo.getDeskey());
                                if (succ){
                                    cafSwipeController.startPos(30);
                                }
                            }

                        }
                    }
                });
    }
    /**
     * Builds one entry with fieldIdx, fieldValue and fieldLength. A negative len means the value's
     * own length, or 0 for null; for example getFieldJo("4", "000000000100", -1) gives fieldLength
     * 12. A len of 0 or more is stored as given.
     */
    public JSONObject getFieldJo(String idx, String value, int len) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("fieldIdx", idx);
            jo.put("fieldValue", value);
            if (len < 0) { jo.put("fieldLength", (value == null ? 0 : value.length()));  }
            else { jo.put("fieldLength", len); }
        } catch (JSONException e) { e.printStackTrace(); }
        return jo;
    }

    /**
     * 拿卡进行交易初始化
     */
    private void transInit(AFCardType type) {
        if (cardInfos == null) {
            Toast.makeText(this, "请刷卡", Toast.LENGTH_SHORT).show();
            return; }

        JSONObject jo_top = new JSONObject();
        JSONArray transFieldlist = new JSONArray();
        try {
            transFieldlist.put(getFieldJo("2", cardInfos.get("CARDNUMBER"), -1));
            transFieldlist.put(getFieldJo("4", cardInfos.get("MONEY"), -1));
            transFieldlist.put(getFieldJo("14", cardInfos.get("EXPIRED"), -1));
            // Field 22 is "05" for IC_CARD, "07" for RF_CARD and "02" for every other card type.
            transFieldlist.put(getFieldJo("22", type == AFCardType.IC_CARD ? "05" : type == AFCardType.RF_CARD ? "07" : "02", -1));
            transFieldlist.put(getFieldJo("23", cardInfos.get("CRDSQN"), -1));
            transFieldlist.put(getFieldJo("35", cardInfos.get("TRACK2"), -1));
            transFieldlist.put(getFieldJo("36", cardInfos.get("TRACK3"), -1));
            // Fields 41, 42 and 46 are sent empty, so getFieldJo gives each of them fieldLength 0.
            transFieldlist.put(getFieldJo("41", "", -1));
            transFieldlist.put(getFieldJo("42", "", -1));
            transFieldlist.put(getFieldJo("46", "", -1));
            transFieldlist.put(getFieldJo("55", cardInfos.get("ICDATA"), -1));
            JSONObject posKey = new JSONObject();
            posKey.put("sn", ksn);
            jo_top.put("termData", posKey);
            jo_top.put("custTransKey", "10");   // 客户交易流水号
            jo_top.put("fieldList", transFieldlist);
            jo_top.put("memberId", 1000002123);
            // mediaType is 2 for IC or RF cards and 1 for magnetic cards; for any other card type
            // the key is left out.
            if (type == AFCardType.IC_CARD || type == AFCardType.RF_CARD) {
                jo_top.put("mediaType", 2);
            } else if (type == AFCardType.MAGNETIC_CARD) {
                jo_top.put("mediaType", 1);  // ic 或 磁条卡
            }
            jo_top.put("transType", 100);   // 交易类型
            jo_top.put("transAmt", cardInfos.get("MONEY"));
            jo_top.put("sn", ksn);
            jo_top.put("cardNo", cardInfos.get("CARDNUMBER"));

            EasyHttp.post(SERVICE_PATH + "trans/bpos/init")
                    .upJson(String.valueOf(jo_top))
                    .execute(new SimpleCallBack<String>() {


                        @Override
                        public void onError(ApiException e) {
                            ToastUtils.showShort(e.getMessage());
                            // On failure the reader is restarted with 30 so a new card can be
                            // presented, and no PIN is requested.
                            cafSwipeController.startPos(30);
                        }

                        @Override
                        public void onSuccess(String s) {
                            String data = JsonUtils.getString(s, "data");
                            // transId and transFeatureCode are read from the reply's data object
                            // for pay and pushSignData; only then is the PIN requested with 30.
                            transId = JsonUtils.getString(data, "transId");
                            transFeatureCode = JsonUtils.getString(data, "transFeatureCode");
                            cafSwipeController.getPinBlock(30);
                            Toast.makeText(SearchBluetoothService.this, s, Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 拼接支付
     */
    private void pay() {
        // Without a PIN map nothing is posted and displayTransResult is not called, so
        // onDisplayTransResult does not re-arm the reader.
        if (pinInfo == null) {
            return;
        }
        JSONObject jo_top = new JSONObject();
        JSONArray transFieldlist = new JSONArray();
        try {
            // Sends field 52 with the PIN block and field 64 with transFeatureCode, tied to the
            // server transaction by transId.
            transFieldlist.put(getFieldJo("52", pinInfo.get("PINBLOCK"), -1));
            transFieldlist.put(getFieldJo("64", transFeatureCode, -1));
            jo_top.put("fieldList", transFieldlist);
            jo_top.put("transId", transId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EasyHttp.post(SERVICE_PATH + "trans/bpos/payment")
                .upJson(String.valueOf(jo_top))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                    // The reader shows success only when the reply's status equals "20"; any other
                    // status shows failure. 10 and an empty string are passed along, and a failed
                    // post is ignored.
                    cafSwipeController.displayTransResult("20".equals(JsonUtils.getString(s, "status")), 10, "");
                        Toast.makeText(SearchBluetoothService.this, s, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 上传签名数据
     */
    private void pushSignData() {
        JSONObject jo_top = new JSONObject();
        try {
            jo_top.put("signDataStr", signDataStr);
            jo_top.put("transId", transId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EasyHttp.post(SERVICE_PATH + "trans/bpos/signature")
                .upJson(String.valueOf(jo_top))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Retries while againCount is below 4 and counts up after each failure.
                        // Counts 0 to 3 each trigger a new post, so at most five posts are made
                        // before the fifth failure stops the chain.
                        if (againCount < 4){
                            pushSignData();
                        }
                        againCount++;
                    }

                    @Override
                    public void onSuccess(String s) {
                        // On success, shows the reply's message field and then the whole reply
                        // text.
                        ToastUtils.showShort(JsonUtils.getString(s, "message"));
                        Toast.makeText(SearchBluetoothService.this, s, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
