/*
 * Shows the user's rate list. initView builds the presenter, the adapter and an empty-state view,
 * and initData, which also runs on each pull-to-refresh, asks the presenter for the list. The
 * presenter answers through getMyRateListSuccess, which flattens the nested term, term rate and
 * MCC lists into one list of typed rows, or through showError, which shows the empty-state view.
 * hideProgressDialog also ends the refresh animation, and onDestroy unsubscribes the presenter.
 * Load more is turned off, so each successful fetch replaces the whole list.
 */
package com.gallatix.easypay.my.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity;
import com.gallatix.easypay.common.bean.MultiRateItem;
import com.gallatix.easypay.common.bean.rate.MccList;
import com.gallatix.easypay.common.bean.rate.ReteListInfo;
import com.gallatix.easypay.common.bean.rate.TermList;
import com.gallatix.easypay.common.bean.rate.TermRateList;
import com.gallatix.easypay.main.contract.MyRateListContract;
import com.gallatix.easypay.main.model.RateModelImpl;
import com.gallatix.easypay.my.adapter.MyRateListAdapter;
import com.gallatix.easypay.my.presenter.MyRateListPresenter;

import java.util.ArrayList;
import java.util.List;

public class MyRateActivity extends BaseActivity implements MyRateListContract.View {

    @BindView(R.id.my_rate_rv)
    RecyclerView myRateRv;
    @BindView(R.id.my_rate_srlt)
    SmartRefreshLayout myRateSrlt;


    private MyRateListPresenter myRateListPresenter;
    /**
     * Row list passed to the adapter; getMyRateListSuccess clears and refills it on each non-null
     * result.
     */
    private ArrayList<MultiRateItem> multiRateItems;
    private MyRateListAdapter myRateListAdapter;
    private View noDataView;

    @Override
    protected int bindLayout() {
        return R.layout.activity_my_rate;
    }

    @Override
    protected void initView() {
        myRateSrlt.setEnableRefresh(true);
        myRateSrlt.setEnableLoadMore(false);
        multiRateItems = new ArrayList<>();
        myRateListPresenter = new MyRateListPresenter(RateModelImpl.getInstance(), this);
        multiRateItems = new ArrayList<>();
        myRateListAdapter = new MyRateListAdapter(multiRateItems);
        // Inflated without a parent and shown as the adapter's empty view when the result is null
        // or the request fails.
        noDataView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        TextView emptyViewTv = noDataView.findViewById(R.id.empty_view_tip_tv);
        emptyViewTv.setText(getString(R.string.no_rate_show));
        myRateRv.setLayoutManager(new LinearLayoutManager(this));
        myRateRv.setAdapter(myRateListAdapter);
    }

    @Override
    protected void initListener() {
        // Pull-to-refresh sends the same request as the first load; the spinner is stopped in
        // hideProgressDialog.
        myRateSrlt.setOnRefreshListener(refreshlayout -> initData());
    }

    @Override
    protected void initData() {
        // Relies on the presenter created in initView, so initView has to run before this.
        myRateListPresenter.getMyRateList();
    }

    @Override
    public void getMyRateListSuccess(ReteListInfo reteListInfo) {
        // A null result leaves the old rows in place and only sets the empty view.
        if (reteListInfo != null) {
            multiRateItems.clear();
            List<TermList> termList = reteListInfo.getTermList();
            // Null lists at any level are skipped, so a result with no terms still yields the
            // single trailing row.
            if (termList != null) {
                for (int i = 0; i < termList.size(); i++) {
                    List<TermRateList> termRateLists = termList.get(i).getTermRateList();//取出TermRateList
                    if (termRateLists != null) {
                        for (int j = 0; j < termRateLists.size(); j++) {
                            List<MccList> mccList = termRateLists.get(j).getMccList();//取出MccList
                            if (mccList != null) {
                                for (MccList mccListItem : mccList) {
                                    String debitCard = mccListItem.getDebitCard();
                                    String sealRoof = mccListItem.getSealRoof();
                                    String clearFee = mccListItem.getClearFee();
                                    // An entry whose debit card, seal roof and clear fee are all
                                    // null or empty becomes an IMG_TEXT row; if any one is set it
                                    // becomes a TITLE row. For example, two entries, one all empty
                                    // and one with clearFee "0.6", give IMG_TEXT, TITLE and then
                                    // the trailing TITLE, three rows in all.
                                    if (TextUtils.isEmpty(debitCard) && TextUtils.isEmpty(sealRoof) && TextUtils.isEmpty(clearFee)) {
                                        MultiRateItem multiRateItem = new MultiRateItem(MultiRateItem.IMG_TEXT, mccListItem);
                                        multiRateItems.add(multiRateItem);
                                    } else {
                                        MultiRateItem multiRateItem = new MultiRateItem(MultiRateItem.TITLE, mccListItem);
                                        multiRateItems.add(multiRateItem);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // trailing item backed by an empty MccList
            MultiRateItem multiRateAmountItem = new MultiRateItem(MultiRateItem.TITLE, new MccList());
            multiRateItems.add(multiRateAmountItem);
            myRateListAdapter.setNewData(multiRateItems);
        } else {
            myRateListAdapter.setEmptyView(noDataView);
        }
    }

    @Override
    public void hideProgressDialog() {
        super.hideProgressDialog();
        // Stops the pull-to-refresh animation along with the progress dialog; it is skipped when
        // the field is null.
        if (myRateSrlt != null) {
            myRateSrlt.finishRefresh();
        }
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        // Sets the empty view but does not clear rows already loaded.
        myRateListAdapter.setEmptyView(noDataView);
    }

    @Override
    public void setPresenter(MyRateListContract.Presenter presenter) {
        // Replaces the presenter made in initView; the cast requires a MyRateListPresenter.
        myRateListPresenter = (MyRateListPresenter) presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the presenter from initView or setPresenter, so one of them must have run before
        // the screen is destroyed.
        myRateListPresenter.unSubscribe();
    }
}
