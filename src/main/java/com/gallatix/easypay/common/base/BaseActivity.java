/*
 * Base for screens: onCreate runs a fixed setup sequence that subclasses fill in through
 * bindLayout, initView, initListener and initData. It then applies a title from the launching
 * Intent's extras and records the activity in the static mInstance. The class also gives the title
 * bar default actions, provides helpers that start activities with explicit Intents and optional
 * extras, and can restart the app through its launch Intent. One loading dialog at a time is shown
 * and hidden through the BaseShowView methods, with slide transitions in opposite directions on
 * open and close.
 */
package com.gallatix.easypay.common.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.gallatix.easypay.R;
import com.gallatix.easypay.app.MyApplication;
import com.gallatix.easypay.common.bean.HelpListBean;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.utils.SUiUtils;
import com.gallatix.easypay.common.widget.SJUITipDialog;
import com.gallatix.easypay.main.activity.BuyVipActivity;
import com.gallatix.easypay.main.activity.MerchantUpgradeActivity;
import com.umeng.message.PushAgent;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements BaseShowView {

    public static final String TAG = BaseActivity.class.getSimpleName();
    @BindView(R.id.title_bar)
    public TitleBar titleBar;
    private SJUITipDialog loadingDialog;
    /**
     * Points at the most recently created or resumed BaseActivity; it is set in onCreate and
     * onResume and is never cleared here.
     */
    public static BaseActivity mInstance;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity,
     * which is the main thread, so delayed restarts run there.
     */
    Handler handler=new Handler() ;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.right_to_left_in,R.anim.right_to_left_out);
        setContentView(bindLayout());
        // Binding must follow setContentView so the @BindView title_bar can be found in the
        // freshly inflated layout.
        ButterKnife.bind(this);
        // The hooks run in the order initView, initListener, then initData, all after binding, so
        // each hook can use the bound views.
        initView();
        initListener();
        initStatusBar();
        setBarListener();
        initData();
        PushAgent.getInstance(this).onAppStart();
        //获取bundle中的标题
        Intent mIntent = getIntent();
        // Applied after the init hooks, a "title" extra overrides any title the layout or initView
        // set.
        if (mIntent!=null){
            Bundle bundle=mIntent.getExtras();
            if (bundle!=null){
                if (bundle.containsKey("title")){
                    String title=bundle.getString("title");
                    titleBar.setTitle(title);
                }
            }
        }
        mInstance = BaseActivity.this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mInstance = this;
    }

    public void setBarListener() {
        if (titleBar!=null){
            titleBar.setOnTitleBarListener(new OnTitleBarListener() {
                @Override
                public void onLeftClick(View view) {
                    finish();
                }

                @Override
                public void onTitleClick(View view) {
                }

                @Override
                public void onRightClick(View view) {
                    // The right button's action depends on the concrete subclass: BuyVipActivity
                    // shows a help dialog, MerchantUpgradeActivity calls commit(), and any other
                    // screen does nothing.
                    if (BaseActivity.this instanceof BuyVipActivity){
                        String conten=null;
                        List<HelpListBean> helpListBeans = GlobalData.getInstance().getHelpListBeans();
                        Log.d("BaseActivity","helpListBeans..."+helpListBeans.size());
                        // The loop keeps scanning after a match, so if several entries share the
                        // key "530100", the last one's content wins; with no match, conten stays
                        // null.
                        for (int i = 0; i < helpListBeans.size(); i++) {
                            if ("530100".equals(helpListBeans.get(i).getKey())){
                                 conten =helpListBeans.get(i).getContent();
                            }
                        }
                        SUiUtils.showHelpDialog(BaseActivity.this,"帮助信息",conten);
                    }
                    if (BaseActivity.this instanceof MerchantUpgradeActivity){
                        MerchantUpgradeActivity merchantUpgradeActivity= (MerchantUpgradeActivity) BaseActivity.this;
                        merchantUpgradeActivity.commit();
                    }

                }
            });
        }
    }
    public void delayedRestartApp(long delayMills) {
        // Runs restartApp on the handler's thread once delayMills milliseconds have passed.
        handler.postDelayed(() -> {
            restartApp();
        }, delayMills);
    }
    public void restartApp() {
        PackageManager pm = this.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(this.getPackageName());
        if (intent != null) {
            // FLAG_ACTIVITY_CLEAR_TOP removes activities above the launch activity if it is
            // already in the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        this.startActivity(intent);
        // MyApplication.exit() is called only after the launch activity has been started.
        MyApplication.exit();
    }
    public void skipActivity(Class<?> toActivity) {
        skipActivity(toActivity, null);
    }
    /**
     * Builds an explicit Intent for toActivity and copies the bundle's extras only when the bundle
     * is non-null.
     */
    public void skipActivity(Class<?> toActivity, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, toActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
    public void skipActivityForResult(Class<?> toActivity, int requestCode) {
        skipActivityForResult(toActivity, null, requestCode);
    }
    /**
     * Works like skipActivity, but the started activity's result returns to onActivityResult
     * tagged with requestCode.
     */
    public void skipActivityForResult(Class<?> toActivity, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, toActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void showLoading() {
        showProgressDialog(getString(R.string.loading_please));
    }

    public void showLoading(String hint){
        showProgressDialog(hint);
    }

    @Override
    public void dismissLoading() {
        hideProgressDialog();
    }

    @Override
    public void showError(String errorMsg) {
        // Hides any loading dialog before the toast, so a failed request leaves no spinner on
        // screen.
        hideProgressDialog();
        ToastUtils.showShort(errorMsg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog must be dismissed here because hideProgressDialog returns early once the
        // activity is finishing or destroyed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showProgressDialog(String hint) {
        // No dialog is built for a finishing or destroyed activity, whose window can no longer
        // show one.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // Only one dialog exists at a time: while one is showing, a new hint is ignored rather
        // than replacing its text.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = new SJUITipDialog.Builder(this)
                .setIconType(SJUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(hint)
                .create();
        loadingDialog.show();
    }

    public void hideProgressDialog() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
    protected abstract int bindLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();


    private void initStatusBar() {
    }

    /**
     * Plays the reverse slide on every close, including the title bar's left click.
     */
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.left_to_right_in,R.anim.left_to_right_out);
    }

}
