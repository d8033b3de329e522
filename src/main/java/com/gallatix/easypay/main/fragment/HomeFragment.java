/*
 * Builds the home screen of a payment app: a banner and notice marquee header above a four-column
 * grid of function entries, which appInit rebuilds from the server's init data, plus
 * pull-to-refresh that repeats the startup requests. Tapping a native entry stores its id in
 * currentFid and walks a chain of presenter callbacks (real-name audit, bank card, super
 * authentication, merchant info, machine list). Each chain ends by opening a screen, a dialog or a
 * toast. The fragment also listens to a Bluetooth POS manager: it connects, signs in and imports
 * working keys, then for each card runs transaction init, PIN, electronic signature, payment and
 * result polling. Fields such as currentFid, displayName, identity, transId, posCardInfo,
 * pinBlockInfo and virtualMchtData carry state between these asynchronous callbacks, so each step
 * relies on an earlier one having set them. initListener uses views and the adapter that initView
 * creates, so initView has to run first.
 */
package com.gallatix.easypay.main.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.bar.TitleBar;
import com.megvii.livenesslib.util.DialogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sunfusheng.marqueeview.MarqueeView;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseFragment;
import com.gallatix.easypay.common.bean.AllResultInfo;
import com.gallatix.easypay.common.bean.AppInitInfo;
import com.gallatix.easypay.common.bean.AuditResultInfo;
import com.gallatix.easypay.common.bean.BannerInfo;
import com.gallatix.easypay.common.bean.BaseEntity;
import com.gallatix.easypay.common.bean.CardInfo;
import com.gallatix.easypay.common.bean.HelpListBean;
import com.gallatix.easypay.common.bean.HomeAppInfo;
import com.gallatix.easypay.common.bean.HomeSectionMultiInfo;
import com.gallatix.easypay.common.bean.MachineInfo;
import com.gallatix.easypay.common.bean.MerchantInfo;
import com.gallatix.easypay.common.bean.MerchantinitBean;
import com.gallatix.easypay.common.bean.NoticeInfo;
import com.gallatix.easypay.common.bean.SignProtocolInfo;
import com.gallatix.easypay.common.bean.UserInfo;
import com.gallatix.easypay.common.bean.realname.RealInfo;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.global.UserAuthUtils;
import com.gallatix.easypay.common.network.Contant;
import com.gallatix.easypay.common.utils.SDialogClickListener;
import com.gallatix.easypay.common.utils.SImageUtils;
import com.gallatix.easypay.common.utils.SUiUtils;
import com.gallatix.easypay.common.utils.SUtils;
import com.gallatix.easypay.common.utils.common.PhoneUtil;
import com.gallatix.easypay.common.webview.WebActivity;
import com.gallatix.easypay.main.activity.AddCardActivity;
import com.gallatix.easypay.main.activity.AddMachinesActivity;
import com.gallatix.easypay.main.activity.MagneticStripCertificationActivity;
import com.gallatix.easypay.main.activity.MerchantCertificationActivity;
import com.gallatix.easypay.main.activity.MerchantInfoActivity;
import com.gallatix.easypay.main.activity.MerchantUpgradeActivity;
import com.gallatix.easypay.main.activity.NearMarketActivity;
import com.gallatix.easypay.main.activity.NoticeDetailActivity;
import com.gallatix.easypay.main.activity.NoticeListActivity;
import com.gallatix.easypay.main.activity.OCRRealNameActivity;
import com.gallatix.easypay.main.activity.ServiceChargeProtocolActivity;
import com.gallatix.easypay.main.activity.SuperCertificationActivity;
import com.gallatix.easypay.main.activity.TerminalInfoActivity;
import com.gallatix.easypay.main.adapter.HomeSectionMultipleAdapter;
import com.gallatix.easypay.main.contract.HomeContract;
import com.gallatix.easypay.main.model.AppInitModelImpl;
import com.gallatix.easypay.main.model.CheckInfoModelImpl;
import com.gallatix.easypay.main.model.MachineModelImpl;
import com.gallatix.easypay.main.model.NoticeModelImpl;
import com.gallatix.easypay.main.presenter.HomePresenter;
import com.gallatix.easypay.my.model.AddCardModelImpl;
import com.gallatix.easypay.pos.BlueDeviceInfo;
import com.gallatix.easypay.pos.CommonPosManager;
import com.gallatix.easypay.pos.PinBlockInfo;
import com.gallatix.easypay.pos.PosCardInfo;
import com.gallatix.easypay.pos.PosInfo;
import com.gallatix.easypay.pos.PosManagerListener;
import com.gallatix.easypay.pos.PosSignInfo;
import com.gallatix.easypay.pos.TransInfo;
import com.gallatix.easypay.pos.model.PosTransactionModelImpl;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页Fragment
 */
public class HomeFragment extends BaseFragment implements HomeContract.View, PosManagerListener {
    public static final String TAG = "HomeFragment";
    @BindView(R.id.home_rv)
    RecyclerView homeRv;
    @BindView(R.id.home_srlt)
    SmartRefreshLayout homeSrlt;
    @BindView(R.id.already_connect_tv)
    ImageView alreadyConnectTv;
    /**
     * Created in initView with five model singletons and this view; setPresenter can replace it,
     * and onDestroy unsubscribes it.
     */
    private HomePresenter homePresenter;
    /**
     * Built in initView with this fragment as its listener, so the PosManagerListener callbacks
     * below arrive here; onDestroy sets it to null, and the null checks in those callbacks then
     * skip the POS work.
     */
    private CommonPosManager commonPosManager;
    private GridLayoutManager gridLayoutManager;
    /**
     * Backing list handed to the adapter by reference; appInit clears and refills it in place, so
     * the grid shows the new entries only after notifyDataSetChanged.
     */
    private ArrayList<HomeSectionMultiInfo> sectionMultipleItems;
    BGABanner homeBanner;
    private HomeSectionMultipleAdapter homeSectionMultipleAdapter;
    private ArrayList<HomeAppInfo> homeAppInfos;
    MarqueeView<NoticeInfo> marqueeView;
    /**
     * Last list received by showNoticeList; the marquee click handler reads the notice id at the
     * clicked position from it.
     */
    private List<NoticeInfo> noticeInfos;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    ImageView trumpetIv;
    /**
     * currentFid is the function id of the last tapped native entry and picks the destination in
     * goAppAction and getMachineListSuccess; identity is the ID number from a passed real-name
     * result, sent as idCardNo to super certification; memberId is set in posSign and reused in
     * transInit.
     */
    private String currentFid = "", identity = "", memberId = "";
    /**
     * Transaction id from transactionInitSuccess; pay, pushSignData and result polling all send
     * it, so it must be set before the PIN and signature steps.
     */
    private String transId;
    /**
     * Feature code from transactionInitSuccess, handed to the terminal when requesting the
     * electronic signature.
     */
    private String transFeatureCode;
    /**
     * Card read by the terminal for the current transaction; transInit, pay and
     * transactionInitSuccess read it.
     */
    private PosCardInfo posCardInfo;
    private PinBlockInfo pinBlockInfo;
    /**
     * Virtual merchant data from a successful sign-in; supplies the tid and mid for fields 41 and
     * 42 and for the MAC input in pay.
     */
    private PosSignInfo.VirtualMchtDataBean virtualMchtData;
    private DialogUtil dialogUtil;
    /**
     * Holds the 20-second connection timeout from goBluetoothPay; disposed when a new attempt
     * starts, when sign-in imports the keys, and in onDestroy.
     */
    private Disposable disposable;
    private AlphaAnimation alphaAnimation;
    /**
     * Counts failed signature uploads of the current transaction; uploadSignSuccess stops
     * resending once it reaches 4.
     */
    private int againCount = 0;
    /**
     * Last electronic signature, kept so uploadSignSuccess can resend it after a failed upload.
     */
    private String signDataStr;
    /**
     * Passed to getNoticeList on every load and refresh.
     */
    private String isCarousel = "1";
    /**
     * Display name of the last tapped native entry, passed as the "title" extra to the screens it
     * opens.
     */
    private String displayName;


    public static HomeFragment newInstance(Bundle bundle) {
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        // Uses the bound alreadyConnectTv, so view binding must already be done when initView
        // runs.
        setConnectViewAnimation();
        commonPosManager = new CommonPosManager(getActivity(), this);
        // Registering the manager as a lifecycle observer lets it receive this fragment's
        // lifecycle events.
        getLifecycle().addObserver(commonPosManager);
        //把头部广告栏和跑马灯添加到界面
        View inflateHeader = LayoutInflater.from(getActivity()).inflate(R.layout.home_header_view, null);
        homeBanner = inflateHeader.findViewById(R.id.home_banner);
        marqueeView = inflateHeader.findViewById(R.id.marquee_view);
        trumpetIv = inflateHeader.findViewById(R.id.trumpet_iv);
        homePresenter = new HomePresenter(AppInitModelImpl.getInstance(),
                CheckInfoModelImpl.getInstance(), AddCardModelImpl.getInstance(),
                MachineModelImpl.getInstance(), NoticeModelImpl.getInstance()
                , PosTransactionModelImpl.getInstance(), this);
        // FIT_XY stretches each banner image to the item size; a null model leaves the ImageView
        // without a new image.
        homeBanner.setAdapter((BGABanner.Adapter<ImageView, BannerInfo>) (banner, itemView, model, position) -> {
            itemView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (model != null) {
                SImageUtils.showBannerImage(getActivity(), model.getImageUrl(), itemView);
            }
        });
        //初始化RecyclerView;
        homeAppInfos = new ArrayList<>();
        sectionMultipleItems = new ArrayList<>();
        // Four spans per row; the lookup below decides how many spans each adapter position takes.
        gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        homeSectionMultipleAdapter = new HomeSectionMultipleAdapter(sectionMultipleItems);
        homeSectionMultipleAdapter.addHeaderView(inflateHeader);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 is the header view, so the data index is position - 1. A null item or
                // a section header fills the row with 4 spans. MULTI_TYPE_IMAGE items take 2, so
                // two fit per row, and every other item type takes 1, so four fit per row.
                // Example: a section header followed by three image items lays out as the header
                // row, a row of two and a row holding the third.
                HomeSectionMultiInfo homeSectionMultiInfo = homeSectionMultipleAdapter.getItem(position - 1);
                if (homeSectionMultiInfo != null && !homeSectionMultiInfo.isHeader) {
                    if (homeSectionMultiInfo.getItemType() == HomeSectionMultiInfo.MULTI_TYPE_IMAGE) {
                        //这里是根据type设置你所占的位置,占几个位置;
                        return 2;
                    } else {
                        return 1;
                    }
                } else {
                    return 4;
                }
            }
        });
        homeRv.setLayoutManager(gridLayoutManager);
        homeRv.setAdapter(homeSectionMultipleAdapter);
    }

    @Override
    protected void initData() {
        // Also run by pull-to-refresh, so each refresh repeats all four requests; the refresh
        // animation stops in hideProgressDialog.
        homePresenter.getAssistContent();
        homePresenter.appInit();
        homePresenter.getNoticeList(isCarousel);
        homePresenter.getRealNameResult();
    }

    @Override
    protected void initListener() {
        //点击喇叭跳转到通告列表
        trumpetIv.setOnClickListener(v -> {
            // A true result from isFastClick drops the tap, here and in the other click handlers.
            if (SUtils.isFastClick()) {
                return;
            }
            skipActivity(getActivity(), NoticeListActivity.class);
        });
        //跑马灯点击事件
        marqueeView.setOnItemClickListener((position, model) -> {
            if (SUtils.isFastClick()) {
                return;
            }
            Bundle bundle = new Bundle();
            // With no stored notices the detail screen opens with an empty bundle, without a
            // modelId.
            if (noticeInfos != null && noticeInfos.size() > 0) {
                bundle.putSerializable("modelId", noticeInfos.get(position).getNoticeId());
            }
            skipActivity(getActivity(), NoticeDetailActivity.class, bundle);
        });
        //Rv点击事件
        homeSectionMultipleAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (SUtils.isFastClick()) {
                return;
            }
            HomeSectionMultiInfo item = homeSectionMultipleAdapter.getItem(position);
            // Null positions and section headers do not react to taps.
            if (item == null || item.isHeader) {
                return;
            }
            HomeAppInfo homeAppInfo = item.getHomeAppInfo();
            // Native entries (open mode 1) remember their id and name for the later callbacks. If
            // the user is already known to be real-named with a bank card, the tap goes straight
            // to goAppAction. Otherwise the audit result is fetched, and
            // getAuditResult(AllResultInfo) continues through dealResult, which calls goAppAction
            // only when both checks pass.
            if (homeAppInfo.getOpenMode() == 1) {//原生
                currentFid = homeAppInfo.getFid();
                displayName = homeAppInfo.getDisplayName();
                if (GlobalData.getInstance().isRealAndHaveBank()) {
                    goAppAction();
                } else {
                    showLoading();
                    homePresenter.getAuditResult();
                }
            } else {
                Bundle bundle = new Bundle();
                String webUrl = homeAppInfo.getWebviewUrl();
                String webviewUrl = "";
                // Only entries with fid 5301 or 5900 get session parameters appended to the URL:
                // login id, member code, channel, session id, fixed platform and device type, app
                // version name and a terminal code built from the Android ID. All other web
                // entries open their URL unchanged.
                if ("5301".equals(homeAppInfo.getFid()) || "5900".equals(homeAppInfo.getFid())) {
                    if (!TextUtils.isEmpty(homeAppInfo.getFid())) {
                        webviewUrl = webUrl + "?loginID=" +
                                GlobalData.getInstance().getLoginId() + "&memberCode=" + GlobalData.getInstance().getMemberCode() + "&oemCode=" + Contant.MOBILE_CHANNEL
                                + "&sessionId=" + GlobalData.getInstance().getSessionId()
                                + "&platformCode=9900" + "&deviceType=1" + "&appCode=" + PhoneUtil.getVersionName()
                                + "&terminalCode=IMEI:" + "jfues_" + DeviceUtils.getAndroidID();
                    }
                } else {
                    webviewUrl = webUrl;
                }
                bundle.putString("url", webviewUrl);
                skipActivity(getActivity(), WebActivity.class, bundle);
            }
        });
        //刷新
        homeSrlt.setOnRefreshListener(refreshLayout -> initData());
    }

    /**
     * Ignores a null result. Otherwise it sets up the banner, saves non-empty channel settings,
     * then rebuilds the grid in three passes over entries whose page is "01". Function-area items
     * become image-and-text cells, function-service sections a title header plus image cells, and
     * welfare sections a title header plus small image-and-text cells. getAdverList must not
     * return null.
     */
    @Override
    public void appInit(AppInitInfo result) {
        if (result != null) {
            List<BannerInfo> adverList = result.getAdverList();
            // Autoplay runs only with two or more adverts, and with none the placeholder is shown.
            // Example: a single advert is shown still, without cycling.
            homeBanner.setAutoPlayAble(adverList.size() > 1);
            if (adverList.size() <= 0) {
                homeBanner.showPlaceholder();
            } else {
                homeBanner.setData(adverList, new ArrayList<>());
            }
            // Both lists are cleared before refilling so a refresh does not append a second copy
            // of the entries.
            homeAppInfos.clear();
            sectionMultipleItems.clear();
            // Each setting is stored only when non-empty, so a blank field leaves the previously
            // saved value in place.
            if (!TextUtils.isEmpty(result.getAuthChannel())) {
                GlobalData.getInstance().setAuthChannel(result.getAuthChannel());
            }
            String ocrChannel = result.getOcrChannel();
            if (!TextUtils.isEmpty(ocrChannel)) {
                UserAuthUtils.saveOcrChannel(ocrChannel);
            }
            String hideSuperCertificationFlag = result.getHideSuperCertificationFlag();
            if (!TextUtils.isEmpty(hideSuperCertificationFlag)) {
                UserAuthUtils.saveSuperCertification(hideSuperCertificationFlag);
            }
            List<AppInitInfo.FunctionAreaBean> functionAreas = result.getFunctionArea();
            if (functionAreas != null) {
                for (AppInitInfo.FunctionAreaBean item : functionAreas) {
                    if ("01".equals(item.getPage())) {//是首页
                        for (HomeAppInfo homeAppInfo : item.getFunctionList()) {
                            // Only the function area filters on isEnabled == 1; service and
                            // welfare items are added without that check.
                            if (homeAppInfo.getIsEnabled() == 1) {
                                HomeSectionMultiInfo homeSectionMultiInfo = new HomeSectionMultiInfo(HomeSectionMultiInfo.MULTI_TYPE_IMAGE_AND_TEXT, homeAppInfo);
                                sectionMultipleItems.add(homeSectionMultiInfo);
                            }
                        }
                    }
                }
            }
            List<AppInitInfo.FunctionAreaBean> functionServices = result.getFunctionSrv();
            if (functionServices != null && functionServices.size() > 0) {
                for (AppInitInfo.FunctionAreaBean item : functionServices) {
                    if (!TextUtils.isEmpty(item.getPage())) {
                        if ("01".equals(item.getPage())) {//是首页
                            // Header items take a full row in the span lookup; a section with a
                            // null or empty function list still gets its header.
                            HomeSectionMultiInfo titleHeader = new HomeSectionMultiInfo(true, item.getSectionName());
                            sectionMultipleItems.add(titleHeader);
                            List<HomeAppInfo> functionList = item.getFunctionList();
                            if (functionList != null) {
                                if (functionList.size() > 0) {
                                    for (HomeAppInfo homeAppInfo : functionList) {
                                        HomeSectionMultiInfo homeSectionMultiInfo = new HomeSectionMultiInfo(HomeSectionMultiInfo.MULTI_TYPE_IMAGE, homeAppInfo);
                                        sectionMultipleItems.add(homeSectionMultiInfo);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            List<AppInitInfo.FunctionAreaBean> functionWelfares = result.getFunctionWelfare();
            if (functionWelfares != null) {
                for (AppInitInfo.FunctionAreaBean item : functionWelfares) {
                    if ("01".equals(item.getPage())) {
                        HomeSectionMultiInfo header = new HomeSectionMultiInfo(true, item.getSectionName());
                        sectionMultipleItems.add(header);
                        // A welfare section's function list is iterated without a null check, so
                        // it must not be null.
                        for (HomeAppInfo homeAppInfo : item.getFunctionList()) {
                            HomeSectionMultiInfo homeSectionMultiInfo = new HomeSectionMultiInfo(HomeSectionMultiInfo.MULTI_TYPE_SMALL_IMAGE_AND_TEXT, homeAppInfo);
                            sectionMultipleItems.add(homeSectionMultiInfo);
                        }
                    }
                }
            }
            // A single notify after all three passes redraws the whole grid.
            homeSectionMultipleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        // Replaces the presenter built in initView; the cast requires a HomePresenter.
        homePresenter = (HomePresenter) presenter;
    }


    /**
     * Answer to getAuditResult requested from the item click; it hides the loading shown there and
     * hands the result to dealResult.
     */
    @Override
    public void getAuditResult(AllResultInfo result) {
        dismissLoading();
        dealResult(result);
    }

    @Override
    public void getAuditResult(RealInfo result) {
        dismissLoading();
    }

    /**
     * Answer to superAuthResult from goAppAction for fid 1080. "0000" says authentication already
     * passed, and "9999" shows the refusal message and opens super certification on confirm.
     * "0011" opens it at once, "0101" reports that review is in progress, and any other code does
     * nothing. The paths that open the screen send title, isSubmit false and the stored identity.
     */
    @Override
    public void superAuthResultSuccess(AuditResultInfo result) {
        dismissLoading();
        Bundle bundle = new Bundle();
        bundle.putString("title", displayName);
        switch (result.getResult()) {
            case "0000":
                // 超级认证已通过
                ToastUtils.showShort("您的超级认证已通过,请勿重复认证");
                break;
            case "9999":
                SUiUtils.showOkCancelDialog(getActivity(), R.string.super_certification, result.getRefuseMsg(), R.string.confirm, new SDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        bundle.putBoolean("isSubmit", false);
                        bundle.putString("idCardNo", identity);
                        skipActivity(getActivity(), SuperCertificationActivity.class, bundle);
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
                break;
            case "0011":
                //等待超级认证
                bundle.putBoolean("isSubmit", false);
                bundle.putString("idCardNo", identity);
                skipActivity(getActivity(), SuperCertificationActivity.class, bundle);
                break;
            case "0101":
                //超级认证中,请等待
                ToastUtils.showShort(R.string.super_auth_checking);
                break;
            default:
                break;
        }
    }

    /**
     * A non-empty card list opens the merchant info screen; an empty one asks the user to bind a
     * card.
     */
    @Override
    public void getCardListSuccess(List<CardInfo> data) {
        dismissLoading();
        if (data.size() > 0) {
            skipActivity(getActivity(), MerchantInfoActivity.class);
        } else {
            showAddCardDialog();
        }
    }

    /**
     * Answer to queryMerchantInfo for fid 1084; only the first record is examined. No record opens
     * merchant certification with a null modelInfo. A record with audit status "01" only shows the
     * under-review toast, and any other status reopens certification with that record.
     */
    @Override
    public void queryMerchantInfoSuccess(List<MerchantInfo> data) {
        dismissLoading();
        Bundle bundle = new Bundle();
        bundle.putString("title", displayName);
        if (data.size() == 0) {
            //未进件认证，去商户进件认证;
            bundle.putSerializable("modelInfo", null);
            skipActivity(getActivity(), MerchantCertificationActivity.class, bundle);
        } else {
            MerchantInfo merchantInfo = data.get(0);
            if ("01".equals(merchantInfo.getAuditStatus())) {
                ToastUtils.showShort(R.string.merchant_auth_checking);
            } else {
                bundle.putSerializable("modelInfo", merchantInfo);
                skipActivity(getActivity(), MerchantCertificationActivity.class, bundle);
            }
        }
    }

    @Override
    public void getSignProtocolSuccess(SignProtocolInfo signProtocolInfo) {

    }

    /**
     * Answer to getMachineList from goAppAction. For 1086 and 1087 at least one bound machine is
     * needed: the first one's PSAM code is saved as the serial and the flow continues, otherwise
     * the user is asked to bind a device. For 6000 the merchant initialization info is requested
     * whatever the list holds, and other fids do nothing.
     */
    @Override
    public void getMachineListSuccess(List<MachineInfo> data) {
        dismissLoading();
        if ("1086".equals(currentFid)) {//附近商户
            if (data.size() > 0) {
                saveSn(data);
                goNearMarket();
            } else {
                showAddMachineDialog();
            }
        } else if ("1087".equals(currentFid)) {
            if (data.size() > 0) {
                saveSn(data);
                goBluetoothPay();
            } else {
                showAddMachineDialog();
            }
        } else if ("6000".equals(currentFid)) {
            dismissLoading();
            homePresenter.getInitializationInformation();
        }
    }

    /**
     * Saves only the first machine's PSAM code; a null or empty list saves nothing.
     */
    private void saveSn(List<MachineInfo> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        SUtils.saveSn(data.get(0).getPsamCode());
    }

    private void goNearMarket() {
        Bundle bundle = new Bundle();
        bundle.putString("title", displayName);
        skipActivity(getActivity(), NearMarketActivity.class, bundle);
    }

    /**
     * Initializes SDK type 1. When not yet connected, it shows the saved serial, starts the
     * permission check and arms a 20-second timer, disposing any earlier timer first so only one
     * is pending. If sign-in succeeds in time, signInSuccess disposes the timer. Otherwise the
     * timer fires on the main thread, hides the loading and, if still not connected, stops
     * scanning and asks the user to check Bluetooth. Example: a device that connects and signs in
     * after 8 seconds never sees the timeout toast.
     */
    private void goBluetoothPay() {
        if (commonPosManager != null) {
            commonPosManager.initBluetoothSdk(1);
            if (commonPosManager.isConnected()) {
                ToastUtils.showShort("蓝牙设备已经连接");
            } else {
                showLoading("正在连接蓝牙设备\n" + SPUtils.getInstance().getString("posSn"));
                commonPosManager.checkPermission(this);
                if (disposable != null) {
                    disposable.dispose();
                }
                disposable = Observable.timer(20000, TimeUnit.MILLISECONDS).subscribeOn((Schedulers.io()))
                        .unsubscribeOn(Schedulers.io())
                        .observeOn((AndroidSchedulers.mainThread()))
                        .subscribe(aLong -> {
                            dismissLoading();
                            if (commonPosManager != null && !commonPosManager.isConnected()) {
                                ToastUtils.showLong("请检查设备蓝牙是否开启或设备是否在附近范围内");
                                LogUtils.iTag(TAG, "手动触发stopScan");
                                commonPosManager.stopScan();
                            }
                        });
            }
        }
    }

    /**
     * Acts only when the map has a "result" key. "0000" opens terminal info; any other result
     * opens the service charge protocol screen with the map's pdfURL as modelId.
     */
    @Override
    public void getSignProtocolSuccess(Map map) {
        dismissLoading();
        if (map.containsKey("result")) {
            if ("0000".equals((map.get("result")))) {
                skipActivity(getActivity(), TerminalInfoActivity.class);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("modelId", (String) map.get("pdfURL"));
                skipActivity(getActivity(), ServiceChargeProtocolActivity.class, bundle);
            }
        }
    }


    /**
     * A null list keeps the previous notices and an empty list clears the marquee; otherwise the
     * list is stored for the click handler and shown.
     */
    @Override
    public void showNoticeList(List<NoticeInfo> result) {
        if (result != null) {
            this.noticeInfos = result;
            if (noticeInfos.size() == 0) {
                marqueeView.removeAllViews();
            } else {
                marqueeView.startWithList(noticeInfos);
            }
        }
    }

    /**
     * Shows only the notice title in the marquee.
     */
    @Override
    public void showDetail(NoticeInfo result) {
        marqueeView.startWithText(result.getTitle());
    }

    /**
     * Stores the help content globally; this fragment does not read it back.
     */
    @Override
    public void getAssistContentSuccess(List<HelpListBean> data) {
        GlobalData.getInstance().setHelpListBeans(data);
    }

    private void showAddMachineDialog() {
        // Confirm opens device binding; cancel does nothing.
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

    private void showAddCardDialog() {
        // Confirm opens card binding; cancel does nothing.
        String cardString = getString(R.string.no_card_please_bind_card);
        SUiUtils.showOkCancelDialog(getActivity(), R.string.warm_tips_title, cardString, R.string.confirm, new SDialogClickListener() {
            @Override
            public void onPositiveClick() {
                skipActivity(getActivity(), AddCardActivity.class);
            }

            @Override
            public void onNegativeClick() {

            }
        });
    }

    /**
     * Branches on the real-name audit code. "0000" stores identity, name and the real-name flag,
     * then checks cards. A usable bank card sets realAndHaveBank, so later taps skip this request,
     * and continues to goAppAction; otherwise a card under review shows a toast and no card at all
     * asks the user to bind one. "0011" and "9999" offer the OCR real-name screen, the latter with
     * the refusal message, and "0101" says manual review is pending. For "0000" the card list
     * object and both lists inside it must be non-null.
     */
    private void dealResult(AllResultInfo allResultInfo) {
        AuditResultInfo auditResultInfo = allResultInfo.getAuditResult();
        switch (auditResultInfo.getResult()) {
            case "0000":
                //已实名
                identity = auditResultInfo.getIdentity();
                GlobalData.getInstance().getUserInfo().setIdentity(identity);
                GlobalData.getInstance().getUserInfo().setRealName(auditResultInfo.getRealName());
                GlobalData.getInstance().setRealName(true);
                int opCardListSize = allResultInfo.getUserBankCardList().getBankCardList().size();
                int auditCardListSize = allResultInfo.getUserBankCardList().getAuditBankCardList().size();
                if (opCardListSize > 0) {
                    GlobalData.getInstance().setRealAndHaveBank(true);
                    goAppAction();
                } else {
                    if (auditCardListSize > 0) {
                        ToastUtils.showShort("结算卡信息人工审核中");
                    } else {
                        showAddCardDialog();
                    }
                }
                break;
            case "0011":
                SUiUtils.showOkCancelDialog(getActivity(), getString(R.string.warm_tips_title),
                        getString(R.string.no_real_name_please_go_real_name), getString(R.string.go_real_name), new SDialogClickListener() {
                            @Override
                            public void onPositiveClick() {
                                skipActivity(getActivity(), OCRRealNameActivity.class);
                            }

                            @Override
                            public void onNegativeClick() {

                            }
                        });
                break;
            case "0101":
                //需要走人工审核
                ToastUtils.showShort(R.string.real_name_auditing_please_waiting);
                break;
            case "9999":
                SUiUtils.showOkCancelDialog(getActivity(), R.string.real_name, auditResultInfo.getRefuseMsg(), R.string.confirm,
                        new SDialogClickListener() {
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
     * The super-authentication gate comes first: status "0" or "3" prompts the user to
     * authenticate, "2" says review is pending, and all three stop here. Any other status, or
     * missing user info, falls through to the switch on currentFid. Example: status "1" with fid
     * "1083" opens the merchant info screen with the entry's title.
     */
    private void goAppAction() {
        UserInfo userInfo = GlobalData.getInstance().getUserInfo();
        if (userInfo != null) {
            if ("0".equals(userInfo.getIfSuperAuth())) {
                SUiUtils.showOkCancelDialog(getActivity(), "温馨提示", getString(R.string.please_super_authentication), "立即认证", new SDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        goSuperAuth();
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
                return;
            } else if ("3".equals(userInfo.getIfSuperAuth())) {
                SUiUtils.showOkCancelDialog(getActivity(), "温馨提示", getString(R.string.please_super_authentication), "立即认证", new SDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        goSuperAuth();
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
                return;
            } else if ("2".equals(userInfo.getIfSuperAuth())) {
                ToastUtils.showShort(R.string.super_auth_checking);
                return;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", displayName);
        // Some ids open a screen directly, while 1080 and 1084 wait for a server answer first,
        // handled in superAuthResultSuccess and queryMerchantInfoSuccess.
        switch (currentFid) {
            case "1080"://超级认证
                showLoading();
                homePresenter.superAuthResult();
                break;
            case "1081"://磁条卡
                skipActivity(getActivity(), MagneticStripCertificationActivity.class, bundle);
                break;
            case "1083"://查询商户
                skipActivity(getActivity(), MerchantInfoActivity.class, bundle);
                break;
            case "1084"://商户进件
                showLoading();
                homePresenter.queryMerchantInfo();
                break;
            case "1085"://终端信息
                skipActivity(getActivity(), TerminalInfoActivity.class, bundle);
                break;
            case "1086"://附近商户
                // With a device already recorded, the machine list request and its saveSn step are
                // skipped; otherwise getMachineListSuccess continues for this fid.
                if (GlobalData.getInstance().isHaveDevice()) {
                    goNearMarket();
                } else {
                    showLoading();
                    homePresenter.getMachineList();
                }
                break;
            case "1087"://蓝牙收款
                if (GlobalData.getInstance().isHaveDevice()) {
                    goBluetoothPay();
                } else {
                    showLoading();
                    homePresenter.getMachineList();
                }
                break;
            case "6000":
                // With a device recorded, merchant initialization info is requested directly; its
                // answer goes to getInitializationInformation.
                if (GlobalData.getInstance().isHaveDevice()) {
                    //跳到商户升级;
                    showLoading();
                    homePresenter.getInitializationInformation();
                } else {
                    showLoading();
                    homePresenter.getMachineList();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens super certification with the stored identity as idCardNo and isSubmit false.
     */
    private void goSuperAuth() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSubmit", false);
        bundle.putString("idCardNo", identity);
        skipActivity(getActivity(), SuperCertificationActivity.class, bundle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Banner and marquee animate only while the fragment is started; onStop pauses both.
        marqueeView.startFlipping();
        homeBanner.startAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-shows the connected indicator when a Bluetooth SDK type has been set and the manager
        // still reports a connection, for example when this screen is resumed.
        if (commonPosManager != null && commonPosManager.getBluetoothSdkType() != 0) {
            if (commonPosManager.isConnected()) {
                startShowConnectView();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        marqueeView.stopFlipping();
        homeBanner.stopAutoPlay();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unsubscribes presenter requests and disposes the connection timer. Nulling the manager
        // makes later POS callbacks skip their terminal calls and stops the pending-result loop in
        // getTransResultSuccess.
        super.onDestroy();
        LogUtils.iTag(TAG, "onDestroy");
        homePresenter.unSubscribe();
        if (disposable != null) {
            disposable.dispose();
        }
        commonPosManager = null;
    }

    @Override
    public void hideProgressDialog() {
        // Also ends the pull-to-refresh animation; the null check covers the case where the layout
        // is not bound.
        super.hideProgressDialog();
        if (homeSrlt != null) {
            homeSrlt.finishRefresh();
        }
    }

    @Override
    public void showError(String error) {
        super.showError(error);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CommonPosManager.OPEN_BLUETOOTH_REQUEST_CODE://蓝牙
                    if (commonPosManager != null) {
                        commonPosManager.requestLocationPermission();
                    }
                    break;
                default:
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == CommonPosManager.OPEN_BLUETOOTH_REQUEST_CODE) {
                if (commonPosManager != null) {
                    dismissLoading();
                    ToastUtils.showShort("打开蓝牙失败，请重新开启蓝牙");
                    commonPosManager.disconnectPos();
                }
            }
        }
    }

    /**
     * 签到
     */
    private void posSign(String sn) {
        // Signs the terminal in with its serial, the member's code as memberId and vendor code
        // "07". It runs on every successful connection.
        memberId = GlobalData.getInstance().getMemberCode();
        JSONObject param = new JSONObject();
        try {
            param.put("sn", sn);
            param.put("memberId", memberId);
            param.put("vendorCode", "07");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The answer arrives in signInSuccess or signInFail; the memberId set here is also sent
        // later by transInit.
        homePresenter.signIn(sn, memberId, "07");
    }

    /**
     * 交易初始化
     *
     * @param posCardInfo
     */
    private void transInit(PosCardInfo posCardInfo) {
        // Without card data the transaction stops here and the loading is hidden.
        if (posCardInfo == null) {
            dismissLoading();
            Toast.makeText(getActivity(), "没有获取到卡信息", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject param = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // Each entry pairs a field number with a value through SUtils.getFieldJo. The last
        // argument is -1 except for the two track fields, which pass their length. Optional fields
        // 23, 35, 36 and 55 are added only when non-empty.
        try {
            // 卡号
            jsonArray.put(SUtils.getFieldJo("2", posCardInfo.getCardNumber(), -1));
            // 金额
            jsonArray.put(SUtils.getFieldJo("4", posCardInfo.getMoney(), -1));
            // 卡有效期
            jsonArray.put(SUtils.getFieldJo("14", posCardInfo.getExpired(), -1));
            // 刷卡方式
            jsonArray.put(SUtils.getFieldJo("22", posCardInfo.getInputType(), -1));
            // 卡序列号
            String icCardSerialNumber = posCardInfo.getCrdsqn();
            if (!TextUtils.isEmpty(icCardSerialNumber)) {
                jsonArray.put(SUtils.getFieldJo("23", icCardSerialNumber, -1));
            }
            // 二磁
            String twoTack = posCardInfo.getTwoTrack();
            if (!TextUtils.isEmpty(twoTack)) {
                // The track length strings must parse as integers, since parseInt throws
                // NumberFormatException otherwise and this block only catches JSONException.
                jsonArray.put(SUtils.getFieldJo("35", twoTack, Integer.parseInt(posCardInfo.getTwoTrackLength())));
            }
            // 三磁
            String threeTrack = posCardInfo.getThreeTrack();
            if (!TextUtils.isEmpty(threeTrack)) {
                jsonArray.put(SUtils.getFieldJo("36", threeTrack, Integer.parseInt(posCardInfo.getThreeTrackLength())));
            }
            // tid mid
            if (virtualMchtData != null) {
                jsonArray.put(SUtils.getFieldJo("41", virtualMchtData.getTid(), -1));
                jsonArray.put(SUtils.getFieldJo("42", virtualMchtData.getMid(), -1));
            }
            // IC data
            String icData = posCardInfo.getIcData();
            if (!TextUtils.isEmpty(icData)) {
                jsonArray.put(SUtils.getFieldJo("55", icData, -1));
            }
            JSONObject termDataObject = new JSONObject();
            termDataObject.put("sn", SPUtils.getInstance().getString("posSn"));
            param.put("termData", termDataObject);
            param.put("custTransKey", posCardInfo.getTransType());
            param.put("fieldList", jsonArray);
            param.put("memberId", memberId);
            // Input type "05" or "07" sends mediaType 2 and "02" sends 1; any other type sends no
            // mediaType.
            if ("05".equals(posCardInfo.getInputType()) || "07".equals(posCardInfo.getInputType())) {
                param.put("mediaType", 2);
            } else if ("02".equals(posCardInfo.getInputType())) {
                param.put("mediaType", 1);
            }
            // Money is a string in cents, and dividing by 100 gives the amount. Example: "1050"
            // becomes 10.5. A non-numeric string throws NumberFormatException.
            param.put("transAmt", Double.valueOf(posCardInfo.getMoney()) / 100);
            param.put("sn", SPUtils.getInstance().getString("posSn"));
            param.put("cardNo", posCardInfo.getCardNumber());
            // The answer goes to transactionInitSuccess.
            homePresenter.transactionInit(param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付
     */
    private void pay() {
        // Requires a card read, a successful sign-in and a transId, since posCardInfo,
        // virtualMchtData and commonPosManager are used without null checks.
        JSONObject param = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            String transType = posCardInfo.getTransType();//交易类型
            // A balance query with input type "07" sends no PIN field. Other transactions send
            // field 52 only when getPasswordSuccess has stored a PIN block for this card.
            if ("07".equals(posCardInfo.getInputType()) && "13".equals(transType)) {
                //余额查询

            } else {
                if (pinBlockInfo != null) {
                    //有密码的走加密逻辑
                    jsonArray.put(SUtils.getFieldJo("52", pinBlockInfo.getPinBlock(), -1));
                }
            }
            // The MAC input is transId, mid, tid and money joined in that order. Example: "T1",
            // "M9", "T7" and "100" give "T1M9T7100".
            jsonArray.put(SUtils.getFieldJo("64", commonPosManager.getMac(transId + virtualMchtData.getMid() + virtualMchtData.getTid() + posCardInfo.getMoney()), -1));
            param.put("fieldList", jsonArray);
            param.put("transId", transId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The answer goes to paymentSuccess.
        homePresenter.payment(param);
    }

    /**
     * 上传签名
     *
     * @param signDataStr
     */
    private void pushSignData(String signDataStr) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("signDataStr", signDataStr);
            jsonObject.put("transId", transId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The answer goes to uploadSignSuccess, which may call this method again.
        homePresenter.uploadSign(jsonObject);
    }


    /**
     * 搜索停止
     */
    @Override
    public void onDeviceScanStopped() {
        LogUtils.iTag(TAG, "onDeviceScanStopped");
    }

    /**
     * 连接成功
     */
    @Override
    public void onDeviceConnectSuccess() {
        LogUtils.iTag(TAG, "onDeviceConnectSuccess");
        // Sign-in uses the serial saved in preferences under "posSn".
        posSign(SPUtils.getInstance().getString("posSn"));
    }


    /**
     * 连接失败
     */
    @Override
    public void onDeviceConnectFail() {
        LogUtils.iTag(TAG, "onDeviceConnectFail");
        dismissLoading();
        ToastUtils.showLong("蓝牙设备连接失败");
    }

    /**
     * 连接断开
     */
    @Override
    public void onDeviceDisconnected() {
        LogUtils.iTag(TAG, "onDeviceDisconnected");
        dismissLoading();
        // Hides the connected indicator and stops its animation.
        cancelShowConnectView();
    }

    @Override
    public void getDeviceInfoSuccess(PosInfo deviceInfo) {
        LogUtils.iTag(TAG, "getDeviceInfoSuccess");
    }

    @Override
    public void getDeviceListSuccess(List<BlueDeviceInfo> deviceList) {
        // A null list is ignored. Every device whose filtered name contains the saved serial gets
        // a connect call, and its address is saved under "posBluetoothAddress".
        if (deviceList == null) {
            return;
        }
        if (deviceList.size() > 0) {
            for (BlueDeviceInfo blueDeviceInfo : deviceList) {
                LogUtils.i("getDeviceListSuccess" + blueDeviceInfo.getName());
                String posSn = SPUtils.getInstance().getString("posSn");
                if (SUtils.filterStr(blueDeviceInfo.getName()).contains(posSn)) {
                    if (commonPosManager != null) {
                        commonPosManager.connectPos(blueDeviceInfo.getAddress());
                    }
                    SPUtils.getInstance().put("posBluetoothAddress", blueDeviceInfo.getAddress());
                }
            }
        }

    }

    /**
     * 取消
     */
    @Override
    public void onCancelSwiping() {
        // Restarts the terminal with startPos, as onTimeout, onDisplayTransResult and
        // onPressCancelKey also do.
        LogUtils.iTag(TAG, "onCancelSwiping");
        if (commonPosManager != null) {
            commonPosManager.startPos();
        }
    }

    @Override
    public void getCardInfoSuccess(PosCardInfo posCardInfo) {
        LogUtils.iTag(TAG, "getCardInfoSuccess");
        showPosLoading("正在创建订单...");
        this.posCardInfo = posCardInfo;
        // A new card has no PIN yet: pay() must not send the previous card's PIN block.
        this.pinBlockInfo = null;
        // Starts the chain transInit, transactionInitSuccess, getPinBlock, getPasswordSuccess,
        // getESignatureData and getElectronicSignatureStrSuccess, which then calls pay and
        // pushSignData.
        transInit(posCardInfo);
    }

    @Override
    public void onNeedInsertICCard() {
        if (commonPosManager != null) {
            // Shows the insert-or-tap message on the terminal.
            commonPosManager.displayTransError("芯片卡请插卡或挥卡");
        }
    }


    @Override
    public void onTimeout(int state) {
        LogUtils.iTag(TAG, "onTimeout---" + state);
        if (commonPosManager != null) {
            commonPosManager.startPos();
        }
    }

    @Override
    public void onPosError(int errorCode) {
        LogUtils.iTag(TAG, "onPosError---" + errorCode);
        // Restarts only while connected, unlike onTimeout, which restarts without that check.
        if (commonPosManager != null && commonPosManager.isConnected()) {
            commonPosManager.startPos();
        }
    }

    @Override
    public void getPasswordSuccess(PinBlockInfo pinBlockInfo) {
        LogUtils.iTag(TAG, "getPasswordSuccess");
        // Stored for field 52 in pay; the signature request then uses the feature code from
        // transaction init.
        this.pinBlockInfo = pinBlockInfo;
        //获取电子签名
        if (commonPosManager != null) {
            commonPosManager.getESignatureData(transFeatureCode);
        }
    }

    @Override
    public void getElectronicSignatureStrSuccess(String electronicSignatureStr) {
        LogUtils.iTag(TAG, "getElectronicSignatureStrSuccess");
        showPosLoading("开始正式交易");
        // 保存签名数据，供上传失败时重传
        signDataStr = electronicSignatureStr;
        // The resend counter starts over for each new signature. Payment and signature upload are
        // sent back to back, and both carry the current transId.
        againCount = 0;
        pay();
        pushSignData(electronicSignatureStr);
    }

    @Override
    public void onDisplayTransResult() {
        LogUtils.iTag(TAG, "onDisplayTransResult");
        if (commonPosManager != null) {
            commonPosManager.startPos();
        }
    }

    @Override
    public void onPressCancelKey() {
        LogUtils.iTag(TAG, "onPressCancelKey");
        if (commonPosManager != null) {
            commonPosManager.startPos();
        }
    }

    @Override
    public void onPressConfirmKey() {
        LogUtils.iTag(TAG, "onPressConfirmKey");
    }

    public void showPosLoading(String msg) {

    }

    public void showPosMsg(String msg) {
    }

    /**
     * Status "20" means sign-in passed, and the returned keys are imported into the terminal. Only
     * when the import succeeds is the timeout cancelled, the connected indicator shown and the
     * terminal started. Missing data, missing keys, a failed import or any other status
     * disconnects the POS.
     */
    @Override
    public void signInSuccess(BaseEntity<PosSignInfo> baseEntity) {
        dismissLoading();
        String status = baseEntity.getStatus();
        String message = baseEntity.getMessage();
        if ("20".equals(status)) {
            PosSignInfo posSignInfo = baseEntity.getData();
            if (posSignInfo != null) {
                PosSignInfo.PosKeyDataBean posKeyData = posSignInfo.getPosKeyData();
                // Saved before the key check, so it is set even when the import later fails.
                virtualMchtData = posSignInfo.getVirtualMchtData();
                if (posKeyData != null) {
                    boolean result = commonPosManager.importWorkingKey(posKeyData.getPinkey(), posKeyData.getMackey(), posKeyData.getDeskey());
                    if (result) {
                        //密钥导入成功
                        //签到成功
                        if (disposable != null) {
                            // Cancels the 20-second timer so it cannot later stop scanning on a
                            // working connection.
                            disposable.dispose();
                        }
                        startShowConnectView();
                        ToastUtils.showLong("蓝牙设备连接成功,请使用终端交易");
                        commonPosManager.startPos();
                    } else {
                        LogUtils.iTag(TAG, "密钥导入失败");
                        ToastUtils.showShort("蓝牙设备连接失败,请重新连接");
                        commonPosManager.disconnectPos();
                    }
                } else {
                    LogUtils.iTag(TAG, "获取密钥失败");
                    ToastUtils.showShort("蓝牙设备连接失败,请重新连接");
                    commonPosManager.disconnectPos();
                }
            } else {
                ToastUtils.showShort("蓝牙设备连接失败,请重新连接");
                commonPosManager.disconnectPos();
            }

        } else {
            //签到失败，显示错误信息
            LogUtils.iTag(TAG, "签到失败---" + message);
            ToastUtils.showShort(message);
            commonPosManager.disconnectPos();
        }
    }

    @Override
    public void signInFail(String message) {
        showError(message);
        // Disconnects only if the manager still reports a connection.
        if (commonPosManager != null && commonPosManager.isConnected()) {
            commonPosManager.disconnectPos();
        }
    }

    @Override
    public void transFail(String message) {
        // Shows the error on the phone and, if connected, on the terminal.
        showError(message);
        if (commonPosManager != null && commonPosManager.isConnected()) {
            commonPosManager.displayTransError(message);
        }
    }

    /**
     * Status "20" stores transId and the feature code, and when the response has no data the
     * previous values stay. Transaction type "13" pays at once without a PIN; any other type asks
     * the terminal for a PIN, answered in getPasswordSuccess. Other statuses show the message on
     * the phone and the terminal.
     */
    @Override
    public void transactionInitSuccess(BaseEntity<TransInfo> baseEntity) {
        dismissLoading();
        String status = baseEntity.getStatus();
        String message = baseEntity.getMessage();
        if ("20".equals(status)) {
            TransInfo transInfo = baseEntity.getData();
            if (transInfo != null) {
                transId = transInfo.getTransId();
                transFeatureCode = transInfo.getTransFeatureCode();
            }
            if ("13".equals(posCardInfo.getTransType())) {
                pay();
                return;
            }
            commonPosManager.getPinBlock();
        } else {
            //显示错误信息
            if (commonPosManager != null) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                commonPosManager.displayTransError(message);
            }
        }
    }

    /**
     * Status "20" shows success on the terminal, and any status other than "20" or "10" shows the
     * message there. "10" means still processing and queries the result after 2 seconds.
     */
    @Override
    public void paymentSuccess(BaseEntity baseEntity) {
        dismissLoading();
        String status = baseEntity.getStatus();
        String message = baseEntity.getMessage();
        if ("20".equals(status)) {
            //交易成功
            if (commonPosManager != null) {
                commonPosManager.displayTransSuccess();
            }
        } else if ("10".equals(status)) {
            // 处理中，延时查询交易结果
            Observable.timer(2000, TimeUnit.MILLISECONDS).subscribeOn((Schedulers.io()))
                    .unsubscribeOn(Schedulers.io())
                    .observeOn((AndroidSchedulers.mainThread()))
                    .subscribe(aLong -> {
                        JSONObject param = new JSONObject();
                        try {
                            param.put("transId", transId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        homePresenter.transResult(param);
                    });
        } else {
            if (commonPosManager != null) {
                commonPosManager.displayTransError(message);
            }
        }
    }

    /**
     * 上传签名
     *
     * @param baseEntity
     */
    @Override
    public void uploadSignSuccess(BaseEntity baseEntity) {
        dismissLoading();
        String status = baseEntity.getStatus();
        String message = baseEntity.getMessage();
        if ("20".equals(status)) {
            showPosMsg("签名上传成功");
        } else {//上传失败,重传
            if (againCount < 4) {
                pushSignData(signDataStr);
            } else {
                LogUtils.i("签名上传失败");
            }
            againCount++;
        }
    }

    /**
     * "10" re-enters paymentSuccess to schedule another 2-second query, but only while the manager
     * is not null. A "10" after onDestroy falls to the last branch, which does nothing without a
     * manager.
     */
    @Override
    public void getTransResultSuccess(BaseEntity baseEntity) {
        dismissLoading();
        String status = baseEntity.getStatus();
        String message = baseEntity.getMessage();
        if ("20".equals(status)) {
            //交易成功
            if (commonPosManager != null) {
                commonPosManager.displayTransSuccess();
            }
        } else if ("10".equals(status) && commonPosManager != null) {
            // 仍在处理中，再次延时查询（页面销毁后不再查询）
            paymentSuccess(baseEntity);
        } else {
            if (commonPosManager != null) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                commonPosManager.displayTransError(message);
            }
        }
    }

    //获取实名结果进行缓存;
    @Override
    public void getRealNameResult(AllResultInfo allResultInfo) {
        GlobalData.getInstance().setRealNameStatus(allResultInfo.getAuditResult().getResult());
        if ("0000".equals(allResultInfo.getAuditResult().getResult())) {
            GlobalData.getInstance().setRealName(true);
            identity = allResultInfo.getAuditResult().getIdentity();
            GlobalData.getInstance().getUserInfo().setIdentity(identity);
            GlobalData.getInstance().getUserInfo().setRealName(allResultInfo.getAuditResult().getRealName());
        }

    }

    /**
     * 获取商户初始化信息
     *
     * @param merchantinitBean
     */
    @Override
    public void getInitializationInformation(MerchantinitBean merchantinitBean) {
        if (merchantinitBean == null) {
            return;
        }
        String realMerchantStatus = merchantinitBean.getRealMerchantStatus();
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(realMerchantStatus)) {
            return;
        }
        bundle.putSerializable("merchantinitBean", merchantinitBean);
        switch (realMerchantStatus) {
            case "-1":
            case "2":
            case "4":
            case "5":
                skipActivity(getActivity(), MerchantUpgradeActivity.class, bundle);
                break;
            case "1":
                showMerchantDialog("初审中");
                break;
            case "3":
                showMerchantDialog("终审中");
                break;
            default:
                break;
        }
    }

    /**
     * Destroys the previous dialog before showing a new one so only one is held; its click
     * listener does nothing.
     */
    private void showMerchantDialog(String title) {
        if (dialogUtil != null) {
            dialogUtil.onDestory();
        }
        dialogUtil = new DialogUtil(getActivity());
        dialogUtil.showDialog(title, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    /**
     * Fades from 0.1 to full opacity over one second and reverses forever, giving a pulsing
     * indicator that startShowConnectView starts.
     */
    public void setConnectViewAnimation() {
        alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(1000);//设置动画持续时间
        alphaAnimation.setRepeatCount(Animation.INFINITE);//设置重复次数
        alphaAnimation.setRepeatMode(Animation.REVERSE);//动画重复模式反向播放
        alreadyConnectTv.setAnimation(alphaAnimation);
    }

    public void startShowConnectView() {
        alreadyConnectTv.setVisibility(View.VISIBLE);
        if (alphaAnimation != null) {
            alphaAnimation.start();
        }
    }

    public void cancelShowConnectView() {
        // Cancels the pulse before hiding the indicator.
        if (alphaAnimation != null) {
            alphaAnimation.cancel();
        }
        alreadyConnectTv.setVisibility(View.GONE);
    }
}
