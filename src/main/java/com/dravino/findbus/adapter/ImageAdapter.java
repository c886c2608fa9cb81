/*
 * Feeds a looping Gallery of three discount cards, each with an image and two texts. getCount
 * reports Integer.MAX_VALUE, and getView folds each position onto the three entries by position
 * modulo 3. setSelectItem stores the centred position and redraws only when it changes. The
 * selected card is sized larger and animated; all others are sized smaller. width and height are
 * static, so the most recently built adapter sets them for every instance.
 */
package com.dravino.findbus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravino.findbus.R;

public class ImageAdapter extends BaseAdapter{
	private Context mContext;
	public Integer[] imgs = {R.drawable.zhekou_cz_b,R.drawable.zhekou_zl_b,R.drawable.zhekou_xny_b};
	/**
	 * Index-aligned with imgs: entry i of each array describes the same card.
	 */
	private String[] carKinds = {"出租","租赁","新能源客车"},discounts = {"9折","8折","6折"};
	private LayoutInflater inflater;
	private int selectItem;
	DisplayMetrics dm ;
	static int width,height;
	
	public ImageAdapter(Context context,int w,int h) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		width = w;
		height = h;
	}

	// Effectively endless so the gallery can be scrolled in a loop
	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return imgs[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setSelectItem(int selectItem) { 
        if (this.selectItem != selectItem) { 
            this.selectItem = selectItem; 
            notifyDataSetChanged();
        } 
    } 

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder holder;
		if(convertView == null){
			holder = new viewHolder();
			convertView = inflater.inflate(R.layout.zhekou_list_item, null);
			
			holder.iv_carType = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.tv_name = (TextView) convertView.findViewById(R.id.textView1);
			holder.tv_zhekou = (TextView) convertView.findViewById(R.id.textView2);
			
			convertView.setTag(holder);
		}else{
			holder = (viewHolder) convertView.getTag();
		}
		// For example, position 7 gives 7 % 3 = 1, so the second image and texts are used.
		holder.iv_carType.setImageResource(imgs[position % imgs.length]);
		holder.tv_name.setText(discounts[position % imgs.length]);
		holder.tv_zhekou.setText(carKinds[position % imgs.length]);
		
		if (selectItem == position) { 
			Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.hyperspace_out);  
			// With width 1080 and height 1920, the selected card is 540×768 and the others are
			// 180×256.
			Gallery.LayoutParams param = new Gallery.LayoutParams(width/2, (int) (height/2.5));
			convertView.setLayoutParams(param); 
			convertView.startAnimation(animation);
        } else { 
        	Gallery.LayoutParams param = new Gallery.LayoutParams(width/6, (int) (height/7.5));
			convertView.setLayoutParams(param); 
        }
		// Color.alpha(1) returns the alpha byte of the int 1, which is 0, so the background is
		// fully transparent.
		convertView.setBackgroundColor(Color.alpha(1));
		return convertView;
	}
	
	class viewHolder{
		ImageView iv_carType;
		TextView tv_name;
		TextView tv_zhekou;
	}
	
}
