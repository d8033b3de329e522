/*
 * Runs the real-name face check: it reads the user's identity data from the launch extras, asks
 * for camera and storage permissions, then opens one of three liveness-detection screens chosen by
 * the global auth channel. Each result path pulls out a face image as bytes and passes it to the
 * presenter for upload. A successful upload triggers a certification request, and the
 * certification reply sets the activity result and finishes it. A worker thread started from
 * initView sets isCanScanFace, which gates the "face" channel, and one MediaPlayer is shared for
 * the sound cues and released in onDestroy.
 */
package com.gallatix.easypay.main.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.linkface.liveness.bean.LFLivenessImageResult;
import cn.linkface.liveness.enums.LFLivenessComplexity;
import cn.linkface.liveness.enums.LFLivenessMotion;
import cn.linkface.liveness.enums.LFLivenessOutputType;
import cn.linkface.liveness.util.LFReturnResult;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.bar.TitleBar;
import com.junyufr.sdk.live.enums.ActionDifficult;
import com.junyufr.sdk.live.enums.ActionType;
import com.junyufr.sdk.live.widget.LiveActivity;
import com.junyufr.sdk.live.widget.bean.Action;
import com.megvii.licensemanager.Manager;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.megvii.livenesslib.LivenessActivity;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.model.UploadImageModelImpl;
import com.gallatix.easypay.common.utils.SDialogClickListener;
import com.gallatix.easypay.common.utils.SUiUtils;
import com.gallatix.easypay.common.utils.SUtils;
import com.gallatix.easypay.main.contract.FaceRecognitionContract;
import com.gallatix.easypay.main.model.RealNameModelImpl;
import com.gallatix.easypay.main.presenter.FaceRecognitionPresenter;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceRecognitionActivity extends BaseActivity implements FaceRecognitionContract.View {

    /**
     * Filled in by FaceRecognitionActivity_ViewBinding when the layout is bound.
     */
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.start_btn)
    Button startBtn;
    @BindView(R.id.face_scan_iv)
    ImageView faceScanIv;

    private FaceRecognitionPresenter faceRecognitionPresenter;
    /**
     * Start as empty strings so a launch without extras still has values. Bundle.getString returns
     * null for a missing key, so a bundle lacking a key sets that field to null.
     */
    private String mUserName = "", mIdNumber = "", mValidDate = "";
    /**
     * Written by the license thread and read by enterLive on the UI thread. It stays false until
     * the check finishes, so an early tap on the "face" channel shows the network-error dialog.
     */
    private boolean isCanScanFace = false;
    private byte[] bestImg;

    //人脸识别的参数
    private String delta;
    private int bestBitMapSize;

    private MediaPlayer mMediaPlayer = null;

    @Override
    protected int bindLayout() {
        return R.layout.activity_face_recognition;
    }

    @Override
    protected void initView() {

        // Must exist before any activity result arrives, because every result path calls
        // uploadFaceImage on it.
        faceRecognitionPresenter = new FaceRecognitionPresenter(UploadImageModelImpl.getInstance(), RealNameModelImpl.getInstance(), this);

        // The license request starts as soon as the view is set up, so it can finish while the
        // user is still on the screen.
        network();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            mUserName = bundle.getString("name");
            mIdNumber = bundle.getString("idNumber");
            mValidDate = bundle.getString("validDate");
        }
    }

    @OnClick({R.id.start_btn})
    public void onViewClicked(View view) {
        // Ignores rapid repeated taps so the permission flow is not started twice.
        if (SUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.start_btn:
                onBtnStartClick();
                break;
            default:
                break;
        }
    }

    /**
     * 点击“开始识别”按钮
     */
    private void onBtnStartClick() {
        // Granting both permissions leads to enterLive. The rationale dialog lets the user
        // continue or cancel the request.
        AndPermission.with(this)
                .runtime()
                .permission(Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE)
                .rationale(new Rationale<List<String>>() {
                    @Override
                    public void showRationale(Context context, List<String> data, final RequestExecutor executor) {
                        SUiUtils.showOkCancelDialog(context, R.string.warm_tips_title, context.getString(R.string
                                .message_permission_rationale, TextUtils.join("\n", Permission.transformText(context, data))), R.string.confirm, new SDialogClickListener() {
                            @Override
                            public void onPositiveClick() {
                                executor.execute();
                            }

                            @Override
                            public void onNegativeClick() {
                                executor.cancel();
                            }
                        });
                    }
                })
                .onGranted(permissions -> enterLive())
                .onDenied(permissions -> {
                    // The settings dialog appears only when a permission is permanently denied; an
                    // ordinary denial does nothing.
                    if (AndPermission.hasAlwaysDeniedPermission(this, permissions))
                        SUiUtils.showSettingDialog(this, permissions);
                })
                .start();
    }

    private void network(){
        // The license request runs off the UI thread, and its only output is the isCanScanFace
        // flag.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Manager manager = new Manager(FaceRecognitionActivity.this);
                LivenessLicenseManager licenseManager = new LivenessLicenseManager(FaceRecognitionActivity.this);
                manager.registerLicenseManager(licenseManager);
                manager.takeLicenseFromNetwork("13213214321424");
                // A cached-license value above zero counts as authorized. Zero or negative leaves
                // scanning disabled.
                if (licenseManager.checkCachedLicense() > 0) {
                    Log.d(BaseActivity.TAG, "人脸识别授权成功");
                    isCanScanFace = true;
                } else {
                    Log.d(BaseActivity.TAG, "人脸识别授权失败");
                    isCanScanFace = false;
                }
            }
        }).start();
    }

    public void enterLive(){
        // The channel decides which liveness screen opens. A null or unrecognized channel makes
        // the tap do nothing.
        String  authChannel = GlobalData.getInstance().getAuthChannel();

        if (TextUtils.equals(authChannel, "face")) {
            if (isCanScanFace) {
                enterNextPage();
            } else {
                // Pressing OK closes this activity instead of retrying the license check.
                SUiUtils.showOnlyOkDialog(this, getString(R.string.warm_tips_title), getString(R.string.face_net_error), getString(R.string.confirm), new SDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        finish();
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
            }
        } else if(TextUtils.equals(authChannel, "cx")){
            startLiveness();
        }else if(TextUtils.equals(authChannel, "sand")){
            startSdLiving();
        }
    }

    /**
     * 杉德活体
     */
    private void startSdLiving() {
        // Asks for three easy actions (shake, nod, mouth) and three pictures, with no tips and no
        // stop on a wrong action. The result comes back under KEY_TO_SD_DETECT_REQUEST_CODE.
        Intent intent = new Intent(this, LiveActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        ArrayList<Action> actionArray = new ArrayList<>();
        actionArray.add(new Action(ActionType.SHAKE, ActionDifficult.EASY));
        actionArray.add(new Action(ActionType.NOD, ActionDifficult.EASY));
        actionArray.add(new Action(ActionType.MOUTH, ActionDifficult.EASY));
        intent.putExtra("actionArray", actionArray);
        intent.putExtra("takePictureCount", 3);
        intent.putExtra("timeout", 0);//单次动作的超时时间
        intent.putExtra("showTip", false);
        intent.putExtra("stopWhenWrong", false);
        startActivityForResult(intent, KEY_TO_SD_DETECT_REQUEST_CODE);
    }

    /**
     * 进入下一页的操作
     */
    private void enterNextPage() {
        Intent intent = new Intent(FaceRecognitionActivity.this, LivenessActivity.class);
        // The result returns under PAGE_INTO_LIVENESS and is parsed in onActivityResult.
        startActivityForResult(intent, PAGE_INTO_LIVENESS);
    }

    private void startLiveness() {
        try {
            // These bundle keys configure the liveness screen. SINGLE_IMAGE output means the
            // returned result carries one selected image.
            Bundle data = new Bundle();
            data.putSerializable("cn.linkface.liveness.motion", getMotionSequence());
            data.putSerializable("complexity", LFLivenessComplexity.NORMAL); //检测复杂度
            data.putSerializable("outType", LFLivenessOutputType.SINGLE_IMAGE);
            data.putBoolean("music_tip_switch", true);

            Intent intent = new Intent();
            intent.setClass(this, cn.linkface.liveness.ui.LivenessActivity.class);
            intent.putExtras(data);
            // Asks for the image data in the returned intent, which detectSuccess reads.
            intent.putExtra("key_detect_image_result", true);
            startActivityForResult(intent, KEY_TO_DETECT_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取活体检测过程中需要做的动作序列
     */
    private ArrayList<LFLivenessMotion> getMotionSequence() {
        // The actions run in the order they are added: blink, open mouth, nod, then shake.
        ArrayList<LFLivenessMotion> motionSequence = new ArrayList<>();
        motionSequence.add(LFLivenessMotion.BLINK);
        motionSequence.add(LFLivenessMotion.OPEN_MOUTH);
        motionSequence.add(LFLivenessMotion.NOD_HEAD);
        motionSequence.add(LFLivenessMotion.SHAKE_HEAD);

        return motionSequence;
    }

    /**
     * The three request codes are distinct so onActivityResult can send each result to its own
     * handler.
     */
    private static final int KEY_TO_DETECT_REQUEST_CODE = 2;//灵客活体

    private static final int KEY_TO_SD_DETECT_REQUEST_CODE = 199;//杉德活体

    private static final int PAGE_INTO_LIVENESS = 200;//旷视活体

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.i(TAG, "onActivityResult");

        // Codes other than these three fall through with no action.
        switch (requestCode){
            case KEY_TO_DETECT_REQUEST_CODE://灵客活体
                dealDetectResult(data, resultCode);
                break;
            case KEY_TO_SD_DETECT_REQUEST_CODE://杉德活体
                dealSandDetectResult(data, resultCode);
                break;
            case PAGE_INTO_LIVENESS: //旷视活体
                // A cancelled screen with no data ends here with no message.
                if (data == null) {
                    break;
                }
                Bundle bundle = data.getExtras();
                // The "result" string is parsed as JSON. A malformed string lands in the
                // JSONException handler below.
                String result = bundle.getString("result");
                int resultCodee = 0;
                JSONObject jsonResult = null;

                try {
                    jsonResult = new JSONObject(result);
                    // The numeric resultcode is compared with string resource ids to pick a cue.
                    // Every branch except the first shows the same toast and plays the failure
                    // sound.
                    resultCodee = jsonResult.getInt("resultcode");

                    if (resultCodee == R.string.verify_success) { //活体检测成功
                        doPlay(R.raw.meglive_success);
                    } else if (resultCodee == R.string.liveness_detection_failed_not_video) { //没有检测到视频
                        Toast.makeText(FaceRecognitionActivity.this, R.string.live_scan_failed, Toast.LENGTH_SHORT).show();
                        doPlay(R.raw.meglive_failed);
                    } else if (resultCodee == R.string.liveness_detection_failed_timeout) { //超时
                        Toast.makeText(FaceRecognitionActivity.this, R.string.live_scan_failed, Toast.LENGTH_SHORT).show();
                        doPlay(R.raw.meglive_failed);
                    } else if (resultCodee == R.string.liveness_detection_failed) { //活体检测失败
                        Toast.makeText(FaceRecognitionActivity.this, R.string.live_scan_failed, Toast.LENGTH_SHORT).show();
                        doPlay(R.raw.meglive_failed);
                    } else { //其他原因造成的
                        Toast.makeText(FaceRecognitionActivity.this, R.string.live_scan_failed, Toast.LENGTH_SHORT).show();
                        doPlay(R.raw.meglive_failed);
                    }

                    // The upload depends on the JSON "result" text matching the verify_success
                    // string, separately from the resultcode branches above.
                    if (jsonResult.getString("result").equals(getResources().getString(R.string.verify_success))) {
                        // Kept for the certification payload built in uploadFaceImageSuccess.
                        delta = bundle.getString("delta");
                        Map<String, Object> images = (Map<String, Object>) bundle.getSerializable("images");
                        // Uploads only when "image_best" is present and non-empty; otherwise no
                        // loading dialog is shown.
                        if (images.containsKey("image_best")) {
                            bestImg = (byte[]) images.get("image_best");
                            if (bestImg != null && bestImg.length > 0){
                                showLoading();
                                faceRecognitionPresenter.uploadFaceImage(bestImg, null);
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * 正常提示音
     * @param resId
     */
    private void doPlay(int resId) {
        // Any earlier player is stopped if it is playing and then released before a new one is
        // built.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.reset();

        try {
            // A raw resource is opened as a file descriptor with an offset and length, and the
            // player is given that exact slice.
            AssetFileDescriptor assetFile = getResources().openRawResourceFd(resId);
            mMediaPlayer.setDataSource(assetFile.getFileDescriptor(),
                    assetFile.getStartOffset(), assetFile.getLength());
            // The descriptor is closed right after setDataSource. prepare then blocks until the
            // clip is ready to start.
            assetFile.close();
            mMediaPlayer.prepare();
            mMediaPlayer.start();

            Log.d(TAG, "doPlay: ");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dealSandDetectResult(Intent data, int resultCode) {
        // Only a RESULT_OK reply with data is used; the image bytes are read from the "data"
        // extra.
        if (resultCode == RESULT_OK && data != null) {
            bestImg = data.getByteArrayExtra("data");
            // A null or empty image is skipped, so no loading dialog appears and nothing is
            // uploaded.
            if (bestImg != null && bestImg.length > 0){
                showLoading();
                faceRecognitionPresenter.uploadFaceImage(bestImg, null);
            }
        }
    }

    /**
     * 灵客活体处理成功
     *
     * @param data
     * @param resultCode
     */
    private void dealDetectResult(Intent data, int resultCode) {
        // Cancelled or failed results are ignored without any message.
        if (resultCode == RESULT_OK) {
            detectSuccess(data);
        }
    }

    /**
     * 活体检测通过
     */
    private void detectSuccess(Intent data) {
        // This default instance is replaced whenever the intent has data. A missing
        // "key_detect_result" extra gives null, which the check below skips.
        LFReturnResult result = new LFReturnResult();

        if (data != null) {
            // 接收最终检测结果
            result = (LFReturnResult) data.getSerializableExtra("key_detect_result");
            // 接收最终假体攻击分数
            data.getDoubleExtra("key_detect_hack_score", 1);

            if (result != null) {
                LFLivenessImageResult[] imageResults = result.getImageResults();
                // 在这里返回最终被选中的图片
                if (imageResults != null && imageResults.length > 0) {
                    // Only the first image is used. It is decoded to a Bitmap and re-encoded as
                    // JPEG at quality 100 before upload.
                    LFLivenessImageResult imageResult = imageResults[0];
                    Bitmap bitmap = BitmapFactory.decodeByteArray(imageResult.getImage(), 0, imageResult.getImage().length);
                    byte[] imageBytes = ImageUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG, 100);
                    showLoading();
                    faceRecognitionPresenter.uploadFaceImage(imageBytes, null);
                }
            }
        }
    }

    @Override
    public void uploadFaceImageSuccess(String imageUrl) {
        // The payload combines the launch extras, the saved delta and the current auth channel.
        JSONObject mJsonObject = new JSONObject();

        try {
            mJsonObject.put("realName", mUserName);
            mJsonObject.put("identyCode", mIdNumber);
            // A null or empty validity date is replaced with a fixed default before it is sent.
            if (TextUtils.isEmpty(mValidDate)) {
                mValidDate = "20250909"; //默认有效期
            }
            mJsonObject.put("delta", delta);
            mJsonObject.put("identyExpire", mValidDate);
            mJsonObject.put("authChannel", GlobalData.getInstance().getAuthChannel());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The presenter's reply arrives through addCertificationSuccess.
        faceRecognitionPresenter.addCertification(mJsonObject);
    }

    @Override
    public void addCertificationSuccess(String responseStatus) {
        // Closes the loading dialog that was opened before the image upload, ending the
        // upload-then-certify chain.
        dismissLoading();

        Intent returnIntent = new Intent();

        // "0000" means passed and "0101" means under review. Any other status returns RESULT_OK
        // without an "isPass" extra, and every case finishes the activity.
        switch (responseStatus) {
            case "0000":
                ToastUtils.showShort(R.string.real_name_success);
                GlobalData.getInstance().setRealName(true);
                returnIntent.putExtra("isPass", true);
                setResult(RESULT_OK, returnIntent);
                break;
            case "0101":
                ToastUtils.showShort(R.string.real_name_auditing_please_waiting);
                GlobalData.getInstance().setRealName(false);
                returnIntent.putExtra("isPass", false);
                setResult(RESULT_OK, returnIntent);
                break;
            default:
                setResult(RESULT_OK, returnIntent);
                break;
        }
        finish();
    }

    @Override
    public void setPresenter(FaceRecognitionContract.Presenter presenter) {
        // Replaces the presenter created in initView.
        faceRecognitionPresenter = (FaceRecognitionPresenter) presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter's pending work before the player is released.
        faceRecognitionPresenter.unSubscribe();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
    }
}
