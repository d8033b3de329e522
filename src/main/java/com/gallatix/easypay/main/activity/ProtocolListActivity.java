/*
 * Shows the protocols passed in through the launching Intent as a list and hands them on to the
 * signing screen. initView reads a serializable protocol list and a psamCode string from the
 * extras. It wraps each protocol in a ProtocolTitleBean header that holds one ProtocolTitle child,
 * and gives the headers to a ProtocolAdapter on the RecyclerView. The list and psamCode stay in
 * fields so that the button handler can pass them unchanged to ElectronSignActivity.
 */
package com.gallatix.easypay.main.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity;
import com.gallatix.easypay.common.bean.ProtocolTitleBean;
import com.gallatix.easypay.common.bean.SignProtocolInfo;
import com.gallatix.easypay.common.bean.protocol.ProtocolTitle;
import com.gallatix.easypay.common.utils.SUtils;
import com.gallatix.easypay.common.widget.MyDecoration;
import com.gallatix.easypay.main.adapter.ProtocolAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 签约协议列表
 */

public class ProtocolListActivity extends BaseActivity {

    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.binding_btn)
    Button binding_btn;
    /**
     * Set from the "protocol" extra. It stays null when the extras or that key are absent, and it
     * is forwarded exactly as received.
     */
    private List<SignProtocolInfo.Protocol> list;
    /**
     * Comes from the "psamCode" extra and is only carried through to the next screen.
     */
    private String serialNo;
    private ProtocolAdapter protocolAdapter;
    List<ProtocolTitleBean> protocolTitleBeans = new ArrayList<>();//标题集合
    /**
     * Handed to the adapter. Only headers are added to it; each child is reached through its
     * header's sub-items.
     */
    ArrayList<MultiItemEntity> res = new ArrayList<>();//总集合 包括标题和子标题


    @Override
    protected int bindLayout() {
        return R.layout.activity_protocol_list;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            list = (List<SignProtocolInfo.Protocol>) bundle.getSerializable("protocol");
            serialNo = bundle.getString("psamCode");
            if (list != null) {
                Log.d(TAG, "list:" + list.size());

                // Builds one header per protocol, in list order. For example, three protocols give
                // three headers, each holding exactly one child built from the same protocol, so
                // the agreement name appears in both.
                for (int i = 0; i < list.size(); i++) {
                    protocolTitleBeans.add(new ProtocolTitleBean(list.get(i).getAgreementName()));
                    // The header just added sits at index size - 1. Its single child keeps the
                    // agreement id, name and content.
                    protocolTitleBeans.get(protocolTitleBeans.size() - 1).addSubItem(new ProtocolTitle(list.get(i).getAgreementId(), list.get(i).getAgreementName(), list.get(i).getAgreementContent()));
                }

            }

        }

        //初始化
        for (int i = 0; i < protocolTitleBeans.size(); i++) {
            res.add(protocolTitleBeans.get(i));
        }

        // The adapter is created after res is filled. With no extras or no list, res is empty and
        // the RecyclerView shows no rows.
        protocolAdapter = new ProtocolAdapter(res);
        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.setAdapter(protocolAdapter);
        rcv.addItemDecoration(new MyDecoration(this, LinearLayoutManager.VERTICAL));


    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.binding_btn)
    public void onClick(View view) {
        // Clicks that SUtils.isFastClick() flags are dropped before any navigation happens.
        if (SUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.binding_btn:
                Bundle bundle = new Bundle();
                // The same list read in initView goes out under the same "protocol" key, so the
                // next screen gets exactly what this one received.
                bundle.putSerializable("protocol", (Serializable) list);
                bundle.putString("psamCode", serialNo);
                skipActivity(ElectronSignActivity.class, bundle);
                // Finishing removes this list from the back stack, so going back from the signing
                // screen does not return here.
                finish();
                break;
            default:
                break;
        }
    }
}
