/*
 * Lets the user switch ad voice playback on or off. The radio group is preset from the flag stored
 * in the "userConfig" preferences, and the save button writes the choice back, leaves through
 * KeyEventSender and shows a centered success toast.
 */
package com.dallavia;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.selnotro.UserPrefs;
import com.util.KeyEventSender;

public class HomeMoreSettingVoice extends Activity implements OnClickListener {

	private UserPrefs settings;
	private RadioGroup radioGroup;
	/**
	 * The activity itself, used as the Context for UserPrefs and the toast.
	 */
	private final Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_more_setting_voice);

		Button backButton = (Button) this
				.findViewById(R.id.my_titleBar_btn_back);
		backButton.setOnClickListener(this);
		Button addButton = (Button) this.findViewById(R.id.save_btn);
		addButton.setOnClickListener(this);

		// 实例化获取缓存类
		settings = new UserPrefs(context, "userConfig");

		radioGroup = (RadioGroup) this.findViewById(R.id.radioGroup);
		boolean hasOpen = settings.getPlayingAdsVoice();

		// The first child of the group stands for on and the second for off.
		if (hasOpen) {
			((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
		} else {
			((RadioButton) radioGroup.getChildAt(1)).setChecked(true);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.my_titleBar_btn_back:
			KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK, this);
			break;
		// 保存
		case R.id.save_btn:
			int radioButtonCount = radioGroup.getChildCount();
			String selectText = "";

			// The label of the first checked button decides the value: only the text "开" stores
			// true, and any other label, or no checked button, stores false.
			for (int i = 0; i < radioButtonCount; i++) {
				RadioButton rb = (RadioButton) radioGroup.getChildAt(i);

				if (rb.isChecked()) {
					selectText = rb.getText().toString();
					break;
				}
			}

			if (selectText.equals("开")) {
				settings.setPlayingAdsVoice(true);
			} else {
				settings.setPlayingAdsVoice(false);
			}

			KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK, this);
			Toast toast = Toast.makeText(context, "恭喜，保存成功",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			break;
		}
	}
}
