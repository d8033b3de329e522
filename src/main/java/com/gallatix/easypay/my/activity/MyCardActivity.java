/*
 * Shows the user's settlement cards through an MVP presenter and lets the user start a card
 * change. initView builds the presenter, the adapter and the empty view before initData asks for
 * the list, and replies come back through getCardListSuccess, which fills the adapter or shows the
 * empty view. A change comes back through onActivityResult, which reloads the list only on
 * RESULT_OK for this screen's request code, and onDestroy unsubscribes the presenter.
 */
package com.gallatix.easypay.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity;
import com.gallatix.easypay.common.bean.CardInfo;
import com.gallatix.easypay.common.global.UserAuthUtils;
import com.gallatix.easypay.common.utils.SUtils;
import com.gallatix.easypay.common.widget.MyDecoration;
import com.gallatix.easypay.main.activity.AddCardActivity;
import com.gallatix.easypay.my.adapter.MyCardListAdapter;
import com.gallatix.easypay.my.contract.MyCardContract;
import com.gallatix.easypay.my.model.AddCardModelImpl;
import com.gallatix.easypay.my.presenter.MyCardPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 结算卡管理: the user's settlement cards (bound ones, then those under review), and the way to
 * change the card.
 */
public class MyCardActivity extends BaseActivity implements MyCardContract.View {

    @BindView(R.id.my_card_rv)
    RecyclerView myCardRv;
    @BindView(R.id.change_card_btn)
    Button changeCardBtn;

    /**
     * The request code for AddCardActivity, and onActivityResult matches on it so that results for
     * other requests do not trigger a reload.
     */
    private static final int CHANGE_CARD_REQUEST_CODE = 10;
    private MyCardPresenter myCardPresenter;
    private MyCardListAdapter myCardListAdapter;
    private View noDataView;

    @Override
    protected int bindLayout() {
        return R.layout.activity_my_card;
    }

    @Override
    protected void initView() {
        // The presenter is created here, before initData calls it; setPresenter can replace it
        // later.
        myCardPresenter = new MyCardPresenter(AddCardModelImpl.getInstance(), this);
        myCardListAdapter = new MyCardListAdapter(new ArrayList<>());
        // Inflated without a parent and reused every time the list comes back empty.
        noDataView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        ((TextView) noDataView.findViewById(R.id.empty_view_tip_tv)).setText(getString(R.string.no_card_please_bind_card));
        myCardRv.setLayoutManager(new LinearLayoutManager(this));
        myCardRv.addItemDecoration(new MyDecoration(this, LinearLayoutManager.VERTICAL));
        myCardRv.setAdapter(myCardListAdapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        myCardPresenter.getBankCardList();
    }

    @OnClick(R.id.change_card_btn)
    public void onViewClicked(View view) {
        // A tap that comes inside the window SUtils.isFastClick tracks returns early, so a double
        // tap opens AddCardActivity only once.
        if (SUtils.isFastClick()) {
            return;
        }
        // AddCardActivity takes "type" over the page type its OCR channel chose, so the same one is
        // passed: 1 (typing the number) for the camera channel, else 0 (scanning the card).
        Bundle bundle = new Bundle();
        bundle.putInt("type", "camera".equals(UserAuthUtils.getOcrChannel()) ? 1 : 0);
        bundle.putBoolean("isModify", true);
        // Started for a result so that a finished change can refresh this list.
        skipActivityForResult(AddCardActivity.class, bundle, CHANGE_CARD_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled change, leaves the shown list unchanged.
        if (requestCode == CHANGE_CARD_REQUEST_CODE && resultCode == RESULT_OK) {
            myCardPresenter.getBankCardList();
        }
    }

    @Override
    public void getCardListSuccess(List<CardInfo> cardInfo) {
        // null and an empty list are handled the same way: the adapter is cleared and the empty
        // view is shown.
        if (cardInfo != null && cardInfo.size() > 0) {
            myCardListAdapter.setNewData(cardInfo);
        } else {
            // Clearing first matters on a reload, because without it the cards from the previous
            // load would stay on screen under the empty view.
            myCardListAdapter.setNewData(new ArrayList<>());
            myCardListAdapter.setEmptyView(noDataView);
        }
    }

    @Override
    public void setPresenter(MyCardContract.Presenter presenter) {
        // The cast assumes a MyCardPresenter, and any other Presenter implementation throws
        // ClassCastException.
        myCardPresenter = (MyCardPresenter) presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // myCardPresenter is assigned in initView, so this relies on initView having run.
        myCardPresenter.unSubscribe();
    }
}
