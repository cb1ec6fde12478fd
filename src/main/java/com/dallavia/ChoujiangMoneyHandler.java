/*
 * Applies the outcome of one draw to the app's stored balance. A what of 0 marks the draw
 * cancelled and toasts the error. A what of 1 carries the prize as a string, and the balance
 * changes by the prize minus the 0.1 cost. Other values are ignored.
 */
package com.dallavia;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ChoujiangMoneyHandler
extends Handler {
    final ChoujiangStart activity;

    ChoujiangMoneyHandler(ChoujiangStart choujiangStart) {
        this.activity = choujiangStart;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default: {
                break;
            }
            case 0: {
                this.activity.cancelled = true;
                Toast.makeText(this.activity.context, message.getData().getString("errorStr"), Toast.LENGTH_SHORT).show();
                break;
            }
            case 1: {
                String money = message.getData().getString("money");
                // apply the difference between the prize and the 0.1 draw cost to the balance
                if (Double.parseDouble(money) > 0.1) {
                    String gain = this.activity.helper.calculate(money, "0.1", "subtract");
                    this.activity.app.setZhuanMoney(this.activity.helper.calculate(this.activity.app.getZhuanMoney(), gain, "add"));
                } else if (Double.parseDouble(money) != 0.1) {
                    String loss = this.activity.helper.calculate("0.1", money, "subtract");
                    this.activity.app.setZhuanMoney(this.activity.helper.calculate(this.activity.app.getZhuanMoney(), loss, "subtract"));
                }
                // Both fields keep the raw prize string; lastValue is what the result dialog reads
                // when the draw stops.
                this.activity.forcedValue = money;
                this.activity.lastValue = money;
            }
        }
    }
}
