package com.dallavia;

import static com.dallavia.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selnotro.MyApplication;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
		completeProfile();
		tab(home, "home_user").getView().findViewById(R.id.kaishikan_button).performClick();
		AdsView ad = open(AdsView.class, waitForStart(home, AdsView.class));
		waitFor(() -> ad.questionLayout.getVisibility() == View.VISIBLE);
		return ad;
	}

	static String dialogText(android.app.Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	@Test
	public void aRightAnswerPaysAndLeadsToTheNextAd() throws Exception {
		AdsView ad = adFromDashboard();
		assertNotNull(((android.widget.ImageView) ad.findViewById(R.id.ads_show_imgview)).getDrawable());
		assertEquals(View.VISIBLE, ad.shoucangButton.getVisibility());
		waitFor(() -> ad.shangjiaButton.getVisibility() == View.VISIBLE);
		click(ad, R.id.kaishidati_btn);
		assertEquals("图中的饮料是什么颜色的？", ad.timerTextView.getText().toString());
		assertEquals("红色", ad.optionThreeButton.getText().toString());
		assertEquals("黄色", ad.refreshButton.getText().toString());
		ad.optionThreeButton.performClick();
		waitFor(() -> ad.exitDialog != null && ad.exitDialog.isShowing());
		assertEquals("答对了，成功赚取 +5 分钱", dialogText(ad.exitDialog, R.id.dati_right_textview));
		assertEquals("还剩 4 张，点击看下一张", dialogText(ad.exitDialog, R.id.dati_right_next_btn));
		shadowOf(ad.soundPool).notifyResourceLoaded(R.raw.money, true);
		assertTrue(shadowOf(ad.soundPool).wasResourcePlayed(R.raw.money));
		assertEquals("0.05", MyApplication.getInstance().getPassword());
		assertEquals(1, MyApplication.getInstance().getPageTotal());

		ad.exitDialog.findViewById(R.id.dati_right_next_btn).performClick();
		waitFor(() -> ad.adsId.equals("这家店主要卖什么？") && !ad.loadingDialog.isShowing());
		click(ad, R.id.kaishidati_btn);
		assertEquals("面包", ad.optionFiveButton.getText().toString());

		Home home = open(Home.class, new Intent());
		View user = tab(home, "home_user").getView();
		assertEquals("￥0.05", text(user, R.id.home_dangqianyue_money));
		assertEquals("今天还剩 4 张未看", text(user, R.id.kaishikan_text));
	}

	@Test
	public void theLastAdOfTheDayLeadsHome() throws Exception {
		AdsView ad = adFromDashboard();
		for (int n = 1; n <= 5; n++) {
			click(ad, R.id.kaishidati_btn);
			Button[] options = { ad.optionThreeButton, ad.optionFourButton, ad.optionFiveButton, ad.refreshButton };
			options[ad.rightAnswer - 1].performClick();
			waitFor(() -> ad.exitDialog != null && ad.exitDialog.isShowing());
			if (n < 5) {
				ad.exitDialog.findViewById(R.id.dati_right_next_btn).performClick();
				final String question = ad.adsId;
				waitFor(() -> !ad.adsId.equals(question) && !ad.loadingDialog.isShowing()
						&& ad.questionLayout.getVisibility() == View.VISIBLE);
			}
		}
		assertEquals("返回首页", dialogText(ad.exitDialog, R.id.dati_right_next_btn));
		assertEquals("今日 5 张已看完，明天再来哦~", dialogText(ad.exitDialog, R.id.dati_right_max_kekannum));
		ad.exitDialog.findViewById(R.id.dati_right_next_btn).performClick();
		Home home = open(Home.class, waitForStart(ad, Home.class));
		tab(home, "home_user").getView().findViewById(R.id.kaishikan_button).performClick();
		assertEquals("今日 5 张已看完，邀请好友也能赚钱哦~", ShadowToast.getTextOfLatestToast());
	}
}
