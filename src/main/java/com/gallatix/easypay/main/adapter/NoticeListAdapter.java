/*
 * Lists notices, setting each row's title and time exactly as the bean gives them, with no
 * reformatting.
 */
package com.gallatix.easypay.main.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.bean.NoticeInfo;

import java.util.List;

public class NoticeListAdapter extends BaseQuickAdapter<NoticeInfo, BaseViewHolder> {

    public NoticeListAdapter(@Nullable List<NoticeInfo> data) {
        super(R.layout.notice_list_item_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeInfo item) {

        helper.setText(R.id.notice_title_tv, item.getTitle())
                .setText(R.id.notice_date_tv, item.getTime());
    }
}
