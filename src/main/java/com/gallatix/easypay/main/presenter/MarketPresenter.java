/*
 * Loads a list of MarketInfo entries together with a province and a city, and sends a chosen
 * province, city and mccId back through the model's focusIndustry call. getMarketList parses the
 * raw response string itself: it reads province and city when present, deserializes the list field
 * with Gson, and passes all three to the view together. attentionMarket forwards its arguments
 * without touching the loading state.
 */
package com.gallatix.easypay.main.presenter;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.gallatix.easypay.common.bean.MarketInfo;
import com.gallatix.easypay.main.contract.MarketContract;
import com.gallatix.easypay.main.model.MarketModel;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import org.json.JSONObject;

/**
 * Description: 市场选择页面Presenter
 */

public class MarketPresenter implements MarketContract.Presenter {

    private MarketContract.View mMarketView;
    private MarketModel mMarketModel;
    private CompositeDisposable mCompositeDisposable;

    public MarketPresenter(MarketModel marketModel, MarketContract.View marketView) {
        mMarketModel = marketModel;
        mMarketView = marketView;
        mCompositeDisposable = new CompositeDisposable();
        mMarketView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        mCompositeDisposable.clear();
    }

    @Override
    public void getMarketList() {
        mCompositeDisposable.add(mMarketModel.queryMccInfo()
                .subscribe(value -> {
                    // A malformed response makes this constructor throw. Because this runs inside
                    // the onNext consumer, RxJava disposes the stream and sends the exception to
                    // showError.
                    JSONObject json = new JSONObject(value);
                    // Both fields default to empty strings, which the view receives whenever the
                    // matching key is absent.
                    String province = "";
                    String city = "";
                    if (json.has("province")) {
                        province = JsonUtils.getString(value, "province");
                    }
                    if (json.has("city")) {
                        city = JsonUtils.getString(value, "city");
                    }
                    // The TypeToken carries the generic List<MarketInfo> type, which Gson needs to
                    // build typed elements instead of maps.
                    List<MarketInfo> list = GsonUtils.fromJson(JsonUtils.getString(value, "list"),
                            new TypeToken<List<MarketInfo>>() {
                            }.getType());
                    // City comes before province here: a response with province "P" and city "C"
                    // calls getMarketListSuccess(list, "C", "P").
                    mMarketView.getMarketListSuccess(list, city, province);
                }, throwable -> mMarketView.showError(throwable.getMessage()),
                        () -> mMarketView.dismissLoading(),
                        disposable -> mMarketView.showLoading())
        );

    }

    @Override
    public void attentionMarket(String province, String city, String mccId) {
        // No loading indicator is shown; the result goes straight to attentionMarketSuccess.
        mCompositeDisposable.add(mMarketModel.focusIndustry(province, city, mccId)
                .subscribe(result -> mMarketView.attentionMarketSuccess(result),
                        throwable -> mMarketView.showError(throwable.getMessage())));
    }
}
