/*
 * Screen that collects a settlement bank card, made up of the holder name, card number, issuing
 * bank and a card photo, and submits it through AddCardPresenter. The number and photo come from
 * one of two modes held in pageType. Mode 0 opens an OCR screen chosen by the OCR channel, and
 * mode 1 picks or captures a photo; their results arrive in onActivityResult. The bank is found by
 * looking up the card number, with a bank picker as fallback whose choice also returns through
 * onActivityResult. When the card is added, the screen either returns RESULT_OK in the change flow
 * or moves on to the next setup screen.
 */
package com.gallatix.easypay.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.bar.OnTitleBarListener;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity;
import com.gallatix.easypay.common.bean.BankListBean;
import com.gallatix.easypay.common.bean.QueryBankBean;
import com.gallatix.easypay.common.bean.UserInfo;
import com.gallatix.easypay.common.bean.ocr.OCRTWOMODLE;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.global.UserAuthUtils;
import com.gallatix.easypay.common.model.UploadImageModelImpl;
import com.gallatix.easypay.common.utils.SDialogClickListener;
import com.gallatix.easypay.common.utils.SImageUtils;
import com.gallatix.easypay.common.utils.SUiUtils;
import com.gallatix.easypay.common.utils.SUtils;
import com.gallatix.easypay.common.utils.SuperCerticationUtils;
import com.gallatix.easypay.my.activity.SandOcrIDActivity;
import com.gallatix.easypay.my.contract.AddCardContract;
import com.gallatix.easypay.my.model.AddCardModelImpl;
import com.gallatix.easypay.my.presenter.AddCardPresenter;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.zhihu.matisse.Matisse;

import java.io.Serializable;
import java.util.List;

/**
 * AddCardActivity 分为两个模式：
 * 1,扫描模式。
 * 2，直接绑定页面。
 */

public class AddCardActivity extends BaseActivity implements AddCardContract.View {

    @BindView(R.id.bank_number_et)
    EditText         bankNumberEt;
    @BindView(R.id.submit_btn)
    Button           submitBtn;
    @BindView(R.id.change_way_tv)
    TextView         changeWayTv;
    @BindView(R.id.bottom_tips_tv)
    TextView         bottomTipsTv;
    @BindView(R.id.scan_box_iv)
    ImageView        scanBoxIv;
    @BindView(R.id.line_view)
    View             lineView;
    @BindView(R.id.account_name_et)
    EditText accountNameEt;
    @BindView(R.id.iv_save_bank_name)
    TextView iv_save_bank_name;

    /**
     * Card photo taken from whichever source returned last; submission is refused while it is
     * null.
     */
    private Bitmap          mBankBitmap;
    /**
     * 0 means OCR mode with the switch link shown, and 1 means photo pick or capture mode;
     * setupView redraws the page from it.
     */
    private int pageType;

    private final static int OCR_CARD_REQUEST_CODE = 10;
    private final static int LOCAL_CARD_REQUEST_CODE = 20;
    private static final int    SAND_OCR_CARD_REQUEST_CODE = 30;
    /**
     * Request code for the bank picker, 0x0100 = 256, so it cannot clash with the 10, 20 and 30
     * codes above.
     */
    private static final int RESULT_BANK_LIST = 0x0100;
    private AddCardPresenter addCardPresenter;
    /**
     * Bank code taken from the lookup or the picker. It is reset to null on every new lookup and
     * must be non-empty before submitting.
     */
    private String orgNo;
    private boolean isModify;
    /**
     * Empty until a bank lookup succeeds. A non-empty orgNo can only come after such a lookup, so
     * by submit time this holds "00" or "01".
     */
    private String isChange = "";

    private String ocrChannel; //OCR 使用通道

    @Override
    protected int bindLayout() {
        return R.layout.activity_add_card;
    }


    @Override
    protected void initView() {

        ocrChannel = UserAuthUtils.getOcrChannel();
        // Runs before the extras are read, so an extras "type" value replaces the pageType set
        // here.
        switchOcrChannels();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt returns 0 when "type" is absent, so any extras bundle resets pageType unless
            // it carries the key.
            pageType = extras.getInt("type");
            isModify = extras.getBoolean("isModify", false);
        }
        // Title depends on whether the card is being changed or added
        if (isModify) {
            titleBar.setTitle(R.string.change_settlement_card);
        } else {
            titleBar.setTitle(R.string.add_settlement_card);
        }

        // Pre write the name of the member
        UserInfo userInfo = GlobalData.getInstance().getUserInfo();
        if (userInfo != null) {
            // The name is locked to the logged-in user's real name; without user info the field
            // stays editable and empty.
            accountNameEt.setEnabled(false);
            accountNameEt.setText(userInfo.getRealName());
        }
        addCardPresenter = new AddCardPresenter(UploadImageModelImpl.getInstance(),
                AddCardModelImpl.getInstance(), this);
    }

    private void switchOcrChannels() {
        Log.d(TAG, "ocrChannel:" + ocrChannel);
        // The "camera" channel forces photo mode and hides the switch link, so this user never
        // reaches the OCR screens.
        if(!TextUtils.isEmpty(ocrChannel)&&"camera".equals(ocrChannel)){
            changeWayTv.setVisibility(View.GONE);
            pageType = 1;
            setupView();
        }else{
            // 默认 0
            changeWayTv.setVisibility(View.VISIBLE);
            pageType = 0;
        }
    }

    @Override
    public void setBarListener() {
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                if (SUtils.isFastClick()) {
                    return;
                }
                // Back closes the screen in the camera channel and in OCR mode; in photo mode
                // reached through the switch link it returns to OCR mode instead.
                if(!TextUtils.isEmpty(ocrChannel)&&"camera".equals(ocrChannel)){
                    finish();
                }else if (pageType == 0) {
                    finish();
                } else {
                    pageType = 0;
                    setupView();
                }
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
    }


    @OnClick({R.id.change_way_tv, R.id.submit_btn, R.id.scan_box_iv ,R.id.iv_save_bank_name})
    public void onViewClicked(View view) {
        // Drops rapid repeat taps before any branch runs.
        if (SUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {


            case R.id.submit_btn:
                startSubmitCard();
                break;

            case R.id.scan_box_iv:
                // Scanning the card
                requestPermission();
                break;
            case R.id.iv_save_bank_name:
                String bank_num = bankNumberEt.getText().toString();
                if (TextUtils.isEmpty(bank_num)){
                    ToastUtils.showShort(R.string.please_input_bank_card_number);
                    return;
                }
                // The result comes back in queryBankByCardNoSuccess, which fills in the bank or
                // opens the bank picker.
                addCardPresenter.queryBankByCardNo(bank_num);
                break;

            case R.id.change_way_tv:
                // Photo mode; the next tap on the scan box goes to the image picker instead of
                // OCR.
                pageType = 1;
                setupView();
                break;

            default:
                break;
        }
    }


    /**
     * Refresh page
     */
    private void setupView() {
        // Mode 1 hides the switch link, divider and tips and shows the plain scan box; mode 0
        // restores them with the OCR scan box image.
        if (pageType == 1) {
            changeWayTv.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            scanBoxIv.setImageResource(R.mipmap.scan_box_icon);
            bottomTipsTv.setVisibility(View.GONE);
        } else {
            changeWayTv.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            bottomTipsTv.setVisibility(View.VISIBLE);
            scanBoxIv.setImageResource(R.mipmap.ocr_scan_box_icon);
        }
    }

    /**
     * Last confirmation,submit the data
     */
    private void startSubmitCard() {

        String name = accountNameEt.getText().toString();
        String bankNumber = bankNumberEt.getText().toString();
        // The checks run in this order: name, number, bank, photo. The first missing one shows its
        // toast and stops the submit.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(R.string.please_input_name);
            return;
        }
        if (TextUtils.isEmpty(bankNumber)) {
            ToastUtils.showShort(R.string.please_input_bank_card_number);
            return;
        }
        if (TextUtils.isEmpty(orgNo)) {
            ToastUtils.showShort(R.string.please_select_bank_card_name);
            return;
        }
        if (mBankBitmap == null) {
            ToastUtils.showShort(R.string.please_upload_bank_card_image);
            return;
        }
        // Quality 100 keeps the full JPEG quality of the photo.
        byte[] bytesBitmap = ImageUtils.bitmap2Bytes(mBankBitmap, Bitmap.CompressFormat.JPEG, 100);

        showLoading("正在提交");
        // Both requests are handed to the presenter one after the other. uploadBankCardSuccess
        // does nothing, so only addCardSuccess closes the loading dialog and the screen.
        addCardPresenter.uploadBankCard(bytesBitmap, null);
        addCardPresenter.addBankCard(name, bankNumber, orgNo,isChange);
    }

    /**
     * Rights management
     */
    private void requestPermission() {
        // Camera and storage permissions are needed both for OCR capture and for picking or taking
        // a photo.
        AndPermission.with(this)
                .runtime()
                .permission(Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE)
                .rationale((context, data, executor) ->
                        SUiUtils.showOkCancelDialog(context, R.string.warm_tips_title,
                                context.getString(R.string.message_permission_rationale,
                                        TextUtils.join("\n", Permission.transformText(context, data))),
                                R.string.confirm, new SDialogClickListener() {
                                    @Override
                                    public void onNegativeClick() {
                                        executor.cancel();
                                    }

                                    @Override
                                    public void onPositiveClick() {
                                        // The rationale dialog decides whether the system
                                        // permission request goes ahead or is cancelled.
                                        executor.execute();
                                    }
                                }))
                .onGranted(permissions -> {
                    // pageType is read when the grant arrives, so mode 0 goes to an OCR screen and
                    // mode 1 goes to the picker with LOCAL_CARD_REQUEST_CODE.
                    if (pageType == 0) {
                        switchOcrMode();
                    } else {
                        SImageUtils.goSelectImageAndCapture(this, LOCAL_CARD_REQUEST_CODE);
                    }
                })
                .onDenied(permissions -> {
                    // A settings dialog appears only for permissions denied with "don't ask
                    // again"; an ordinary denial does nothing.
                    if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
                        SUiUtils.showSettingDialog(this, permissions);
                    }
                })
                .start();
    }

    /*切换OCR模式*/
    private void switchOcrMode() {
        // "sand" and "hh" pick the OCR screen, and any other non-empty channel does nothing. An
        // empty channel shows a one-button dialog asking the user to log out and log in again, and
        // pressing it does nothing.
        if (!TextUtils.isEmpty(ocrChannel)){
            if ("sand".equals(ocrChannel)){
                goSandBank();
            } else if("hh".equals(ocrChannel)){
                getOcrPage();
            }
        }else {
            SUiUtils.showOnlyOkDialog(this,
                    "提示",
                    "请退出后重新登录",
                    "确定",
                    new SDialogClickListener() {
                        @Override
                        public void onNegativeClick() {
                        }
                        @Override
                        public void onPositiveClick() {

                        }
                    });
        }
    }

    private void goSandBank() {
        Intent intent = new Intent(AddCardActivity.this, SandOcrIDActivity.class);
        // Type "2" is a string extra here, the same value getOcrPage passes for bank cards.
        intent.putExtra("type","2");
        startActivityForResult(intent, SAND_OCR_CARD_REQUEST_CODE);
    }

    /**
     * 打开OCR页面，类型 2 银行卡
     */
    private void getOcrPage() {
        SUtils.goOcrAc(AddCardActivity.this, "2", OCR_CARD_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is also the value of RESULT_CANCELED, so a cancelled screen with no data falls into
        // this branch and is skipped by the data check.
        if (resultCode == 0) {
            // OCR 识别结果以 resultCode 0 返回
            if (requestCode == OCR_CARD_REQUEST_CODE && data != null) {
                String key = data.getStringExtra("data");
                String imgPath = data.getStringExtra("path");
                // The "data" extra is JSON parsed into OCRTWOMODLE, and its number fills the card
                // field with the cursor moved to the end.
                OCRTWOMODLE ocrtwomodle = GsonUtils.fromJson(key, OCRTWOMODLE.class);
                mBankBitmap=BitmapFactory.decodeFile(imgPath);
                scanBoxIv.setImageBitmap(mBankBitmap);
                bankNumberEt.setText(ocrtwomodle.getNumber());
                bankNumberEt.setSelection(bankNumberEt.getText().toString().length());
            }
        } else if (1 == resultCode) {
            // Any screen that returns result code 1 shows the text of its "err" extra.
            if (data !=null){
                Toast.makeText(AddCardActivity.this, data.getStringExtra("err"), Toast.LENGTH_SHORT).show();//错误回调
            }
        } else if (RESULT_OK == resultCode) {
            if (requestCode == LOCAL_CARD_REQUEST_CODE){
                if (data == null) {
                    return;
                }
                List<Uri> selected = Matisse.obtainResult(data);
                // Only the first selected image is used; an empty selection shows a toast and
                // keeps the previous photo.
                if (selected != null && selected.size() > 0) {
                    mBankBitmap = SImageUtils.uri2Bitmap(this, selected.get(0));
                    scanBoxIv.setImageBitmap(mBankBitmap);
                } else {
                    ToastUtils.showShort("照片获取失败，请重新选择");
                }
            }else if (requestCode == RESULT_BANK_LIST){
                // The picker returns the bank code and name; the label changes only when a name
                // comes back.
                orgNo = data.getStringExtra("orgNo");
                String bankName = data.getStringExtra("bankName");
                if (!TextUtils.isEmpty(bankName)){
                    iv_save_bank_name.setText(bankName);
                }
                Log.d(TAG, "onActivityResult:选择了银行卡名称。。");
            }else {
                // Any other request code with RESULT_OK, which includes
                // SAND_OCR_CARD_REQUEST_CODE, reads "cardNumber" and "path". The photo is decoded
                // from the path even when no card number was returned.
                if (data != null){
                    String cardNumber = data.getStringExtra("cardNumber");
                    String imgPath = data.getStringExtra("path");
                    if (!TextUtils.isEmpty(cardNumber)){
                        bankNumberEt.setText(cardNumber);
                        bankNumberEt.setSelection(bankNumberEt.getText().toString().length());
                    }
                    mBankBitmap = BitmapFactory.decodeFile(imgPath);
                    scanBoxIv.setImageBitmap(mBankBitmap);
                }
            }
        }
    }

    @Override
    protected void initData() {

    }
    @Override
    protected void initListener() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        addCardPresenter.unSubscribe();
    }

    @Override
    public void addCardSuccess(String msg) {
        dismissLoading();
        ToastUtils.showShort(R.string.submit_success);
        // In the change flow the caller gets RESULT_OK. Otherwise the next step is
        // AddMachinesActivity when the certification step is hidden and SuperCertificationActivity
        // when it is not, and this screen closes either way.
        if (isModify) {

            //Return the page directly
            setResult(RESULT_OK);
            finish();
        } else {

            if (SuperCerticationUtils.isHideSuperCertication()) {
                skipActivity(AddMachinesActivity.class);
            } else {
                skipActivity(SuperCertificationActivity.class);
            }
            finish();
        }
    }

    @Override
    public void uploadBankCardSuccess(String message) {

    }

    @Override
    public void queryBankByCardNoSuccess(QueryBankBean bean) {

        // The previous bank name and code are cleared first, so a lookup without a name leaves the
        // label blank and the bank to be picked.
        iv_save_bank_name.setText("");
        orgNo = null;
        // name and bankNumber are read here but not used in this method.
        String name = accountNameEt.getText().toString();
        String bankNumber = bankNumberEt.getText().toString();
        // "01" marks a card change and "00" a new card; the value is passed to addBankCard on
        // submit.
        if (isModify){
            isChange = "01";
        }else {
            isChange = "00";
        }
        if (bean != null && !TextUtils.isEmpty(bean.getBankName())){
            iv_save_bank_name.setText(bean.getBankName());
            orgNo = bean.getOrgNo();
        }else {
            // With no bank name from the lookup, the full bank list is fetched with the fixed
            // argument "2166" and the user picks the bank.
            addCardPresenter.getBankList("2166");
        }
    }

    @Override
    public void getBankListSuccess(BankListBean bean) {
        Bundle bundle = new Bundle();
        // The cast needs the list to be Serializable at runtime; the picker reads it under
        // "bank_list" and answers with RESULT_BANK_LIST.
        bundle.putSerializable("bank_list", (Serializable) bean.getBankList());
        skipActivityForResult(SelectBankActivity.class,bundle,RESULT_BANK_LIST);
    }

    @Override
    public void setPresenter(AddCardContract.Presenter presenter) {
        // The cast ties this view to AddCardPresenter, so any other presenter implementation
        // throws ClassCastException here.
        addCardPresenter = (AddCardPresenter) presenter;
    }
}
