/*
 * Robolectric tests of earning through ads, driven through the Screens helpers against the test
 * server. They cover answering an ad's quiz for pay and going on, and the daily limit of five.
 * They also cover the wrong-answer countdown, the wait after ads left unanswered, leaving on Back,
 * and retries after offline, timed-out or garbled replies. Other checks are the picture cache
 * under low storage, favourites and their paged grid, merchant details and dialling, and reach on
 * a larger screen. Shared helpers set up the usual start, a logged-in user with a complete profile
 * on the first ad, and build a grid of four favourites.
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
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selnotro.MyApplication;
import com.util.PicCache;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EarnTest {

	@Before
	public void setUp() throws Exception {
		Screens.setUp();
	}

	/** Logged in with a complete profile, on the ad the dashboard's start button opens. */
	static AdsView adFromDashboard() throws Exception {
		Home home = loggedInHome("secret1", "");
		// The profile is completed before the start button is pressed on the user tab.
		completeProfile();
		tab(home, "home_user").getView().findViewById(R.id.kaishikan_button).performClick();
		AdsView ad = open(AdsView.class, waitForStart(home, AdsView.class));
		// A visible question layout means the ad has finished loading.
		waitFor(() -> ad.questionLayout.getVisibility() == View.VISIBLE);
		return ad;
	}

	/**
	 * Reads the text of one TextView inside a dialog.
	 */
	static String dialogText(android.app.Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	@Test
	public void aRightAnswerPaysAndLeadsToTheNextAd() throws Exception {
		AdsView ad = adFromDashboard();
		assertNotNull(((android.widget.ImageView) ad.findViewById(R.id.ads_show_imgview)).getDrawable());
		assertEquals(View.VISIBLE, ad.shoucangButton.getVisibility());
		// The merchant button appears later than the favourite button, so it is waited for.
		waitFor(() -> ad.shangjiaButton.getVisibility() == View.VISIBLE);
		click(ad, R.id.kaishidati_btn);
		assertEquals("图中的饮料是什么颜色的？", ad.questionTextView.getText().toString());
		assertEquals("红色", ad.choiceOneButton.getText().toString());
		assertEquals("黄色", ad.choiceFourButton.getText().toString());
		ad.choiceOneButton.performClick();
		waitFor(() -> ad.exitDialog != null && ad.exitDialog.isShowing());
		// A right answer pays 5 fen, which is 0.05 yuan, and leaves 4 of the day's 5 ads.
		assertEquals("答对了，成功赚取 +5 分钱", dialogText(ad.exitDialog, R.id.dati_right_textview));
		assertEquals("还剩 4 张，点击看下一张", dialogText(ad.exitDialog, R.id.dati_right_next_btn));
		// Marks the sound as loaded, so the SoundPool shadow can report that the money sound
		// played.
		shadowOf(ad.soundPool).notifyResourceLoaded(R.raw.money, true);
		assertTrue(shadowOf(ad.soundPool).wasResourcePlayed(R.raw.money));
		assertEquals("0.05", MyApplication.getInstance().getZhuanMoney());
		assertEquals(1, MyApplication.getInstance().getYikanNum());

		ad.exitDialog.findViewById(R.id.dati_right_next_btn).performClick();
		// The new question text identifies the second ad, and a closed loading dialog means it has
		// finished loading.
		waitFor(() -> ad.questionText.equals("这家店主要卖什么？") && !ad.loadingDialog.isShowing());
		click(ad, R.id.kaishidati_btn);
		assertEquals("面包", ad.choiceThreeButton.getText().toString());

		Home home = open(Home.class, new Intent());
		View user = tab(home, "home_user").getView();
		// The Home user tab reflects the new balance and the remaining count.
		assertEquals("￥0.05", text(user, R.id.home_dangqianyue_money));
		assertEquals("今天还剩 4 张未看", text(user, R.id.kaishikan_text));
	}

	@Test
	public void theLastAdOfTheDayLeadsHome() throws Exception {
		AdsView ad = adFromDashboard();
		// Answers all five ads of the day. rightAnswer is 1-based, so rightAnswer 1 picks
		// options[0], the first choice button.
		for (int n = 1; n <= 5; n++) {
			click(ad, R.id.kaishidati_btn);
			Button[] options = { ad.choiceOneButton, ad.choiceTwoButton, ad.choiceThreeButton, ad.choiceFourButton };
			options[ad.rightAnswer - 1].performClick();
			waitFor(() -> ad.exitDialog != null && ad.exitDialog.isShowing());
			if (n < 5) {
				ad.exitDialog.findViewById(R.id.dati_right_next_btn).performClick();
				// Keeps the old question, so the wait can tell when the next ad has replaced it.
				final String question = ad.questionText;
				waitFor(() -> !ad.questionText.equals(question) && !ad.loadingDialog.isShowing()
						&& ad.questionLayout.getVisibility() == View.VISIBLE);
			}
		}
		// After the fifth ad, the next button turns into a return to Home, with a note that the
		// day's five are done.
		assertEquals("返回首页", dialogText(ad.exitDialog, R.id.dati_right_next_btn));
		assertEquals("今日 5 张已看完，明天再来哦~", dialogText(ad.exitDialog, R.id.dati_right_max_kekannum));
		ad.exitDialog.findViewById(R.id.dati_right_next_btn).performClick();
		Home home = open(Home.class, waitForStart(ad, Home.class));
		tab(home, "home_user").getView().findViewById(R.id.kaishikan_button).performClick();
		// Pressing start again that day only shows a toast.
		assertEquals("今日 5 张已看完，邀请好友也能赚钱哦~", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Maps n from 1 to 4 onto the four choice buttons; any other n throws
	 * ArrayIndexOutOfBoundsException.
	 */
	static Button option(AdsView ad, int n) {
		return new Button[] { ad.choiceOneButton, ad.choiceTwoButton, ad.choiceThreeButton, ad.choiceFourButton }[n - 1];
	}

	/** Answers the ad shown rightly and goes on to the next one. */
	static void answerAndNext(AdsView ad) throws Exception {
		click(ad, R.id.kaishidati_btn);
		option(ad, ad.rightAnswer).performClick();
		waitFor(() -> ad.exitDialog != null && ad.exitDialog.isShowing());
		final String question = ad.questionText;
		ad.exitDialog.findViewById(R.id.dati_right_next_btn).performClick();
		waitFor(() -> !ad.questionText.equals(question) && !ad.loadingDialog.isShowing()
				&& ad.questionLayout.getVisibility() == View.VISIBLE);
	}

	/**
	 * Favourites the shown ad and waits for the expected toast. Resetting the toasts afterwards
	 * keeps a later wait from matching this one.
	 */
	static void favourite(AdsView ad, String toast) throws Exception {
		touch(ad.shoucangButton);
		waitForToast(toast);
		ShadowToast.reset();
	}

	@Test
	public void aWrongOptionCountsDownThenBackClosesTheQuizAndTheAdCanStillBeAnswered() throws Exception {
		AdsView ad = adFromDashboard();
		click(ad, R.id.kaishidati_btn);
		// Option 2 is wrong for the first ad, whose right answer is the first choice.
		option(ad, 2).performClick();
		assertEquals(View.VISIBLE, ad.bottomLayout.getVisibility());
		assertEquals(View.GONE, ad.measureLayout.getVisibility());
		// About 1.1 s in, the countdown text shows. About ten seconds later, the wrong-answer
		// panel gives way to the measure layout again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertTrue(ad.wrongCounterButton.getText().toString().endsWith("秒 后将自动返回"));
		shadowOf(ad.soundPool).notifyResourceLoaded(R.raw.ao, true);
		assertTrue(shadowOf(ad.soundPool).wasResourcePlayed(R.raw.ao));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
		assertEquals(View.GONE, ad.bottomLayout.getVisibility());
		assertEquals(View.VISIBLE, ad.measureLayout.getVisibility());
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Two Back presses are dispatched before the answer dialog is checked as closed.
		ad.answerDialog.dispatchKeyEvent(back);
		ad.answerDialog.dispatchKeyEvent(back);
		assertFalse(ad.answerDialog.isShowing());
		click(ad, R.id.kaishidati_btn);
		option(ad, 1).performClick();
		waitFor(() -> ad.exitDialog != null && ad.exitDialog.isShowing());
		// The same ad can still be answered afterwards, and pays once.
		assertEquals("0.05", MyApplication.getInstance().getZhuanMoney());
	}

	@Test
	public void afterAdsLeftUnansweredTheNextWaitsTenSeconds() throws Exception {
		// The dashboard ad and two more opened unanswered make three. The fourth then shows the
		// no-answer dialog with a 10-second countdown and has not started loading. After 11 s the
		// dialog closes, the ad loads, and the count drops to 1.
		adFromDashboard();
		for (int i = 0; i < 2; i++) {
			AdsView left = open(AdsView.class, new Intent());
			waitFor(() -> left.questionLayout.getVisibility() == View.VISIBLE);
		}
		assertEquals(3, MyApplication.getInstance().getUnansweredCount());
		AdsView ad = open(AdsView.class, new Intent());
		assertTrue(ad.noAnswerDialog.isShowing());
		assertEquals("10秒 后自动 加载广告...", ad.noAnswerCounterText.getText().toString());
		assertNull(ad.adsThread);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(11000));
		assertFalse(ad.noAnswerDialog.isShowing());
		waitFor(() -> ad.questionLayout != null && ad.questionLayout.getVisibility() == View.VISIBLE);
		assertEquals(1, MyApplication.getInstance().getUnansweredCount());
	}

	@Test
	public void backAsksBeforeLeavingTheQuiz() throws Exception {
		AdsView ad = adFromDashboard();
		// onKeyDown returns true, so the Back press is consumed and the confirmation dialog is
		// shown.
		assertTrue(ad.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("退出答题", dialogText(ad.tipsDialog, R.id.tips_big_textview));
		// The right red button stays on the ad; the left black button leaves for Home.
		ad.tipsDialog.findViewById(R.id.right_red_btn).performClick();
		assertFalse(ad.tipsDialog.isShowing());
		assertFalse(ad.isFinishing());
		ad.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ad.tipsDialog.findViewById(R.id.left_black_btn).performClick();
		waitForStart(ad, Home.class);
		assertTrue(ad.isFinishing());
	}

	@Test
	public void failedLoadsAndPaymentsOfferARetry() throws Exception {
		Home home = loggedInHome("secret1", "");
		completeProfile();
		// The first load is made while the server is offline, so it fails into the retry dialog.
		server().setOnline(false);
		AdsView ad;
		try {
			ad = open(AdsView.class, new Intent());
			waitFor(() -> ad.tipsDialog != null && ad.tipsDialog.isShowing());
		} finally {
			server().setOnline(true);
		}
		assertEquals("加载失败", dialogText(ad.tipsDialog, R.id.tips_big_textview));
		assertEquals("请求超时，请重试", dialogText(ad.tipsDialog, R.id.tips_small_textview));
		assertEquals("返回首页", dialogText(ad.tipsDialog, R.id.left_black_btn));
		ad.tipsDialog.findViewById(R.id.right_red_btn).performClick();
		waitFor(() -> ad.questionLayout.getVisibility() == View.VISIBLE);

		// An answer time of 0 seconds makes any answer time out. The setting goes back to 600 in
		// finally.
		server().setSetting("ads.answerSeconds", "0");
		try {
			click(ad, R.id.kaishidati_btn);
			option(ad, ad.rightAnswer).performClick();
			waitFor(() -> ad.tipsDialog.isShowing());
		} finally {
			server().setSetting("ads.answerSeconds", "600");
		}
		assertEquals("答题超时，请换一张", dialogText(ad.tipsDialog, R.id.tips_small_textview));
		assertEquals("换 一 张", dialogText(ad.tipsDialog, R.id.right_red_btn));
		ad.tipsDialog.findViewById(R.id.right_red_btn).performClick();
		waitFor(() -> !ad.loadingDialog.isShowing() && ad.questionLayout.getVisibility() == View.VISIBLE);
		click(ad, R.id.kaishidati_btn);
		// The payment request is sent while offline. The refresh then succeeds once the server is
		// back, and pays once.
		server().setOnline(false);
		try {
			option(ad, ad.rightAnswer).performClick();
			waitFor(() -> ad.tipsDialog.isShowing());
		} finally {
			server().setOnline(true);
		}
		assertEquals("刷新试试", dialogText(ad.tipsDialog, R.id.right_red_btn));
		ad.tipsDialog.findViewById(R.id.right_red_btn).performClick();
		waitFor(() -> ad.exitDialog != null && ad.exitDialog.isShowing());
		assertEquals("0.05", MyApplication.getInstance().getZhuanMoney());
		ad.tipsDialog.findViewById(R.id.left_black_btn).performClick();
		waitForStart(ad, Home.class);
	}

	@Test
	public void garbledRepliesOfferARetryOnTheAdAndItsMerchant() throws Exception {
		AdsView ad = adFromDashboard();
		// A second ad screen is opened for the merchant check, while the first ad's quiz is opened
		// before the gateway breaks.
		AdsView shop = open(AdsView.class, new Intent());
		waitFor(() -> shop.shangjiaButton.getVisibility() == View.VISIBLE);
		click(ad, R.id.kaishidati_btn);
		try (AutoCloseable gateway = brokenGateway()) {
			touch(shop.shangjiaButton);
			waitFor(() -> shop.tipsDialog != null && shop.tipsDialog.isShowing());
			assertEquals("请求超时，请重试", dialogText(shop.tipsDialog, R.id.tips_small_textview));
			option(ad, ad.rightAnswer).performClick();
			waitFor(() -> ad.tipsDialog != null && ad.tipsDialog.isShowing());
			assertEquals("刷新试试", dialogText(ad.tipsDialog, R.id.right_red_btn));
			// A new ad load through the broken gateway fails with the load-failed dialog.
			AdsView next = open(AdsView.class, new Intent());
			waitFor(() -> next.tipsDialog != null && next.tipsDialog.isShowing());
			assertEquals("加载失败", dialogText(next.tipsDialog, R.id.tips_big_textview));
		}
	}

	@Test
	public void aPictureLeftUncachedForWantOfSpaceIsNotHandedOnAsCached() throws Exception {
		PicCache cache = new PicCache();
		// Registers a million blocks with only one free and one available on external storage. No
		// room is left, so the picture cannot be cached and getCachedUri must return null.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1, 1);
		assertNull(cache.getCachedUri("http://upload.adserver.example/ads/2026-12-16/ad2.png"));
	}

	@Test
	public void anAdIsKeptAsAFavouriteOnce() throws Exception {
		AdsView ad = adFromDashboard();
		favourite(ad, "恭喜，广告收藏成功~");
		AdsView again = open(AdsView.class, new Intent());
		waitFor(() -> again.questionLayout.getVisibility() == View.VISIBLE);
		// Favouriting the same ad again is refused, so the More tab counts one favourite.
		favourite(again, "该广告您已收藏过~");
		Home home = open(Home.class, new Intent());
		assertEquals("1", text(tab(home, "home_more").getView(), R.id.more_shoucang_nums));
	}

	@Test
	public void theMerchantsDetailsShowAndItsPhoneIsDialled() throws Exception {
		AdsView ad = adFromDashboard();
		waitFor(() -> ad.shangjiaButton.getVisibility() == View.VISIBLE);
		touch(ad.shangjiaButton);
		waitFor(() -> ad.rewardDialog != null && ad.rewardDialog.isShowing());
		assertEquals("红叶饮品", dialogText(ad.rewardDialog, R.id.shangjia_info_name));
		assertEquals("02088886666", dialogText(ad.rewardDialog, R.id.shangjia_info_dianhua));
		assertEquals("广州市天河路 1 号", dialogText(ad.rewardDialog, R.id.shangjia_info_address));
		// The dial icon starts an ACTION_DIAL intent whose data is tel: followed by the shown
		// number.
		ad.rewardDialog.findViewById(R.id.shangjia_info_dianhua_icon).performClick();
		Intent dial = shadowOf(ad).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:02088886666", dial.getDataString());
		ad.rewardDialog.findViewById(R.id.close_shangjia_info).performClick();

		// The second ad's merchant has no phone and shows the placeholder. The third has no
		// contact details at all and only raises a toast.
		answerAndNext(ad);
		ad.shangjiaButton.performClick();
		waitFor(() -> "麦香烘焙".equals(dialogText(ad.rewardDialog, R.id.shangjia_info_name)) && ad.rewardDialog.isShowing());
		assertEquals("商家未填", dialogText(ad.rewardDialog, R.id.shangjia_info_dianhua));
		ad.rewardDialog.findViewById(R.id.close_shangjia_info).performClick();

		answerAndNext(ad);
		ad.shangjiaButton.performClick();
		waitForToast("商家未填写联系方式 ~");
	}

	/** The controls that the 320x470 runs reach by finger, on a 360x640 phone. */
	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void onALargerPhoneEachControlTakesAFinger() throws Exception {
		Home home = loggedInHome("secret1", "");
		View user = tab(home, "home_user").getView();
		touch(user.findViewById(R.id.tochoujiangimage));
		MoneyTest.board(open(ChoujiangStart.class, waitForStart(home, ChoujiangStart.class)));
		HomeTest.closeTheGuide(user);
		completeProfile();
		Profile profile = open(Profile.class, new Intent().putExtra("fromActivity", "HomeMore"));
		assertEquals("女性", text(profile.getWindow().getDecorView(), R.id.profile_perfect_xingbie));
		user.findViewById(R.id.kaishikan_button).performClick();
		AdsView ad = open(AdsView.class, waitForStart(home, AdsView.class));
		waitFor(() -> ad.shangjiaButton.getVisibility() == View.VISIBLE);
		favourite(ad, "恭喜，广告收藏成功~");
		touch(ad.shangjiaButton);
		waitFor(() -> ad.rewardDialog != null && ad.rewardDialog.isShowing());
	}

	/** Four favourites kept from four ads, newest first in the grid. */
	static AdsShoucang favourites() throws Exception {
		AdsView ad = adFromDashboard();
		// Four ads are favourited, moving to the next ad between them but not after the last.
		for (int n = 1; n <= 4; n++) {
			favourite(ad, "恭喜，广告收藏成功~");
			if (n < 4) {
				answerAndNext(ad);
			}
		}
		Home home = open(Home.class, new Intent());
		tap(tab(home, "home_more").getView().findViewById(R.id.more_line_btn3));
		AdsShoucang grid = open(AdsShoucang.class, waitForStart(home, AdsShoucang.class));
		// Waits until the grid shows at least one row.
		waitFor(() -> grid.listView.getVisibility() == View.VISIBLE && grid.listView.getChildCount() > 0);
		return grid;
	}

	@Test
	public void favouritesShowAsAGridThatPagesOnAndOpensAnAd() throws Exception {
		AdsShoucang grid = favourites();
		// The first page holds three favourites. After "more", the button reads "没了~" and the
		// fourth, oldest ad arrives last. substring(11) drops the 11 characters before its file
		// name.
		assertEquals(3, grid.items.size());
		assertEquals("更多+", grid.moreButton.getText().toString());
		grid.moreButton.performClick();
		waitFor(() -> "没了~".equals(grid.moreButton.getText().toString()));
		assertEquals(4, grid.items.size());
		assertEquals("ad1.png", ((String) ((java.util.Map) grid.items.get(3)).get("adspic")).substring(11));
		// The first thumbnail of the first row belongs to the newest favourite, ad 4.
		View row = grid.listView.getChildAt(0);
		android.widget.ImageView thumb = (android.widget.ImageView) row.findViewById(R.id.shoucang_img_one);
		waitFor(() -> thumb.getDrawable() != null);
		thumb.performClick();
		Intent open = shadowOf(grid).getNextStartedActivity();
		assertEquals("4", open.getStringExtra("adsid"));
		AdsShoucangView view = open(AdsShoucangView.class, open);
		waitFor(() -> view.imageLoaded);
		assertEquals(View.VISIBLE, view.findViewById(R.id.shoucang_shangjia_btn).getVisibility());
		view.findViewById(R.id.shoucang_shangjia_btn).performClick();
		waitFor(() -> view.shangjiaDialog != null && view.shangjiaDialog.isShowing());
		assertEquals("乐购超市", dialogText(view.shangjiaDialog, R.id.shangjia_info_name));

		// A second view of the same ad checks the garbled-reply path for the merchant button.
		AdsShoucangView garbled = open(AdsShoucangView.class, open);
		waitFor(() -> garbled.imageLoaded);
		try (AutoCloseable gateway = brokenGateway()) {
			garbled.findViewById(R.id.shoucang_shangjia_btn).performClick();
			waitFor(() -> garbled.tipsDialog != null && garbled.tipsDialog.isShowing());
		}
		assertEquals("请求超时，请重试", dialogText(garbled.tipsDialog, R.id.tips_small_textview));
	}

	@Test
	public void aLongPressDeletesAFavourite() throws Exception {
		AdsShoucang grid = favourites();
		View first = grid.listView.getChildAt(0).findViewById(R.id.shoucang_img_one);
		// A press held 800 ms counts as a long press. It must open the delete confirmation and
		// start no activity.
		long t = android.os.SystemClock.uptimeMillis();
		first.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		first.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 800, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("删除收藏？", dialogText(grid.tipsDialog, R.id.tips_big_textview));
		assertNull(shadowOf(grid).getNextStartedActivity());
		grid.tipsDialog.findViewById(R.id.right_red_btn).performClick();
		waitForToast("删除成功~");
		// Deleting one of the three shown leaves two. The More tab then counts three in all, and
		// paging on brings the grid to three.
		assertEquals(2, grid.items.size());
		Home home = open(Home.class, new Intent());
		assertEquals("3", text(tab(home, "home_more").getView(), R.id.more_shoucang_nums));
		grid.moreButton.performClick();
		waitFor(() -> "没了~".equals(grid.moreButton.getText().toString()));
		assertEquals(3, grid.items.size());
	}
}
