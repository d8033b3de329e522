/*
 * Base for fragments: onCreateView inflates the subclass layout, binds ButterKnife views to it,
 * then runs initView, initData and initListener in that order. It mirrors the activity's helpers
 * for starting activities and keeps one loading dialog built on the host activity. Both the dialog
 * and the view bindings are released in onDestroyView.
 */
package com.gallatix.easypay.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.gallatix.easypay.common.widget.SJUITipDialog;

public abstract class BaseFragment extends Fragment implements BaseShowView {
    public static final String TAG = "BaseFragment";
    private SJUITipDialog loadingDialog;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(bindLayout(), container, false);
        // The Unbinder is kept so the bound views can be released when this view is destroyed;
        // binding first lets the init hooks use the views.
        unbinder = ButterKnife.bind(this, view);
        initView();
        // Unlike BaseActivity, initData runs here before initListener.
        initData();
        initListener();
        return view;
    }
    protected abstract int bindLayout();
    protected abstract void initView();
    protected abstract void initListener();
    protected abstract void initData();

    public void skipActivity(Context context, Class<?> toActivity) {
        skipActivity(context, toActivity, null);
    }

    /**
     * context only supplies the component's package; the Intent is started through the fragment
     * itself.
     */
    public void skipActivity(Context context, Class<?> toActivity, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, toActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void skipActivityForResult(Context context, Class<?> toActivity, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, toActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Starting through the fragment delivers the result to this fragment's onActivityResult
        // with requestCode.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog belongs to the host activity and would otherwise stay up after this
        // fragment's view is gone.
        hideProgressDialog();
        unbinder.unbind();
    }

    @Override
    public void showLoading() {
        showProgressDialog("正在加载");
    }

    public void showLoading(String hint) {
        showProgressDialog(hint);
    }

    @Override
    public void dismissLoading() {
        hideProgressDialog();
    }

    @Override
    public void showError(String errorMsg) {
        hideProgressDialog();
        ToastUtils.showShort(errorMsg);
    }

    public void showProgressDialog(String hint) {
        // The dialog is built on getActivity(), so a fragment that is not added (detached or
        // removed) shows none.
        if (!isAdded()) {
            return;
        }
        // One dialog at a time: while one is showing, a new hint is ignored.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = new SJUITipDialog.Builder(getActivity())
                .setIconType(SJUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(hint)
                .create();
        loadingDialog.show();
    }

    public void hideProgressDialog() {
        // Only a detached fragment skips dismissal; a fragment that is removed but not detached
        // still dismisses its dialog.
        if (isDetached()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
