/*
 * Lists machines, one row per entry, showing the value of getPsamCode in the serial-number field
 * of machine_list_item_view.
 */
package com.gallatix.easypay.main.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.bean.MachineInfo;

import java.util.List;

public class MachineListAdapter extends BaseQuickAdapter<MachineInfo, BaseViewHolder> {

    public MachineListAdapter(@Nullable List<MachineInfo> data) {
        super(R.layout.machine_list_item_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MachineInfo item) {
        helper.setText(R.id.serial_number_tv, item.getPsamCode());
    }
}
