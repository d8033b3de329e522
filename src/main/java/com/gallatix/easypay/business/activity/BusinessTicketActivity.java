/*
 * Renders an electronic sales slip for one bill and saves its signature image to external storage.
 * initView reads the bill number from the extras and passes it to BusinessTicketPresenter; the
 * success callback getBusineeTicketSuccess appends one labelled row per ticket field to the
 * container and loads the signature image into mSignImg with Glide. The title bar's right button
 * writes the displayed image as a PNG on an IO thread and reports the outcome in a toast on the
 * main thread. getBitmapByEntity separately turns an encoded signature string, a size header plus
 * a point list, into a gray stroke bitmap.
 */
package com.gallatix.easypay.business.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.hjq.bar.OnTitleBarListener;
import com.gallatix.easypay.R;
import com.gallatix.easypay.business.contract.BusinessTicketContract;
import com.gallatix.easypay.business.model.BusinessTicketModelImpl;
import com.gallatix.easypay.business.presenter.BusinessTicketPresenter;
import com.gallatix.easypay.common.base.BaseActivity;
import com.gallatix.easypay.common.bean.BusinessTicketBean;
import com.gallatix.easypay.common.utils.SUtils;
import com.gallatix.easypay.common.utils.common.StringUtil;
import com.gallatix.easypay.common.utils.ValueUtil;
import com.gallatix.easypay.common.widget.ElcTicketLineView;
import com.gallatix.easypay.common.widget.SignTranedEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BusinessTicketActivity extends BaseActivity implements BusinessTicketContract.View {


    private BusinessTicketPresenter businessTicketPresenter;
    /**
     * Bill id from the "modelId" extra; null when the activity starts without extras.
     */
    String billNo;
    /**
     * Container that getBusineeTicketSuccess appends ticket rows to.
     */
    private LinearLayout mDateView;
    ImageView mSignImg;
    /**
     * Name of the most recently saved image, set on the IO thread during each save.
     */
    String fileName = "";

    @Override
    protected int bindLayout() {
        return R.layout.activity_business_ticket;
    }

    @Override
    protected void initView() {
        businessTicketPresenter = new BusinessTicketPresenter(BusinessTicketModelImpl.getInstance(), this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A bundle without "modelId" falls back to a fixed default id; with no bundle at all
            // billNo stays null and is still sent to the presenter.
            billNo = bundle.getString("modelId", "888");
        }
        mDateView = findViewById(R.id.elc_date_view);
        mSignImg = findViewById(R.id.elc_sign_img);
        // The views are looked up before the request so that the success callback can fill
        // mDateView and mSignImg.
        businessTicketPresenter.getBusineeTicket(billNo);
        // Fully opaque black behind the content view (alpha 255, red, green and blue 0).
        findViewById(R.id.content).setBackgroundColor(Color.argb(255, 0, 0, 0));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void setBarListener() {
        // Guards against a layout that has no title bar.
        if (titleBar != null) {
            titleBar.setOnTitleBarListener(new OnTitleBarListener() {
                @Override
                public void onLeftClick(View v) {
                    finish();
                }

                @Override
                public void onTitleClick(View v) {

                }

                @Override
                public void onRightClick(View v) {
                    // Quick repeat taps reported by SUtils.isFastClick are dropped, so a double
                    // tap does not start two saves.
                    if (SUtils.isFastClick()) return;
                    Observable.create((ObservableOnSubscribe<String>) emitter -> {
                        // The name is the bill id, a dash and the current time string, so saves
                        // made at different times get different files under the external pictures
                        // folder's demo_electric directory.
                        fileName = billNo + "-" + TimeUtils.getNowString();
                        File file = new File(PathUtils.getExternalPicturesPath() + File.separator + "demo_electric" + File.separator + fileName + ".png");
                        // ImageUtils.save reports success as a boolean, which selects one of two
                        // toast messages; an exception thrown here reaches onError instead.
                        if (ImageUtils.save(ImageUtils.drawable2Bitmap(mSignImg.getDrawable()), file, Bitmap.CompressFormat.PNG)) {
                            emitter.onNext("保存成功");
                        } else {
                            emitter.onNext("保存失败");
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<String>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    // The loading indicator opens on subscription and closes in
                                    // whichever of onNext, onError or onComplete runs; the source
                                    // emits one message without completing, so onNext is where it
                                    // normally closes.
                                    showLoading();
                                }

                                @Override
                                public void onNext(String s) {
                                    ToastUtils.showShort(s);
                                    dismissLoading();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtils.showShort("保存失败");
                                    dismissLoading();
                                }

                                @Override
                                public void onComplete() {
                                    dismissLoading();
                                }
                            });
                }
            });
        }
    }

    /**
     * Rows are appended in a fixed order: merchant name, order no., merchant no., terminal id,
     * card no. and trans type, then batch, voucher, auth and refer numbers only when non-empty,
     * then date/time, amount and the signature caption. Each call appends again, so a second
     * success adds a second set of rows.
     */
    @Override
    public void getBusineeTicketSuccess(BusinessTicketBean businessTicketBean) {
        ElcTicketLineView mMerchantNameView = new ElcTicketLineView(this);
        mMerchantNameView.setText("MERCHANT NAME", ValueUtil.getString(R.string.string_pay_name), businessTicketBean.getMerchantName());
        mDateView.addView(mMerchantNameView);
        ElcTicketLineView mOrderNoView = new ElcTicketLineView(this);
        mOrderNoView.setText("ORDER NO.", ValueUtil.getString(R.string.string_pay_order_no), businessTicketBean.getOrderNo());
        mDateView.addView(mOrderNoView);
        ElcTicketLineView mMerchantNoView = new ElcTicketLineView(this);
        mMerchantNoView.setText("MERCHANT NO.", ValueUtil.getString(R.string.string_pay_shop_no), businessTicketBean.getMerchantNo());
        mDateView.addView(mMerchantNoView);
        ElcTicketLineView mTerminalIdView = new ElcTicketLineView(this);
        mTerminalIdView.setText("TERMINAL ID", ValueUtil.getString(R.string.string_pay_terminal_no), businessTicketBean.getTerminalId());
        mDateView.addView(mTerminalIdView);
        ElcTicketLineView mCardNoView = new ElcTicketLineView(this);
        mCardNoView.setText("CARD NO.", ValueUtil.getString(R.string.string_pay_card_no), businessTicketBean.getCardNo());
        mDateView.addView(mCardNoView);
        ElcTicketLineView mTransTypeView = new ElcTicketLineView(this);
        mTransTypeView.setText("TRANS TYPE", ValueUtil.getString(R.string.string_pay_type), businessTicketBean.getTransType());
        mDateView.addView(mTransTypeView);

        ElcTicketLineView mBatchNoView = new ElcTicketLineView(this);
        mBatchNoView.setText("BATCH NO.", ValueUtil.getString(R.string.string_pay_batch_no), businessTicketBean.getBatchNo());
        // Optional rows are built regardless, but attached only when their value is non-empty.
        if (!StringUtil.isEmpty(businessTicketBean.getBatchNo())) {
            mDateView.addView(mBatchNoView);
        }
        ElcTicketLineView mVoucherNoView = new ElcTicketLineView(this);
        mVoucherNoView.setText("VOUCHER NO.", ValueUtil.getString(R.string.string_pay_credence_no), businessTicketBean.getVoucherNo());
        if (!StringUtil.isEmpty(businessTicketBean.getVoucherNo())) {
            mDateView.addView(mVoucherNoView);
        }
        ElcTicketLineView mAuthNoView = new ElcTicketLineView(this);
        mAuthNoView.setText("AUTH NO.", ValueUtil.getString(R.string.string_pay_Authorization_code), businessTicketBean.getAuthNo());
        if (!StringUtil.isEmpty(businessTicketBean.getAuthNo())) {
            mDateView.addView(mAuthNoView);
        }
        ElcTicketLineView mReferNoView = new ElcTicketLineView(this);
        mReferNoView.setText("REFER NO.", ValueUtil.getString(R.string.string_pay_Retrieval_reference_no), businessTicketBean.getReferNo());
        if (!StringUtil.isEmpty(businessTicketBean.getReferNo())) {
            mDateView.addView(mReferNoView);
        }
        ElcTicketLineView mDateTimeView = new ElcTicketLineView(this);
        mDateTimeView.setText("DATE/TIME", ValueUtil.getString(R.string.string_pay_data_and_time), businessTicketBean.getDateTime());
        mDateView.addView(mDateTimeView);

        ElcTicketLineView mMoneyView = new ElcTicketLineView(this);
        // The value is the raw amount with the string_pay_amount_yuan text appended directly, with
        // no number formatting.
        mMoneyView.setText("AMOUNT", ValueUtil.getString(R.string.string_pay_amount),( businessTicketBean.getAmount()+ ValueUtil.getString(R.string.string_pay_amount_yuan)));
        mDateView.addView(mMoneyView);

        ElcTicketLineView mSignTitleView = new ElcTicketLineView(this);
        // The caption row has an empty value, because the signature itself is shown in mSignImg.
        mSignTitleView.setText("CARDHOLDER SIGNATURE", ValueUtil.getString(R.string.string_pay_card_owner_sign), "");
        mDateView.addView(mSignTitleView);
        // Glide loads whatever getSignatureStr returns asynchronously; the save button copies the
        // image as it is displayed at the moment of the tap.
        Glide.with(this).load(businessTicketBean.getSignatureStr()).into(mSignImg);
    }

    /**
     * Parses a signature string and draws it into a new bitmap, returning null for empty input, a
     * zero or unreadable size, or no usable points. Characters 10-18 hold four digits of width
     * followed by four of height, so "03000150" gives 300 by 150; everything after them is a list
     * of "x,y;" pairs. A string shorter than 18 characters throws StringIndexOutOfBoundsException.
     */
    private Bitmap getBitmapByEntity(String ticketSignStr) {
        if (StringUtil.isNotEmpty(ticketSignStr)) {
            // 18-char header, chars 10-18 hold width and height; the rest are "x,y;" points
            ticketSignStr.substring(0, 6);
            ticketSignStr.substring(6, 10);
            String strSize = ticketSignStr.substring(10, 18);
            String strWidth = strSize.substring(0, 4);
            String strHeight = strSize.substring(4, 8);
            // Leading zeros are stripped, so "0000" becomes an empty string whose parse fails and
            // leaves the size at 0, which later yields null.
            while (strWidth.startsWith("0")) {
                strWidth = strWidth.substring(1, strWidth.length());
            }
            while (strHeight.startsWith("0")) {
                strHeight = strHeight.substring(1, strHeight.length());
            }
            int iwidth = 0;
            int iheight = 0;

            // Width and height share one try block, so a bad width also leaves the height at 0.
            try {
                iwidth = Integer.valueOf(strWidth);
                iheight = Integer.valueOf(strHeight);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            List<Short> xList = new ArrayList<>();
            List<Short> yList = new ArrayList<>();
            String[] xyArray = ticketSignStr.substring(18, ticketSignStr.length()).split(";");
            for (int i = 0; i < xyArray.length; i++) {
                // Segments without a comma are skipped. A pair whose y fails to parse still adds
                // its x, which leaves the lists unequal, so the size check below returns null.
                if (xyArray[i].contains(",")) {
                    String[] datas = xyArray[i].split(",");
                    try {
                        xList.add(Short.valueOf(datas[0]));
                        yList.add(Short.valueOf(datas[1]));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

            }
            SignTranedEntity signTranedEntity = null;
            // A bitmap is built only for a non-zero width and height and at least one point, with
            // matching x and y counts.
            if ((iwidth != 0) && (iheight != 0) && (xList.size() > 0) && (xList.size() == yList.size())) {
                signTranedEntity = new SignTranedEntity(iwidth, iheight, xList, yList);
            }
            if ((null == signTranedEntity) || (signTranedEntity.getxList().size() != signTranedEntity.getyList().size())) {
                return null;
            }

            // An ARGB_8888 bitmap starts fully transparent, so only the drawn strokes become
            // visible.
            Bitmap bitmap = Bitmap.createBitmap(signTranedEntity.getWidth(), signTranedEntity.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint mPaint = new Paint();
            mPaint.setStrokeWidth(8);
            mPaint.setStyle(Paint.Style.STROKE);
            // setFlags replaces all paint flags, leaving anti-aliasing as the only one set.
            mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(Color.GRAY);
            canvas.drawBitmap(bitmap, 0, 0, mPaint);
            boolean isLastOneUp = false;
            // The path starts at the first point; isLastOneUp makes the point after each end
            // marker begin a fresh stroke with moveTo.
            Path path = new Path();
            path.reset();
            short sPreX = signTranedEntity.getxList().get(0);
            short sPreY = signTranedEntity.getyList().get(0);
            path.moveTo(sPreX, sPreY);
            for (int i = 0; i < signTranedEntity.getxList().size(); i++) {
                // x == -1 marks the end of a stroke
                if (-1 == signTranedEntity.getxList().get(i)) {
                    // The path gathered since the last reset is drawn onto the canvas only when an
                    // end marker is reached.
                    canvas.drawPath(path, mPaint);
                    isLastOneUp = true;
                } else {
                    short sCurrentX = signTranedEntity.getxList().get(i);
                    short sCurrentY = signTranedEntity.getyList().get(i);
                    if (isLastOneUp) {
                        path.reset();
                        path.moveTo(sCurrentX, sCurrentY);
                        sPreX = sCurrentX;
                        sPreY = sCurrentY;
                        isLastOneUp = false;
                    }
                    // Each segment curves toward the midpoint of the previous and current points,
                    // with the previous point as the control point, which smooths the line:
                    // previous (10,20) and current (31,40) give quadTo(10,20,20,30), and integer
                    // division drops the half.
                    path.quadTo(sPreX, sPreY, (sPreX + sCurrentX) / 2, (sPreY + sCurrentY) / 2);
                    sPreX = sCurrentX;
                    sPreY = sCurrentY;
                }

            }

            return bitmap;
        }
        return null;

    }

    @Override
    public void setPresenter(BusinessTicketContract.Presenter presenter) {
        // The presenter must be a BusinessTicketPresenter or the cast throws a ClassCastException;
        // it replaces the one created in initView.
        businessTicketPresenter = (BusinessTicketPresenter) presenter;
    }

}
