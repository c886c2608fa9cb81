/*
 * Lists drivers with two rating bars each, one for service and one for vehicle. Chosen values are
 * kept in the static arrays Constant.serveRatings and Constant.carVehicleRatings, indexed by row
 * position, so they outlive recycled views. The constructor replaces both arrays with new ones of
 * the given size, which clears any earlier ratings. That size must be at least the list length. A
 * null slot means the row is not rated yet and is shown as 0.
 */
package com.dravino.findbus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dravino.findbus.R;
import com.dravino.findbus.entity.OrderDriverInfo;
import com.dravino.findbus.util.Constant;

import java.util.List;

public class EvaluationAdapter extends BaseAdapter{
	private Context context;
	LayoutInflater inflater;
	private List<OrderDriverInfo> list;
	private int size = 0;

	public EvaluationAdapter(Context context, List<OrderDriverInfo> list,int size) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		this.size = size;
		Constant.serveRatings = new Float[size];
		Constant.carVehicleRatings = new Float[size];
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final OrderDriverInfo info = list.get(position);
		viewHolder holder;
		if(convertView == null){
			holder = new viewHolder();
			convertView = inflater.inflate(R.layout.evaluation_list_item, null);
			
			holder.nickName = (TextView) convertView.findViewById(R.id.tv_nickName);
			holder.seat = (TextView) convertView.findViewById(R.id.tv_carType);
			
			holder.serve = (RatingBar) convertView.findViewById(R.id.rb_rank_fuwu);
			holder.carVehicle = (RatingBar) convertView.findViewById(R.id.rb_rank_chekuang);
			
			convertView.setTag(holder);
		}else{
			holder = (viewHolder) convertView.getTag();
		}
		
		holder.nickName.setText(info.getNickName());
		holder.seat.setText(info.getSeat()+"座");
		// Listeners are removed before setRating. Otherwise, restoring a value on a recycled view
		// would fire the previous row's listener and write into that row's slot.
		holder.serve.setOnRatingBarChangeListener(null);
		holder.carVehicle.setOnRatingBarChangeListener(null);
		holder.serve.setRating(Constant.serveRatings[position] == null ? 0 : Constant.serveRatings[position]);
		holder.carVehicle.setRating(Constant.carVehicleRatings[position] == null ? 0 : Constant.carVehicleRatings[position]);
		
		// The new listeners capture this row's final position, so a user change lands in the
		// matching array slot.
		holder.serve.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				Constant.serveRatings[position] = rating;
			}
		});
		
		holder.carVehicle.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				Constant.carVehicleRatings[position] = rating;
			}
		});
		
		return convertView;
	}
	
	class viewHolder{
		TextView nickName,seat;
		RatingBar serve,carVehicle;
	}
	
}
