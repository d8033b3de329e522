/*
 * Lists notices with pull-to-refresh and opens NoticeDetailActivity for a tapped notice. initView
 * sets up the shared list, presenter, adapter and empty view. initData and each refresh call
 * getNoticeList with an empty string, and results arrive in showNoticeList. A tap passes the
 * notice id under "modelId", the key the detail screen reads. hideProgressDialog also ends the
 * refresh animation.
 */
package com.gallatix.easypay.main.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity;
import com.gallatix.easypay.common.bean.NoticeInfo;
import com.gallatix.easypay.common.utils.SUtils;
import com.gallatix.easypay.common.widget.MyDecoration;
import com.gallatix.easypay.main.adapter.NoticeListAdapter;
import com.gallatix.easypay.main.contract.NoticeListContract;
import com.gallatix.easypay.main.model.NoticeModelImpl;
import com.gallatix.easypay.main.presenter.NoticeListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 易收银公告列表
 */
public class NoticeListActivity extends BaseActivity implements NoticeListContract.View{
    @BindView(R.id.notice_list_rv)
    RecyclerView noticeListRv;
    @BindView(R.id.notice_list_srlt)
    SmartRefreshLayout noticeListSrlt;
    private NoticeListPresenter noticeListPresenter;
    private ArrayList<NoticeInfo> noticeInfos;
    private NoticeListAdapter noticeListAdapter;
    private View noDataView;

    @Override
    protected int bindLayout() {
        return R.layout.activity_notice_list;
    }

    @Override
    protected void initView() {
        noticeInfos = new ArrayList<>();
        noticeListPresenter = new NoticeListPresenter(NoticeModelImpl.getInstance(), this);
        noticeListSrlt.setRefreshHeader(new ClassicsHeader(this));
        // Only pull-to-refresh is enabled, so there is no paging.
        noticeListSrlt.setEnableLoadMore(false);
        noticeListAdapter = new NoticeListAdapter(noticeInfos);
        // Inflated once and reused, and installed only when a load returns no data.
        noDataView = LayoutInflater.from(this).inflate(R.layout.empty_view,null);
        ((TextView) noDataView.findViewById(R.id.empty_view_tip_tv)).setText(getString(R.string.no_have_notice_o));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        noticeListRv.setLayoutManager(manager);
        noticeListRv.addItemDecoration(new MyDecoration(this, DividerItemDecoration.VERTICAL));
        noticeListRv.setAdapter(noticeListAdapter);
    }

    @Override
    protected void initListener() {
        noticeListSrlt.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // Reloads the whole list with the same argument that initData uses.
                noticeListPresenter.getNoticeList("");
            }
        });

        noticeListAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (SUtils.isFastClick()) {
                return;
            }
            NoticeInfo item = noticeListAdapter.getItem(position);
            Bundle bundle = new Bundle();
            // With a null item the bundle has no "modelId", so the detail screen shows its fixed
            // text.
            if (item != null) {
                bundle.putSerializable("modelId", item.getNoticeId());
            }
            skipActivity(NoticeDetailActivity.class, bundle);
        });
    }

    @Override
    protected void initData() {
        noticeListPresenter.getNoticeList("");
    }

    @Override
    public void showNoticeList(List<NoticeInfo> datas) {
        // Non-empty data replaces the adapter list. Null or empty data clears it and installs
        // the empty view.
        if (datas != null && datas.size() > 0) {
            noticeListAdapter.setNewData(datas);
        }else {
            noticeListAdapter.getData().clear();
            noticeListAdapter.setEmptyView(noDataView);
        }
    }

    @Override
    public void setPresenter(NoticeListContract.Presenter presenter) {
        noticeListPresenter = (NoticeListPresenter) presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        noticeListPresenter.unSubscribe();
    }

    @Override
    public void hideProgressDialog() {
        super.hideProgressDialog();
        if (noticeListSrlt != null) {
            noticeListSrlt.finishRefresh();
        }
    }
}
