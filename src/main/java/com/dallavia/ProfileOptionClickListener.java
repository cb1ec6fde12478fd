package com.dallavia;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class ProfileOptionClickListener implements View.OnClickListener
{
  final Profile profile;

  ProfileOptionClickListener(Profile paramProfile)
  {
    this.profile = paramProfile;
  }

  public void onClick(View paramView)
  {
    // unmark the previously chosen option
    if (this.profile.dirty)
      this.profile.jobLabel.setBackgroundResource(R.drawable.radiobutton_off);
    LinearLayout localLinearLayout = (LinearLayout)paramView;
    this.profile.jobLabel = ((TextView)localLinearLayout.getChildAt(0));
    TextView localTextView = (TextView)localLinearLayout.getChildAt(1);
    this.profile.jobLabel.setBackgroundResource(R.drawable.radiobutton_on);
    this.profile.job = localTextView.getText().toString();
    this.profile.jobSelectText.setVisibility(View.VISIBLE);
    this.profile.jobEditText.setVisibility(View.VISIBLE);
    this.profile.jobGroup.setVisibility(View.GONE);
    this.profile.jobSelectText.setText(this.profile.job);
    this.profile.jobSelectText.setTextColor(Color.parseColor("#707070"));
    if (this.profile.yesJobSelected)
      this.profile.yesJobDialog.dismiss();
    else
      this.profile.noJobDialog.dismiss();
    this.profile.dirty = true;
  }
}
