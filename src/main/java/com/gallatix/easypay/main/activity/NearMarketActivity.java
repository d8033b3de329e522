/*
 * Lists markets from the presenter, lets the user pick one and follow it with the current province
 * and city. initView builds the adapter over the shared marketInfos list, with a hidden header
 * that holds the city text and the update-location button. initData starts location and asks for
 * the list. getMarketListSuccess fills the list and picks the default entry, and item clicks move
 * that selection. The confirm dialog and each location result both call attentionMarket for the
 * selected entry, and isUpdateLocation decides whether attentionMarketSuccess shows a toast.
 * onDestroy unsubscribes the presenter and stops location and its listener.
 */
package com.gallatix.easypay.main.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity;
import com.gallatix.easypay.common.bean.MarketInfo;
import com.gallatix.easypay.common.utils.SDialogClickListener;
import com.gallatix.easypay.common.utils.SLocationHelper;
import com.gallatix.easypay.common.utils.SUiUtils;
import com.gallatix.easypay.common.utils.SUtils;
import com.gallatix.easypay.main.adapter.MarketAdapter;
import com.gallatix.easypay.main.contract.MarketContract;
import com.gallatix.easypay.main.model.MarketModelImpl;
import com.gallatix.easypay.main.presenter.MarketPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近商圈、选择商圈
 */
public class NearMarketActivity extends BaseActivity implements MarketContract.View {
    @BindView(R.id.choice_market_rv)
    RecyclerView choiceMarketRv;
    @BindView(R.id.attention_btn)
    Button attentionBtn;
    private TextView mCityTv;
    private TextView mUpdateLocationTv;
    /**
     * Backs the adapter. getMarketListSuccess clears and refills it in place, so the adapter keeps
     * this same list object.
     */
    private ArrayList<MarketInfo> marketInfos;
    private MarketAdapter marketAdapter;
    /**
     * Data index of the selected market, not its layout position. The header shifts every row's
     * layout position by one.
     */
    private int mSelectedPos = 0;
    /**
     * Set false by the confirm dialog and true by a location result before attentionMarket runs.
     * attentionMarketSuccess shows its toast only when it is false.
     */
    private boolean isUpdateLocation = false;
    /**
     * Province sent to attentionMarket. It comes from the list result and is replaced by any
     * non-empty province from a location result.
     */
    private String province = "";
    private String city = "";

    private MarketPresenter marketPresenter;
    /**
     * Time in milliseconds of the previous isRepetition call. Its starting value of 0 means the
     * first call is never a repeat.
     */
    private long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Created here because initListener and initData, which run after this, both use it.
        marketPresenter = new MarketPresenter(MarketModelImpl.getInstance(),this);
        marketInfos = new ArrayList<>();
        marketAdapter = new MarketAdapter(marketInfos);
        choiceMarketRv.setLayoutManager(new LinearLayoutManager(this));
        choiceMarketRv.setAdapter(marketAdapter);

        // Inflated with no parent, added as the adapter header and then hidden. Its city text is
        // still filled by location results and read as the city for attentionMarket.
        View headerView = LayoutInflater.from(this).inflate(R.layout.market_header_view,null);
        mCityTv = headerView.findViewById(R.id.city_tv);
        mUpdateLocationTv = headerView.findViewById(R.id.update_location_btn);
        marketAdapter.addHeaderView(headerView);
        headerView.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        // position is the data index here. The old row is looked up and refreshed at
        // mSelectedPos + 1 because the header holds layout position 0.
        marketAdapter.setOnItemClickListener((adapter, view, position) -> {
            //主要用于获取RecyclerView中的item
            BaseViewHolder oldViewHolder = (BaseViewHolder) choiceMarketRv.findViewHolderForLayoutPosition(mSelectedPos+1);
            // An off-screen old row has no holder, so it is rebound through notifyItemChanged
            // instead. The rebind reads the selected flag that is cleared just below.
            if (oldViewHolder != null) {
                View oldSelectedView = oldViewHolder.getView(R.id.market_right_iv);
                if (oldSelectedView != null) oldSelectedView.setSelected(false);
            } else {
                adapter.notifyItemChanged(mSelectedPos + 1);
            }
            // The old entry's flag is cleared before the index moves, so only one entry stays
            // selected.
            marketInfos.get(mSelectedPos).setSelected(false);
            mSelectedPos = position;
            marketInfos.get(mSelectedPos).setSelected(true);
            // The clicked row is marked directly rather than rebound.
            view.findViewById(R.id.market_right_iv).setSelected(true);

        });
        mUpdateLocationTv.setOnClickListener(v -> {
            if (SUtils.isFastClick()) {
                return;
            }
            ToastUtils.showShort("正在更新位置");
            // The new location arrives in the listener registered in onStart.
            SLocationHelper.startLocation(NearMarketActivity.this);
        });
    }

    /**
     * 判断思路：与上次点击间隔，大于规定时间则不重复.并且设置lastClickTime为当前点击时间
     */
    public boolean isRepetition() {
        // Example: with lastClickTime at 10,000, a call at 12,500 gives 2,500 <= 3,000 and returns
        // true, while a call at 14,000 gives 4,000 and returns false.
        long currentClickTime = System.currentTimeMillis();
        // 判断条件：时间间隔必须大于规定时间
        boolean isRepeat = (currentClickTime - lastClickTime) <= 3 * 1000;
        // Updated even on a repeat, so calls that keep coming every 2 seconds keep returning true.
        lastClickTime = currentClickTime;
        return isRepeat;
    }


    @Override
    protected void initData() {
        // The result is handled by the onStart listener, which may follow the selected market once
        // the list has loaded.
        SLocationHelper.startLocation(this,true);

        marketPresenter.getMarketList();
    }


    @Override
    protected int bindLayout() {
        return R.layout.activity_near_market;
    }


    @OnClick({R.id.attention_btn, R.id.choice_market_rv})
    public void onViewClicked(View view) {
        if (SUtils.isFastClick()) {
            return;
        }
        // Guards marketInfos.get(mSelectedPos) in the dialog text and in the confirm action.
        if (marketInfos == null || marketInfos.size() <= 0) {
            ToastUtils.showShort("请选择商户类型");
            return;
        }
        SUiUtils.showOkCancelDialog(this, R.string.warm_tips_title
                , "确认选择" + marketInfos.get(mSelectedPos).getMccName() + "?"
                , R.string.confirm, new SDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        // Marks the follow as manual so the success toast is shown.
                        isUpdateLocation = false;
                        showLoading();
                        // The city comes from the header text, not from the city field.
                        marketPresenter.attentionMarket(province, mCityTv.getText().toString(), marketInfos.get(mSelectedPos).getMccId());
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
    }

    @Override
    public void getMarketListSuccess(List<MarketInfo> list, String attentionName,String province) {
        if (list != null) {
            marketInfos.clear();
            marketInfos.addAll(list);
            // If several entries have default value "0", the last one wins. If none has it,
            // mSelectedPos keeps its earlier value.
            for (int i=0;i<marketInfos.size();i++) {
                if (list.size() > 0) {
                    if ("0".equals(marketInfos.get(i).getDefaultValue())) {
                        marketInfos.get(i).setSelected(true);
                        mSelectedPos = i;
                    }
                }
            }
            marketAdapter.notifyDataSetChanged();
        }

        // Stored even when the list is null.
        this.province = province;
    }

    @Override
    public void attentionMarketSuccess(String msg) {
        dismissLoading();
        if (!isUpdateLocation) {
            ToastUtils.showShort(R.string.attention_success);
        }
    }

    @Override
    public void setPresenter(MarketContract.Presenter presenter) {
        marketPresenter = (MarketPresenter) presenter;
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Each result first dismisses loading and is dropped if it comes within 3 seconds of the
        // previous one. Otherwise it updates the province and header city and follows the selected
        // market again.
        SLocationHelper.registerListener((event, location) -> {
            dismissLoading();
            if (isRepetition()) {
                return;
            }
            if (location != null) {
                String province = location.getProvince();
                if (!TextUtils.isEmpty(province)) {
                    NearMarketActivity.this.province = province;
                }
                String city = location.getCity();
                if (!TextUtils.isEmpty(city)) {
                    mCityTv.setText(city);
                }
            }
            // Set even when the list is empty, in which case nothing is requested.
            isUpdateLocation = true;
            if (marketInfos != null && marketInfos.size() > 0) {
                showLoading();
                MarketInfo selectedMarket = marketInfos.get(mSelectedPos);
                marketPresenter.attentionMarket(NearMarketActivity.this.province , mCityTv.getText().toString(), selectedMarket.getMccId());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter's subscriptions are released before location stops and the listener is
        // removed.
        marketPresenter.unSubscribe();
        SLocationHelper.stopLocation();
        SLocationHelper.unregisterListener();
    }
}
