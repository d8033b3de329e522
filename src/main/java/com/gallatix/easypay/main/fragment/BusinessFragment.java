/*
 * Shows a paged list of business records for a chosen date range. Above the list sits a header
 * with a total amount, the range totals and the two date fields. Requests go to the presenter from
 * initData, the refresh/load-more listener, onHiddenChanged and the date pickers. Results come
 * back through getBusinessTopInfoSuccess and getBusinessListSuccess, and hideProgressDialog ends
 * any running refresh or load-more. pageNumber and isLast are the shared paging state, and the
 * query range is read from the header's date texts on every request, so those texts are the range
 * state.
 */
package com.gallatix.easypay.main.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.bar.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.gallatix.easypay.R;
import com.gallatix.easypay.business.activity.BusinessDetailActivity;
import com.gallatix.easypay.common.base.BaseFragment;
import com.gallatix.easypay.common.bean.BusinessDetailInfo;
import com.gallatix.easypay.common.bean.BusinessInfo;
import com.gallatix.easypay.common.bean.BusinessTopInfo;
import com.gallatix.easypay.common.utils.SUtils;
import com.gallatix.easypay.common.widget.MyDecoration;
import com.gallatix.easypay.main.adapter.BusinessRecordAdapter;
import com.gallatix.easypay.main.contract.BusinessContract;
import com.gallatix.easypay.main.model.BusinessModelImpl;
import com.gallatix.easypay.main.presenter.BusinessPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 业务记录
 */
public class BusinessFragment extends BaseFragment implements BusinessContract.View, View.OnClickListener {
    public static final String TAG = "BusinessFragment";
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.business_record_rv)
    RecyclerView businessRecordRv;
    @BindView(R.id.business_record_srlt)
    SmartRefreshLayout businessRecordSrlt;
    /**
     * Created in initView and replaced by setPresenter if that is called. Every load goes through
     * it.
     */
    private BusinessPresenter businessPresenter;
    /**
     * Same list object the adapter is built on in initView, so the adapter owns its contents from
     * then on.
     */
    private ArrayList<BusinessDetailInfo> businessDetailInfos;
    private BusinessRecordAdapter businessRecordAdapter;
    /**
     * These header views are looked up by hand in initView, not bound, so they are only usable
     * after initView has run.
     */
    TextView todayBusinessNumberTv;
    TextView standardNumberTv;
    TextView stateTv;
    TextView noticeTv;
    TextView collectionCountTv;
    TextView collectionMoneyTv;
    private View headerView;
    private View noDataView;
    TextView startDateTv;
    TextView endDateTv;
    /**
     * Used both to write the date texts and to parse them back, so the texts must stay in
     * yyyy-MM-dd form for the parsing in onClick to succeed.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * One-based page index. A value of 1 makes the next list result replace the rows, and any
     * higher value appends them.
     */
    private int pageNumber = 1;
    /**
     * Taken from the last range stat received. While it equals "1", load-more stops without making
     * a request. It stays empty until the first result arrives.
     */
    String isLast = "";

    public static BusinessFragment newInstance(Bundle bundle) {
        BusinessFragment businessFragment = new BusinessFragment();
        businessFragment.setArguments(bundle);
        return businessFragment;
    }


    @Override
    protected int bindLayout() {
        return R.layout.fragment_business;
    }

    @Override
    protected void initView() {
        // Must run before initListener and initData, which both call the presenter.
        businessPresenter = new BusinessPresenter(BusinessModelImpl.getInstance(), this);
        businessDetailInfos = new ArrayList<>();
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.business_head_view, null);
        todayBusinessNumberTv = headerView.findViewById(R.id.today_business_number_tv);
        stateTv = headerView.findViewById(R.id.state_tv);
        standardNumberTv = headerView.findViewById(R.id.standard_number_tv);
        noticeTv = headerView.findViewById(R.id.notice_tv);
        standardNumberTv = headerView.findViewById(R.id.standard_number_tv);
        startDateTv = headerView.findViewById(R.id.start_date_tv);
        endDateTv = headerView.findViewById(R.id.end_date_tv);
        collectionCountTv = headerView.findViewById(R.id.collection_count_tv);
        collectionMoneyTv = headerView.findViewById(R.id.collection_money_tv);
        // The adapter holds the same list instance that was created above.
        businessRecordAdapter = new BusinessRecordAdapter(businessDetailInfos);
        noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, null);
        TextView noData = noDataView.findViewById(R.id.empty_view_tip_tv);
        noData.setText(getString(R.string.no_business_record_o));
        noDataView.findViewById(R.id.empty_view_icon_iv).setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        businessRecordRv.setLayoutManager(linearLayoutManager);
        businessRecordRv.addItemDecoration(new MyDecoration(getContext(), LinearLayoutManager.VERTICAL));
        businessRecordAdapter.bindToRecyclerView(businessRecordRv);
        businessRecordAdapter.setEmptyView(noDataView);
        businessRecordAdapter.setHeaderView(headerView);
        // Keeps the header visible together with the empty view, so the date fields stay reachable
        // when a range has no records.
        businessRecordAdapter.setHeaderAndEmpty(true);
        View emptyView = businessRecordAdapter.getEmptyView();
        if (emptyView != null) {
            // Gives the empty view the full width but only its own height, so it sits below the
            // header instead of filling the list.
            emptyView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // default range: the last 60 days up to today
        String startDateStr = TimeUtils.getStringByNow(-60, simpleDateFormat, TimeConstants.DAY);
        // These texts become the range for the first getBusinessList call made by initData.
        startDateTv.setText(startDateStr);
        endDateTv.setText(TimeUtils.getNowString(simpleDateFormat));
    }

    @Override
    protected void initListener() {
        // A null item means the click does nothing. Otherwise the record is passed to the detail
        // screen as a serializable extra.
        businessRecordAdapter.setOnItemClickListener((adapter, view, position) -> {
            BusinessDetailInfo businessDetailInfo = businessRecordAdapter.getItem(position);
            Bundle bundle = new Bundle();
            if (null != businessDetailInfo) {
                bundle.putSerializable("modelInfo", businessDetailInfo);
                skipActivity(getActivity(), BusinessDetailActivity.class, bundle);
            }
        });


        businessRecordSrlt.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // If the previous result said "1", the footer switches to no-more-data and the
                // page number is not advanced.
                if (!TextUtils.isEmpty(isLast) && "1".equals(isLast)) {
                    businessRecordSrlt.finishLoadMoreWithNoMoreData();
                } else {
                    // Incremented before the request so that getBusinessListSuccess sees a value
                    // above 1 and appends instead of replacing.
                    pageNumber++;
                    businessPresenter.getBusinessList(pageNumber, startDateTv.getText().toString(), endDateTv.getText().toString());
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset so the reload replaces the list rather than appending to it.
                pageNumber = 1;
                initData();
            }
        });


        startDateTv.setOnClickListener(this);
        endDateTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The header total is reloaded on every call, including pull-to-refresh and re-show, with
        // the fixed argument "01".
        businessPresenter.getBusinessTopInfo("01");
        businessPresenter.getBusinessList(pageNumber, startDateTv.getText().toString(), endDateTv.getText().toString());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again after being hidden, both the header and the first page
        // of the current range are reloaded.
        if(!hidden){
            pageNumber = 1;
            initData();
        }
        LogUtils.i("onHiddenChanged", hidden);
    }

    @Override
    public void getBusinessTopInfoSuccess(BusinessTopInfo businessTopInfo) {
        if (null != businessTopInfo) {
            refreshTopView(businessTopInfo);
        }
    }

    private void refreshTopView(BusinessTopInfo businessTopInfo) {
        // Only the total amount from the top info is written to the header.
        todayBusinessNumberTv.setText(businessTopInfo.getTotalAmt());
    }

    @Override
    public void getBusinessListSuccess(BusinessInfo businessInfo) {
        if (null != businessInfo) {
            List<BusinessDetailInfo> transList = businessInfo.getTransList();
            if (null != transList) {
                // Page 1 replaces the rows. For later pages, an empty result ends load-more and
                // anything else is appended. For example, pageNumber 3 returning 0 items leaves
                // the list as it is and shows no-more-data. A null transList changes no rows, but
                // the range stats below are still applied.
                if (pageNumber == 1) {
                    businessRecordAdapter.setNewData(transList);
                } else {
                    if (transList.size() == 0) {
                        businessRecordSrlt.finishLoadMoreWithNoMoreData();
                    } else {
                        businessRecordAdapter.addData(transList);
                    }
                }
            }
            BusinessInfo.RangeStatBean rangeStatBean = businessInfo.getRangeStat();
            if (null != rangeStatBean) {
                // totalCnt arrives as a string and is parsed here, so "12" becomes "12笔". A
                // non-numeric value would throw NumberFormatException.
                collectionCountTv.setText(String.format(Locale.getDefault(), "%d笔", Integer.valueOf(rangeStatBean.getTotalCnt())));
                // totalAmt is parsed to a double and passed to SUtils.formatNumber, then prefixed
                // with "¥ ".
                collectionMoneyTv.setText(String.format("¥ %s", SUtils.formatNumber(Double.valueOf(rangeStatBean.getTotalAmt()))));
                // Updated on every result, first page included, so load-more always follows the
                // latest response.
                isLast = rangeStatBean.getIsLast();
            }
        }
    }


    @Override
    public void setPresenter(BusinessContract.Presenter presenter) {
        // The cast means any presenter not of type BusinessPresenter throws ClassCastException.
        businessPresenter = (BusinessPresenter) presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base class teardown, once the view is gone.
        businessPresenter.unSubscribe();
    }


    @Override
    public void hideProgressDialog() {
        super.hideProgressDialog();
        // Checked because the binding nulls this field on unbind, and the call can come after
        // that.
        if (null != businessRecordSrlt) {
            // Both are finished because the same hook ends refresh loads and load-more loads
            // alike.
            businessRecordSrlt.finishRefresh();
            businessRecordSrlt.finishLoadMore();
        }

    }

    @Override
    public void onClick(View v) {
        // The picker opens on the date in the clicked field. If that text does not parse,
        // string2Date returns null and the picker starts at the current time.
        Calendar calendar = Calendar.getInstance();
        switch (v.getId()) {
            case R.id.start_date_tv:
                Date date = TimeUtils.string2Date(startDateTv.getText().toString(), simpleDateFormat);
                if (null != date) {
                    calendar.setTime(date);
                }
                TimePickerView startTimePickerView = new TimePickerBuilder(getActivity(), (date1, v1) -> {
                    Date endDate = TimeUtils.string2Date(endDateTv.getText().toString(), simpleDateFormat);
                    // A start date after the end date shows a warning and is still written to the
                    // field, but no reload is made.
                    if (date1.getTime() > endDate.getTime()) {
                        ToastUtils.showShort("开始时间不能大于结束时间");
                        startDateTv.setText(TimeUtils.date2String(date1, simpleDateFormat));
                    } else {
                        startDateTv.setText(TimeUtils.date2String(date1, simpleDateFormat));
                        // A valid start date restarts paging and reloads page 1 for the new range.
                        // The header total is not reloaded here.
                        pageNumber = 1;
                        businessPresenter.getBusinessList(pageNumber, startDateTv.getText().toString(), endDateTv.getText().toString());
                    }
                }).setCancelColor(ActivityCompat.getColor(getContext(), R.color.font_black))
                        .setSubmitColor(ActivityCompat.getColor(getContext(), R.color.font_red))
                        .setDate(calendar).build();
                startTimePickerView.show();
                break;
            case R.id.end_date_tv:
                Date endDate = TimeUtils.string2Date(endDateTv.getText().toString(), simpleDateFormat);
                if (null != endDate) {
                    calendar.setTime(endDate);
                }
                TimePickerView endTimePickerView = new TimePickerBuilder(getActivity(), (date1, v1) -> {
                    // An end date later than now is refused, and the field keeps its old text.
                    if (date1.getTime() > TimeUtils.getNowMills()) {
                        ToastUtils.showShort("结束时间不能大于今天");
                    } else {
                        Date startDate = TimeUtils.string2Date(startDateTv.getText().toString(), simpleDateFormat);
                        // An end date before the start date shows a warning and is still written
                        // to the field, but no reload is made.
                        if (date1.getTime() < startDate.getTime()) {
                            ToastUtils.showShort("结束时间不能小于开始时间");
                            endDateTv.setText(TimeUtils.date2String(date1, simpleDateFormat));
                        } else {
                            endDateTv.setText(TimeUtils.date2String(date1, simpleDateFormat));
                            pageNumber = 1;
                            businessPresenter.getBusinessList(pageNumber, startDateTv.getText().toString(), endDateTv.getText().toString());
                        }
                    }
                }).setCancelColor(ActivityCompat.getColor(getContext(), R.color.font_black))
                        .setSubmitColor(ActivityCompat.getColor(getContext(), R.color.font_red))
                        .setDate(calendar).build();
                endTimePickerView.show();
                break;
        }
    }
}
