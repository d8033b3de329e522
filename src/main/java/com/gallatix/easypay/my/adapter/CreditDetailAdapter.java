/*
 * Binds each CreditInfo record into one row of a single fixed layout, showing its description, its
 * time and its experience value.
 */
package com.gallatix.easypay.my.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.bean.CreditInfo;

import java.util.List;

public class CreditDetailAdapter extends BaseQuickAdapter<CreditInfo, BaseViewHolder> {
    public CreditDetailAdapter(@Nullable List<CreditInfo> data) {
        super(R.layout.credie_detail_list_item_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CreditInfo item) {
        String type = item.getDesc();
        String createTime = item.getGetTime();
        String credit = item.getExp();
        // The credit text always gets a leading plus sign, whatever the value, so an exp of "20"
        // shows as "+20".
        helper.setText(R.id.deal_type_tv, type)
                .setText(R.id.deal_date_tv, createTime)
                .setText(R.id.deal_credit_tv, "+" + credit);

    }
}
