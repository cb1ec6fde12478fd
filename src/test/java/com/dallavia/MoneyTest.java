/*
 * Robolectric tests that drive the money screens end to end against the test server: the
 * withdrawal tab, each withdrawal channel's form checks, confirmation through TixianSave and
 * TixianSaveOk into TixianLog, the withdrawal and earnings histories, and the lottery with its
 * history. Each test builds its own verified account through the Screens helpers, credits it on
 * the server and logs in. It then taps, types and waits while the main looper and the app's worker
 * threads run. The helpers chain in a fixed order: a channel screen's next button starts
 * TixianSave, its save button starts TixianSaveOk, and that screen then goes on to TixianLog.
 */
package com.dallavia;

import static com.dallavia.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selnotro.MyApplication;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

	@Before
	public void setUp() throws Exception {
		// Runs before every test, so each test starts with the server up and frames paused before
		// any screen is built.
		Screens.setUp();
	}

	/** A verified account credited with this much, logged in, on Home. */
	static Home withBalance(String yuan) throws Exception {
		// The password secret1 is reused by confirm and withdrawPhoneCredit, so those helpers only
		// work on accounts made here or with that same password.
		String phone = verifiedAccount("secret1", "");
		// The credit is made on the server before logging in, so the balance Home shows already
		// includes it, as ￥20.00 does for "20".
		server().credit(phone, yuan);
		return logIn(phone, "secret1");
	}

	/**
	 * Clicks every radio button in the screen's radioGroup whose label equals option exactly. When
	 * none matches, nothing is clicked and the screen keeps whatever choice it had.
	 */
	static void choose(Activity a, String option) {
		RadioGroup group = (RadioGroup) a.findViewById(R.id.radioGroup);
		for (int i = 0; i < group.getChildCount(); i++) {
			if (((RadioButton) group.getChildAt(i)).getText().toString().equals(option)) {
				group.getChildAt(i).performClick();
			}
		}
	}

	/**
	 * Searches from the window's decor view rather than the content view, so views set outside the
	 * content area are found too.
	 */
	static String decor(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** Confirms on TixianSave with the password and follows TixianSaveOk to the log. */
	static void confirm(Activity channel, String pwd) throws Exception {
		// The intent that the next button started is passed to open, so the save screen is built
		// with the extras the channel put on it.
		click(channel, R.id.next_btn);
		TixianSave save = open(TixianSave.class, waitForStart(channel, TixianSave.class));
		type(save, R.id.tixian_save_loginpwd, pwd);
		click(save, R.id.tixian_save_btn);
		TixianSaveOk ok = open(TixianSaveOk.class, waitForStart(save, TixianSaveOk.class));
		assertEquals("申请成功！", decor(ok, R.id.ok_counter_top));
		// Advances the looper 5.1 seconds, so TixianSaveOk's delayed step on to TixianLog has run
		// before the helper waits for it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
		waitForStart(ok, TixianLog.class);
	}

	/**
	 * Opens the withdrawal type screen directly, without going through Home; the paiduiOrJiaji
	 * values used in these tests are "paidui" and "jiaji".
	 */
	static TixianType queue(String queue) {
		return open(TixianType.class, new Intent().putExtra("paiduiOrJiaji", queue));
	}

	/**
	 * Checks Home's withdrawal tab: the balance text, the rules page, the link to TixianLog and
	 * both queue entries. "jiaji" is refused with a toast at a balance of 20 and opens at 30.
	 */
	@Test
	public void theWithdrawalTabShowsTheBalanceRulesAndTheTwoQueues() throws Exception {
		Home home = withBalance("20");
		View tixian = tab(home, "home_tixian").getView();
		assertEquals("￥20.00", text(tixian, R.id.home_dangqianyue_money));
		WebView rules = (WebView) tixian.findViewById(R.id.webView_content);
		assertEquals("file:///android_asset/tixian_rule.html", shadowOf(rules).getLastLoadedUrl());
		// Fires the page-finished callback twice, to show that a repeated callback still leaves
		// the WebView inside needRemoveProgressBarParentLayout.
		shadowOf(rules).getWebViewClient().onPageFinished(rules, "file:///android_asset/tixian_rule.html");
		shadowOf(rules).getWebViewClient().onPageFinished(rules, "file:///android_asset/tixian_rule.html");
		assertEquals(tixian.findViewById(R.id.needRemoveProgressBarParentLayout), rules.getParent());
		tixian.findViewById(R.id.tixian_to_log_linearLayout).performClick();
		waitForStart(home, TixianLog.class);
		// tap sends down and up events before the click, so rows that act on touch rather than on
		// click are reached too.
		tap(tixian.findViewById(R.id.tixian_paidui_linearLayout));
		assertEquals("paidui", waitForStart(home, TixianType.class).getStringExtra("paiduiOrJiaji"));
		tap(tixian.findViewById(R.id.tixian_jiaji_linearLayout));
		assertEquals("余额低于30元不能选择加急提现", ShadowToast.getTextOfLatestToast());
		// The refusal must start nothing, so no intent may be queued after the toast.
		assertNull(shadowOf(home).getNextStartedActivity());

		// A second account holding 30 gets a fresh Home; the tab view's context is that Home, and
		// its started activities are checked.
		View rich = tab(withBalance("30"), "home_tixian").getView();
		Home richHome = (Home) rich.getContext();
		tap(rich.findViewById(R.id.tixian_jiaji_linearLayout));
		assertEquals("jiaji", waitForStart(richHome, TixianType.class).getStringExtra("paiduiOrJiaji"));
	}

	/**
	 * Walks through each channel's validation toasts in turn, then TixianSave's password checks.
	 * With a balance of 40, the 50 option fails for funds and 30 passes.
	 */
	@Test
	public void eachChannelChecksItsForm() throws Exception {
		withBalance("40");
		TixianPhone phone = open(TixianPhone.class, new Intent().putExtra("paiduiOrJiaji", "paidui"));
		click(phone, R.id.next_btn);
		assertEquals("请选择话费金额", ShadowToast.getTextOfLatestToast());
		choose(phone, "50 元话费");
		click(phone, R.id.next_btn);
		assertEquals("余额不足，要努力赚钱哦~", ShadowToast.getTextOfLatestToast());

		// Every channel is opened directly with the "paidui" extra, and nothing is confirmed here,
		// so the balance stays at 40 throughout.
		TixianQb qb = open(TixianQb.class, new Intent().putExtra("paiduiOrJiaji", "paidui"));
		type(qb, R.id.tixian_qq_haoma, "0123");
		click(qb, R.id.next_btn);
		assertEquals("QQ号码格式错误", ShadowToast.getTextOfLatestToast());

		TixianAlipay alipay = open(TixianAlipay.class, new Intent().putExtra("paiduiOrJiaji", "paidui"));
		type(alipay, R.id.tixian_alipay_number, "not-an-account");
		click(alipay, R.id.next_btn);
		assertEquals("支付宝账号应为手机或邮箱", ShadowToast.getTextOfLatestToast());
		// The alipay fields are checked one at a time: after a valid account, a one-character name
		// fails, and a two-character name passes on to the amount check, because no amount was
		// chosen.
		type(alipay, R.id.tixian_alipay_number, "pay@example.com");
		type(alipay, R.id.tixian_true_name, "张");
		click(alipay, R.id.next_btn);
		assertEquals("真实姓名只支持2-4个汉字", ShadowToast.getTextOfLatestToast());
		type(alipay, R.id.tixian_true_name, "张三");
		click(alipay, R.id.next_btn);
		assertEquals("请选择提现金额", ShadowToast.getTextOfLatestToast());

		TixianTenpay tenpay = open(TixianTenpay.class, new Intent().putExtra("paiduiOrJiaji", "paidui"));
		type(tenpay, R.id.tixian_tenpay_number, "pay@example.com");
		click(tenpay, R.id.next_btn);
		assertEquals("财付通账号应该是QQ号码", ShadowToast.getTextOfLatestToast());

		// The phone screen opened first is still live and is reused here; choosing 30 replaces the
		// earlier choice of 50 and fits the balance of 40.
		choose(phone, "30 元话费");
		click(phone, R.id.next_btn);
		TixianSave save = open(TixianSave.class, waitForStart(phone, TixianSave.class));
		assertEquals("排队提现", decor(save, R.id.tixian_save_paiduijiaji_right));
		// "abc" fails the length rule on the screen itself. "wrong12" passes that rule but the
		// server rejects it, and the save button must be enabled again after that reply.
		type(save, R.id.tixian_save_loginpwd, "abc");
		click(save, R.id.tixian_save_btn);
		assertEquals("请输入6-16位登录密码", ShadowToast.getTextOfLatestToast());
		type(save, R.id.tixian_save_loginpwd, "wrong12");
		click(save, R.id.tixian_save_btn);
		waitForToast("登录密码错误");
		assertTrue(save.tixianSaveButton.isEnabled());
	}

	/**
	 * Withdraws through all four channels from a balance of 200: 10 by alipay and 30 by phone with
	 * "paidui", then 32 by Q币 and 53 by tenpay with "jiaji". The app's total goes from 10.00 to 10
	 * + 30 + 32 + 53 = 125.00, leaving a balance of 200 − 125 = 75.00.
	 */
	@Test
	public void withdrawalsGoThroughEveryChannelQueuedAndUrgent() throws Exception {
		withBalance("200");
		TixianType queued = queue("paidui");
		queued.findViewById(R.id.tixian_to_log_linearLayout).performClick();
		waitForStart(queued, TixianLog.class);
		assertEquals("排队提现", decor(queued, R.id.tixiantype_my_titleBar_font));
		assertEquals("￥200.00", decor(queued, R.id.home_dangqianyue_money));
		tap(queued.findViewById(R.id.tixian_alipay_linearLayout));
		TixianAlipay alipay = open(TixianAlipay.class, waitForStart(queued, TixianAlipay.class));
		// Before any withdrawal the first amount option is visible. Once getFirstTixian turns
		// false it is GONE, as the tenpay screen and the later alipay screen check.
		assertEquals(View.VISIBLE, ((RadioGroup) alipay.findViewById(R.id.radioGroup)).getChildAt(0).getVisibility());
		type(alipay, R.id.tixian_alipay_number, "pay@example.com");
		type(alipay, R.id.tixian_true_name, "张三");
		choose(alipay, "10 元");
		confirm(alipay, "secret1");
		assertEquals("10.00", MyApplication.getInstance().getTixianMoney());
		assertFalse(MyApplication.getInstance().getFirstTixian());

		TixianType again = queue("paidui");
		tap(again.findViewById(R.id.tixian_phone_linearLayout));
		TixianPhone phone = open(TixianPhone.class, waitForStart(again, TixianPhone.class));
		choose(phone, "30 元话费");
		confirm(phone, "secret1");

		TixianType urgent = queue("jiaji");
		assertEquals("加急提现", decor(urgent, R.id.tixiantype_my_titleBar_font));
		tap(urgent.findViewById(R.id.tixian_qb_linearLayout));
		TixianQb qb = open(TixianQb.class, waitForStart(urgent, TixianQb.class));
		type(qb, R.id.tixian_qq_haoma, "123456789");
		choose(qb, "32 Q币（实到30）");
		confirm(qb, "secret1");

		// urgent is still the screen opened with "jiaji", so tapping it again starts the tenpay
		// channel with that same extra.
		tap(urgent.findViewById(R.id.tixian_tenpay_linearLayout));
		TixianTenpay tenpay = open(TixianTenpay.class, waitForStart(urgent, TixianTenpay.class));
		assertEquals(View.GONE, ((RadioGroup) tenpay.findViewById(R.id.radioGroup)).getChildAt(0).getVisibility());
		type(tenpay, R.id.tixian_tenpay_number, "123456789");
		type(tenpay, R.id.tixian_true_name, "李四");
		choose(tenpay, "53 元（实到50）");
		confirm(tenpay, "secret1");
		assertEquals("125.00", MyApplication.getInstance().getTixianMoney());

		// Both screens are opened fresh after the four withdrawals: alipay shows the first option
		// still hidden, and Home reads the balance that is left.
		TixianAlipay later = open(TixianAlipay.class, new Intent().putExtra("paiduiOrJiaji", "paidui"));
		assertEquals(View.GONE, ((RadioGroup) later.findViewById(R.id.radioGroup)).getChildAt(0).getVisibility());
		Home home = open(Home.class, new Intent());
		assertEquals("￥75.00", text(tab(home, "home_tixian").getView(), R.id.home_dangqianyue_money));
	}

	/**
	 * Pressing back on the loading dialog while the save request runs must not drop the reply:
	 * TixianSaveOk still has to start.
	 */
	@Test
	public void aWithdrawalDoneAfterBackClosedItsWaitStillLeadsOn() throws Exception {
		withBalance("40");
		TixianPhone phone = open(TixianPhone.class, new Intent().putExtra("paiduiOrJiaji", "paidui"));
		choose(phone, "30 元话费");
		click(phone, R.id.next_btn);
		TixianSave save = open(TixianSave.class, waitForStart(phone, TixianSave.class));
		type(save, R.id.tixian_save_loginpwd, "secret1");
		click(save, R.id.tixian_save_btn);
		save.loadingDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		waitForStart(save, TixianSaveOk.class);
	}

	/**
	 * While the gateway answers every request with a 502 HTML page, each screen must end its wait
	 * with a toast instead of hanging. The profile is completed first, so the lottery's start
	 * button opens luckyDialog rather than Profile.
	 */
	@Test
	public void garbledRepliesEndTheWaitOnEachMoneyScreen() throws Exception {
		withBalance("40");
		completeProfile();
		TixianPhone phone = open(TixianPhone.class, new Intent().putExtra("paiduiOrJiaji", "paidui"));
		choose(phone, "30 元话费");
		click(phone, R.id.next_btn);
		TixianSave save = open(TixianSave.class, waitForStart(phone, TixianSave.class));
		ChoujiangStart lottery = open(ChoujiangStart.class, new Intent());
		try (AutoCloseable gateway = brokenGateway()) {
			type(save, R.id.tixian_save_loginpwd, "secret1");
			click(save, R.id.tixian_save_btn);
			waitForToast("请求超时，请重试");
			// The save button is enabled again after the failed reply, so the user can try again.
			assertTrue(save.tixianSaveButton.isEnabled());
			for (Class<? extends Activity> log : new Class[] { TixianLog.class, ZhuanLog.class, ChoujiangLog.class }) {
				// The toast is cleared before each log screen, so waitForToast can't match the
				// toast left by the previous screen.
				ShadowToast.reset();
				open(log, new Intent().putExtra("fromActivity", "HomeTixian"));
				waitForToast("请求超时，请重试");
			}
			// The lottery reports the failure with its own network message, not the timeout text
			// the other screens use.
			click(lottery, R.id.start_btn);
			lottery.luckyDialog.findViewById(R.id.start_choujiang).performClick();
			waitForToast("网络状况差，请检查网络。");
		}
	}

	/** A withdrawal through the queued phone-credit channel. */
	static void withdrawPhoneCredit(String option) throws Exception {
		// Uses the "paidui" queue and the password secret1 that withBalance sets. The option must
		// fit the balance that is left, or confirm times out waiting for TixianSave.
		TixianPhone phone = open(TixianPhone.class, new Intent().putExtra("paiduiOrJiaji", "paidui"));
		choose(phone, option);
		confirm(phone, "secret1");
	}

	/**
	 * Makes four withdrawals from 300: phone 30, phone 50, Q币 105 with "jiaji", then phone 100,
	 * 285 in all. The log lists them newest first, so row 0 is the 100 phone credit and row 1 is
	 * the Q币.
	 */
	@Test
	public void theWithdrawalHistoryExpandsARowAndPagesOn() throws Exception {
		withBalance("300");
		// With no withdrawals yet, the log must show its empty-record text.
		TixianLog none = open(TixianLog.class, new Intent().putExtra("fromActivity", "HomeTixian"));
		waitFor(() -> none.findViewById(R.id.no_record_text) != null);

		withdrawPhoneCredit("30 元话费");
		withdrawPhoneCredit("50 元话费");
		TixianQb qb = open(TixianQb.class, new Intent().putExtra("paiduiOrJiaji", "jiaji"));
		type(qb, R.id.tixian_qq_haoma, "123456789");
		choose(qb, "105 Q币（实到100）");
		confirm(qb, "secret1");
		withdrawPhoneCredit("100 元话费");

		TixianLog log = open(TixianLog.class, new Intent().putExtra("fromActivity", "HomeTixian"));
		waitFor(() -> log.listView.getVisibility() == View.VISIBLE && log.listView.getChildCount() >= 3);
		View first = log.listView.getChildAt(0);
		assertEquals("￥100", text(first, R.id.tixian_log_list_money));
		String info = text(first, R.id.tixian_log_list_info);
		// The account part must match newPhone's format, 138 followed by eight digits; the queue
		// position only needs to be a number.
		assertTrue(info, info.matches("类型：排队提现\n金额：￥100.00\n方式：手机话费\n账号：138[0-9]{8}\n\n您的排队位置： [0-9]+\n隔日更新当前位置"));
		// Tapping row 1's top line selects it. Only the selected row holds the info view, so row
		// 0's detail must be gone.
		tap(log.listView.getChildAt(1).findViewById(R.id.tixian_log_top_line));
		waitFor(() -> log.selectedPosition == 1 && log.listView.getChildAt(1).findViewById(R.id.tixian_log_list_info) != null);
		String urgent = text(log.listView.getChildAt(1), R.id.tixian_log_list_info);
		assertTrue(urgent, urgent.startsWith("类型：加急提现\n金额：￥105.00（实到100）\n方式：Q币\n账号：123456789"));
		assertNull(log.listView.getChildAt(0).findViewById(R.id.tixian_log_list_info));
		// The test waits for moreButton to exist before clicking it. After one more page the
		// button reads 没了~ and the adapter holds 5 items.
		waitFor(() -> log.moreButton != null);
		log.moreButton.performClick();
		waitFor(() -> "没了~".equals(log.moreButton.getText().toString()));
		waitFor(() -> log.listView.getAdapter().getCount() == 5);
	}

	/**
	 * Back-dates credits by shifting the server clock: 5, 4 and 3 days ago get 0.05, 0.04 and
	 * 0.03. Today the account gets 0.05 and 0.03, and the friend it invited gets 0.10.
	 */
	@Test
	public void theEarningsLogShowsTodayYesterdayAndEarlierDays() throws Exception {
		String me = verifiedAccount("secret1", "");
		String friend = verifiedAccount("secret1", server().inviteCodeOf(me));
		try {
			// For daysAgo 5 the offset is "-5" and the amount is "0.0" + 5 = "0.05"; building the
			// amount this way only holds for single-digit days.
			for (int daysAgo = 5; daysAgo >= 3; daysAgo--) {
				server().setSetting("clock.offsetDays", String.valueOf(-daysAgo));
				server().credit(me, "0.0" + daysAgo);
			}
		} finally {
			server().setSetting("clock.offsetDays", "0");
		}
		server().credit(me, "0.05");
		server().credit(me, "0.03");
		server().credit(friend, "0.10");
		Home home = logIn(me, "secret1");
		tap(tab(home, "home_user").getView().findViewById(R.id.btn_zongzhuanqu));
		ZhuanLog log = open(ZhuanLog.class, waitForStart(home, ZhuanLog.class));
		waitFor(() -> log.listView.getVisibility() == View.VISIBLE && log.listView.getChildCount() > 2);
		View header = log.listView.getChildAt(0);
		// Today's header counts 2 pictures worth 0.05 + 0.03 = 0.08. The friend's 0.10 credit
		// shows here as 0.01, and yesterday has none.
		assertEquals("我看图 2 张", text(header, R.id.jin_wo_left_text));
		assertEquals("￥ 0.08", text(header, R.id.jin_wo_right_text));
		assertEquals("好友看图 1 张", text(header, R.id.jin_friend_left_text));
		assertEquals("￥ 0.01", text(header, R.id.jin_friend_right_text));
		assertEquals("我看图 0 张", text(header, R.id.zuo_wo_left_text));
		// The first day row is 3 days ago, with its single 0.03 credit; after paging, items holds
		// the three back-dated days.
		View row = log.listView.getChildAt(1);
		assertEquals("我看图 1 张", text(row, R.id.wo_left_text));
		assertEquals("￥0.03", text(row, R.id.wo_right_text));
		log.moreButton.performClick();
		waitFor(() -> "没了~".equals(log.moreButton.getText().toString()));
		assertEquals(3, log.items.size());
	}

	/** Draws once through the confirm dialog and waits for the result dialog. */
	static String draw(ChoujiangStart lottery) throws Exception {
		// touch dispatches the tap through the window at the button's centre, so the button must
		// be on screen and not covered. The confirm button in luckyDialog then starts the draw.
		touch(lottery.findViewById(R.id.start_btn));
		lottery.luckyDialog.findViewById(R.id.start_choujiang).performClick();
		waitFor(() -> lottery.tipDialog != null && lottery.tipDialog.isShowing());
		// A lastValue of "0.00" expects the no-prize text; any other value expects the prize text
		// with that amount.
		String prize = lottery.lastValue;
		assertEquals(prize.equals("0.00") ? "很遗憾，您没有抽中" : "恭喜您抽中了" + prize + "元",
				((TextView) lottery.tipDialog.findViewById(R.id.zhongjiangtext)).getText().toString());
		// The cell that cell finds lit must also be visible when looked up by its own money i_i
		// id.
		assertEquals(View.VISIBLE, lottery.findViewById(
				lottery.getResources().getIdentifier("money" + cell(lottery, prize) + "_" + cell(lottery, prize), "id", "com.dallavia")).getVisibility());
		// Closing the result dialog lets the next draw start from the board.
		lottery.tipDialog.findViewById(R.id.close_choujiang_info).performClick();
		return prize;
	}

	/** The cell the board stopped on, which must hold the prize. */
	static int cell(ChoujiangStart lottery, String prize) {
		// Index i holds cell i's prize, and the lit cell must match the prize drawn; a lit cell 7,
		// for example, has to go with "5.00".
		String[] board = { "0.05", "2.00", "0.20", "1.00", "0.05", "0.30", "0.00", "5.00", "0.10", "10.00", "0.10", "0.00" };
		for (int i = 0; i < 12; i++) {
			View on = lottery.findViewById(lottery.getResources().getIdentifier("money" + i + "_" + i, "id", "com.dallavia"));
			if (on.getVisibility() == View.VISIBLE) {
				assertNotNull(((ImageView) on).getDrawable());
				assertEquals(prize, board[i]);
				return i;
			}
		}
		throw new AssertionError("no cell lit");
	}

	/** The board shows each of its twelve cells with its prize label, and the chances left, in its window. */
	static void board(ChoujiangStart lottery) {
		// Each label must have a drawable and a visible part in the window, which fails for labels
		// laid out outside it.
		for (int i = 0; i < 12; i++) {
			ImageView label = (ImageView) lottery.findViewById(lottery.getResources().getIdentifier("money" + i, "id", "com.dallavia"));
			assertTrue(label.getDrawable() != null && label.getGlobalVisibleRect(new Rect()));
		}
		assertTrue(lottery.findViewById(R.id.choujiang_textview).getGlobalVisibleRect(new Rect()));
	}

	/**
	 * Starts with a balance of 0.05. An incomplete profile sends the start button to Profile, and
	 * once the profile is filled in, 0.05 is refused. After a credit of 1 the balance is 1.05, and
	 * each of the three draws takes 0.1 and adds the prize, so a first prize of 0.20 gives 1.05 −
	 * 0.1 + 0.20 = 1.15.
	 */
	@Test
	public void theLotteryRefusesThenDrawsTheServersPrizes() throws Exception {
		Home home = withBalance("0.05");
		touch(tab(home, "home_user").getView().findViewById(R.id.tochoujiangimage));
		ChoujiangStart lottery = open(ChoujiangStart.class, waitForStart(home, ChoujiangStart.class));
		click(lottery, R.id.start_btn);
		assertEquals("ChoujiangStart", waitForStart(lottery, Profile.class).getStringExtra("fromActivity"));
		completeProfile();
		ChoujiangStart poor = open(ChoujiangStart.class, new Intent());
		click(poor, R.id.start_btn);
		assertEquals("余额不足，请先努力赚钱吧！", ShadowToast.getTextOfLatestToast());

		String phone = MyApplication.getInstance().getUserPhone();
		server().credit(phone, "1");
		logIn(phone, "secret1");
		ChoujiangStart rich = open(ChoujiangStart.class, new Intent());
		assertEquals("今日还有3次抽奖机会", decor(rich, R.id.choujiang_textview));
		board(rich);
		// BigDecimal keeps the running balance exact; only the comparison with the app's string
		// uses a tolerance of 0.001.
		java.math.BigDecimal balance = new java.math.BigDecimal("1.05");
		for (int n = 2; n >= 0; n--) {
			String prize = draw(rich);
			balance = balance.subtract(new java.math.BigDecimal("0.1")).add(new java.math.BigDecimal(prize));
			assertEquals(balance.doubleValue(), Double.parseDouble(MyApplication.getInstance().getZhuanMoney()), 0.001);
			// With no chances left the text reads 今日机会已用完. It is mapped to the zero-count form, so
			// one assertion also covers n = 0.
			assertEquals("今日还有" + n + "次抽奖机会", decor(rich, R.id.choujiang_textview).replace("今日机会已用完", "今日还有0次抽奖机会"));
		}
		click(rich, R.id.start_btn);
		assertEquals("今天抽奖机会已用完，明天再来哦~", ShadowToast.getTextOfLatestToast());

		tap(rich.findViewById(R.id.choujiang_mylog));
		ChoujiangLog days = open(ChoujiangLog.class, waitForStart(rich, ChoujiangLog.class));
		waitFor(() -> days.listView.getVisibility() == View.VISIBLE && days.listView.getChildCount() > 0);
		View today = days.listView.getChildAt(0);
		// Today's row counts 3 draws. Its day view lists each draw with a + amount and a total
		// spent of 3 × 0.1 = 0.3.
		assertEquals("3次", text(today, R.id.choujiang_times));
		tap(today.findViewById(R.id.new_button));
		ChoujiangLogView day = open(ChoujiangLogView.class, waitForStart(days, ChoujiangLogView.class));
		waitFor(() -> day.listView.getVisibility() == View.VISIBLE && day.listView.getChildCount() >= 3);
		assertTrue(text(day.listView.getChildAt(0), R.id.choujiang_times).startsWith("+"));
		assertEquals("共消耗￥0.3元", text(day.getWindow().getDecorView(), R.id.choujiang_total_xiaohao));
	}

	/**
	 * 30.05 less a 30 withdrawal leaves 0.05, under the 0.1 a draw takes. The confirm dialog still
	 * opens, so the refusal comes back from the draw request, and the screen must stay open with
	 * all 3 chances left.
	 */
	@Test
	public void theServersRefusalOfADrawIsShownOnTheLottery() throws Exception {
		withBalance("30.05");
		withdrawPhoneCredit("30 元话费");
		completeProfile();
		ChoujiangStart lottery = open(ChoujiangStart.class, new Intent());
		click(lottery, R.id.start_btn);
		lottery.luckyDialog.findViewById(R.id.start_choujiang).performClick();
		waitForToast("余额不足，请先努力赚钱吧！");
		assertFalse(lottery.isFinishing());
		assertEquals("今日还有3次抽奖机会", decor(lottery, R.id.choujiang_textview));
	}
}
