/*
 * Shows the banks passed in the "bank_list" extra and returns the chosen one to the caller.
 * initView builds a SelectBankAdapter row for each bank. A child-view click on a row puts that
 * bank's orgNo and bankName into a result Intent, sets RESULT_OK and closes the screen. Leaving
 * any other way sets no result here.
 */
package com.gallatix.easypay.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity;
import com.gallatix.easypay.common.bean.BankListInfoBean;
import com.gallatix.easypay.main.adapter.SelectBankAdapter;

import java.util.List;

/**
 * 绑定银行卡时如有选择按钮展示银行列表
 */
public class SelectBankActivity extends BaseActivity {
    @BindView(R.id.rcv)
    RecyclerView rcv;


    private SelectBankAdapter selectBankAdapter;
    /**
     * Set only from the "bank_list" extra. The click handler indexes into it by adapter position,
     * so rows and entries line up one to one.
     */
    private List<BankListInfoBean> bankList;
    @Override
    protected int bindLayout() {
        return R.layout.activity_select_bank;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bankList = (List<BankListInfoBean>) bundle.getSerializable("bank_list");
            // Without a list, no layout manager or adapter is set, and the screen stays empty.
            if(bankList!=null){
                rcv.setLayoutManager(new LinearLayoutManager(this));
                selectBankAdapter = new SelectBankAdapter(R.layout.adapter_bank_list_view, bankList);
                rcv.setAdapter(selectBankAdapter);
                // Fires for clicks on child views the adapter registers, not for taps elsewhere on
                // a row.
                selectBankAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        Log.d(TAG, "onItemChildClick:" + bankList.get(position).getOrgNo());
                        Intent intent = new Intent();
                        intent.putExtra("orgNo",bankList.get(position).getOrgNo());
                        intent.putExtra("bankName",bankList.get(position).getBankName());
                        // The result must be set before finish() so the caller receives it along
                        // with RESULT_OK.
                        setResult(Activity.RESULT_OK,intent);
                        finish();


                    }
                });
            }


        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
