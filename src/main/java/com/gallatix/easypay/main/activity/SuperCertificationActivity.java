/*
 * Lets a user authenticate a credit card against the name and ID number held in the global user
 * info, then move on to the terminal list. The card number can be typed, or filled in by one of
 * two OCR screens chosen by the stored OCR channel, and the card photo can come from those screens
 * or from the Matisse picker; all of these return through onActivityResult. Submitting calls the
 * presenter's superAuth. Some error codes in showError open a dialog that uploads the card photo
 * through uploadBankCard, and mBankBitmap and isUpload carry state between that upload and its
 * callbacks. An "isSubmit" intent extra turns the screen into a read-only view of a card already
 * submitted.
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
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity;
import com.gallatix.easypay.common.bean.UserInfo;
import com.gallatix.easypay.common.bean.ocr.OCRTWOMODLE;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.global.UserAuthUtils;
import com.gallatix.easypay.common.model.UploadImageModelImpl;
import com.gallatix.easypay.common.utils.SDialogClickListener;
import com.gallatix.easypay.common.utils.SImageUtils;
import com.gallatix.easypay.common.utils.SUiUtils;
import com.gallatix.easypay.common.utils.SUtils;
import com.gallatix.easypay.main.contract.SuperAuthContract;
import com.gallatix.easypay.main.model.FourEleAuthModelImpl;
import com.gallatix.easypay.main.presenter.SuperAuthPresenter;
import com.gallatix.easypay.my.activity.SandOcrIDActivity;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.zhihu.matisse.Matisse;

import java.util.List;

public class SuperCertificationActivity extends BaseActivity implements SuperAuthContract.View {


    /**
     * Values passed to requestPermission that choose what runs once camera and storage are
     * granted: 0 opens an OCR screen and 1 opens the image picker.
     */
    public static final int OCR_PAGE_TYPE = 0;
    public static final int PHOTO_PAGE_TYPE = 1;
    @BindView(R.id.account_name_tv)
    TextView accountNameTv;
    @BindView(R.id.identity_card_number_tv)
    TextView identityCardNumberTv;
    @BindView(R.id.credit_card_number_tv)
    EditText creditCardNumberTv;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.scan_iv)
    ImageView scanIv;
    @BindView(R.id.bank_card_image_iv)
    ImageView bankCardImageIv;
    private SuperAuthPresenter superAuthPresenter;
    /**
     * True when the card was already submitted; the number field is then locked and the submit
     * button and scan icon stay hidden.
     */
    private boolean isSubmit = false;
    /**
     * Set by uploadSuperBitmap so that showError can tell a failed photo upload and drop
     * mBankBitmap; the next dialog confirm then asks for a new photo instead of resending the same
     * one.
     */
    private boolean isUpload = false;
    private String creditCard;
    /**
     * Last card photo, decoded from an OCR result file or the picker; showUploadDialog resends it
     * if it is still present.
     */
    private Bitmap mBankBitmap;
    /**
     * Each request code matches one branch in onActivityResult: the "hh" OCR screen, the image
     * picker and SandOcrIDActivity.
     */
    private static final int OCR_CARD_REQUEST_CODE = 10;
    private static final int LOCAL_CARD_REQUEST_CODE = 20;
    private static final int SAND_OCR_CARD_REQUEST_CODE = 30;
    /**
     * Read once in initView: "camera" hides the scan icon, "sand" and "hh" pick the OCR screen,
     * and an empty value makes a scan tap ask the user to sign in again.
     */
    private String ocrChannel;


    @Override
    protected int bindLayout() {
        return R.layout.activity_super_certification;
    }

    @Override
    protected void initView() {

        // Must be set before switchOcrChannels below, which reads it.
        ocrChannel = UserAuthUtils.getOcrChannel();

        superAuthPresenter = new SuperAuthPresenter(UploadImageModelImpl.getInstance(), FourEleAuthModelImpl.getInstance(), this);
        // With no extras isSubmit stays false and the submit button and scan icon keep their
        // layout visibility until switchOcrChannels runs.
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            isSubmit = bundle.getBoolean("isSubmit");
            if (isSubmit){
                creditCard = bundle.getString("creditCard");
                creditCardNumberTv.setText(creditCard);
                creditCardNumberTv.setEnabled(false);
                submitBtn.setVisibility(View.GONE);
                scanIv.setVisibility(View.GONE);
            }else {
                submitBtn.setVisibility(View.VISIBLE);
                scanIv.setVisibility(View.VISIBLE);
            }
        }
        Log.d(TAG, "isSubmit:"+isSubmit);
        // Name and ID are filled only from the global user info; when it is null both fields stay
        // empty and are sent empty by startAuth and uploadSuperBitmap.
        UserInfo userInfo = GlobalData.getInstance().getUserInfo();
        if (userInfo!=null){
            accountNameTv.setText(userInfo.getRealName());
            identityCardNumberTv.setText(userInfo.getIdentity());
        }


        // A submitted card keeps its scan icon hidden; otherwise the channel decides it.
        if (!isSubmit) {
            switchOcrChannels();
        }

    }

    /**
     * Only the exact value "camera" hides the scan icon; any other value, empty or null included,
     * shows it, so "sand" or "hh" leave it visible.
     */
    private void switchOcrChannels() {

        Log.d(TAG, "ocrChannel:" + ocrChannel);
        if (!TextUtils.isEmpty(ocrChannel)) {
            if ("camera".equals(ocrChannel)) {
                scanIv.setVisibility(View.GONE);
            } else {

                scanIv.setVisibility(View.VISIBLE);
            }
        } else {

            scanIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * The fast-click check comes before the switch, so a tap too soon after the previous one is
     * dropped for all four views; a tap on the ID number does nothing further.
     */
    @OnClick({R.id.identity_card_number_tv, R.id.submit_btn, R.id.bank_card_image_iv, R.id.scan_iv})
    public void onViewClicked(View view) {
        if (SUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.identity_card_number_tv:
                break;
            case R.id.submit_btn:
                startAuth();
                break;
            case R.id.scan_iv:
                requestPermission(OCR_PAGE_TYPE);
                break;
            case R.id.bank_card_image_iv:
                requestPermission(PHOTO_PAGE_TYPE);
                break;
        }
    }

    /**
     * Asks for camera and storage-write at runtime, with a rationale dialog whose buttons continue
     * or cancel the request. When granted, type 0 goes to switchOcrMode and any other value opens
     * the picker under LOCAL_CARD_REQUEST_CODE. When denied, only permissions denied for good lead
     * to the settings dialog; otherwise nothing happens.
     */
    private void requestPermission(int type) {
        AndPermission.with(this)
                .runtime()
                .permission(Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE)
                .rationale((context, permissions, executor) -> SUiUtils.showOkCancelDialog(context, R.string.warm_tips_title, context.getString(R.string.message_permission_rationale, TextUtils.join("\n", Permission.transformText(context, permissions))), R.string.confirm, new SDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        executor.execute();
                    }

                    @Override
                    public void onNegativeClick() {
                        executor.cancel();
                    }
                }))
                .onGranted(permissions -> {
                    if (type == OCR_PAGE_TYPE){
                        switchOcrMode();
                    }else {
                        SImageUtils.goSelectImageAndCapture(this,LOCAL_CARD_REQUEST_CODE);
                    }
                })
                .onDenied(permissions -> {
                    if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
                        SUiUtils.showSettingDialog(this, permissions);
                    }
                })
                .start();
    }

    /**
     * "sand" opens SandOcrIDActivity and "hh" opens the OCR screen through SUtils.goOcrAc; any
     * other non-empty value does nothing, and an empty channel shows a dialog whose buttons both
     * do nothing.
     */
    private void switchOcrMode(){
        if (!TextUtils.isEmpty(ocrChannel)){
            if ("sand".equals(ocrChannel)) {
                goSandBank();
            } else if ("hh".equals(ocrChannel)) {
                SUtils.goOcrAc(this, "2", OCR_CARD_REQUEST_CODE);
            }
        }else {
            SUiUtils.showOnlyOkDialog(this, "提示", "请退出后重新登录", "确定", new SDialogClickListener() {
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
        Intent intent = new Intent(SuperCertificationActivity.this, SandOcrIDActivity.class);
        // Same "2" type argument that the "hh" branch passes to SUtils.goOcrAc.
        intent.putExtra("type", "2");
        startActivityForResult(intent, SAND_OCR_CARD_REQUEST_CODE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The "hh" OCR returns its data under RESULT_CANCELED. Code 1 carries an "err" message for
        // any request code.
        if (resultCode == RESULT_CANCELED){
            // The parsed "number" overwrites the field with the cursor moved to its end, and the
            // photo at "path" is decoded and shown; unlike the picker branch, nothing is uploaded
            // here.
            if (requestCode == OCR_CARD_REQUEST_CODE && data != null){
                String ocrData = data.getStringExtra("data");
                String photo = data.getStringExtra("path");
                mBankBitmap = BitmapFactory.decodeFile(photo);
                bankCardImageIv.setImageBitmap(mBankBitmap);
                OCRTWOMODLE ocrResult = GsonUtils.fromJson(ocrData, OCRTWOMODLE.class);
                creditCardNumberTv.setText(ocrResult.getNumber());
                creditCardNumberTv.setSelection(creditCardNumberTv.getText().toString().length());
            }
        }else if (1==resultCode){
            String errStr = null;
            if (data!=null) {
                errStr = data.getStringExtra("err");
            }
            Toast.makeText(this, errStr, Toast.LENGTH_SHORT).show();
        }else if (RESULT_OK == resultCode){
            // Picker branch: only the first URI is used; its bitmap is shown and uploaded at once,
            // while an empty list or missing data only shows a toast.
            if (requestCode == LOCAL_CARD_REQUEST_CODE){
                if (data!=null){
                    List<Uri> uriList = Matisse.obtainResult(data);
                    if (uriList!=null&&uriList.size()>0){
                        Uri uri = uriList.get(0);
                        mBankBitmap = SImageUtils.uri2Bitmap(this,uri);
                        bankCardImageIv.setImageBitmap(mBankBitmap);
                        uploadSuperBitmap();
                    }else {
                        ToastUtils.showShort("照片获取失败，请重新选择");
                    }
                }else { ToastUtils.showShort("照片获取失败，请重新选择");}
            }
            // Sand branch: the card number replaces the field only when non-empty, so an empty
            // result keeps what was typed, while the photo at "path" is decoded and shown either
            // way.
            if (requestCode == SAND_OCR_CARD_REQUEST_CODE&&data!=null){
                String cardNumber = data.getStringExtra("cardNumber");
                String photoPath = data.getStringExtra("path");
                if (!TextUtils.isEmpty(cardNumber)){
                    creditCardNumberTv.setText(cardNumber);
                    creditCardNumberTv.setSelection(creditCardNumberTv.getText().toString().length());
                }
                mBankBitmap = BitmapFactory.decodeFile(photoPath);
                bankCardImageIv.setImageBitmap(mBankBitmap);

            }
        }

    }

    /**
     * Only the card number is checked for emptiness; name and ID go as shown in their text views,
     * and the mobile number comes from the global user info.
     */
    private void startAuth() {

        String creditCardStr = creditCardNumberTv.getText().toString();
        String realName = accountNameTv.getText().toString();
        String identityCard = identityCardNumberTv.getText().toString();
        if (TextUtils.isEmpty(creditCardStr)) {
            ToastUtils.showShort(R.string.please_input_credit_number);
            return;
        }
        superAuthPresenter.superAuth(realName,identityCard,creditCardStr,GlobalData.getInstance().getUserInfo().getMobile());
    }

    /**
     * Hides progress and, if the failure followed a photo upload, drops mBankBitmap and clears
     * isUpload. The text before the first underscore picks the case: "110023_some text" shows a
     * dialog with "some text", "16021_x" shows a dialog with a string resource, and "999_x"
     * matches no case and is toasted whole. Any exception raised in this handling is caught and
     * nothing is shown.
     */
    @Override
    public void showError(String error) {
        hideProgressDialog();
        if (isUpload){
            mBankBitmap = null;
            isUpload = false;
        }
        if (!TextUtils.isEmpty(error)) {
            try {
                // With no underscore the whole error text becomes the code.
                String errCode = error.split("_")[0];
                if (!TextUtils.isEmpty(errCode)) {
                    int errorCase = -1;
                    try {
                        switch (errCode) {
                            case "16021":
                                errorCase = 0;
                                break;
                            case "16027":
                                errorCase = 1;
                                break;
                            case "110023":
                                errorCase = 2;
                                break;
                            case "110024":
                                errorCase = 3;
                                break;
                        }
                    } catch (Exception e) {
                        errorCase = -1;
                    }

                    switch (errorCase) {
                        case 0:
                            showUploadDialog(getString(R.string.auth_fail_16021));
                            break;
                        case 1:
                            showUploadDialog(getString(R.string.auth_fail_16027));
                            break;
                        case 2:
                        case 3:
                            // For 110023 or 110024 with no underscore, the whole text is shown.
                            showUploadDialog(error.substring(error.indexOf("_") + 1));
                            break;
                        default:
                            ToastUtils.showShort(error);
                    }
                }
            } catch (Exception e) {

            }
        }

    }

    /**
     * Confirming resends the kept photo; with none kept it goes through requestPermission and the
     * picker, whose result branch in onActivityResult uploads after picking. Cancelling does
     * nothing.
     */
    public void showUploadDialog(String msg) {
        SUiUtils.showOkCancelDialog(this, "提示", msg, "立即上传", new SDialogClickListener() {
            @Override
            public void onPositiveClick() {
                if (mBankBitmap != null) {
                    uploadSuperBitmap();
                } else {
                    requestPermission(PHOTO_PAGE_TYPE);
                }
            }

            @Override
            public void onNegativeClick() {

            }
        });
    }

    /**
     * Compresses mBankBitmap to JPEG at quality 100 and sets isUpload before calling the
     * presenter, so an error callback can recognise an upload failure; the current field texts are
     * sent with the bytes and null as the last argument.
     */
    private void uploadSuperBitmap() {
        byte[] bytes = ImageUtils.bitmap2Bytes(mBankBitmap, Bitmap.CompressFormat.JPEG, 100);
        showLoading("正在提交");
        isUpload = true;
        String creditCardNumber = creditCardNumberTv.getText().toString();
        String realName = accountNameTv.getText().toString();
        String identityCard = identityCardNumberTv.getText().toString();
        superAuthPresenter.uploadBankCard(realName,identityCard,creditCardNumber,bytes,null);
    }

    /**
     * Marks the global user info as super-authenticated with "1" when it exists, then opens
     * TerminalInfoActivity and closes this screen.
     */
    @Override
    public void superAuthSuccess(String msg) {
        dismissLoading();
        UserInfo userInfo = GlobalData.getInstance().getUserInfo();
        if (userInfo != null) {
            userInfo.setIfSuperAuth("1");
        }
        ToastUtils.showShort(msg);
        skipActivity(TerminalInfoActivity.class);
        finish();
    }

    /**
     * Acts only when msg equals "0000": loading is dismissed, that same text is toasted, RESULT_OK
     * is set and the screen closes; any other value leaves the screen as it is.
     */
    @Override
    public void uploadBankCardSuccess(String msg) {
        if ("0000".equals(msg)) {
            dismissLoading();
            ToastUtils.showShort(msg);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void setPresenter(SuperAuthContract.Presenter presenter) {
        // Replaces the presenter built in initView; the cast throws ClassCastException for any
        // other Presenter implementation.
        superAuthPresenter = (SuperAuthPresenter) presenter;
    }
}
