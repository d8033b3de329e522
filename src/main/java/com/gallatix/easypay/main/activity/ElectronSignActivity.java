/*
 * Reads a protocol list and a terminal code from the extras, lists the protocol names above a
 * signature pad, and on submit sends the pad's bitmap as Base64 through SaveSignaturePresenter.
 * The two requests run in sequence: saveSignatureStrSuccess starts syncMerchant with the fee type
 * from the reply. syncMerchantSuccess, or an error after the save, ends in finishSigning. The
 * signatureSaved flag, set between the two steps, decides whether showError ends the flow or
 * leaves the user on the pad to try again. SignPadView owns the drawing bitmap and gives null
 * until something is drawn.
 */
package com.gallatix.easypay.main.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity;
import com.gallatix.easypay.common.bean.SignProtocolInfo;
import com.gallatix.easypay.common.bean.SignatureInfo;
import com.gallatix.easypay.common.utils.SUtils;
import com.gallatix.easypay.common.widget.sandocr.util.Base64BitmapUtil;
import com.gallatix.easypay.main.contract.SaveSignatureContract;
import com.gallatix.easypay.main.model.MachineModelImpl;
import com.gallatix.easypay.main.presenter.SaveSignaturePresenter;

import java.util.Collections;
import java.util.List;

/**
 * 电子签约: the merchant signs the terminal's protocols with a finger. The drawing is sent as
 * Base64 (saveSignatureStr), then the merchant is synced to the terminal (syncMerchant).
 * Opened for result (ServiceChargeProtocolActivity) it returns RESULT_OK; otherwise it goes on to
 * ProtocolSignSuccessActivity.
 */
public class ElectronSignActivity extends BaseActivity implements SaveSignatureContract.View {

    @BindView(R.id.protocol_names_tv)
    TextView protocolNamesTv;
    @BindView(R.id.sign_pad_fl)
    FrameLayout signPadFl;
    @BindView(R.id.clear_btn)
    Button clearBtn;
    @BindView(R.id.submit_btn)
    Button submitBtn;

    private SaveSignaturePresenter saveSignaturePresenter;
    private SignPadView signPadView;
    /**
     * Null when there are no extras or no such key, and then passed as null to both requests.
     */
    private String psamCode;
    /** Set once the server holds the signature, so a failed sync does not ask for it again. */
    private boolean signatureSaved;

    @Override
    protected int bindLayout() {
        return R.layout.activity_electron_sign;
    }

    @Override
    protected void initView() {
        saveSignaturePresenter = new SaveSignaturePresenter(MachineModelImpl.getInstance(), this);
        // Stays null without extras, which hides the names row.
        List<SignProtocolInfo.Protocol> protocols = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Unchecked cast: a non-List fails here, while a List holding other element types
            // fails with ClassCastException in the loop below.
            protocols = (List<SignProtocolInfo.Protocol>) bundle.getSerializable("protocol");
            psamCode = bundle.getString("psamCode");
        }
        if (protocols != null && protocols.size() > 0) {
            // For example, two protocols named A and B give "签约协议：《A》《B》".
            StringBuilder names = new StringBuilder("签约协议：");
            for (SignProtocolInfo.Protocol protocol : protocols) {
                names.append("《").append(protocol.getAgreementName()).append("》");
            }
            protocolNamesTv.setText(names);
        } else {
            protocolNamesTv.setVisibility(View.GONE);
        }
        // The pad fills its holder, and its bitmap exists only after layout gives it a nonzero
        // size.
        signPadView = new SignPadView(this);
        signPadFl.addView(signPadView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.clear_btn, R.id.submit_btn})
    public void onViewClicked(View view) {
        if (SUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.clear_btn:
                // Clearing only resets the pad; nothing is sent.
                signPadView.clear();
                break;
            case R.id.submit_btn:
                Bitmap signature = signPadView.getSignature();
                // Null means no touch since the last clear or resize, so an empty pad is never
                // sent.
                if (signature == null) {
                    ToastUtils.showShort("请先在签名区域签名");
                    return;
                }
                // The terminal being signed for is the one terminal number sent.
                saveSignaturePresenter.saveSignatureStr(Base64BitmapUtil.bitmapToBase64(signature),
                        psamCode, Collections.singletonList(psamCode));
                break;
            default:
                break;
        }
    }

    @Override
    public void saveSignatureStrSuccess(SignatureInfo signatureInfo) {
        // Set before syncMerchant starts, so an error from the sync is treated as coming after the
        // save.
        signatureSaved = true;
        // The server's reply names the fee type that the signed protocols give this terminal.
        saveSignaturePresenter.syncMerchant(psamCode, signatureInfo.getFeeType());
    }

    @Override
    public void syncMerchantSuccess(String result) {
        dismissLoading();
        // A null tip means the for-result path toasts nothing and the success page gets no tip.
        finishSigning(null);
    }

    @Override
    public void showError(String errorMsg) {
        // While the flag is still false, the error is only shown and the user can submit again.
        super.showError(errorMsg);
        // The protocols are signed once the signature is saved; a failed sync is told, not redone.
        if (signatureSaved) {
            finishSigning("签约已完成，商户信息同步失败，请联系客服处理");
        }
    }

    /**
     * A for-result caller gets RESULT_OK; otherwise the success page opens, with the tip (if any)
     * that it shows in a dialog.
     */
    private void finishSigning(String tip) {
        // getCallingActivity is non-null only when the screen was started for a result. The caller
        // then gets RESULT_OK even after a failed sync, with the tip shown as a toast.
        if (getCallingActivity() != null) {
            if (tip != null) {
                ToastUtils.showShort(tip);
            }
            setResult(RESULT_OK);
        } else {
            Bundle bundle = new Bundle();
            // The key is written even when the tip is null.
            bundle.putString("sign_show_dialog_tip", tip);
            bundle.putString("psamCode", psamCode);
            skipActivity(ProtocolSignSuccessActivity.class, bundle);
        }
        finish();
    }

    @Override
    public void setPresenter(SaveSignatureContract.Presenter presenter) {
        // Replaces the presenter made in initView; the cast requires a SaveSignaturePresenter.
        saveSignaturePresenter = (SaveSignaturePresenter) presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        saveSignaturePresenter.unSubscribe();
    }

    /**
     * Signature pad: finger strokes drawn in black on a white bitmap of the view's size.
     */
    static class SignPadView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        /**
         * Holds every stroke. It is recreated whenever the size changes, which discards the
         * drawing.
         */
        private Bitmap bitmap;
        private Canvas bitmapCanvas;
        /**
         * True from the first touch after a clear or resize; getSignature depends on it.
         */
        private boolean signed;

        SignPadView(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            // The width is 6dp in pixels, for example 18 px on a screen with density 3.
            paint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
            setBackgroundColor(Color.WHITE);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // createBitmap throws for a zero width or height, so such sizes keep the old bitmap.
            if (w > 0 && h > 0) {
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                bitmapCanvas = new Canvas(bitmap);
                // Filled white so the sent image has an opaque background rather than transparent
                // pixels.
                bitmapCanvas.drawColor(Color.WHITE);
                signed = false;
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Before the first sizing there is nowhere to draw, so touches are ignored and not
            // consumed.
            if (bitmapCanvas == null) {
                return false;
            }
            float x = event.getX();
            float y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Each stroke starts a fresh path, because the earlier one is already in the
                    // bitmap.
                    path.reset();
                    path.moveTo(x, y);
                    // A tap alone leaves a dot.
                    path.lineTo(x + 0.1f, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    path.lineTo(x, y);
                    break;
                // UP and any other action redraw the current path once more and still mark the pad
                // signed.
                default:
                    break;
            }
            // Drawn straight into the bitmap, so strokes stay after the path is reset.
            bitmapCanvas.drawPath(path, paint);
            signed = true;
            invalidate();
            // Consuming DOWN is what brings the following MOVE events to this view.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (bitmap != null) {
                // Only the bitmap is painted on screen; the path reaches the screen through it.
                canvas.drawBitmap(bitmap, 0, 0, null);
            }
        }

        void clear() {
            if (bitmapCanvas != null) {
                // Repaints the existing bitmap white; its size is unchanged.
                bitmapCanvas.drawColor(Color.WHITE);
            }
            path.reset();
            signed = false;
            invalidate();
        }

        /** The drawing, or null while nothing is signed. */
        Bitmap getSignature() {
            // Returns the live bitmap, so strokes made later change the image the caller holds.
            return signed ? bitmap : null;
        }
    }
}
