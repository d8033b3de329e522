/*
 * Shows protocol entries as an expandable list: ProtocolTitleBean title rows open and close to
 * show ProtocolTitle content rows below them. Each level is a view type bound to its own layout.
 * convert casts the item by that type, so an item of type 0 must be a ProtocolTitleBean and an
 * item of type 1 a ProtocolTitle. Tapping a title toggles it through the library's expand and
 * collapse, which insert or remove its children in the list.
 */
package com.gallatix.easypay.main.adapter;

import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.bean.ProtocolTitleBean;
import com.gallatix.easypay.common.bean.protocol.ProtocolTitle;

import java.util.List;

public class ProtocolAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * These are the item types the entities report; levels 0 and 1 each get a layout in the
     * constructor.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_LEVEL_2 = 2;

    public ProtocolAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.my_protocol_multi_title_view);
        addItemType(TYPE_LEVEL_1, R.layout.my_protocol_multi_text_view);
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                Log.d(TAG, "lv0.isExpanded()11:");
                final ProtocolTitleBean lv0 = (ProtocolTitleBean) item;
                helper.setText(R.id.tv_title, lv0.title);
                final ImageView image = helper.getView(R.id.image);
                // A recycled row shows the arrow of its own title's state.
                Glide.with(mContext).load(lv0.isExpanded() ? R.mipmap.iv_check_down : R.mipmap.iv_check_top).into(image);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not at bind time, because expanding
                        // or collapsing rows above this title shifts its position.
                        int pos = helper.getAdapterPosition();

                        Log.d(TAG, "lv0.isExpanded():" + lv0.isExpanded());
                        // The state is checked before toggling, so the arrow shows the state the
                        // title moves into: up after a collapse, down after an expand.
                        if (lv0.isExpanded()) {
                            collapse(pos);
                            Glide.with(mContext).load(R.mipmap.iv_check_top).into(image);
                        } else {
                            expand(pos);
                            Glide.with(mContext).load(R.mipmap.iv_check_down).into(image);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                Log.d(TAG, "lv0.isExpanded()22:");
                ProtocolTitle lv1 = (ProtocolTitle) item;
                helper.setText(R.id.tv_content, lv1.getAgreementContent());
                break;
            default:
                break;
        }
    }
}
