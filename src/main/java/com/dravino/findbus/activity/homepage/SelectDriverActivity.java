/*
 * Shows the drivers who answer a bus order, lets the rider tick some of them and submits the
 * merged order. On start it posts the order to a VIP or non-VIP push endpoint, chosen by the isVip
 * extra. Each driver reply then arrives through onNewIntent, is fetched and appended to
 * mDataArrays, while the car-type controls replace the whole list from the server. Row taps update
 * the tick count num and, for non-VIP orders, the seats still needed. Submitting sums the ticked
 * prices in myPrice, posts them through ordersMerge and opens the matching payment screen; a
 * one-second timer closes the screen when its progress bar reaches 1200.
 */
package com.dravino.findbus.activity.homepage;

import android.content.Intent;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.dravino.findbus.BaseActivity;
import com.dravino.findbus.DemoApplication;
import com.dravino.findbus.R;
import com.dravino.findbus.adapter.SelectDriverAdapter;
import com.dravino.findbus.entity.ChatMsgEntity;
import com.dravino.findbus.entity.DriverInfo;
import com.dravino.findbus.entity.DriverInfoMsg;
import com.dravino.findbus.entity.FlagInfo;
import com.dravino.findbus.util.AnnotationClassUtil;
import com.dravino.findbus.util.Constant;
import com.dravino.findbus.util.HttpUtil;
import com.dravino.findbus.util.LogUtil;
import com.dravino.findbus.util.SPUtil;
import com.dravino.findbus.util.Tools;
import com.dravino.findbus.widget.CheckCarDialog;
import com.dravino.findbus.widget.NumberProgressBar;
import com.dravino.findbus.widget.OnProgressBarListener;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;

/**
 * 选择司机
 *
 */
@EActivity(R.layout.activity_selectdriver)
public class SelectDriverActivity extends BaseActivity implements
		OnProgressBarListener {

	// 当前实例
	public static SelectDriverActivity driverActivity = null;
	// 返回
	@ViewById
	protected ImageButton ibtn_back;
	// 标题
	@ViewById
	protected TextView tv_title;
	// 列表
	@ViewById
	protected ListView lv_driver;
	/**
	 * Rows shown in the list. Index i here is the same key i in SelectDriverAdapter's selection
	 * map, which myPrice relies on when it reads each ticked row's id and price.
	 */
	private List<ChatMsgEntity> mDataArrays = new ArrayList<ChatMsgEntity>();
	/**
	 * Per-row flags built in onNewIntent, true where that row's id equals the incoming saleId.
	 */
	private boolean[] sameDriver;
	private String id, ordeId;
	private Timer timer;
	@ViewById
	protected Button btn_submit;// 确认下单
	@ViewById
	protected LinearLayout layout_show_carType, layout_show_gov_Car, layout_orders;// 临时改车辆类型
	private SelectDriverAdapter adapter;
	@ViewById
	protected CheckBox rb_select_type;
	@ViewById
	protected TextView tv_Distance, tv_allneed_seat, tv_nowneed_seat;
	private String tripPeople = "", busMoney, tripMileage, tripTime;// 旅游人数
	private int num = 0, summer = 0; // 判断是否选择司机的标记,summer是否是旺季
	ArrayList<String> saleIdList;// 业务员的ID的集合。
	/**
	 * Count of ticked drivers found by myPrice and sent to the server as sijiCount.
	 */
	private int busNumber = 0;
	private boolean vip = false;
	/**
	 * Sum of the ticked drivers' prices, rebuilt from zero on each submit.
	 */
	private double money = 0;
	private int carNumber;// 所选的车辆数量。

	/**
	 * chosenSeat and tripHaohua are set by the car-type dialog and sent only when CheckSalesman's
	 * flag is not 0. seat holds the count parsed from the last tapped row, and needseat is the
	 * running number of seats still uncovered.
	 */
	private int seat, chosenSeat, tripHaohua, needseat;
	private String need;

	private ArrayList<String> moneryList;

	@AfterViews
	protected void initView() {
		driverActivity = this;
		tv_title.setText("选择司机");
		ibtn_back.setVisibility(View.VISIBLE);

		Intent intent = getIntent();
		vip = intent.getBooleanExtra("isVip", false);// 是否是vip订单
		ordeId = intent.getStringExtra("ordeId");// 获取订单的id

		if (vip) {
			layout_orders.setVisibility(View.INVISIBLE);// 隐藏选择车辆类型
			ISVipPush("http://www.service-host.example:8080/ShuttleBus/OrdersAction!vipPush.action?",
					vip);
		} else {
			// Only non-VIP orders carry trip details; tripNumber defaults to 1 car, which picks
			// the seat formula used on row taps.
			summer = intent.getIntExtra("summer", 0);
			layout_orders.setVisibility(View.VISIBLE);// 显示选择车辆类型
			tripPeople = intent.getStringExtra("tripPeople");
			tripMileage = intent.getStringExtra("tripMileage");
			tripTime = intent.getStringExtra("tripTime");
			carNumber = intent.getIntExtra("tripNumber", 1);
			tv_allneed_seat.setText(tripPeople == null ? "0" : tripPeople);
			tv_Distance.setText(tripMileage == null ? "0" : tripMileage);
			need = tv_allneed_seat.getText().toString();
			// An empty seat label counts as zero needed seats; any other text must parse as a
			// whole number.
			if (need.equals("") || need == null || need == "") {
				needseat = 0;
			} else {
				needseat = Integer.parseInt(tv_allneed_seat.getText()
						.toString().trim());
			}
			tv_nowneed_seat.setText(need);

			ISVipPush("http://www.service-host.example:8080/ShuttleBus/OrdersAction!noVipPush.action?",
					vip);
		}

		lv_driver.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SelectDriverAdapter.viewHolder holder = (SelectDriverAdapter.viewHolder) view
						.getTag();
				// The box is toggled first, so isChecked below already shows the new state, and
				// the map write keeps the adapter's position-keyed selection in step with it.
				holder.checkBox1.toggle();
				SelectDriverAdapter.getIsSelected().put(position,
						holder.checkBox1.isChecked());
				String seatText = holder.tv_seat.getText().toString()
						.trim();
				// A label such as "19座" splits to "19". If the part before 座 is not a number, seat
				// becomes 0 and needseat moves only by the per-car offset.
				String[] seatParts = seatText.split("座");
				try {
					seat = Integer.parseInt(seatParts[0]);
				} catch (Exception e) {
					seat = 0;
					e.printStackTrace();
				}
				if (!vip) {
					if (holder.checkBox1.isChecked()) {
						num++;
						// With two cars requested, a ticked row covers seat minus 2 places,
						// otherwise seat minus 1. For example, needseat 30 and a 19-seat row give
						// 30 - 19 + 1 = 12 for one car. The field may go negative; only the label
						// is clamped to 0.
						if (carNumber == 2) {
							needseat = needseat - seat + 2;
							if (needseat < 0) {
								tv_nowneed_seat.setText("0");
							} else {
								tv_nowneed_seat.setText(needseat + "");
							}
							Log.i("tag", "选择后所需：" + needseat);
						} else {
							needseat = needseat - seat + 1;
							if (needseat < 0) {
								tv_nowneed_seat.setText("0");
							} else {
								tv_nowneed_seat.setText(needseat + "");
							}
							Log.i("tag", "选择后所需：" + needseat);
						}
					} else {
						// Unticking applies the same formula in reverse, so ticking and then
						// unticking one row restores needseat exactly; num never drops below zero.
						if (num > 0) {
							num--;
						}
						if (carNumber == 2) {
							needseat = needseat + seat - 2;
							if (needseat < 0) {
								tv_nowneed_seat.setText("0");
							} else {
								tv_nowneed_seat.setText(needseat + "");
							}
							Log.i("tag", "取消选择后所需：" + needseat);
						} else {
							needseat = needseat + seat - 1;
							if (needseat < 0) {
								tv_nowneed_seat.setText("0");
							} else {
								tv_nowneed_seat.setText(needseat + "");
							}
							Log.i("tag", "取消选择后所需：" + needseat);
						}
					}
				} else {
					// VIP orders track no seats, only how many rows are ticked.
					if (holder.checkBox1.isChecked()) {
						num++;
					} else {
						if (num > 0) {
							num--;
						}
					}
				}
			}
		});

		numberProgressBar = (NumberProgressBar) findViewById(R.id.numberbar1);
		numberProgressBar.setOnProgressBarListener(this);
		// Ticks run on the timer's own thread, so each one is passed to runOnUiThread before
		// touching the bar. The first comes after one second and then one per second, so progress
		// 1200 is about twenty minutes unless the bar is reset first.
		timer = new Timer();
		// 定义一个任务
		timer.schedule(new TimerTask() {
			public void run() {
				runOnUiThread(new Runnable() {
					public void run() {
						numberProgressBar.incrementProgressBy(1);
						if (numberProgressBar.getProgress() == 1200) {
							Tools.showMsg(SelectDriverActivity.this,
									"无司机接单,请重新下单");
							SelectDriverActivity.this.finish();
						}
					}
				});
			}
		}, 1000, 1000);
	}

	@Click
	protected void ibtn_back() {
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		boolean isExists = false;
		// saleId names the driver who answered. The loop marks every row with that id, and the
		// second loop reduces the marks to a single yes or no; with an empty list isExists stays
		// false.
		id = intent.getStringExtra("saleId");
		if (mDataArrays.size() != 0) {
			sameDriver = new boolean[mDataArrays.size()];
			for (int i = 0; i < mDataArrays.size(); i++) {
				isExists = id != null && id.equals(mDataArrays.get(i).getId());
				sameDriver[i] = isExists;
			}
			for (int i = 0; i < sameDriver.length; i++) {
				if (sameDriver[i]) {
					isExists = true;
					break;
				} else {
					isExists = false;
				}
			}
		}
		// Only a driver not yet listed is fetched. MONEY is stored in busMoney before the request,
		// and CheckSalesman captures it as this driver's price.
		if (!isExists) {
			busMoney = intent.getStringExtra("MONEY");
			if (id != null) {
				String urlString = "http://www.service-host.example:8080/ShuttleBus/SalesmanAction!ordersSiji.action?";
				CheckSalesman(0, 0, urlString, id, "0");
			}
		}
	}

	/*
	 * 切换车辆类型（政府单位）
	 */
	@Click
	protected void rb_select_type() {
		// A checked box asks for trip type 2, an unchecked one for 0; select "1" makes the reply
		// replace the whole list.
		String urlString = "http://www.service-host.example:8080/ShuttleBus/SalesmanAction!governmentCar.action?";
		Log.i("当前订单ID", ordeId + "");
		if (rb_select_type.isChecked()) {
			CheckSalesman(0, 2, urlString, ordeId, "1");
		} else {
			CheckSalesman(0, 0, urlString, ordeId, "1");
		}
	}

	/*
	 * 切换车辆类型（非政府单位）dialog
	 */
	@Click
	protected void layout_show_carType() {
		String urlString = "http://www.service-host.example:8080/ShuttleBus/SalesmanAction!xingCar.action?";
		Dialog(urlString);
	}

	@Click
	protected void btn_submit() {
		// Non-VIP orders also need a non-empty list, while VIP orders only need a positive tick
		// count.
		if (!vip) {
			if (num > 0 && mDataArrays.size() != 0) {
				myPrice();
			} else {
				Tools.showMsg(SelectDriverActivity.this, "请选择司机后再提交订单！");
			}
		} else {
			if (num > 0) {
				myPrice();
			} else {
				Tools.showMsg(SelectDriverActivity.this, "请选择司机后再提交订单！");
			}
		}
	}

	/**
	 * flag 0 sends id and tripType, and any other flag sends id with the dialog's chosenSeat and
	 * tripHaohua. select "0" reads one DriverInfo and appends it, and any other value reads a
	 * DriverInfoMsg and rebuilds the list. The list view gets a fresh adapter after each
	 * successful reply.
	 */
	private void CheckSalesman(final int flag, final int type,
			final String url, final String Id, final String select) {
		RequestParams params = new RequestParams();
		if (flag == 0) {
			params.put("id", Id);
			params.put("tripType", type);
		} else {
			params.put("id", Id);
			params.put("seat", chosenSeat);
			params.put("tripHaohua", tripHaohua);
		}
		// Captured at request time because a later onNewIntent may overwrite busMoney before this
		// reply arrives.
		final String price = busMoney;// 本次推送的报价
		HttpUtil.post(url, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				try {
					if (statusCode == 200) {
						Log.i("responseString", responseString);
						if (select.equals("0")) {
							DriverInfo info = DemoApplication.gson.fromJson(responseString,
									DriverInfo.class);
							ChatMsgEntity chatMsgEntity = new ChatMsgEntity();
							chatMsgEntity.setId(info.getId());
							chatMsgEntity.setHeadImg(info.getHeadImg());
							chatMsgEntity.setCarTrip(info.getCarTrip());
							chatMsgEntity.setTripAge(info.getTripAge());
							chatMsgEntity.setCarNo(info.getCarNo());
							chatMsgEntity.setLevel(info.getLevel());
							chatMsgEntity.setSeat(info.getSeat());
							chatMsgEntity.setMoney(price);
							mDataArrays.add(chatMsgEntity);
						} else {
							DriverInfoMsg infoMsg = DemoApplication.gson.fromJson(
									responseString, DriverInfoMsg.class);
							List<ChatMsgEntity> infos = infoMsg.getMsg();
							// When the reply holds drivers, the list is rebuilt and num and
							// needseat go back to their starting values. An empty reply clears the
							// list instead.
							if (infos.size() != 0 || !infos.isEmpty()) {
								mDataArrays = new ArrayList<ChatMsgEntity>();
								for (int i = 0; i < infos.size(); i++) {
									ChatMsgEntity chatMsgEntity = new ChatMsgEntity();
									chatMsgEntity.setId(infos.get(i).getId());
									chatMsgEntity.setHeadImg(infos.get(i)
											.getHeadImg());
									chatMsgEntity.setCarTrip(infos.get(i)
											.getCarTrip());
									chatMsgEntity.setTripAge(infos.get(i)
											.getTripAge());
									chatMsgEntity.setCarNo(infos.get(i)
											.getCarNo());
									chatMsgEntity
											.setLevel(infos.get(i).getLevel());
									chatMsgEntity.setSeat(infos.get(i)
											.getSeat());
									chatMsgEntity
											.setMoney(infos.get(i).getMoney());
									mDataArrays.add(chatMsgEntity);
								}
								num = 0;
								tv_nowneed_seat.setText(tv_allneed_seat.getText().toString().trim());//重新获取当前剩余所需座位
								try{
									needseat = Integer.parseInt(tv_allneed_seat.getText()
											.toString().trim());
								}catch(Exception e){
									e.printStackTrace();
								}
								
							} else {
								mDataArrays.clear();
							}
						}
						// 新司机接单时保留已勾选的司机（位置不变）
						HashMap<Integer, Boolean> ticked = select.equals("0") && adapter != null ? SelectDriverAdapter.getIsSelected() : null;
						adapter = new SelectDriverAdapter(
								SelectDriverActivity.this, mDataArrays, vip);
						if (ticked != null) {
							SelectDriverAdapter.getIsSelected().putAll(ticked);
						}
						lv_driver.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
				Tools.showMsg(SelectDriverActivity.this, "网络不通，请查看您的网络环境再充重试！");
			}

		});
	}

	/**
	 * 把车辆合并订单
	 * 
	 * @param orderId
	 *            订单ID
	 * @param sijiCount
	 *            司机数量
	 * */
	private void ordersMerge(String orderId, int sijiCount) {
		// Posts the order id, the summed price and the driver count. A reply flag of "1" opens the
		// VIP or non-VIP payment screen with the ticked ids and prices; "0" shows a failure
		// message, and any other flag does nothing.
		String urlString = "http://www.service-host.example:8080/ShuttleBus/OrdersAction!ordersMerge.action?";
		RequestParams params = new RequestParams();
		params.put("id", orderId);
		params.put("price", money);
		params.put("sijiCount", sijiCount);
		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				if (statusCode == 200) {
					try {
						Type type = new TypeToken<Map<String, String>>() {
						}.getType();
						Map<String, String> map = DemoApplication.gson.fromJson(responseString,
								type);
						if ("0".equals(map.get("flag"))) {
							Tools.showMsg(SelectDriverActivity.this, "失败！");
						} else if ("1".equals(map.get("flag"))) {
							Tools.showMsg(SelectDriverActivity.this, "预约成功！");
							
							if (vip) {
								Log.i("tag", "--当前司机ID--"+saleIdList);
								// The VIP screen gets no total or season, only the order id and
								// the two per-driver lists.
								Intent intent = new Intent(SelectDriverActivity.this,AnnotationClassUtil.get(VIPMergerPricePay.class));
								intent.putExtra("ordeId", ordeId);
								intent.putStringArrayListExtra("IdList", saleIdList);
								intent.putStringArrayListExtra("moneryList", moneryList);
								startActivity(intent);
							} else {
								Log.i("tag", "--当前司机ID--"+saleIdList);
								Intent intent = new Intent(SelectDriverActivity.this,AnnotationClassUtil.get(MergerPricePay.class));
								intent.putExtra("summer", summer);//旺季
								intent.putExtra("M", money);// 订单总费用
								intent.putExtra("ordeId", ordeId);
								intent.putStringArrayListExtra("IdList", saleIdList);
								intent.putStringArrayListExtra("moneryList", moneryList);
								startActivity(intent);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
				Tools.showMsg(SelectDriverActivity.this, "网络不通，请查看您的网络环境再充重试！");
			}
		});
	}

	/**
	 * Collects the ticked rows from the adapter's selection map and sends them on through
	 * ordersMerge.
	 */
	public void myPrice() {
		money = 0.0;
		Map<String, String> map = new HashMap<String, String>();
		HashMap<Integer, Boolean> selectDriver = SelectDriverAdapter
				.getIsSelected();

		moneryList = new ArrayList<String>();
		saleIdList = new ArrayList<String>();
		// Keys 0 to size-1 are read as row positions. For example, ticked rows priced "300" and
		// "450" give money 750.0, busNumber 2 and lists of two ids and two prices. A price that is
		// not a number throws NumberFormatException here.
		for (int i = 0; i < selectDriver.size(); i++) {
			if (selectDriver.get(i)) {
				saleIdList.add(mDataArrays.get(i).getId());
				moneryList.add(mDataArrays.get(i).getMoney());
				money += Double.parseDouble(mDataArrays.get(i).getMoney());
				Log.i("getMoney", mDataArrays.get(i).getMoney());
			}

		}
		busNumber = saleIdList.size();
		Log.i("mapll", busNumber + "====" + moneryList.size());
		selectDriver.get("");
		ordersMerge(ordeId, busNumber);
	}

	/*
	 * 切换车辆类型（非政府单位）dialog
	 */
	private CheckCarDialog carDialog;

	/**
	 * Each option sets a seat count and a luxury flag, and any click then requests a new driver
	 * list. An unknown view id leaves the previous values and still sends the request.
	 */
	private void Dialog(final String url) {
		carDialog = new CheckCarDialog(this, R.style.MyDialogStyleTop,
				new CheckCarDialog.MyDialogListener() {
					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.layout_car:
							chosenSeat = 0;
							tripHaohua = 0;
							break;
						case R.id.layout_car1:
							chosenSeat = 19;
							tripHaohua = 0;
							break;
						case R.id.layout_car2:
							chosenSeat = 29;
							tripHaohua = 0;
							break;
						case R.id.layout_car3:
							chosenSeat = 39;
							tripHaohua = 0;
							break;
						case R.id.layout_car4:
							chosenSeat = 51;
							tripHaohua = 0;
							break;
						case R.id.layout_car5:
							chosenSeat = 60;
							tripHaohua = 0;
							break;
						case R.id.layout_car6:
							chosenSeat = 28;
							tripHaohua = 1;
							break;
						default:
							break;
						}
						Log.i("当前订单ID------BBBB", ordeId + "");
						CheckSalesman(1, 0, url, ordeId, "1");
						carDialog.cancel();
					}
				});
		carDialog.show();
		// Touching outside does not dismiss the dialog, so only choosing an option closes it.
		carDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the per-second task, which would otherwise keep posting updates to a finished
		// activity.
		timer.cancel();
		System.out.println(1234566445);
	}

	private NumberProgressBar numberProgressBar;

	@Override
	public void onProgressChange(int current, int max) {
		// When progress reaches the bar's max, a message is shown and the bar restarts from 0.
		if (current == max) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.finish), Toast.LENGTH_SHORT).show();
			numberProgressBar.setProgress(0);
		}
	}

	/**
	 * 是否是VIP订单
	 * 
	 * @param isvip
	 *            是否是vip
	 * */
	private void ISVipPush(String urlString, boolean isvip) {
		// Every order sends the customer id and order id. Non-VIP orders also send the start
		// coordinates held in Constant and the trip time read in initView.
		RequestParams params = new RequestParams();
		params.put("custId", SPUtil.GetUserInfo(SelectDriverActivity.this));
		params.put("id", ordeId);
		if (isvip) {
			LogUtil.i("--是VIP订单--", "VIP订单推送");
		} else {
			params.put("slongitude", Constant.slongitude);
			params.put("slatitude", Constant.slatitude);
			params.put("triptime", tripTime);
		}
		HttpUtil.post(urlString, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responString) {
				if (statusCode == 200) {
					try {
						FlagInfo flagInfo = DemoApplication.gson.fromJson(responString,
								FlagInfo.class);
						if (flagInfo.getFlag().equals("1")) {

						}
					} catch (Exception e) {

					}
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
			}

		});
	}
}
