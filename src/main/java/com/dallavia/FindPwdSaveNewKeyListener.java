package com.dallavia;

import android.content.DialogInterface;
import android.view.KeyEvent;

// Referenced classes of package com.dallavia:
//            FindPwdSaveNew

class FindPwdSaveNewKeyListener implements DialogInterface.OnKeyListener {
	final FindPwdSaveNew findPwdSaveNew;

	FindPwdSaveNewKeyListener(FindPwdSaveNew findpwdsavenew) {
		findPwdSaveNew = findpwdsavenew;
	}

	public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent) {
		if (i == 4 && keyevent.getAction() != 1) {
			dialoginterface.dismiss();
			if (!findPwdSaveNew.saveButton.isEnabled()) {
				findPwdSaveNew.saveButton.setEnabled(true);
			}
		}
		return false;
	}
}
