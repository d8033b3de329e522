/*
 * Loads the user's credit history through the presenter on start and on each pull-down refresh,
 * and lists it, with an empty view when there is none. Each successful reply also copies the
 * current level value into the session UserInfo and sets RESULT_OK. The pull-down spinner is
 * stopped in hideProgressDialog, so it ends whenever that method is called.
 */
package com.gallatix.easypay.my.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity;
import com.gallatix.easypay.common.bean.CreditInfo;
import com.gallatix.easypay.common.bean.ExpInfo;
import com.gallatix.easypay.common.bean.UserInfo;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.widget.MyDecoration;
import com.gallatix.easypay.my.adapter.CreditDetailAdapter;
import com.gallatix.easypay.my.contract.CreditsContract;
import com.gallatix.easypay.my.model.CreditsModelImpl;
import com.gallatix.easypay.my.presenter.CreditsPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分: the credit records of the user, refreshed by pulling down. Opened for result by
 * MyFragment, which re-reads the level value once this screen has loaded it.
 */
public class MyCreditsListActivity extends BaseActivity implements CreditsContract.View {

    @BindView(R.id.credit_detail_rv)
    RecyclerView creditDetailRv;
    @BindView(R.id.credit_detail_srlt)
    SmartRefreshLayout creditDetailSrlt;

    private CreditsPresenter creditsPresenter;
    private CreditDetailAdapter creditDetailAdapter;
    private View noDataView;

    @Override
    protected int bindLayout() {
        return R.layout.activity_my_credits_list;
    }

    @Override
    protected void initView() {
        creditsPresenter = new CreditsPresenter(CreditsModelImpl.getInstance(), this);
        // getCredits takes no page, so loading more is turned off and each refresh replaces the
        // whole list.
        creditDetailSrlt.setEnableLoadMore(false);
        creditDetailAdapter = new CreditDetailAdapter(new ArrayList<>());
        noDataView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        ((TextView) noDataView.findViewById(R.id.empty_view_tip_tv)).setText("暂无积分记录");
        creditDetailRv.setLayoutManager(new LinearLayoutManager(this));
        creditDetailRv.addItemDecoration(new MyDecoration(this, LinearLayoutManager.VERTICAL));
        creditDetailRv.setAdapter(creditDetailAdapter);
    }

    @Override
    protected void initListener() {
        // Each pull sends the same request as initData, and the spinner stops in
        // hideProgressDialog.
        creditDetailSrlt.setOnRefreshListener(refreshLayout -> creditsPresenter.getCredits());
    }

    @Override
    protected void initData() {
        creditsPresenter.getCredits();
    }

    @Override
    public void getCreditsSuccess(ExpInfo exp) {
        // The level shown on the "my" tab comes from the session user, so it is brought up to date
        // here and the tab is told through RESULT_OK.
        UserInfo userInfo = GlobalData.getInstance().getUserInfo();
        // When no user is logged in or no level value came back, no result is set, and the caller
        // sees Android's default RESULT_CANCELED.
        if (userInfo != null && exp.getNowLevelValue() != null) {
            userInfo.setNowLevelValue(exp.getNowLevelValue());
            // Any successful load sets this, including a later refresh, and the result is
            // delivered when the screen finishes.
            setResult(RESULT_OK);
        }
        List<CreditInfo> list = exp.getExpList();
        // A null or empty list clears the old rows before the empty view is shown, so a refresh
        // that returns nothing leaves no stale records.
        if (list != null && list.size() > 0) {
            creditDetailAdapter.setNewData(list);
        } else {
            creditDetailAdapter.setNewData(new ArrayList<>());
            creditDetailAdapter.setEmptyView(noDataView);
        }
    }

    @Override
    public void setPresenter(CreditsContract.Presenter presenter) {
        // The cast assumes a CreditsPresenter, and any other implementation throws
        // ClassCastException.
        creditsPresenter = (CreditsPresenter) presenter;
    }

    @Override
    public void hideProgressDialog() {
        super.hideProgressDialog();
        // The check covers a call that arrives while the views are not bound.
        if (creditDetailSrlt != null) {
            creditDetailSrlt.finishRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // creditsPresenter is assigned in initView, so this assumes initView has run.
        creditsPresenter.unSubscribe();
    }
}
