/*
 * Opens the answer dialog for the current ad's question. On the first click it builds the dialog
 * and stores its panels and buttons in AdsView fields, which the key and close listeners use
 * later; every click then shows it, hides questionLayout, sets the HTML question, parses the
 * options once per ad and fills the four choice buttons. AdsRequestHandler clears dataParsed for
 * each new ad, so the options are split again only when the ad changes.
 */
package com.dallavia;

import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.util.BottomAnimDialog;

class QuizDialogClickListener implements View.OnClickListener
{
    final AdsView adsView;

    QuizDialogClickListener(AdsView view)
    {
        super();
        this.adsView = view;
    }

    public void onClick(View view)
    {
        // The dialog and its views are built once and reused for every later ad, so anything that
        // varies per ad is set outside this block.
        if (adsView.answerDialog == null)
        {
            adsView.answerDialog = new BottomAnimDialog(adsView.appContext,R.style.dialog_center);
            adsView.answerDialog.setContentAndDim(R.layout.ads_datikuang,0.7F);
            adsView.answerDialog.fillWidth();
            adsView.answerDialog.setBottomAnimation();
            adsView.bottomLayout = (LinearLayout) adsView.answerDialog.findViewById(R.id.layout_wrong_box);
            adsView.measureLayout = (LinearLayout) adsView.answerDialog.findViewById(R.id.ads_dati_question_answer_box);
            adsView.wrongCounterButton = (Button) adsView.bottomLayout.findViewById(R.id.dialog_error_btn_counter);
            adsView.closeQuizButton = (Button) adsView.answerDialog.findViewById(R.id.close_datikuang);
            adsView.closeQuizButton.setOnClickListener(new QuizCloseClickListener(this));
            adsView.choiceOneButton = (Button) adsView.answerDialog.findViewById(R.id.dati_choice_btn_1);
            adsView.choiceTwoButton = (Button) adsView.answerDialog.findViewById(R.id.dati_choice_btn_2);
            adsView.choiceThreeButton = (Button) adsView.answerDialog.findViewById(R.id.dati_choice_btn_3);
            adsView.choiceFourButton = (Button) adsView.answerDialog.findViewById(R.id.dati_choice_btn_4);
            DisplayMetrics dm = new DisplayMetrics();
            adsView.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // If the height after pxToDp is under 490, the choice buttons get smaller text (13).
            int realDeviceHeight = AdsView.pxToDp(adsView.appContext,dm.heightPixels);
            if (realDeviceHeight < 490)
            {
                adsView.choiceOneButton.setTextSize(13.0F);
                adsView.choiceTwoButton.setTextSize(13.0F);
                adsView.choiceThreeButton.setTextSize(13.0F);
                adsView.choiceFourButton.setTextSize(13.0F);
            }

            adsView.choiceOneButton.setOnClickListener(new AnswerClickListener(adsView));
            adsView.choiceTwoButton.setOnClickListener(new AnswerClickListener(adsView));
            adsView.choiceThreeButton.setOnClickListener(new AnswerClickListener(adsView));
            adsView.choiceFourButton.setOnClickListener(new AnswerClickListener(adsView));
            adsView.questionTextView = (TextView) adsView.answerDialog.findViewById(R.id.ads_dati_question);
        }

        adsView.answerDialog.show();
        adsView.questionLayout.setVisibility(View.GONE);
        adsView.questionTextView.setText(Html.fromHtml(adsView.questionText));
        // Worked split: answerText "{A},{B},{C}" becomes "},{A},{B},{C},{", which splits into "",
        // "A", "B", "C" (split drops the trailing empty piece), leaving optionTexts[4] empty. An
        // empty answerText gives "},,{", which holds no separator, so it lands whole in index 0
        // and every button is disabled.
        if (!adsView.dataParsed)
        {
            // Options come as "{a},{b},..."; wrapping them puts the answers at indices 1..4 after the split
            String options = "},";
            options = options + adsView.answerText;
            options = options + ",{";
            String[] arr = options.split("\\},\\{");
            // All slots are cleared first so options from an earlier ad cannot remain where this
            // ad has fewer.
            adsView.optionTexts[4] = "";
            adsView.optionTexts[3] = "";
            adsView.optionTexts[2] = "";
            adsView.optionTexts[1] = "";
            adsView.optionTexts[0] = "";
            for (int i = 0; i < arr.length; i++)
            {
                // Empty pieces are skipped, so their slots keep the empty string set above.
                if ((arr[i] != null) && (!arr[i].equals("")))
                    adsView.optionTexts[i] = arr[i];
            }

            adsView.dataParsed = true;
        }

        // A button whose option is empty is disabled and blanked, so an ad with three options
        // leaves the fourth unusable; non-empty options are rendered as HTML.
        if (!adsView.optionTexts[1].equals(""))
        {
            adsView.choiceOneButton.setEnabled(true);
            adsView.choiceOneButton.setText(Html.fromHtml(adsView.optionTexts[1]));
        }
        else
        {
            adsView.choiceOneButton.setEnabled(false);
            adsView.choiceOneButton.setText("");
        }

        if (!adsView.optionTexts[2].equals(""))
        {
            adsView.choiceTwoButton.setEnabled(true);
            adsView.choiceTwoButton.setText(Html.fromHtml(adsView.optionTexts[2]));
        }
        else
        {
            adsView.choiceTwoButton.setEnabled(false);
            adsView.choiceTwoButton.setText("");
        }

        if (!adsView.optionTexts[3].equals(""))
        {
            adsView.choiceThreeButton.setEnabled(true);
            adsView.choiceThreeButton.setText(Html.fromHtml(adsView.optionTexts[3]));
        }
        else
        {
            adsView.choiceThreeButton.setEnabled(false);
            adsView.choiceThreeButton.setText("");
        }

        if (!adsView.optionTexts[4].equals(""))
        {
            adsView.choiceFourButton.setEnabled(true);
            adsView.choiceFourButton.setText(Html.fromHtml(adsView.optionTexts[4]));
        }
        else
        {
            adsView.choiceFourButton.setEnabled(false);
            adsView.choiceFourButton.setText("");
        }

        // A new QuizBackKeyListener is attached on every open, replacing the previous one.
        adsView.answerDialog.setOnKeyListener(new QuizBackKeyListener(this));
    }
}
