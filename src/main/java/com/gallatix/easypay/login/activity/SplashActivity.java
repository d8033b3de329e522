/*
 * Runs the app's launch sequence. It starts location updates and asks for location permission,
 * then after 500 ms checks for an app upgrade through the presenter. The upgrade flag decides
 * whether a forced or optional update dialog appears or launch goes on. Going on shows the guide
 * page on first run. Otherwise, after one second, it either opens the login screen or logs in
 * again with the stored credentials. A successful login lands on the main screen, and any
 * presenter error falls back to the login screen. Preferences hold the flags and credentials that
 * choose the path, and onDestroy releases the timer, handler posts and location listener.
 */
package com.gallatix.easypay.login.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.app.hubert.guide.util.LogUtil;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity;
import com.gallatix.easypay.common.bean.AppInfo;
import com.gallatix.easypay.common.bean.UserInfo;
import com.gallatix.easypay.common.bean.ejyhlogin.InPacketloginEntity;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.utils.HProgressDialogUtils;
import com.gallatix.easypay.common.utils.SDialogClickListener;
import com.gallatix.easypay.common.utils.SLocationHelper;
import com.gallatix.easypay.common.utils.SUiUtils;
import com.gallatix.easypay.login.contract.LoginContract;
import com.gallatix.easypay.login.model.LoginModelImpl;
import com.gallatix.easypay.login.presenter.LoginPresenter;
import com.gallatix.easypay.main.activity.MainActivity;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity implements LoginContract.View {
    /**
     * Built in initView with the model singleton and this view, and setPresenter may replace it.
     * onNext, goAction and getSecuritySuccess all call it, so it must exist before the permission
     * callbacks fire.
     */
    private LoginPresenter loginPresenter;
    /**
     * Holds the 500 ms timer subscription from onNext, so onDestroy can dispose it and the upgrade
     * check does not run after the activity is gone.
     */
    private Disposable disposable;
    /**
     * Built on the first upgrade prompt and reshown on later passes. This lets a forced-upgrade
     * dialog come back after a storage permission denial without creating a second dialog.
     */
    private AlertDialog alertDialog;
    private AppInfo appInfo;

    @Override
    protected int bindLayout() {
        // The translucent navigation flag constant exists only from API 19, so older devices skip
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        // Transparent status bar with dark icons so the splash layout shows beneath a readable
        // bar.
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
        loginPresenter = new LoginPresenter(LoginModelImpl.getInstance(), this);
    }

    @Override
    protected void initData() {
        requestPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and removed in onDestroy. Each non-null location result overwrites
        // the global location, and null results are ignored, so a failed fix keeps the previous
        // value.
        SLocationHelper.registerListener((code, info) -> {
            if (info != null) {
                GlobalData.getInstance().setLocationInfo(info);
            }
        });
        SLocationHelper.startLocation(this, true);
    }

    private void requestPermission() {
        // All three outcomes, rationale, granted and denied, continue to onNext, so launch
        // proceeds whether or not location access is given. The rationale branch moves on without
        // calling executor.execute.
        AndPermission.with(this)
                .runtime()
                .permission(
                        Permission.ACCESS_FINE_LOCATION,
                        Permission.ACCESS_COARSE_LOCATION)
                .rationale((context, data, executor) -> {
                    onNext();
                })
                .onGranted(permissions -> {
                    onNext();
                })
                .onDenied(permissions -> {
                    onNext();
                }).start();
    }

    private void onNext() {
        // Waits 500 ms on an io scheduler and delivers on the main thread, because the dialogs and
        // activity switches below need the UI thread. If appInfo already holds a result it is
        // reused. Otherwise the presenter is asked for an upgrade check with the literal as the
        // version, and the answer arrives in apkUpgradeSuccess.
        disposable = Observable.timer(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            if (appInfo != null) {
                startUpdateApp(appInfo);
            } else {
                loginPresenter.apkUpgrade("4.4.3");
            }
        });
    }

    private void goAction() {
        // The login flag is set true by the login callbacks and set false when an update download
        // starts. When the key has never been saved it reads false, so a fresh install goes to the
        // login screen carrying whatever login ID was saved.
        boolean isLogin = SPUtils.getInstance().getBoolean("isLogin");
        if (isLogin) {
            // Auto-login path: a successful getSecurity lands in getSecuritySuccess, which replays
            // the stored credentials.
            loginPresenter.getSecurity();
        } else {
            String loginId = SPUtils.getInstance().getString("loginID");
            GlobalData.getInstance().setLoginId(loginId);
            skipActivity(LoginActivity.class);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from a screen started with request code 10 runs the permission request again,
        // which restarts the launch sequence.
        if (requestCode == 10) {
            requestPermission();
        }
    }

    @Override
    public void loginSuccess(UserInfo userInfo) {
        // Marks the session as logged in so the next launch takes the auto-login path, then
        // replaces the splash with the main screen. The overload below does the same.
        SPUtils.getInstance().put("isLogin", true);
        skipActivity(MainActivity.class);
        finish();
    }

    @Override
    public void loginSuccess(InPacketloginEntity inPacketloginEntity) {
        SPUtils.getInstance().put("isLogin", true);
        skipActivity(MainActivity.class);
        finish();
    }

    @Override
    public void getSecuritySuccess() {
        // Rebuilds the login from the ID and password saved in preferences. The global login ID is
        // set before the login call starts.
        String phone = SPUtils.getInstance().getString("loginID");
        String pwd = SPUtils.getInstance().getString("loginPwd");
        GlobalData.getInstance().setLoginId(phone);
        loginPresenter.login(phone, pwd);
    }

    @Override
    public void apkUpgradeSuccess(AppInfo appInfo) {
        // Result of the apkUpgrade call made from onNext.
        startUpdateApp(appInfo);
    }

    @Override
    protected void initListener() {

    }

    final void goAppStart() {
        // The guide flag defaults to true, so a device with no saved value sees the guide page.
        // This screen never clears the flag.
        boolean isFirst = SPUtils.getInstance().getBoolean("isFirst", true);
        if (isFirst) {
            //展示引导页
            skipActivity(GuidePageActivity.class);
            finish();
        } else {
            // One-second delay through the handler. onDestroy clears the handler so goAction does
            // not run on a finished activity.
            handler.postDelayed(() -> {
                goAction();
            }, 1000);
        }
    }

    /**
     * Created with the activity and bound to the thread that constructs it. It is used only for
     * the delayed goAction.
     */
    Handler handler = new Handler();

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        loginPresenter = (LoginPresenter) presenter;
    }

    @Override
    public void showError(String message) {
        // An error reported by the presenter ends the splash and opens the login screen after the
        // base class handles the message.
        super.showError(message);
        skipActivity(LoginActivity.class);
        finish();
    }

    @Override
    public void getVerifyCodeSuccess(String data) {

    }

    @Override
    public void findPwdByValidSuccess(String data) {

    }


    @Override
    public void resetMemberPwdSuccess(String data) {

    }

    private void startUpdateApp(final AppInfo appInfo) {
        if (appInfo != null) {
            /*** 1.强制升级 2.提示升级,不强制 3.不提示升级*/
            String apkTip = appInfo.getApkTips();
            // Flag "3" continues straight to launch. "2" offers update or cancel, and cancel
            // continues to launch. "1" has only the update button, so the dialog gives no way into
            // the app. Any other value, or a null appInfo, leaves the splash showing.
            switch (appInfo.getUpgradeFlag()) {
                case "3":
                    goAppStart();
                    break;
                case "2":
                    // Reuses the dialog built on an earlier pass instead of creating another one.
                    if (alertDialog != null)
                        alertDialog.show();
                    else {
                        alertDialog = SUiUtils.showOkCancelAndReturnDialog(this, "发现新版本", apkTip,
                                "更新", new SDialogClickListener() {
                                    @Override
                                    public void onPositiveClick() {
                                        requestReadWrite(appInfo);
                                    }

                                    @Override
                                    public void onNegativeClick() {
                                        goAppStart();
                                    }
                                });
                    }
                    break;
                case "1":
                    if (alertDialog != null)
                        alertDialog.show();
                    else {
                        alertDialog = SUiUtils.showOnlyOkAndReturnDialog(this, "发现新版本", apkTip,
                                "更新", new SDialogClickListener() {
                                    @Override
                                    public void onPositiveClick() {
                                        requestReadWrite(appInfo);
                                    }

                                    @Override
                                    public void onNegativeClick() {

                                    }
                                });
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void requestReadWrite(AppInfo appInfo) {
        AndPermission.with(this)
                .runtime()
                .permission(
                        Permission.WRITE_EXTERNAL_STORAGE)
                .rationale((context, data, executor) -> {
                    // Lists the requested permission names. Confirming resumes the request, and
                    // declining behaves like a denial.
                    SUiUtils.showOkCancelDialog(context, R.string.warm_tips_title, context.getString(R.string.message_permission_rationale, TextUtils.join("\n", Permission.transformText(context, data))),
                            R.string.confirm, new SDialogClickListener() {
                                @Override
                                public void onPositiveClick() {
                                    executor.execute();
                                }

                                @Override
                                public void onNegativeClick() {
                                    ToastUtils.showShort("读写权限获取失败,无法下载");
                                    // A forced upgrade shows the update dialog again so the user
                                    // cannot reach the app. Other flags go on to launch.
                                    if ("1".equals(appInfo.getUpgradeFlag()))//强制升级:不进入应用
                                        alertDialog.show();
                                    else
                                        goAppStart();
                                }
                            });
                })
                .onGranted(permissions -> {
                    //清除登录状态
                    GlobalData.getInstance().resetUserLogInfo();
                    // The stored login is cleared before the download, so the next launch goes to
                    // the login screen instead of auto-login.
                    SPUtils.getInstance().put("isLogin", false);
                    useApkDownLoadFunction(this, appInfo.getApkDownloadPath());
                })
                .onDenied(permissions -> {
                    ToastUtils.showShort("读写权限获取失败,无法下载");
                    if ("1".equals(appInfo.getUpgradeFlag()))//强制升级:不进入应用
                        alertDialog.show();
                    else
                        goAppStart();
                }).start();
    }

    //使用Xupdate的下载功能 (the settings screen's update check downloads through it too)
    public static void useApkDownLoadFunction(Activity activity, String downloadPath) {
        // Static so other screens can pass their own activity. A null or empty URL stops here with
        // a toast before any download is set up.
        Log.d(TAG, "读写权限获取成功，开始下载..." + downloadPath);
        if (TextUtils.isEmpty(downloadPath)) {
            ToastUtils.showShort("下载的url是空的");
            return;
        }
        // Saves the APK to the public downloads folder. The progress dialog opened in onStart is
        // closed on completion or on error.
        XUpdate.newBuild(activity)
                .apkCacheDir(PathUtils.getExternalDownloadsPath())
                .build().download(downloadPath, new OnFileDownloadListener() {
            @Override
            public void onStart() {
                HProgressDialogUtils.showHorizontalProgressDialog(activity, "下载进度", false);
            }

            @Override
            public void onProgress(float progress, long total) {
                // The cast drops the fraction before the value reaches the dialog.
                HProgressDialogUtils.setProgress((int) progress);
            }

            @Override
            public boolean onCompleted(File file) {
                HProgressDialogUtils.cancel();
                // Hands the downloaded file to the installer once the progress dialog is closed.
                _XUpdate.startInstallApk(activity, FileUtils.getFileByPath(file.getPath()));
                LogUtil.d("apk下载完毕，文件路径：" + file.getPath());
                return false;
            }

            @Override
            public void onError(Throwable throwable) {
                HProgressDialogUtils.cancel();
                ToastUtils.showShort("下载失败，请退出重试");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases each long-lived hook: presenter subscriptions, the pending timer, queued
        // handler posts, and location updates with their listener.
        if (loginPresenter != null)
            loginPresenter.unSubscribe();
        if (disposable != null)
            disposable.dispose();
        handler.removeCallbacksAndMessages(null);
        SLocationHelper.stopLocation();
        SLocationHelper.unregisterListener();
    }
}
