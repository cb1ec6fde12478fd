package com.util;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.NumberFormat;
import java.util.Locale;

public class CurrencyCalculator{
	/**加减乘除@Param operationType--add \ subtract \ multiply \ divide*/
	public String calculate(String val1, String val2, String operationType){
		String result = "";
		// Invalid numbers throw NumberFormatException; an unknown operationType returns "".
		BigDecimal bigDecimal1 = new BigDecimal(val1), bigDecimal2 = new BigDecimal(val2);
		NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(Locale.CHINA);
		currencyFormat.setMaximumFractionDigits(2);
		if(operationType.equals("add")){
			result = currencyFormat.format(bigDecimal1.add(bigDecimal2));
		}else if(operationType.equals("subtract")){
			result = currencyFormat.format(bigDecimal1.subtract(bigDecimal2));
		}else if(operationType.equals("multiply")){
			result = currencyFormat.format(bigDecimal1.multiply(bigDecimal2));
		}else if(operationType.equals("divide")){
			// A quotient that doesn't terminate, e.g. 1 by 3, is rounded to two decimals like the others.
			result = currencyFormat.format(bigDecimal1.divide(bigDecimal2, MathContext.DECIMAL128));
		}
		// Strips the yuan sign, U+FFE5 or U+00A5 as the locale data gives it, leaving grouped digits
		// with at most two decimals.
		return result.replace("\uffe5", "").replace("\u00a5", "");
	}
}
