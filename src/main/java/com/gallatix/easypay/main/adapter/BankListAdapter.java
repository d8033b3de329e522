/*
 * Shows a list of banks in a BaseAdapter-backed widget, one row per bean with the bank's name and,
 * when one is given, its logo. Rows are recycled. A fresh row is inflated once, and its two views
 * are cached in a ViewHolder stored as the view's tag, so later binds only reset the text and the
 * image.
 */
package com.gallatix.easypay.main.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.bean.BankListInfoBean;

import java.util.List;

public class BankListAdapter extends BaseAdapter {

    /**
     * This is the caller's list, read again on every call rather than copied.
     */
    private List<BankListInfoBean> beans;
    private Context context;

    public BankListAdapter(List<BankListInfoBean> beans, Context context) {
        this.beans = beans;
        this.context = context;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so one is built and its holder
        // attached; otherwise the holder is read back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_bank_list_view, null);
            holder = new ViewHolder();
            holder.mTvBankName = convertView.findViewById(R.id.adapter_bank_list_text);
            holder.mIvIcon = convertView.findViewById(R.id.adapter_bank_list_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTvBankName.setText(beans.get(position).getBankName());
        // A logo is loaded only for a non-null, non-empty value; on load failure the error
        // drawable is shown. A row without one shows no logo.
        if(beans.get(position).getBankLogo()!=null && !beans.get(position).getBankLogo().equals("")) {
            Uri uri= Uri.parse(beans.get(position).getBankLogo()) ;
            Glide.with(context).load(uri).error(R.drawable.sj_ui_tip_dialog_bg).into(holder.mIvIcon);
        } else {
            // Clearing matters because a recycled row may still hold, or still be loading, an
            // earlier bank's logo.
            Glide.with(context).clear(holder.mIvIcon);
        }
        return convertView;
    }

    /**
     * Caches the two child views so findViewById runs only when a row is inflated.
     */
    private class ViewHolder {
        private ImageView mIvIcon;
        private TextView mTvBankName;
    }
}
