/*
 * Shows merchant-upgrade entries, each an image with a title, in a layout supplied by the caller.
 */
package com.gallatix.easypay.main.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.bean.MerchantUpgradeFooter;

import java.util.List;

public class MerchantUpgradeAdapter extends BaseQuickAdapter<MerchantUpgradeFooter, BaseViewHolder> {
    /**
     * The given layout must contain img and tv_title, the two views that convert looks up.
     */
    public MerchantUpgradeAdapter(int layoutResId, @Nullable List<MerchantUpgradeFooter> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MerchantUpgradeFooter item) {

        ImageView imageView = helper.getView(R.id.img);



        // A non-empty URL takes priority; only when it is null or empty is the local picture from
        // getPicRes loaded instead.
        if (!TextUtils.isEmpty(item.getUrl())){
            Glide.with(mContext).load(item.getUrl()).into(imageView);
        }
        else{
            Glide.with(mContext).load(item.getPicRes()).into(imageView);
        }

        helper.setText(R.id.tv_title, item.getImageName());
    }
}
