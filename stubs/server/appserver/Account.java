// Server replacement: one account of the app's server, kept in memory.
package appserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Account {
	static final int DRAWS_PER_DAY = 3;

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
	final List<String> favourites = new ArrayList<String>();
	final Map<String, Integer> views = new HashMap<String, Integer>(); // yyMMdd -> ads viewed
	final Map<String, Integer> draws = new HashMap<String, Integer>(); // yyMMdd -> lottery draws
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

	int drawsPerDay() {
		return DRAWS_PER_DAY;
	}

	int viewedOn(String ymd) {
		Integer n = views.get(ymd);
		return n == null ? 0 : n;
	}

	int drawsToday(String ymd) {
		Integer n = draws.get(ymd);
		return n == null ? 0 : n;
	}

	BigDecimal withdrawn() {
		BigDecimal sum = BigDecimal.ZERO;
		for (Map<String, Object> w : withdrawals) {
			sum = sum.add((BigDecimal) w.get("amount"));
		}
		return sum;
	}

	boolean profileComplete() {
		return !gender.equals("") && !year.equals("0") && !month.equals("0") && !married.equals("") && !job.equals("0");
	}

	static String money(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
}
