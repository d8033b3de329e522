/*
 * Robolectric test of the notice list opened from the home page's trumpet icon, and of one
 * notice's detail screen, for a FRESH user from Jobs.user.
 */
package com.gallatix.easypay.main;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.gallatix.easypay.AppRunner;
import com.gallatix.easypay.R;
import com.gallatix.easypay.main.activity.MainActivity;
import com.gallatix.easypay.main.activity.NoticeDetailActivity;
import com.gallatix.easypay.main.activity.NoticeListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** All notices from the home page's trumpet, and one notice's text. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.freshInstall();
    }

    @Test
    public void noticeListOpensANoticesText() {
        MainActivity main = Jobs.user(Jobs.Stage.FRESH);
        AppRunner.tap(main.findViewById(R.id.trumpet_iv));
        NoticeListActivity list = AppRunner.follow(NoticeListActivity.class);
        RecyclerView rv = list.findViewById(R.id.notice_list_rv);
        // The rows load asynchronously, so the test waits for exactly three before reading them.
        AppRunner.waitUntil("the notices", () -> rv.getChildCount() == 3);
        // the list holds every notice, not only those the home marquee shows, but none meant for another member
        assertEquals("系统升级公告\n2024-05-20 10:00:00\n结算时间调整通知\n2024-06-01 09:00:00\n防范电信诈骗提示\n2024-06-15 15:30:00\n",
                AppRunner.shownText(rv));

        // Child 1 is the second notice, the one about settlement times.
        AppRunner.tap(rv.getChildAt(1));
        NoticeDetailActivity detail = AppRunner.follow(NoticeDetailActivity.class);
        // The detail screen fills in after its load, so the title is polled before the date and
        // content are read.
        AppRunner.waitUntil("the notice", () -> AppRunner.text(detail, R.id.notice_title_tv).equals("结算时间调整通知"));
        assertEquals("2024-06-01 09:00:00", AppRunner.text(detail, R.id.notice_date_tv));
        assertEquals("自6月10日起，D0交易结算时间调整为交易后2小时内到账。", AppRunner.text(detail, R.id.notice_content_tv));
    }
}
