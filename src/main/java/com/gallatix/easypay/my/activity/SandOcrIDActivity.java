/*
 * Runs a camera screen that photographs an identity card, bank card or business licence, sends the
 * picture for OCR, and returns the recognised fields to the caller through the activity result.
 * The "type" extra ("0" ID front, "1" ID back, "2" bank card, "3" licence) chooses the prompts,
 * the crop ratio and which field must be present in the reply. A photo is decoded, rotated to
 * portrait and cropped to the on-screen frame on a worker thread, then saved to a file. It is then
 * Base64-encoded on the UI thread and passed to the presenter with the type and login id. The
 * presenter calls back into ocrIdCardForSand. In auto mode, each FirstEvent posted on EventBus can
 * trigger a capture, but only while isAutoScan and isContinuedScan are both true. A failed reply
 * clears isContinuedScan until handleErr sets it again.
 */
package com.gallatix.easypay.my.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity;
import com.gallatix.easypay.common.bean.OcrIdCardForSand;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.widget.sandocr.CropRelativeLayout;
import com.gallatix.easypay.common.widget.sandocr.CustomCameraPreview;
import com.gallatix.easypay.common.widget.sandocr.FirstEvent;
import com.gallatix.easypay.common.widget.sandocr.util.Base64BitmapUtil;
import com.gallatix.easypay.common.utils.file.FileUtil;
import com.gallatix.easypay.my.contract.SandOcrIDContract;
import com.gallatix.easypay.my.model.SandOcrIDModelImpl;
import com.gallatix.easypay.my.presenter.SandOcrIDPresenter;
import de.greenrobot.event.EventBus;

import java.io.File;

public class SandOcrIDActivity extends BaseActivity implements SandOcrIDContract.View {

    private String Tag = SandOcrIDActivity.class.getSimpleName();
    private String ocrHost = "api.ocr.example:";
    private SandOcrIDPresenter sandOcrIDPresenter;
    @BindView(R.id.camera_surface)
    CustomCameraPreview customCameraPreview;
    @BindView(R.id.ll_container)
    LinearLayout ll_container;
    @BindView(R.id.rl_crop)
    CropRelativeLayout cropView;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.btn_take_picture)
    Button btnTakePicture;
    @BindView(R.id.tv_hand_pic)
    TextView tv_hand_pic;
    @BindView(R.id.ll_bar)
    LinearLayout ll_bar;
    private Boolean isCanTackePicture = false;

    /**
     * ocrHost already ends in a colon, so appending the port gives a base URL ending in ":8080/",
     * and the three endpoint URLs below add their paths to it.
     */
    private String baseUrl = "http://"+ocrHost+"8080/";
    private String BankCardUrl = baseUrl + "ocr/bankcard";
    private String IdCard = baseUrl + "ocr/idcard";
    private String Bizlicense = baseUrl + "ocr/bizlicense";

    /**
     * Counts failed recognition replies in handleErr; in auto mode the activity gives up when it
     * reaches maxCount, and switching scan mode resets it to 0.
     */
    private int count = 0;
    private int maxCount = 3;

    private String type;
    /**
     * Read together with isAutoTakePhone in onEventMainThread to decide whether a FirstEvent may
     * start a capture.
     */
    private boolean isTakePhoto = true;
    private String upLoadPath;

    /**
     * 当前界面为手动或者自动拍照模式
     */
    boolean isAutoTakePhone = true;

    /**
     * 是否自动拍照识别 true 为自动识别
     */
    boolean isAutoScan = false;

    /**
     * 等待识别结果时，是否可以继续进行拍照识别
     */
    boolean isContinuedScan = true;



    /**
     * Created on the main thread, so messages are handled there; the message content is ignored
     * and only the two flags decide whether a photo is taken.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            if (isAutoScan && isContinuedScan) {
                takePhoto();
            }
            
        };
    };

    /**
     * Eventbus事件回调
     */
    public void onEventMainThread(FirstEvent firstEvent) {
        // EventBus calls this on the main thread; it posts to the handler so the
        // isAutoScan/isContinuedScan check is made when the message is handled.
        if (isAutoTakePhone && isTakePhoto) {
                handler.sendEmptyMessage(0);
        }
    }

    /**
     * Needs type already read from the intent; any value other than "0" to "3" shows a toast and
     * closes the screen. Only the licence type changes the crop frame ratio (1.3).
     */
    private void init() {
        if ("3".equals(type)) {
            cropView.setRate((float) 1.3);
            tvMessage.setText("请将营业执照放入框内");
            tvTitile.setText("执照扫描");
        } else if("2".equals(type)) {
            tvMessage.setText("请将银行卡照放入框内");
            tvTitile.setText("银行卡扫描");
        } else if ("0".equals(type)) {
            tvMessage.setText("请将身份证正面放入框内");
            tvTitile.setText("证件扫描");
        } else if ("1".equals(type)) {
            tvMessage.setText("请将身份证反面放入框内");
            tvTitile.setText("证件扫描");
        } else {
            Toast.makeText(this,"Type 不匹配",Toast.LENGTH_SHORT).show();
            this.finish();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Passes activity start/stop on to the camera preview, skipped when the view has not been
        // bound.
        if (customCameraPreview != null)
            customCameraPreview.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (customCameraPreview != null)
            customCameraPreview.onStop();
    }

    @Override
    protected int bindLayout() {
        // The crop arithmetic in pictureCallback assumes a portrait screen, so the orientation is
        // fixed before the layout is inflated.
        this.setRequestedOrientation ( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
        return R.layout.activity_ocr;
    }

    @Override
    protected void initView() {
        // The starting intent must carry extras with a "type" string; init runs after it is read
        // because the prompts depend on it.
        sandOcrIDPresenter = new SandOcrIDPresenter(SandOcrIDModelImpl.getInstance(),this);
        EventBus.getDefault().register(this);
        type = getIntent().getExtras().getString("type");
        init();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (tv_hand_pic != null) {
            tv_hand_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each toggle resets the failure count. Entering auto mode hides the manual
                    // shutter button, and manual mode shows it again.
                    count = 0;
                    if (isAutoScan) {
                        btnTakePicture.setVisibility(View.VISIBLE);
                        tv_hand_pic.setText("切换-自动识别");
                        isAutoScan = false;
                    } else {
                        btnTakePicture.setVisibility(View.INVISIBLE);
                        tv_hand_pic.setText("切换-手动识别");
                        isAutoScan = true;
                    }
                }
            });
        }
        btnTakePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering after super.onDestroy stops further FirstEvents from reaching this screen.
        customCameraPreview.setEnabled(false);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void takePhoto() {
        // Capture happens only when the preview reports a successful focus; otherwise the tap or
        // event does nothing.
        if (customCameraPreview.IS_FOCUS_SUCCESS) {
            customCameraPreview.takePhotos(pictureCallback);
            customCameraPreview.setEnabled(true);
        }
    }

    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(final byte[] data, Camera camera) {
            // The camera stops its preview after taking a picture, so it is restarted at once to
            // keep the viewfinder live for further captures.
            camera.startPreview();
            try {
                // Decoding, rotating, cropping and saving run on a new thread to keep the UI
                // thread free; the upload step switches back to the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap orpBmp = null;
                        if (data != null) {
                            orpBmp = BitmapFactory.decodeByteArray(data, 0, data.length);
                            // A landscape frame is turned 90 degrees to match the portrait screen,
                            // e.g. a 1920x1080 JPEG becomes 1080x1920.
                            if (orpBmp.getWidth() > orpBmp.getHeight()) {
                                orpBmp = adjustPhotoRotation(orpBmp, 90);
                            }
                        }

                        if (orpBmp != null) {
                            // 申请状态栏和拍照扫描部分 在拍照写死同样的值
                            int top = ll_bar.getHeight() + tv_hand_pic.getHeight()/2;
                            int bottom = cropView.getHeight()/2 + top;
                            Bitmap bitmap = Bitmap.createBitmap(orpBmp, cropView.getLeft(), top, cropView.getRight() - cropView.getLeft(), bottom - top);
                            // The cropped image is written to FileUtil's path for this type, and
                            // both bitmaps are recycled before the saved file is read back for
                            // upload.
                            FileUtil.saveBitmap(bitmap, SandOcrIDActivity.this,type);
                            if (!bitmap.isRecycled())
                                bitmap.recycle();
                            if (!orpBmp.isRecycled())
                                orpBmp.recycle();

                            upLoad(FileUtil.getImgPath());
                        }
                    }
                }).start();
            } catch (Exception e) {
                ToastUtils.showShort("图片处理异常,请返回重试");
            }
        }
    };

    /**
     * Keeps the path so a successful result can return it, then decodes the saved file,
     * Base64-encodes it and asks the presenter to run OCR for this type and login.
     */
    private void upLoad(final String path) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                upLoadPath = path;
                String base64Str = Base64BitmapUtil.bitmapToBase64(BitmapFactory.decodeFile(path));
                sandOcrIDPresenter.ocrIdCardForSand(base64Str, type, GlobalData.getInstance().getLoginId());
            }
        });
    }

    /**
     * Reuses the starting intent, adds the "err" message and returns result code 1 to the caller.
     */
    private void errResult(String errString) {
        Intent intent = getIntent();
        intent.putExtra("err", errString);
        setResult(1, intent);
        finish();
    }


    @Override
    public void onBackPressed() {
        // Result code 999 tells the caller the user left without a result.
        setResult(999);
        super.onBackPressed();
    }

    /**
     * Removes the last saved capture after a failed recognition so the next attempt writes a fresh
     * file.
     */
    private void deleteImageOnly() {
        File file = new File(FileUtil.getImgPath());
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Both progress helpers post to the UI thread, so they can be called from the worker thread
     * too.
     */
    private void showProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }
    private void dissProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
            }
        });
    }
    //调整照片旋转
    Bitmap adjustPhotoRotation(Bitmap bm, int orientationDegree) {
        // Rotates about the bitmap centre and then shifts the result so it lands at the origin of
        // a canvas with width and height swapped. For 90 degrees, translation (height, 0) maps
        // point (x, y) to (height - y, x), so a 1920x1080 image fills a 1080x1920 canvas. Other
        // angles use translation (height, width); this class passes only 90.
        Matrix m=new Matrix();
        m.setRotate(orientationDegree,(float)bm.getWidth()/2,(float)bm.getHeight()/2);
        float targetX,targetY;
        if(orientationDegree==90){
            targetX=bm.getHeight();
            targetY=0;
        }else{
            targetX=bm.getHeight();
            targetY=bm.getWidth();
        }
        final float[] values=new float[9];
        m.getValues(values);
        float x1=values[Matrix.MTRANS_X];
        float y1=values[Matrix.MTRANS_Y];
        m.postTranslate(targetX-x1,targetY-y1);
        Bitmap bm1= Bitmap.createBitmap(bm.getHeight(),bm.getWidth(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        Canvas canvas = new Canvas(bm1);
        canvas.drawBitmap(bm, m, paint);
        return bm1;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged ( hasFocus );
        if (hasFocus) {
            Log.d(TAG, "onWindowFocusChanged TOP" + cropView.getTop());
        }
    }

    @Override
    public void ocrIdCardForSand(OcrIdCardForSand sand) {
        Log.d(TAG,"ocrIdCardForSand--body");
        if (sand != null) {
            if ("000000".equals(sand.getBody().getCode())) {
                String certid = sand.getBody().getCertid();
                String cardNumber = sand.getBody().getCardNumber();
                String vaildPriod = sand.getBody().getVaildPriod();
                if (inspectValue(certid, cardNumber, vaildPriod)) {
                    Intent intent = new Intent();
                    if (!TextUtils.isEmpty(certid)) {
                        intent.putExtra("certid", certid);
                    }
                    if (!TextUtils.isEmpty(sand.getBody().getName())) {
                        intent.putExtra("name", sand.getBody().getName());
                    }
                    if (!TextUtils.isEmpty(sand.getBody().getIssueAuthority())) {
                        intent.putExtra("issueAuthority", sand.getBody().getIssueAuthority());
                    }
                    if (!TextUtils.isEmpty(vaildPriod)) {
                        intent.putExtra("vaildPriod", vaildPriod);
                    }
                    if (!TextUtils.isEmpty(cardNumber)) {
                        intent.putExtra("cardNumber", cardNumber);
                    }

                    intent.putExtra("path", upLoadPath);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                isContinuedScan = false;
                if (sand != null && sand.getBody() != null  && !TextUtils.isEmpty(sand.getBody().getMsg())) {
                    handleErr(sand.getBody().getMsg());
                }
            }
        }
    }

    /**
     * Checks the key field required for each type: a card or licence number of at least 14
     * characters, an ID number of at least 15, or a non-empty validity period. It returns false for
     * any type not listed.
     */
    private boolean inspectValue(String certid, String cardNumber, String vaildPriod) {
        boolean flag = false;

        if ("2".equals(type) || "3".equals(type)) {
            if (!TextUtils.isEmpty(cardNumber) && cardNumber.length() >= 14) {
                flag = true;
            }
        } else if ("0".equals(type)) {
            if (!TextUtils.isEmpty(certid) && certid.length() >= 15) {
                flag = true;
            }
        } else if ("1".equals(type)) {
            if (!TextUtils.isEmpty(vaildPriod)) {
                flag = true;
            }
        }

        return flag;
    }

    /**
     * Every failure deletes the saved image and counts toward the limit. In manual mode it only
     * shows a toast and sets isCanTackePicture. In auto mode, reaching maxCount (the third
     * failure, count 3) ends the screen through errResult. Below that, it shows a type-specific
     * refocus hint and sets isContinuedScan again on the UI thread, so the next FirstEvent can
     * capture.
     */
    private void handleErr(final String msg) {

        count++;
        deleteImageOnly();
        if (!isAutoTakePhone) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "OCR识别超时", Toast.LENGTH_SHORT).show();
                }
            });
            isCanTackePicture = true;
        } else {
            if (count == this.maxCount) {
                if (!isFinishing())
                    errResult("OCR识别超时");
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("3".equals(type)) {
                            Toast.makeText(getApplicationContext(), "请移动手机位置，对营业执照重新对焦", Toast.LENGTH_SHORT).show();
                        } else if ("2".equals(type)) {
                            Toast.makeText(getApplicationContext(), "请移动手机位置，对银行卡重新对焦", Toast.LENGTH_SHORT).show();
                        } else if ("0".equals(type) || "1".equals(type)) {
                            Toast.makeText(getApplicationContext(), "请移动手机位置，对身份证重新对焦", Toast.LENGTH_SHORT).show();
                        }
                        isContinuedScan = true;
                    }
                });



            }
        }
    }

    @Override
    public void setPresenter(SandOcrIDContract.Presenter presenter) {
        // The cast requires the concrete SandOcrIDPresenter; any other Presenter implementation
        // throws ClassCastException.
        this.sandOcrIDPresenter = (SandOcrIDPresenter) presenter;
    }
}
