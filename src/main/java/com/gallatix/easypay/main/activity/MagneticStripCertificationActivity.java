/*
 * Collects a name, ID number, bank card number and, when the user is verifying someone else, a
 * phone number, then submits them for verification through FourEleAuthPresenter. The card number
 * can come from a scanner screen or from a picked photo, and the result of that launched screen
 * returns through onActivityResult. Submitting calls fourEleAuth. Certain error codes then lead to
 * a dialog offering to upload a card photo through uploadSuperBitmap, and a successful upload
 * finishes the screen with RESULT_OK. mBankBitmap holds the current card image between these
 * steps. isUpload tells showError that a failure came from an upload, so the held image is
 * dropped.
 */
package com.gallatix.easypay.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.KeyboardUtils;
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
import com.gallatix.easypay.main.contract.FourEleAuthContract;
import com.gallatix.easypay.main.model.FourEleAuthModelImpl;
import com.gallatix.easypay.main.presenter.FourEleAuthPresenter;
import com.gallatix.easypay.my.activity.SandOcrIDActivity;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.zhihu.matisse.Matisse;

import java.util.List;

/**
 * The presenter calls back into this class through fourEleAuthSuccess, uploadBankCardSuccess and
 * showError.
 */
public class MagneticStripCertificationActivity extends BaseActivity implements FourEleAuthContract.View {


    /**
     * When checked, the user is verifying their own details: name and ID are prefilled, and the
     * phone row is hidden and not required.
     */
    @BindView(R.id.is_me_switch)
    Switch isMeSwitch;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.identity_card_et)
    EditText identityCardEt;
    @BindView(R.id.bank_number_et)
    EditText bankNumberEt;
    @BindView(R.id.scan_iv)
    ImageView scanIv;
    @BindView(R.id.blank_view5)
    View blankView5;
    @BindView(R.id.phone_number_et)
    EditText phoneNumberEt;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.phone_number_tv)
    TextView phoneNumberTv;
    @BindView(R.id.bank_card_image_iv)
    ImageView bankCardImageIv;
    /**
     * The three request codes tell onActivityResult which screen returned: the photo picker (20),
     * the sand scanner (30) or the other scanner (10).
     */
    private static final int LOCAL_CARD_REQUEST_CODE = 20;
    private static final int SAND_OCR_CARD_REQUEST_CODE = 30;
    /**
     * This is the last card image taken from a scanner or the picker, and null when there is none;
     * the upload dialog reuses it instead of asking for a new photo.
     */
    private Bitmap mBankBitmap;
    public static final int OCR_CARD_REQUEST_CODE = 10;
    private FourEleAuthPresenter fourEleAuthPresenter;
    /**
     * The channel is read once in initView; the code compares it to "camera", "sand" and "hh".
     */
    private String ocrChannel;

    @Override
    protected int bindLayout() {
        return R.layout.activity_magnetic_strip_certification;
    }

    @Override
    protected void initView() {
        isMeSwitch.setChecked(true);
        // The switch was just set to checked, so the fields are filled to match that state.
        setMeInfo();
        ocrChannel = UserAuthUtils.getOcrChannel();
        switchOcrChannels();
        fourEleAuthPresenter = new FourEleAuthPresenter(UploadImageModelImpl.getInstance(), FourEleAuthModelImpl.getInstance(), this);
    }

    private void switchOcrChannels() {
        Log.d(TAG, "ocrChannel:" + ocrChannel);
        // "camera" hides the scan icon and leaves only the card photo button; any other value,
        // including empty, shows the icon.
        if (!TextUtils.isEmpty(ocrChannel) && "camera".equals(ocrChannel)) {
            scanIv.setVisibility(View.GONE);
        } else {
            scanIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        // Turning the switch off clears every field and shows the phone row; turning it on refills
        // from the user info. In both cases the held image is dropped, so a photo taken for one
        // identity is not uploaded with the other's details.
        isMeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                setMeInfo();
            } else {
                nameEt.setText("");
                identityCardEt.setText("");
                bankNumberEt.setText("");
                phoneNumberEt.setText("");
                mBankBitmap = null;
                bankCardImageIv.setImageResource(R.mipmap.bank_card_camera_icon);
                blankView5.setVisibility(View.VISIBLE);
                phoneNumberEt.setVisibility(View.VISIBLE);
                phoneNumberTv.setVisibility(View.VISIBLE);
            }
            mBankBitmap = null;
            bankCardImageIv.setImageResource(R.mipmap.bank_card_camera_icon);
        });
    }

    /**
     * If no user info is stored, name and ID keep their current text, but the card number is still
     * cleared and the phone row is still hidden.
     */
    private void setMeInfo() {
        UserInfo userInfo = GlobalData.getInstance().getUserInfo();
        if (userInfo != null) {
            nameEt.setText(userInfo.getRealName());
            // Puts the cursor after the prefilled name.
            nameEt.setSelection(userInfo.getRealName().length());
            identityCardEt.setText(userInfo.getIdentity());
        }
        bankNumberEt.setText("");
        blankView5.setVisibility(View.GONE);
        phoneNumberEt.setVisibility(View.GONE);
        phoneNumberTv.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.scan_iv, R.id.submit_btn, R.id.bank_card_image_iv})
    public void onViewClicked(View view) {
        // Repeated taps in quick succession are dropped before any action starts.
        if (SUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.scan_iv:
                // Type 0 opens a scanner after the permission grant; type 1 opens the photo
                // picker.
                requestPermission(0);
                break;
            case R.id.submit_btn:
                KeyboardUtils.hideSoftInput(view);
                startFourAuth();
                break;
            case R.id.bank_card_image_iv:
                requestPermission(1);
                break;
            default:
                break;
        }
    }

    /**
     * Asks for camera and storage permission. The rationale dialog continues the request only when
     * the user confirms. On grant, the type picks the next screen. On denial, a settings dialog
     * appears only if the permissions are permanently denied; otherwise nothing happens.
     */
    private void requestPermission(int type) {
        AndPermission.with(this)
                .runtime()
                .permission(Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE)
                .rationale((context, permissions, executor) -> {
                    SUiUtils.showOkCancelDialog(context, R.string.warm_tips_title, context.getString(R.string.message_permission_rationale, TextUtils.join("\n", Permission.transformText(context, permissions))), R.string.confirm, new SDialogClickListener() {
                        @Override
                        public void onPositiveClick() {
                            executor.execute();
                        }

                        @Override
                        public void onNegativeClick() {
                        }
                    });
                })
                .onGranted(permissions -> {
                    if (type == 0) {
                        switchOcrMode();
                    } else {
                        SImageUtils.goSelectImageAndCapture(MagneticStripCertificationActivity.this, LOCAL_CARD_REQUEST_CODE);
                    }
                })
                .onDenied(permissions -> {
                    if (AndPermission.hasAlwaysDeniedPermission(MagneticStripCertificationActivity.this, permissions)) {
                        SUiUtils.showSettingDialog(MagneticStripCertificationActivity.this, permissions);
                    }
                })
                .start();
    }

    /**
     * "sand" opens SandOcrIDActivity and "hh" opens the other scanner. An empty channel shows a
     * dialog asking the user to log out and back in. Any other non-empty value does nothing.
     */
    private void switchOcrMode() {
        if (!TextUtils.isEmpty(ocrChannel)) {
            if ("sand".equals(ocrChannel)) {
                goSandBank();
            } else if ("hh".equals(ocrChannel)) {
                SUtils.goOcrAc(MagneticStripCertificationActivity.this, "2", OCR_CARD_REQUEST_CODE);
            }
        } else {
            SUiUtils.showOnlyOkDialog(MagneticStripCertificationActivity.this, "提示", "请退出后重新登录", "确定", new SDialogClickListener() {
                @Override
                public void onPositiveClick() {

                }

                @Override
                public void onNegativeClick() {

                }
            });
        }

    }

    private void goSandBank() {
        Intent intent = new Intent(this, SandOcrIDActivity.class);
        // This passes the same "2" type value that goOcrAc receives in switchOcrMode.
        intent.putExtra("type", "2");
        startActivityForResult(intent, SAND_OCR_CARD_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            // OCR results arrive with RESULT_CANCELED
            if (requestCode == OCR_CARD_REQUEST_CODE) {
                if (data != null) {
                    // The scanner returns JSON under "data" and an image file path under "path".
                    // Only the held bitmap is set here; the preview image is not changed.
                    String result = data.getStringExtra("data");
                    mBankBitmap = BitmapFactory.decodeFile(data.getStringExtra("path"));
                    OCRTWOMODLE ocrtwomodle = GsonUtils.fromJson(result, OCRTWOMODLE.class);
                    bankNumberEt.setText(ocrtwomodle.getNumber());
                }
            }
        } else if (1 == resultCode) {
            String err = null;
            if (data != null) {
                err = data.getStringExtra("err");
            }
            Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
        } else if (resultCode == RESULT_OK) {
            if (requestCode == LOCAL_CARD_REQUEST_CODE) {
                if (data != null) {
                    // Only the first picked image is used. It is shown and uploaded at once,
                    // without waiting for submit.
                    List<Uri> uris = Matisse.obtainResult(data);
                    if (uris != null && uris.size() > 0) {
                        // 获取到照片地址，执行显示，上传等操作
                        mBankBitmap = SImageUtils.uri2Bitmap(this, uris.get(0));
                        bankCardImageIv.setImageBitmap(mBankBitmap);
                        uploadSuperBitmap();
                    } else {
                        ToastUtils.showShort("照片获取失败，请重新选择");
                    }
                } else {
                    ToastUtils.showShort("照片获取失败，请重新选择");
                }
            }
            // The sand scanner's card number replaces the field only when it is non-empty; its
            // image is always decoded and shown.
            if (requestCode == SAND_OCR_CARD_REQUEST_CODE) {
                if (data != null) {
                    String cardNumber = data.getStringExtra("cardNumber");
                    String imagePath = data.getStringExtra("path");
                    if (!TextUtils.isEmpty(cardNumber)) {
                        bankNumberEt.setText(cardNumber);
                    }
                    mBankBitmap = BitmapFactory.decodeFile(imagePath);
                    bankCardImageIv.setImageBitmap(mBankBitmap);
                }
            }
        }
    }

    /**
     * Checks name, ID and card number in that order, and the first empty one shows a toast and
     * stops. With the switch on, checktype is "7001" and the phone is sent empty. With it off,
     * checktype is empty and the phone is required. For example, switch off with the phone blank
     * stops at the phone toast, and nothing is sent.
     */
    private void startFourAuth() {
        String name = nameEt.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(R.string.please_input_name);
            return;
        }
        String identityCard = identityCardEt.getText().toString();
        if (TextUtils.isEmpty(identityCard)) {
            ToastUtils.showShort(R.string.please_input_id_number);
            return;
        }
        String bankCardNumber = bankNumberEt.getText().toString();
        if (TextUtils.isEmpty(bankCardNumber)) {
            ToastUtils.showShort(R.string.please_input_bank_card_number);
            return;
        }
        String phoneNumberStr;
        String checktype = "";
        if (isMeSwitch.isChecked()) {
            checktype = "7001";
            phoneNumberStr = "";
        } else {
            phoneNumberStr = phoneNumberEt.getText().toString();
            if (TextUtils.isEmpty(phoneNumberStr)) {
                ToastUtils.showShort(R.string.please_input_phone_number);
                return;
            }
        }
        // The loading shown here is hidden in showError on failure; on success the screen
        // finishes.
        showLoading("正在提交");
        fourEleAuthPresenter.fourEleAuth(checktype, name, identityCard, bankCardNumber, phoneNumberStr);
    }

    @Override
    public void fourEleAuthSuccess(String msg) {
        ToastUtils.showShort("认证成功");
        finish();
    }

    @Override
    public void showError(String msg) {
        hideProgressDialog();
        Log.d("showError:", msg);
        // A failed upload drops the held image, so the next upload dialog opens the picker instead
        // of resending the same picture.
        if (isUpload) {
            mBankBitmap = null;
            isUpload = false;
        }
        if (!TextUtils.isEmpty(msg)) {
            try {
                String code = msg.split("_")[0];
                if (!TextUtils.isEmpty(code)) {
                    switch (code) {
                        case "110023":
                        case "110024":
                        case "16021":
                            showUploadDialog(msg.split("_")[1]);
                            break;
                        default:
                            ToastUtils.showShort(msg);
                    }
                }
            } catch (Exception e) {
                ToastUtils.showShort(e.getMessage());
            }
        }

    }

    /**
     * 弹框显示，是否要切换到照片
     *
     * @param msg
     */
    public void showUploadDialog(String msg) {
        // Only self-verification offers an upload. Confirming resends the held image if there is
        // one; otherwise it asks permission and opens the picker. With the switch off, the message
        // is only shown.
        if (isMeSwitch.isChecked()) {
            SUiUtils.showOkCancelDialog(this, "提示", msg, "立即上传", new SDialogClickListener() {
                @Override
                public void onPositiveClick() {
                    if (mBankBitmap != null) {
                        uploadSuperBitmap();
                    } else {
                        requestPermission(1);
                    }
                }

                @Override
                public void onNegativeClick() {

                }
            });
        } else {
            SUiUtils.showOnlyOkDialog(this, "提示", msg, "确定", new SDialogClickListener() {
                @Override
                public void onPositiveClick() {

                }

                @Override
                public void onNegativeClick() {

                }
            });
        }

    }

    /**
     * Set by uploadSuperBitmap and cleared by showError, so showError can tell an upload failure
     * from a verification failure.
     */
    private boolean isUpload = false;

    /**
     * Compresses the held image to JPEG at quality 100 and sends it with the current field text.
     * Both callers shown reach this with mBankBitmap set: the picker result and the dialog's
     * non-null check.
     */
    public void uploadSuperBitmap() {
        byte[] bytes = ImageUtils.bitmap2Bytes(mBankBitmap, Bitmap.CompressFormat.JPEG, 100);
        showLoading("正在提交");
        isUpload = true;
        String name = nameEt.getText().toString();
        String identityCard = identityCardEt.getText().toString();
        String bankCardNumber = bankNumberEt.getText().toString();
        fourEleAuthPresenter.uploadBankCard(name, identityCard, bankCardNumber, bytes, null);
    }

    @Override
    public void uploadBankCardSuccess(String msg) {
        // Only the message "0000" closes the screen with RESULT_OK; any other value does nothing
        // here.
        if ("0000".equals(msg)) {
            dismissLoading();
            ToastUtils.showShort(msg);
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void setPresenter(FourEleAuthContract.Presenter presenter) {
        // Replaces the presenter created in initView, casting it to the concrete type.
        this.fourEleAuthPresenter = ((FourEleAuthPresenter) presenter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's subscriptions before dropping the reference.
        fourEleAuthPresenter.unSubscribe();
        fourEleAuthPresenter = null;
    }
}
