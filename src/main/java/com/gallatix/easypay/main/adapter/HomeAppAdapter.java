/*
 * Shows home-screen app entries, one home_app_item_view per entry, each with its display name and
 * an icon that SImageUtils.showImage loads from the entry's URL.
 */
package com.gallatix.easypay.main.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.bean.HomeAppInfo;
import com.gallatix.easypay.common.utils.SImageUtils;

import java.util.List;

public class HomeAppAdapter extends BaseQuickAdapter<HomeAppInfo, BaseViewHolder> {

    public HomeAppAdapter(@Nullable List<HomeAppInfo> data) {
        super(R.layout.home_app_item_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeAppInfo item) {
        helper.setText(R.id.icon_name_tv, item.getDisplayName());
        // The row layout must contain icon_iv; the view is looked up on every bind.
        ImageView iconIv = helper.getView(R.id.icon_iv);
        SImageUtils.showImage(mContext, item.getIconUrl(), iconIv);
    }
}
