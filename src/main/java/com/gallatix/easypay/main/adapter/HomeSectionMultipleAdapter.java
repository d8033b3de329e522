/*
 * Fills a sectioned home screen in which header rows carry a section title and item rows use one
 * of three layouts, chosen by item type. The constructor registers the header layout and maps each
 * type to its layout. The library then calls convertHead for header rows and convert for all other
 * rows.
 */
package com.gallatix.easypay.main.adapter;

import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.bean.HomeSectionMultiInfo;
import com.gallatix.easypay.common.utils.SImageUtils;

import java.util.List;

public class HomeSectionMultipleAdapter extends BaseSectionMultiItemQuickAdapter<HomeSectionMultiInfo, BaseViewHolder> {
    public HomeSectionMultipleAdapter(List<HomeSectionMultiInfo> data) {
        super(R.layout.home_section_header_item_view, data);
        addItemType(HomeSectionMultiInfo.MULTI_TYPE_IMAGE, R.layout.home_item_single_image_view);
        addItemType(HomeSectionMultiInfo.MULTI_TYPE_IMAGE_AND_TEXT, R.layout.home_app_item_view);
        addItemType(HomeSectionMultiInfo.MULTI_TYPE_SMALL_IMAGE_AND_TEXT, R.layout.home_app_small_item_view);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, HomeSectionMultiInfo item) {
        // Only header entries have a title; for any other entry the header text is left unchanged.
        if (item.isHeader) helper.setText(R.id.section_title_tv, item.header);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeSectionMultiInfo item) {
        // Every item type loads its icon here before the type switch, so each of the three item
        // layouts is expected to contain icon_iv.
        ImageView iconIv = helper.getView(R.id.icon_iv);
        SImageUtils.showImage(mContext, item.t.getIconUrl(), iconIv);
        // The image-only type gets no label, the two text types show the display name, and any
        // other type shows only the icon.
        switch (item.getItemType()) {
            case HomeSectionMultiInfo.MULTI_TYPE_IMAGE:
                break;
            case HomeSectionMultiInfo.MULTI_TYPE_IMAGE_AND_TEXT:
            case HomeSectionMultiInfo.MULTI_TYPE_SMALL_IMAGE_AND_TEXT:
                helper.setText(R.id.icon_name_tv, item.t.getDisplayName());
                break;
            default:
                break;
        }
    }
}
