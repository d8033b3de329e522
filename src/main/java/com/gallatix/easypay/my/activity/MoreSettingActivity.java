/*
 * Routes three settings taps through one onViewClicked. Password change reuses LoginActivity in
 * its modify-password state. The update check sends the installed version name through
 * AppInfoPresenter. Logout clears the session after a confirm dialog. The answer to the update
 * check arrives in apkUpgradeSuccess, which picks a dialog by upgrade flag. On confirm it asks for
 * storage permission before handing the download path to SplashActivity's downloader. The
 * presenter is built in initView and released in onDestroy.
 */
package com.gallatix.easypay.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity;
import com.gallatix.easypay.common.bean.AppInfo;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.utils.SDialogClickListener;
import com.gallatix.easypay.common.utils.SUiUtils;
import com.gallatix.easypay.common.utils.SUtils;
import com.gallatix.easypay.common.widget.HorizonItemView;
import com.gallatix.easypay.login.activity.LoginActivity;
import com.gallatix.easypay.login.activity.SplashActivity;
import com.gallatix.easypay.login.model.LoginModelImpl;
import com.gallatix.easypay.my.contract.AppInfoContract;
import com.gallatix.easypay.my.presenter.AppInfoPresenter;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;


/**
 * 更多设置: change the password, look for a newer app version, log out.
 */
public class MoreSettingActivity extends BaseActivity implements AppInfoContract.View {

    @BindView(R.id.modify_password_htv)
    HorizonItemView modifyPasswordHtv;
    @BindView(R.id.check_update_htv)
    HorizonItemView checkUpdateHtv;
    @BindView(R.id.logout_btn)
    Button logoutBtn;

    private AppInfoPresenter appInfoPresenter;

    @Override
    protected int bindLayout() {
        return R.layout.activity_more_setting;
    }

    @Override
    protected void initView() {
        appInfoPresenter = new AppInfoPresenter(LoginModelImpl.getInstance(), this);
        // Shows the installed version with a V prefix, so a version name of 1.2.0 appears as
        // V1.2.0.
        checkUpdateHtv.setRightTitleText("V" + AppUtils.getAppVersionName());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.modify_password_htv, R.id.check_update_htv, R.id.logout_btn})
    public void onViewClicked(View view) {
        // Fast repeat taps that SUtils.isFastClick reports are dropped before any action.
        if (SUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.modify_password_htv:
                Bundle bundle = new Bundle();
                // This extra tells LoginActivity which state to open in.
                bundle.putInt(LoginActivity.PAGE_STATE, LoginActivity.MODIFY_PASSWORD_STATE);
                skipActivity(LoginActivity.class, bundle);
                break;
            case R.id.check_update_htv:
                // The installed version name is sent, and the reply comes back through
                // apkUpgradeSuccess.
                appInfoPresenter.apkUpgrade(AppUtils.getAppVersionName());
                break;
            case R.id.logout_btn:
                SUiUtils.showOkCancelDialog(this, "温馨提示", "确定退出登录吗？", "退出", new SDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        // Only the confirm button logs out; the cancel callback does nothing.
                        logout();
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
     * Same exit as the session timeout in NetworkManger: clear the session, and the login screen
     * becomes the only one in the task.
     */
    private void logout() {
        GlobalData.getInstance().resetUserLogInfo();
        // GuidePageActivity reads this key to choose between Splash and login, so it must be false
        // after logout.
        SPUtils.getInstance().put("isLogin", false);
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK works only together with NEW_TASK. Together they remove every screen beneath
        // the login one, so Back cannot return into the logged-in app.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Finished explicitly as well; the cleared task would close it anyway.
        finish();
    }

    /**
     * upgradeFlag as in SplashActivity: 1 forced update, 2 update offered, 3 no update.
     */
    @Override
    public void apkUpgradeSuccess(AppInfo appInfo) {
        SDialogClickListener update = new SDialogClickListener() {
            @Override
            public void onPositiveClick() {
                // Both update dialogs share this listener, and its positive button starts the
                // permission request and then the download.
                requestReadWrite(appInfo);
            }

            @Override
            public void onNegativeClick() {

            }
        };
        // The flag is compared as text. For example, 1 offers only the update button, 2 adds a
        // cancel button, and 3 or any other value only shows a toast.
        switch (String.valueOf(appInfo.getUpgradeFlag())) {
            case "1":
                SUiUtils.showOnlyOkDialog(this, "发现新版本", appInfo.getApkTips(), "更新", update);
                break;
            case "2":
                SUiUtils.showOkCancelDialog(this, "发现新版本", appInfo.getApkTips(), "更新", update);
                break;
            default:
                ToastUtils.showShort("已是最新版本");
                break;
        }
    }

    private void requestReadWrite(AppInfo appInfo) {
        // Write permission is requested at runtime. Only a grant starts the download from the
        // server's path; a denial just shows a toast.
        AndPermission.with(this)
                .runtime()
                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(permissions -> SplashActivity.useApkDownLoadFunction(this, appInfo.getApkDownloadPath()))
                .onDenied(permissions -> ToastUtils.showShort("读写权限获取失败,无法下载"))
                .start();
    }

    @Override
    public void setPresenter(AppInfoContract.Presenter presenter) {
        // Replaces the presenter made in initView; the cast requires an AppInfoPresenter.
        appInfoPresenter = (AppInfoPresenter) presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appInfoPresenter.unSubscribe();
    }
}
