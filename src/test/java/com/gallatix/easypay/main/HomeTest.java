/*
 * Robolectric tests of MainActivity's three tabs and of its home page. They cover the banners,
 * marquee, function grid and help texts the page loads, tab switching that reuses fragments, and
 * the gates a grid function passes before it opens. Each test gets a logged-in MainActivity from
 * Jobs.user at a Stage, and the Stage decides which gate a tap meets. Gates are met in order: real
 * name, settlement card, super authentication, then a bound terminal. The package-private helpers
 * assertShown, texts and grid read tab visibility and home views for the assertions.
 */
package com.gallatix.easypay.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.gallatix.easypay.AppRunner;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.base.BaseFragment;
import com.gallatix.easypay.common.bean.HelpListBean;
import com.gallatix.easypay.common.bean.HomeSectionMultiInfo;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.main.activity.AddCardActivity;
import com.gallatix.easypay.main.activity.AddMachinesActivity;
import com.gallatix.easypay.main.activity.MainActivity;
import com.gallatix.easypay.main.activity.OCRRealNameActivity;
import com.gallatix.easypay.main.activity.SuperCertificationActivity;
import com.gallatix.easypay.main.activity.TerminalInfoActivity;
import com.gallatix.easypay.main.adapter.HomeSectionMultipleAdapter;
import com.gallatix.easypay.main.fragment.BusinessFragment;
import com.gallatix.easypay.main.fragment.HomeFragment;
import com.gallatix.easypay.main.fragment.MyFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sunfusheng.marqueeview.MarqueeView;

import cn.bingoogolapple.bgabanner.BGABanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The main screen's tabs, and the home page: what it shows and the gates in front of its native functions. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.freshInstall();
    }

    @Test
    public void homeShowsBannersNoticesFunctionsAndHelpTexts() {
        MainActivity main = Jobs.user(Jobs.Stage.FRESH);
        RecyclerView rv = main.findViewById(R.id.home_rv);
        // The grid entries and the help texts load asynchronously, so the test waits for more than
        // one grid entry and non-null help texts.
        AppRunner.waitUntil("the home page", () -> rv.getAdapter().getItemCount() > 1 && GlobalData.getInstance().getHelpListBeans() != null);
        assertEquals(2, ((BGABanner) main.findViewById(R.id.home_banner)).getItemCount());
        MarqueeView<?> marquee = main.findViewById(R.id.marquee_view);
        assertEquals("系统升级公告\n防范电信诈骗提示\n", texts(marquee));
        // The grid flattens its sections: each section name (here 认证服务 and 会员福利) sits between
        // function ids, 11 entries in all.
        assertEquals("[1087, 1085, 1084, 6000, 认证服务, 1080, 1081, 1083, 1086, 会员福利, 5301]", grid(rv).toString());
        String vipHelp = null;
        // The loop keeps the content of the last help entry keyed 530100; the assertion then
        // carries that text as its message.
        for (HelpListBean help : GlobalData.getInstance().getHelpListBeans()) {
            vipHelp = "530100".equals(help.getKey()) ? help.getContent() : vipHelp;
        }
        assertTrue(vipHelp, vipHelp.startsWith("VIP会员"));

        // a pull to refresh loads the page again in place of the old one
        ((SmartRefreshLayout) main.findViewById(R.id.home_srlt)).autoRefresh();
        AppRunner.idle(1000);
        // Still 11 entries, not 22, so the refreshed data replaced the old list instead of being
        // appended.
        assertEquals(11, grid(rv).size());
        // The marquee likewise keeps two notices, not four.
        assertEquals("系统升级公告\n防范电信诈骗提示\n", texts(marquee));
    }

    @Test
    public void tabsSwitchAndKeepTheirState() {
        MainActivity main = Jobs.user(Jobs.Stage.FRESH);
        RecyclerView rv = main.findViewById(R.id.home_rv);
        AppRunner.waitUntil("the home grid", () -> rv.getAdapter().getItemCount() > 1);
        // The home fragment is kept here so that its identity can be compared after switching
        // tabs.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG);

        // Visiting business, my, business, home returns to tabs that were already made, checking
        // each switch with assertShown.
        AppRunner.click(main, R.id.business);
        Fragment business = main.getSupportFragmentManager().findFragmentByTag(BusinessFragment.TAG);
        assertShown(main, business);
        AppRunner.click(main, R.id.my);
        Fragment my = main.getSupportFragmentManager().findFragmentByTag(MyFragment.TAG);
        assertShown(main, my);
        AppRunner.click(main, R.id.business);
        assertShown(main, business);
        AppRunner.click(main, R.id.home);
        assertShown(main, home);

        // the same fragments and views come back: nothing is built or loaded anew
        assertSame(business, main.getSupportFragmentManager().findFragmentByTag(BusinessFragment.TAG));
        // The same RecyclerView object is still in the home fragment, and the grid still has 11
        // entries: nothing was rebuilt or appended.
        assertSame(rv, home.getView().findViewById(R.id.home_rv));
        assertEquals(11, grid(rv).size());

        // a screen recreated (turned) with the business tab shown keeps it shown, and no tab is added twice
        ActivityController<MainActivity> turned = Robolectric.buildActivity(MainActivity.class).setup();
        // A second MainActivity is built separately; recreate then stands for a configuration
        // change such as turning the phone.
        AppRunner.click(turned.get(), R.id.business);
        main = turned.recreate().get();
        assertShown(main, main.getSupportFragmentManager().findFragmentByTag(BusinessFragment.TAG));
        AppRunner.click(main, R.id.my);
        AppRunner.click(main, R.id.home);
        assertShown(main, main.getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG));
        // After recreation there are exactly three BaseFragment instances, one per tab tag, so the
        // restored tabs were not added a second time.
        assertEquals(3, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BaseFragment).count());
    }

    @Test
    public void realNameGateLeadsWhereTheAuditResultSays() {
        // "0011": no real name yet
        MainActivity main = Jobs.user(Jobs.Stage.FRESH);
        // A FRESH user meets the real-name gate first; the confirmed dialog leads to the OCR
        // real-name screen.
        AppRunner.tapFunction(main, "1085");
        AppRunner.confirm("实名");
        AppRunner.follow(OCRRealNameActivity.class);

        // "0101": the real name waits for a manual review
        main = Jobs.user(Jobs.Stage.REAL_NAME_IN_REVIEW);
        AppRunner.tapFunction(main, "1085");
        // While the real name is in review, the tap only shows a waiting toast, and no screen is
        // followed.
        AppRunner.waitForToast(main.getString(R.string.real_name_auditing_please_waiting));
    }

    @Test
    public void cardGateAsksForASettlementCard() {
        // "0000" without a card
        MainActivity main = Jobs.user(Jobs.Stage.REAL_NAME);
        // With a real name but no card, the card gate asks for a settlement card and leads to
        // AddCardActivity.
        AppRunner.tapFunction(main, "1085");
        AppRunner.confirm(main.getString(R.string.no_card_please_bind_card));
        AppRunner.follow(AddCardActivity.class);

        // "0000" with a card that waits for review
        main = Jobs.user(Jobs.Stage.CARD_IN_REVIEW);
        AppRunner.tapFunction(main, "1085");
        // A card waiting for review gives a toast instead of a dialog.
        AppRunner.waitForToast("结算卡信息人工审核中");
    }

    @Test
    public void superAuthenticationGate() {
        MainActivity main = Jobs.user(Jobs.Stage.CARD);
        AppRunner.tapFunction(main, "1085");
        AppRunner.confirm(main.getString(R.string.please_super_authentication));
        // Confirming the super-authentication dialog starts SuperCertificationActivity with the
        // user's ID number as the idCardNo extra; 18 is the length of a resident ID number.
        Intent started = AppRunner.nextStarted();
        assertEquals(SuperCertificationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(18, started.getStringExtra("idCardNo").length());

        main = Jobs.user(Jobs.Stage.SUPER_AUTH_IN_REVIEW);
        // The in-review state is checked through function 1080, which also shows the waiting
        // toast.
        AppRunner.tapFunction(main, "1080");
        AppRunner.waitForToast(main.getString(R.string.super_auth_checking));
    }

    @Test
    public void nativeFunctionsOpenBehindTheGatesAndTheTerminalGate() {
        MainActivity main = Jobs.user(Jobs.Stage.SUPER_AUTH);
        AppRunner.tapFunction(main, "1085");
        // Past all three gates, 1085 opens TerminalInfoActivity, recognised by its title.
        assertTrue(AppRunner.shownText(AppRunner.follow(TerminalInfoActivity.class).findViewById(R.id.title_bar)).contains("终端信息"));
        AppRunner.tapFunction(main, "1080");
        // For a user already authenticated, 1080 shows a toast instead of opening the
        // authentication again.
        AppRunner.waitForToast("您的超级认证已通过,请勿重复认证");
        // the business circle needs a bound terminal
        AppRunner.tapFunction(main, "1086");
        // A SUPER_AUTH user has no terminal bound yet (that is the TERMINAL stage), so 1086 asks
        // for a device and leads to AddMachinesActivity.
        AppRunner.confirm(main.getString(R.string.please_bind_device_after_business));
        AppRunner.follow(AddMachinesActivity.class);
    }

    static void assertShown(MainActivity main, Fragment shown) {
        // Idling lets pending fragment transactions run before the tabs are checked.
        AppRunner.idle(100);
        for (String tag : new String[]{HomeFragment.TAG, BusinessFragment.TAG, MyFragment.TAG}) {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
            // Each tab must be visible exactly when it is the expected one; a tab never created
            // counts as not visible. The tag is the message, so a failure names the tab.
            assertEquals(tag, f == shown, f != null && !f.isHidden());
        }
    }

    static String texts(ViewGroup group) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            // Every direct child is cast to TextView, so this only suits groups like the marquee
            // whose children are all text views. Each text ends with a newline, so two notices
            // give "a\nb\n".
            out.append(((android.widget.TextView) group.getChildAt(i)).getText()).append('\n');
        }
        return out.toString();
    }

    /** The grid's entries: section names and function ids. */
    static List<String> grid(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (HomeSectionMultiInfo item : ((HomeSectionMultipleAdapter) rv.getAdapter()).getData()) {
            // Header entries contribute their section name, all others the function id of their
            // HomeAppInfo.
            out.add(item.isHeader ? item.header : item.getHomeAppInfo().getFid());
        }
        return out;
    }
}
