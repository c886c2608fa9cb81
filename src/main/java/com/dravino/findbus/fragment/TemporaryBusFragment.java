/*
 * Drives the temporary-ride form. It creates a static OneKeyCarInfo, fills a spinner with week,
 * month and year units and a list of six vehicle size options, and records each choice as the user
 * makes it. A vehicle tap stores the list position as the car, the cycle text goes into carInfo,
 * and the spinner writes its unit into Constant.periodUnit. Start and destination are picked in
 * another activity and copied back from the shared Constant addresses in onResume, and the price
 * link opens a dialog.
 */
package com.dravino.findbus.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dravino.findbus.R;
import com.dravino.findbus.adapter.FreedListAdapter;
import com.dravino.findbus.checkbaidumap.LocationDemo;
import com.dravino.findbus.entity.OneKeyCarInfo;
import com.dravino.findbus.util.Constant;
import com.dravino.findbus.util.Tools;
import com.dravino.findbus.widget.CheckEightMyDialog;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 临时搭车
 */

@EFragment(value = R.layout.fragment_temporarybus)
public class TemporaryBusFragment extends Fragment {

	/** 当前页面实例 **/
	private static TemporaryBusFragment instance = null;

	private CheckEightMyDialog dialog;
	/** 选择时间 **/
	@ViewById protected LinearLayout ll_cityTime; 
	@ViewById protected LinearLayout ll_cityEnd;
	@ViewById protected LinearLayout ll_cityStart;
	@ViewById protected TextView tv_cityTime;
	@ViewById protected EditText et_zhouqi;
	@ViewById protected Spinner sp;//周月年
	@ViewById protected ListView lv_FeedPath;//车型列表
	@ViewById protected ImageView iv_addDay;
	@ViewById protected ImageView iv_subtractDay;
	@ViewById protected TextView tv_CityDay;
	@ViewById protected TextView tv_cityEnd;
	@ViewById protected TextView tv_cityStart;
	@ViewById protected TextView tv_checkPrice;
	@ViewById protected CheckBox cb_chekcSale;
	/** 星期显示 **/
	@ViewById protected TextView tv_weekday;
	/** 输入法控制 **/
	private InputMethodManager manager;
	private List<String> data_list;
	private ArrayAdapter<String> arr_adapter;
	private FreedListAdapter adapter;
	private ArrayList<String> groups;
	private ArrayList<String> People;
	private ArrayList<String> monery;
	/** 显示地址集合 **/
	private ArrayList<String> showAddress;
	/** 车辆信息对象 **/
	public static OneKeyCarInfo carInfo;

	public static TemporaryBusFragment getInstance() {
		return new TemporaryBusFragment_();
	}
	@AfterViews
	protected void initView() {

		carInfo = new OneKeyCarInfo();
		// -1 stands until a vehicle is tapped, after which it holds an index from 0 to 5.
		carInfo.setTripCar(-1);

		manager = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);

		//车型选择监听
		lv_FeedPath.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			   // The position is stored as is, so it only has meaning against the order of groups
			   // built at the end of initView.
			   carInfo.setTripCar(position);
			}
		});
		//下拉选择框：周、月、年
		data_list = new ArrayList<String>();
		// This order fixes the ids the listener compares: 0 for 周, 1 for 月, 2 for 年.
		data_list.add("周");
		data_list.add("月");
		data_list.add("年");

		//       创建ArrayAdapter对象
		arr_adapter= new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, data_list);
		arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		//		加载适配器
		sp.setAdapter(arr_adapter);
		//选择改变监听
		selectChageLinsten();

		//周期输入监听
		et_zhouqi.addTextChangedListener(new TextWatcher() {
            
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
           	 String zhouqi=et_zhouqi.getText().toString();
           	 // The cycle count is stored through setTripPeople.
           	 carInfo.setTripPeople(zhouqi);
            }
   });

		//适配器
		groups = new ArrayList<String>();
		// Six entries at positions 0 to 5. Inserting or reordering entries changes which vehicle a
		// stored index refers to.
		groups.add("13-19座 ");
		groups.add("20-29座 ");
		groups.add("30-39座 ");
		groups.add("40-51座");
		groups.add("53-60座 ");
		groups.add("10-28座  豪华考斯特 ");
		adapter = new FreedListAdapter(getActivity(), groups);
		lv_FeedPath.setAdapter(adapter);

	}

	/**
	 * 下拉框选择监听
	 */
	public void selectChageLinsten() {
		sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
             public void onItemSelected(AdapterView<?> parent, View view,int position, long id) 
            {
                  Log.i("TAG", "选中了:"+sp.getSelectedItem().toString());
                  Log.i("TAG", "选中了:"+sp.getSelectedItemId());
                  // ArrayAdapter reports an item's position as its id, so picking the second entry
                  // gives id 1 and sets the unit to 月. Any other id leaves the unit unchanged.
                  if (sp.getSelectedItemId()==0) {
                	  Constant.periodUnit ="周";
				} else if (sp.getSelectedItemId()==1) {
					Constant.periodUnit ="月";
				}else if (sp.getSelectedItemId()==2) {
					Constant.periodUnit ="年";
				}
            }
            @Override
             public void onNothingSelected(AdapterView<?> parent) {
            	 
             }
		});
	}

	/**
	 * 查看价格弹出框
	 */
	@Click
	protected void tv_checkPrice() {
		Dialog();
	}

	/**
	 *弹出对话框
	 */
	private void Dialog() {
		dialog = new CheckEightMyDialog(getActivity(),R.style.MyDialogStyleTop);
		dialog.show();
		// Unlike the route description dialog, touches outside do not close this one.
		dialog.setCanceledOnTouchOutside(false);
	}

	/**Click 选择时间 */
	@Click
	protected void ll_cityTime() {
		Tools.GainDate(getActivity(),carInfo,tv_cityTime);
	}

	/** 选择出发地 */
	@Click
	protected void ll_cityStart() {
		Intent intent = new Intent(getActivity(), LocationDemo.class);
		// Start uses TYPE 1, as RelaxationFragment does, and the destination handler below uses 2.
		intent.putExtra("TYPE", 1);
		startActivity(intent);
	}

	/** 选择目的地 */
	@Click
	protected void ll_cityEnd() {
		Intent intent = new Intent(getActivity(), LocationDemo.class);
		intent.putExtra("TYPE", 2);
		startActivity(intent);
	}

	@Override
	public void onResume() {
		// Both labels are refreshed when the user returns from the activity that ll_cityStart or
		// ll_cityEnd opens. Constant.startAdress is the same static value RelaxationFragment
		// reads, so a start chosen on either screen shows on both. Null or empty values keep the
		// current text.
		super.onResume();
		String start = Constant.startAdress;
		String end = Constant.endAdress;
		if (start != null && !start.equals("")) {
			tv_cityStart.setText(Constant.startAdress);
		}
		if (end != null && !end.equals("")) {
			tv_cityEnd.setText(Constant.endAdress);
		}
	}
}
