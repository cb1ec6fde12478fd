/*
 * Robolectric tests of the launch flow. The Start splash, once the main looper has run 1.2
 * seconds, starts Welcome on a first run. It starts Login once the stored version is set and the
 * first-open flag is cleared, and it starts nothing when the device model is "sdk". On Welcome the
 * fourth page is checked, and its go button must open Register with fromActivity set to "welcome".
 */
package com.dallavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotro.UserPrefs;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Idles 1.2 seconds so the splash's delayed start has run; the result is null if nothing was
	 * started.
	 */
	private Intent splashTarget() {
		Start start = Robolectric.buildActivity(Start.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
		return shadowOf(start).getNextStartedActivity();
	}

	/**
	 * Collects the text of every TextView in the tree, depth first and each in brackets; other
	 * leaf views add nothing.
	 */
	static String texts(View v) {
		if (v instanceof TextView) {
			return "[" + ((TextView) v).getText() + "] ";
		}
		StringBuilder s = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			s.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return s.toString();
	}

	@Test
	public void firstRunShowsWelcomeWhoseStartButtonOpensRegister() {
		Intent toWelcome = splashTarget();
		assertEquals(Welcome.class.getName(), toWelcome.getComponent().getClassName());

		Welcome welcome = Robolectric.buildActivity(Welcome.class, toWelcome).setup().get();
		System.out.println("Start led to Welcome, which shows: " + texts(welcome.getWindow().getDecorView()));
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.welcome_pager);
		assertEquals(4, pager.getAdapter().getCount());
		// Moving to page 3, the last of the 4, must light the fourth indicator.
		pager.setCurrentItem(3);
		ImageView last = (ImageView) welcome.findViewById(R.id.welcome_icon_img4);
		assertEquals(R.drawable.welcome_page_on, shadowOf(last.getDrawable()).getCreatedFromResId());

		pager.findViewById(R.id.welcome_btn_go).performClick();
		Intent toRegister = shadowOf(welcome).getNextStartedActivity();
		assertEquals(Register.class.getName(), toRegister.getComponent().getClassName());
		assertEquals("welcome", toRegister.getStringExtra("fromActivity"));
	}

	@Test
	public void laterRunOfTheSameVersionOpensLogin() {
		// These values are written before Start is built, so the splash reads version "1.0" with
		// first-open already cleared.
		UserPrefs prefs = new UserPrefs(RuntimeEnvironment.getApplication(), "userConfig");
		prefs.setAppVersion("1.0");
		prefs.setFirstOpen(false);
		assertEquals(Login.class.getName(), splashTarget().getComponent().getClassName());
	}

	@Test
	public void onAnEmulatorTheSplashStaysWithoutStatistics() {
		ShadowBuild.setModel("sdk");
		// The pause and resume check that the splash still starts nothing after coming back to the
		// front.
		Start start = Robolectric.buildActivity(Start.class).setup().pause().resume().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
		assertNull(shadowOf(start).getNextStartedActivity());
	}
}
