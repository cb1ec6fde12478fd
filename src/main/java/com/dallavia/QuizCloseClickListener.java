/*
 * Closes the answer dialog and makes questionLayout visible again, undoing the hide done when
 * QuizDialogClickListener opened the dialog.
 */
package com.dallavia;

import android.view.View;

class QuizCloseClickListener implements View.OnClickListener
{
    final QuizDialogClickListener quizListener;

    QuizCloseClickListener(QuizDialogClickListener diListener)
    {
        super();
        this.quizListener = diListener;
    }

    public void onClick(View view)
    {
        quizListener.adsView.answerDialog.dismiss();
        quizListener.adsView.questionLayout.setVisibility(View.VISIBLE);
    }
}
