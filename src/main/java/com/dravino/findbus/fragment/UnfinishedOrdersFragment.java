/*
 * Shows unfinished orders in a list. When usablegold_list is bound, initView builds fixed sample
 * rows and sets an OrdersAdapter on the list. getInstance returns the subclass so that this
 * binding takes place.
 */
package com.dravino.findbus.fragment;

import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dravino.findbus.R;
import com.dravino.findbus.adapter.OrdersAdapter;
import com.dravino.findbus.util.GetHttpOrdersList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_unfinishorders)
public class UnfinishedOrdersFragment extends Fragment {

	private static UnfinishedOrdersFragment instance = null;
	private GetHttpOrdersList couponsList = null;
	

	
	public UnfinishedOrdersFragment() {
		super();
	}

	/**
	 * Makes the generated subclass, because only it binds the views and calls initView.
	 */
	public static UnfinishedOrdersFragment getInstance() {
		return new UnfinishedOrdersFragment_();
	}

	@ViewById
	protected LinearLayout layout_usablegold;
	@ViewById
	protected ListView usablegold_list;
	private OrdersAdapter adapter;
	@AfterViews
	protected void initView() {
		// Parallel arrays indexed together; the loop runs to title.length, so each of the other
		// arrays needs at least that many entries.
		int[] imageId = new int[] { R.drawable.my_dd_wf_d,
				R.drawable.my_dd_wf_s };
		String[] title = new String[] { "北京亦庄智选假日酒店", "北京亦庄智选假日酒店"};
		String[] title1 = new String[] { "示例单位", "示例单位"};
		String[] title2 = new String[] { "150元","150元"};
		String[] title3 = new String[] {"2015-06-20", "2015-06-20"};
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		for (int i = 0; i < title.length; i++) {
			// Each row map holds an image id and four text values under short keys.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", imageId[i]);
			map.put("cfd", title[i]);
			map.put("mdd", title1[i]);
			map.put("lf", title2[i]);
			map.put("rq", title3[i]);

			list.add(map);
		}
		// The adapter receives only the title and title1 arrays, two entries each, together with
		// the hosting activity.
		adapter = new OrdersAdapter(getActivity(), title, title1);
		usablegold_list.setAdapter(adapter);
	}
}
