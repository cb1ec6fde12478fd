/*
 * Receives results from the save-new-password worker on the UI thread. what 0 toasts the server's
 * errorStr, 1 opens FindPwdOk and closes this screen, and 3 shows a fixed timeout toast.
 */
package com.dallavia;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

class FindPwdSaveNewHandler extends Handler {
	final FindPwdSaveNew findPwdSaveNew;

	FindPwdSaveNewHandler(FindPwdSaveNew findpwdsavenew) {
		super();
		findPwdSaveNew = findpwdsavenew;
	}

	public void handleMessage(Message message) {
		// A result that arrives after the dialog was already dismissed, for example by the back
		// key, is dropped, so saving and the thread are left as they are.
		if (findPwdSaveNew.loadingDialog.isShowing()) {
			findPwdSaveNew.loadingDialog.dismiss();
			switch (message.what) {
			default:
				break;

			case 0:
				// The button is re-enabled so the user can try again.
				findPwdSaveNew.saveButton.setEnabled(true);
				String s = message.getData().getString("errorStr");
				Toast toast1 = Toast.makeText(findPwdSaveNew.context, s, Toast.LENGTH_SHORT);
				toast1.setGravity(Gravity.CENTER, 0, 0);
				toast1.show();
				break;

			case 1:
				Intent intent = new Intent(findPwdSaveNew.context, FindPwdOk.class);
				findPwdSaveNew.startActivity(intent);
				findPwdSaveNew.finish();
				break;

			case 3:
				findPwdSaveNew.saveButton.setEnabled(true);
				Toast toast = Toast.makeText(findPwdSaveNew.context, "\u8BF7\u6C42\u8D85\u65F6\uFF0C\u8BF7\u91CD\u8BD5", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				break;
			}
			// SubmitTask checks this flag first, so it must be cleared before another submission
			// can run.
			findPwdSaveNew.saving = false;
			findPwdSaveNew.saveThread.interrupt();
			super.handleMessage(message);
		}
	}
}
