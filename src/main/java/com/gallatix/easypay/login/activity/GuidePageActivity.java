/*
 * Runs an intro pager whose pages are plain TextViews built from the PAGES and PAGE_COLORS tables,
 * which share one index. The start button appears when the last page is selected and hides on any
 * other. The start button and the title bar's right button both call goNext, which records that
 * the intro has been seen and then routes on. The left title button only closes the screen and
 * stores nothing.
 */
package com.gallatix.easypay.login.activity;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.hjq.bar.OnTitleBarListener;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseActivity;
import com.gallatix.easypay.common.global.GlobalData;

/**
 * 引导页: shown by SplashActivity while SP "isFirst" is unset or true. Leaving it ("立即体验" on
 * the last page, or "跳过") stores isFirst=false and goes on as Splash would.
 */
public class GuidePageActivity extends BaseActivity {

    @BindView(R.id.guide_vp)
    ViewPager guideVp;
    @BindView(R.id.guide_start_btn)
    Button guideStartBtn;

    /**
     * Each row is a title and a subtitle, and row i goes with PAGE_COLORS[i]. getCount uses
     * PAGES.length, so PAGE_COLORS must be at least as long, or instantiateItem throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[][] PAGES = {
            {"刷卡收款", "蓝牙刷卡器连接手机，随时随地轻松收款"},
            {"商户认证", "实名认证、绑定结算卡，资金安全到账"},
            {"交易查询", "每一笔交易清晰可查，电子签购单随时查看"}};
    private static final int[] PAGE_COLORS = {0xFF3F8CFF, 0xFF32B67A, 0xFFFF8A3D};

    @Override
    protected int bindLayout() {
        return R.layout.activity_guide_page;
    }

    @Override
    protected void initView() {
        guideVp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as its key, so identity is the
                // match.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Built in code with no layout. For example, position 1 shows "商户认证" above its
                // subtitle on PAGE_COLORS[1].
                TextView page = new TextView(GuidePageActivity.this);
                page.setGravity(Gravity.CENTER);
                page.setTextColor(Color.WHITE);
                page.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                page.setLineSpacing(0, 1.5f);
                page.setBackgroundColor(PAGE_COLORS[position]);
                page.setText(PAGES[position][0] + "\n" + PAGES[position][1]);
                // The pager leaves adding the view to instantiateItem; destroyItem removes the
                // same object.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        guideVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three rows only position 2 shows the button, and swiping back hides it
                // again. The state before the first selection change comes from the layout.
                guideStartBtn.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void setBarListener() {
        // titleBar comes from BaseActivity and is checked for null before use.
        if (titleBar != null) {
            titleBar.setOnTitleBarListener(new OnTitleBarListener() {
                @Override
                public void onLeftClick(View v) {
                    finish();
                }

                @Override
                public void onTitleClick(View v) {

                }

                @Override
                public void onRightClick(View v) {
                    // The right button acts as a skip and takes the same exit as the start button.
                    goNext();
                }
            });
        }
    }

    @OnClick(R.id.guide_start_btn)
    public void onViewClicked(View view) {
        goNext();
    }

    /**
     * Ends the first run. A saved login goes back through Splash, which signs in again; otherwise
     * the login screen opens with the last login id, as Splash's goAction does.
     */
    private void goNext() {
        // Written before routing. Without it, the isLogin branch would send Splash straight back
        // to this guide.
        SPUtils.getInstance().put("isFirst", false);
        if (SPUtils.getInstance().getBoolean("isLogin")) {
            skipActivity(SplashActivity.class);
        } else {
            // The stored id is handed on so the login screen opens with it filled in.
            GlobalData.getInstance().setLoginId(SPUtils.getInstance().getString("loginID"));
            skipActivity(LoginActivity.class);
        }
        // Closes the guide so Back from the next screen does not return here.
        finish();
    }
}
