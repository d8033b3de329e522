/*
 * Hosts three tab fragments in one container and switches them from the bottom navigation. Each
 * fragment is created on first use. Fragments are hidden and shown instead of replaced, so each
 * keeps its state, and currentFragment tracks the visible one. initData restores the fragments
 * after recreation, and the selection listener builds one transaction per tab change.
 * disableShiftMode changes the navigation's shifting behavior through reflection on a private
 * field.
 */
package com.gallatix.easypay.main.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity;
import com.gallatix.easypay.common.base.BaseFragment;
import com.gallatix.easypay.common.widget.SonnyJackDragView;
import com.gallatix.easypay.main.fragment.BusinessFragment;
import com.gallatix.easypay.main.fragment.HomeFragment;
import com.gallatix.easypay.main.fragment.MyFragment;

import java.lang.reflect.Field;

/**
 * currentFragment must point to the visible fragment, because each tab change hides it first.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.fg_container)
    FrameLayout fgContainer;
    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigation;
    private HomeFragment mHomeFragment;
    private FragmentManager fragmentManager;
    private MyFragment mMyFragment;
    private BusinessFragment mBusinessFragment;
    private BaseFragment currentFragment;
    private SonnyJackDragView mSonnyJackDragView;

    @Override
    protected int bindLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // A null tint list draws the menu icons in their own colors instead of a single tint.
        bottomNavigation.setItemIconTintList(null);
    }

    @Override
    protected void initData() {
        fragmentManager = getSupportFragmentManager();
        // A recreated activity (e.g. on rotation) gets its tabs back from the fragment manager,
        // hidden or shown as they were; the shown one stays current and none is added again.
        mHomeFragment = (HomeFragment) fragmentManager.findFragmentByTag(HomeFragment.TAG);
        mBusinessFragment = (BusinessFragment) fragmentManager.findFragmentByTag(BusinessFragment.TAG);
        mMyFragment = (MyFragment) fragmentManager.findFragmentByTag(MyFragment.TAG);
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof BaseFragment && !fragment.isHidden()) {
                // If more than one BaseFragment is visible, the last one in the manager's list
                // becomes current.
                currentFragment = (BaseFragment) fragment;
            }
        }
        // A found home fragment means state was restored, so nothing new is added.
        if (mHomeFragment != null) {
            return;
        }
        mHomeFragment = HomeFragment.newInstance(new Bundle());
        currentFragment = mHomeFragment;
        fragmentManager.beginTransaction().add(R.id.fg_container, mHomeFragment, HomeFragment.TAG).commit();
    }

    @Override
    protected void initListener() {
        bottomNavigation.setOnNavigationItemSelectedListener(item -> {
            // Hiding the current fragment and showing or adding the chosen one happen in one
            // transaction, committed in showOrAddFragment. Returning true marks the item selected;
            // an unknown id returns false, and that transaction is never committed.
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            item.setChecked(true);
            if (currentFragment != null) {
                fragmentTransaction.hide(currentFragment);
            }
            switch (item.getItemId()) {
                case R.id.home:
                    if (mHomeFragment == null) {
                        mHomeFragment = HomeFragment.newInstance(new Bundle());
                    }
                    showOrAddFragment(mHomeFragment, fragmentTransaction, HomeFragment.TAG);
                    return true;
                case R.id.business:
                    if (mBusinessFragment == null) {
                        mBusinessFragment = BusinessFragment.newInstance(new Bundle());
                    }
                    showOrAddFragment(mBusinessFragment, fragmentTransaction, BusinessFragment.TAG);
                    return true;
                case R.id.my:
                    if (mMyFragment == null) {
                        mMyFragment = MyFragment.newInstance(new Bundle());
                    }
                    showOrAddFragment(mMyFragment, fragmentTransaction, MyFragment.TAG);
                    return true;
                default:
                    break;
            }
            return false;
        });
    }

    /**
     * The tag is attached only when the fragment is added, so findByTag can recover it after
     * recreation. The shown fragment becomes current either way.
     */
    private void showOrAddFragment(BaseFragment baseFragment, FragmentTransaction fragmentTransaction, String tag) {
        if (baseFragment.isAdded()) {
            fragmentTransaction.show(baseFragment).commit();
        } else {
            fragmentTransaction.add(R.id.fg_container, baseFragment, tag).commit();
        }
        currentFragment = baseFragment;
    }

    @SuppressLint("RestrictedApi")
    public void disableShiftMode(BottomNavigationView view) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");

            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                item.setShifting(false);
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
            Log.e("BNVHelper", "没有mShiftingMode这个成员变量", e);
        } catch (IllegalAccessException e) {
            Log.e("BNVHelper", "无法修改mShiftingMode的值", e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are only logged here, and only when the result is OK.
        if (resultCode == RESULT_OK) {
            LogUtils.iTag(TAG, requestCode);
        }
    }
}
