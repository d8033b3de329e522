package com.gallatix.easypay.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity;
import com.gallatix.easypay.common.bean.SignProtocolInfo;
import com.gallatix.easypay.main.contract.GetSignPdfContract;
import com.gallatix.easypay.main.model.CheckInfoModelImpl;
import com.gallatix.easypay.main.presenter.GetSignPdfPresenter;

import java.util.Map;

/**
 * Description: [商户费率-协议]
 */
public class ServiceChargeProtocolActivity extends BaseActivity implements GetSignPdfContract.View {
    @BindView(R.id.pdf_web_view)
    WebView pdfWebView;
    @BindView(R.id.agree_btn)
    Button agreeBtn;

    /**
     * Request code that onActivityResult checks to tell the signing screen's result apart from
     * others.
     */
    private static final int GO_SIGN = 10;

    private GetSignPdfPresenter getSignPdfPresenter;
    private String psamCode;

    @Override
    protected int bindLayout() {
        return R.layout.activity_service_charge_protocol;
    }

    @Override
    protected void initView() {
        getSignPdfPresenter = new GetSignPdfPresenter(CheckInfoModelImpl.getInstance(), this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            psamCode = bundle.getString("psamCode");
        }

        WebSettings webSettings = pdfWebView.getSettings();//获取webview的设置属性
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
        //设置插件状态
        webSettings.setPluginState(WebSettings.PluginState.ON);
        //设置可以访问文件
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        // Scripts in file-scheme pages may not read other file URLs.
        webSettings.setAllowFileAccessFromFileURLs(false);
        //设置支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        //隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);

        // the page's script runs on the address the server sends: it reads no other file or site
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // HomeFragment hands the PDF address on under "modelId".
        if (bundle != null && bundle.getString("modelId") != null) {
            pdfWebView.loadUrl("file:///android_asset/index.html?" + bundle.getString("modelId"));
        }

        // Sent even when the extras carried no psamCode, in which case null is passed on.
        getSignPdfPresenter.getSignProtocol(psamCode);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.agree_btn)
    public void onViewClicked() {
        // 同意 -- 跳转电子签约界面
        Bundle bundle = new Bundle();
        bundle.putString("psamCode", psamCode);
        skipActivityForResult(ElectronSignActivity.class, bundle, GO_SIGN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == GO_SIGN) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Gson turns the bean into JSON and back into a Map, so the keys checked below are the bean's
     * serialized field names.
     */
    @Override
    public void getSignProtocolSuccess(SignProtocolInfo signProtocolInfo) {
        // The reply's result and pdfURL go on to the Map form, which shows the PDF.
        getSignProtocolSuccess(GsonUtils.fromJson(GsonUtils.toJson(signProtocolInfo), Map.class));
    }

    @Override
    public void getSignProtocolSuccess(Map data) {
        // Runs for every reply, so the loading indicator is cleared even when no PDF is shown.
        dismissLoading();
        if (data.containsKey("result")) {
            // Constant-first equals gives false for a missing or null result; only result 0000
            // together with a pdfURL reloads the page, and any other reply leaves the current page
            // as it is.
            if ("0000".equals(data.get("result"))) {
                if (data.containsKey("pdfURL")) {
                    String file = "file:///android_asset/index.html?" + data.get("pdfURL");
                    pdfWebView.loadUrl(file);
                }
            }
        }
    }

    @Override
    public void setPresenter(GetSignPdfContract.Presenter presenter) {
        // Throws ClassCastException if given any other Presenter implementation.
        this.getSignPdfPresenter = (GetSignPdfPresenter) presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getSignPdfPresenter.unSubscribe();
    }
}
