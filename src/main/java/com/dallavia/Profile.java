/*
 * Drives the profile screen where the user enters gender, birth year and month, marital status and
 * job. On creation it reads a pipe-separated profile record from UserPrefs. If the record's first
 * field matches the stored phone, fillProfile fills the screen from it. Otherwise it shows a
 * loading dialog and runs ProfileFetchTask on a new thread, with ProfileHandler created
 * beforehand. Jobs are picked in one of two bottom dialogs, each built on first open and only
 * repainted afterwards. Saving checks each field in turn, stops at the first failure with a toast,
 * then runs ProfileSaveTask on a thread with ProfileSaveHandler.
 */
package com.dallavia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tools.NetworkHelper;
import com.baidu.frontia.Frontia;
import com.selnotro.MyApplication;
import com.selnotro.UserPrefs;
import com.util.BottomAnimDialog;
import com.util.KeyEventSender;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Suppresses lint warnings for the Handler subclasses used here and for building SimpleDateFormat
 * without an explicit Locale.
 */
@SuppressLint({"HandlerLeak", "SimpleDateFormat"})
public class Profile extends Activity implements View.OnClickListener {

	// Preferences wrapper opened in onCreate under the name "userConfig"; it supplies the invite
	// code, the phone number and the saved profile record.
	UserPrefs userConfig;

	// 声明控件
	Button saveButton;

	// Both groups are private and assigned only in fillProfile, which the save branch of onClick
	// relies on when it loops over their children; child 0 is male or married, child 1 is female
	// or unmarried.
	private RadioGroup genderGroup;
	private RadioGroup marriageGroup;
	private RadioButton noJobRadio;
	private RadioButton yesJobRadio;
	RadioGroup jobGroup;

	// Result of splitting savedProfile in onCreate; only element 0, the phone, is compared.
	private String[] configParts;

	private EditText birthYearInput;
	private EditText birthMonthInput;

	// Alias of this activity passed to dialogs, toasts and the network helper.
	final Context context = this;
	// Text of the currently chosen job, "" until one is set; fillProfile copies a saved value
	// unless it is the "0" placeholder, and the dialogs compare row labels against it to mark the
	// selected row.
	String job = "";

	// Labels for the dialog being built; index 1 is always "" because that row is blank and
	// skipped by the loops.
	private String[] jobOptions;

	// 保存选职业的条目的LinearLayout布局
	private LinearLayout jobListLayout;
	// Each dialog is built only on its first open; the matching flag below records that, so later
	// opens only repaint the radio backgrounds.
	BottomAnimDialog noJobDialog;
	BottomAnimDialog yesJobDialog;
	private boolean yesJobDialogShown = false;
	private boolean noJobDialogShown = false;

	// Raw profile record from getProfileInfo; "" when nothing is saved.
	String savedProfile;

	boolean dirty = false;
	// Set false when the no-job dialog is opened and true for the yes-job dialog, so it tells
	// which dialog was opened last.
	boolean yesJobSelected = true;
	// Raw text of the birth inputs, read during save and checked before submitProfile runs.
	String birthYear;
	String birthMonth;

	TextView jobLabel;
	// Shows the chosen job and reopens the category choice when tapped; jobEditText is the
	// separate edit button with the same effect.
	TextView jobSelectText;
	TextView jobEditText;

	// Shared by the fetch path and the save path; whichever creates it first sets its key
	// listener, which is then kept.
	BottomAnimDialog loadingDialog;

	// Each fetch or save starts a new thread, while each handler is created once and reused.
	Thread loadThread;
	Handler loadHandler;
	Thread saveThread;
	Handler saveHandler;

	private NetworkHelper networkHelper;

	LinearLayout webContainer;
	MyApplication app = MyApplication.getInstance();
	String phone;
	String gender;
	String marriage;
	String inviteCode = "";
	String appVersion = "";
	String fromActivity;

	// 用已保存的资料填充界面
	private void fillProfile(String theGender, String theYear,
			String theMonth, String theMarriage, String theJob) {

		// Gender rule: a value of "boy" or "girl" hides the editable gender row and shows a
		// read-only label; any other value, such as "" or "0", leaves the row editable.
		genderGroup = (RadioGroup) findViewById(R.id.radioGroup);
		marriageGroup = (RadioGroup) findViewById(R.id.radioGroup_marry);

		if (theGender.equals("boy") || theGender.equals("girl")) {// 有值，表示资料已完善
			LinearLayout noGender = (LinearLayout) findViewById(R.id.profile_xingbie_noperfect);
			LinearLayout perfectGender = (LinearLayout) findViewById(R.id.profile_xingbie_perfect);
			TextView gt = (TextView) findViewById(R.id.profile_perfect_xingbie);

			noGender.setVisibility(View.GONE);
			perfectGender.setVisibility(View.VISIBLE);

			if (theGender.equals("boy")) {
				gt.setText("男性");
			} else {
				gt.setText("女性");
			}

		}

		// Checks the saved gender and disables the other button so the gender cannot be switched
		// once set.
		if (theGender.equals("boy")) {// 男生，将女生RadioButton置灰
			((RadioButton) genderGroup.getChildAt(0)).setChecked(true);
			((RadioButton) genderGroup.getChildAt(1)).setEnabled(false);
		} else if (theGender.equals("girl")) {
			((RadioButton) genderGroup.getChildAt(1)).setChecked(true);
			((RadioButton) genderGroup.getChildAt(0)).setEnabled(false);

		}

		// "yes" and "no" map to children 0 and 1; the "0" placeholder checks neither.
		if (theMarriage.equals("yes")) {
			((RadioButton) marriageGroup.getChildAt(0)).setChecked(true);
		} else if (theMarriage.equals("no")) {
			((RadioButton) marriageGroup.getChildAt(1)).setChecked(true);
		}

		// "0" means no job saved, so the category radio group is shown; otherwise the job text and
		// edit button are shown instead.
		if (!theJob.equals("0")) {
			jobSelectText.setVisibility(View.VISIBLE);// 显示文本
			jobEditText.setVisibility(View.VISIBLE);// 显示编辑按钮
			job = theJob;
			jobSelectText.setText(theJob);
		} else {
			jobGroup.setVisibility(View.VISIBLE);
		}

		// Converts the "0" placeholders to empty strings so the inputs appear blank.
		if (theYear.equals("0")) {
			theYear = "";
		}
		if (theMonth.equals("0")) {
			theMonth = "";
		}
		birthYearInput.setText(theYear);
		birthMonthInput.setText(theMonth);

		// The read-only birth label replaces the editable row only when both parts are present;
		// year "1990" and month "5" display as "1990 年  5 月".
		if (!theYear.equals("") && !theMonth.equals("")) {

			LinearLayout noGender = (LinearLayout) findViewById(R.id.profile_chushengnianyue_noperfect);
			LinearLayout perfectGender = (LinearLayout) findViewById(R.id.profile_chushengnianyue_perfect);
			TextView gt = (TextView) findViewById(R.id.profile_perfect_chushengnianyue);

			noGender.setVisibility(View.GONE);
			perfectGender.setVisibility(View.VISIBLE);
			gt.setText(theYear + " 年  " + theMonth + " 月");

		}
		// Year and month are locked independently, so a saved year with an empty month still lets
		// the month be entered.
		if (!theYear.equals("")) {
			birthYearInput.setEnabled(false);
		}

		if (!theMonth.equals("")) {
			birthMonthInput.setEnabled(false);
		}

	}

	// 验证年份为四位数且不以0开头
	private boolean isValidYear(String content) {

		// Accepts exactly four digits with a nonzero first digit: "1990" matches, while "0990",
		// "199" and "19900" do not. The 1900-to-current-year range is checked by the caller.
		String regex = "^[1-9]{1}[0-9]{3}$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(content);
		return m.matches();
	}

	/** 用配置文件中保存的资料填充界面 */
	final void loadFromConfig() {

		// Records are pipe-separated: phone, gender, birth year, birth month, marriage, job.
		// The limit -1 keeps trailing empty fields, so each field stays at its index.
		String[] fields = savedProfile.split("\\|", -1);
		// An empty gender field means the profile was never completed, so the explanatory asset
		// page is loaded into the WebView.
		if (fields[1].equals("")) {// 性别为空时，显示"为什么获取"说明
			webContainer = (LinearLayout) findViewById(R.id.needRemoveProgressBarParentLayout);
			webContainer.setVisibility(View.VISIBLE);
			WebView mWebContent = (WebView) findViewById(R.id.webView_content);
			mWebContent.getSettings().setSupportZoom(false); // 不支持缩放
			mWebContent.getSettings().setAllowFileAccess(true); // 允许访问文件
			mWebContent.loadUrl("file:///android_asset/profile_why.html");
			mWebContent.setWebViewClient(new ProfileWebViewClient(this,
					mWebContent));
		}
		saveButton.setEnabled(true);
		// A record with four or fewer fields carries only phone, gender, year and month; marriage
		// and job are passed as "0" placeholders so fillProfile leaves them unset.
		if (fields.length <= 4) {
			// 直接填充，其他字段为"0"
			fillProfile(fields[1], fields[2], fields[3], "0", "0");
		} else {
			// 直接填充其他字段
			fillProfile(fields[1], fields[2], fields[3], fields[4], fields[5]);
		}

	}

	@Override
	public void onClick(View view) {
		LinearLayout tempLayout;
		switch (view.getId()) {
		// Sends a back key event through KeyEventSender and finishes the activity.
		case R.id.my_titleBar_btn_back: {
			// 发送返回键
			KeyEventSender.sendKeyAndFinish(KeyEvent.KEYCODE_BACK, this);
			break;
		}

		// Tapping the month label moves focus to the month input.
		case R.id.profile_chushengnianyue_yue_text: {
			birthMonthInput.requestFocus();
			break;
		}

		// 选择职业，无业
		case R.id.no_zhiye:
			jobOptions = new String[] { "学生(大学生)", "", "学生(其它)" };
			yesJobSelected = false;
			// The first open builds the dialog, labels every row, marks the current job and
			// attaches listeners; later opens skip to the repaint branch.
			if (noJobDialogShown == false) {
				// 设置普通Dialog
				noJobDialog = new BottomAnimDialog(context,
						R.style.dialog_center);

				noJobDialog.setContentAndDim(R.layout.profile_no_job_item, 0.6f);
				noJobDialog.fillWidth();
				int itemNums;
				jobListLayout = (LinearLayout) noJobDialog
						.findViewById(R.id.prifile_job_LinearLayout);
				itemNums = jobListLayout.getChildCount();
				LinearLayout itemLayout;// 声明条目的布局，这个布局里有一个RadioButton
				// Row layout: the first and last children of jobListLayout are item layouts
				// themselves, while middle children wrap the item layout as their child 0. Each
				// item layout holds the radio TextView at 0 and the label at 1. With three rows,
				// i=0 and i=2 are taken directly and i=1 is skipped.
				for (int i = 0; i < itemNums; i++) {
					if (i != 1) {
						if (i == 0) {
							itemLayout = (LinearLayout) jobListLayout
									.getChildAt(0);
						} else if (i == itemNums - 1) {
							itemLayout = (LinearLayout) jobListLayout
									.getChildAt(itemNums - 1);
						} else {
							tempLayout = (LinearLayout) jobListLayout
									.getChildAt(i);
							itemLayout = (LinearLayout) tempLayout
									.getChildAt(0);
						}
						TextView text = (TextView) itemLayout.getChildAt(1);// 获取条目的TextView控件
						text.setText(jobOptions[i]);// 设置TextView的值
						// 已选择过职业时，标记当前选中项
						if (!job.equals("")) {
							// 根据当前职业设置radioButton背景
							TextView radioButton = (TextView) itemLayout
									.getChildAt(0);

							if (text.getText().toString().equals(job)) {
								radioButton
										.setBackgroundResource(R.drawable.radiobutton_on);
							} else {
								radioButton
										.setBackgroundResource(R.drawable.radiobutton_off);
							}

						}
						// Each row gets its own ProfileOptionClickListener bound to this activity.
						itemLayout.setOnClickListener(new ProfileOptionClickListener(this));
					}
				}
				// The no-job dialog's close button uses ProfileDismissClickListener, whereas the
				// yes-job dialog uses ProfileCancelClickListener.
				Button close = (Button) noJobDialog.findViewById(R.id.close_xuanze_bank);
				close.setOnClickListener(new ProfileDismissClickListener(this));
				noJobDialogShown = true;
			} else {
				// Labels were already set when the dialog was built, so this pass only compares
				// them with job and swaps the radio backgrounds.
				jobListLayout = (LinearLayout) noJobDialog.findViewById(R.id.prifile_job_LinearLayout);
				int itemNums = jobListLayout.getChildCount();
				LinearLayout itemLayout;
				TextView itemText;
				for (int i = 0; i < itemNums; i++) {
					if (i != 1) {// i==1是空白栏
						if (i == 0) {
							itemLayout = (LinearLayout) jobListLayout
									.getChildAt(0);
						} else if (i == itemNums - 1) {
							itemLayout = (LinearLayout) jobListLayout
									.getChildAt(itemNums - 1);
						} else {
							tempLayout = (LinearLayout) jobListLayout
									.getChildAt(i);
							itemLayout = (LinearLayout) tempLayout
									.getChildAt(0);
						}
						TextView radioButton = (TextView) itemLayout
								.getChildAt(0);
						itemText = (TextView) itemLayout.getChildAt(1);
						if (itemText.getText().toString().equals(job)) {
							radioButton
									.setBackgroundResource(R.drawable.radiobutton_on);

						} else {
							radioButton
									.setBackgroundResource(R.drawable.radiobutton_off);
						}
					}

				}

			}
			noJobDialog.show();
			break;
		// 选择职业-有业
		case R.id.yes_zhiye:
			// Seventeen entries, with index 1 blank to line up with the skipped row.
			jobOptions = new String[] { "餐饮美食", "", "娱乐休闲", "酒店旅游", "互联网",
					"金融财会", "广告营销", "汽车房产", "建筑及装饰", "法律教育", "设备及制造", "医疗美容",
					"物流交通行业", "零售及网购", "服务行业", "电气能源", "其它" };
			yesJobSelected = true;
			if (yesJobDialogShown == false) {
				// 设置普通Dialog
				yesJobDialog = new BottomAnimDialog(context,
						R.style.dialog_center);

				yesJobDialog
						.setContentAndDim(R.layout.profile_yes_job_item, 0.6f);
				yesJobDialog.fillWidth();
				int itemNums;
				// jobListLayout is reassigned to the dialog being shown, and the refresh branches
				// repaint that list.
				jobListLayout = (LinearLayout) yesJobDialog
						.findViewById(R.id.prifile_job_LinearLayout);
				itemNums = jobListLayout.getChildCount();
				LinearLayout itemLayout;// 声明条目的布局，这个布局里有一个RadioButton
				for (int i = 0; i < itemNums; i++) {
					if (i != 1) {
						if (i == 0) {
							itemLayout = (LinearLayout) jobListLayout
									.getChildAt(0);
						} else if (i == itemNums - 1) {
							itemLayout = (LinearLayout) jobListLayout
									.getChildAt(itemNums - 1);
						} else {
							tempLayout = (LinearLayout) jobListLayout
									.getChildAt(i);
							itemLayout = (LinearLayout) tempLayout
									.getChildAt(0);
						}
						TextView text = (TextView) itemLayout.getChildAt(1);// 获取条目的TextView控件
						text.setText(jobOptions[i]);// 设置TextView的值
						// 已选择过职业时，标记当前选中项
						if (!job.equals("")) {
							// 根据当前职业设置radioButton背景
							TextView radioButton = (TextView) itemLayout
									.getChildAt(0);

							if (text.getText().toString().equals(job)) {
								radioButton
										.setBackgroundResource(R.drawable.radiobutton_on);
							} else {
								radioButton
										.setBackgroundResource(R.drawable.radiobutton_off);
							}

						}
						// 为每条绑定单击事件
						itemLayout.setOnClickListener(new ProfileOptionClickListener(this));
					}
				}
				Button close = (Button) yesJobDialog
						.findViewById(R.id.close_xuanze_bank);
				close.setOnClickListener(new ProfileCancelClickListener(this));
				yesJobDialogShown = true;
			} else {
				jobListLayout = (LinearLayout) yesJobDialog.findViewById(R.id.prifile_job_LinearLayout);
				int itemNums = jobListLayout.getChildCount();
				LinearLayout itemLayout;
				TextView itemText;
				for (int i = 0; i < itemNums; i++) {
					if (i != 1) {// i==1是空白栏
						if (i == 0) {
							itemLayout = (LinearLayout) jobListLayout
									.getChildAt(0);
						} else if (i == itemNums - 1) {
							itemLayout = (LinearLayout) jobListLayout
									.getChildAt(itemNums - 1);
						} else {
							tempLayout = (LinearLayout) jobListLayout
									.getChildAt(i);
							itemLayout = (LinearLayout) tempLayout
									.getChildAt(0);
						}
						TextView radioButton = (TextView) itemLayout
								.getChildAt(0);
						itemText = (TextView) itemLayout.getChildAt(1);
						if (itemText.getText().toString().equals(job)) {
							radioButton
									.setBackgroundResource(R.drawable.radiobutton_on);

						} else {
							radioButton
									.setBackgroundResource(R.drawable.radiobutton_off);
						}
					}

				}

			}
			yesJobDialog.show();
			break;
		// 点击"选择您的职业"或者点击"编辑"-------------
		case R.id.profile_xuanze_job:
			// Hides the job text and edit button and shows the category group again. The two
			// student labels pre-check the no-job radio, and any other value pre-checks yes-job,
			// including "" (it differs from "0" and is not a student label).
			jobEditText.setVisibility(View.GONE);
			jobSelectText.setVisibility(View.GONE);
			jobGroup.setVisibility(View.VISIBLE);

			if (!job.equals("0")) {
				if (job.equals("学生(大学生)") || job.equals("学生(其它)")) {
					noJobRadio.setChecked(true);
				} else {
					yesJobRadio.setChecked(true);
				}

			}
			break;
		// Same behaviour as tapping the job text.
		case R.id.zhiye_bianji:
			jobEditText.setVisibility(View.GONE);
			jobSelectText.setVisibility(View.GONE);
			jobGroup.setVisibility(View.VISIBLE);

			if (!job.equals("0")) {
				if (job.equals("学生(大学生)") || job.equals("学生(其它)")) {
					noJobRadio.setChecked(true);
				} else {
					yesJobRadio.setChecked(true);
				}

			}
			break;
		// 点击"保存"按钮---------------------------
		case R.id.profile_save_btn:
			// The helper is created on first use; a network type of -1 means no connection, so a
			// toast is shown and nothing is submitted.
			if (networkHelper == null) {
				networkHelper = new NetworkHelper();
			}
			if (networkHelper.getNetworkType(context) == -1) {
				networkHelper.showNoNetworkToast(context);
				break;
			}
			// 如果没有选择性别，弹出提示，不提交数据
			int numGender = genderGroup.getChildCount();
			// Reset before the loop so a value from an earlier attempt cannot pass; gender becomes
			// the checked button's label text.
			gender = "";
			for (int i = 0; i < numGender; i++) {
				RadioButton radio = (RadioButton) genderGroup.getChildAt(i);
				if (radio.isChecked()) {
					gender = radio.getText().toString();
					break;
				}
			}

			if (gender.equals("") || gender == null) {
				Toast toast = Toast
						.makeText(context, "请选择您的性别", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				break;
			}

			// 如果年份格式错误，弹出提示，不提交数据

			birthYear = birthYearInput.getText().toString();
			birthMonth = birthMonthInput.getText().toString();

			// 获取当前年月（东八区）
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyM");
			TimeZone tz = TimeZone.getTimeZone("GMT+08:00");
			sdf.setTimeZone(tz);
			String nowMonth = sdf.format(new Date());
			int yearToday = Integer.parseInt(nowMonth.substring(0, 4));
			int monthToday = Integer.parseInt(nowMonth.substring(4));

			// isValidYear short-circuits first, so parseInt only sees four-digit strings; the
			// accepted range is 1900 to the current year inclusive.
			if (!isValidYear(birthYear)
					|| Integer.parseInt(birthYear) < 1900
					|| Integer.parseInt(birthYear) > yearToday) {
				Toast toast = Toast.makeText(context,
						"年份格式为：1900-" + yearToday, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				birthYearInput.requestFocus();
				break;
			} else {
				// 0：月份格式错误，1：月份正确，2：超过本月
				int monthState = 0;
				// 0开头的月份是01-09，以外的按照普通整数解析
				for (int i = 1; i < 13; i++) {
					if (birthMonth.equals("0" + i) || birthMonth.equals("" + i)) {
						monthState = 1;
						break;
					}
				}
				// 年份等于今年，月份不能超过本月
				if (monthState == 1
						&& Integer.parseInt(birthYear) == yearToday) {// 月份有值并且年份等于今年
					if (birthMonth.substring(0, 1).equals("0")) {
						if (Integer.parseInt(birthMonth.substring(1)) > monthToday) {
							monthState = 2;
						}
					} else {
						if (Integer.parseInt(birthMonth) > monthToday) {
							monthState = 2;
						}
					}
				}

				if (monthState == 0) {
					Toast toast = Toast.makeText(context, "月份格式为：01-12",
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					birthMonthInput.requestFocus();
					break;
				}
				if (monthState == 2) {
					Toast toast = Toast.makeText(context, "不能超过 "
							+ yearToday + " 年的 " + monthToday + " 月",
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					birthMonthInput.requestFocus();
					break;
				}
			}

			// 如果婚姻状况没有选择，弹出提示，不提交数据
			int numMarriage = marriageGroup.getChildCount();
			// Same pattern as gender: reset, then take the checked button's label.
			marriage = "";
			for (int i = 0; i < numMarriage; i++) {
				RadioButton radio = (RadioButton) marriageGroup.getChildAt(i);
				if (radio.isChecked()) {
					marriage = radio.getText().toString();
					break;
				}
			}

			if (marriage.equals("") || marriage == null) {
				Toast toast = Toast
						.makeText(context, "请选择您的婚姻状况", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				break;
			}

			// 如果未选择职业，弹出提示，不提交数据

			if (jobSelectText.getText().toString().equals("")
					|| jobSelectText.getText().toString().equals("点击选择您的职业")) {
				Toast toast = Toast
						.makeText(context, "请选择您的职业", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				break;
			}

			// Reached only after every check above has passed.
			submitProfile();

			break;
		}
	}

	private void submitProfile() {

		// 隐藏键盘
		if (getCurrentFocus() != null) {
			InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}

		// saveButton不可获取焦点
		saveButton.setFocusable(false);

		// The loading text is reset on every save, since the dialog may have been created by the
		// fetch path with different text.
		if (loadingDialog == null) {
			loadingDialog = new BottomAnimDialog(context,
					R.style.dialog_loading);
			loadingDialog.setContentAndDim(R.layout.dialog_loading, 0.6f);
			loadingDialog
					.setOnKeyListener(new ProfileBackKeyListener(this));
		}
		TextView loadingText = (TextView) loadingDialog
				.findViewById(R.id.dialog_loading_textview);
		loadingText.setText("正在保存...");
		loadingDialog.show();

		// A new thread per save; the handler is made before the thread starts, so it exists when
		// the task runs.
		saveThread = new Thread(new ProfileSaveTask(this));

		if (saveHandler == null) {
			saveHandler = new ProfileSaveHandler(this);
		}
		saveThread.start();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById below.
		setContentView(R.layout.profile);

		// 首页未打开时，显示完善资料的提示
		if (app.getProfilePerfect() == false) {
			final Animation anim = AnimationUtils.loadAnimation(context,
					R.anim.in_alpha);

			ScrollView scroll = (ScrollView) findViewById(R.id.scrollViewBox);
			LinearLayout parent = (LinearLayout) scroll.getParent(); // 找到父元素
			View gantanhao = getLayoutInflater().inflate(
					R.layout.include_gantanhao_tips, parent, false);
			parent.addView(gantanhao, 2);// 插入到父元素
			gantanhao.startAnimation(anim);// 添加动画
			TextView text = (TextView) gantanhao
					.findViewById(R.id.gantanhao_righttext);
			text.setText("完善资料后才能观看广告或参与抽奖");
		}
		fromActivity = getIntent().getStringExtra("fromActivity");

		// 绑定监听
		Button backButton = (Button) findViewById(R.id.my_titleBar_btn_back);
		backButton.setOnClickListener(this);

		noJobRadio = (RadioButton) findViewById(R.id.no_zhiye);
		yesJobRadio = (RadioButton) findViewById(R.id.yes_zhiye);
		jobGroup = (RadioGroup) findViewById(R.id.radioGroup_zhiye);
		noJobRadio.setOnClickListener(this);
		yesJobRadio.setOnClickListener(this);

		// 保存按钮
		saveButton = (Button) findViewById(R.id.profile_save_btn);
		saveButton.setOnClickListener(this);

		// 年份
		birthYearInput = (EditText) findViewById(R.id.profile_chushengnianyue_nian);
		birthMonthInput = (EditText) findViewById(R.id.profile_chushengnianyue_yue);
		TextView yueText = (TextView) findViewById(R.id.profile_chushengnianyue_yue_text);
		yueText.setOnClickListener(this);

		// 获取职业TextView
		jobEditText = (TextView) findViewById(R.id.zhiye_bianji);
		jobEditText.setOnClickListener(this);
		jobSelectText = (TextView) findViewById(R.id.profile_xuanze_job);
		jobSelectText.setOnClickListener(this);

		// Phone, invite code and saved profile all come from this preferences instance.
		userConfig = new UserPrefs(context, "userConfig");
		inviteCode = userConfig.getInviteCode();
		// 显示电话号码
		phone = userConfig.getUserPhone();
		TextView phoneText = (TextView) findViewById(R.id.profile_phone);
		phoneText.setText(phone);

		// 获取配置
		boolean needGetFromServer = true;// 初始为无配置，都应该向服务器发起请求
		savedProfile = userConfig.getProfileInfo();
		// A non-empty record is used only if its first field equals the current phone; a match
		// fills the screen locally and skips the server request.
		if (!savedProfile.equals("")) {
			// 保存的不为空时，则拆分
			configParts = savedProfile.split("\\|");
			// 保存的电话
			if (configParts[0].equals(phone)) {// 电话一致进一步判断
				// 直接获取配置文件中存储的值
				loadFromConfig();
				needGetFromServer = false;
			}
		}

		// Without network this path only shows a toast, so the fields stay unfilled.
		if (needGetFromServer) {// 无本地资料或电话不一致时，从服务器获取
			networkHelper = new NetworkHelper();
			if (networkHelper.getNetworkType(context) == -1) {
				networkHelper.showNoNetworkToast(context);
			} else {
				// Created here with fetch text and ProfileDialogKeyListener; submitProfile later
				// reuses this instance.
				if (loadingDialog == null) {
					loadingDialog = new BottomAnimDialog(context,
							R.style.dialog_loading);
					loadingDialog.setContentAndDim(R.layout.dialog_loading,
							0.6f);
					TextView loadingText = (TextView) loadingDialog
							.findViewById(R.id.dialog_loading_textview);
					loadingText.setText("正在获取数据...");
					loadingDialog
							.setOnKeyListener(new ProfileDialogKeyListener(this));
				}
				loadingDialog.show();

				loadThread = new Thread(new ProfileFetchTask(this));

				if (loadHandler == null) {
					loadHandler = new ProfileHandler(this);
				}
				loadThread.start();

			}
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Frontia page-view tracking: pageviewEnd here pairs with pageviewStart in onResume under
		// the same page name.
		Frontia.getStatistics().pageviewEnd(this, "Profile");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Frontia.getStatistics().pageviewStart(this, "Profile");
	}

}
