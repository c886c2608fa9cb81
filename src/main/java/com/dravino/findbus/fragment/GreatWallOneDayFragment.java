/*
 * Builds a one-day charter on a fixed route and writes each choice into the static greatInfo for
 * other code to read. The route list comes from the server on every resume. Tapping a route stores
 * its id, records its title in Constant and shows its content in a dialog. The start point is
 * chosen on the map screen and read back from Constant.startAdress on resume. The price moves in
 * steps of 50.
 */
package com.dravino.findbus.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.dravino.findbus.widget.RelaxationDialog;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;

@EFragment(R.layout.fragment_cityoneday)
public class GreatWallOneDayFragment extends Fragment {
	private static GreatWallOneDayFragment instance = null;
	/** 热门 推荐 ... **/
	@ViewById
	protected LinearLayout layout_hot;
	@ViewById
	protected LinearLayout layout_recommend;


	/** 时间/日期/包车人数 **/
	@ViewById
	protected LinearLayout ll_cityTime;
	@ViewById
	protected LinearLayout ll_cityEnd;
	@ViewById
	protected LinearLayout ll_cityStart;
	@ViewById
	protected TextView tv_cityTime;
	@ViewById
	protected TextView tv_weekday;
	@ViewById
	protected EditText et_CityCarNumber;
	@ViewById
	protected TextView tv_CityMoney;
	@ViewById
	protected ListView lv_FeedPath;
	@ViewById
	protected TextView tv_cityStart;
	/** 包车流程/规则 **/
	@ViewById
	protected LinearLayout layout_rule;

	@ViewById
	protected TextView tv_hot;
	@ViewById
	protected TextView tv_recommend;
	@ViewById
	protected TextView tv_rule;
	
	private RoadListAdapter adapter;
	/** 定义包车对象 **/
	public static OneKeyCarInfo greatInfo;
	public static OneKeyCarInfo carInfo;
	/**
	 * Holds the price in steps of 50, starting at 0, and mirrors the text of tv_CityMoney.
	 */
	private int addMoney = 0;
	private RoadKinds roadKinds;
	/**
	 * This is the route list from the last successful load and is the same list the adapter shows,
	 * so positions match.
	 */
	private List<RoadKinds> kinds;
	private InputMethodManager manager;

	public static GreatWallOneDayFragment getInstance() {
		return new GreatWallOneDayFragment_();
	}

	@AfterViews
	protected void initView() {
		greatInfo = new OneKeyCarInfo();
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
				// The people count is stored as raw text, including an empty string, with no
				// parsing.
				greatInfo.setTripPeople(et_CityCarNumber.getText().toString());
			}
		});
		/** 选择线路 **/
		lv_FeedPath.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int clickedPosition,
					long id) {
				// 取列表当前选中的位置
				int position = lv_FeedPath.getCheckedItemPosition();
				// The route comes from the list's checked position rather than clickedPosition and
				// is looked up in kinds.
				roadKinds = kinds.get(position);
				greatInfo.setTripRoude(roadKinds.getId());
				// The title is written twice with a comma between, so a title "A" gives "A,A".
				Constant.endAdressName=roadKinds.getTitle()+","+roadKinds.getTitle();
				Dialog(roadKinds.getContent());
			}

		});
		// Clears the shared end address each time the views are set up; LongDistanceFragment shows
		// Constant.endAdress only when it is not empty.
		Constant.endAdress="";
	}

	/** 包车线路 **/
	private RelaxationDialog dialog;

	/**
	 * Shows the route content in a new dialog each time and keeps only the latest one in the
	 * dialog field.
	 */
	private void Dialog(String content) {
		dialog = new RelaxationDialog(getActivity(), content,
				R.style.MyDialogStyleTop);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog
	}

	/** 选择时间 **/
	@Click
	protected void ll_cityTime() {
		// Hands greatInfo and the time label to Tools.GainDate, which receives both the order and
		// the label to update.
		Tools.GainDate(getActivity(), greatInfo,tv_cityTime);
	}

	/** 去到地图界面选择出发地点 **/
	@Click
	protected void ll_cityStart() {
		Intent intent = new Intent(getActivity(), LocationDemo.class);
		// TYPE 1 asks the map screen for a start point. The result returns through
		// Constant.startAdress, which onResume reads.
		intent.putExtra("TYPE", 1);
		startActivity(intent);
	}
	/** 包车价格 **/
	@Click
	protected void iv_addMonery() {
		// For example, three taps from 0 give 50, 100 and 150, and each value is also stored as
		// the trip price.
		addMoney += 50;
		tv_CityMoney.setText(String.valueOf(addMoney));
		greatInfo.setTripPrice(addMoney);
	}

	@Click
	protected void iv_subtractMonery() {
		String money = tv_CityMoney.getText().toString();
		Log.i("--当前钱数--", "" + money);
		// The value is read back from the label, and it is only reduced while above 0. Since it
		// only moves in steps of 50 from 0, it never drops below 0: 50 becomes 0, and at 0 nothing
		// happens.
		if (Integer.parseInt(money) > 0) {
			addMoney = Integer.parseInt(money);
			addMoney -= 50;
			tv_CityMoney.setText(String.valueOf(addMoney));
			greatInfo.setTripPrice(addMoney);
		}
	}
	
	/**获取系统输入中的值**/
	@Override
	public void onResume() {
		super.onResume();
		// Resets the route id to 0 on every resume, so a route picked before leaving, for example
		// for the map screen, must be picked again. The list is reloaded as well.
		greatInfo.setTripRoude(0);
		getPath(0);
		String startAddress=Constant.startAdress;
		// Only a non-empty start address replaces the label text, so the layout's text stays until
		// one is chosen.
		if (startAddress!=null&&!startAddress.equals("")) {
			tv_cityStart.setText(Constant.startAdress);
		}
	}
	/** 从服务器获取推荐线路数据 **/
	private void getPath(int type) {
		String urlString = "http://www.findbus.example:8080/ShuttleBus/RoadKindsAction!roadKindsList.action?";
		RequestParams params = new RequestParams();
		// The type is always sent as 4; the method's argument has no effect on the request.
		params.put("type", 4);
		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				// A reply with any code other than 200 is ignored, and the list keeps its previous
				// routes.
				if (statusCode == 200) {
					try {
						RoadKindsMsg roadKindsMsg = DemoApplication.gson
								.fromJson(responseString,
										RoadKindsMsg.class);
						kinds = roadKindsMsg.getMsg();
						adapter = new RoadListAdapter(getActivity(), kinds);
						lv_FeedPath.setAdapter(adapter);
					} catch (Exception e) {
						e.printStackTrace();
						// A reply that fails to parse shows the same network message as a failed
						// request.
						Tools.showMsg(getActivity(), "网络不通，请查看您的网络环境再充重试！");
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				Tools.showMsg(getActivity(), "网络不通，请查看您的网络环境再充重试！");
			}
		});
	}

}
