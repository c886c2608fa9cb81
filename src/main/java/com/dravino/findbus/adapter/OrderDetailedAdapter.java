/*
 * Renders driver rows with nickname, seat count, phone, a call button, and a car photo loaded
 * through Universal Image Loader. The status given to the constructor controls the contact part:
 * "5" hides the phone and call button, and any other value shows the phone and wires the button to
 * dial it. Photo paths are server-relative; they are prefixed with the server root and passed
 * through HttpUtil.address before loading.
 */
package com.dravino.findbus.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravino.findbus.DemoApplication;
import com.dravino.findbus.R;
import com.dravino.findbus.entity.OrderDriverInfo;
import com.dravino.findbus.util.HttpUtil;
import com.dravino.findbus.util.Tools;
import com.dravino.findbus.view.MyAnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderDetailedAdapter extends BaseAdapter {
	private Context context;
	List<OrderDriverInfo> list ;
	private LayoutInflater inflater;

	/**
	 * Must be non-null, since getView calls equals on it.
	 */
	private String status;

	public OrderDetailedAdapter(Context context, List<OrderDriverInfo> list,String status) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		this.status = status;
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.driverinfo_list_item, null);
			holder = new viewHolder();

			holder.tv_driverName = (TextView) convertView
					.findViewById(R.id.tv_driverName);
			holder.tv_driverType = (TextView) convertView
					.findViewById(R.id.tv_driverType);
			holder.tv_driverPhone = (TextView) convertView
					.findViewById(R.id.tv_driverPhone);

			holder.iv_photo = (ImageView) convertView
					.findViewById(R.id.iv_photo);

			holder.btn_callDriver = (Button) convertView
					.findViewById(R.id.btn_callDriver);

			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}

		holder.tv_driverName.setText(info.getNickName());
		holder.tv_driverType.setText(info.getSeat() + "座");
		
		// Status is fixed for the adapter, so every row takes the same branch, and views hidden
		// here never need to be shown again.
		if(status.equals("5")){
			holder.tv_driverPhone.setVisibility(View.GONE);
			holder.btn_callDriver.setVisibility(View.GONE);
		}else{
			holder.tv_driverPhone.setText(info.getPhone());
			
			// The click reads the phone number from the text view at click time, trimmed, instead
			// of capturing info.
			final viewHolder holderRef = holder;
			holder.btn_callDriver.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Tools.CallUp(context, holderRef.tv_driverPhone
								.getText().toString().trim());
				}
			});
		}
		
		try {
			// A null or empty image path skips loading, and the image view keeps whatever it
			// already shows.
			if (!TextUtils.isEmpty(info.getCarImg())) {
				ImageLoader.getInstance().displayImage(
						HttpUtil.address("http://www.app-server.example:8080" + info.getCarImg()),
						holder.iv_photo, DemoApplication.optionsImagePhoto, new MyAnimateFirstDisplayListener());
			}
		} catch (Exception e) {
			// Any error while building the URL or starting the load is only logged, and the row is
			// still returned.
			e.printStackTrace();
		}

		return convertView;
	}

	class viewHolder {
		public TextView tv_driverName, tv_driverType, tv_driverPhone;
		public ImageView iv_photo;
		public Button btn_callDriver;

	}
}
