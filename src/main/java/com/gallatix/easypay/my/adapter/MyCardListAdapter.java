/*
 * Fills each bank-card row with the bank name, card holder, card number, status text and bank
 * logo. The constructor fixes the row layout, and convert runs once per bound row. It uses the
 * adapter's mContext both to resolve the status colour and to load the logo through SImageUtils.
 */
package com.gallatix.easypay.my.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.bean.CardInfo;
import com.gallatix.easypay.common.utils.SImageUtils;

import java.util.List;

public class MyCardListAdapter extends BaseQuickAdapter<CardInfo, BaseViewHolder> {
    public MyCardListAdapter(@Nullable List<CardInfo> data) {
        super(R.layout.my_card_list_item_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardInfo item) {
        String bankOrgName = item.getBankOrgName();
        String cardHolder = item.getCardHolder();
        String cardNo = item.getCardNo();
        String cardStatus = item.getCardStatusDesc();
        String status = item.getCardStatus();
        helper.setText(R.id.bank_name_tv, bankOrgName)
                .setText(R.id.bank_holder_name_tv, cardHolder)
                .setText(R.id.bank_card_number_tv, cardNo)
                .setText(R.id.bank_state_tv, cardStatus);
        // Only the raw status code "00" turns the status blue. Every other code, including null or
        // empty, falls to red, so any further code that needs blue would need its own branch here.
        if ("00".equals(status)) {
            helper.setTextColor(R.id.bank_state_tv, ActivityCompat.getColor(mContext, R.color.font_blue));
        } else {
            helper.setTextColor(R.id.bank_state_tv, ActivityCompat.getColor(mContext, R.color.font_red));
        }

        // Rows are recycled, so the logo is set on every bind to replace the image left by the
        // card shown there before.
        SImageUtils.showImage(mContext, item.getBankLogo(), helper.getView(R.id.bank_icon_iv));
    }
}
