/*
 * Shows a web page whose URL comes from the "url" intent extra, with a progress bar and the page
 * title in the title bar. Scripts on the page can reach a native object named AndroidWebView. Its
 * one method turns a JSON string into a BuyVipBean, opens BuyVipActivity with it and closes this
 * screen. The back key steps back through the page history before it leaves the activity.
 */
package com.gallatix.easypay.common.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity;
import com.gallatix.easypay.common.bean.BuyVipBean;
import com.gallatix.easypay.common.network.Contant;
import com.blankj.utilcode.util.ToastUtils;
import com.gallatix.easypay.main.activity.BuyVipActivity;

/**
 * 网页页面，页面中可跳转购买VIP
 */
public class WebActivity extends BaseActivity {

    private String url;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.title_bar)
    TitleBar titleBar;


    @Override
    protected void initView() {
        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        // Without extras, url stays null for a new activity.
        if (b != null) {
            // 如果有值在调用
            url = b.getString("url");
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        //需要启用对DOM存储API的支持
        webSettings.setDomStorageEnabled(true);
        //设置为true，webview才能执行javascript，使页面支持javascript
        webSettings.setJavaScriptEnabled(true);
        //设置webview是否可以访问file文件，这里写true
        webSettings.setAllowFileAccess(true);
        //使用addJavaScriptInterface方法，webview就可以访问android原生接口,第二个参数是JS中访问的对象名
        webView.addJavascriptInterface(new JavaScriptinterface(this), "AndroidWebView");
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value shows it again, so a reload reporting
                // 30 shows the bar at 30.
                if (newProgress == 100) {
                    // 完成
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's own title replaces whatever the title bar showed before.
                titleBar.setTitle(title);
            }

        });
        // Loading comes after the settings and the interface are set, so page scripts can see
        // AndroidWebView on this first load.
        webView.loadUrl(url);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_web;
    }

    public class JavaScriptinterface {
        Context context;

        public JavaScriptinterface(Context c) {
            context = c;
        }

        // 由网页JS按此方法名调用，去充值vip
        @JavascriptInterface
        public void b12e0ea9fac34b20ce45e04d78a11d7f(String json) {
            // Null or empty JSON is ignored without any message.
            if (TextUtils.isEmpty(json)) {
                return;
            }

            // WebView calls this on its own background thread, not on the main thread.
            try{
                Log.d(TAG,"index---->"+json);

                // 去充值vip
                Gson gson = new Gson();
                BuyVipBean buyVipBean = gson.fromJson(json, BuyVipBean.class);

                Intent intent = new Intent(WebActivity.this, BuyVipActivity.class);
                intent.putExtra(Contant.buyVip, buyVipBean);
                // The fid "5301" travels with the bean for BuyVipActivity to read.
                intent.putExtra("fid", "5301");
                startActivity(intent);
                // Closing this page means the back key on the purchase screen does not return
                // here.
                finish();

            } catch (Exception ex) {
                // Any failure, such as malformed JSON, shows a short toast and leaves the user on
                // the page.
                ToastUtils.showShort("数据解析错误");
            }

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //覆盖默认的后退键功能
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            // Returning true consumes the key, so the activity stays open.
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and frees the WebView's resources.
        webView.destroy();
    }
}
