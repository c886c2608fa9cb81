/*
 * Replacement for the FindBus app's backend: the state (in memory) and the endpoints, every answer
 * computed from that state and from the reference data in data.json. Server.java holds the HTTP side
 * and lists the paths.
 *
 * Orders: orderStatus 0 created (pushed by noVipPush/vipPush), 1 a driver offered (/op/offer),
 * 2 vehicles and price fixed (ordersMerge), 3 part paid, 4 fully paid, 5 trip ended (/op/finish),
 * 6 cancelled (left out of the lists). Money is kept in fen and answered in yuan.
 */
package backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class Backend {

	/** distance (km) within which a vehicle counts as near */
	static final double NEAR_KM = 20;

	static class User {
		String id, phone, passWord, identityStatus, nickName = "", sex = "1", headImg, attenName = "",
				attenPhone = "", level = "5.0", vipStatus = "0", tagId;
		boolean active;
		long money; // fen
		Map<String, String> company = new HashMap<String, String>();
		List<JsonObject> messages = new ArrayList<JsonObject>();
	}

	static class Order {
		String id, custId, ordersCode, judgeFlag = "0";
		int status, sijiCount;
		boolean pushed, vip, deleted;
		long price, paid; // fen
		Map<String, String> trip = new LinkedHashMap<String, String>(); // what the creation sent, by entity name
		Map<String, Long> offers = new LinkedHashMap<String, Long>(); // driver id -> price (fen)
		List<String[]> chosen = new ArrayList<String[]>(); // {driver id, money} from pushOkNO
	}

	private final JsonObject data;
	private final Map<String, JsonObject> drivers = new LinkedHashMap<String, JsonObject>();
	private final Map<String, double[]> ratings = new HashMap<String, double[]>(); // driver id -> {sum, count}
	private final Map<String, User> users = new LinkedHashMap<String, User>();
	private final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	private final Map<String, byte[]> images = new HashMap<String, byte[]>();
	private final Map<String, Map<String, String>> wxPays = new HashMap<String, Map<String, String>>();
	private final Set<String> settled = new HashSet<String>(); // notified trade numbers
	private final List<String[]> feedback = new ArrayList<String[]>();
	private final Map<String, String> sms = new HashMap<String, String>(); // phone -> last code sent
	private final Random random = new Random();
	private int seq;
	private String base; // http://host:port of the current request

	Backend(String dataFile) throws IOException {
		data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8))
				.getAsJsonObject();
		for (JsonElement d : data.getAsJsonArray("drivers")) {
			drivers.put(d.getAsJsonObject().get("id").getAsString(), d.getAsJsonObject());
		}
	}

	synchronized JsonElement call(String name, Map<String, String> p, String base) {
		this.base = base;
		switch (name) {
		case "CustomerAction!sendMsg":
			return sendMsg(p);
		case "CustomerAction!customerRegister":
			return register(p);
		case "CustomerAction!customerLogin":
			return login(p);
		case "CustomerAction!forceLogin": {
			User u = users.get(p.get("id"));
			return u == null ? flag("0") : loggedIn("1", u);
		}
		case "CustomerAction!exitLogin": {
			User u = users.get(p.get("id"));
			if (u == null) {
				return flag("0");
			}
			u.tagId = null;
			return flag("1");
		}
		case "CustomerAction!forgetPassWord": {
			User u = byPhone(p.get("phone"));
			if (u == null || p.get("passWord") == null) {
				return flag("0");
			}
			u.passWord = p.get("passWord");
			return flag("1");
		}
		case "CustomerAction!customerPassWord": {
			User u = session(p);
			if (u == null) {
				return flag("-2");
			}
			if (!u.passWord.equals(p.get("passWord"))) {
				return flag("1");
			}
			if (p.get("passWord1") == null) {
				return flag("0");
			}
			u.passWord = p.get("passWord1");
			return flag("2");
		}
		case "CustomerAction!customerList": {
			User u = session(p);
			return u == null ? flag("-2") : person(u);
		}
		case "CustomerAction!customerEdit": {
			User u = session(p);
			if (u == null) {
				return flag("-2");
			}
			u.nickName = p.getOrDefault("nickName", u.nickName);
			u.sex = p.getOrDefault("sex", u.sex);
			u.attenName = p.getOrDefault("attenName", u.attenName);
			u.attenPhone = p.getOrDefault("attenPhone", u.attenPhone);
			return flag("1");
		}
		case "CustomerAction!editHeadImg": {
			User u = session(p);
			if (u == null) {
				return flag("-2");
			}
			String img = saveImage(p.get("headImg"));
			if (img == null) {
				return flag("0");
			}
			u.headImg = img;
			return flag("1");
		}
		case "CustomerAction!myMsgCenter": {
			User u = session(p);
			if (u == null) {
				return flag("-2");
			}
			JsonObject r = flag("1");
			JsonArray msg = new JsonArray();
			for (JsonObject m : u.messages) {
				msg.add(m);
			}
			r.add("msg", msg);
			return r;
		}
		case "CustomerAction!messageDelete": {
			User u = session(p);
			if (u == null) {
				return flag("-2");
			}
			for (Iterator<JsonObject> it = u.messages.iterator(); it.hasNext();) {
				if (it.next().get("id").getAsString().equals(p.get("msgeId"))) {
					it.remove();
					return flag("1");
				}
			}
			return flag("0");
		}
		case "CustomerAction!messageEmpty": {
			User u = session(p);
			if (u == null) {
				return flag("-2");
			}
			u.messages.clear();
			return flag("1");
		}
		case "CustomerAction!nearMyCar":
			return put(flag("1"), "carCount", String.valueOf(near(p).size()));
		case "CustomerAction!nearCar": {
			JsonArray msg = new JsonArray();
			for (JsonObject d : near(p)) {
				msg.add(put(new JsonObject(), "id", str(d, "id"), "latitude", str(d, "latitude"), "longitude",
						str(d, "longitude")));
			}
			return list(msg);
		}
		case "CustomerAction!firstPage": {
			JsonArray msg = new JsonArray();
			for (JsonElement b : data.getAsJsonArray("banners")) {
				msg.add(put(new JsonObject(), "imgUrl", url(str(b.getAsJsonObject(), "imgUrl"))));
			}
			return list(msg);
		}

		case "OrdersAction!oneKeyCar":
		case "OrdersAction!oneDayOrders":
		case "OrdersAction!planeOrders":
		case "OrdersAction!summerOrders":
		case "OrdersAction!busOrders":
		case "OrdersAction!meetOrders":
		case "OrdersAction!vipOrders": // VIPChannelActivity: a VIP request (type 1 text, content)
			return create(p);
		case "OrdersAction!vipPush":
		case "OrdersAction!noVipPush": {
			Order o = orders.get(p.get("id"));
			if (o == null) {
				return flag("0");
			}
			o.pushed = true;
			o.vip = o.vip || name.endsWith("!vipPush");
			return flag("1");
		}
		case "OrdersAction!ordersMerge": {
			Order o = orders.get(p.get("id"));
			if (o == null || o.status > 2) {
				return flag("0");
			}
			o.price = fen(p.get("price"));
			o.sijiCount = Integer.parseInt(p.getOrDefault("sijiCount", "0"));
			o.status = 2;
			return put(flag("1"), "ordeId", o.id, "money", yuan(o.price));
		}
		case "OrdersAction!pushOkNO": {
			Order o = orders.get(p.get("id"));
			if (o == null) {
				return flag("0");
			}
			o.chosen.clear();
			for (JsonElement e : JsonParser.parseString(p.get("vm")).getAsJsonArray()) {
				o.chosen.add(new String[] { str(e.getAsJsonObject(), "saleId"), str(e.getAsJsonObject(), "money") });
			}
			return flag("1");
		}
		case "OrdersAction!ordersStatus": {
			Order o = orders.get(p.get("id"));
			return o == null ? flag("0") : flag(String.valueOf(o.status));
		}
		case "OrdersAction!getMyMoneyAndLevel": {
			User u = users.get(p.get("id"));
			return u == null ? put(flag("0"), "money", "0")
					: put(flag("1"), "money", yuan(u.money), "level", u.level, "vipStatus", u.vipStatus);
		}

		case "UserCenterAction!getCommonOrders":
		case "UserCenterAction!getVIPOrders":
			return orderList(p, name.endsWith("VIPOrders"));
		case "UserCenterAction!getOrderDetail":
			return detail(orders.get(p.get("orderId")));
		case "UserCenterAction!cancelOrder": {
			Order o = orders.get(p.get("orderId"));
			if (o == null || !o.custId.equals(p.get("custId")) || o.status >= 5) {
				return flag("0");
			}
			users.get(o.custId).money += o.paid; // 退款到余额
			o.paid = 0;
			o.status = 6;
			return flag("1");
		}
		case "UserCenterAction!delFinishedOrders": {
			String r = "0";
			for (String id : p.getOrDefault("orderIds", "").split(",")) {
				Order o = orders.get(id.trim());
				if (o != null) {
					o.deleted = true;
					r = "1";
				}
			}
			return flag(r);
		}
		case "UserCenterAction!judgeOrderDriver":
			return judge(p);

		case "PayAction!goldPay": {
			User u = session(p);
			if (u == null) {
				return flag("-2");
			}
			Order o = orders.get(p.get("ordeId"));
			long money = fen(p.get("money"));
			if (o == null || money <= 0) {
				return flag("0");
			}
			if (u.money < money) {
				return flag("-1");
			}
			u.money -= money;
			pay(o, money, p.get("tripAll"), p.get("tripEathous"));
			return flag("1");
		}
		case "PayAction!createPachageValue": {
			wxPays.put(p.get("id"), p);
			return put(flag("1"), "prepay_id", "wx" + UUID.randomUUID().toString().replace("-", ""), "sign", "");
		}
		case "PayAction!aliPay":
		case "PayAction!rechargePay": {
			String status = p.get("trade_status");
			String no = p.get("out_trade_no");
			if (!"TRADE_SUCCESS".equals(status) && !"TRADE_FINISHED".equals(status)) {
				return flag("0");
			}
			if (no != null && !settled.add(no)) {
				return flag("1"); // 重复通知
			}
			String[] body = p.getOrDefault("body", "").split(",");
			if (name.endsWith("!aliPay")) {
				return settle(body[0], body[1], fen(p.get("total_fee")), body[4], body[5]);
			}
			return settle(body[0], null, fen(p.get("total_fee")), null, null);
		}

		case "SalesmanAction!ordersSiji": {
			JsonObject d = drivers.get(p.get("id"));
			return d == null ? flag("0") : put(driver(d), "price", "");
		}
		case "SalesmanAction!governmentCar":
		case "SalesmanAction!xingCar":
			return candidates(p, name.endsWith("governmentCar"));

		case "FeedBackAction!feedBackList": {
			User u = session(p);
			if (u == null) {
				return flag("-2");
			}
			feedback.add(new String[] { u.id, p.get("title"), p.get("content"), now() });
			return flag("1");
		}

		case "ProvinceAction!provinceList":
			return list(data.getAsJsonArray("provinces"));
		case "PlanRecordAction!planList":
			return places("airports", p);
		case "TrainRecordAction!trainList":
			return places("stations", p);
		case "BusRecordAction!busList":
			return places("busStations", p);
		case "MeetRecordAction!meetList":
			return places("venues", p);
		case "TeamRecordAction!teamList":
			return list(data.getAsJsonArray("teams"));
		case "RoadKindsAction!roadKindsList": {
			JsonArray msg = new JsonArray();
			for (JsonElement e : data.getAsJsonArray("routes")) {
				JsonObject r = e.getAsJsonObject();
				if (str(r, "type").equals(p.get("type"))) {
					msg.add(r);
				}
			}
			return list(msg);
		}
		case "CarCardinalAction!carCardinallList": {
			JsonArray prices = data.getAsJsonObject("dayPrices").getAsJsonArray(p.getOrDefault("tripStatus", ""));
			if (prices == null) {
				return flag("0");
			}
			JsonObject r = flag("1");
			for (int i = 0; i < prices.size(); i++) {
				r.addProperty("dayPrice" + i, prices.get(i).getAsString());
			}
			return r;
		}

		case "op/offer": {
			Order o = orders.get(p.get("orderId"));
			JsonObject d = drivers.get(p.get("salesmanId"));
			if (o == null || d == null || !o.pushed || o.status > 2) {
				return flag("0");
			}
			o.offers.put(str(d, "id"), fen(p.get("money")));
			if (o.status == 0) {
				o.status = 1;
			}
			String tag = users.get(o.custId).tagId;
			return put(flag("1"), "orderId", o.id, "saleId", str(d, "id"), "MONEY", yuan(o.offers.get(str(d, "id"))),
					"tagId", tag == null ? "" : tag);
		}
		case "op/finish": {
			Order o = orders.get(p.get("orderId"));
			if (o == null || (o.status != 3 && o.status != 4)) {
				return flag("0");
			}
			o.status = 5;
			return flag("1");
		}
		case "op/approve": {
			User u = byPhone(p.get("phone"));
			if (u == null) {
				return flag("0");
			}
			u.active = true;
			return flag("1");
		}
		case "op/sms": // the user's phone reads the code
			return put(flag("1"), "codes", sms.getOrDefault(p.get("phone"), ""));
		case "op/message": {
			User u = users.get(p.get("custId"));
			if (u == null) {
				return flag("0");
			}
			u.messages.add(0, put(new JsonObject(), "id", String.valueOf(++seq), "title", p.getOrDefault("title", ""),
					"content", p.getOrDefault("content", ""), "time", now()));
			return flag("1");
		}
		case "op/feedback": { // the operator reads a user's feedback
			JsonArray msg = new JsonArray();
			for (String[] f : feedback) {
				if (f[0].equals(p.get("custId"))) {
					msg.add(put(new JsonObject(), "title", f[1], "content", f[2], "time", f[3]));
				}
			}
			return list(msg);
		}
		case "op/wxpay": {
			Map<String, String> w = wxPays.remove(p.get("out_trade_no"));
			if (w == null) {
				return flag("0");
			}
			String[] body = w.get("body").split(",");
			long money = Long.parseLong(w.get("money")); // 分
			if ("1".equals(w.get("payWay"))) {
				return settle(body[0], body[1], money, body[4], body[5]);
			}
			return settle(body[0], null, money, null, null);
		}
		default:
			return null;
		}
	}

	// ---- accounts

	private JsonElement sendMsg(Map<String, String> p) {
		String phone = p.get("phone");
		if (phone == null || phone.trim().isEmpty()) {
			return flag("0");
		}
		sms.put(phone, String.format("%06d", random.nextInt(1000000)));
		return put(flag("1"), "codes", sms.get(phone));
	}

	private JsonElement register(Map<String, String> p) {
		String phone = p.get("phone");
		if (phone == null || p.get("passWord") == null) {
			return flag("-1");
		}
		if (byPhone(phone) != null) {
			return flag("0");
		}
		User u = new User();
		u.id = String.valueOf(users.size() + 1);
		u.phone = phone;
		u.passWord = p.get("passWord");
		u.identityStatus = p.getOrDefault("identityStatus", "0");
		u.active = !"1".equals(u.identityStatus); // 企业用户待审核
		for (String k : new String[] { "companyStatu", "companyName", "businessNo" }) {
			u.company.put(k, p.get(k));
		}
		u.company.put("businessImg", saveImage(p.get("businessImg")));
		u.company.put("identityImg", saveImage(p.get("identityImg")));
		u.attenName = p.getOrDefault("attenName", "");
		u.attenPhone = p.getOrDefault("attenPhone", "");
		users.put(u.id, u);
		return put(flag("1"), "id", u.id);
	}

	private JsonElement login(Map<String, String> p) {
		User u = byPhone(p.get("phone"));
		if (u == null || !u.passWord.equals(p.get("passWord"))) {
			return flag("0");
		}
		if (!u.active) {
			return put(flag("1"), "id", u.id);
		}
		if (u.tagId != null) {
			return put(flag("2"), "id", u.id); // 已在其它设备登录
		}
		return loggedIn("3", u);
	}

	/** a new session: the old tagId no longer counts */
	private JsonObject loggedIn(String flag, User u) {
		u.tagId = "t" + u.id + "x" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
		return put(flag(flag), "id", u.id, "tagId", u.tagId, "vipStatus", u.vipStatus, "headImg", url(u.headImg));
	}

	private JsonObject person(User u) {
		return put(flag("1"), "id", u.id, "nickName", u.nickName, "sex", u.sex, "headImg", url(u.headImg), "level",
				u.level, "money", yuan(u.money), "attenName", u.attenName, "attenPhone", u.attenPhone,
				"identityStatus", u.identityStatus, "vipStatus", u.vipStatus);
	}

	private User byPhone(String phone) {
		for (User u : users.values()) {
			if (u.phone.equals(phone)) {
				return u;
			}
		}
		return null;
	}

	/** the user of (id or custId, tagId) if that is the current session, else null */
	private User session(Map<String, String> p) {
		User u = users.get(p.containsKey("id") ? p.get("id") : p.get("custId"));
		return u != null && u.tagId != null && u.tagId.equals(p.get("tagId")) ? u : null;
	}

	// ---- orders

	private JsonElement create(Map<String, String> p) {
		User u = session(p);
		if (u == null) {
			return flag("-2");
		}
		Order o = new Order();
		o.id = String.valueOf(orders.size() + 1);
		o.custId = u.id;
		o.ordersCode = "FB" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", orders.size() + 1);
		for (Map.Entry<String, String> e : p.entrySet()) {
			String k = e.getKey();
			if (k.equals("id") || k.equals("tagId")) {
				continue;
			}
			String v = e.getValue();
			if (k.equals("tripPathOne") || k.equals("tripPathTwo")) { // 行程单照片
				v = saveImage(v);
				if (v == null) {
					continue;
				}
				v = url(v);
			}
			// 请求里的小写名 -> 实体字段名
			k = k.equals("triptime") ? "tripTime" : k.equals("tripmileage") ? "tripMileage"
					: k.equals("tripCarprice") ? "tripCarPrice" : k;
			o.trip.put(k, v);
		}
		o.vip = p.containsKey("content");
		orders.put(o.id, o);
		return put(flag("1"), "ordeId", o.id, "tripPeople", p.getOrDefault("tripPeople", ""), "tripMileage",
				p.getOrDefault("tripmileage", ""), "money", "");
	}

	private JsonElement orderList(Map<String, String> p, boolean vip) {
		List<Order> mine = new ArrayList<Order>();
		for (Order o : orders.values()) {
			if (o.custId.equals(p.get("custId")) && !o.deleted && o.status != 6 && o.vip == vip) {
				mine.add(0, o); // 最新的在前
			}
		}
		int rows = Integer.parseInt(p.getOrDefault("rows", "100"));
		int from = (Integer.parseInt(p.getOrDefault("page", "1")) - 1) * rows;
		JsonArray msg = new JsonArray();
		for (int i = Math.max(from, 0); i < mine.size() && i < from + rows; i++) {
			Order o = mine.get(i);
			JsonObject r = new JsonObject();
			if (vip) {
				put(r, "id", o.id, "ordersCode", o.ordersCode, "orderStatus", String.valueOf(o.status), "judgeFlag",
						o.judgeFlag, "customer", url(users.get(o.custId).headImg), "tripTime", o.trip.getOrDefault("tripTime", ""));
				JsonArray voice = new JsonArray();
				if (o.trip.containsKey("content")) {
					voice.add(put(new JsonObject(), "type", o.trip.get("type"), "content", o.trip.get("content"), "timeSpan", ""));
				}
				r.add("voiceMessages", voice);
			} else {
				for (Map.Entry<String, String> e : o.trip.entrySet()) {
					r.addProperty(e.getKey(), e.getValue());
				}
				put(r, "id", o.id, "custId", o.custId, "ordersCode", o.ordersCode, "orderStatus", String.valueOf(o.status),
						"judgeFlag", o.judgeFlag, "endAdress", o.trip.getOrDefault("endAdress", ""), "money",
						o.price > 0 ? yuan(o.price) : "");
				r.addProperty("tripStatus", Integer.parseInt(o.trip.getOrDefault("tripStatus", "0")));
			}
			msg.add(r);
		}
		return list(msg);
	}

	private JsonElement detail(Order o) {
		if (o == null) {
			return flag("0");
		}
		JsonObject order = new JsonObject();
		for (Map.Entry<String, String> e : o.trip.entrySet()) {
			order.addProperty(e.getKey(), e.getValue());
		}
		String[] defaults = { "tripTime", "", "tripDay", "0", "tripPeople", "0", "tripWay", "0", "tripCar", "0",
				"tripEathous", "1", "endAdress", "" };
		for (int i = 0; i < defaults.length; i += 2) {
			String v = o.trip.get(defaults[i]);
			order.addProperty(defaults[i], v == null || v.isEmpty() ? defaults[i + 1] : v);
		}
		put(order, "id", o.id, "ordersCode", o.ordersCode, "orderStatus", String.valueOf(o.status), "judgeFlag",
				o.judgeFlag, "money", yuan(o.price), "tripNums",
				String.valueOf(o.chosen.isEmpty() ? o.sijiCount : o.chosen.size()));
		JsonArray salesMan = new JsonArray();
		for (String[] c : o.chosen) {
			JsonObject d = drivers.get(c[0]);
			if (d != null) {
				JsonObject s = put(new JsonObject(), "id", str(d, "id"), "nickName", str(d, "nickName"), "phone",
						str(d, "phone"), "carImg", str(d, "carImg"), "money", c[1]);
				s.addProperty("seat", Integer.parseInt(str(d, "seat")));
				salesMan.add(s);
			}
		}
		JsonObject r = put(flag("1"), "payedMoney", yuan(o.paid), "remainMoney", yuan(Math.max(o.price - o.paid, 0)));
		r.add("orders", order);
		r.add("salesMan", salesMan);
		return r;
	}

	private void pay(Order o, long money, String tripAll, String tripEathous) {
		o.paid += money;
		o.trip.put("tripAll", tripAll == null ? "" : tripAll);
		o.trip.put("tripEathous", tripEathous == null ? "1" : tripEathous);
		o.status = o.paid >= o.price ? 4 : 3;
	}

	/** a provider's payment: for an order (orderId given) or a recharge of the balance */
	private JsonElement settle(String userId, String orderId, long money, String tripAll, String tripEathous) {
		if (orderId != null) {
			Order o = orders.get(orderId);
			if (o == null) {
				return flag("0");
			}
			pay(o, money, tripAll, tripEathous);
			return flag("1");
		}
		User u = users.get(userId);
		if (u == null) {
			return flag("0");
		}
		u.money += money;
		u.vipStatus = "1"; // 充值即会员
		return flag("1");
	}

	private JsonElement judge(Map<String, String> p) {
		Order o = orders.get(p.get("orderId"));
		if (o == null) {
			return flag("0");
		}
		for (JsonElement e : JsonParser.parseString(p.getOrDefault("jsonJudges", "[]")).getAsJsonArray()) {
			JsonObject j = e.getAsJsonObject();
			JsonObject d = drivers.get(str(j, "userId"));
			if (d == null) {
				continue;
			}
			double[] r = ratings.get(str(d, "id"));
			if (r == null) {
				r = new double[] { Double.parseDouble(str(d, "level")), 1 };
				ratings.put(str(d, "id"), r);
			}
			for (String k : new String[] { "serve", "carVehicle" }) {
				String v = str(j, k);
				if (!v.isEmpty() && !v.equals("null")) {
					r[0] += Double.parseDouble(v);
					r[1]++;
				}
			}
			d.addProperty("level", String.format(Locale.ROOT, "%.1f", r[0] / r[1]));
		}
		o.judgeFlag = "1";
		return flag("1");
	}

	// ---- drivers

	/** drivers who offered a price for the order: all (tripType 0), government units (tripType 2), or by size */
	private JsonElement candidates(Map<String, String> p, boolean government) {
		Order o = orders.get(p.get("id"));
		JsonArray msg = new JsonArray();
		if (o == null) {
			return put(list(msg), "flag", "0");
		}
		int seat = Integer.parseInt(p.getOrDefault("seat", "0"));
		int lower = 0; // 座位档次的下限
		for (int s : new int[] { 19, 29, 39, 51 }) {
			if (s < seat) {
				lower = s;
			}
		}
		if (government) {
			o.trip.put("tripType", p.get("tripType"));
		} else {
			o.trip.put("seat", String.valueOf(seat));
			o.trip.put("tripHaohua", p.get("tripHaohua"));
		}
		for (Map.Entry<String, Long> e : o.offers.entrySet()) {
			JsonObject d = drivers.get(e.getKey());
			int s = Integer.parseInt(str(d, "seat"));
			boolean ok;
			if (government) {
				ok = !"2".equals(p.get("tripType")) || "1".equals(str(d, "gov"));
			} else if ("1".equals(p.get("tripHaohua"))) {
				ok = "1".equals(str(d, "haohua"));
			} else {
				ok = seat == 0 || (s > lower && s <= seat && !"1".equals(str(d, "haohua")));
			}
			if (ok) {
				msg.add(put(driver(d), "money", yuan(e.getValue())));
			}
		}
		return list(msg);
	}

	private JsonObject driver(JsonObject d) {
		return put(new JsonObject(), "id", str(d, "id"), "headImg", url(str(d, "headImg")), "carTrip", str(d, "carTrip"),
				"tripAge", str(d, "tripAge"), "seat", str(d, "seat"), "level", str(d, "level"), "carNo", str(d, "carNo"),
				"carAge", str(d, "carAge"));
	}

	private List<JsonObject> near(Map<String, String> p) {
		double lat = Double.parseDouble(p.get("latitude"));
		double lng = Double.parseDouble(p.get("longitude"));
		List<JsonObject> r = new ArrayList<JsonObject>();
		for (JsonObject d : drivers.values()) {
			if (km(lat, lng, Double.parseDouble(str(d, "latitude")), Double.parseDouble(str(d, "longitude"))) <= NEAR_KM) {
				r.add(d);
			}
		}
		return r;
	}

	/** great-circle distance (haversine) */
	static double km(double lat1, double lng1, double lat2, double lng2) {
		double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(a));
	}

	// ---- reference data, images

	private JsonElement places(String kind, Map<String, String> p) {
		JsonArray msg = new JsonArray();
		for (JsonElement e : data.getAsJsonArray(kind)) {
			JsonObject o = e.getAsJsonObject();
			if (str(o, "provId").equals(p.get("provId"))) {
				JsonObject r = new JsonObject();
				r.add("id", o.get("id"));
				r.add("name", o.get("name"));
				msg.add(r);
			}
		}
		return list(msg);
	}

	/** Base64 text -> kept image, answered as its path /img/<name> */
	private String saveImage(String base64) {
		if (base64 == null || base64.isEmpty()) {
			return null;
		}
		byte[] b = Base64.getMimeDecoder().decode(base64);
		if (b.length == 0) {
			return null;
		}
		String name = "u" + (++seq) + ((b[0] & 0xff) == 0x89 ? ".png" : ".jpg");
		images.put(name, b);
		return "/img/" + name;
	}

	/** an uploaded image, else a plain picture (reference images) */
	synchronized byte[] image(String name) {
		byte[] b = images.get(name);
		if (b != null) {
			return b;
		}
		BufferedImage img = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
		int rgb = new Color(name.hashCode() & 0xffffff).brighter().getRGB();
		for (int x = 0; x < 320; x++) {
			for (int y = 0; y < 160; y++) {
				img.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}

	// ---- JSON helpers

	static JsonObject flag(String flag) {
		JsonObject o = new JsonObject();
		o.addProperty("flag", flag);
		return o;
	}

	private static JsonObject put(JsonObject o, String... kv) {
		for (int i = 0; i < kv.length; i += 2) {
			o.addProperty(kv[i], kv[i + 1]);
		}
		return o;
	}

	private static JsonObject list(JsonArray msg) {
		JsonObject o = flag("1");
		o.add("msg", msg);
		return o;
	}

	private static String str(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	/** absolute URL on this server for a path; "null" when there is none (the app tests for it) */
	private String url(String path) {
		return path == null ? "null" : path.startsWith("/") ? base + path : path;
	}

	private static long fen(String yuan) {
		return yuan == null || yuan.isEmpty() ? 0 : Math.round(Double.parseDouble(yuan) * 100);
	}

	private static String yuan(long fen) {
		return BigDecimal.valueOf(fen, 2).stripTrailingZeros().toPlainString();
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
