/*
 * Lets the user pick a province and city, look up bank branches there, and return the chosen
 * branch to the caller. initData parses the province-and-city tree from the asset
 * openBank/json.txt and reads bankCode from the extras. A province choice loads its cities into
 * citys, and the dropdowns record the chosen indexes. The search button sends province id, city id
 * and bankCode to the presenter, whose reply comes back through getBankBranchList and refills the
 * adapter. Tapping a row returns the names, ids and branch through setResult and finishes.
 */
package com.gallatix.easypay.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity;
import com.gallatix.easypay.common.bean.BankBrankList;
import com.gallatix.easypay.common.bean.City;
import com.gallatix.easypay.common.bean.Province;
import com.gallatix.easypay.common.utils.SUtils;
import com.gallatix.easypay.common.utils.ValueUtil;
import com.gallatix.easypay.common.utils.file.FileUtil;
import com.gallatix.easypay.common.widget.DownChoceView;
import com.gallatix.easypay.common.widget.SpinnerPopupWindow;
import com.gallatix.easypay.main.adapter.SelectBranchAdapter;
import com.gallatix.easypay.main.contract.SelectBranchContract;
import com.gallatix.easypay.main.model.SelectBranchModelImpl;
import com.gallatix.easypay.main.presenter.SelectBranchPresenter;

import java.util.ArrayList;
import java.util.List;

public class SelectBranchActivity extends BaseActivity implements SelectBranchContract.View{
    @BindView(R.id.bt_toselect)
    Button toSelect;
    @BindView(R.id.et_search_key)
    EditText et_search_key;
    @BindView(R.id.list)
    RecyclerView showBank;
    @BindView(R.id.province)
    DownChoceView province;
    @BindView(R.id.city)
    DownChoceView city;
    /**
     * The adapter is built with this list, but getBankBranchList later points it at each reply, so
     * rows are changed through selectBranchAdapter.getData() rather than through this field.
     */
    private List<BankBrankList> bankList;
    /**
     * Cities of the chosen province; stays null until a province is picked, and requestGetOpenBank
     * refuses to query while it is null.
     */
    private List<City>  citys;
    private List<Province>  provinces;
    private List<BankBrankList>  bankListTwo;
    private String bankName;
    private String bankCode;
    private SelectBranchAdapter selectBranchAdapter;
    private SelectBranchPresenter selectBranchPresenter;

    @Override
    protected int bindLayout() {
        return R.layout.activity_select_branch;
    }
    @OnClick(R.id.bt_toselect)
    public void onClick(View view) {
        // A tap that SUtils.isFastClick flags as too quick sends no query.
        if (SUtils.isFastClick()){
            return;
        }
        switch (view.getId()){
            case R.id.bt_toselect:
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_search_key.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                //发起查询
                requestGetOpenBank();
                break;
        }
    }

    @Override
    protected void initView() {
        selectBranchPresenter = new SelectBranchPresenter(SelectBranchModelImpl.getInstance(),this);
        // initRcv creates selectBranchAdapter, which initListener uses, so initView must run
        // before initListener.
        initRcv();
    }

    private void initRcv() {
        bankList = new ArrayList<>();
        showBank.setLayoutManager(new LinearLayoutManager(this));
        selectBranchAdapter = new SelectBranchAdapter(R.layout.adapter_store_chooseopenbank_view,bankList);
        showBank.setAdapter(selectBranchAdapter);
    }

    @Override
    protected void initListener() {
        province.setDownChoceOnclick(new DownChoceView.DownChoseOnclick() {
            @Override
            public void choseOnclick(DownChoceView downView) {
                // Names are built in the same order as provinces, so the index the dropdown
                // records maps straight back into that list.
                SpinnerPopupWindow popupWindow = new SpinnerPopupWindow(SelectBranchActivity.this,provincesToArray(provinces));
                popupWindow.setDownView(downView);
                popupWindow.setAnimationStyle(R.anim.popup_up_in);
                popupWindow.showAsDropDown(downView);
            }
        });
        province.setBtOnclick(new DownChoceView.PartButOnclick() {
            @Override
            public void btOnclick() {
                // Choosing a province swaps in its cities and resets the city index to 0, so an
                // index left over from the previous province is not reused; citys.get(0) assumes
                // the province has at least one city.
                citys = provinces.get(province.getLastIndex()).getCities();
                city.setLastIndex(0);
                city.setTextValue(citys.get(0).getCITYNAME());
            }
        });
        city.setDownChoceOnclick(new DownChoceView.DownChoseOnclick() {
            @Override
            public void choseOnclick(DownChoceView downView) {
                List<String> cityNames = citysToArray();
                // citysToArray never returns null, so this error shows when no province is chosen
                // yet or the province has no cities.
                if (cityNames!=null&&cityNames.size()>0) {
                    SpinnerPopupWindow popupWindow = new SpinnerPopupWindow(SelectBranchActivity.this, citysToArray());
                    popupWindow.setDownView(downView);
                    popupWindow.setAnimationStyle(R.anim.popup_up_in);
                    popupWindow.showAsDropDown(downView);
                }else {
                    showError(ValueUtil.getString(R.string.string_store_chose_open_bank_tip01));
                }

            }
        });
        selectBranchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // Indexes are read at tap time; rows exist only after a query, and queries need
                // citys set, so citys is non-null here.
                String provinceStr = provinces.get(province.getLastIndex()).getPROVINCENAME();
                String cityStr = citys.get(city.getLastIndex()).getCITYNAME();
                String cityCode = citys.get(city.getLastIndex()).getCITYID();
                String provinceCode = provinces.get(province.getLastIndex()).getPROVINCEID();
                intent.putExtra("settlementBankProvice",provinceStr);
                intent.putExtra("settlementProviceCode",provinceCode);
                intent.putExtra("settlementBankCity",cityStr);
                intent.putExtra("cityId",cityCode);
                intent.putExtra("selectOpenBank",selectBranchAdapter.getData().get(position));
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    private List<String> provincesToArray(List<Province> list) {
        List<String> names = new ArrayList<>();
        for (Province province : list) {
            names.add(province.getPROVINCENAME());
        }
        return names;
    }

    /**
     * 将城市列表转化为数组
     *
     * @return list
     */
    private List<String> citysToArray() {
        // Returns an empty list rather than null when there are no cities, so callers need only a
        // size check.
        List<String> list = new ArrayList<>();
        if (citys != null && citys.size() > 0) {
            for (City city : citys) {
                list.add(city.getCITYNAME());
            }
        }
        return list;
    }
    private void requestGetOpenBank() {
        if (citys == null) {
            showError(ValueUtil.getString(R.string.string_store_chose_open_bank_tip01));
            return;
        }
        // For example, province index 2 and city index 0 send the third province's PROVINCEID and
        // the first CITYID of its city list.
        String provinceCode = provinces.get(province.getLastIndex()).getPROVINCEID();
        String cityCode = citys.get(city.getLastIndex()).getCITYID();
        selectBranchPresenter.getBankBranchList(provinceCode,cityCode,bankCode);
    }

    @Override
    protected void initData() {
        initCityData();
    }

    private void initCityData() {
        String address = FileUtil.readContentFromAssets(this,"openBank/json.txt");
        Gson gson = new Gson();
        // The TypeToken keeps the generic List<Province> type that erasure would lose, so Gson
        // builds Province objects rather than maps.
        provinces = gson.fromJson(address, new TypeToken<List<Province>>() {
        }.getType());
        // Without extras, bankCode stays null and every query is sent with a null bank code.
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            bankName= bundle.getString("bankName");
            bankCode= bundle.getString("bankCode");
        }

    }

    @Override
    public void getBankBranchList(List<BankBrankList> bankBrankLists) {
        // The adapter's list is cleared in place either way; a null or empty reply leaves it empty
        // and shows a no-results message, and notifyDataSetChanged then redraws.
        bankList = bankBrankLists;
        if (bankList!=null&&bankList.size()>0){
            selectBranchAdapter.getData().clear();
            selectBranchAdapter.getData().addAll(bankBrankLists);
        }else {
            selectBranchAdapter.getData().clear();
            showError("无查询结果");
        }
        selectBranchAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(SelectBranchContract.Presenter presenter) {

    }
}
