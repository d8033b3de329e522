/*
 * Collects a user's name, 18-digit ID number and pictures of both sides of an ID card, either from
 * an OCR screen or from the image picker, then runs a chain of server checks before face
 * recognition. initView reads the OCR channel, and switchOcrChannels and setupView switch the
 * layout between the OCR page and the photo page. Image taps go through requestPermission, which
 * on grant opens the channel's OCR activity or the picker; onActivityResult then fills the fields
 * and the two card bitmaps. startRealName validates the input and starts a presenter callback
 * chain: front upload, back upload, number check, FaceRecognitionActivity, and finally
 * AddCardActivity if recognition passes.
 */
package com.gallatix.easypay.main.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.bar.OnTitleBarListener;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity;
import com.gallatix.easypay.common.bean.ocr.OCRONEMODLE;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.global.UserAuthUtils;
import com.gallatix.easypay.common.model.UploadImageModelImpl;
import com.gallatix.easypay.common.utils.SDialogClickListener;
import com.gallatix.easypay.common.utils.SImageUtils;
import com.gallatix.easypay.common.utils.SUiUtils;
import com.gallatix.easypay.common.utils.SUtils;
import com.gallatix.easypay.main.contract.RealNameContract;
import com.gallatix.easypay.main.model.RealNameModelImpl;
import com.gallatix.easypay.main.presenter.RealNamePresenter;
import com.gallatix.easypay.my.activity.SandOcrIDActivity;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.zhihu.matisse.Matisse;
import com.zhouyou.http.subsciber.IProgressDialog;

import java.util.List;

/**
 * Implements RealNameContract.View so the presenter can call back into each upload and validation
 * step; the bound view fields are filled by OCRRealNameActivity_ViewBinding.
 */
public class OCRRealNameActivity extends BaseActivity implements RealNameContract.View {

    @BindView(R.id.blank_view)
    View blankView;
    @BindView(R.id.top_tips_tv)
    TextView topTipsTv;
    @BindView(R.id.ocr_identity_card_front_iv)
    ImageView ocrIdentityCardFrontIv;
    @BindView(R.id.ocr_identity_card_reverse_iv)
    ImageView ocrIdentityCardReverseIv;
    @BindView(R.id.gray_line_view)
    View grayLineView;
    @BindView(R.id.input_tips_tv)
    TextView inputTipsTv;
    @BindView(R.id.name_blank_view)
    View nameBlankView;
    @BindView(R.id.number_blank_view)
    View numberBlankView;
    @BindView(R.id.bottom_tips_tv)
    TextView bottomTipsTv;
    @BindView(R.id.next_btn)
    Button nextBtn;
    @BindView(R.id.change_way_tv)
    TextView changeWayTv;
    @BindView(R.id.line_view)
    View lineView;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.identity_card_et)
    EditText identityCardEt;


    /**
     * Request codes 10, 20, 30, 40 and 50 must stay distinct, because
     * onActivityResult tells the results apart by these values alone.
     */
    public final static int OCR_PAGE_TYPE = 0;//OCR识别
    public final static int PHOTO_PAGE_TYPE = 1;//拍照
    public final static int OCR_FRONT_REQUEST_CODE = 10;//身份证正面相机请求码
    public final static int OCR_REVERSE_REQUEST_CODE = 20;//身份证反面相机请求码
    public final static int LOCAL_FRONT_REQUEST_CODE = 30;//身份证正面相册请求码
    public final static int LOCAL_REVERSE_REQUEST_CODE = 40;//身份证反面相册请求码
    public final static int FACE_RECOGNITION_REQUEST_CODE = 50;//人脸识别请求码


    private RealNamePresenter realNamePresenter;
    /**
     * Both bitmaps stay null until a picture result arrives, and setupView sets them back to null;
     * startRealName refuses to continue while either one is null.
     */
    private Bitmap mCameraApertureFrontBitmap;//身份证正面图片
    private Bitmap mCameraApertureReverseBitmap;//身份证反面图片
    /**
     * Holds OCR_PAGE_TYPE or PHOTO_PAGE_TYPE. It decides the layout in setupView and, when a
     * permission is granted, whether a tap opens OCR or the image picker.
     */
    private int pageType;
    /**
     * Created lazily by mProgressDialog on the first getDialog call and reused after that.
     */
    private ProgressDialog dialog;
    /**
     * Channel value from UserAuthUtils: "camera" forces the photo page, "sand" and "hh" select an
     * OCR activity, and an empty value means OCR cannot start.
     */
    private String ocrChannel;

    /**
     * Returns the one shared dialog, a horizontal bar whose maximum of 100 means progress values
     * run from 0 to 100.
     */
    private IProgressDialog mProgressDialog = new IProgressDialog() {
        @Override
        public Dialog getDialog() {
            if (dialog == null) {
                dialog = new ProgressDialog(OCRRealNameActivity.this);
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                dialog.setMessage("正在上传...");
                dialog.setTitle("文件上传");
                dialog.setMax(100);
            }
            return dialog;
        }
    };


    /**
     * The expiry part of the card's validity period, taken from the reverse-side OCR result and
     * passed on to FaceRecognitionActivity; it stays empty if no reverse result was parsed.
     */
    private String validDate = "";


    @Override
    protected int bindLayout() {
        return R.layout.activity_ocrreal_name;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        // Defaults to OCR mode when there are no extras. The "type" extra is read, but
        // switchOcrChannels then overwrites pageType in both of its branches.
        pageType = OCR_PAGE_TYPE;
        if (bundle != null) {
            pageType = bundle.getInt("type");
        }
        ocrChannel = UserAuthUtils.getOcrChannel();
        switchOcrChannels();
    }


    /**
     * 根据不同的channel 显示不同的识别界面
     */
    private void switchOcrChannels() {
        // Any channel other than "camera", including none, keeps the OCR page and shows the switch
        // link. setupView is not called on this branch, so the OCR page keeps the layout as
        // inflated.
        if (TextUtils.isEmpty(ocrChannel) || (!"camera".equals(ocrChannel))) {
            changeWayTv.setVisibility(View.VISIBLE);
            pageType = OCR_PAGE_TYPE;
        } else {
            changeWayTv.setVisibility(View.GONE);
            pageType = PHOTO_PAGE_TYPE;
            setupView();
        }
    }

    /**
     * 初始化各控件的显示，及部分变量的初始化，方便多次调用
     */
    private void setupView() {
        // Clearing both bitmaps and both fields means a mode switch throws away any images and
        // text already collected, so the user must supply them again.
        mCameraApertureFrontBitmap = null;
        mCameraApertureReverseBitmap = null;
        nameEt.setText("");
        identityCardEt.setText("");
        if (pageType == OCR_PAGE_TYPE) {
            inputTipsTv.setVisibility(View.GONE);
            changeWayTv.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            bottomTipsTv.setVisibility(View.VISIBLE);
            nameEt.setHint("");
            identityCardEt.setHint("");
            ocrIdentityCardFrontIv.setImageResource(R.mipmap.ocr_identity_card_front_icon);
            ocrIdentityCardReverseIv.setImageResource(R.mipmap.ocr_identity_card_reverse_icon);
        } else {
            inputTipsTv.setVisibility(View.VISIBLE);
            bottomTipsTv.setVisibility(View.GONE);
            nameEt.setHint(getString(R.string.please_input_name));
            identityCardEt.setHint(getString(R.string.please_input_id_number));
            ocrIdentityCardFrontIv.setImageResource(R.mipmap.photo_identity_card_front_icon);
            ocrIdentityCardReverseIv.setImageResource(R.mipmap.photo_identity_card_reverse_icon);
        }
    }

    @Override
    public void setBarListener() {
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                // On the "camera" channel the photo page is the only page, so back always closes
                // the screen. Otherwise, back from the photo page returns to the OCR page instead
                // of closing.
                if (!TextUtils.isEmpty(ocrChannel) && "camera".equals(ocrChannel)) {
                    finish();
                } else {
                    if (pageType == OCR_PAGE_TYPE) {
                        finish();
                    } else {
                        pageType = OCR_PAGE_TYPE;
                        setupView();
                    }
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

    @Override
    protected void initData() {
        // Gets the upload and real-name models as shared instances and this activity as its view.
        // startRealName and onDestroy both use this presenter.
        realNamePresenter = new RealNamePresenter(UploadImageModelImpl.getInstance(), RealNameModelImpl.getInstance(), this);
    }

    @Override
    protected void initListener() {
    }

    @OnClick({R.id.ocr_identity_card_front_iv, R.id.ocr_identity_card_reverse_iv, R.id.change_way_tv, R.id.next_btn})
    public void onViewClicked(View view) {
        // Drops taps that SUtils.isFastClick reports as too quick, so a double tap cannot start
        // two permission requests or two upload chains.
        if (SUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ocr_identity_card_front_iv://身份证正面
                // "0" marks the front and "1" the reverse. Each side passes its own OCR and album
                // request codes, so onActivityResult can tell which side and which source a result
                // came from.
                requestPermission("0",
                        OCR_FRONT_REQUEST_CODE, LOCAL_FRONT_REQUEST_CODE);
                break;
            case R.id.ocr_identity_card_reverse_iv://身份证反面
                requestPermission("1",
                        OCR_REVERSE_REQUEST_CODE, LOCAL_REVERSE_REQUEST_CODE);
                break;
            case R.id.next_btn://下一步
                startRealName();
                break;
            case R.id.change_way_tv://更改不同的识别方式
                if (pageType == PHOTO_PAGE_TYPE) {
                    pageType = OCR_PAGE_TYPE;
                } else {
                    pageType = PHOTO_PAGE_TYPE;
                }
                // Whichever way the mode flips, setupView resets the fields and images to match
                // the new page.
                setupView();
                break;
            default:
                break;
        }
    }


    /**
     * Checks in order: name present, number present, 18-digit ID format, front image, back image.
     * It stops with a toast at the first failure. Only the front image is uploaded here; the later
     * steps run from the presenter callbacks below.
     */
    private void startRealName() {
        String name = nameEt.getText().toString();
        String idNumber = identityCardEt.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(R.string.please_input_name);
            return;
        }
        if (TextUtils.isEmpty(idNumber)) {
            ToastUtils.showShort(R.string.please_input_id_number);
            return;
        }
        if (!RegexUtils.isIDCard18(idNumber)) {
            ToastUtils.showShort(R.string.please_input_right_id_card);
            return;
        }
        if (null == mCameraApertureFrontBitmap) {
            ToastUtils.showShort(R.string.please_upload_id_card_front);
            return;
        }
        if (null == mCameraApertureReverseBitmap) {
            ToastUtils.showShort(R.string.please_upload_id_card_reverse);
            return;
        }
        showLoading();
        // Compressed to JPEG at full quality 100 before upload.
        byte[] bytes = ImageUtils.bitmap2Bytes(mCameraApertureFrontBitmap, Bitmap.CompressFormat.JPEG, 100);
        realNamePresenter.uploadIdCardFront(bytes, null);
    }

    /**
     * 请求权限
     *
     * @param type             身份证正反面标识
     * @param ocrRequestCode   OCR请求码
     * @param albumRequestCode 相册请求码
     */

    private void requestPermission(String type, int ocrRequestCode, int albumRequestCode) {
        // Asks for camera and external storage write together; onGranted runs only when both are
        // granted.
        AndPermission.with(this)
                .runtime()
                .permission(Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE)
                .rationale((context, permissions, executor) ->
                        SUiUtils.showOkCancelDialog(context, R.string.warm_tips_title,
                                context.getString(R.string.message_permission_rationale,
                                        TextUtils.join("\n", Permission.transformText(context, permissions))),
                                R.string.confirm, new SDialogClickListener() {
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
                    // pageType is read when the grant arrives. The OCR page passes the OCR request
                    // code and the photo page passes the album code, so each result lands in a
                    // different case of onActivityResult.
                    if (pageType == OCR_PAGE_TYPE) {
                        switchOcrMode(type, ocrRequestCode);
                    } else {
                        SImageUtils.goSelectImageAndCapture(this, albumRequestCode);
                    }
                })
                .onDenied(permissions -> {
                    // Only permanently denied permissions lead to the settings dialog; a plain
                    // denial does nothing.
                    if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
                        SUiUtils.showSettingDialog(this, permissions);
                    }
                })
                .start();
    }

    /**
     * 判断走那个ocr
     *
     * @param type       传递给OCRAC标识身份证正反面
     * @param requestCode ocr识别码
     */
    private void switchOcrMode(String type, int requestCode) {

        // Only "sand" and "hh" launch a screen and any other non-empty value does nothing. A
        // missing channel shows a dialog asking the user to log in again.
        if (!TextUtils.isEmpty(ocrChannel)) {
            if ("sand".equals(ocrChannel)){//杉德OCR识别
                goSandCardPositive(type, requestCode);
            }else if ("hh".equals(ocrChannel)){//汇好OCR识别
                getOcrPage(type, requestCode);
            }
        } else {
            SUiUtils.showOnlyOkDialog(this,"提示","请退出后重新登录",
                    "确定", new SDialogClickListener() {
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
     * 杉德OCR
     *
     * @param type       传递给OCRAC标识身份证正反面
     * @param requestCode ocr识别码
     */
    private void goSandCardPositive(String type, int requestCode) {
        // The side flag travels in the "type" extra, and the result comes back under the given
        // request code.
        Intent intent = new Intent(this,SandOcrIDActivity.class);
        intent.putExtra("type",type);
        startActivityForResult(intent,requestCode);

    }

    /**
     * 汇好
     *
     * @param type       传递给OCRAC标识身份证正反面
     * @param requestCode ocr识别码
     */
    private void getOcrPage(String type, int requestCode) {
        SUtils.goOcrAc(this,type,requestCode);
    }

    /**
     * Three result codes are handled. RESULT_OK is read for every request code. RESULT_CANCELED is
     * also read for data from the two OCR codes, as a JSON "data" extra plus an image "path". Code
     * 1 is treated as a failure that carries an "err" message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent imageReturnIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnIntent);
        if (resultCode == Activity.RESULT_OK) {//result_ok
            switch (requestCode) {
                case OCR_FRONT_REQUEST_CODE://身份证正面OCR返回
                    if (imageReturnIntent != null) {

                        // The front OCR result supplies the number in "certid" and the name in
                        // "name"; the cursor is moved to the end of each field after it is filled.
                        String certNum = imageReturnIntent.getStringExtra("certid");
                        String name = imageReturnIntent.getStringExtra("name");
                        String frontPath = imageReturnIntent.getStringExtra("path");
                        ocrIdentityCardFrontIv.setImageBitmap(mCameraApertureFrontBitmap);
                        nameEt.setText(name);
                        nameEt.setSelection(nameEt.getText().length());
                        identityCardEt.setText(certNum);
                        identityCardEt.setSelection(identityCardEt.getText().length());
                        // The front bitmap is replaced only when a "path" extra is present;
                        // otherwise it keeps its previous value.
                        if (!TextUtils.isEmpty(frontPath)) {
                            mCameraApertureFrontBitmap = BitmapFactory.decodeFile(frontPath);
                            ocrIdentityCardFrontIv.setImageBitmap(mCameraApertureFrontBitmap);
                        }
                    }
                    break;
                case OCR_REVERSE_REQUEST_CODE://身份证反面OCR返回
                    if (imageReturnIntent != null) {
                        imageReturnIntent.getStringExtra("issueAuthority");
                        String timeSpan = imageReturnIntent.getStringExtra("vaildPriod");
                        String reversePath = imageReturnIntent.getStringExtra("path");
                        if (!TextUtils.isEmpty(timeSpan)) {

                            // For a period like "A.B-C.D", split gives "A.B" and "C.D", and the
                            // second part loses its dots to become "CD". With no dash, split[1]
                            // throws, the catch swallows it, and validDate keeps its old value.
                            String[] split = timeSpan.split("-");
                            if (split != null) {
                                try {
                                    if (split.length >= 1) {
                                        validDate = split[1].replace(".", "");
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                        // The reverse bitmap is decoded from the returned file path only when one
                        // is given.
                        if (!TextUtils.isEmpty(reversePath)) {
                            mCameraApertureReverseBitmap = BitmapFactory.decodeFile(reversePath);
                            ocrIdentityCardReverseIv.setImageBitmap(mCameraApertureReverseBitmap);
                        }
                    }
                    break;
                case LOCAL_FRONT_REQUEST_CODE://身份证正面相册返回图片
                    if (imageReturnIntent == null) {
                        return;
                    }
                    // Matisse returns the selected URIs. Only the first is used, decoded through
                    // SImageUtils; an empty list shows a toast and keeps the previous image.
                    List<Uri> frontUri = Matisse.obtainResult(imageReturnIntent);
                    if (frontUri != null && frontUri.size() > 0) {
                        mCameraApertureFrontBitmap = SImageUtils.uri2Bitmap(this, frontUri.get(0));
                        ocrIdentityCardFrontIv.setImageBitmap(mCameraApertureFrontBitmap);
                    } else {
                        ToastUtils.showShort("照片获取失败，请重新选择");
                    }
                    break;
                case LOCAL_REVERSE_REQUEST_CODE://身份证反面相册图片返回
                    if (imageReturnIntent == null) {
                        return;
                    }
                    // Same handling as the front album case, but stored in the reverse bitmap.
                    List<Uri> reverseUri = Matisse.obtainResult(imageReturnIntent);
                    if (reverseUri != null && reverseUri.size() > 0) {
                        mCameraApertureReverseBitmap = SImageUtils.uri2Bitmap(this, reverseUri.get(0));
                        ocrIdentityCardReverseIv.setImageBitmap(mCameraApertureReverseBitmap);
                    } else {
                        ToastUtils.showShort("照片获取失败，请重新选择");
                    }
                    break;
                case FACE_RECOGNITION_REQUEST_CODE://人脸识别回调码
                    if (imageReturnIntent != null) {
                        // Only a true "isPass" stores the typed ID number and name in the global
                        // user info and opens AddCardActivity. The screen finishes in every
                        // RESULT_OK face case, even when the intent is null.
                        boolean isPassed = imageReturnIntent.getBooleanExtra("isPass", false);
                        if (isPassed) {
                            GlobalData.getInstance().getUserInfo().setIdentity(identityCardEt.getText().toString());
                            GlobalData.getInstance().getUserInfo().setRealName(nameEt.getText().toString());
                            skipActivity(AddCardActivity.class);
                        }
                    }
                    finish();
                    break;
                default:
                    break;
            }
        } else if (Activity.RESULT_CANCELED == resultCode) {//resultcancel
            if (imageReturnIntent == null) {
                return;
            }
            // 识别结果以JSON形式放在data中，图片路径放在path中
            String data = imageReturnIntent.getStringExtra("data");
            String path = imageReturnIntent.getStringExtra("path");
            if (requestCode == OCR_FRONT_REQUEST_CODE) {
                mCameraApertureFrontBitmap = BitmapFactory.decodeFile(path);
                // The front side's JSON is parsed into OCRONEMODLE to get the name and id.
                OCRONEMODLE ocrResult = GsonUtils.fromJson(data, OCRONEMODLE.class);
                String name = ocrResult.getName();
                String certNum = ocrResult.getId();
                ocrIdentityCardFrontIv.setImageBitmap(mCameraApertureFrontBitmap);
                nameEt.setText(name);
                nameEt.setSelection(nameEt.getText().length());
                identityCardEt.setText(certNum);
                identityCardEt.setSelection(identityCardEt.getText().length());
            } else if (requestCode == OCR_REVERSE_REQUEST_CODE) {
                // Keeps the second dash-separated part of the "validDate" JSON field. Unlike the
                // RESULT_OK branch, the dots are not removed here.
                String[] split = JsonUtils.getString(data, "validDate").split("-");
                if (split.length > 1) {
                    validDate = split[1];
                }
                mCameraApertureReverseBitmap = BitmapFactory.decodeFile(path);
                ocrIdentityCardReverseIv.setImageBitmap(mCameraApertureReverseBitmap);
            }

        } else if (1 == resultCode) {//resultfaild
            String error = null;
            if (imageReturnIntent != null) {
                error = imageReturnIntent.getStringExtra("err");
            }

            // The toast shows the "err" extra, which is null when no intent came back.
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setPresenter(RealNameContract.Presenter presenter) {
        // The cast means any presenter passed in must be a RealNamePresenter.
        this.realNamePresenter = (RealNamePresenter) presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the presenter to release its subscriptions as the screen goes away.
        realNamePresenter.unSubscribe();
    }

    @Override
    public void uploadIdCardFrontSuccess(String data) {
        // Second step: once the front upload succeeds, the back bitmap is uploaded the same way.
        // startRealName has already checked that it is not null.
        byte[] bytes = ImageUtils.bitmap2Bytes(mCameraApertureReverseBitmap, Bitmap.CompressFormat.JPEG, 100);
        realNamePresenter.uploadIdCardBack(bytes, null);
    }


    @Override
    public void uploadIdCardBackSuccess(String data) {
        String number = identityCardEt.getText().toString();
        // Third step: the number is read from the field again at this moment and checked against
        // the global auth channel.
        realNamePresenter.validIdCardNo(GlobalData.getInstance().getAuthChannel(), number);
    }

    @Override
    public void validIdCardNoSuccess(String data) {
        // Last step: loading closes and face recognition starts with the name, number and
        // validDate. Its result returns under FACE_RECOGNITION_REQUEST_CODE.
        dismissLoading();
        Bundle bundle = new Bundle();
        bundle.putString("name", nameEt.getText().toString());
        bundle.putString("idNumber", identityCardEt.getText().toString());
        bundle.putString("validDate", validDate);
        skipActivityForResult(FaceRecognitionActivity.class, bundle, FACE_RECOGNITION_REQUEST_CODE);
    }

    @Override
    public void addCertificationSuccess(String data) {
    }
}
