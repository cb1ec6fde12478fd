/*
 * Click handler for one help entry: opens HelpView with the entry id as a string and the title at
 * the stored index of the shared list, then sets Help's button state to up.
 */
package com.dallavia;

import android.content.Intent;
import android.view.View;

import java.util.List;

class HelpItemClickListener implements View.OnClickListener {
	final Help help;
	private final int helpId;
	private final List helpTitles;
	private final int index;

	HelpItemClickListener(Help help1, int i, List list, int j) {
		super();
		help = help1;
		helpId = i;
		helpTitles = list;
		index = j;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("helpID", helpId + "");
		intent.putExtra("helpTitle", (String) helpTitles.get(index));
		intent.setClass(help.context, HelpView.class);
		help.startActivity(intent);
		help.setButtonState("up");
	}
}
