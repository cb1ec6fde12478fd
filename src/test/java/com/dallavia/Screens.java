package com.dallavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import appserver.AppServer;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** Drives the app's screens the way a user would, against the server replacement. */
class Screens {
	static int nextPhone = (int) (System.nanoTime() % 9000000);

	static AppServer server() throws Exception {
		return AppServer.start();
	}

	/**
	 * Starts the server and lets frames run only as the clock moves: Robolectric plays each view
	 * animation to its end within one idle, so the app's endless animation loops would never
	 * give the test back its thread. The phone has its SD card in, with room for the pictures the app caches.
	 */
	static void setUp() throws Exception {
		server();
		ShadowChoreographer.setPaused(true);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
	}

	/**
	 * Until it is closed, a gateway in front of the server answers every request with its own
	 * error page, a body that isn't the server's JSON.
	 */
	static AutoCloseable brokenGateway() throws Exception {
		server().setOnline(false);
		HttpServer gateway = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		gateway.createContext("/", ex -> {
			byte[] page = "<html><body>502 Bad Gateway</body></html>".getBytes("UTF-8");
			ex.sendResponseHeaders(502, page.length);
			ex.getResponseBody().write(page);
			ex.close();
		});
		gateway.start();
		ShadowToast.reset();
		return () -> {
			gateway.stop(0);
			server().setOnline(true);
		};
	}

	static String newPhone() {
		return String.format("138%08d", nextPhone++);
	}

	/** Lets the app's worker threads and the main looper run until the condition holds. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	static Intent waitForStart(final Activity from, Class<?> target) throws Exception {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(target.getName(), next.getComponent().getClassName());
		return next;
	}

	static void waitForToast(String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Starts the screen and lets its first frame lay it out and attach it. */
	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		T a = Robolectric.buildActivity(screen, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		return a;
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** A finger's tap: down and up, so touch listeners see it before the click. */
	static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/**
	 * A finger's tap at the control's centre, dispatched through its window once a frame has shown
	 * it: the control must show there with some area, and whatever lies on top at that spot takes the tap.
	 */
	static void touch(View v) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		Rect r = new Rect();
		assertTrue("not shown in its window", v.isShown() && v.getGlobalVisibleRect(r));
		long t = SystemClock.uptimeMillis();
		View window = v.getRootView();
		window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0));
		window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** The fragment of a Home tab, once it is shown. */
	static <T extends Fragment> T tab(Home home, String tag) throws Exception {
		home.getSupportFragmentManager().executePendingTransactions();
		TabHost tabs = (TabHost) home.findViewById(android.R.id.tabhost);
		if (!tag.equals(tabs.getCurrentTabTag())) {
			tabs.setCurrentTabByTag(tag);
		}
		waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(tag) != null
				&& home.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
		return (T) home.getSupportFragmentManager().findFragmentByTag(tag);
	}

	static void click(Activity a, int id) {
		View v = a.findViewById(id);
		v.performClick();
	}

	/** The operator's delivery of the SMS that the app asked the phone to send. */
	static void deliverSms(String from, Intent smsIntent) throws Exception {
		assertEquals("smsto:10000000000", smsIntent.getDataString());
		HttpURLConnection c = (HttpURLConnection) new URL("http://server.example/operator/sms").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("from=" + from + "&body=" + URLEncoder.encode(smsIntent.getStringExtra("sms_body"), "UTF-8")).getBytes("UTF-8"));
		}
		assertEquals(200, c.getResponseCode());
	}

	/** Registers through Register, typing the text that the server drew into the captcha picture. */
	static Intent register(String phone, String pwd, String inviteCode) throws Exception {
		final Register reg = open(Register.class, new Intent());
		waitFor(() -> reg.yzmImageView.getDrawable() != null);
		type(reg, R.id.register_phone, phone);
		type(reg, R.id.register_pwd, pwd);
		type(reg, R.id.register_repwd, pwd);
		type(reg, R.id.register_yqm, inviteCode);
		type(reg, R.id.pic_yzm_edittext, server().captchaText(reg.sessionId));
		click(reg, R.id.register_regist_btn);
		return waitForStart(reg, RegisterOk.class);
	}

	/** A registered account whose phone the operator has verified. */
	static String verifiedAccount(String pwd, String inviteCode) throws Exception {
		String phone = newPhone();
		Intent ok = register(phone, pwd, inviteCode);
		RegisterOk screen = open(RegisterOk.class, ok);
		click(screen, R.id.regist_send_sms);
		deliverSms(phone, shadowOf(screen).getNextStartedActivity());
		return phone;
	}

	/** A verified account logged in through Login; Home is where Login leads. */
	static Home loggedInHome(String pwd, String inviteCode) throws Exception {
		return logIn(verifiedAccount(pwd, inviteCode), pwd);
	}

	static Home logIn(String phone, String pwd) throws Exception {
		return open(Home.class, waitForStart(typeLogin(phone, pwd), Home.class));
	}

	/** Fills in the profile through Profile, as the dashboard's start button asks first: a woman, unmarried, with a job. */
	static void completeProfile() throws Exception {
		Profile profile = open(Profile.class, new Intent().putExtra("fromActivity", "HomeUser"));
		waitFor(() -> ((View) profile.findViewById(R.id.webView_content).getParent()).getVisibility() == View.VISIBLE);
		touch(((RadioGroup) profile.findViewById(R.id.radioGroup)).getChildAt(1));
		type(profile, R.id.profile_chushengnianyue_nian, "1990");
		type(profile, R.id.profile_chushengnianyue_yue, "3");
		touch(((RadioGroup) profile.findViewById(R.id.radioGroup_marry)).getChildAt(1));
		touch(profile.findViewById(R.id.yes_zhiye));
		LinearLayout jobs = (LinearLayout) profile.yesJobDialog.findViewById(R.id.prifile_job_LinearLayout);
		((LinearLayout) ((LinearLayout) jobs.getChildAt(2)).getChildAt(0)).performClick();
		click(profile, R.id.profile_save_btn);
		waitForStart(profile, Home.class);
	}

	static Login typeLogin(String phone, String pwd) {
		Login login = open(Login.class, new Intent());
		type(login, R.id.login_phone, phone);
		type(login, R.id.login_pwd, pwd);
		click(login, R.id.login_login_btn);
		return login;
	}
}
