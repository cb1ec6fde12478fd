package com.dallavia;

import static com.dallavia.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.selnotro.MyApplication;
import com.selnotro.UserPrefs;
import com.util.LocalDatabase;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Before
	public void setUp() throws Exception {
		Screens.setUp();
	}

	static Intent started(android.app.Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	static String startedClass(android.app.Activity a) {
		return started(a).getComponent().getClassName();
	}

	@Test
	public void homeShowsTheChosenTabsFragmentAndAnimatesItsTips() throws Exception {
		Home home = loggedInHome("secret1", "");
		TabHost tabs = (TabHost) home.findViewById(android.R.id.tabhost);
		for (String tag : new String[] { "home_user", "home_tixian", "home_friend", "home_more" }) {
			assertNotNull(shadowOf(tabs).getSpecByTag(tag));
		}
		assertTrue(tab(home, "home_user") instanceof HomeUser);
		assertNotNull(home.tipsImage.getAnimation());
		assertTrue(tab(home, "home_more") instanceof HomeMore);
		assertTrue(home.getSupportFragmentManager().findFragmentByTag("home_user").isDetached());

		HomeTabChange relay = open(HomeTabChange.class, new Intent().putExtra("fromActivity", "HomeFriend"));
		Home toFriends = open(Home.class, shadowOf(relay).getNextStartedActivity());
		assertEquals("home_friend", ((TabHost) toFriends.findViewById(android.R.id.tabhost)).getCurrentTabTag());
	}

	@Test
	public void theDashboardShowsTheServersFiguresAndItsGuideClosesForGood() throws Exception {
		String phone = verifiedAccount("secret1", "");
		server().credit(phone, "1.25");
		Home home = logIn(phone, "secret1");
		View user = tab(home, "home_user").getView();
		assertEquals(phone.substring(0, 3) + "-" + phone.substring(3, 7) + "-" + phone.substring(7), text(user, R.id.user_home_phone));
		assertEquals("等级 LV 1", text(user, R.id.user_home_grade_button));
		assertEquals("每天可看 5 张广告", text(user, R.id.user_home_kekan_nums));
		assertEquals("￥1.25", text(user, R.id.home_dangqianyue_money));
		assertEquals("￥1.25", text(user, R.id.home_zonggongzhuanqu_money));
		assertEquals("￥0.00", text(user, R.id.home_zonggongtixian_money));
		assertEquals("今天还剩 5 张未看", text(user, R.id.kaishikan_text));

		ViewFlipper banner = (ViewFlipper) user.findViewById(R.id.userHomeBannerViewFlipper);
		assertEquals(0, banner.getDisplayedChild());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
		assertEquals(1, banner.getDisplayedChild());

		View guide = user.findViewById(R.id.zhiyin_alpha_linearLayout);
		user.findViewById(R.id.user_home_zhiyin_img).performClick();
		assertEquals(View.GONE, guide.getVisibility());
		Home again = open(Home.class, new Intent());
		assertNull(tab(again, "home_user").getView().findViewById(R.id.zhiyin_alpha_linearLayout));
	}

	@Test
	public void theMoreTabShowsTheVersionAndFavouritesAndOpensEachScreen() throws Exception {
		Home home = loggedInHome("secret1", "");
		View more = tab(home, "home_more").getView();
		assertEquals("当前：V1.0", text(more, R.id.more_dangqianVersion));
		assertEquals("0", text(more, R.id.more_shoucang_nums));
		tap(more.findViewById(R.id.more_line_btn3));
		assertEquals("收藏数为 0", ShadowToast.getTextOfLatestToast());
		Object[][] rows = { { R.id.more_line_btn1, Profile.class }, { R.id.more_line_btn2, Editpwd.class },
				{ R.id.more_line_btn4, About.class }, { R.id.more_line_btn5, Help.class }, { R.id.more_line_btn6, News.class },
				{ R.id.more_line_btn7, UpdateApp.class }, { R.id.more_line_btn8, HomeMoreSettingVoice.class } };
		for (Object[] row : rows) {
			tap(more.findViewById((Integer) row[0]));
			assertEquals(((Class<?>) row[1]).getName(), startedClass(home));
		}
	}

	@Test
	public void changingThePasswordChecksTheFormAndTheOldPassword() throws Exception {
		Home home = loggedInHome("secret1", "");
		String phone = MyApplication.getInstance().getUserPhone();
		Editpwd edit = open(Editpwd.class, new Intent());
		String[][] cases = { { "abc", "newpass1", "newpass1", "请输入6-16位原密码" },
				{ "secret1", "abc", "abc", "请输入6-16位新密码" }, { "secret1", "secret1", "secret1", "新密码和旧密码不能一致" },
				{ "secret1", "newpass1", "newpass2", "2次密码不一致" } };
		for (String[] c : cases) {
			type(edit, R.id.editpwd_oldpwd, c[0]);
			type(edit, R.id.editpwd_pwd, c[1]);
			type(edit, R.id.editpwd_repwd, c[2]);
			click(edit, R.id.editpwd_save_btn);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		type(edit, R.id.editpwd_oldpwd, "wrong12");
		type(edit, R.id.editpwd_pwd, "newpass1");
		type(edit, R.id.editpwd_repwd, "newpass1");
		click(edit, R.id.editpwd_save_btn);
		waitForToast("原密码错误");
		type(edit, R.id.editpwd_oldpwd, "secret1");
		click(edit, R.id.editpwd_save_btn);
		EditpwdOk ok = open(EditpwdOk.class, waitForStart(edit, EditpwdOk.class));
		assertEquals("修改成功！", text(ok.getWindow().getDecorView(), R.id.ok_counter_top));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
		waitForStart(ok, Login.class);
		waitForStart(typeLogin(phone, "newpass1"), Home.class);
	}

	@Test
	public void anIncompleteProfileIsFilledInAndThenShownReadOnly() throws Exception {
		Home home = loggedInHome("secret1", "");
		tab(home, "home_user").getView().findViewById(R.id.kaishikan_button).performClick();
		Intent toProfile = started(home);
		assertEquals(Profile.class.getName(), toProfile.getComponent().getClassName());
		assertEquals("HomeUser", toProfile.getStringExtra("fromActivity"));

		Profile profile = open(Profile.class, toProfile);
		waitFor(() -> profile.findViewById(R.id.profile_save_btn).isEnabled());
		assertEquals("file:///android_asset/profile_why.html",
				shadowOf((WebView) profile.findViewById(R.id.webView_content)).getLastLoadedUrl());
		click(profile, R.id.profile_save_btn);
		assertEquals("请选择您的性别", ShadowToast.getTextOfLatestToast());
		((RadioGroup) profile.findViewById(R.id.radioGroup)).getChildAt(0).performClick();
		type(profile, R.id.profile_chushengnianyue_nian, "1890");
		click(profile, R.id.profile_save_btn);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("年份格式为：1900-"));
		type(profile, R.id.profile_chushengnianyue_nian, "1990");
		type(profile, R.id.profile_chushengnianyue_yue, "13");
		click(profile, R.id.profile_save_btn);
		assertEquals("月份格式为：01-12", ShadowToast.getTextOfLatestToast());
		type(profile, R.id.profile_chushengnianyue_yue, "3");
		click(profile, R.id.profile_save_btn);
		assertEquals("请选择您的婚姻状况", ShadowToast.getTextOfLatestToast());
		((RadioGroup) profile.findViewById(R.id.radioGroup_marry)).getChildAt(1).performClick();
		click(profile, R.id.profile_save_btn);
		assertEquals("请选择您的职业", ShadowToast.getTextOfLatestToast());
		click(profile, R.id.yes_zhiye);
		LinearLayout jobs = (LinearLayout) profile.yesJobDialog.findViewById(R.id.prifile_job_LinearLayout);
		((LinearLayout) ((LinearLayout) jobs.getChildAt(2)).getChildAt(0)).performClick();
		click(profile, R.id.profile_save_btn);
		waitForToast("恭喜，保存成功~");
		waitForStart(profile, Home.class);

		Profile again = open(Profile.class, new Intent().putExtra("fromActivity", "HomeMore"));
		assertEquals("男性", text(again.getWindow().getDecorView(), R.id.profile_perfect_xingbie));
		assertEquals("1990 年  3 月", text(again.getWindow().getDecorView(), R.id.profile_perfect_chushengnianyue));
	}
}
