/*
 * Lists Bluetooth devices, filling each bluetooth_list_item_view row with the device's name and
 * its address.
 */
package com.gallatix.easypay.main.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zenrebex.pos.library.inter.AFDevice;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallatix.easypay.R;

import java.util.List;

public class BluetoothListAdapter extends BaseQuickAdapter<AFDevice, BaseViewHolder> {


    /**
     * This list is the adapter's data, and rows follow it; the annotation allows null.
     */
    public BluetoothListAdapter(@Nullable List<AFDevice> data) {
        super(R.layout.bluetooth_list_item_view, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AFDevice item) {
        helper.setText(R.id.bluetooth_name_tv, item.getDeviceName())
                .setText(R.id.bluetooth_address_tv, item.getAddress());
    }
}
