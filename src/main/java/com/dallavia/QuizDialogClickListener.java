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

    /**
     * Opens the answer dialog. Its views are built and wired only on first use; after that the
     * four choice buttons are filled from optionTexts.
     */
    public void onClick(View view)
    {
        if (adsView.answerDialog == null)
        {
            adsView.answerDialog = new BottomAnimDialog(adsView.appContext,R.style.dialog_center);
            adsView.answerDialog.setContentAndDim(R.layout.ads_datikuang,0.7F);
            adsView.answerDialog.fillWidth();
            adsView.answerDialog.setBottomAnimation();
            adsView.bottomLayout = (LinearLayout) adsView.answerDialog.findViewById(R.id.layout_wrong_box);
            adsView.measureLayout = (LinearLayout) adsView.answerDialog.findViewById(R.id.ads_dati_question_answer_box);
            adsView.optionOneButton = (Button) adsView.bottomLayout.findViewById(R.id.dialog_error_btn_counter);
            adsView.optionTwoButton = (Button) adsView.answerDialog.findViewById(R.id.close_datikuang);
            adsView.optionTwoButton.setOnClickListener(new QuizCloseClickListener(this));
            adsView.optionThreeButton = (Button) adsView.answerDialog.findViewById(R.id.dati_choice_btn_1);
            adsView.optionFourButton = (Button) adsView.answerDialog.findViewById(R.id.dati_choice_btn_2);
            adsView.optionFiveButton = (Button) adsView.answerDialog.findViewById(R.id.dati_choice_btn_3);
            adsView.refreshButton = (Button) adsView.answerDialog.findViewById(R.id.dati_choice_btn_4);
            DisplayMetrics dm = new DisplayMetrics();
            adsView.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // If the height after pxToDp is under 490, the choice buttons get smaller text (13).
            int realDeviceHeight = AdsView.pxToDp(adsView.appContext,dm.heightPixels);
            if (realDeviceHeight < 490)
            {
                adsView.optionThreeButton.setTextSize(13.0F);
                adsView.optionFourButton.setTextSize(13.0F);
                adsView.optionFiveButton.setTextSize(13.0F);
                adsView.refreshButton.setTextSize(13.0F);
            }

            // All four choice buttons use the same listener type.
            adsView.optionThreeButton.setOnClickListener(new AnswerClickListener(adsView));
            adsView.optionFourButton.setOnClickListener(new AnswerClickListener(adsView));
            adsView.optionFiveButton.setOnClickListener(new AnswerClickListener(adsView));
            adsView.refreshButton.setOnClickListener(new AnswerClickListener(adsView));
            adsView.timerTextView = (TextView) adsView.answerDialog.findViewById(R.id.ads_dati_question);
        }

        adsView.answerDialog.show();
        adsView.questionLayout.setVisibility(View.GONE);
        adsView.timerTextView.setText(Html.fromHtml(adsView.questionText));
        // Options are parsed once per ad. dataParsed skips the parse on later opens.
        if (!adsView.dataParsed)
        {
            // Options come as "{a},{b},..."; wrapping them puts the answers at indices 1..4 after the split
            String picA = "},";
            picA = picA + adsView.answerText;
            picA = picA + ",{";
            // For example, "{A},{B}" becomes "},{A},{B},{" and splits to ["", "A", "B"]; the
            // trailing empty piece is dropped.
            String[] arr = picA.split("\\},\\{");
            // Clear all five slots so an ad with fewer options leaves the remaining slots empty.
            adsView.optionTexts[4] = "";
            adsView.optionTexts[3] = "";
            adsView.optionTexts[2] = "";
            adsView.optionTexts[1] = "";
            adsView.optionTexts[0] = "";
            for (int i = 0; i < arr.length; i++)
            {
                // Empty pieces leave their slot blank. Slot 0 always receives the empty leading
                // piece.
                if ((arr[i] != null) && (!arr[i].equals("")))
                    adsView.optionTexts[i] = arr[i];
            }

            adsView.dataParsed = true;
        }

        // An empty slot disables its button and clears its text.
        if (!adsView.optionTexts[1].equals(""))
        {
            adsView.optionThreeButton.setEnabled(true);
            adsView.optionThreeButton.setText(Html.fromHtml(adsView.optionTexts[1]));
        }
        else
        {
            adsView.optionThreeButton.setEnabled(false);
            adsView.optionThreeButton.setText("");
        }

        if (!adsView.optionTexts[2].equals(""))
        {
            adsView.optionFourButton.setEnabled(true);
            adsView.optionFourButton.setText(Html.fromHtml(adsView.optionTexts[2]));
        }
        else
        {
            adsView.optionFourButton.setEnabled(false);
            adsView.optionFourButton.setText("");
        }

        if (!adsView.optionTexts[3].equals(""))
        {
            adsView.optionFiveButton.setEnabled(true);
            adsView.optionFiveButton.setText(Html.fromHtml(adsView.optionTexts[3]));
        }
        else
        {
            adsView.optionFiveButton.setEnabled(false);
            adsView.optionFiveButton.setText("");
        }

        if (!adsView.optionTexts[4].equals(""))
        {
            adsView.refreshButton.setEnabled(true);
            adsView.refreshButton.setText(Html.fromHtml(adsView.optionTexts[4]));
        }
        else
        {
            adsView.refreshButton.setEnabled(false);
            adsView.refreshButton.setText("");
        }

        // The key listener is replaced on every open.
        adsView.answerDialog.setOnKeyListener(new QuizBackKeyListener(this));
    }
}
