/*
 * Shows one row per ChatMsgEntity as a driver card with a photo, trip, years, seats, a masked car
 * number, a star level, a price and a checkbox. Check states live in a static map from row
 * position to Boolean. The map is filled with false for every position when the adapter is built
 * or given a new list. getView reads it to set each checkbox, and callers read or replace it
 * through the static getter and setter. Because the map is static, all instances share it, and
 * each new adapter replaces it with a fresh map.
 */
package com.dravino.findbus.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravino.findbus.DemoApplication;
import com.dravino.findbus.R;
import com.dravino.findbus.entity.ChatMsgEntity;
import com.dravino.findbus.view.MyAnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * 司机选择列表适配器, 记录每一项的勾选状态.
 */
public class SelectDriverAdapter extends BaseAdapter {
    private static final String TAG = SelectDriverAdapter.class.getSimpleName();

    private MediaPlayer mMediaPlayer=new MediaPlayer();


    public static interface IMsgViewType {
        int IMVT_COM_MSG = 0;
        int IMVT_TO_MSG = 1;
    }

    private List<ChatMsgEntity> coll;
    private Context ctx;

    private LayoutInflater mInflater;

    /**
     * The key is the row position, not an item id, so the entries must be rebuilt whenever the
     * list changes. getView unboxes the value, so every shown position needs an entry.
     */
    private static HashMap<Integer, Boolean> isSelected;


    /**
     * When true, the price column shows a masked value instead of the entity's money.
     */
    private boolean isVip=false;

    public SelectDriverAdapter(Context context, List<ChatMsgEntity> coll,boolean isVip) {
        ctx = context;
        this.coll = coll;
        this.isVip=isVip;

        mInflater = LayoutInflater.from(context);

        // Created before initDate, which writes into the map through getIsSelected.
        isSelected = new HashMap<Integer, Boolean>();
        // 初始化数据
        initDate();

    }

    /**
     * Swapping the list starts a fresh selection, with an entry for every position of the new list.
     */
    public void setChatMsgEntityList(List<ChatMsgEntity> chatMsgEntities) {
        this.coll = chatMsgEntities;
        getIsSelected().clear();
        initDate();
    }

    // 初始化isSelected的数据
    private void initDate() {
        // Positions 0 to size-1 get false; for example, a list of 3 yields {0=false, 1=false,
        // 2=false}.
        for (int i = 0; i < coll.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    @Override
    public int getCount() {
        return coll.size();
    }

    @Override
    public Object getItem(int position) {
        return coll.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        ChatMsgEntity entity = coll.get(position);
        // getMsgType true maps to type 0 and false maps to type 1; the count of 2 returned below
        // must cover both values.
        return entity.getMsgType() ? IMsgViewType.IMVT_COM_MSG
                : IMsgViewType.IMVT_TO_MSG;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ChatMsgEntity entity = coll.get(position);


        viewHolder holder = null;
        if (convertView == null) {
            holder = new viewHolder();
            convertView = mInflater.inflate(R.layout.driver_list_item, null);

            holder.iv_statusImage = (ImageView) convertView
                    .findViewById(R.id.iv_statusImage);

            holder.tv_safe_driving = (TextView) convertView
                    .findViewById(R.id.tv_safe_driving);

            holder.tv_driverAge = (TextView) convertView
                    .findViewById(R.id.tv_driverAge);

            holder.tv_seat = (TextView) convertView.findViewById(R.id.tv_seat);

            holder.tv_car_Status = (TextView) convertView
                    .findViewById(R.id.tv_car_Status);

            holder.tv_Attitude = (TextView) convertView
                    .findViewById(R.id.tv_Attitude);

            holder.tv_carPrice = (TextView) convertView
                    .findViewById(R.id.tv_carPrice);

            holder.checkBox1 = (CheckBox) convertView
                    .findViewById(R.id.checkBox1);

            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }

        // Keeps only the text before the first '.', e.g. "12.5" shows "12"; a value without '.' shows whole.
        String driving=entity.getCarTrip().split("\\.", 2)[0];

        holder.tv_safe_driving.setText(driving);

        holder.tv_driverAge.setText(entity.getTripAge()+"年");

        holder.tv_seat.setText(entity.getSeat()+"座");

        // Keeps the first two characters, then "***", then the rest from index 5 on; for example,
        // "ABCDEFG" shows "AB***FG". The car number needs at least five characters.
        holder.tv_car_Status.setText(entity.getCarNo().subSequence(0, 2) + "***" + entity.getCarNo().subSequence(5, entity.getCarNo().length()));

        // An empty level shows as "0星"; otherwise the integer part before '.' is used.
        if(!entity.getLevel().equals("")){
            String level=entity.getLevel().split("\\.", 2)[0];

            holder.tv_Attitude.setText(level+"星");
        }else{
            holder.tv_Attitude.setText(0+"星");

        }

        if(isVip){
            holder.tv_carPrice.setText("***元");

        }else{
            holder.tv_carPrice.setText(entity.getMoney()+"元");

        }


        // Set on every call, recycled or not, so a reused row never keeps the check state of the
        // row it showed before.
        holder.checkBox1.setChecked(getIsSelected().get(position));

        // The image library loads the head image URL into the photo view asynchronously, using the
        // shared display options.
        ImageLoader.getInstance().displayImage(entity.getHeadImg(), holder.iv_statusImage, DemoApplication.optionsImagePhoto,new MyAnimateFirstDisplayListener());



        return convertView;
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        SelectDriverAdapter.isSelected = isSelected;
    }

    public static class viewHolder {

        public ImageView iv_statusImage;

        public TextView tv_seat;

        public TextView tv_safe_driving;

        public TextView tv_driverAge;
        public TextView tv_car_Status;
        public TextView tv_Attitude;
        public TextView tv_carPrice;

        public CheckBox checkBox1;

    }
}
