/*
 * Runs the sightseeing-trip booking screen. It loads route lists from the server by category, lets
 * the user pick a vehicle from an image gallery, a route from the list, a time, a start point and
 * a passenger count, then posts a one-key order and, on success, opens the driver selection
 * screen. The choices are held in fields: peoplenumber is fed by the text watcher, triproude by
 * the route list click, checkCar by the gallery selection, and carInfo by the date picker and
 * category tabs. btn_confirmCar checks these in a fixed order before calling CallBus. Start and
 * end addresses live in static Constant fields, and the start address is shown again in onResume
 * after returning from LocationDemo.
 */
package com.dravino.findbus.activity.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravino.findbus.BaseActivity;
import com.dravino.findbus.DemoApplication;
import com.dravino.findbus.R;
import com.dravino.findbus.adapter.ImageAdapter;
import com.dravino.findbus.adapter.RoadListAdapter;
import com.dravino.findbus.checkbaidumap.LocationDemo;
import com.dravino.findbus.entity.FlagInfo;
import com.dravino.findbus.entity.OneKeyCarInfo;
import com.dravino.findbus.entity.RoadKinds;
import com.dravino.findbus.entity.RoadKindsMsg;
import com.dravino.findbus.fragment.RelaxationFragment;
import com.dravino.findbus.util.AnnotationClassUtil;
import com.dravino.findbus.util.Constant;
import com.dravino.findbus.util.HttpUtil;
import com.dravino.findbus.util.SPUtil;
import com.dravino.findbus.util.Tools;
import com.dravino.findbus.widget.MyListView;
import com.dravino.findbus.widget.RelaxationDialog;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;

@EActivity(R.layout.relaxation)
public class RelaxationActivity extends BaseActivity {

	@ViewById
	protected EditText et_CityCarNumber;
	@ViewById
	protected ImageButton ibtn_back;
	@ViewById
	protected Button btn_confirmCar;
	@ViewById
	protected TextView tv_weekday;
	@ViewById
	protected TextView tv_cityTime;
	@ViewById
	protected LinearLayout ll_cityTime;
	@ViewById
	protected LinearLayout ll_cityStart;
	@ViewById
	protected TextView tv_cityStart;
	@ViewById
	protected TextView tv_title;
	@ViewById
	protected LinearLayout layout_hot;
	@ViewById
	protected TextView tv_hot;
	@ViewById
	protected LinearLayout layout_recommend;
	@ViewById
	protected LinearLayout layout_rule;
	@ViewById
	protected TextView tv_recommend;
	@ViewById
	protected TextView tv_rule;
	@ViewById
	protected MyListView lv_Path;
	/**
	 * Screen size in pixels, taken in initView and handed to ImageAdapter for sizing gallery
	 * items.
	 */
	static int screenWidth, screenHeight;
	private RoadListAdapter adapter;
	private List<RoadKinds> kinds;
	/**
	 * Static and rebuilt on every initView, so an earlier screen's choices are dropped; trip way
	 * starts at 2, which selects the doubled-mileage branch when an order succeeds.
	 */
	public static OneKeyCarInfo carInfo;
	/**
	 * Default 2 matches the value selectedListener gives a position where position % 3 == 0.
	 */
	private int checkCar = 2;// 选中的车型
	private InputMethodManager manager;
	private RoadKinds roadKinds;
	private RelaxationDialog dialog;
	DisplayMetrics dm;
	DisplayMetrics screenMetrics;
	private ImageAdapter imgAdapter = null;
	private Gallery gallery = null;
	private double latitude = 0;
	private double longitude = 0;
	private String peoplenumber = "";
	private static RelaxationFragment instance = null;
	/**
	 * Route id from the chosen list row; 0 means no route, which btn_confirmCar rejects, and every
	 * category tab resets it to 0 because the list is reloaded.
	 */
	private int triproude = 0;

	@AfterViews
	protected void initView() {
		// 获取屏幕长宽高;
		dm = getResources().getDisplayMetrics();
		gallery = (Gallery) findViewById(R.id.gallery);
		screenMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		imgAdapter = new ImageAdapter(this, screenWidth, screenHeight);
		gallery.setAdapter(imgAdapter);
		// Opens at index imgs.length * 100 rather than 0; with, say, 3 images that is 300, and 300
		// % 3 == 0 keeps checkCar at 2 in selectedListener.
		gallery.setSelection(imgAdapter.imgs.length * 100);
		gallery.setOnItemClickListener(clickListener);
		gallery.setOnItemSelectedListener(selectedListener);
		gallery.setSpacing(15);
		carInfo = new OneKeyCarInfo();
		carInfo.setTripWay(2);

		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		et_CityCarNumber.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Reads the field rather than s; an empty string is still stored, and
				// btn_confirmCar catches it.
				String ccn = et_CityCarNumber.getText().toString();
				if (ccn != null) {
					peoplenumber = ccn;
				}
			}
		});

		// 默认加载热门路线
		getPath(5);

		lv_Path.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The index comes from the list's checked position and is used on kinds, so kinds
				// must be the list that is currently adapted into lv_Path.
				int position = lv_Path.getCheckedItemPosition();
				roadKinds = kinds.get(position);
				triproude = roadKinds.getId();
				// The end address is the route title written twice with a comma, for example
				// "Lake,Lake"; btn_confirmCar only requires it to be non-empty.
				Constant.endAdressName = roadKinds.getTitle() + ","
						+ roadKinds.getTitle();
				// Shows the route's description text in a popup.
				Dialog(roadKinds.getContent());

			}
		});

	}

	@Click
	protected void ibtn_back() {
		finish();
	}

	@Click
	protected void btn_confirmCar() {

		// The checks run in order and only the first failure is reported, e.g. with a count
		// entered but no time picked, the user sees the time prompt and no request is sent.
		if (peoplenumber.equals("")) {
			Tools.showMsg(RelaxationActivity.this, "请输入乘车人数");
		} else if (carInfo.getTripTime() == null) {
			Tools.showMsg(RelaxationActivity.this, "请选择用车时间");
		} else if (Constant.startAdressName.equals("")) {
			Tools.showMsg(RelaxationActivity.this, "开始地址不能为空！");
		} else if (triproude == 0) {
			Tools.showMsg(RelaxationActivity.this, "请选择旅游路线");
		} else if (Constant.endAdressName.equals("")) {
			Tools.showMsg(RelaxationActivity.this, "结束地址不能为空！");
		} else {
			// Positional arguments: distance 0, carType 23 (sent as tripStatus), tripWay 1, the
			// car count from carInfo, no day count or shuttle type, the tab's trip line, the
			// chosen route id and the typed passenger count.
			CallBus(carInfo, 0, 23, 1, carInfo.getTripNumber(), 0, 0, "",
					carInfo.getTripLine(), triproude, "", "", "",
					Constant.startAdressName, Constant.endAdressName, 0, 0,
					peoplenumber);
		}

	}

	/**
	 * 路线介绍对话框
	 * 
	 * @param content
	 */

	private void Dialog(String content) {

		// Each route click makes a new dialog and replaces the field; tapping outside dismisses
		// it.
		dialog = new RelaxationDialog(this, content, R.style.MyDialogStyleTop);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);

	}

	@Click
	protected void ll_cityTime() {
		// Tools.GainDate receives carInfo and the label; btn_confirmCar later needs
		// carInfo.getTripTime() to be non-null.
		Tools.GainDate(this, carInfo, tv_cityTime);
	}

	// 点击热门线路
	@Click
	protected void layout_hot() {
		getPath(5);
		carInfo.setTripLine(0);
		triproude = 0;
		layout_hot.setBackgroundResource(R.color.title_background);
		layout_recommend.setBackgroundResource(R.color.transparent);
		layout_rule.setBackgroundResource(R.color.transparent);
		tv_hot.setTextColor(Color.WHITE);
		tv_recommend.setTextColor(getResources().getColor(
				R.color.title_background));
		tv_rule.setTextColor(getResources()
				.getColor(R.color.title_background));
	}

	@Click
	protected void layout_recommend() {
		getPath(6);
		carInfo.setTripLine(1);
		triproude = 0;
		layout_hot.setBackgroundResource(R.color.transparent);
		layout_recommend.setBackgroundResource(R.color.title_background);
		layout_rule.setBackgroundResource(R.color.transparent);
		tv_hot.setTextColor(getResources()
				.getColor(R.color.title_background));
		tv_recommend.setTextColor(Color.WHITE);
		tv_rule.setTextColor(getResources()
				.getColor(R.color.title_background));
	}

	@Click
	protected void layout_rule() {
		getPath(7);
		carInfo.setTripLine(2);
		triproude = 0;
		layout_hot.setBackgroundResource(R.color.transparent);
		layout_recommend.setBackgroundResource(R.color.transparent);
		layout_rule.setBackgroundResource(R.color.title_background);
		tv_hot.setTextColor(getResources()
				.getColor(R.color.title_background));
		tv_recommend.setTextColor(getResources().getColor(
				R.color.title_background));
		tv_rule.setTextColor(Color.WHITE);

	}

	@Click
	protected void ll_cityStart() {
		Intent intent = new Intent(this, LocationDemo.class);
		// TYPE 1 is passed to the map screen; the chosen start address comes back through Constant
		// and is shown in onResume.
		intent.putExtra("TYPE", 1);
		startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to this screen, so the start label follows the latest
		// Constant.startAdress.
		String starAdress = Constant.startAdress;
		if (starAdress != "" || !starAdress.equals("")) {
			tv_cityStart.setText(Constant.startAdress);
		}
	}

	/**
	 * Posts the category type. On status 200 the body is parsed into RoadKindsMsg, and kinds and a
	 * new adapter replace the old list. A parse error or a failed request shows the network
	 * message and leaves the old list in place. A non-200 success does nothing.
	 */
	private void getPath(int type) {
		String urlString = "http://www.shuttle-service.example:8080/ShuttleBus/RoadKindsAction!roadKindsList.action?";
		RequestParams params = new RequestParams();
		params.put("type", type);
		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String response) {
				if (statusCode == 200) {
					RoadKindsMsg kindsMsg;
					try {
						kindsMsg = DemoApplication.gson.fromJson(response,
								RoadKindsMsg.class);
						kinds = kindsMsg.getMsg();
						adapter = new RoadListAdapter(RelaxationActivity.this,
								kinds);
						lv_Path.setAdapter(adapter);
					} catch (Exception e) {
						e.printStackTrace();
						Tools.showMsg(RelaxationActivity.this, "网络不通，请查看您的网络环境再充重试！");
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Tools.showMsg(RelaxationActivity.this, "网络不通，请查看您的网络环境再充重试！");

			}
		});

	}

	OnItemClickListener clickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

		}
	};

	OnItemSelectedListener selectedListener = new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Gallery positions cycle through three vehicle ids: remainder 0 gives 2, 1 gives 3, 2
			// gives 1; e.g. position 301 gives remainder 1, so checkCar is 3.
			if (position % 3 == 0) {
				checkCar = 2;
			} else if (position % 3 == 1) {
				checkCar = 3;
			} else if (position % 3 == 2) {
				checkCar = 1;
			}
			Log.i("dddddddd", checkCar + "");
			// Tells the adapter which item to show as selected.
			imgAdapter.setSelectItem(position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	};

	/**
	 * 一站式叫车
	 * 
	 * @param carInfo
	 * @param distance
	 *            里程
	 * @param carType
	 *            车型
	 * @param tripWay
	 *            运输方式
	 * @param carNumber
	 *            用车数量
	 * @param carDay
	 *            包车天数
	 * @param tripCar
	 *            班车种类
	 * @param tripCarPrice
	 *            班车价格
	 * @param tripRoude
	 *            班车路线
	 * @param tripWeek
	 *            周结班车
	 * @param tripMonth
	 *            月结班车
	 * @param tripYear
	 *            年结班车
	 */

	private void CallBus(OneKeyCarInfo carInfo, final int distance,
			final int carType, final int tripWay, final int carNumber,
			final int carDay, final int tripCar, String tripCarPrice,
			final int tripLine, final int tripRoude, String tripWeek,
			String tripMonth, String tripYear, String startAddress,
			String endAddress, double elongitude, double elatitude,
			String tripPeople) {
		// The progress dialog stays up until a response, a parse error or a failure closes it.
		Tools.showProgressDialog(RelaxationActivity.this, "集约畅行，低碳环保");
		String urlString = "http://www.shuttle-service.example:8080/ShuttleBus/OrdersAction!oneKeyCar.action?";
		RequestParams params = new RequestParams();
		// The user id and tag are read from stored preferences through SPUtil.
		params.put("id", SPUtil.GetUserInfo(this));
		params.put("tagId", SPUtil.GetUserTagId(this));
		params.put("tripStatus", carType);
		params.put("tripWay", tripWay);
		params.put("tripPeople", tripPeople);
		params.put("triptime", carInfo.getTripTime());
		// 开始地址;
		params.put("startAdress", startAddress);
		params.put("slongitude", Constant.slongitude);
		params.put("slatitude", Constant.slatitude);
		params.put("endAdress", endAddress);
		params.put("elongitude", latitude);
		params.put("elatitude", longitude);
		params.put("tripPrice", carInfo.getTripPrice());
		// 车型
		params.put("carkId", checkCar);
		// 数量
		params.put("tripNumber", carNumber);
		// 日租
		params.put("tripDay", carDay);
		// 里程
		params.put("tripmileage", distance);
		// 班车种类
		params.put("tripCar", tripCar);
		// 班车价格
		params.put("tripCarprice", tripCarPrice);
		// 班车线路
		params.put("tripLine", tripLine);
		params.put("tripRoute", tripRoude);
		params.put("tripWeek", tripWeek);
		params.put("tripMonth", tripMonth);
		params.put("tripYear", tripYear);

		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String response) {
				try {
					if (statusCode == 200) {
						FlagInfo info = DemoApplication.gson.fromJson(response,
								FlagInfo.class);
						String flag = info.getFlag();
						String ordeId = info.getOrdeId();
						String tripPeople = info.getTripPeople();
						String tripMileage = info.getTripMileage();
						// An empty mileage string counts as 0 so parseDouble is not called on it.
						double miles = tripMileage.equals("") ? 0
								: Double.parseDouble(tripMileage);
						// Flag "1" opens the driver selection screen with the order data. "-2"
						// calls Tools.ExitLogin. "-1" and any other value only close the progress
						// dialog.
						if ("1".equals(flag)) {
							Intent intent = new Intent(RelaxationActivity.this,
									AnnotationClassUtil
											.get(SelectDriverActivity.class));
							intent.putExtra("ordeId", ordeId);
							intent.putExtra("tripPeople", tripPeople);
							// For trip way 0 the server's mileage is passed unchanged. Otherwise
							// the cast applies before the multiply, e.g. "12.7" becomes 12 and
							// then "24".
							intent.putExtra(
									"tripMileage",
									carInfo.getTripWay() == 0 ? tripMileage
											: (String.valueOf((int) miles * 2)));
							intent.putExtra("tripTime", carInfo.getTripTime());
							intent.putExtra("isVip", false);
							intent.putExtra("tripNumber", carNumber);
							startActivity(intent);
						} else if ("-1".equals(flag)) {
						} else if ("-2".equals(flag)) {
							Tools.ExitLogin(RelaxationActivity.this);
						}
						Tools.closeProgressDialog();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Tools.closeProgressDialog();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Tools.closeProgressDialog();
			}
		});

	}

}
