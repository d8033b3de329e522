/*
 * Screen shown after protocol signing. It offers a path back to the main screen, a path on to
 * terminal info, and a link to the service-charge protocol. initData shows an OK-only dialog when
 * the launching Intent carries a non-empty "sign_show_dialog_tip" string. The private
 * getBitmapByEntity parses a signature string made of fixed-width size fields followed by
 * ';'-separated "x,y" points, and renders the strokes into a bitmap.
 */
package com.gallatix.easypay.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.bar.OnTitleBarListener;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity;
import com.gallatix.easypay.common.utils.SDialogClickListener;
import com.gallatix.easypay.common.utils.SUiUtils;
import com.gallatix.easypay.common.widget.SignTranedEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 签约协议成功页面页面
 */

public class ProtocolSignSuccessActivity extends BaseActivity {


    @BindView(R.id.watch_protocol_tv)
    TextView watchProtocolTv;
    @BindView(R.id.binding_btn)
    Button bindingBtn;

    @Override
    protected int bindLayout() {
        return R.layout.activity_protocol_sign_success;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Without an Intent there is no tip to read, so no dialog is shown.
        if (getIntent() == null) {
            return;
        }
        String tip = getIntent().getStringExtra("sign_show_dialog_tip");
        Log.d(TAG, "ProtocolSignSuccessActivity:tip--->" + tip);
        // The dialog appears only for a non-empty tip. Both callbacks are empty, so confirming
        // triggers nothing beyond what showOnlyOkDialog does itself.
        if (!TextUtils.isEmpty(tip)) {
            SUiUtils.showOnlyOkDialog(this, "提示", tip, "确认", new SDialogClickListener() {
                @Override
                public void onPositiveClick() {
                }

                @Override
                public void onNegativeClick() {

                }
            });
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void setBarListener() {
        // The back action is installed only when the base class provides a titleBar.
        if (null != titleBar) {
            titleBar.setOnTitleBarListener(new OnTitleBarListener() {
                @Override
                public void onLeftClick(View v) {
                    Intent intent = new Intent(ProtocolSignSuccessActivity.this, MainActivity.class);
                    // With CLEAR_TOP, if MainActivity is already in the task, every activity above
                    // it, this one included, is closed instead of a second copy being stacked.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

                @Override
                public void onTitleClick(View v) {

                }

                @Override
                public void onRightClick(View v) {

                }
            });
        }
    }

    @OnClick({R.id.binding_btn, R.id.watch_protocol_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.binding_btn:
                // CLEAR_TOP plus finish() means this screen is not returned to from terminal info.
                Intent intent = new Intent(this, TerminalInfoActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;

            case R.id.watch_protocol_tv:

                // Unlike the button, this keeps this screen on the stack to return to. The
                // extras carry the signed terminal's psamCode to the protocol screen.
                skipActivity(ServiceChargeProtocolActivity.class, getIntent().getExtras());
                break;

            default:
                break;
        }
    }

    /**
     * Returns null for an empty string, for a width or height that is zero or does not parse, or
     * when the x and y lists end up empty or of different sizes. The string must be at least 18
     * characters long. Characters 10 to 13 hold the width and 14 to 17 hold the height, as
     * zero-padded decimals; the points follow from index 18.
     */
    private Bitmap getBitmapByEntity(String bstr) {
        if (TextUtils.isEmpty(bstr)) {
            return null;
        }
        String signtime = bstr.substring(0, 6);
        String signpenwidth = bstr.substring(6, 10);
        String signconfig = bstr.substring(10, 18);
        String signwidth = signconfig.substring(0, 4);
        String signhight = signconfig.substring(4, 8);
        // Leading zeros are stripped before parsing. For example, "0320" becomes "320". "0000"
        // becomes "", which fails to parse and leaves the value at 0.
        while (signwidth.startsWith("0")) {
            signwidth = signwidth.substring(1, signwidth.length());
        }
        while (signhight.startsWith("0")) {
            signhight = signhight.substring(1, signhight.length());
        }
        int width = 0;
        int height = 0;
        // If a parse fails, that dimension stays 0 and the check below yields null.
        try {
            width = Integer.valueOf(signwidth);
            height = Integer.valueOf(signhight);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        List<Short> xlist = new ArrayList<>();
        List<Short> ylist = new ArrayList<>();

        // Only entries containing a comma count. "12,34" adds x=12 and y=34. If x parses but y
        // does not, x is kept and y is lost, which makes the lists differ in length.
        String[] xy = bstr.substring(18, bstr.length()).split(";");
        for (int i = 0; i < xy.length; i++) {
            if (xy[i].contains(",")) {
                String[] xyone = xy[i].split(",");
                try {
                    xlist.add(Short.valueOf(xyone[0]));
                    ylist.add(Short.valueOf(xyone[1]));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        SignTranedEntity entity = null;
        // Requires a non-zero size and equal, non-empty point lists. Otherwise entity stays null
        // and the method returns null.
        if (width != 0 && height != 0 && xlist.size() > 0 && xlist.size() == ylist.size()) {
            entity = new SignTranedEntity(width, height, xlist, ylist);
        }


        if (null == entity || entity.getxList().size() != entity.getyList().size()) {
            return null;
        }
        Bitmap bitmap = null;

        // A fresh ARGB_8888 bitmap starts fully transparent, so only the gray strokes show.
        bitmap = Bitmap.createBitmap(entity.getWidth(), entity.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint painter = new Paint();
        painter.setStrokeWidth(8.0f);
        painter.setStyle(Paint.Style.STROKE);
        painter.setFlags(Paint.ANTI_ALIAS_FLAG);
        painter.setColor(Color.GRAY);
        canvas.drawBitmap(bitmap, 0, 0, painter);
        Path path = new Path();
        path.reset();

        short pointX = entity.getxList().get(0);
        short pointY = entity.getyList().get(0);
        short controlx = pointX;
        short controly = pointY;
        path.moveTo(pointX, pointY);

        // An x value of -1 marks the pen leaving the surface. The point after it starts a new path
        // from scratch.
        boolean penLifted = false;
        for (int i = 0; i < entity.getxList().size(); i++) {
            if (-1 == entity.getxList().get(i)) {
                //抬起笔
                canvas.drawPath(path, painter);
                penLifted = true;
                continue;
            }
            pointX = entity.getxList().get(i);
            pointY = entity.getyList().get(i);

            if (penLifted) {
                //移动到下一个点
                path.reset();
                path.moveTo(pointX, pointY);
                controlx = pointX;
                controly = pointY;
                penLifted = false;
            }
            // Smooths the line by using the previous point as the control point and the midpoint
            // as the end. With previous (10,20) and current (30,40), this becomes
            // quadTo(10,20,20,30), using integer division.
            path.quadTo(controlx, controly, (controlx + pointX) / 2, (controly + pointY) / 2);
            controlx = pointX;
            controly = pointY;

        }
        return bitmap;
    }
}
