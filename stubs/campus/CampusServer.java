/*
 * Stand-in for the university's server, which can't be had here. It answers the endpoints the app
 * calls, on 127.0.0.1 port 80 (stubs/hosts maps the app's host names there), from the data in
 * campus-data.json beside it, and keeps what it receives in memory. Requests and replies go
 * through the app's own kisa cipher, as the real server's do.
 */
package campus;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telrivio.gnu_abookn.kisa;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CampusServer {

	public static final int PORT = 80;
	public static final String LOCKED = "로그인 오류 횟수 5회 초과";
	static final int MAX_WRONG_TRIES = 5;
	static final long SMS_WAIT_MILLIS = 3 * 60 * 1000;
	static final int MAX_SMS_TRIES = 3;

	private final JSONObject data;
	private final HttpServer http;
	private final kisa cipher = new kisa();
	private final Random random = new Random();

	private final Map<String, Integer> wrongTries = new HashMap<>();
	private final Map<String, String> sessions = new HashMap<>();
	private final Map<String, String> macIds = new HashMap<>();
	private final Map<String, long[]> smsTries = new HashMap<>();
	/** researchnum -> (user id -> response "n,n,...") */
	public final Map<String, Map<String, String>> responses = new HashMap<>();
	/** Entry records from en_m_building_in_out_ex, as sent. */
	public final List<JSONObject> entries = new ArrayList<>();
	/** nos_param1 and nos_param2 of each saveresearchresult. */
	public final List<String[]> researchResults = new ArrayList<>();

	public CampusServer() throws IOException, JSONException {
		data = new JSONObject(new String(read(CampusServer.class.getResourceAsStream("campus-data.json")), StandardCharsets.UTF_8));
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		http.createContext("/", this::handle);
	}

	public static void main(String[] args) throws Exception {
		new CampusServer().start();
		System.out.println("campus server stand-in on http://127.0.0.1:" + PORT + "/");
	}

	public void start() {
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	/** The loaded data, which a run may change (a newer android_version, say). */
	public JSONObject data() {
		return data;
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> form = form(ex);
			if (path.startsWith("/photo/")) {
				String id = path.substring(7).replace(".jpg", "");
				if (user(id) == null) {
					reply(ex, 404, new byte[0]);
				} else {
					reply(ex, 200, read(CampusServer.class.getResourceAsStream("photo.jpg")));
				}
				return;
			}
			String euckr = null, utf8 = null;
			switch (path) {
				case "/check/gate_data.json":
					reply(ex, 200, data.getJSONObject("gate").toString().getBytes(StandardCharsets.UTF_8));
					return;
				case "/rb/rb_login.php":
					euckr = login(ex, request(form.get("key"))).toString();
					break;
				case "/rb/e_p_new/gnu_user_info":
					euckr = userInfo(request(form.get("key"))).toString();
					break;
				case "/rb/pcuadmissiondays":
					euckr = admissionDays(ex).toString();
					break;
				case "/rb/nos/saveresearchresult":
					researchResults.add(new String[] { form.get("nos_param1"), form.get("nos_param2") });
					euckr = xmsg("Ok").toString();
					break;
				case "/roll/e_p_new/en_m_building_in_out_ex":
					entries.add(request(form.get("key")));
					euckr = xmsg("Ok").toString();
					break;
				case "/roll/e_p_new/en_m_building_in_out_send_sms":
					euckr = sendSms(request(form.get("key"))).toString();
					break;
				case "/research/aresearchuserlist":
					utf8 = new JSONObject().put("xidps", researchList(request(form.get("param")).getJSONObject("xidps"))).toString();
					break;
				case "/research/aresearchuserview":
					utf8 = new JSONObject().put("xidps", researchView(request(form.get("param")).getJSONObject("xidps"))).toString();
					break;
				case "/research/aresearchresponse":
					utf8 = new JSONObject().put("xidps", researchResponse(request(form.get("param")).getJSONObject("xidps"))).toString();
					break;
				case "/ps/psuserlist":
					utf8 = new JSONObject().put("xidps", psUserList(request(form.get("param")).getJSONObject("xidps"))).toString();
					break;
				default:
					reply(ex, 404, new byte[0]);
					return;
			}
			String body = euckr != null ? cipher.sencrypt(euckr, "EUC-KR") : cipher.sencrypt(utf8);
			reply(ex, 200, body.getBytes(StandardCharsets.US_ASCII));
		} catch (Exception e) {
			reply(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private JSONObject login(HttpExchange ex, JSONObject req) throws JSONException {
		String id = req.getString("duser_id");
		JSONObject user = user(id);
		if (user == null) {
			return xmsg("NoUser");
		}
		int tries = wrongTries.getOrDefault(id, 0);
		if (tries >= MAX_WRONG_TRIES || !password(user, req.getString("duser_pw"))) {
			tries = Math.min(tries + 1, MAX_WRONG_TRIES);
			wrongTries.put(id, tries);
			return xmsg("NoIdPass").put("rollbooksang", tries >= MAX_WRONG_TRIES ? LOCKED : "비밀번호가 일치하지 않습니다. (" + tries + "회 오류)");
		}
		wrongTries.remove(id);
		String token = UUID.randomUUID().toString();
		sessions.put(token, id);
		ex.getResponseHeaders().add("Set-Cookie", "XIDSESSION=" + token + "; Path=/");
		if (!macIds.containsKey(id)) {
			macIds.put(id, req.optString("mac_id"));
		}

		JSONObject res = xmsg(user.optBoolean("psok") ? "PsOk" : "Ok");
		res.getJSONObject("xidedu").put("mcount", Integer.toString(notices(id).length()));
		res.put("xuser", new JSONObject()
				.put("USER_NM", user.getString("name"))
				.put("CLSF1_NM", user.getString("type"))
				.put("DEPT_NM", user.getString("dept"))
				.put("USER_ID", id)
				.put("android_version", data.getString("android_version"))
				.put("device_Info", new JSONObject().put("mac_id", macIds.get(id)).put("muser_num", user.getString("muser_num"))));
		res.put("rollbooksang", new JSONObject(data.getJSONObject("semester").toString()).put("android_version", data.getString("android_version")));
		for (String list : new String[] { "rollbook", "seasonSugangInfoList", "seasonSugangInfoListForProAndStu" }) {
			JSONArray subjects = new JSONArray();
			JSONArray all = data.getJSONArray("subjects");
			for (int i = 0; i < all.length(); i++) {
				JSONObject subject = new JSONObject(all.getJSONObject(i).toString());
				if (list.equals(subject.remove("list")) && contains((JSONArray) subject.remove("members"), id)) {
					subjects.put(subject);
				}
			}
			res.put(list, subjects);
		}
		return res;
	}

	private JSONObject userInfo(JSONObject req) throws JSONException {
		JSONObject user = user(req.getString("duser_id"));
		if (user == null || !password(user, req.getString("duser_pw"))) {
			return xmsg("NoIdPass");
		}
		JSONObject result = new JSONObject();
		if (user.has("staff")) {
			result.put("gnu_user_info", new JSONObject(user.getJSONObject("staff").toString())
					.put("NAME", user.getString("name"))
					.put("DEPARTMENTNAME", user.getString("dept")));
		}
		return xmsg("Ok").put("result", result);
	}

	private JSONObject admissionDays(HttpExchange ex) throws JSONException {
		String id = null;
		for (String cookies : ex.getRequestHeaders().getOrDefault("Cookie", new ArrayList<>())) {
			for (String cookie : cookies.split(";")) {
				String[] pair = cookie.trim().split("=", 2);
				if (pair.length == 2 && pair[0].equals("XIDSESSION") && sessions.containsKey(pair[1])) {
					id = sessions.get(pair[1]);
				}
			}
		}
		if (id == null) {
			return xmsg("NoLogin");
		}
		LocalDate today = LocalDate.now();
		return xmsg("Ok").put("rollbooksang", new JSONObject().put("ID", id)
				.put("year", Integer.toString(today.getYear()))
				.put("month", String.format("%02d", today.getMonthValue()))
				.put("day", String.format("%02d", today.getDayOfMonth())));
	}

	private JSONObject sendSms(JSONObject req) throws JSONException {
		String phone = req.getString("phone");
		long[] tries = smsTries.computeIfAbsent(phone, p -> new long[] { 0, 0 });
		long now = System.currentTimeMillis();
		tries[0]++;
		if (tries[0] > MAX_SMS_TRIES) {
			return xmsg("Http410");
		}
		if (tries[1] != 0 && now - tries[1] < SMS_WAIT_MILLIS) {
			return xmsg("Http403");
		}
		tries[1] = now;
		return xmsg("Ok").put("result", new JSONObject().put("otp", String.format("%06d", random.nextInt(1000000))));
	}

	private JSONObject researchList(JSONObject req) throws JSONException {
		String id = req.getString("user_id");
		JSONObject user = user(id);
		if (user == null || !password(user, req.getString("user_pass"))) {
			return status("401");
		}
		JSONArray list = new JSONArray();
		JSONArray surveys = data.getJSONArray("surveys");
		for (int i = 0; i < surveys.length(); i++) {
			JSONObject survey = surveys.getJSONObject(i);
			String num = survey.getString("researchnum");
			if (contains(survey.getJSONArray("users"), id) && !responses.getOrDefault(num, new HashMap<>()).containsKey(id)) {
				list.put(new JSONObject().put("researchnum", num).put("user_id", id)
						.put("subject", survey.getString("subject")).put("kind", survey.getString("kind"))
						.put("regdate", survey.getString("regdate")).put("user_name", user.getString("name")));
			}
		}
		return status("200").put("resultList", list);
	}

	private JSONObject researchView(JSONObject req) throws JSONException {
		String id = req.getString("user_id");
		JSONObject survey = survey(req.getString("researchnum"), id);
		if (survey == null) {
			return status("404");
		}
		String num = survey.getString("researchnum");
		Map<String, String> answered = responses.getOrDefault(num, new HashMap<>());
		JSONObject semester = data.getJSONObject("semester");
		JSONArray questions = survey.getJSONArray("questions");
		JSONArray questionlist = new JSONArray();
		for (int q = 0; q < questions.length(); q++) {
			String qnum = Integer.toString(q + 1);
			JSONArray answers = questions.getJSONObject(q).getJSONArray("answers");
			JSONArray answerlist = new JSONArray();
			for (int a = 0; a < answers.length(); a++) {
				int count = 0;
				for (String response : answered.values()) {
					if (response.split(",")[q].equals(Integer.toString(a + 1))) {
						count++;
					}
				}
				answerlist.put(new JSONObject().put("researchnum", num).put("questionnum", qnum)
						.put("answernum", Integer.toString(a + 1)).put("answer", answers.getString(a))
						.put("image", "").put("result_count", Integer.toString(count)));
			}
			questionlist.put(new JSONObject().put("researchnum", num).put("questionnum", qnum)
					.put("question", questions.getJSONObject(q).getString("question"))
					.put("etc", "0").put("etc_question", "").put("answerlist", answerlist));
		}
		JSONObject result = new JSONObject().put("researchnum", num)
				.put("sugang_year", semester.getString("sugang_year")).put("sugang_semester", semester.getString("sugang_semester"))
				.put("regdate", survey.getString("regdate")).put("subject", survey.getString("subject"))
				.put("user_id", id).put("state", survey.getString("state")).put("deadline", survey.getString("deadline"))
				.put("all_users", Integer.toString(survey.getJSONArray("users").length()))
				.put("response_users", Integer.toString(answered.size()))
				.put("questionlist", questionlist);
		return status("200").put("resultList", new JSONArray().put(result));
	}

	private JSONObject researchResponse(JSONObject req) throws JSONException {
		String id = req.getString("user_id");
		JSONObject survey = survey(req.getString("researchnum"), id);
		if (survey == null) {
			return status("404");
		}
		String response = req.getString("response");
		String[] picks = response.split(",");
		JSONArray questions = survey.getJSONArray("questions");
		if (picks.length != questions.length()) {
			return status("400");
		}
		for (int q = 0; q < picks.length; q++) {
			int pick;
			try {
				pick = Integer.parseInt(picks[q]);
			} catch (NumberFormatException e) {
				return status("400");
			}
			if (pick < 1 || pick > questions.getJSONObject(q).getJSONArray("answers").length()) {
				return status("400");
			}
		}
		responses.computeIfAbsent(survey.getString("researchnum"), n -> new HashMap<>()).put(id, response);
		return status("200");
	}

	private JSONObject psUserList(JSONObject req) throws JSONException {
		String id = req.getString("user_id");
		JSONObject user = user(id);
		if (user == null || !password(user, req.getString("user_pass"))) {
			return status("401");
		}
		return status("200")
				.put("resultObject", new JSONObject().put("name", user.getString("name")).put("sosok_nm", user.getString("dept"))
						.put("user_gubun", user.getString("type")).put("phone_no", user.getString("phone")))
				.put("resultList", notices(id));
	}

	private JSONArray notices(String id) throws JSONException {
		JSONArray list = new JSONArray();
		JSONArray notices = data.getJSONArray("notices");
		for (int i = 0; i < notices.length(); i++) {
			if (notices.getJSONObject(i).getString("user_id").equals(id)) {
				list.put(notices.getJSONObject(i));
			}
		}
		return list;
	}

	private JSONObject user(String id) throws JSONException {
		JSONArray users = data.getJSONArray("users");
		for (int i = 0; i < users.length(); i++) {
			if (users.getJSONObject(i).getString("id").equals(id)) {
				return users.getJSONObject(i);
			}
		}
		return null;
	}

	/** The survey with that number, when it is given to that user. */
	private JSONObject survey(String researchnum, String id) throws JSONException {
		JSONArray surveys = data.getJSONArray("surveys");
		for (int i = 0; i < surveys.length(); i++) {
			JSONObject survey = surveys.getJSONObject(i);
			if (survey.getString("researchnum").equals(researchnum) && contains(survey.getJSONArray("users"), id)) {
				return survey;
			}
		}
		return null;
	}

	/** The app sends passwords URL-encoded. */
	private static boolean password(JSONObject user, String sent) throws JSONException {
		return user.getString("password").equals(URLDecoder.decode(sent, StandardCharsets.UTF_8));
	}

	private static boolean contains(JSONArray array, String value) throws JSONException {
		for (int i = 0; i < array.length(); i++) {
			if (array.getString(i).equals(value)) {
				return true;
			}
		}
		return false;
	}

	private static JSONObject xmsg(String xmsg) throws JSONException {
		return new JSONObject().put("xidedu", new JSONObject().put("xmsg", xmsg));
	}

	/** The xidps object of a reply. */
	private static JSONObject status(String status) throws JSONException {
		return new JSONObject().put("status", status);
	}

	private JSONObject request(String encrypted) throws IOException, JSONException {
		return new JSONObject(cipher.sdecryptutf(encrypted));
	}

	private static Map<String, String> form(HttpExchange ex) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(read(ex.getRequestBody()), StandardCharsets.UTF_8).split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static byte[] read(InputStream in) throws IOException {
		try (InputStream input = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			input.transferTo(out);
			return out.toByteArray();
		}
	}

	private static void reply(HttpExchange ex, int code, byte[] body) throws IOException {
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
