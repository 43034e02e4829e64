/*
 * STAND-IN for the payment server. The real server is a billing service that can't be had here;
 * this small HTTP server plays it for the tests, the start example and by hand. It speaks the
 * envelope and the messages of the client's HttpUtil.sendHttpEncodeMsg, keeps its state in memory
 * and computes every answer from what it is sent and what it holds. Orders stay unpaid (the
 * "still paying" text) unless a test's own call marks them paid; what the phone and the carrier
 * would do (an SMS a mobile sent, the code sent to a mobile) is played by the caller through
 * smsReceived and codeSentTo.
 */
package paymentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StubPaymentServer {
	/** The client's message key and IV (HttpUtil, AES). */
	private static final String MESSAGE_KEY = "YOUR_MSG_AES_KEY";
	private static final String IV = "0102030405060708";
	/** Pay states, as the client's strings linkpay_sms_paying, linkpay_sms_payed. */
	public static final String PAYING = "支付中";
	public static final String PAYED = "已支付";
	public static final String FAILED = "支付失败";
	private static final String SERVICE_PHONE = "4006001000";

	private final HttpServer server;
	private final SecureRandom random = new SecureRandom();
	/** Orders by payment id, in the order they were made. */
	private final Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();
	/** Texts that mobiles sent to the binding number: text -> mobile. */
	private final Map<String, String> sentTexts = new HashMap<String, String>();
	/** Verification codes sent by getRandomC: mobile -> code. */
	private final Map<String, String> codes = new HashMap<String, String>();

	public StubPaymentServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	/** The carrier's part: mobile sent text (to the binding number). */
	public synchronized void smsReceived(String mobile, String text) {
		sentTexts.put(text, mobile);
	}

	/** The phone's part: the code getRandomC sent to mobile, or null. */
	public synchronized String codeSentTo(String mobile) {
		return codes.get(mobile);
	}

	public synchronized void markPaid(String paymentId) throws JSONException {
		orders.get(paymentId).put("paystate", PAYED);
	}

	public synchronized void markFailed(String paymentId) throws JSONException {
		orders.get(paymentId).put("paystate", FAILED);
	}

	public synchronized String paystate(String paymentId) {
		return orders.get(paymentId).optString("paystate");
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		byte[] out;
		try {
			String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
			if (!body.startsWith("p=1003")) {
				throw new IllegalArgumentException("no p=1003");
			}
			String cipherText = new String(b64Decode(body.substring(6)), StandardCharsets.UTF_8);
			JSONObject request = new JSONObject(new String(aes(Cipher.DECRYPT_MODE, b64Decode(cipherText)), "GBK"));
			JSONObject answer;
			synchronized (this) {
				answer = answer(request);
			}
			String sealed = b64Encode(aes(Cipher.ENCRYPT_MODE, answer.toString().getBytes("GBK")));
			out = b64Encode(sealed.getBytes(StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
		} catch (Exception e) {
			status = 400;
			out = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(status, out.length);
		OutputStream os = exchange.getResponseBody();
		os.write(out);
		os.close();
	}

	private JSONObject answer(JSONObject req) throws JSONException {
		String serverid = req.optString("serverid");
		if ("getRandomC".equals(serverid) || "checkRandomC".equals(serverid)) {
			String mobile = req.optString("mobile");
			if (!mobile.matches("\\d{11}")) {
				return refuse("手机号码必须是11位数字");
			}
			if ("getRandomC".equals(serverid)) {
				codes.put(mobile, String.format("%06d", random.nextInt(1000000)));
				return ok();
			}
			if (!req.optString("random").equals(codes.get(mobile))) {
				return refuse("验证码错误");
			}
			codes.remove(mobile);
			return ok();
		}
		if (req.optString("softcode").isEmpty() || req.optString("keys").isEmpty()) {
			return refuse("缺少软件编码或密钥");
		}
		if ("gChGood".equals(serverid)) {
			if (!isPositiveWhole(req.optString("money"))) {
				return refuse("金额必须是正整数（分）");
			}
			return ok().put("goodid", req.optString("softcode") + "-" + req.optString("softgood").hashCode())
					.put("availablepaytype", "00001")
					.put("contextnumber", SERVICE_PHONE)
					.put("smsgoodexpand", String.format("%06d", Long.parseLong(req.getString("money"))));
		}
		if ("gPayCheckRandomC".equals(serverid)) {
			String mobile = sentTexts.get(req.optString("random"));
			return mobile == null ? refuse("未收到绑定短信") : ok().put("mobile", mobile);
		}
		if ("gSMSAPI".equals(serverid)) {
			if (!isPositiveWhole(req.optString("money"))) {
				return refuse("金额必须是正整数（分）");
			}
			if (!req.optString("mobile").matches("\\d{11}")) {
				return refuse("手机号码必须是11位数字");
			}
			String paymentId = String.format("%016x", random.nextLong());
			JSONObject order = new JSONObject()
					.put("customer", req.optString("customer"))
					.put("softgood", req.optString("softgood"))
					.put("money", new BigDecimal(req.getString("money")).movePointLeft(2).stripTrailingZeros().toPlainString())
					.put("paytype", "短信")
					.put("paystate", PAYING)
					.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			orders.put(paymentId, order);
			return ok().put("smsno", "106555600" + req.optString("channelid"))
					.put("smsdetail", "ZF" + paymentId)
					.put("smspaymentid", paymentId);
		}
		if ("gPayFailedMsgC".equals(serverid)) {
			JSONObject order = orders.get(req.optString("smspaymentid"));
			if (order == null) {
				return refuse("未知的支付编号");
			}
			order.put("paystate", FAILED);
			return ok();
		}
		if ("ConsumeRecordService".equals(serverid)) {
			JSONArray list = new JSONArray();
			if ("3".equals(req.optString("searchtype"))) {
				JSONObject order = orders.get(req.optString("paymentid"));
				if (order == null) {
					return refuse("未知的支付编号");
				}
				list.put(order);
			} else if ("1".equals(req.optString("searchtype"))) {
				for (JSONObject order : orders.values()) {
					if (order.optString("customer").equals(req.optString("customer"))) {
						list.put(order);
					}
				}
			} else {
				return refuse("未知的查询类型");
			}
			return ok().put("list", list.toString());
		}
		return refuse("未知的服务：" + serverid);
	}

	private static boolean isPositiveWhole(String money) {
		return money.matches("\\d{1,9}") && Long.parseLong(money) > 0;
	}

	private static JSONObject ok() throws JSONException {
		return new JSONObject().put("result", 0);
	}

	private static JSONObject refuse(String desc) throws JSONException {
		return new JSONObject().put("result", 1).put("desc", desc);
	}

	private static byte[] aes(int mode, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(MESSAGE_KEY.getBytes(StandardCharsets.US_ASCII), "AES"),
				new IvParameterSpec(IV.getBytes(StandardCharsets.US_ASCII)));
		return cipher.doFinal(data);
	}

	/** Standard Base64 with '.' in place of '+'. */
	private static String b64Encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data).replace('+', '.');
	}

	private static byte[] b64Decode(String text) {
		return Base64.getMimeDecoder().decode(text.trim().replace('.', '+'));
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		for (int n; (n = in.read(chunk)) > 0;) {
			buffer.write(chunk, 0, n);
		}
		return buffer.toByteArray();
	}

	/** Runs on its own: java paymentserver.StubPaymentServer [port]; prints its address. */
	public static void main(String[] args) throws IOException {
		StubPaymentServer stub = new StubPaymentServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("stand-in payment server at " + stub.url());
	}
}
