/*
 * Renders a mixed list of rate entries in three row styles, each chosen by the MultiRateItem's
 * type. The constructor maps IMG_TEXT, TITLE and TEXT to their layouts. convert then reads the
 * item's MccList and fills the row according to the holder's view type. Title rows show one block
 * per optional fee field and hide any block whose value is empty. TEXT rows get no binding from
 * the item.
 */
package com.gallatix.easypay.my.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.bean.MultiRateItem;
import com.gallatix.easypay.common.bean.rate.MccList;

import java.util.List;

public class MyRateListAdapter extends BaseMultiItemQuickAdapter<MultiRateItem, BaseViewHolder> {


    /**
     * Each addItemType pairs a type constant with its layout. The switch in convert keys on the
     * same constants, so a new row type needs an entry in both places.
     */
    public MyRateListAdapter(@Nullable List<MultiRateItem> data) {
        super(data);
        addItemType(MultiRateItem.IMG_TEXT, R.layout.my_rate_list_item_view);
        addItemType(MultiRateItem.TITLE, R.layout.my_rate_multi_title_view);
        addItemType(MultiRateItem.TEXT, R.layout.my_rate_multi_text_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiRateItem item) {
        // rateInfo is dereferenced in both handled cases with no null check, so IMG_TEXT and TITLE
        // items need a non-null MccList.
        MccList rateInfo = item.getRateInfo();
        // The holder's view type comes from the item's type, so the branch taken always matches
        // the layout inflated for that row.
        switch (helper.getItemViewType()) {
            case MultiRateItem.IMG_TEXT:
                // A row with an empty name or an empty rate shows both text views empty. Here
                // the rate gets a text label in front; in the title rows it is shown bare.
                if (!TextUtils.isEmpty(rateInfo.getMccName()) && !TextUtils.isEmpty(rateInfo.getRate()))
                    helper.setText(R.id.app_name_tv, rateInfo.getMccName())
                            .setText(R.id.rate_tv, "费率 " + rateInfo.getRate());
                else
                    helper.setText(R.id.app_name_tv, "").setText(R.id.rate_tv, "");
                break;
            case MultiRateItem.TITLE:
                RelativeLayout relativeRate = helper.getView(R.id.relative_rate);
                RelativeLayout relativeDebitCard = helper.getView(R.id.relative_debitCard);
                RelativeLayout relativeSealRoof = helper.getView(R.id.relative_sealRoof);
                RelativeLayout relativeClearFee = helper.getView(R.id.relative_clearFee);
                // Name and rate must both be non-empty for the rate block to appear. If either is
                // missing, the whole block is hidden rather than showing half of it.
                if (!TextUtils.isEmpty(rateInfo.getMccName()) && !TextUtils.isEmpty(rateInfo.getRate())) {
                    helper.setText(R.id.app_name_tv, rateInfo.getMccName())
                            .setText(R.id.rate_tv, rateInfo.getRate());
                    relativeRate.setVisibility(View.VISIBLE);
                } else {
                    relativeRate.setVisibility(View.GONE);
                }
                // Each of the three fee blocks follows one rule: a non-empty value sets a fixed
                // label string and the value, then shows the block; otherwise the block is set
                // GONE. Visibility is set in both branches because a recycled row keeps whatever
                // state its previous item left.
                String debitCard = rateInfo.getDebitCard();
                if (!TextUtils.isEmpty(debitCard)) {
                    helper.setText(R.id.debitCard_name_tv, mContext.getString(R.string.general_merchants_debit_card))
                            .setText(R.id.debitCard_tv, debitCard);
                    relativeDebitCard.setVisibility(View.VISIBLE);
                } else {
                    relativeDebitCard.setVisibility(View.GONE);
                }
                String sealRoof = rateInfo.getSealRoof();
                if (!TextUtils.isEmpty(sealRoof)) {
                    helper.setText(R.id.sealRoof_name_tv, mContext.getString(R.string.general_merchants_cap_value))
                            .setText(R.id.sealRoof_tv, sealRoof);
                    relativeSealRoof.setVisibility(View.VISIBLE);
                } else {
                    relativeSealRoof.setVisibility(View.GONE);
                }
                String clearFee = rateInfo.getClearFee();
                if (!TextUtils.isEmpty(clearFee)) {
                    helper.setText(R.id.clearFee_name_tv, mContext.getString(R.string.general_merchants_service_charge))
                            .setText(R.id.clearFee_tv, clearFee);
                    relativeClearFee.setVisibility(View.VISIBLE);
                } else {
                    relativeClearFee.setVisibility(View.GONE);
                }


                break;
            // TEXT rows land here too, so their layout is shown with nothing bound from the item.
            default:
                break;
        }
    }
}
