/*
 * Robolectric tests that drive the logged-in home screen, its four tabs and the screens reached
 * from them: the dashboard, the More menu, password change, profile, update check, help, news, the
 * sound setting, logout and friend invitations. Each test builds its state through the helpers
 * imported from Screens, which create accounts, log in, open activities and wait for toasts or
 * started activities. It then reads views, toasts, started intents, UserPrefs and LocalDatabase to
 * check what the screens did. The main looper is advanced by hand wherever a screen reacts to
 * time.
 */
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

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Before
	public void setUp() throws Exception {
		// Runs before every test, so each test starts from whatever state Screens.setUp()
		// establishes rather than from the previous test's leftovers.
		Screens.setUp();
	}

	static Intent started(android.app.Activity a) {
		// getNextStartedActivity removes the intent it returns from the shadow's queue, so
		// repeated calls see each start once, and it yields null when nothing was started.
		return shadowOf(a).getNextStartedActivity();
	}

	static String startedClass(android.app.Activity a) {
		// Throws a NullPointerException when no activity was started, so callers only use it after
		// an action that must start one.
		return started(a).getComponent().getClassName();
	}

	@Test
	public void homeShowsTheChosenTabsFragmentAndAnimatesItsTips() throws Exception {
		// Checks that all four tab specs are registered, that the user tab shows its fragment with
		// an animated tips image, and that switching to another tab detaches the user fragment.
		Home home = loggedInHome("secret1", "");
		TabHost tabs = (TabHost) home.findViewById(android.R.id.tabhost);
		for (String tag : new String[] { "home_user", "home_tixian", "home_friend", "home_more" }) {
			assertNotNull(shadowOf(tabs).getSpecByTag(tag));
		}
		assertTrue(tab(home, "home_user") instanceof HomeUser);
		assertNotNull(home.tipsImage.getAnimation());
		assertTrue(tab(home, "home_more") instanceof HomeMore);
		assertTrue(home.getSupportFragmentManager().findFragmentByTag("home_user").isDetached());

		// HomeTabChange acts as a relay: given "fromActivity" HomeFriend it starts Home, and that
		// Home must open on the home_friend tab.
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
		// The dashboard formats the phone as 3-4-rest, for example 13812345678 becomes
		// 138-1234-5678.
		assertEquals(phone.substring(0, 3) + "-" + phone.substring(3, 7) + "-" + phone.substring(7), text(user, R.id.user_home_phone));
		assertEquals("等级 LV 1", text(user, R.id.user_home_grade_button));
		assertEquals("每天可看 5 张广告", text(user, R.id.user_home_kekan_nums));
		// Credited ￥1.25 appears as both the current balance and the total earned, while the total
		// withdrawn stays at ￥0.00.
		assertEquals("￥1.25", text(user, R.id.home_dangqianyue_money));
		assertEquals("￥1.25", text(user, R.id.home_zonggongzhuanqu_money));
		assertEquals("￥0.00", text(user, R.id.home_zonggongtixian_money));
		assertEquals("今天还剩 4 张未看", text(user, R.id.kaishikan_text));

		ViewFlipper banner = (ViewFlipper) user.findViewById(R.id.userHomeBannerViewFlipper);
		assertEquals(0, banner.getDisplayedChild());
		// A 4.1 s idle moves the banner from child 0 to child 1. While the activity is paused, the
		// same wait leaves it on 1. After resume, it moves on again, back to child 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
		assertEquals(1, banner.getDisplayedChild());
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(home);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
		assertEquals(1, banner.getDisplayedChild());
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(home);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
		assertEquals(0, banner.getDisplayedChild());

		// Closing the guide must persist: a fresh Home no longer inflates the guide layout at all.
		closeTheGuide(user);
		Home again = open(Home.class, new Intent());
		assertNull(tab(again, "home_user").getView().findViewById(R.id.zhiyin_alpha_linearLayout));

		// Once the user tab is hidden behind the More tab, the banner no longer flips, so it stays
		// on child 0 after another 4.1 s.
		tab(home, "home_more");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
		assertEquals(0, banner.getDisplayedChild());
	}

	/** The first-open guide covers the dashboard below the banner, and a tap on its icon closes it. */
	static void closeTheGuide(View user) {
		View guide = user.findViewById(R.id.zhiyin_alpha_linearLayout);
		// The guide must be exactly as tall as its parent area, so it covers the whole dashboard
		// below the banner.
		assertEquals(user.findViewById(R.id.zhiyin_alpha_parent).getHeight(), guide.getHeight());
		touch(user.findViewById(R.id.user_home_zhiyin_img));
		assertEquals(View.GONE, guide.getVisibility());
	}

	@Test
	public void theMoreTabShowsTheVersionAndFavouritesAndOpensEachScreen() throws Exception {
		Home home = loggedInHome("secret1", "");
		View more = tab(home, "home_more").getView();
		assertEquals("当前：V1.0", text(more, R.id.more_dangqianVersion));
		assertEquals("0", text(more, R.id.more_shoucang_nums));
		// The favourites row only shows a toast with the count of 0; it does not start a screen.
		tap(more.findViewById(R.id.more_line_btn3));
		assertEquals("收藏数为 0", ShadowToast.getTextOfLatestToast());
		Object[][] rows = { { R.id.more_line_btn1, Profile.class }, { R.id.more_line_btn2, Editpwd.class },
				{ R.id.more_line_btn4, About.class }, { R.id.more_line_btn5, Help.class }, { R.id.more_line_btn6, News.class },
				{ R.id.more_line_btn7, UpdateApp.class }, { R.id.more_line_btn8, HomeMoreSettingVoice.class } };
		// Each row is tapped in turn and the started intent is consumed right away, so every
		// assertion sees the start caused by its own tap.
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
		// Each case is {old, new, repeat, expected toast}, checked in the form's order: old
		// password length, new password length, new equal to old, then repeat mismatch. All four
		// are rejected before any request is made.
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
		// A well-formed form with a wrong old password is rejected by the server, so the toast
		// arrives asynchronously and needs waitForToast.
		type(edit, R.id.editpwd_oldpwd, "wrong12");
		type(edit, R.id.editpwd_pwd, "newpass1");
		type(edit, R.id.editpwd_repwd, "newpass1");
		click(edit, R.id.editpwd_save_btn);
		waitForToast("原密码错误");
		// Only the old-password field is retyped; the new and repeat fields still hold "newpass1"
		// from the step before.
		type(edit, R.id.editpwd_oldpwd, "secret1");
		click(edit, R.id.editpwd_save_btn);
		EditpwdOk ok = open(EditpwdOk.class, waitForStart(edit, EditpwdOk.class));
		assertEquals("修改成功！", text(ok.getWindow().getDecorView(), R.id.ok_counter_top));
		// After about 5 s the success screen starts Login on its own, and logging in with the new
		// password must reach Home.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
		waitForStart(ok, Login.class);
		waitForStart(typeLogin(phone, "newpass1"), Home.class);
	}

	@Test
	public void anIncompleteProfileIsFilledInAndThenShownReadOnly() throws Exception {
		Home home = loggedInHome("secret1", "");
		// On an incomplete profile, the dashboard's start button leads to Profile with
		// "fromActivity" set to "HomeUser".
		tab(home, "home_user").getView().findViewById(R.id.kaishikan_button).performClick();
		Intent toProfile = started(home);
		assertEquals(Profile.class.getName(), toProfile.getComponent().getClassName());
		assertEquals("HomeUser", toProfile.getStringExtra("fromActivity"));

		Profile profile = open(Profile.class, toProfile);
		WebView why = (WebView) profile.findViewById(R.id.webView_content);
		waitFor(() -> "file:///android_asset/profile_why.html".equals(shadowOf(why).getLastLoadedUrl()));
		// Saving is refused field by field in this order: gender, birth year (1890 is below the
		// range starting at 1900), month (13 is outside 01-12), marriage and job. Each fix moves
		// the toast on to the next field.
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
		// A successful save returns to Home. Reopening Profile from HomeMore then shows the saved
		// values read-only, with gender and "1990 年  3 月".
		waitForStart(profile, Home.class);

		Profile again = open(Profile.class, new Intent().putExtra("fromActivity", "HomeMore"));
		assertEquals("男性", text(again.getWindow().getDecorView(), R.id.profile_perfect_xingbie));
		assertEquals("1990 年  3 月", text(again.getWindow().getDecorView(), R.id.profile_perfect_chushengnianyue));
	}

	@Test
	public void storedProfilesWithEmptyFieldsOpenAndAMonthOfZeroIsRefused() throws Exception {
		loggedInHome("secret1", "");
		String phone = MyApplication.getInstance().getUserPhone();
		UserPrefs prefs = new UserPrefs(RuntimeEnvironment.getApplication(), "userConfig");
		// The stored profile is a pipe-separated record beginning with the phone. Gender, year,
		// month and marriage follow it, and the job slot is empty here, yet the screen must still
		// open and show the date.
		prefs.setProfileInfo(phone + "|girl|1990|3|no|");
		Profile jobless = open(Profile.class, new Intent().putExtra("fromActivity", "HomeMore"));
		assertEquals("1990 年  3 月", text(jobless.getWindow().getDecorView(), R.id.profile_perfect_chushengnianyue));

		// A record with every field empty and month "0" must also open, in the editable form.
		prefs.setProfileInfo(phone + "||0|||");
		Profile blank = open(Profile.class, new Intent().putExtra("fromActivity", "HomeMore"));
		WebView why = (WebView) blank.findViewById(R.id.webView_content);
		// The page-finished callback is invoked by hand for the page and for an anchored URL, and
		// the WebView must stay inside webContainer after both.
		shadowOf(why).getWebViewClient().onPageFinished(why, "file:///android_asset/profile_why.html");
		shadowOf(why).getWebViewClient().onPageFinished(why, "file:///android_asset/profile_why.html#more");
		assertEquals(blank.webContainer, why.getParent());
		((RadioGroup) blank.findViewById(R.id.radioGroup)).getChildAt(0).performClick();
		// The current year is accepted, so the only failing field is month 0, which falls outside
		// 01-12.
		type(blank, R.id.profile_chushengnianyue_nian, new SimpleDateFormat("yyyy").format(new Date()));
		type(blank, R.id.profile_chushengnianyue_yue, "0");
		click(blank, R.id.profile_save_btn);
		assertEquals("月份格式为：01-12", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void garbledRepliesEndTheWaitOnEachScreen() throws Exception {
		Home home = loggedInHome("secret1", "");
		// brokenGateway is closed at the end of the try block. Inside it, every request gets a
		// garbled reply, and each screen must end its wait with the timeout toast.
		try (AutoCloseable gateway = brokenGateway()) {
			Editpwd edit = open(Editpwd.class, new Intent());
			type(edit, R.id.editpwd_oldpwd, "secret1");
			type(edit, R.id.editpwd_pwd, "newpass1");
			type(edit, R.id.editpwd_repwd, "newpass1");
			click(edit, R.id.editpwd_save_btn);
			waitForToast("请求超时，请重试");
			// A failed request must also dismiss the loading dialog, not only show the toast.
			assertFalse(edit.loadingDialog.isShowing());
			for (Class<? extends android.app.Activity> screen : new Class[] { UpdateApp.class, News.class }) {
				// Clearing toasts first means each waitForToast can only be satisfied by the
				// screen just opened.
				ShadowToast.reset();
				open(screen, new Intent());
				waitForToast("请求超时，请重试");
			}
			ShadowToast.reset();
			tab(home, "home_friend");
			waitForToast("请求超时，请重试");
		}
	}

	@Test
	public void updateCheckFromMoreTellsNewestOrShowsTheNewVersion() throws Exception {
		loggedInHome("secret1", "");
		UpdateApp same = open(UpdateApp.class, new Intent());
		waitFor(() -> same.latestAppLayout.getVisibility() == View.VISIBLE);
		assertEquals("点击返回", same.backButton.getText().toString());
		// With the server's current version at 1.0, equal to the app's V1.0, the screen shows the
		// up-to-date layout. Raising it to 1.1 switches to the new-version layout with its release
		// page.
		server().setSetting("version.current", "1.1");
		try {
			UpdateApp newer = open(UpdateApp.class, new Intent());
			waitFor(() -> newer.loadingLayout.getVisibility() == View.VISIBLE);
			assertEquals("发现新版 ：V1.1", newer.versionLabel.getText().toString());
			assertEquals(View.GONE, newer.tooMuchOldTipsLayout.getVisibility());
			assertEquals("http://android.rewards.example/static/version.html/1.1.html",
					shadowOf((WebView) newer.findViewById(R.id.webView_content)).getLastLoadedUrl());
		} finally {
			// Done in finally so the setting returns to 1.0 even when an assertion above fails.
			server().setSetting("version.current", "1.0");
		}
	}

	@Test
	public void aboutHelpAndTheLevelHelpShowTheirPages() throws Exception {
		About about = open(About.class, new Intent());
		assertEquals("file:///android_asset/about.html", shadowOf(about.webView).getLastLoadedUrl());
		Help help = open(Help.class, new Intent());
		LinearLayout list = (LinearLayout) help.findViewById(R.id.help_list_parent);
		// Question i (0-based) must start HelpView with helpID i+1, reuse the button text as the
		// title and load help/(i+1).html.
		for (int i = 0; i < 14; i++) {
			Button question = (Button) ((LinearLayout) list.getChildAt(i)).getChildAt(0);
			tap(question);
			Intent page = started(help);
			assertEquals(String.valueOf(i + 1), page.getStringExtra("helpID"));
			HelpView view = open(HelpView.class, page);
			assertEquals(question.getText().toString(), text(view.getWindow().getDecorView(), R.id.content_view_title));
			assertEquals("file:///android_asset/help/" + (i + 1) + ".html", shadowOf(view.webView).getLastLoadedUrl());
		}
		Home home = loggedInHome("secret1", "");
		// The level button on the dashboard goes straight to help page 5, the level-rules
		// question.
		tab(home, "home_user").getView().findViewById(R.id.user_home_grade_button).performClick();
		HelpView level = open(HelpView.class, started(home));
		assertEquals("会员等级规则是怎样的？", text(level.getWindow().getDecorView(), R.id.content_view_title));
		assertEquals("file:///android_asset/help/5.html", shadowOf(level.webView).getLastLoadedUrl());
	}

	@Test
	public void newsPagesOnAndOpensAnItem() throws Exception {
		News news = open(News.class, new Intent());
		ListView list = (ListView) news.findViewById(R.id.listview);
		// The first page holds 5 items. "更多+" loads the rest, bringing the total to 7, and the
		// button label then changes to "没了~".
		waitFor(() -> list.getAdapter() != null && news.newsItems.size() == 5);
		Button more = news.moreButton;
		assertEquals("更多+", more.getText().toString());
		more.performClick();
		waitFor(() -> "没了~".equals(more.getText().toString()));
		assertEquals(7, news.newsItems.size());
		waitFor(() -> list.getChildCount() > 1);
		// The first row is item 7, so the newest item is listed first, and its title and page URL
		// are passed on to NewsView.
		tap(list.getChildAt(0).findViewById(R.id.new_button));
		Intent open = started(news);
		assertEquals("客服时间", open.getStringExtra("newsTitle"));
		NewsView view = open(NewsView.class, open);
		assertEquals("客服时间", text(view.getWindow().getDecorView(), R.id.content_view_title));
		assertEquals("http://android.newsportal.example/static/news.html/7.html", shadowOf(view.webView).getLastLoadedUrl());
	}

	@Test
	public void theAnswerSoundIsTurnedOffAndOnAgain() throws Exception {
		UserPrefs prefs = new UserPrefs(RuntimeEnvironment.getApplication(), "userConfig");
		HomeMoreSettingVoice voice = open(HomeMoreSettingVoice.class, new Intent());
		RadioGroup choice = (RadioGroup) voice.findViewById(R.id.radioGroup);
		// The sound starts switched on (first radio button). Saving the second button stores
		// false, and a reopened screen must show that choice.
		assertTrue(((android.widget.RadioButton) choice.getChildAt(0)).isChecked());
		choice.getChildAt(1).performClick();
		click(voice, R.id.save_btn);
		assertFalse(prefs.getPlayingAdsVoice());
		HomeMoreSettingVoice again = open(HomeMoreSettingVoice.class, new Intent());
		RadioGroup off = (RadioGroup) again.findViewById(R.id.radioGroup);
		assertTrue(((android.widget.RadioButton) off.getChildAt(1)).isChecked());
		off.getChildAt(0).performClick();
		click(again, R.id.save_btn);
		assertTrue(prefs.getPlayingAdsVoice());
	}

	@Test
	public void logOutAsksTwiceAndForgetsThePassword() throws Exception {
		Home home = loggedInHome("secret1", "");
		UserPrefs prefs = new UserPrefs(RuntimeEnvironment.getApplication(), "userConfig");
		assertFalse(prefs.getUserPassword().equals(""));
		Button logout = (Button) tab(home, "home_more").getView().findViewById(R.id.more_btn_loginout);
		// The first tap only changes the button label and starts nothing. The second starts Login
		// and clears the stored password, so the login form opens empty.
		logout.performClick();
		assertEquals("再点一次退出", logout.getText().toString());
		assertNull(started(home));
		logout.performClick();
		assertEquals(Login.class.getName(), startedClass(home));
		assertEquals("", prefs.getUserPassword());
		Login login = open(Login.class, new Intent());
		assertEquals("", text(login.getWindow().getDecorView(), R.id.login_pwd));
	}

	@Test
	public void theFriendsTabListsInvitedFriendsAndPagesOn() throws Exception {
		String me = verifiedAccount("secret1", "");
		String code = server().inviteCodeOf(me);
		// Six verified friends are credited ￥0.10 to ￥0.15, which sums to ￥0.75. The extra
		// registration at the next step uses the invite code, but that account is never verified,
		// so the header still counts 6.
		for (int i = 0; i < 6; i++) {
			String friend = verifiedAccount("secret1", code);
			server().credit(friend, "0.1" + i);
		}
		register(newPhone(), "secret1", code);
		Home home = logIn(me, "secret1");
		HomeFriend friends = tab(home, "home_friend");
		waitFor(() -> friends.listView.getVisibility() == View.VISIBLE);
		View header = friends.listView.getAdapter().getView(0, null, friends.listView);
		assertEquals("邀请 6 位好友", text(header, R.id.firend_money_log_left));
		assertEquals("共赚￥0.75", text(header, R.id.firend_money_log_right));
		// The first row shows the largest credit, ￥0.15, with the phone masked as 138****dddd.
		View row = friends.moneyAdapter.getView(0, null, friends.listView);
		assertTrue(text(row, R.id.firend_money_log_left).matches("138\\*\\*\\*\\*[0-9]{4}"));
		assertEquals("￥0.15", text(row, R.id.firend_money_log_right));
		// The list shows 5 rows per page. "More" loads the sixth, and all 6 rows are also kept in
		// the local friend_money table for this phone.
		assertEquals(5, friends.moneyList.size());
		friends.moreButton.performClick();
		waitFor(() -> "没了~".equals(friends.moreButton.getText().toString()));
		assertEquals(6, friends.moneyList.size());
		List<Map> kept = new LocalDatabase(RuntimeEnvironment.getApplication(), 1)
				.queryList("select * from friend_money where u_phone=" + me);
		assertEquals(6, kept.size());

		// Refresh rebuilds the tab, which must load the first page of 5 again.
		friends.rootView.findViewById(R.id.focus_refreash_btn).performClick();
		HomeFriend refreshed = tab(home, "home_friend");
		waitFor(() -> refreshed.moneyList != null && refreshed.moneyList.size() == 5);
	}

	@Test
	public void noFriendsShowsTheNoRecordView() throws Exception {
		HomeFriend friends = tab(loggedInHome("secret1", ""), "home_friend");
		// With no verified friends, the tab inflates the no-record view and makes the tips text
		// visible.
		waitFor(() -> friends.rootView.findViewById(R.id.no_record_text) != null);
		assertEquals("只有通过手机验证的好友才会显示哦~", text(friends.rootView, R.id.no_record_text));
		assertEquals(View.VISIBLE, friends.tipsText.getVisibility());
	}

	@Test
	public void theInvitationIsSharedAndTheShareGuideClosesForGood() throws Exception {
		Home home = loggedInHome("secret1", "");
		HomeFriend friends = tab(home, "home_friend");
		friends.inviteShareButton.performClick();
		// Sharing starts a chooser that wraps a send intent, and the shared text must contain this
		// user's share code.
		Intent chooser = started(home);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(MyApplication.getInstance().getShareCode()));
		assertEquals("恭喜，分享成功...", ShadowToast.getTextOfLatestToast());

		View guide = friends.rootView.findViewById(R.id.friend_share_tips);
		assertEquals(View.VISIBLE, guide.getVisibility());
		// Closing the share guide persists, so a newly opened Home's friends tab keeps it hidden.
		friends.rootView.findViewById(R.id.friend_share_tips_close).performClick();
		assertEquals(View.GONE, guide.getVisibility());
		HomeFriend again = tab(open(Home.class, new Intent()), "home_friend");
		assertEquals(View.GONE, again.rootView.findViewById(R.id.friend_share_tips).getVisibility());
	}
}
