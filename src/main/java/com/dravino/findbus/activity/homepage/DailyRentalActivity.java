/*
 * Books a daily-rental trip from four tab pages: a radio-button strip and a pager of four
 * fragments stay in step, and the checked tab index becomes carType, which picks the form to
 * check. A gallery's selected position sets checkCar. The confirm button reads the chosen
 * fragment's static info object, stops at the first missing field with a message, and otherwise
 * posts an order through OneDayOrders. A reply flag of "1" clears the stored destination and opens
 * SelectDriverActivity with the order data. The tab buttons must exist before the radio listener,
 * the pager and the initial selection are set up, which initView arranges.
 */
package com.dravino.findbus.activity.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dravino.findbus.DemoApplication;
import com.dravino.findbus.R;
import com.dravino.findbus.adapter.ImageAdapter;
import com.dravino.findbus.entity.FlagInfo;
import com.dravino.findbus.entity.OneKeyCarInfo;
import com.dravino.findbus.fragment.CityOneDayFragment;
import com.dravino.findbus.fragment.EightHoursOneHundredFragment;
import com.dravino.findbus.fragment.GreatWallOneDayFragment;
import com.dravino.findbus.fragment.WeddingDailyFragment;
import com.dravino.findbus.util.AnnotationClassUtil;
import com.dravino.findbus.util.Constant;
import com.dravino.findbus.util.HttpUtil;
import com.dravino.findbus.util.SPUtil;
import com.dravino.findbus.util.Tools;
import com.dravino.findbus.widget.MyHomeViewPager;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;

@EActivity(R.layout.dailyrental)
public class DailyRentalActivity extends FragmentActivity {

	/**
	 * Filled from the display metrics in initView and passed to ImageAdapter for sizing its
	 * images.
	 */
	static int screenWidth;
	static int screenHeight;

	@ViewById
	HorizontalScrollView mHsv;
	@ViewById
	RadioGroup rg_nav_content;
	@ViewById
	ImageView iv_nav_indicator;
	@ViewById
	Button btn_confirmCar;
	@ViewById
	ImageButton ibtn_back;
	@ViewById
	TextView tv_title;
	@ViewById
	MyHomeViewPager mViewPager;
	DisplayMetrics dm, screenMetrics;

	/**
	 * Public static so the static nested adapter can read its length in getCount.
	 */
	public static String[] tabTitle;
	public static String[] gstoneName;
	private TabFragmentPagerAdapter mAdapter;
	/**
	 * Index of the checked tab, which is also the pager page; btn_confirmCar switches on it. It is
	 * set to 2 during setup by the initial click in setListener.
	 */
	private int carType = 0;
	/**
	 * Value sent as carkId; updated from the gallery position, and the default 2 matches what a
	 * position divisible by 3 gives.
	 */
	private int checkCar = 2;
	private LayoutInflater mInflater;
	private int indicatorWidth;
	/**
	 * Left edge the indicator last moved to, used as the start of the next slide animation.
	 */
	private int currentIndicatorLeft = 0;
	private ImageAdapter imgAdapter = null;
	private Gallery gallery = null;

	@AfterViews
	protected void initView() {
		tabTitle = this.getResources().getStringArray(R.array.adaytrip);

		dm = getResources().getDisplayMetrics();
		// Four tabs share the screen width; on a 1080 px wide screen each tab and the indicator
		// are 270 px wide.
		indicatorWidth = dm.widthPixels / 4;
		ViewGroup.LayoutParams cursor_Params = iv_nav_indicator.getLayoutParams();
		cursor_Params.width = indicatorWidth;
		iv_nav_indicator.setLayoutParams(cursor_Params);

		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// init navigation hsv
		initNavigationHSV();

		((RadioButton) this.findViewById(0)).setChecked(true);

		mAdapter = new TabFragmentPagerAdapter(this.getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
		tv_title.setText(tabTitle[0]);

		setListener();

		gallery = (Gallery) findViewById(R.id.gallery);

		screenMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		imgAdapter = new ImageAdapter(this, screenWidth, screenHeight);
		gallery.setAdapter(imgAdapter);

		// Starts the gallery at imgs.length * 100; with 3 images that is 300, and 300 % 3 == 0
		// gives checkCar 2.
		gallery.setSelection(imgAdapter.imgs.length * 100);

		gallery.setOnItemClickListener(clickListener);
		gallery.setOnItemSelectedListener(selectedListener);

		gallery.setSpacing(15);
	}

	/**
	 * 
	 *返回
	 */
	@Click
	protected void ibtn_back() {
		finish();
	}

	/**
	 * 
	 *确认叫车
	 */
	@Click
	protected void btn_confirmCar() {
		// Case numbers follow the adapter's fragment order. Each branch checks fields in order and
		// sends a fixed tripStatus from 15 to 18 with tripCar 0. Cases 2 and 3 send an empty
		// people count and test the car price only for null.
		switch (carType) {

		case 0:
			if (CityOneDayFragment.carInfo.getTripPeople() == null||CityOneDayFragment.carInfo.getTripPeople().equals("") ) {
				Tools.showMsg(this, "请输入人数");
			} else if (CityOneDayFragment.carInfo.getTripTime() == null||CityOneDayFragment.carInfo.getTripTime().equals("")) {
				Tools.showMsg(this, "请选择用车时间");
			}else if(CityOneDayFragment.carInfo.getTripRoude()==0){
				Tools.showMsg(this, "请选择游玩路线");
			} else {
				OneDayOrders(CityOneDayFragment.carInfo, 15,CityOneDayFragment.carInfo.getTripPeople(), 0,
						CityOneDayFragment.carInfo.getTripCarprice(),CityOneDayFragment.carInfo.getTripLine(),CityOneDayFragment.carInfo.getTripRoude());
			}

			break;
		case 1:
			if (GreatWallOneDayFragment.greatInfo.getTripPeople() == null||GreatWallOneDayFragment.greatInfo.getTripPeople().equals("") ) {
				Tools.showMsg(this, "请输入人数");
			} else if (GreatWallOneDayFragment.greatInfo.getTripTime() == null||GreatWallOneDayFragment.greatInfo.getTripTime().equals("")) {
				Tools.showMsg(this, "请选择用车时间");
			}else if(GreatWallOneDayFragment.greatInfo.getTripRoude()==0){
				Tools.showMsg(this, "请选择游玩路线");
			} else {
				OneDayOrders(GreatWallOneDayFragment.greatInfo, 16,GreatWallOneDayFragment.greatInfo.getTripPeople(), 0,
						GreatWallOneDayFragment.greatInfo.getTripCarprice(),GreatWallOneDayFragment.greatInfo.getTripLine()
						,GreatWallOneDayFragment.greatInfo.getTripRoude());
			}
			break;
		case 2:
			if (EightHoursOneHundredFragment.carInfo.getTripTime() == null||EightHoursOneHundredFragment.carInfo.getTripTime().equals("")) {
				Tools.showMsg(this, "请选择用车时间");
			} else if (EightHoursOneHundredFragment.carInfo
					.getTripCarprice() == null) {
				Tools.showMsg(this, "请选择用车类型");
			} else {
				OneDayOrders(EightHoursOneHundredFragment.carInfo, 17, "", 0,
						EightHoursOneHundredFragment.carInfo.getTripCarprice(),
						EightHoursOneHundredFragment.carInfo.getTripLine(),
						EightHoursOneHundredFragment.carInfo.getTripRoude());
			}
			break;
		case 3:
			if (WeddingDailyFragment.carInfo.getTripTime() == null||WeddingDailyFragment.carInfo.getTripTime().equals("")) {
				Tools.showMsg(this, "请选择用车时间");
			} else if (WeddingDailyFragment.carInfo.getTripCarprice() == null) {
				Tools.showMsg(this, "请选择用车类型");
			} else {
				OneDayOrders(WeddingDailyFragment.carInfo, 18, "", 0,
						WeddingDailyFragment.carInfo.getTripCarprice(),
						WeddingDailyFragment.carInfo.getTripLine(),
						WeddingDailyFragment.carInfo.getTripRoude());
			}

			break;

		default:
			break;
		}
	}

	private void setListener() {
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Swiping clicks the matching radio button so the tab strip follows the pager. The
				// radio listener then calls setCurrentItem on the page already shown.
				if (rg_nav_content != null
						&& rg_nav_content.getChildCount() > position) {
					((RadioButton) rg_nav_content.getChildAt(position))
							.performClick();
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		// ViewPager raises limits below 1 to 1, so the pages next to the current one stay created.
		mViewPager.setOffscreenPageLimit(0);

		rg_nav_content
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// checkedId doubles as the child index because ids equal indices; an id
						// outside the children, such as -1 after a cleared check, gives null and
						// does nothing.
						if (rg_nav_content.getChildAt(checkedId) != null) {
							// Slides from the last stored left edge to the new button's left edge.
							// fillAfter keeps the indicator there, and the stored edge is updated
							// below so the next slide starts from it.
							TranslateAnimation animation = new TranslateAnimation(
									currentIndicatorLeft,
									((RadioButton) rg_nav_content
											.getChildAt(checkedId)).getLeft(),
									0f, 0f);
							animation.setInterpolator(new LinearInterpolator());
							animation.setDuration(100);
							animation.setFillAfter(true);

							iv_nav_indicator.startAnimation(animation);
							carType = checkedId;
							tv_title.setText(tabTitle[checkedId]);
							mViewPager.setCurrentItem(checkedId);
							currentIndicatorLeft = ((RadioButton) rg_nav_content
									.getChildAt(checkedId)).getLeft();
							// Scrolls so the third tab's slot shows the checked tab. With 270 px
							// tabs, checking tab 3 gives 810 - 540 = 270. Tabs 0 and 1 give a
							// negative target, which the scroll view clamps to 0. At least three
							// tabs must exist.
							mHsv.smoothScrollTo(
									(checkedId > 1 ? ((RadioButton) rg_nav_content
											.getChildAt(checkedId)).getLeft()
											: 0)
											- ((RadioButton) rg_nav_content
													.getChildAt(2)).getLeft(),
									0);
						}
					}
				});

		((RadioButton) rg_nav_content.getChildAt(2)).performClick();

		// Places the indicator under the third tab directly at (1080 / 4) * 2 = 540 px. This is a
		// zero-length move held by fillAfter, so it does not depend on button positions from
		// layout.
		TranslateAnimation animation = new TranslateAnimation(
				(dm.widthPixels / 4) * 2, (dm.widthPixels / 4) * 2, 0f, 0f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(100);
		animation.setFillAfter(true);

		iv_nav_indicator.startAnimation(animation);
	}

	private void initNavigationHSV() {
		rg_nav_content.removeAllViews();

		// One button per title, each with id equal to its index and a fixed width of
		// indicatorWidth.
		for (int i = 0; i < tabTitle.length; i++) {
			RadioButton rb = (RadioButton) mInflater.inflate(
					R.layout.nav_radiogroup_item, null);
			rb.setId(i);
			rb.setText(tabTitle[i]);
			tv_title.setText(tabTitle[i]);
			LinearLayout.LayoutParams lp = null;

			lp = new LinearLayout.LayoutParams(indicatorWidth,
					LinearLayout.LayoutParams.MATCH_PARENT);

			rb.setPadding(0, 0, 0, 0);
			rb.setLayoutParams(lp);
			rg_nav_content.addView(rb);
		}
	}

	/**
	 * Sends the user id and tag, the address data held in Constant, the gallery's checkCar and the
	 * form values. The progress dialog is closed after the reply is handled, when parsing throws,
	 * and on failure.
	 */
	private void OneDayOrders(OneKeyCarInfo carInfo, int carType,
			String people, int tripCar, String tripCarPrice,int tripLine,int tripRoude) {
		Tools.showProgressDialog(this, "集约畅行，低碳环保");
		String urlString = "http://www.findbus.example:8080/ShuttleBus/OrdersAction!oneDayOrders.action?";
		RequestParams params = new RequestParams();
		params.put("id", SPUtil.GetUserInfo(this));
		params.put("tagId", SPUtil.GetUserTagId(this));
		params.put("tripStatus", carType);
		params.put("tripPeople", people);
		params.put("triptime", carInfo.getTripTime());
		params.put("startAdress", Constant.startAdressName);
		params.put("slongitude", Constant.slongitude);
		params.put("slatitude", Constant.slatitude);
		params.put("endAdress", Constant.endAdressName);
		params.put("tripPrice", carInfo.getTripPrice());
		params.put("carkId", checkCar);
		params.put("tripCar", tripCar);
		params.put("tripCarprice", tripCarPrice);
		params.put("tripLine", tripLine);
		params.put("tripRoute", tripRoude);
		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int code, Header[] arg1, String responseString) {
				try {
					if (code == 200) {
						FlagInfo info = DemoApplication.gson.fromJson(
								responseString, FlagInfo.class);
						String flag = info.getFlag();
						String ordeId = info.getOrdeId();
						String tripPeople = info.getTripPeople();
						String tripMileage = info.getTripMileage();
						// "1" means the order was created. "-2" triggers Tools.ExitLogin. Any
						// other flag only closes the dialog.
						if ("1".equals(flag)) {
							// Resets the destination kept in Constant before the driver screen
							// opens.
							Constant.endAdressName = "";
							Constant.elongitude = 0.0;
							Constant.elatitude = 0.0;
							Intent intent = new Intent(DailyRentalActivity.this,
									AnnotationClassUtil.get(SelectDriverActivity.class));
							intent.putExtra("ordeId", ordeId);
							intent.putExtra("tripPeople", tripPeople);
							intent.putExtra("tripMileage", tripMileage);
							intent.putExtra("tripTime", carInfo.getTripTime());
							intent.putExtra("isVip", false);
							startActivity(intent);
						} else if ("-2".equals(flag)) {
							Tools.ExitLogin(DailyRentalActivity.this);
						}
						Tools.closeProgressDialog();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Tools.closeProgressDialog();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
				Tools.closeProgressDialog();
			}
		});
	}

	/**
	 * 
	 * ViewPager 适配器
	 * 
	 */
	public static class TabFragmentPagerAdapter extends FragmentPagerAdapter {

		/**
		 * One Bundle instance is set as the arguments of all four fragments.
		 */
		Bundle fee_bundle = new Bundle();

		private List<Fragment> fragmentlist = new ArrayList<Fragment>();

		public TabFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
			initialzeFragments(fee_bundle);
		}

		private void initialzeFragments(Bundle fee_bundle) {
			Fragment cityOneDayFragment = CityOneDayFragment.getInstance();
			cityOneDayFragment.setArguments(fee_bundle);
			fragmentlist.add(cityOneDayFragment);

			Fragment greatWallOneDayFragment = GreatWallOneDayFragment.getInstance();
			greatWallOneDayFragment.setArguments(fee_bundle);
			fragmentlist.add(greatWallOneDayFragment);

			Fragment eightHoursFragment = EightHoursOneHundredFragment.getInstance();
			eightHoursFragment.setArguments(fee_bundle);
			fragmentlist.add(eightHoursFragment);

			Fragment weddingDailyFragment = WeddingDailyFragment.getInstance();
			weddingDailyFragment.setArguments(fee_bundle);
			fragmentlist.add(weddingDailyFragment);

		}

		@Override
		public Fragment getItem(int position) {
			Fragment ft = null;

			switch (position) {

			case 0:
				ft = fragmentlist.get(0);
				break;
			case 1:
				ft = fragmentlist.get(1);
				break;
			case 2:
				ft = fragmentlist.get(2);
				break;
			case 3:
				ft = fragmentlist.get(3);
				break;

			}
			return ft;
		}

		@Override
		public int getCount() {
			// The page count tracks the number of tab titles instead of the fragment list.
			return tabTitle.length;
		}

	}

	/**
	 * 图片点击事件
	 */
	AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

		}

	};

	/**
	 * 
	 * 选择项变化
	 * 
	 */
	AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {

			// Maps the position in a cycle of three: remainder 0 gives 2, remainder 1 gives 1,
			// remainder 2 gives 3. Position 301 leaves 1, so checkCar becomes 1.
			if (position % 3 == 0) {
				checkCar = 2;
			} else if (position % 3 == 1) {
				checkCar = 1;
			} else if (position % 3 == 2) {
				checkCar = 3;
			}

			// Passes the position to the adapter, which the gallery uses when it draws its images.
			imgAdapter.setSelectItem(position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	};

}
