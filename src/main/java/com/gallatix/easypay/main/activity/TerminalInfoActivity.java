/*
 * Shows the user's terminals, loaded through MachineListPresenter, in a RecyclerView with a notice
 * footer, or an empty-state image and add button when there are none. mMachineInfos is the list
 * the adapter displays, so each load refills it in place. Loading starts from initData, which
 * pull-to-refresh, a successful unbind and any RESULT_OK return also call again.
 */
package com.gallatix.easypay.main.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.bar.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity;
import com.gallatix.easypay.common.bean.MachineInfo;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.utils.SUtils;
import com.gallatix.easypay.main.adapter.MachineListAdapter;
import com.gallatix.easypay.main.contract.MachineListContract;
import com.gallatix.easypay.main.model.MachineModelImpl;
import com.gallatix.easypay.main.presenter.MachineListPresenter;

import java.util.ArrayList;
import java.util.List;

public class TerminalInfoActivity extends BaseActivity implements MachineListContract.View {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.terminal_list_srlt)
    SmartRefreshLayout terminalListSrlt;
    @BindView(R.id.terminal_list_rv)
    RecyclerView terminalListRv;
    @BindView(R.id.no_terminal_iv)
    ImageView noTerminalIv;
    @BindView(R.id.add_machines_btn)
    Button addMachinesBtn;
    private static final int ADD_MACHINES_REQUEST_CODE = 10;
    private MachineListPresenter machineListPresenter;
    private MachineListAdapter machineListAdapter;
    /**
     * The same instance is handed to the adapter, so it must be cleared and refilled rather than
     * replaced.
     */
    private ArrayList<MachineInfo> mMachineInfos;

    @Override
    protected int bindLayout() {
        return R.layout.activity_terminal_info;
    }

    @Override
    protected void initView() {
        machineListPresenter = new MachineListPresenter(MachineModelImpl.getInstance(), this);
        mMachineInfos = new ArrayList<>();
        machineListAdapter = new MachineListAdapter(mMachineInfos);
        terminalListRv.setLayoutManager(new LinearLayoutManager(this));

        // Footer notice under the list; getMachineListSuccess shows it only when some terminal has
        // status "0".
        TextView textView = new TextView(this);
        String message = "提示：未激活机具无法使用POS收款，请及时去相应终端激活！";
        textView.setText(message);
        textView.setBackground(null);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        // Padding values are raw pixels, unlike the text size set in sp.
        textView.setPadding(35,15,35,15);
        machineListAdapter.addFooterView(textView);
        terminalListRv.setAdapter(machineListAdapter);


    }

    @Override
    protected void initData() {
        machineListPresenter.getMachineList();
    }

    @Override
    protected void initListener() {
        // A refresh reruns the full load; the spinner is stopped in hideProgressDialog.
        terminalListSrlt.setOnRefreshListener(refreshLayout -> initData());
    }

    /**
     * iv_back is bound here but matches no case, so a tap on it only passes the fast-click check.
     */
    @OnClick({R.id.add_machines_btn, R.id.iv_back})
    public void onViewClicked(View view) {
        if (SUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.add_machines_btn:
                skipActivityForResult(AddMachinesActivity.class, ADD_MACHINES_REQUEST_CODE);
                break;
        }
    }

    /**
     * A null list is ignored. An empty list hides the list, turns off refresh and load-more and
     * shows the empty image and add button, so pull-to-refresh stays off until a load comes from
     * elsewhere. A non-empty list does the reverse; the footer shows when any entry's
     * termBizStatus is "0", so statuses "1","0" show it and "1","1" hide it.
     */
    @Override
    public void getMachineListSuccess(List<MachineInfo> machineInfos) {
        if (machineInfos != null) {
            if (machineInfos.size() == 0) {
                terminalListRv.setVisibility(View.GONE);
                terminalListSrlt.setEnableRefresh(false);
                terminalListSrlt.setEnableLoadMore(false);
                noTerminalIv.setVisibility(View.VISIBLE);
                addMachinesBtn.setVisibility(View.VISIBLE);
            } else {
                terminalListRv.setVisibility(View.VISIBLE);
                terminalListSrlt.setEnableRefresh(true);
                terminalListSrlt.setEnableLoadMore(false);
                noTerminalIv.setVisibility(View.GONE);
                addMachinesBtn.setVisibility(View.GONE);
                mMachineInfos.clear();
                mMachineInfos.addAll(machineInfos);
                boolean isExistence = false;
                for (MachineInfo machineInfo : machineInfos) {
                    if ("0".equals(machineInfo.getTermBizStatus())) {
                        isExistence = true;
                        break;
                    }
                }
                if (isExistence) {
                    machineListAdapter.getFooterLayout().setVisibility(View.VISIBLE);
                } else {
                    machineListAdapter.getFooterLayout().setVisibility(View.GONE);
                }
                // Only the first terminal's psamCode is saved.
                SUtils.saveSn(machineInfos.get(0).getPsamCode());
                machineListAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Also ends the pull-to-refresh animation; the null check covers a call after the views are
     * unbound.
     */
    @Override
    public void hideProgressDialog() {
        super.hideProgressDialog();
        if (terminalListSrlt != null) {
            terminalListSrlt.finishRefresh();
        }
    }

    /**
     * Clears the global device flag before reloading, so the stored state reflects the unbind at
     * once.
     */
    @Override
    public void applyUnbindTermSuccess(String message) {
        ToastUtils.showShort("解绑成功");
        GlobalData.getInstance().setHaveDevice(false);
        initData();
    }

    @Override
    public void setPresenter(MachineListContract.Presenter presenter) {
        machineListPresenter = (MachineListPresenter) presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's subscriptions once the activity is destroyed.
        machineListPresenter.unSubscribe();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads, whatever the request code.
        if (resultCode == RESULT_OK) {
            initData();
        }
    }
}
