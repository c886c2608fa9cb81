/*
 * Runs the leisure-route screen: one static OneKeyCarInfo collects the trip choices, the route
 * list is filled from a server request keyed by the selected tab, and tapping a route opens a
 * dialog with its description. initView creates carInfo with trip way 2, hooks the passenger-count
 * input and list taps, and loads tab 0. Each tab click reloads the list, stores the tab as the
 * trip line and resets the route to 0. The start point is picked in another activity, and onResume
 * copies the shared start address back into its label.
 */
package com.dravino.findbus.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravino.findbus.DemoApplication;
import com.dravino.findbus.R;
import com.dravino.findbus.adapter.RoadListAdapter;
import com.dravino.findbus.checkbaidumap.LocationDemo;
import com.dravino.findbus.entity.OneKeyCarInfo;
import com.dravino.findbus.entity.RoadKinds;
import com.dravino.findbus.entity.RoadKindsMsg;
import com.dravino.findbus.util.Constant;
import com.dravino.findbus.util.HttpUtil;
import com.dravino.findbus.util.Tools;
import com.dravino.findbus.widget.MyListView;
import com.dravino.findbus.widget.RelaxationDialog;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;

/**
 * 休闲线路
 */

@EFragment(value = R.layout.fragment_relaxation)
public class RelaxationFragment extends Fragment{

	/** 当前页面实例 **/
	private static RelaxationFragment instance = null;

	private RelaxationDialog dialog;
	private RoadListAdapter adapter;
	/** 选择时间 **/
	@ViewById protected LinearLayout ll_cityTime; 
	/** 热点线路标签 **/
	@ViewById protected LinearLayout layout_hot;
	/** 推荐标签 **/
	@ViewById protected LinearLayout layout_recommend;
	/** 规则标签 **/
	@ViewById protected LinearLayout layout_rule;
	/** 选择出发地 **/
	@ViewById protected LinearLayout ll_cityStart;
	/** 列表路线 **/
	@ViewById protected MyListView lv_Path;
	/** 星期显示 **/
	@ViewById protected TextView tv_weekday;
	/** 规则标签标题 **/
	@ViewById protected TextView tv_rule;
	/** 开始时间 **/
	@ViewById protected TextView tv_cityTime;
	@ViewById protected TextView tv_cityStart;
	/** 乘坐人数控件 **/
	@ViewById protected EditText et_CityCarNumber;
	/** 输入法控制 **/
	private InputMethodManager manager;
	/** 热点线路标题 **/
	@ViewById protected TextView tv_hot;
	/** 推荐标签标题 **/
	@ViewById protected TextView tv_recommend;
	/** 线路对象 **/
	private RoadKinds roadKinds;
	/** 线路集合对象 **/
	private List<RoadKinds> kinds;
	/** 车辆信息对象 **/
	public static OneKeyCarInfo carInfo;

	public static RelaxationFragment getInstance() {
		return new RelaxationFragment_();
	}

	@AfterViews
	protected void initView() {

		// A new object replaces the static one each time the views are set up. Trip way is fixed
		// at 2 here, while the tab handlers below change only the trip line and route.
		carInfo = new OneKeyCarInfo();
		carInfo.setTripWay(2);

		manager = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);

		//乘坐人数监听
		et_CityCarNumber.addTextChangedListener(new TextWatcher() {
            
                 @Override
                 public void onTextChanged(CharSequence s, int start, int before,
                         int count) {
                        	 
                	 }
                        @Override
                 public void beforeTextChanged(CharSequence s, int start,
                         int count, int after) {	
                 }

                @Override
                 public void afterTextChanged(Editable s) {   
                	 // Stores the raw text after every edit, including an empty string after
                	 // clearing, with no number check.
                	 carInfo.setTripPeople(et_CityCarNumber.getText().toString());
                 }
        });
		//拿到线路
		getPath(0);
		//监听线路
		lv_Path.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The index comes from the list's checked item rather than the click arguments. It
				// indexes kinds, which only a successful getPath response fills.
				int position=lv_Path.getCheckedItemPosition();
				roadKinds=kinds.get(position);
				carInfo.setTripRoude(roadKinds.getId());
				// For a title T the shared end address name becomes "T,T".
				Constant.endAdressName=roadKinds.getTitle()+","+roadKinds.getTitle();
				Dialog(roadKinds.getContent());
			}
		});
	}

	/**
	 * 弹出描述
	 */
	private void Dialog(String content) {
		dialog =new RelaxationDialog(getActivity(),content,R.style.MyDialogStyleTop);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
	}


	/**Click选择时间 */
	@Click
	protected void ll_cityTime() {
		Tools.GainDate(getActivity(),carInfo,tv_cityTime);
	}

	/**Click 热点线路 */
	@Click
	protected void layout_hot() {
		// The route id is reset to 0 because any earlier choice came from the previous list. The
		// new list appears only when the response arrives, after these lines have run.
		getPath(0);
		carInfo.setTripLine(0);
		carInfo.setTripRoude(0);
		// The chosen tab gets the title colour as its background and white text; the other two go
		// transparent with title-coloured text. layout_recommend and layout_rule repeat this for
		// their own tab.
		layout_hot.setBackgroundResource(R.color.title_background);
		layout_recommend.setBackgroundResource(R.color.transparent);
		layout_rule.setBackgroundResource(R.color.transparent);
		tv_hot.setTextColor(Color.WHITE);
		tv_recommend.setTextColor(getResources().getColor(R.color.title_background));
		tv_rule.setTextColor(getResources().getColor(R.color.title_background));
	}

	/**Click 推荐标签*/
	@Click
	protected void layout_recommend() {
		getPath(1);
		carInfo.setTripLine(1);
		carInfo.setTripRoude(0);
		layout_hot.setBackgroundResource(R.color.transparent);
		layout_recommend.setBackgroundResource(R.color.title_background);
		layout_rule.setBackgroundResource(R.color.transparent);
		tv_hot.setTextColor(getResources().getColor(R.color.title_background));
		tv_recommend.setTextColor(Color.WHITE);
		tv_rule.setTextColor(getResources().getColor(R.color.title_background));
	}

	/**Click 规则标签*/
	@Click
	protected void layout_rule() {
		getPath(2);
		carInfo.setTripLine(2);
		carInfo.setTripRoude(0);
		layout_hot.setBackgroundResource(R.color.transparent);
		layout_recommend.setBackgroundResource(R.color.transparent);
		layout_rule.setBackgroundResource(R.color.title_background);
		tv_hot.setTextColor(getResources().getColor(R.color.title_background));
		tv_recommend.setTextColor(getResources().getColor(R.color.title_background));
		tv_rule.setTextColor(Color.WHITE);
	}

	/** 选择出发地 */
	@Click
	protected void ll_cityStart() {
		Intent intent = new Intent(getActivity(), LocationDemo.class);
		intent.putExtra("TYPE", 1);
		startActivity(intent);
	}

	@Override
	public void onResume() {
		// onResume runs again when the user comes back from the activity that ll_cityStart opens,
		// so the label is refreshed then. A null or empty shared address keeps the current text.
		super.onResume();
		String start =Constant.startAdress;
		if (start!=null&& !start.equals("")) {
			tv_cityStart.setText(Constant.startAdress);
		}
	}

	/**
	 * type 传递0为热点线路，1为推荐，2为规则
	 * @param type
	 */
	private void getPath(int type) {
		String urlString = "http://www.transit-app.example:8080/ShuttleBus/RoadKindsAction!roadKindsList.action?";
		RequestParams params = new RequestParams();
		params.put("type", type);
		// Results arrive through this handler rather than as a return value, so kinds and the
		// adapter change only when it runs.
		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {
		
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				// Only HTTP 200 replaces the list; other success codes and parse errors leave the
				// old adapter in place, and parse errors are shown.
				if (statusCode == 200) {
			try {
			// A body Gson cannot parse throws and is caught below. An empty body gives null and
			// fails at getMsg, which is caught the same way.
			RoadKindsMsg kindsMsg = DemoApplication.gson.fromJson(responseString,RoadKindsMsg.class);
			kinds =kindsMsg.getMsg();
			adapter =new RoadListAdapter(getActivity(),kinds);
			lv_Path.setAdapter(adapter);
			} catch (Exception e) {
				    	 e.printStackTrace();
				    	 Tools.showMsg(getActivity(), "网络不通，请查看您的网络环境再充重试！");
					}
				}
			}

			/** 网络请求失败 */
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
				// Transport failures and non-2xx statuses arrive here and show the same message as
				// a parse error.
				Tools.showMsg(getActivity(), "网络不通，请查看您的网络环境再充重试！");
			}
		});
	}
}
