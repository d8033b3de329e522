/*
 * Robolectric tests of NearMarketActivity, which a TERMINAL-stage user reaches through home
 * function 1086. They cover choosing and following an industry, following it again after the
 * position changes, and following it when the phone has no position. The position is fed through
 * the location.* system properties, which tearDown clears after each test. focus reads back what
 * the server stored through the screen's own MarketModelImpl, so the checks compare the followed
 * mccId and place. The qualifiers give a 360 by 800 dp screen; a RecyclerView only holds children
 * for the rows it lays out, so the waits on seven children depend on that size.
 */
package com.gallatix.easypay.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.gallatix.easypay.AppRunner;
import com.gallatix.easypay.R;
import com.gallatix.easypay.main.activity.MainActivity;
import com.gallatix.easypay.main.activity.NearMarketActivity;
import com.gallatix.easypay.main.model.MarketModelImpl;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The business circle: the industry the terminal's merchant follows, and the position it is followed at. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MarketTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.freshInstall();
    }

    @After
    public void tearDown() {
        for (String key : new String[]{"location.latitude", "location.longitude", "location.province", "location.city"}) {
            System.clearProperty(key);
        }
    }

    @Test
    public void followingAnIndustryFromTheHomeGrid() throws Exception {
        MainActivity main = Jobs.user(Jobs.Stage.TERMINAL);
        AppRunner.tapFunction(main, "1086");
        NearMarketActivity market = AppRunner.follow(NearMarketActivity.class);
        // Opening the screen stores, under posSn, the serial of the terminal Jobs bound.
        assertEquals(Jobs.terminal, SPUtils.getInstance().getString("posSn"));
        assertTrue(AppRunner.shownText(market.findViewById(R.id.title_bar)).contains("附近商圈"));
        RecyclerView rv = market.findViewById(R.id.choice_market_rv);
        // Seven children but six names in the shown text: child 0 is not an industry row, so taps
        // and loops count industries from 1.
        AppRunner.waitUntil("the industries", () -> rv.getChildCount() == 7);
        assertEquals("超市\n餐饮\n加油站\n自助加油\n百货商店\n酒店住宿\n", AppRunner.shownText(rv));

        // Child 2 is the second industry, 餐饮, as the confirm text shows.
        AppRunner.tap(rv.getChildAt(2));
        AppRunner.tap(market.findViewById(R.id.attention_btn));
        AppRunner.confirm("确认选择餐饮?");
        AppRunner.waitForToast("关注成功");
        JSONObject focus = focus();
        // Following 餐饮 stores mccId 5812, with the city of the phone's position.
        assertEquals("5812", focus.getString("mccId"));
        assertEquals("上海市", focus.getString("city"));

        // the next visit starts on the industry followed
        NearMarketActivity again = AppRunner.launch(NearMarketActivity.class, market.getIntent());
        // The relaunched screen is built from the same intent, so it reads the followed industry
        // anew from the server.
        RecyclerView rv2 = again.findViewById(R.id.choice_market_rv);
        AppRunner.waitUntil("the industries", () -> rv2.getChildCount() == 7);
        for (int i = 1; i < 7; i++) {
            // Only row 2, the industry followed above, is marked selected.
            assertEquals(i == 2, rv2.getChildAt(i).findViewById(R.id.market_right_iv).isSelected());
        }
    }

    @Test
    public void updatingThePositionFollowsTheIndustryThereSilently() throws Exception {
        MainActivity main = Jobs.user(Jobs.Stage.TERMINAL);
        AppRunner.tapFunction(main, "1086");
        NearMarketActivity market = AppRunner.follow(NearMarketActivity.class);
        RecyclerView rv = market.findViewById(R.id.choice_market_rv);
        AppRunner.waitUntil("the industries", () -> rv.getChildCount() == 7);
        // Child 3 is 加油站, which is stored as mccId 5541.
        AppRunner.tap(rv.getChildAt(3));
        AppRunner.tap(market.findViewById(R.id.attention_btn));
        AppRunner.confirm("确认选择加油站?");
        AppRunner.waitForToast("关注成功");

        // the merchant moves; a fix within 3 s of the last one is dropped. (The screen keeps the
        // list header that holds this button hidden; the tap stands for the relocation it starts.)
        System.setProperty("location.province", "浙江省");
        System.setProperty("location.city", "杭州市");
        // Idling 3000 ms puts the next fix outside the window in which a fix is dropped.
        AppRunner.idle(3000);
        AppRunner.tap(market.findViewById(R.id.update_location_btn));
        // The update shows no dialog, so the test polls the server until the stored city changes.
        AppRunner.waitUntil("the new position", () -> "杭州市".equals(focus().optString("city")));
        // The industry stays the same while the province and city follow the new position.
        assertEquals("5541", focus().getString("mccId"));
        assertEquals("浙江省", focus().getString("province"));
        assertEquals("正在更新位置", AppRunner.latestToast());
    }

    @Test
    public void withoutAPositionTheIndustryIsFollowedWhereTheServerKnowsTheMerchant() throws Exception {
        MainActivity main = Jobs.user(Jobs.Stage.TERMINAL); // registered where the phone had a position
        System.setProperty("location.latitude", "");
        System.setProperty("location.longitude", "");
        AppRunner.tapFunction(main, "1086");
        NearMarketActivity market = AppRunner.follow(NearMarketActivity.class);
        RecyclerView rv = market.findViewById(R.id.choice_market_rv);
        AppRunner.waitUntil("the industries", () -> rv.getChildCount() == 7);
        // With no row tapped, the first industry, 超市, is the one confirmed.
        AppRunner.tap(market.findViewById(R.id.attention_btn));
        AppRunner.confirm("确认选择超市?");
        AppRunner.waitForToast("关注成功");
        assertEquals("5411", focus().getString("mccId"));
        // The city comes from where the merchant was registered, not from the phone.
        assertEquals("上海市", focus().getString("city"));
    }

    /** The followed industry (its id) and position, as the screen's own model reads them. */
    private static JSONObject focus() {
        try {
            // queryMccInfo returns the position fields together with a list of industries.
            JSONObject info = new JSONObject(AppRunner.await(MarketModelImpl.getInstance().queryMccInfo()));
            JSONArray list = info.getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                // The entry whose defaultValue is "0" is copied up as mccId. If no entry matches,
                // mccId stays absent and a later getString throws.
                if ("0".equals(list.getJSONObject(i).getString("defaultValue"))) {
                    info.put("mccId", list.getJSONObject(i).getString("mccId"));
                }
            }
            return info;
        } catch (org.json.JSONException e) {
            // JSON errors become assertion failures so that callers inside lambdas need not handle
            // a checked exception.
            throw new AssertionError(e);
        }
    }
}
