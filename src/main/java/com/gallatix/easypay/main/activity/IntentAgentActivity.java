/*
 * Runs an agent-application form screen with name, phone, province/city, remark and photo inputs,
 * whose three clickable views all go through onViewClicked. The province row opens a two-level
 * picker over provinceInfos and cityInfos, and the choice is written to provinceInfo, cityInfo and
 * the text of provinceTv. The photo view first asks for runtime permissions, then starts image
 * selection with LOCAL_CARD_REQUEST_CODE, and onActivityResult turns the first returned Uri into
 * mImageBitmap and shows it. The next button checks the form and posts a JSON body, while initView
 * only logs a GBK byte dump of a fixed string.
 */
package com.gallatix.easypay.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity;
import com.gallatix.easypay.common.bean.ProvinceInfo;
import com.gallatix.easypay.common.utils.SDialogClickListener;
import com.gallatix.easypay.common.utils.SImageUtils;
import com.gallatix.easypay.common.utils.SUiUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.zhihu.matisse.Matisse;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description ：意向代理页面
 */

public class IntentAgentActivity extends BaseActivity {

    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.mobile_phone_et)
    EditText mobilePhoneEt;
    @BindView(R.id.province_tv)
    TextView provinceTv;
    @BindView(R.id.select_province_rl)
    RelativeLayout selectProvinceRl;
    @BindView(R.id.remark_et)
    EditText remarkEt;
    @BindView(R.id.add_photo_iv)
    ImageView addPhotoIv;
    @BindView(R.id.next_btn)
    Button nextBtn;
    /**
     * Kept parallel to cityInfos: index i of cityInfos must hold the cities of province i, because
     * the picker callback reads cityInfos.get(options1).get(options2).
     */
    private List<ProvinceInfo> provinceInfos = new ArrayList<>();
    private List<List<ProvinceInfo.SubRegionsBean>> cityInfos = new ArrayList<>();

    private ProvinceInfo provinceInfo;//单个的省份
    private ProvinceInfo.SubRegionsBean cityInfo;//单个的城市
    private Bitmap mImageBitmap;//要上传图片的Bitmap
    /**
     * Matched in onActivityResult, so only results from the image selection started in
     * requestPermission are handled.
     */
    private static final int LOCAL_CARD_REQUEST_CODE = 10;//选择图片并相机，请求码

    @Override
    protected int bindLayout() {
        return R.layout.activity_intent_agent;
    }

    @Override
    protected void initView() {
        try {

            //一个汉字占两个字节（一个字节8位，两个字节含16个二进制位数）
            StringBuilder stringBuilder = new StringBuilder();
            // getBytes with a charset name throws UnsupportedEncodingException when the runtime
            // lacks that charset, and the catch below only prints it.
            byte[] bytes = "银行卡错100".getBytes("gbk");//指定编码格式后，将一个字符串分解为Byte数据
            for (int i = 0; i < bytes.length; i++) {

                //将每个字节分别转为二进制与十六进制字符串，十六进制结果拼接起来
                String stirng_2 = Integer.toBinaryString(bytes[i] & 0xFF);
                LogUtils.i("测试打印---" + stirng_2);

                // toHexString adds no leading zero, so a byte below 16 such as 0x0A becomes "a"
                // and adds a single character to stringBuilder.
                String stirng_16 = Integer.toHexString(bytes[i] & 0xFF);
                LogUtils.i("测试打印Str---" + stirng_16);

                stringBuilder.append(stirng_16.toUpperCase());

            }
            //使用工具类ConvertUtils将byte[]转为十六进制字符串，用于对比
            LogUtils.i("工具类转的---" + ConvertUtils.bytes2HexString(bytes));
            LogUtils.i(stringBuilder.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.select_province_rl, R.id.add_photo_iv, R.id.next_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_province_rl:
                //判断地址数据是否有值，有值显示选择器，没值提示用户
                if (provinceInfos == null || provinceInfos.size() <= 0) {
                    ToastUtils.showShort("网络异常，没有获取到数据");
                    return;
                }
                OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // options1 is the province index and options2 is the city index within
                        // that province; the size checks stop get() on an empty list.
                        if (provinceInfos.size() > 0)
                            provinceInfo = provinceInfos.get(options1);

                        if (cityInfos.size() > 0)
                            cityInfo = cityInfos.get(options1).get(options2);

                        // Text is set only when both levels resolved, as the plain concatenation
                        // of the two region names, e.g. "A" and "B" give "AB".
                        if (provinceInfo != null && cityInfo != null) {
                            provinceTv.setText(provinceInfo.getRegionName() + cityInfo.getRegionName());
                        }
                    }
                }).setCancelColor(ActivityCompat.getColor(this, R.color.font_black))
                        .setSubmitColor(ActivityCompat.getColor(this, R.color.font_red))
                        .build();
                // Passing both lists makes the picker show two linked wheels, with the second
                // wheel's entries taken from cityInfos at the first wheel's index.
                pickerView.setPicker(provinceInfos, cityInfos); //省份与城市两级选择
                pickerView.show();
                break;
            case R.id.add_photo_iv:
                requestPermission();
                break;
            case R.id.next_btn:
                submitInfo();
                break;
        }
    }

    /**
     * 提交各项信息
     */
    private void submitInfo() {
        // Checks run in order name, phone, province; the first empty one shows its toast and stops
        // the submit. The province check reads the text in provinceTv, not provinceInfo or
        // cityInfo.
        if (TextUtils.isEmpty(nameEt.getText().toString())) {
            ToastUtils.showShort(getString(R.string.please_input_name));
            return;
        } else if (TextUtils.isEmpty(mobilePhoneEt.getText().toString())) {
            ToastUtils.showShort(getString(R.string.please_input_phone_number));
            return;
        } else if (TextUtils.isEmpty(provinceTv.getText().toString())) {
            ToastUtils.showShort("请选择省份");
            return;
        }

        JSONObject jsonObject = new JSONObject();

        // upJson sends the serialized JSONObject as the POST body, and the outcome arrives later
        // in onError or onSuccess.
        EasyHttp.post("")
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String t) {

                    }
                });

    }


    /**
     * 权限申请
     */
    private void requestPermission() {
        // Asks for CAMERA and WRITE_EXTERNAL_STORAGE together; onGranted runs only when both are
        // granted.
        AndPermission.with(this)
                .runtime()
                .permission(Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE)
                .rationale((context, permissions, executor) -> {
                    // The rationale dialog lists the readable permission names one per line;
                    // confirm resumes the pending request through executor.execute and cancel ends
                    // it through executor.cancel.
                    SUiUtils.showOkCancelDialog(context, R.string.warm_tips_title, context.getString(R.string.message_permission_rationale,
                            TextUtils.join("\n", Permission.transformText(context, permissions))), R.string.confirm, new SDialogClickListener() {

                                @Override
                                public void onPositiveClick() {
                                    executor.execute();
                                }

                                @Override
                                public void onNegativeClick() {
                                    executor.cancel();
                                }
                            });
                })
                .onGranted(permissions -> {
                    SImageUtils.goSelectImageAndCapture(this, LOCAL_CARD_REQUEST_CODE);

                })
                .onDenied(permissions -> {
                    // The settings dialog appears only when a denied permission is marked as
                    // always denied; any other denial ends silently.
                    if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
                        SUiUtils.showSettingDialog(this, permissions);
                    }
                })
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result carrying LOCAL_CARD_REQUEST_CODE is handled; other codes fall
        // through to the superclass call alone.
        if (resultCode == RESULT_OK) {
            if (requestCode == LOCAL_CARD_REQUEST_CODE) {
                if (data != null) {// 处理图库上传图片
                    // Only the first selected Uri is used; null data and an empty or null list
                    // both give the same retry toast.
                    List<Uri> resultUri = Matisse.obtainResult(data);
                    if (resultUri != null && resultUri.size() > 0) {
                        // Each successful pick replaces the previous bitmap and the image shown in
                        // addPhotoIv.
                        mImageBitmap = SImageUtils.uri2Bitmap(this, resultUri.get(0));
                        addPhotoIv.setImageBitmap(mImageBitmap);
                    } else {
                        ToastUtils.showShort("照片获取失败，请重新选择");
                    }
                } else {
                    ToastUtils.showShort("照片获取失败，请重新选择");
                }
            }
        }
    }
}
