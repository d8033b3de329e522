/*
 * Lists merchant categories, each with a name, a selected mark and, for two category ids, a
 * matching icon.
 */
package com.gallatix.easypay.main.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.bean.MarketInfo;

import java.util.List;

public class MarketAdapter extends BaseQuickAdapter<MarketInfo,BaseViewHolder> {


    public MarketAdapter(@Nullable List<MarketInfo> data) {
        super(R.layout.market_list_item_view,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MarketInfo item) {

        // The selected flag sets the right icon's selected state, so its drawable can switch
        // between a checked look and an unchecked look.
        helper.getView(R.id.market_right_iv).setSelected(item.isSelected());

        helper.setText(R.id.market_title_tv,item.getMccName());

        // Only ids "5541" and "5542" set the left icon here; any other id sets nothing.
        if ("5541".equals(item.getMccId())) {
            helper.setBackgroundRes(R.id.market_left_icon_iv,R.mipmap.general_icon);
        }

        if ("5542".equals(item.getMccId())) {
            helper.setBackgroundRes(R.id.market_left_icon_iv, R.mipmap.choice_icon);
        }

    }
}
