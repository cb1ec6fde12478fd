/*
 * Click listener for one job option row, whose first child is the radio label and second child is
 * the option text. It acts like a single-choice group: it switches the previous label off and the
 * clicked one on, stores and shows the text as profile.job, and closes whichever job dialog is
 * open.
 */
package com.dallavia;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class ProfileOptionClickListener implements View.OnClickListener
{
  final Profile profile;

  ProfileOptionClickListener(Profile profile)
  {
    this.profile = profile;
  }

  public void onClick(View v)
  {
    // unmark the previously chosen option
    if (this.profile.dirty)
      this.profile.jobLabel.setBackgroundResource(R.drawable.radiobutton_off);
    LinearLayout optionLayout = (LinearLayout)v;
    this.profile.jobLabel = ((TextView)optionLayout.getChildAt(0));
    TextView optionText = (TextView)optionLayout.getChildAt(1);
    this.profile.jobLabel.setBackgroundResource(R.drawable.radiobutton_on);
    this.profile.job = optionText.getText().toString();
    this.profile.jobSelectText.setVisibility(View.VISIBLE);
    this.profile.jobEditText.setVisibility(View.VISIBLE);
    this.profile.jobGroup.setVisibility(View.GONE);
    this.profile.jobSelectText.setText(this.profile.job);
    this.profile.jobSelectText.setTextColor(Color.parseColor("#707070"));
    if (this.profile.yesJobSelected)
      this.profile.yesJobDialog.dismiss();
    else
      this.profile.noJobDialog.dismiss();
    // Records that jobLabel now points at a real label, so the next click has one to switch off.
    this.profile.dirty = true;
  }
}
