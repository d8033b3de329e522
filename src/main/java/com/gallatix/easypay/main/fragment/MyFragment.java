/*
 * Shows the user's account rows: phone number, real-name status, credits level,
 * super-certification state and merchant role. It fills them first from the user info cached in
 * GlobalData, then asks MyPresenter for the real-name audit result and merchant initialization
 * data on setup and again on every resume, and the answers come back through the MyContract.View
 * callbacks. A tap stores the row id in currentViewId, then either acts at once through
 * goAppAction or, when the cached real-name or bank-card flags are missing, shows loading and asks
 * for the audit result. dealResult updates GlobalData from that answer and, on success, finishes
 * the same stored action. Credits and super-certification screens are opened for a result so
 * onActivityResult can refresh their rows.
 */
package com.gallatix.easypay.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.bar.TitleBar;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseFragment;
import com.gallatix.easypay.common.bean.AllResultInfo;
import com.gallatix.easypay.common.bean.AuditResultInfo;
import com.gallatix.easypay.common.bean.CardInfo;
import com.gallatix.easypay.common.bean.MachineInfo;
import com.gallatix.easypay.common.bean.MerchantinitBean;
import com.gallatix.easypay.common.bean.UserInfo;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.global.UserAuthUtils;
import com.gallatix.easypay.common.utils.SDialogClickListener;
import com.gallatix.easypay.common.utils.SUiUtils;
import com.gallatix.easypay.common.utils.SUtils;
import com.gallatix.easypay.common.utils.SuperCerticationUtils;
import com.gallatix.easypay.common.widget.HorizonItemView;
import com.gallatix.easypay.main.activity.AddCardActivity;
import com.gallatix.easypay.main.activity.AddMachinesActivity;
import com.gallatix.easypay.main.activity.MerchantRoleActivity;
import com.gallatix.easypay.main.activity.MerchantUpgradeActivity;
import com.gallatix.easypay.main.activity.OCRRealNameActivity;
import com.gallatix.easypay.main.activity.SuperCertificationActivity;
import com.gallatix.easypay.main.contract.MyContract;
import com.gallatix.easypay.main.model.AppInitModelImpl;
import com.gallatix.easypay.main.model.CheckInfoModelImpl;
import com.gallatix.easypay.main.model.MachineModelImpl;
import com.gallatix.easypay.main.presenter.MyPresenter;
import com.gallatix.easypay.my.activity.MoreSettingActivity;
import com.gallatix.easypay.my.activity.MyCardActivity;
import com.gallatix.easypay.my.activity.MyCreditsListActivity;
import com.gallatix.easypay.my.activity.MyRateActivity;
import com.gallatix.easypay.my.activity.RealNameInfoActivity;
import com.gallatix.easypay.my.model.AddCardModelImpl;

import java.util.List;

public class MyFragment extends BaseFragment implements MyContract.View {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.my_head_iv)
    ImageView myHeadIv;
    @BindView(R.id.my_phone_tv)
    TextView myPhoneTv;
    @BindView(R.id.real_name_htv)
    HorizonItemView realNameHtv;
    @BindView(R.id.super_auth_htv)
    HorizonItemView superAuthHtv;
    @BindView(R.id.my_credits_htv)
    HorizonItemView myCreditsHtv;
    @BindView(R.id.card_manger_htv)
    HorizonItemView cardMangerHtv;
    @BindView(R.id.rate_htv)
    HorizonItemView rateHtv;
    @BindView(R.id.setting_htv)
    HorizonItemView settingHtv;
    @BindView(R.id.merchant_role)
    HorizonItemView merchant_role;
    /**
     * Built in initView and replaceable through setPresenter. initData, onResume and the click
     * paths call it without a null check, so it must exist before any of them runs.
     */
    private MyPresenter myPresenter;
    /**
     * Id of the last row tap that passed the fast-click guard. Audit and machine-list answers
     * arrive later, so dealResult and goAppAction read this to know which action to finish. A
     * newer tap before the answer arrives overwrites it, and the answer then serves the newer row.
     */
    private int currentViewId;
    /**
     * Request codes passed to skipActivityForResult and matched again in onActivityResult to
     * decide which row to refresh.
     */
    private static final int GO_CREDIT = 10;
    private static final int GO_SUPER_AUTH = 20;
    public static final String TAG = "MyFragment";

    @Override
    protected void initListener() {

    }

    /**
     * The bundle becomes the fragment arguments exactly as passed.
     */
    public static MyFragment newInstance(Bundle bundle) {
        MyFragment fragment = new MyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected void initView() {
        // The presenter gets the shared model instances plus this fragment as its view, so every
        // presenter answer comes back to the callbacks below.
        myPresenter = new MyPresenter(AppInitModelImpl.getInstance(),
                AddCardModelImpl.getInstance(),
                CheckInfoModelImpl.getInstance(),
                MachineModelImpl.getInstance(),
                this);
        // The user info can be null, and then the phone, credits and super-auth rows keep their
        // layout defaults until onHiddenChanged or onActivityResult refreshes them.
        final UserInfo userInfo = GlobalData.getInstance().getUserInfo();
        if (userInfo != null) {
            myPhoneTv.setText(userInfo.getMobile());
            myCreditsHtv.setRightTitleText(userInfo.getNowLevelValue());
            superAuthHtv.setRightTitleText(userInfo.getSuperAuthStr());
        }
        Log.d(TAG, "UserAuthUtils.getSuperCertification():" + UserAuthUtils.getSuperCertification());
        // The literal is on the left of equals, so a null certification value simply shows the
        // row; only the exact string "1" hides it.
        if ("1".equals(UserAuthUtils.getSuperCertification())) {
            superAuthHtv.setVisibility(View.GONE);
        } else {
            superAuthHtv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        // Both requests answer asynchronously, through getRealNameResult and
        // getInitializationInformation.
        myPresenter.getRealNameResult();
        myPresenter.getInitializationInformation();
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_my;
    }
    @OnClick({R.id.my_credits_htv, R.id.real_name_htv, R.id.card_manger_htv,
            R.id.rate_htv, R.id.setting_htv, R.id.super_auth_htv, R.id.merchant_role})
    public void onViewClicked(View view) {
        // Returning before currentViewId is written means a swallowed double tap cannot change
        // which action a pending answer will finish.
        if (SUtils.isFastClick()) {
            return;
        }
        currentViewId = view.getId();
        switch (view.getId()) {
            case R.id.card_manger_htv:
            case R.id.rate_htv:
            case R.id.super_auth_htv:
                // Card management, rates and super certification need both real name and a bound
                // card. The cached flag skips a network round trip, and otherwise the answer
                // reaches getAuditResult and then dealResult.
                if (GlobalData.getInstance().isRealAndHaveBank()) {
                    goAppAction();
                } else {
                    showLoading();
                    myPresenter.getAuditResult();
                }
                break;
            case R.id.real_name_htv:
                // The real-name row needs only the real-name flag, so a user without a card can
                // still open the real-name info.
                if (GlobalData.getInstance().isRealName()) {
                    goAppAction();
                } else {
                    showLoading();
                    myPresenter.getAuditResult();
                }

                break;
            case R.id.my_credits_htv:
                Bundle bundle = new Bundle();
                // Opened for a result with GO_CREDIT so that, on RESULT_OK, the credits row is
                // reread from GlobalData.
                skipActivityForResult(getActivity(), MyCreditsListActivity.class, bundle, GO_CREDIT);
                break;
            case R.id.setting_htv:
                skipActivity(getActivity(), MoreSettingActivity.class);
                break;
            case R.id.merchant_role:
                // No local check here: the role decision is made entirely from the answer that
                // reaches getInformation.
                myPresenter.getInformation();
                break;
            default:
                break;
        }
    }

    /**
     * 显示状态更新
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Refreshes from cached GlobalData only, with no request, so showing the fragment again
        // reflects flags written while it was hidden.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showSuperAuthState();
            showRealNameState();
        }
    }

    /**
     * 显示超级认证状态
     */
    private void showSuperAuthState() {
        UserInfo userInfo = GlobalData.getInstance().getUserInfo();
        if (userInfo != null) {
            superAuthHtv.setRightTitleText(userInfo.getSuperAuthStr());
        }
    }

    public void showRealNameState(){
        // Status mapping: "0000" gives already_real_name and "0101" gives under_review. "0011",
        // any other code and null all give not_real_name, because equals is called on the
        // literals.
        String resultStatus=GlobalData.getInstance().getRealNameStatus();
        if ("0000".equals(resultStatus)){
            realNameHtv.setRightTitleText(getString(R.string.already_real_name));
        }else if ("0011".equals(resultStatus)){
            realNameHtv.setRightTitleText(getString(R.string.not_real_name));
        }else if ("0101".equals(resultStatus)){
            realNameHtv.setRightTitleText(getString(R.string.under_review));
        }else {
            realNameHtv.setRightTitleText(getString(R.string.not_real_name));
        }
    }

    /**
     * 获取认证结果
     */
    @Override
    public void getAuditResult(AllResultInfo allResultInfo) {
        // Pairs with the showLoading call in onViewClicked before the audit request.
        dismissLoading();
        dealResult(allResultInfo);
    }

    /**
     * 设备列表查询结果
     */
    @Override
    public void getMachineListSuccess(List<MachineInfo> machineInfoList) {
        dismissLoading();
        // Only the first machine's psam code is saved through SUtils.saveSn before the rate screen
        // opens. An empty list instead offers to bind a device.
        if (machineInfoList.size() > 0) {
            SUtils.saveSn(machineInfoList.get(0).getPsamCode());
            skipActivity(getActivity(), MyRateActivity.class);
        } else {
            showAddMachineDialog();
        }
    }

    /**
     * 获取超级认证结果
     */
    @Override
    public void superAuthResultSuccess(AuditResultInfo auditResultInfo) {
        dismissLoading();
        // The bundle is final because the refusal dialog's callback uses it after this method has
        // returned. "0011" opens super certification directly, "9999" shows the refuse message and
        // retries on confirm, "0101" and "0000" only toast, and other codes do nothing.
        final Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.super_certification));
        switch (auditResultInfo.getResult()) {
            case "0011": //未认证，跳转超级认证
                goSuperAuth(bundle);
                break;
            case "0101"://审核中，请稍后
                ToastUtils.showShort(R.string.super_auth_checking);
                break;
            case "9999"://审核拒绝
                SUiUtils.showOkCancelDialog(getActivity(), R.string.super_certification, auditResultInfo.getRefuseMsg()
                        , R.string.confirm, new SDialogClickListener() {
                            @Override
                            public void onPositiveClick() {
                                goSuperAuth(bundle);
                            }

                            @Override
                            public void onNegativeClick() {
                            }
                        });
                break;
            case "0000"://已完成认证
                ToastUtils.showShort("已认证");
                break;
            default:
                break;
        }
    }

    /**
     * 显示实名状态
     */
    @Override
    public void getRealNameResult(AllResultInfo allResultInfo) {

        // The status is stored for every result, but only "0000" sets the real-name flag and
        // copies the identity and real name into the user info. The identity kept in the field is
        // later sent by goSuperAuth as idCardNo. Unlike dealResult, this path never navigates.
        GlobalData.getInstance().setRealNameStatus(allResultInfo.getAuditResult().getResult());
        if ("0000".equals(allResultInfo.getAuditResult().getResult())) {
            GlobalData.getInstance().setRealName(true);
            identity = allResultInfo.getAuditResult().getIdentity();
            GlobalData.getInstance().getUserInfo().setIdentity(identity);
            GlobalData.getInstance().getUserInfo().setRealName(allResultInfo.getAuditResult().getRealName());
        }

        showRealNameState();
    }


    @Override
    public void getInitializationInformation(MerchantinitBean merchantinitBean) {
        // A businessStatus of "0" shows the merchants text; any other value, including empty or
        // null, shows upgraded_merchant. A null bean leaves the row unchanged.
        if (merchantinitBean != null) {
            if (!TextUtils.isEmpty(merchantinitBean.getBusinessStatus()) && "0".equals(merchantinitBean.getBusinessStatus())) {  //0代表是普通商户
                merchant_role.setRightTitleText(getString(R.string.merchants));
            } else {
                merchant_role.setRightTitleText(getString(R.string.upgraded_merchant));
            }
        }
    }
    public void getCardListSuccess(List<CardInfo> cardInfoList) {

    }
    /*
     *点击角色切换之后返回的信息
     * */
    @Override
    public void getInformation(MerchantinitBean merchantinitBean) {
        // LockStatus "0" opens the upgrade page with the whole bean serialized, "1" shows an
        // information dialog whose buttons do nothing, and "2" opens the role page with only
        // businessStatus. Null, empty or any other value does nothing.
        if (merchantinitBean != null) {
            Log.d(TAG, "merchantinitBean:" + merchantinitBean.getLockStatus());  //商户的角色信息值
            String LockStatus = merchantinitBean.getLockStatus();
            if (!TextUtils.isEmpty(LockStatus)) {
                if ("0".equals(LockStatus)) {//跳转到商户升级页面
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("merchantinitBean", merchantinitBean);
                    skipActivity(getActivity(), MerchantUpgradeActivity.class, bundle);
                } else if ("1".equals(LockStatus)) {  //当前角色不能切换
                    SUiUtils.showOnlyOkDialog(getActivity(),getString(R.string.warm_tips_title),getString(R.string.the_current_role_cannot_be_switched),getString(R.string.determine), new SDialogClickListener() {
                        @Override
                        public void onNegativeClick() {

                        }

                        @Override
                        public void onPositiveClick() {

                        }
                    });
                } else if ("2".equals(LockStatus)) { //跳转到商户角色页面
                    Bundle bundle = new Bundle();
                    bundle.putString("businessStatus", merchantinitBean.getBusinessStatus());
                    skipActivity(getActivity(), MerchantRoleActivity.class, bundle);
                }
            }
        }
    }

    /**
     * 显示绑定设备的提示
     */
    private void showAddMachineDialog() {
        // Reached from getMachineListSuccess when the user has no machine; confirming opens the
        // add-machine screen.
        String message = getString(R.string.please_bind_device_after_business);
        SUiUtils.showOkCancelDialog(getActivity(), R.string.warm_tips_title, message, R.string.confirm, new SDialogClickListener() {
            @Override
            public void onPositiveClick() {
                skipActivity(getActivity(), AddMachinesActivity.class);
            }

            @Override
            public void onNegativeClick() {
            }
        });
    }


    /**
     * Set only when a real-name result is "0000", in getRealNameResult or dealResult. Until then
     * it is null, and goSuperAuth passes that null as idCardNo.
     */
    private String identity;

    /**
     * 处理认证结果 并跳转
     */
    private void dealResult(AllResultInfo allResultInfo) {
        // The status is stored and the row relabeled before branching, so the label is correct
        // even on branches that only toast.
        GlobalData.getInstance().setRealNameStatus(allResultInfo.getAuditResult().getResult());
        showRealNameState();
        switch (allResultInfo.getAuditResult().getResult()) {
            case "0101"://实名审核中
                ToastUtils.showShort(R.string.real_name_auditing_please_waiting);
                break;
            case "0000"://实名认证通过 ，跳转到需要实名认证的界面
                identity = allResultInfo.getAuditResult().getIdentity();
                GlobalData.getInstance().getUserInfo().setIdentity(identity);
                GlobalData.getInstance().getUserInfo().setRealName(allResultInfo.getAuditResult().getRealName());
                Log.d(TAG, "Constants.AUDIT_RESULT_REAL_NAME_AGREE:");
                GlobalData.getInstance().setRealName(true);
                // Cards already bound take priority. Otherwise the real-name row, which needs only
                // the real name, goes on; for the others a card still under manual audit only
                // shows a toast, and having neither offers binding.
                int bankCardCount = allResultInfo.getUserBankCardList().getBankCardList().size();
                int auditBankCardCount=allResultInfo.getUserBankCardList().getAuditBankCardList().size();
                if (bankCardCount > 0) {//有结算账户，继续跳转
                    // Caching this lets later taps on the three card-gated rows go straight to
                    // goAppAction without another audit request.
                    GlobalData.getInstance().setRealAndHaveBank(true);
                    goAppAction();
                } else if (currentViewId == R.id.real_name_htv) {
                    goAppAction();
                } else if (auditBankCardCount>0){
                    ToastUtils.showShort("结算卡信息人工审核中");
                }else {//没有结算卡，弹出绑卡对话框
                    showAddCardDialog();
                }
                break;
            case "0011"://未认证
                // "0011" means no real name yet; confirming starts OCR real-name capture.
                SUiUtils.showOkCancelDialog(getActivity(), getString(R.string.warm_tips_title), getString(R.string.no_real_name_please_go_real_name)
                        , getString(R.string.go_real_name), new SDialogClickListener() {
                            @Override
                            public void onPositiveClick() {
                                skipActivity(getActivity(), OCRRealNameActivity.class);
                            }

                            @Override
                            public void onNegativeClick() {
                            }
                        });
                break;
            case "9999"://审核不通过
                // "9999" shows the server's refuse message, and confirming restarts OCR real-name
                // capture. Any other code only updates the stored status and label.
                SUiUtils.showOkCancelDialog(getActivity(), R.string.real_name, allResultInfo.getAuditResult().getRefuseMsg()
                        , R.string.confirm, new SDialogClickListener() {
                            @Override
                            public void onPositiveClick() {
                                skipActivity(getActivity(), OCRRealNameActivity.class);
                            }

                            @Override
                            public void onNegativeClick() {
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * 没有结算卡，提示绑定结算卡
     */
    private void showAddCardDialog() {
        // Reached from dealResult when real name passed but there is neither a bound nor an
        // audited card.
        SUiUtils.showOkCancelDialog(getActivity(), R.string.warm_tips_title, getString(R.string.no_card_please_bind_card)
                , R.string.confirm, new SDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        skipActivity(getActivity(), AddCardActivity.class);
                    }

                    @Override
                    public void onNegativeClick() {
                    }
                });
    }

    @Override
    public void setPresenter(MyContract.Presenter presenter) {
        // The cast means only a MyPresenter can be installed; any other Presenter type throws
        // ClassCastException.
        myPresenter = (MyPresenter) presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the initData requests so that returning from real-name, card or merchant screens
        // refreshes the real-name and merchant-role rows.
        myPresenter.getRealNameResult();
        myPresenter.getInitializationInformation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed screen leaves the rows as they were. GO_CREDIT rereads the level
        // from GlobalData, and GO_SUPER_AUTH rereads the super-auth text.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case GO_CREDIT:
                    myCreditsHtv.setRightTitleText(GlobalData.getInstance().getUserInfo().getNowLevelValue());
                    break;
                case GO_SUPER_AUTH:
                    showSuperAuthState();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 需要实名认证校验通过后的跳转方法
     */
    private void goAppAction() {
        // The bundle is created even for rows that ignore it. For the super-auth row, ifSuperAuth
        // "0" or "3" opens certification, "2" and "1" only toast, and a null user does nothing.
        Bundle bundle = new Bundle();
        switch (currentViewId) {
            case R.id.super_auth_htv:
                UserInfo userInfo = GlobalData.getInstance().getUserInfo();
                if (userInfo != null) {
                    switch (userInfo.getIfSuperAuth()) {
                        case "0":
                        case "3": //可以跳转超级认证
                            goSuperAuth(bundle);
                            break;
                        case "2"://审核中，请稍后
                            ToastUtils.showShort(R.string.super_auth_checking);
                            break;
                        case "1"://已完成认证
                            ToastUtils.showShort("已认证");
                            break;
                        default:
                            break;
                    }
                }
                break;
            case R.id.rate_htv://费率信息查询
                UserInfo userInfo2 = GlobalData.getInstance().getUserInfo();
                if (userInfo2 != null) {
                    switch (userInfo2.getIfSuperAuth()) {
                        case "0":
                        case "3": //未完成超级认证
                            // When not yet super-certified, both dialogs show getNotCertified's
                            // message. If isHideSuperCertication is false, confirming opens super
                            // certification; if it is true, confirming opens add card instead.
                            if(!SuperCerticationUtils.isHideSuperCertication()){
                                SUiUtils.showOkCancelDialog(getActivity(), "温馨提示", SuperCerticationUtils.getNotCertified(), "立即认证", new SDialogClickListener() {
                                    @Override
                                    public void onPositiveClick() {
                                        goSuperAuth(bundle);
                                    }

                                    @Override
                                    public void onNegativeClick() {
                                    }
                                });
                            }else {
                                SUiUtils.showOkCancelDialog(getActivity(), "温馨提示", SuperCerticationUtils.getNotCertified(), "立即绑定", new SDialogClickListener() {
                                    @Override
                                    public void onPositiveClick() {
                                        skipActivity(getActivity(),AddCardActivity.class);
                                    }

                                    @Override
                                    public void onNegativeClick() {
                                    }
                                });
                            }

                            break;
                        case "2"://审核中，请稍后
                            ToastUtils.showShort(R.string.super_auth_checking);
                            break;
                        case "1"://已完成认证
                            // With a device already cached the rate screen opens at once.
                            // Otherwise the machine list is fetched and getMachineListSuccess
                            // decides between the rate screen and the bind-device dialog.
                            if (GlobalData.getInstance().isHaveDevice()) {
                                skipActivity(getActivity(), MyRateActivity.class);
                            } else {//没有设备先查询设备列表
                                showLoading();
                                myPresenter.getMachineList();
                            }
                            break;
                        default:
                            break;
                    }
                }

                break;
            case R.id.card_manger_htv://结算卡管理
                skipActivity(getActivity(), MyCardActivity.class, bundle);
                break;
            case R.id.real_name_htv:
                skipActivity(getActivity(), RealNameInfoActivity.class);
            default:
                break;
        }
    }

    /**
     * 跳转超级认证
     */
    private void goSuperAuth(Bundle bundle) {
        // The screen is opened with isSubmit false and the stored identity. It is opened for a
        // result with GO_SUPER_AUTH so onActivityResult can refresh the super-auth row text.
        bundle.putBoolean("isSubmit", false);
        bundle.putString("idCardNo", identity);
        skipActivityForResult(getActivity(), SuperCertificationActivity.class, bundle, GO_SUPER_AUTH);
    }
}
