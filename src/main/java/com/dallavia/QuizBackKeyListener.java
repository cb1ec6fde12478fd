/*
 * Back on the answer dialog steps back one level instead of leaving: from the wrong-answer panel
 * it returns to the choices, otherwise it closes the dialog and shows the question area again.
 */
package com.dallavia;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

class QuizBackKeyListener implements DialogInterface.OnKeyListener
{
    final QuizDialogClickListener quizListener;

    QuizBackKeyListener(QuizDialogClickListener diListener)
    {
        super();
        this.quizListener = diListener;
    }

    public boolean onKey(DialogInterface dialog,int keyCode,KeyEvent event)
    {
        if((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() != KeyEvent.ACTION_UP))
        {
            if (quizListener.adsView.answerWrong)
            {
                // While answerEnabled is false, the wrong-answer panel cannot be left with Back.
                if (!quizListener.adsView.answerEnabled)
                    return true;
                quizListener.adsView.bottomLayout.setVisibility(View.GONE);
                quizListener.adsView.measureLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                dialog.dismiss();
                quizListener.adsView.questionLayout.setVisibility(View.VISIBLE);
            }

            quizListener.adsView.answerWrong = false;
            // Returning true consumes the key-down, so the dialog does not also act on it.
            return true;
        }
        
        return false;
    }
}
