/*
 * Lists banks to choose from, each row with its name and a logo loaded from getBankLogo, in a
 * layout supplied by the caller.
 */
package com.gallatix.easypay.main.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.bean.BankListInfoBean;

import java.util.List;

public class SelectBankAdapter extends BaseQuickAdapter<BankListInfoBean, BaseViewHolder> {



    /**
     * The given layout must contain adapter_bank_list_icon, adapter_bank_list_text and content.
     */
    public SelectBankAdapter( int layoutResId, @Nullable List<BankListInfoBean> data) {
        super(layoutResId, data);


    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BankListInfoBean item) {

        ImageView imageView = helper.getView(R.id.adapter_bank_list_icon);

        Glide.with(mContext).load(item.getBankLogo()).into(imageView);

        // Registers the row's content view for the library's child-click callback, so the screen
        // learns which bank was tapped through its item-child listener.
        helper.addOnClickListener(R.id.content);

        helper.setText(R.id.adapter_bank_list_text,item.getBankName());
    }


}
