package com.dravino.findbus;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dravino.findbus.activity.login.LoginActivity;
import com.dravino.findbus.util.AnnotationClassUtil;
import com.dravino.findbus.util.MD5Util;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Closeable;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.net.URL;
import java.security.Permission;
import java.util.Scanner;
import java.util.concurrent.Callable;

import backend.Server;
import com.sun.net.httpserver.HttpServer;

/** Runs the app under Robolectric against the backend replacement, started in-process on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
	protected static Server server;

	@BeforeClass
	public static void startBackend() throws Exception {
		server = Server.start(0);
		System.setProperty("findbus.server", "http://127.0.0.1:" + server.port());
	}

	@AfterClass
	public static void stopBackend() {
		server.stop();
	}

	/** Runs the main looper until the condition holds (HTTP answers arrive on other threads). */
	public static void idleUntil(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out");
	}

	/** Starts the screen that the app would start for this class (its generated X_ class). */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Class<T> cls, Intent intent) {
		Class<? extends Activity> run = (Class<? extends Activity>) AnnotationClassUtil.get(cls);
		return (T) Robolectric.buildActivity(run, intent).setup().get();
	}

	/** Waits for the screen that {@code from} starts, and starts it. */
	public static Activity next(final Activity from) throws Exception {
		final Intent[] started = new Intent[1];
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				started[0] = shadowOf(from).getNextStartedActivity();
				return started[0] != null;
			}
		});
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName());
			return Robolectric.buildActivity(cls, started[0]).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits until the progress dialog that a request opened has been closed. */
	public static void dialogClosed() throws Exception {
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
	}

	/** Waits for a toast with this text. */
	public static void toast(final String text) throws Exception {
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	public static void type(Activity a, int id, String text) {
		TextView v = a.findViewById(id);
		assertNotNull(v);
		v.setText(text);
	}

	public static void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertNotNull(v);
		v.performClick();
	}

	private static int phones;

	/** A personal account, registered with the backend as RegisterActivity registers it; returns its phone. */
	public static String newUser(String password) throws Exception {
		String phone = "1390000" + String.format("%04d", ++phones);
		backend("/ShuttleBus/CustomerAction!customerRegister.action?identityStatus=0&phone=" + phone + "&passWord="
				+ MD5Util.generatePassword(password));
		return phone;
	}

	/** Logs in from the login screen, as a user does, and returns the home page that opens. */
	public static Activity login(String phone, String password) throws Exception {
		Activity login = open(LoginActivity.class, new Intent());
		type(login, R.id.et_username, phone);
		type(login, R.id.et_password, password);
		click(login, R.id.btn_login);
		return next(login);
	}

	/** Runs the action with System.exit stopped; returns the status that it asked to exit with, or -1. */
	public static int exitStatus(Callable<?> action) throws Exception {
		final int[] status = { -1 };
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int exit) {
				status[0] = exit;
				throw new SecurityException("exit");
			}
		});
		try {
			action.call();
		} catch (SecurityException e) {
			// the exit that was asked for
		} finally {
			System.setSecurityManager(before);
		}
		return status[0];
	}

	/** A plain request to the backend replacement, as a driver's app, an operator or a payment provider makes it. */
	public static String backend(String pathAndQuery) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + pathAndQuery).openConnection();
		InputStream in = c.getInputStream();
		Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
		String body = s.hasNext() ? s.next() : "";
		in.close();
		return body;
	}

	/** Taps the view that asks for a picture, picks one in the gallery and answers the crop with a bitmap in "data". */
	public static void choosePicture(Activity a, int id) {
		click(a, id);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 相册
		Intent pick = shadowOf(a).getNextStartedActivity();
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		Intent crop = shadowOf(a).getNextStartedActivity();
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
	}

	/** Until close(), points the app at a server that answers every request with this body (HTTP 200). */
	public static Closeable replying(final String body) throws Exception {
		final HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", ex -> {
			byte[] out = body.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		http.start();
		System.setProperty("findbus.server", "http://127.0.0.1:" + http.getAddress().getPort());
		return () -> {
			System.setProperty("findbus.server", "http://127.0.0.1:" + server.port());
			http.stop(0);
		};
	}
}
