/*
 * Lists business transactions; each row shows the transaction time, the card number from
 * getSafeCardNo, and the amount after a yen sign.
 */
package com.gallatix.easypay.main.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.bean.BusinessDetailInfo;
import com.gallatix.easypay.common.utils.DateUtil;
import com.gallatix.easypay.common.utils.SUtils;

import java.util.List;

public class BusinessRecordAdapter extends BaseQuickAdapter<BusinessDetailInfo, BaseViewHolder> {

    public BusinessRecordAdapter(@Nullable List<BusinessDetailInfo> data) {
        super(R.layout.credie_detail_list_item_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessDetailInfo item) {
        // An empty or null time gives a blank date instead of being parsed.
        if(!TextUtils.isEmpty(item.getTransTime())){
            String time=item.getTransTime();
            // The time is read as milliseconds and cut to whole seconds before formatting; for
            // example, "1500" becomes "1" and the remainder is dropped.
            time=Long.parseLong(time)/1000+"";
            helper.setText(R.id.deal_date_tv, DateUtil.timeStamp2Date(time,"yyyy-MM-dd HH:mm:ss"));
        } else {
            helper.setText(R.id.deal_date_tv, "");
        }

        // The amount must parse as a number, such as "12.5", or Double.valueOf throws; the parsed
        // value then passes through SUtils.formatNumber.
        helper.setText(R.id.deal_type_tv,item.getSafeCardNo())
                .setText(R.id.deal_credit_tv,"¥ "+ SUtils.formatNumber(Double.valueOf(item.getTransAmt())));
    }
}
