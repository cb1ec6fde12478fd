// Server replacement: one account of the app's server, kept in memory.
package appserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class Account {
	/** What an account did on one day (yyMMdd). */
	static class Day {
		int views, friendViews;
		BigDecimal own = BigDecimal.ZERO, friendMoney = BigDecimal.ZERO;
		final List<String[]> draws = new ArrayList<String[]>(); // time, prize
	}

	/** An ad served to the account, until its right answer is paid. */
	static class Visit {
		int id;
		Ad ad;
		String ymd;
		long servedAt;
		boolean paid;
	}

	final String phone;
	final String inviteCode;
	final String shibiema;
	String pwd;
	String inviter = "";
	String sessionId;
	String appVersion;
	boolean verified;
	boolean resetAllowed;
	BigDecimal earned = BigDecimal.ZERO;
	final List<Map<String, Object>> withdrawals = new ArrayList<Map<String, Object>>();
	final List<String[]> favourites = new ArrayList<String[]>(); // serverid, ad id, picture, ad post time
	final List<Visit> visits = new ArrayList<Visit>();
	final TreeMap<String, Day> days = new TreeMap<String, Day>();
	String gender = "", year = "0", month = "0", married = "", job = "0";

	Account(String phone, String pwd, String inviteCode, String shibiema) {
		this.phone = phone;
		this.pwd = pwd;
		this.inviteCode = inviteCode;
		this.shibiema = shibiema;
	}

	/** Level 1, and one more for every three invited friends, up to 5. */
	int level(int friends) {
		return Math.min(5, 1 + friends / 3);
	}

	int adsPerDay(int friends) {
		return 4 + level(friends);
	}

	Day day(String ymd) {
		Day d = days.get(ymd);
		if (d == null) {
			d = new Day();
			days.put(ymd, d);
		}
		return d;
	}

	BigDecimal withdrawn() {
		BigDecimal sum = BigDecimal.ZERO;
		for (Map<String, Object> w : withdrawals) {
			sum = sum.add((BigDecimal) w.get("amount"));
		}
		return sum;
	}

	BigDecimal balance() {
		return earned.subtract(withdrawn());
	}

	boolean profileComplete() {
		return !gender.equals("") && !year.equals("0") && !month.equals("0") && !married.equals("") && !job.equals("0");
	}

	static String money(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
}
