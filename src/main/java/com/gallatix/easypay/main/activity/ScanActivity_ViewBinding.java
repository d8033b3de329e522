/*
 * Binds ScanActivity's zxingView field to the ZBarView with id zxing_view, failing if the id is
 * absent or the view has another type. unbind may run only once: it clears the target and the
 * field, then calls the base unbind; a second call throws.
 */
package com.gallatix.easypay.main.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity_ViewBinding;

/**
 * 扫描界面
 */
public class ScanActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ScanActivity target;

    @UiThread
    public ScanActivity_ViewBinding(ScanActivity target) {
        // Looks the view up under the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanActivity_ViewBinding(ScanActivity target, View source) {
        super(target, source);
        this.target = target;

        // The type check makes a view of the wrong class fail here rather than at first use.
        target.zxingView = Utils.findRequiredViewAsType(source, R.id.zxing_view, "field 'zxingView'", ZBarView.class);
    }

    @Override
    public void unbind() {
        ScanActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.zxingView = null;

        super.unbind();
    }
}
