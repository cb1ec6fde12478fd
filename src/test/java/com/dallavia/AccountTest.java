/*
 * Robolectric tests of the account screens, driven through the shared Screens helpers against a
 * test server reached with server(). Each test opens real activities, types into and clicks their
 * views, then waits for the next started activity or toast. It checks the screen, the
 * MyApplication state or the server's records. Server settings, the online flag and the broken
 * gateway are restored in finally blocks or try-with-resources, so a failure does not leak into
 * later tests. The checks cover form validation, registration with an inviter, activation and
 * password reset by SMS, remembered logins, failure toasts, exit on a second Back, and a forced
 * update.
 */
package com.dallavia;

import static com.dallavia.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.selnotro.MyApplication;
import com.util.Md5Util;

import java.security.Permission;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Before
	public void setUp() throws Exception {
		// Runs the shared Screens setup before every test.
		Screens.setUp();
	}

	@Test
	public void registerChecksTheFormThenCreatesTheAccountWithItsInviter() throws Exception {
		// Creates an already verified account, whose phone later serves as the inviter.
		String inviter = verifiedAccount("secret1", "");
		final Register reg = open(Register.class, new Intent());
		// The captcha image loads asynchronously; waiting for it ensures the server has issued a
		// captcha for this screen's session.
		waitFor(() -> reg.yzmImageView.getDrawable() != null);
		String captcha = server().captchaText(reg.sessionId);
		// Each row holds one invalid form and, last, the toast it must raise. For example, phone
		// 12345 gives the phone-format toast. In the last row the guess is 1111 when the real
		// captcha is 0000, and 0000 otherwise, so it always differs from the real one.
		String[][] cases = { // phone, pwd, repwd, invite, captcha, toast
				{ "12345", "secret1", "secret1", "", captcha, "手机号码格式错误" },
				{ "13800000001", "abc", "abc", "", captcha, "请输入6-16位密码" },
				{ "13800000001", "secret1", "secret2", "", captcha, "2次密码不一致" },
				{ "13800000001", "secret1", "secret1", "0123", captcha, "邀请码格式错误" },
				{ "13800000001", "secret1", "secret1", "", "12", "验证码格式不正确" },
				{ "13800000001", "secret1", "secret1", "", captcha.equals("0000") ? "1111" : "0000", "验证码输入错误" } };
		// All five fields are retyped on each row, so values from one row do not carry into the
		// next.
		for (String[] c : cases) {
			type(reg, R.id.register_phone, c[0]);
			type(reg, R.id.register_pwd, c[1]);
			type(reg, R.id.register_repwd, c[2]);
			type(reg, R.id.register_yqm, c[3]);
			type(reg, R.id.pic_yzm_edittext, c[4]);
			click(reg, R.id.register_regist_btn);
			assertEquals(c[5], ShadowToast.getTextOfLatestToast());
		}
		// The password fields still hold secret1 from the last row, so only phone, invite code and
		// captcha need retyping.
		String phone = newPhone();
		type(reg, R.id.register_phone, phone);
		type(reg, R.id.register_yqm, server().inviteCodeOf(inviter));
		type(reg, R.id.pic_yzm_edittext, captcha);
		// This first click unticks the agreement box, so the register button must refuse; the
		// second click ticks it again.
		reg.findViewById(R.id.register_duty_checkbox).performClick();
		click(reg, R.id.register_regist_btn);
		assertEquals("必须同意用户协议", ShadowToast.getTextOfLatestToast());
		reg.findViewById(R.id.register_duty_checkbox).performClick();
		click(reg, R.id.register_regist_btn);
		// Success starts RegisterOk with fromActivity set to regist. The server must then record
		// the inviter's invite code against the new phone.
		assertEquals("regist", waitForStart(reg, RegisterOk.class).getStringExtra("fromActivity"));
		assertEquals(server().inviteCodeOf(inviter), server().inviterOf(phone));
	}

	@Test
	public void theUserAgreementOpensFromRegisterAndFromLogin() throws Exception {
		Register reg = open(Register.class, new Intent());
		click(reg, R.id.register_duty_checkbox_duty);
		// getNextStartedActivity returns the intent the click started, and open launches that
		// screen from it.
		RegisterDuty fromRegister = open(RegisterDuty.class, shadowOf(reg).getNextStartedActivity());
		WebView page = (WebView) fromRegister.findViewById(R.id.webView_content);
		assertEquals("file:///android_asset/duty.html", shadowOf(page).getLastLoadedUrl());

		Login login = open(Login.class, new Intent());
		click(login, R.id.register_duty_checkbox_duty);
		RegisterDuty fromLogin = open(RegisterDuty.class, shadowOf(login).getNextStartedActivity());
		// Opened from Login, the agreement page's bottom button reads as a return to login.
		assertEquals("已阅读，返回登录", ((Button) fromLogin.findViewById(R.id.duty_bottom_btn_back)).getText().toString());
	}

	@Test
	public void anUnverifiedPhoneIsSentToActivationUntilTheSmsArrives() throws Exception {
		String phone = newPhone();
		// Registers without verifying, so the phone stays unactivated.
		register(phone, "secret1", "");
		Login login = typeLogin(phone, "secret1");
		// Logging in with an unactivated phone starts RegisterOk instead of Home, and its title
		// asks for activation.
		Intent activate = waitForStart(login, RegisterOk.class);
		RegisterOk ok = open(RegisterOk.class, activate);
		assertEquals("激活账户！", ((TextView) ok.findViewById(R.id.ok_counter_top)).getText().toString());
		click(ok, R.id.regist_send_sms);
		// Feeds the started intent to deliverSms, after which the same credentials must reach
		// Home.
		deliverSms(phone, shadowOf(ok).getNextStartedActivity());
		click(ok, R.id.my_titleBar_btn_back);
		assertEquals(Login.class.getName(), shadowOf(ok).getNextStartedActivity().getComponent().getClassName());
		waitForStart(typeLogin(phone, "secret1"), Home.class);
	}

	@Test
	public void loginStoresTheAccountAndRemembersThePassword() throws Exception {
		String phone = verifiedAccount("secret1", "");
		Login login = typeLogin(phone, "secret1");
		waitForStart(login, Home.class);
		MyApplication app = MyApplication.getInstance();
		assertEquals(phone, app.getUserPhone());
		// After login the application holds a 16-character session id, a zero balance of 0.00 and
		// level 1.
		assertEquals(16, app.getSessionId().length());
		assertEquals("0.00", app.getZhuanMoney());
		assertEquals(1, app.getDengji());

		Login next = open(Login.class, new Intent());
		assertEquals(phone, ((TextView) next.findViewById(R.id.login_phone)).getText().toString());
		// The next Login screen prefills the phone and shows seven asterisks. The hidden field
		// holds the 32-character MD5 of the password, which lets a login go ahead without
		// retyping.
		assertEquals("*******", ((TextView) next.findViewById(R.id.login_pwd)).getText().toString());
		assertEquals(new Md5Util().md5("secret1", 32), ((TextView) next.findViewById(R.id.login_pwd_hidden)).getText().toString());
		click(next, R.id.login_login_btn);
		waitForStart(next, Home.class);
	}

	@Test
	public void loginRefusesBadInputAWrongPasswordAndAnUnreachableServer() throws Exception {
		String phone = verifiedAccount("secret1", "");
		// Local validation runs before any request, so the toast is checked at once without
		// waiting.
		typeLogin("1234", "secret1");
		assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
		typeLogin(phone, "abc");
		assertEquals("请输入6-16位密码", ShadowToast.getTextOfLatestToast());
		Login wrong = typeLogin(phone, "secret2");
		waitForToast("手机号码或密码错误");
		// After a wrong password the button is enabled again for another try.
		assertTrue(wrong.loginButton.isEnabled());
		// An offline server and a garbled gateway reply both end in the timeout toast.
		server().setOnline(false);
		try {
			typeLogin(phone, "secret1");
			waitForToast("请求超时，请重试");
		} finally {
			server().setOnline(true);
		}
		// try-with-resources restores the gateway even if the wait fails.
		try (AutoCloseable gateway = brokenGateway()) {
			Login garbled = typeLogin(phone, "secret1");
			waitForToast("请求超时，请重试");
			assertTrue(garbled.loginButton.isEnabled());
		}
	}

	@Test
	public void aGarbledReplyToRegisterOffersARetry() throws Exception {
		final Register reg = open(Register.class, new Intent());
		waitFor(() -> reg.yzmImageView.getDrawable() != null);
		type(reg, R.id.register_phone, newPhone());
		type(reg, R.id.register_pwd, "secret1");
		type(reg, R.id.register_repwd, "secret1");
		type(reg, R.id.pic_yzm_edittext, server().captchaText(reg.sessionId));
		try (AutoCloseable gateway = brokenGateway()) {
			click(reg, R.id.register_regist_btn);
			waitForToast("请求超时，请重试");
			// After the garbled reply, the register button is enabled again.
			assertTrue(reg.regist_but.isEnabled());
		}
	}

	@Test
	public void twoBackPressesOnLoginLeaveTheApp() throws Exception {
		Login login = open(Login.class, new Intent());
		// The first Back press only shows the exit hint and leaves the activity open.
		login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出 钱进", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		SecurityManager before = System.getSecurityManager();
		// Refuses exit, so any System.exit reached from the second press throws instead of
		// stopping the test JVM. Every other permission check passes. The previous manager is
		// restored in finally.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		} finally {
			System.setSecurityManager(before);
		}
		assertTrue(login.isFinishing());
	}

	@Test
	public void aForgottenPasswordIsResetAfterTheSms() throws Exception {
		String phone = verifiedAccount("secret1", "");
		Login login = open(Login.class, new Intent());
		click(login, R.id.login_forget_pwd);
		FindPwd find = open(FindPwd.class, waitForStart(login, FindPwd.class));

		// Opening the save screen directly, before any SMS, must be refused.
		FindPwdSaveNew early = open(FindPwdSaveNew.class, new Intent());
		type(early, R.id.findpwd_phone, phone);
		type(early, R.id.findpwd_savenew_pwd, "newpass1");
		type(early, R.id.findpwd_savenew_repwd, "newpass1");
		click(early, R.id.findpwd_save_btn);
		waitForToast("请先发送短信，再设置新密码");

		click(find, R.id.fpwd_send_sms);
		deliverSms(phone, shadowOf(find).getNextStartedActivity());
		click(find, R.id.fpwd_send_sms_ok);
		FindPwdSaveNew save = open(FindPwdSaveNew.class, waitForStart(find, FindPwdSaveNew.class));
		type(save, R.id.findpwd_phone, phone);
		type(save, R.id.findpwd_savenew_pwd, "newpass1");
		// Mismatched new passwords are caught locally, before any request.
		type(save, R.id.findpwd_savenew_repwd, "newpass2");
		click(save, R.id.findpwd_save_btn);
		assertEquals("2次密码不一致", ShadowToast.getTextOfLatestToast());
		type(save, R.id.findpwd_savenew_repwd, "newpass1");
		click(save, R.id.findpwd_save_btn);
		FindPwdOk done = open(FindPwdOk.class, waitForStart(save, FindPwdOk.class));
		assertEquals("重置成功！", ((TextView) done.findViewById(R.id.ok_counter_top)).getText().toString());
		// Advancing the main looper's clock by 1.5 s shows the counter at 3 seconds. Another 4 s
		// must pass before Login starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals("3 秒后 跳转至登录", ((TextView) done.findViewById(R.id.ok_counter)).getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
		waitForStart(done, Login.class);
		waitForStart(typeLogin(phone, "newpass1"), Home.class);
	}

	@Test
	public void aLoginFromTooOldAVersionForcesTheUpdate() throws Exception {
		String phone = verifiedAccount("secret1", "");
		// Raising the lowest and current versions to 1.1 makes this build too old. The settings go
		// back to 1.0 in finally.
		server().setSetting("version.lowest", "1.1");
		server().setSetting("version.current", "1.1");
		try {
			Login login = typeLogin(phone, "secret1");
			UpdateApp update = open(UpdateApp.class, waitForStart(login, UpdateApp.class));
			waitFor(() -> update.loadingLayout.getVisibility() == View.VISIBLE);
			assertEquals("发现新版 ：V1.1", update.versionLabel.getText().toString());
			assertEquals("更新时间 ：2026-08-01", update.postTimeText.getText().toString());
			assertTrue(update.updatePercentText.getText().toString().endsWith("% 用户已更新"));
			assertEquals("立即更新  (3.2M)", update.newVersionButton.getText().toString());
			assertEquals(View.VISIBLE, update.tooMuchOldTipsLayout.getVisibility());
			// The back button is hidden, so the forced update cannot be skipped.
			assertEquals(View.GONE, update.findViewById(R.id.my_titleBar_btn_back).getVisibility());
		} finally {
			server().setSetting("version.lowest", "1.0");
			server().setSetting("version.current", "1.0");
		}
	}
}
