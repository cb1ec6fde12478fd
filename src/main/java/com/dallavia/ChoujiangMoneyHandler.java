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
                String string = message.getData().getString("money");
                // apply the difference between the prize and the 0.1 draw cost to the balance
                if (Double.parseDouble(string) > 0.1) {
                    String string2 = this.activity.helper.calculate(string, "0.1", "subtract");
                    this.activity.app.setZhuanMoney(this.activity.helper.calculate(this.activity.app.getZhuanMoney(), string2, "add"));
                } else if (Double.parseDouble(string) != 0.1) {
                    String string3 = this.activity.helper.calculate("0.1", string, "subtract");
                    this.activity.app.setZhuanMoney(this.activity.helper.calculate(this.activity.app.getZhuanMoney(), string3, "subtract"));
                }
                ChoujiangStart choujiangStart = this.activity;
                this.activity.forcedValue = string;
                choujiangStart.lastValue = string;
            }
        }
    }
}
