/*
 * Shows one notice's title, time and content. initView reads the notice id from the "modelId"
 * extra. initData creates the presenter and asks for the detail when the id is non-empty, and the
 * result comes back through showDetail. With no id it fills the three text views with fixed text.
 * onDestroy unsubscribes the presenter.
 */
package com.gallatix.easypay.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity;
import com.gallatix.easypay.common.bean.NoticeInfo;
import com.gallatix.easypay.main.contract.NoticeDetailContract;
import com.gallatix.easypay.main.model.NoticeModelImpl;
import com.gallatix.easypay.main.presenter.NoticeDetailPresenter;

/**
 * 易收银公告详情
 */
public class NoticeDetailActivity extends BaseActivity implements NoticeDetailContract.View {

    @BindView(R.id.notice_title_tv)
    TextView noticeTitleTv;
    @BindView(R.id.notice_date_tv)
    TextView noticeDateTv;
    @BindView(R.id.notice_content_tv)
    TextView noticeContentTv;
    private NoticeDetailPresenter noticeDetailPresenter;
    /**
     * Stays "" when the intent has no extras.
     */
    private String noticeId="";

    @Override
    protected int bindLayout() {
        return R.layout.activity_notice_detail;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getString returns null when the key is absent. The TextUtils.isEmpty check in
            // initData treats that the same as "".
            noticeId = bundle.getString("modelId");
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Created here rather than in initView, so onDestroy depends on initData having run.
        noticeDetailPresenter = new NoticeDetailPresenter(NoticeModelImpl.getInstance(),this);
        if (!TextUtils.isEmpty(noticeId)) {
            noticeDetailPresenter.getNoticeDetail(noticeId);
        } else {
            noticeTitleTv.setText("易收银势如破竹，疯狂来袭！！！");
            noticeDateTv.setText("2019-07-03");
            noticeContentTv.setText("易收银势如破竹，疯狂来袭！！！易收银势如破竹，疯狂来袭！！！易收银势如破竹，疯狂来袭！！！");
        }
    }

    @Override
    public void showDetail(NoticeInfo noticeInfo) {
        // A null result leaves the views as they were.
        if (noticeInfo != null) {
            noticeTitleTv.setText(noticeInfo.getTitle());
            noticeDateTv.setText(noticeInfo.getTime());
            noticeContentTv.setText(noticeInfo.getContent());
        }
    }

    @Override
    public void setPresenter(NoticeDetailContract.Presenter presenter) {
        noticeDetailPresenter = (NoticeDetailPresenter) presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        noticeDetailPresenter.unSubscribe();
    }
}
