// Server replacement: the app's own server can't be had, so this small JDK-only server stands for it.
// It keeps its state in memory, answers the app's form posts on /control.php by `action` with the
// keys the app reads, serves the captcha images, and takes the operator's SMS delivery on
// /operator/sms (from, body). Seed data sits beside it in seed.txt.
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;

public class AppServer {
	static final SecureRandom RANDOM = new SecureRandom();
	static AppServer running;

	final Properties seed = new Properties();
	final Map<String, Account> accounts = new HashMap<String, Account>();
	final Map<String, String> captchas = new HashMap<String, String>(); // session id -> captcha text
	final Map<String, String> captchaPics = new HashMap<String, String>(); // picture name -> captcha text
	final List<Ad> ads = new java.util.ArrayList<Ad>();
	final java.nio.file.Path seedDir;
	int nextId = 1;
	int nextInviteCode = 10001;
	HttpServer http;

	public AppServer(String seedFile) throws IOException {
		try (Reader r = new InputStreamReader(Files.newInputStream(Paths.get(seedFile)), StandardCharsets.UTF_8)) {
			seed.load(r);
		}
		seedDir = Paths.get(seedFile).toAbsolutePath().getParent();
		for (int id = 1; seed.containsKey("ad." + id + ".question"); id++) {
			ads.add(new Ad(seed, id));
		}
	}

	/** Starts the server once for this JVM on port 80 and returns it. */
	public static synchronized AppServer start() throws IOException {
		if (running == null) {
			AppServer server = new AppServer("stubs/server/seed.txt");
			server.listen(80);
			running = server;
		}
		return running;
	}

	public static void main(String[] args) throws IOException {
		AppServer server = new AppServer(args.length > 0 ? args[0] : "stubs/server/seed.txt");
		server.listen(args.length > 1 ? Integer.parseInt(args[1]) : 80);
		System.out.println("server replacement listening on port " + server.http.getAddress().getPort());
	}

	void listen(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	/** The text drawn into the captcha picture of a session. */
	public synchronized String captchaText(String session) {
		return captchas.get(session);
	}

	/** The invite code of the account registered with this phone. */
	public synchronized String inviteCodeOf(String phone) {
		return accounts.get(phone).inviteCode;
	}

	/** The invite code this account was registered with. */
	public synchronized String inviterOf(String phone) {
		return accounts.get(phone).inviter;
	}

	/** Pays an amount into the account's earnings today, as an answered ad does. */
	public synchronized void credit(String phone, String yuan) {
		pay(accounts.get(phone), new BigDecimal(yuan));
	}

	/** Stops or resumes answering on the same port, keeping the state. */
	public synchronized void setOnline(boolean online) throws IOException {
		int port = http.getAddress().getPort();
		if (online) {
			listen(port);
		} else {
			http.stop(0);
		}
	}

	/** A server setting, as the seed file gives it or as it was set since. */
	public synchronized void setSetting(String key, String value) {
		seed.setProperty(key, value);
	}

	void handle(HttpExchange ex) throws IOException {
		byte[] body;
		String type = "application/json; charset=utf-8";
		int status = 200;
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> p = parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
			if (ex.getRequestURI().getRawQuery() != null) {
				p.putAll(parseForm(ex.getRequestURI().getRawQuery()));
			}
			synchronized (this) {
				if (path.equals("/control.php")) {
					body = json(control(p)).getBytes(StandardCharsets.UTF_8);
				} else if (path.startsWith("/yzm.png/") && captchaPics.containsKey(path.substring(9))) {
					body = Captcha.png(captchaPics.get(path.substring(9)));
					type = "image/png";
				} else if (path.startsWith("/static/news.html/") && seed.containsKey("news." + path.substring(18).replace(".html", "") + ".body")) {
					String id = path.substring(18).replace(".html", "");
					body = page(seed.getProperty("news." + id + ".title"), seed.getProperty("news." + id + ".body"));
					type = "text/html; charset=utf-8";
				} else if (path.startsWith("/static/version.html/") && seed.containsKey("version." + path.substring(21).replace(".html", "") + ".notes")) {
					String v = path.substring(21).replace(".html", "");
					body = page("V" + v, seed.getProperty("version." + v + ".notes"));
					type = "text/html; charset=utf-8";
				} else if (path.startsWith("/ads/") && Files.isRegularFile(seedDir.resolve("ads").resolve(Paths.get(path).getFileName().toString()))) {
					body = Files.readAllBytes(seedDir.resolve("ads").resolve(Paths.get(path).getFileName().toString()));
					type = "image/png";
				} else if (path.equals("/operator/sms")) {
					body = json(operatorSms(p.get("from"), p.get("body"))).getBytes(StandardCharsets.UTF_8);
				} else {
					status = 404;
					body = "pageNoExists".getBytes(StandardCharsets.UTF_8);
					type = "text/plain";
				}
			}
		} catch (RuntimeException e) {
			status = 500;
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
			type = "text/plain";
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	Map<String, Object> control(Map<String, String> p) {
		String action = String.valueOf(p.get("action"));
		switch (action) {
		case "confirmcode":
			return confirmcode(p);
		case "regist":
			return regist(p);
		case "login":
			return login(p);
		case "pwd_fpwd_save":
			return pwdFpwdSave(p);
		case "update_app":
			return updateApp(p);
		case "news":
			return news(p);
		default:
			break;
		}
		Account a = accounts.get(String.valueOf(p.get("phone")));
		if (a == null || a.sessionId == null || !a.sessionId.equals(p.get("sessionid"))) {
			return error("登录已失效，请重新登录");
		}
		switch (action) {
		case "pwd_edit":
			return pwdEdit(a, p);
		case "profile_get":
			return profileGet(a);
		case "profile_save":
			return profileSave(a, p);
		case "friend_money_log":
			return friendMoneyLog(a, p);
		case "ads_view":
			return adsView(a);
		case "ads_right":
			return adsRight(a, p);
		case "shangjia_info":
			return shangjiaInfo(p);
		case "shoucang_save":
			return shoucangSave(a, p);
		case "shoucang_list":
			return shoucangList(a, p);
		case "shoucang_delete":
			return shoucangDelete(a, p);
		case "tixian_save":
			return tixianSave(a, p);
		case "tixian_log":
			return tixianLog(a, p);
		case "zhuan_log":
			return zhuanLog(a, p);
		case "choujiang_start":
			return choujiangStart(a);
		case "choujiang_log":
			return choujiangLog(a, p);
		case "choujiang_log_view":
			return choujiangLogView(a, p);
		default:
			return error("unknownAction");
		}
	}

	Map<String, Object> confirmcode(Map<String, String> p) {
		String session = p.get("sessionid");
		if (session == null || session.equals("")) {
			session = token(16);
		}
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			text.append((char) ('0' + RANDOM.nextInt(10)));
		}
		String pic = token(8) + ".png";
		captchas.put(session, text.toString());
		captchaPics.put(pic, text.toString());
		Map<String, Object> r = ok();
		r.put("sessionid", session);
		r.put("key", md5(text.toString()));
		r.put("pic", pic);
		return r;
	}

	Map<String, Object> regist(Map<String, String> p) {
		if (versionTooOld(p.get("v"))) {
			return error("focusUpdateApp");
		}
		String captcha = captchas.get(String.valueOf(p.get("sessionid")));
		if (captcha == null || !captcha.equalsIgnoreCase(String.valueOf(p.get("yzm")))) {
			return error("验证码错误，请重新获取");
		}
		captchas.remove(p.get("sessionid"));
		String phone = String.valueOf(p.get("phone"));
		if (!phone.matches("1[0-9]{10}")) {
			return error("手机号码格式错误");
		}
		if (accounts.containsKey(phone)) {
			return error("该手机号已注册");
		}
		String inviter = p.get("yaoqingma");
		if (inviter != null && !inviter.equals("") && byInviteCode(inviter) == null) {
			return error("邀请码不存在");
		}
		Account a = new Account(phone, String.valueOf(p.get("pwd")), String.valueOf(nextInviteCode++), token(8));
		a.inviter = inviter == null ? "" : inviter;
		a.appVersion = p.get("v");
		accounts.put(phone, a);
		Map<String, Object> r = ok();
		putFigures(r, a);
		return r;
	}

	Map<String, Object> login(Map<String, String> p) {
		String version = p.containsKey("appversion") ? p.get("appversion") : p.get("v");
		if (versionTooOld(version)) {
			return error("focusUpdateApp");
		}
		Account a = accounts.get(String.valueOf(p.get("phone")));
		if (a == null || !a.pwd.equals(p.get("pwd"))) {
			Map<String, Object> r = error("手机号码或密码错误");
			r.put("sessionid", "");
			return r;
		}
		if (!a.verified) {
			Map<String, Object> r = error("verifyPhonePlease");
			r.put("sessionid", "");
			return r;
		}
		a.sessionId = token(16);
		a.appVersion = version;
		Map<String, Object> r = ok();
		r.put("sessionid", a.sessionId);
		putFigures(r, a);
		r.put("firstTixian", a.withdrawals.isEmpty() ? "yes" : "no");
		r.put("shoucangNums", a.favourites.size());
		r.put("keChoujiangNum", Math.max(0, drawsPerDay() - a.day(today()).draws.size()));
		r.put("profile_perfect", a.profileComplete() ? 1 : 0);
		r.put("importantNews", seed.getProperty("news.important", ""));
		return r;
	}

	void putFigures(Map<String, Object> r, Account a) {
		r.put("yaoqingma", a.inviteCode);
		r.put("zhuanMoney", Account.money(a.earned));
		r.put("tixianMoeny", Account.money(a.withdrawn()));
		r.put("dengji", a.level(friendsOf(a).size()));
		r.put("kekanNum", a.adsPerDay(friendsOf(a).size()));
		r.put("yikanNum", a.day(today()).views);
		r.put("ymd", Integer.parseInt(today()));
		r.put("myshibiema", a.shibiema);
	}

	Map<String, Object> pwdFpwdSave(Map<String, String> p) {
		Account a = accounts.get(String.valueOf(p.get("phone")));
		if (a == null) {
			return error("该手机号码尚未注册");
		}
		if (!a.resetAllowed) {
			return error("请先发送短信，再设置新密码");
		}
		if (!String.valueOf(p.get("pwd")).equals(p.get("repwd"))) {
			return error("2次密码不一致");
		}
		a.pwd = p.get("pwd");
		a.resetAllowed = false;
		a.verified = true;
		return ok();
	}

	Map<String, Object> updateApp(Map<String, String> p) {
		String current = seed.getProperty("version.current");
		if (compareVersions(String.valueOf(p.get("appversion")), current) >= 0) {
			return status("noUpdate");
		}
		int updated = 0;
		for (Account a : accounts.values()) {
			if (a.appVersion != null && compareVersions(a.appVersion, current) >= 0) {
				updated++;
			}
		}
		Map<String, Object> r = ok();
		r.put("newVersion", current);
		r.put("updateDate", seed.getProperty("version.date"));
		r.put("newVersionSize", seed.getProperty("version.size"));
		r.put("updatePercent", String.valueOf(accounts.isEmpty() ? 0 : updated * 100 / accounts.size()));
		return r;
	}

	Map<String, Object> pwdEdit(Account a, Map<String, String> p) {
		if (!a.pwd.equals(p.get("oldpwd"))) {
			return error("原密码错误");
		}
		if (!String.valueOf(p.get("pwd")).equals(p.get("repwd"))) {
			return error("2次密码不一致");
		}
		a.pwd = p.get("pwd");
		return ok();
	}

	Map<String, Object> profileGet(Account a) {
		Map<String, Object> r = ok();
		r.put("xingbie", a.gender);
		r.put("year", Integer.parseInt(a.year));
		r.put("month", a.month);
		r.put("hunfou", a.married);
		r.put("zhiye", a.job);
		return r;
	}

	/** The app sends the labels it shows; the server keeps codes, as profile_get answers them. */
	Map<String, Object> profileSave(Account a, Map<String, String> p) {
		String gender = "男性".equals(p.get("xingbie")) ? "boy" : "女性".equals(p.get("xingbie")) ? "girl" : "";
		String married = "已婚".equals(p.get("hunfou")) ? "yes" : "未婚".equals(p.get("hunfou")) ? "no" : "";
		String year = String.valueOf(p.get("year")), month = String.valueOf(p.get("month")), job = p.get("zhiye");
		if (gender.equals("") || married.equals("") || job == null || job.equals("") || job.equals("0")) {
			return error("请完整填写资料");
		}
		if (!year.matches("(19|20)[0-9]{2}") || !month.matches("0?[1-9]|1[0-2]")) {
			return error("出生年月格式错误");
		}
		if (!a.gender.equals("") && !a.gender.equals(gender)) {
			return error("性别保存后不能修改");
		}
		a.gender = gender;
		a.year = year;
		a.month = String.valueOf(Integer.parseInt(month));
		a.married = married;
		a.job = job;
		Map<String, Object> r = ok();
		r.put("month", a.month);
		return r;
	}

	Map<String, Object> friendMoneyLog(Account a, Map<String, String> p) {
		List<Account> friends = friendsOf(a);
		java.util.Collections.sort(friends, (x, y) -> y.inviteCode.compareTo(x.inviteCode));
		BigDecimal all = BigDecimal.ZERO;
		for (Account f : friends) {
			all = all.add(f.earned);
		}
		List<Object> rows = new java.util.ArrayList<Object>();
		for (Account f : friends) {
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("phone", f.phone);
			row.put("money", Account.money(f.earned));
			row.put("serverid", Integer.parseInt(f.inviteCode));
			rows.add(row);
		}
		Map<String, Object> r = pagedAfter(rows, "serverid", p.get("lastViewServerId"), "friends.pageSize");
		r.put("moneyall", Account.money(all));
		r.put("friendCount", friends.size());
		r.put("ymd", Integer.parseInt(today()));
		return r;
	}

	Map<String, Object> news(Map<String, String> p) {
		List<Object> items = new java.util.ArrayList<Object>();
		for (int id = 1; seed.containsKey("news." + id + ".title"); id++) {
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("id", id);
			row.put("title", seed.getProperty("news." + id + ".title"));
			row.put("posttime", seed.getProperty("news." + id + ".posttime"));
			items.add(0, row);
		}
		return paged(items, p.get("pageIndex"), "news.pageSize");
	}

	int drawsPerDay() {
		return Integer.parseInt(seed.getProperty("choujiang.perDay"));
	}

	/** The next seed ad not yet paid today, while the account's level allows more views. */
	Map<String, Object> adsView(Account a) {
		String today = today();
		if (a.day(today).views >= a.adsPerDay(friendsOf(a).size())) {
			return error("今日广告已看完，明天再来哦~");
		}
		Ad next = null;
		for (Ad ad : ads) {
			boolean paid = false;
			for (Account.Visit v : a.visits) {
				paid |= v.paid && v.ymd.equals(today) && v.ad == ad;
			}
			if (!paid && next == null) {
				next = ad;
			}
		}
		if (next == null) {
			return error("暂时没有广告了，请稍后再来");
		}
		Account.Visit v = new Account.Visit();
		v.id = nextId++;
		v.ad = next;
		v.ymd = today;
		v.servedAt = System.currentTimeMillis();
		a.visits.add(v);
		Map<String, Object> r = ok();
		r.put("adsid", next.id);
		r.put("ads_visitid", v.id);
		r.put("posttime", (int) (v.servedAt / 1000));
		r.put("ads_posttime", next.postedAt);
		r.put("rightanswer", next.right);
		r.put("question", next.question);
		r.put("answer", next.options);
		r.put("pic", next.pic);
		r.put("requestymd", Integer.parseInt(today));
		return r;
	}

	/** Pays the reward of a served ad once, when the options tapped include its right one. */
	Map<String, Object> adsRight(Account a, Map<String, String> p) {
		Account.Visit v = null;
		for (Account.Visit x : a.visits) {
			if (String.valueOf(x.id).equals(p.get("ads_visitid")) && String.valueOf(x.ad.id).equals(p.get("adsid"))) {
				v = x;
			}
		}
		if (v == null || v.paid) {
			return error("该广告已答过或不存在");
		}
		long limit = Long.parseLong(seed.getProperty("ads.answerSeconds")) * 1000;
		if (!v.ymd.equals(today()) || System.currentTimeMillis() - v.servedAt > limit) {
			return status("error_timer_noanswer", "答题超时，请换一张");
		}
		if (!java.util.Arrays.asList(String.valueOf(p.get("sequence")).split(",")).contains(String.valueOf(v.ad.right))) {
			return error("回答错误，不能领取奖励");
		}
		v.paid = true;
		pay(a, v.ad.reward);
		String today = today();
		int friends = friendsOf(a).size();
		Map<String, Object> r = ok();
		r.put("yikanNum", a.day(today).views);
		r.put("kekanNum", a.adsPerDay(friends));
		r.put("dengji", a.level(friends));
		r.put("zhuanMoney", Account.money(a.earned));
		r.put("danjia", Account.money(v.ad.reward));
		return r;
	}

	/** An ad's reward into the account's earnings, and the inviter's share into the inviter's. */
	void pay(Account a, BigDecimal reward) {
		String today = today();
		a.earned = a.earned.add(reward);
		a.day(today).views++;
		a.day(today).own = a.day(today).own.add(reward);
		Account inviter = byInviteCode(a.inviter);
		if (inviter != null && a.verified) {
			BigDecimal share = reward.multiply(new BigDecimal(seed.getProperty("friends.commission")));
			inviter.earned = inviter.earned.add(share);
			inviter.day(today).friendViews++;
			inviter.day(today).friendMoney = inviter.day(today).friendMoney.add(share);
		}
	}

	Map<String, Object> shangjiaInfo(Map<String, String> p) {
		Ad ad = null;
		for (Ad x : ads) {
			if (String.valueOf(x.id).equals(p.get("ads_id"))) {
				ad = x;
			}
		}
		if (ad == null) {
			return error("广告不存在");
		}
		if ((ad.name + ad.phone + ad.address + ad.website).equals("")) {
			return status("infoNo");
		}
		Map<String, Object> r = ok();
		r.put("name", ad.name);
		r.put("dianhua", ad.phone);
		r.put("address", ad.address);
		r.put("website", ad.website);
		return r;
	}

	Map<String, Object> shoucangSave(Account a, Map<String, String> p) {
		for (String[] f : a.favourites) {
			if (f[1].equals(p.get("ads_id"))) {
				return status("shoucangAready");
			}
		}
		for (Ad ad : ads) {
			if (String.valueOf(ad.id).equals(p.get("ads_id"))) {
				a.favourites.add(new String[] { String.valueOf(nextId++), String.valueOf(ad.id), ad.pic, String.valueOf(ad.postedAt) });
				return status("shoucangOk");
			}
		}
		return error("广告不存在");
	}

	/** Favourites, newest first. */
	Map<String, Object> shoucangList(Account a, Map<String, String> p) {
		List<Object> res = new java.util.ArrayList<Object>();
		for (String[] f : a.favourites) {
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("adsid", Integer.parseInt(f[1]));
			row.put("adsposttime", Integer.parseInt(f[3]));
			row.put("adspic", f[2]);
			row.put("serverid", f[0]);
			res.add(0, row);
		}
		return pagedAfter(res, "serverid", p.get("lastViewServerId"), "shoucang.pageSize");
	}

	Map<String, Object> shoucangDelete(Account a, Map<String, String> p) {
		for (String[] f : a.favourites) {
			if (f[1].equals(p.get("ads_id"))) {
				a.favourites.remove(f);
				return ok();
			}
		}
		return error("该收藏不存在");
	}

	/** The page of newest-first rows that follows the last one the app was sent (0: none yet). */
	Map<String, Object> pagedAfter(List<Object> rows, String key, String last, String sizeKey) {
		long seen = Long.parseLong(String.valueOf(last));
		int from = 0;
		while (seen > 0 && from < rows.size() && Long.parseLong(String.valueOf(((Map<?, ?>) rows.get(from)).get(key))) >= seen) {
			from++;
		}
		return paged(rows, from, sizeKey);
	}

	Map<String, Object> paged(List<Object> rows, String pageIndex, String sizeKey) {
		return paged(rows, (Integer.parseInt(String.valueOf(pageIndex)) - 1) * Integer.parseInt(seed.getProperty(sizeKey)), sizeKey);
	}

	/** One page of rows from a position: pageNoExists past the last, else whether more follow. */
	Map<String, Object> paged(List<Object> rows, int from, String sizeKey) {
		int size = Integer.parseInt(seed.getProperty(sizeKey));
		if (from >= rows.size()) {
			return status("pageNoExists");
		}
		Map<String, Object> r = ok();
		r.put("pageNoExists", from + size < rows.size() ? "no" : "yes");
		r.put("res", new java.util.ArrayList<Object>(rows.subList(from, Math.min(rows.size(), from + size))));
		return r;
	}

	static final String[] CHANNELS = { "phone", "手机话费", "qb", "Q币", "alipay", "支付宝", "tenpay", "财付通" };

	/** A withdrawal paid from the balance: queued at face value, urgent ones with their fee. */
	Map<String, Object> tixianSave(Account a, Map<String, String> p) {
		if (!a.pwd.equals(md5(String.valueOf(p.get("pwd"))))) {
			return error("登录密码错误");
		}
		boolean urgent = "jiaji".equals(p.get("paiduiOrJiaji"));
		String money = String.valueOf(p.get("money"));
		String arrives = urgent ? seed.getProperty("tixian.jiaji." + money) : money;
		int channel = java.util.Arrays.asList(CHANNELS).indexOf(p.get("tixian_type"));
		if (arrives == null || channel < 0 || channel % 2 == 1 || !(urgent || money.matches("10|20|30|50|100"))) {
			return error("提现金额或方式不正确");
		}
		if (money.equals("10") && !a.withdrawals.isEmpty()) {
			return error("10元提现仅限首次");
		}
		if (a.balance().compareTo(new BigDecimal(money)) < 0) {
			return error("余额不足，要努力赚钱哦~");
		}
		Map<String, Object> w = new LinkedHashMap<String, Object>();
		w.put("amount", new BigDecimal(money));
		w.put("bankname", CHANNELS[channel + 1]);
		w.put("cardnumber", String.valueOf(p.get("zhanghao")));
		w.put("truename", p.get("true_name") == null ? "" : p.get("true_name"));
		w.put("posttime", now("yyyy-MM-dd HH:mm:ss"));
		w.put("finishtime", "");
		w.put("failreason", "");
		w.put("fail_back", 0);
		w.put("money", Integer.parseInt(money));
		w.put("shidaomoney", Integer.parseInt(arrives));
		w.put("serverid", String.valueOf(nextId++));
		int queued = 0;
		for (Account x : accounts.values()) {
			for (Map<String, Object> y : x.withdrawals) {
				queued += y.get("finishtime").equals("") && y.get("money").equals(y.get("shidaomoney")) ? 1 : 0;
			}
		}
		w.put("paiduiN", String.valueOf(urgent ? 0 : queued + 1));
		a.withdrawals.add(w);
		Map<String, Object> r = ok();
		r.put("tixianAllMoney", a.withdrawn().intValue());
		return r;
	}

	Map<String, Object> tixianLog(Account a, Map<String, String> p) {
		List<Object> rows = new java.util.ArrayList<Object>();
		for (Map<String, Object> w : a.withdrawals) {
			Map<String, Object> row = new LinkedHashMap<String, Object>(w);
			row.remove("amount");
			rows.add(0, row);
		}
		return pagedAfter(rows, "serverid", p.get("lastViewServerId"), "tixian.pageSize");
	}

	Map<String, Object> dayRow(Account a, String ymd) {
		Account.Day d = a.days.containsKey(ymd) ? a.days.get(ymd) : new Account.Day();
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("nianyueri", Integer.parseInt(ymd));
		row.put("tu_nums", d.views);
		row.put("friend_nums", d.friendViews);
		row.put("tu_money", Account.money(d.own));
		row.put("friend_money", Account.money(d.friendMoney));
		row.put("friend_update", 1);
		return row;
	}

	/** Today and yesterday first on page 1, then the earlier days that had earnings, newest first. */
	Map<String, Object> zhuanLog(Account a, Map<String, String> p) {
		String today = today(), yesterday = dayBefore(today);
		List<Object> earlier = new java.util.ArrayList<Object>();
		for (String ymd : a.days.descendingKeySet()) {
			Account.Day d = a.days.get(ymd);
			if (ymd.compareTo(yesterday) < 0 && (d.views > 0 || d.friendViews > 0)) {
				earlier.add(dayRow(a, ymd));
			}
		}
		boolean first = "0".equals(p.get("lastViewServerYmd"));
		Map<String, Object> r = pagedAfter(earlier, "nianyueri", p.get("lastViewServerYmd"), "zhuan.pageSize");
		if (first) {
			List<Object> res = new java.util.ArrayList<Object>();
			res.add(dayRow(a, today));
			res.add(dayRow(a, yesterday));
			if (r.containsKey("res")) {
				res.addAll((List<?>) r.get("res"));
			}
			r.put("status", "ok");
			r.put("pageNoExists", r.containsKey("pageNoExists") ? r.get("pageNoExists") : "yes");
			r.put("res", res);
		}
		r.put("todayYes", first ? "yes" : "no");
		r.put("yestodayYes", first ? "yes" : "no");
		r.put("todayUpdateTime", "");
		return r;
	}

	static final String[] PRIZES = { "0.05", "2.00", "0.20", "1.00", "0.05", "0.30", "0.00", "5.00", "0.10", "10.00", "0.10", "0.00" };

	/** A draw costs 0.1 from the balance and pays one of the board's twelve cells at random. */
	Map<String, Object> choujiangStart(Account a) {
		if (!a.profileComplete()) {
			return error("请先完善资料");
		}
		if (a.day(today()).draws.size() >= drawsPerDay()) {
			return error("今天抽奖机会已用完，明天再来哦~");
		}
		if (a.balance().compareTo(new BigDecimal("0.1")) < 0) {
			return error("余额不足，请先努力赚钱吧！");
		}
		String prize = PRIZES[RANDOM.nextInt(PRIZES.length)];
		a.earned = a.earned.subtract(new BigDecimal("0.1")).add(new BigDecimal(prize));
		a.day(today()).draws.add(new String[] { now("yyyy-MM-dd HH:mm:ss"), prize });
		Map<String, Object> r = ok();
		r.put("money", prize);
		return r;
	}

	Map<String, Object> choujiangLog(Account a, Map<String, String> p) {
		List<Object> rows = new java.util.ArrayList<Object>();
		for (String ymd : a.days.descendingKeySet()) {
			if (!a.days.get(ymd).draws.isEmpty()) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("ymd", Integer.parseInt(ymd));
				row.put("nums", String.valueOf(a.days.get(ymd).draws.size()));
				rows.add(row);
			}
		}
		return pagedAfter(rows, "ymd", p.get("lastViewServerYmd"), "choujiang.pageSize");
	}

	Map<String, Object> choujiangLogView(Account a, Map<String, String> p) {
		Account.Day d = a.days.get(String.valueOf(p.get("ymd")));
		if (d == null || d.draws.isEmpty()) {
			return error("这一天没有抽奖记录");
		}
		List<Object> res = new java.util.ArrayList<Object>();
		for (String[] draw : d.draws) {
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("posttime", draw[0]);
			row.put("money", draw[1]);
			res.add(row);
		}
		Map<String, Object> r = ok();
		r.put("res", res);
		return r;
	}

	static byte[] page(String title, String body) {
		return ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>"
				+ body + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
	}

	/** The operator's delivery of an SMS that a phone sent to the service number. */
	Map<String, Object> operatorSms(String from, String body) {
		Account a = accounts.get(String.valueOf(from));
		if (a == null || body == null) {
			return error("unknownSender");
		}
		if (body.contains("注册")) {
			a.verified = true;
		} else if (body.contains("忘记")) {
			a.resetAllowed = true;
		} else {
			return error("unknownMessage");
		}
		return ok();
	}

	boolean versionTooOld(String version) {
		return version != null && !version.equals("")
				&& compareVersions(version, seed.getProperty("version.lowest")) < 0;
	}

	Account byInviteCode(String code) {
		for (Account a : accounts.values()) {
			if (a.inviteCode.equals(code)) {
				return a;
			}
		}
		return null;
	}

	/** The accounts registered with this account's invite code whose phone is verified. */
	List<Account> friendsOf(Account a) {
		List<Account> friends = new java.util.ArrayList<Account>();
		for (Account f : accounts.values()) {
			if (f.inviter.equals(a.inviteCode) && f.verified) {
				friends.add(f);
			}
		}
		return friends;
	}

	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.parseInt("0" + (i < x.length ? x[i] : "")) - Integer.parseInt("0" + (i < y.length ? y[i] : ""));
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	/** The server's time in Beijing, moved on by the setting clock.offsetDays. */
	String now(String pattern) {
		SimpleDateFormat f = new SimpleDateFormat(pattern);
		f.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		return f.format(new Date(System.currentTimeMillis() + Long.parseLong(seed.getProperty("clock.offsetDays")) * 86400000L));
	}

	String today() {
		return now("yyMMdd");
	}

	String dayBefore(String ymd) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyMMdd");
			return f.format(new Date(f.parse(ymd).getTime() - 43200000L));
		} catch (java.text.ParseException e) {
			throw new IllegalStateException(e);
		}
	}

	static Map<String, Object> status(String s) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("status", s);
		return r;
	}

	static Map<String, Object> ok() {
		return status("ok");
	}

	static Map<String, Object> error(String errorStr) {
		return status("error", errorStr);
	}

	static Map<String, Object> status(String s, String errorStr) {
		Map<String, Object> r = status(s);
		r.put("errorStr", errorStr);
		return r;
	}

	static String token(int length) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < length; i++) {
			s.append(Integer.toHexString(RANDOM.nextInt(16)));
		}
		return s.toString();
	}

	static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	static Map<String, String> parseForm(String form) throws IOException {
		Map<String, String> m = new HashMap<String, String>();
		for (String pair : form.split("&")) {
			if (!pair.isEmpty()) {
				int eq = pair.indexOf('=');
				String k = eq < 0 ? pair : pair.substring(0, eq);
				String v = eq < 0 ? "" : pair.substring(eq + 1);
				m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
			}
		}
		return m;
	}

	static String json(Object v) {
		if (v instanceof Map) {
			StringBuilder s = new StringBuilder("{");
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				s.append(s.length() > 1 ? "," : "").append(json(String.valueOf(e.getKey()))).append(':').append(json(e.getValue()));
			}
			return s.append('}').toString();
		}
		if (v instanceof List) {
			StringBuilder s = new StringBuilder("[");
			for (Object o : (List<?>) v) {
				s.append(s.length() > 1 ? "," : "").append(json(o));
			}
			return s.append(']').toString();
		}
		if (v instanceof Number) {
			return v.toString();
		}
		StringBuilder s = new StringBuilder("\"");
		for (char c : String.valueOf(v).toCharArray()) {
			if (c == '"' || c == '\\') {
				s.append('\\').append(c);
			} else if (c < 0x20) {
				s.append(String.format("\\u%04x", (int) c));
			} else {
				s.append(c);
			}
		}
		return s.append('"').toString();
	}
}
