/*
 * Lists bank branches, showing each branch's name in the caller's layout.
 */
package com.gallatix.easypay.main.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.bean.BankBrankList;

import java.util.List;

/**
 * Description: 选择银行支行的adapter
 */
public class SelectBranchAdapter  extends BaseQuickAdapter<BankBrankList,BaseViewHolder>{
    /**
     * The given layout must contain adapter_store_chooseopenbank_text, the only view set for each
     * row.
     */
    public SelectBranchAdapter( int layoutResId, @Nullable List<BankBrankList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BankBrankList item) {

        helper.setText(R.id.adapter_store_chooseopenbank_text,item.getBankBranchName());
    }
}
