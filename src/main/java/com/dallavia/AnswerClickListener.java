/*
 * Handles a tap on one of four option buttons. It records the option in AdsView's answer trail and
 * compares it with rightAnswer, calling onAnswerCorrect or onAnswerWrong. It then resets the
 * unanswered count in both the view and the app.
 */
package com.dallavia;

import android.view.View;

class AnswerClickListener implements View.OnClickListener {
	final AdsView adsView;
	AnswerClickListener( AdsView adsView ) {
		this.adsView = adsView;
	}
	@Override
	public void onClick(View v) {

		// Any view id other than the four buttons keeps 0 and is compared against rightAnswer like
		// an option.
		int selectedOption = 0;
		switch (v.getId()){
		case R.id.dati_choice_btn_1:
			selectedOption = 1;
			adsView.answerOne = "1,";
			break;
		case R.id.dati_choice_btn_2:
			selectedOption = 2;
			adsView.answerTwo = "2,";
			break;
		case R.id.dati_choice_btn_3:
			selectedOption = 3;
			adsView.answerThree = "3,";
			break;
		case R.id.dati_choice_btn_4:
			selectedOption = 4;
			adsView.answerFour = "4,";
			break;
		}						
		
		// 回答正确
		if(selectedOption == adsView.rightAnswer ) {
			adsView.onAnswerCorrect();
			
		// 回答错误
		} else {
			adsView.onAnswerWrong();
		}
		adsView.unansweredCount = 0;
		adsView.app.setUnansweredCount(0);
		
	}

}
