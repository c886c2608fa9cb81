/*
 * Feeds a list view with one text row per CheckAddressInfo, showing its name. The adapter keeps
 * the list it was given by reference. changeData swaps in a new list and calls
 * notifyDataSetChanged, so the view asks again for the count and the rows. Rows are recycled:
 * getView inflates the row layout only when no old view is passed in, and otherwise takes the
 * ViewHolder stored in the view's tag.
 */
package com.dravino.findbus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravino.findbus.R;
import com.dravino.findbus.entity.CheckAddressInfo;

import java.util.List;

/**
 * 显示省市区列表的适配器
 */
public class ProvinceListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Read by every count and row lookup, so it must not be null once the adapter is in use; an
     * empty list shows no rows.
     */
    private List<CheckAddressInfo> provincesLists;
    private LayoutInflater inflater;

    private void setProvincesLists(List<CheckAddressInfo> provincesLists) {
        this.provincesLists = provincesLists;
    }

    ViewHolder viewHolder = null;

    public ProvinceListAdapter(Context context, List<CheckAddressInfo> lists) {
        this.context = context;
        this.setProvincesLists(lists);

        inflater = LayoutInflater.from(context);
    }

    public void changeData(List<CheckAddressInfo> provincesLists) {
        this.setProvincesLists(provincesLists);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return provincesLists.size();
    }

    @Override
    public CheckAddressInfo getItem(int position) {
        return provincesLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the entity's own id rather than the position, so the id follows the item when the
        // list changes.
        return provincesLists.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.address_list_item, null);

            viewHolder = new ViewHolder();
            viewHolder.textview = (TextView) convertView
                    .findViewById(R.id.textview);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CheckAddressInfo checkInfo = getItem(position);
        // 省市区 列表
        viewHolder.textview.setText(checkInfo.getName());

        return convertView;
    }

    class ViewHolder {
        private TextView textview;
    }
}
