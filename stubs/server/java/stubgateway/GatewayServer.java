/*
 * Stand-in for the payment module's gateway (a billing service that can't be had here): a small JDK HTTP
 * server on 127.0.0.1. Each transaction is a JSON object POSTed to its path (the module's TransType) and
 * answered by a JSON object with ret_code and ret_msg:
 * - user/init: the session for the order: the user it names and, as his one bound card, the order's card_no
 *   (bank and type from the card bins below; the bound phone from risk_item's user_info_bind_phone);
 * - card/pay: first asks for what the card lacks (add_pay_para: holder name, ID number, and for a credit card
 *   CVV2 and validity), then without verify_code sends an SMS code (printed to the console), with it checks
 *   the code and pays: unpaid (1005, final) unless a test called markPaid for the order; a paid order's
 *   result (token pay's too), signed with the merchant's key, is posted to the order's notify_url;
 * - agreement/query: a bank's agreement;
 * - token/pay/*, token/sign/* and sign/card/*: the token's (or the signing's) session for the order's card;
 *   init names the card (sign/card/init also issues the session's token and sends the code), apply sends
 *   an SMS code, verify checks it: a token pay stays unpaid (1005) unless a test called markPaid, a
 *   signing answers sign_notify with the card's agreement;
 * - card/bind: accepts the order's bound card by its full number, answering the holder's id_no;
 * - signs/set, signs/verify: the user's pattern sign code (its digest); while mod_passwd is "2" or "5" a
 *   user without one is told to set it (need_signcode), and card/pay checks pwd_pay against it;
 * - card/bin, bank/support: the bank and type of a card number, the banks of the card bins below; card/pay takes
 *   a new card (no no_agree) by its number; card/unbind unbinds; sms/auth sends a code to a new bank phone and, with
 *   it, makes that the card's phone (the phone must be the one the bank has: bankPhone, a test's call, changes it
 *   and card/pay then answers 700315);
 * - card/bin also answers idtype_list, the ID document types the card's bank accepts, where the bin table has them;
 * - gateway/page: a bank page for the order (GET page?token=…): WAP pages link back to return_url, APP pages (the
 *   bank app) to the app's deep link <app_id>://payreturn (cmbreturn for 03080000), result=done or cancel;
 * - GET agreement.html, installment_detail.html: the agreement and repayment plan pages.
 * State is in memory. Run on its own: GatewayServer [port].
 */
package stubgateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import stubserver.LianlianPayController;

public class GatewayServer {

    /** An order the gateway has opened a session for. */
    public static class Order {
        public String noOrder;
        public String moneyOrder;
        public String cardNo;
        public String cardType;
        public String agreementNo;
        public String bindMob;
        public String smsCode;
        public boolean paid;
        /** The phone the card's bank has (null: the bound one); set by bankPhone. */
        public String bankMob;
        public String authCode;
        /** Where the order's paid result is posted (the order's notify_url). */
        public String notifyUrl;
        /** The ID document type card/pay last named (id_type). */
        public String idType;
    }

    /** A bank page opened for an order. */
    private static class Page {
        String noOrder;
        String moneyOrder;
        String payType;
        String mode;
        String returnUrl;
        String appId;
    }

    /** Card bins: prefix, bank code, bank name, card type ("0" debit, "1" credit)[, the ID types the bank accepts]. */
    private static final String[][] BINS = {
            {"6222", "01020000", "工商银行", "0", "{\"0\":\"身份证\",\"2\":\"护照\",\"5\":\"港澳居民来往内地通行证\"}"},
            {"6228", "01030000", "农业银行", "0"}, {"6216", "01040000", "中国银行", "0"},
            {"6217", "01050000", "建设银行", "0"}, {"4367", "01050000", "建设银行", "1"},
            {"6225", "03080000", "招商银行", "1"}};

    private final Map<String, Page> pages = new HashMap<>();

    private final Map<String, Order> orders = new HashMap<>();
    /** The token and signing sessions, by their token. */
    private final Map<String, Order> tokens = new HashMap<>();
    /** The users' pattern sign codes, by oid_userno. */
    private final Map<String, String> signCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** The password mode user/init answers: "1" pay with the card at once, "0" the SMS-code dialog. */
    public volatile String modPasswd = "1";
    private HttpServer http;
    private String base;

    /** The base URL the module is pointed at, ending with "/". */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    /** A test's own call: the order's next correct code pays it. */
    public synchronized void markPaid(String noOrder) {
        order(noOrder).paid = true;
    }

    /** A test's own call: the bank now has another phone for the order's card. */
    public synchronized void bankPhone(String noOrder, String mobile) {
        order(noOrder).bankMob = mobile;
    }

    /** The last code sms/auth sent for the order. */
    public synchronized String authCode(String noOrder) {
        return order(noOrder).authCode;
    }

    /** The ID document type card/pay last named for the order. */
    public synchronized String idType(String noOrder) {
        return order(noOrder).idType;
    }

    /** The last SMS code sent for the order (null before one is sent). */
    public synchronized String smsCode(String noOrder) {
        Order order = orders.get(noOrder);
        return order == null ? null : order.smsCode;
    }

    private synchronized Order order(String noOrder) {
        return orders.computeIfAbsent(noOrder, k -> new Order());
    }

    private void handle(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            page(exchange);
            return;
        }
        JsonObject reply;
        try {
            JsonObject request = new JsonParser().parse(new String(readAll(exchange.getRequestBody()),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            String path = exchange.getRequestURI().getPath().substring(1);
            synchronized (this) {
                if (path.equals("user/init")) {
                    reply = init(request);
                } else if (path.equals("card/pay")) {
                    reply = pay(request);
                } else if (path.equals("agreement/query")) {
                    reply = agreements(request);
                } else if (path.startsWith("token/") || path.startsWith("sign")) {
                    reply = signing(path, request);
                } else if (path.equals("card/bind")) {
                    reply = bind(request);
                } else if (path.equals("card/bin")) {
                    reply = cardBin(request);
                } else if (path.equals("bank/support")) {
                    reply = banks();
                } else if (path.equals("card/unbind")) {
                    reply = unbind(request);
                } else if (path.equals("sms/auth")) {
                    reply = smsAuth(request);
                } else if (path.equals("gateway/page")) {
                    reply = gatewayPage(request);
                } else {
                    reply = fail("9999", "未知的交易: " + path);
                }
            }
        } catch (RuntimeException e) {
            reply = fail("1004", "商户请求参数校验错误[json]");
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private JsonObject init(JsonObject request) {
        String noOrder = text(request, "no_order");
        if (noOrder.isEmpty()) {
            return fail("1004", "商户请求参数校验错误[no_order]");
        }
        Order order = order(noOrder);
        order.noOrder = noOrder;
        order.moneyOrder = text(request, "money_order");
        order.cardNo = text(request, "card_no");
        order.cardType = binOf(order.cardNo)[3];
        order.notifyUrl = text(request, "notify_url");
        order.agreementNo = "AG" + Math.abs((noOrder + order.cardNo).hashCode());
        order.bindMob = "";
        String risk = text(request, "risk_item");
        if (risk.startsWith("{")) {
            order.bindMob = text(new JsonParser().parse(risk).getAsJsonObject(), "user_info_bind_phone");
        }
        JsonObject reply = ok("交易成功");
        reply.addProperty("oid_userno", "U" + text(request, "user_id"));
        reply.addProperty("user_login", text(request, "user_id"));
        reply.addProperty("name_user", text(request, "acct_name"));
        reply.addProperty("mod_passwd", modPasswd);
        reply.addProperty("token", Long.toHexString(random.nextLong()));
        reply.addProperty("service_phone", "4000000000");
        JsonArray cards = new JsonArray();
        if (!order.cardNo.isEmpty()) {
            JsonObject card = new JsonObject();
            card.addProperty("cardno", order.cardNo);
            card.addProperty("bankcode", bankCode(order.cardNo));
            card.addProperty("bankname", bankName(order.cardNo));
            card.addProperty("cardtype", order.cardType);
            card.addProperty("flag_sign", "0");
            card.addProperty("agreementno", order.agreementNo);
            card.addProperty("bind_mob", order.bindMob);
            card.addProperty("recently_used", "0");
            card.addProperty("acctname", text(request, "acct_name"));
            card.addProperty("idCard", text(request, "id_no"));
            card.addProperty("idtype", text(request, "id_type"));
            cards.add(card);
        }
        reply.add("bindcards", cards);
        if (cards.size() > 0) {
            reply.add("firstcard_bind", cards.get(0));
        }
        boolean pattern = modPasswd.equals("2") || modPasswd.equals("5");
        boolean signCode = signCodes.containsKey("U" + text(request, "user_id"));
        reply.addProperty("flag_signcode", signCode ? "1" : "0");
        reply.addProperty("need_signcode", pattern && !signCode ? "1" : "0");
        reply.add("credits", new JsonArray());
        reply.add("debits", new JsonArray());
        return reply;
    }

    private JsonObject pay(JsonObject request) {
        Order order = orders.get(text(request, "no_order"));
        if (order == null || order.noOrder == null) {
            return fail("1004", "商户请求参数校验错误[no_order]");
        }
        if (text(request, "no_agree").isEmpty()) {
            // A new card: its bank from the card bin, its phone as entered.
            String[] bin = bin(text(request, "card_no"));
            if (bin == null) {
                return fail("1008", "银行卡号无效");
            }
            order.cardNo = text(request, "card_no");
            order.cardType = bin[3];
            order.bindMob = text(request, "bind_mob");
        } else if (!order.agreementNo.equals(text(request, "no_agree"))) {
            return fail("1007", "不存在绑定的卡");
        }
        String mod = text(request, "mod_passwd");
        if ((mod.equals("2") || mod.equals("5"))
                && !text(request, "pwd_pay").equals(signCodes.get(text(request, "oid_userno")))) {
            return fail("1013", "手势密码错误");
        }
        order.idType = text(request, "id_type");
        char[] missing = "0000000".toCharArray();
        missing[1] = text(request, "acct_name").isEmpty() ? '1' : '0';
        missing[3] = text(request, "id_no").isEmpty() ? '1' : '0';
        if (order.cardType.equals("1")) {
            missing[5] = text(request, "cvv2").isEmpty() ? '1' : '0';
            missing[6] = text(request, "vali_date").isEmpty() ? '1' : '0';
        }
        if (new String(missing).contains("1")) {
            JsonObject reply = ok("请补充银行卡信息");
            reply.addProperty("add_pay_para", new String(missing));
            return reply;
        }
        String code = text(request, "verify_code");
        if (code.isEmpty() && order.bankMob != null && !order.bankMob.equals(order.bindMob)) {
            return fail("700315", "银行预留手机号已变更");
        }
        if (code.isEmpty()) {
            order.smsCode = String.format("%06d", random.nextInt(1000000));
            System.out.println("[SMS] " + order.bindMob + " order " + order.noOrder + ": " + order.smsCode);
            return ok("短信验证码已发送");
        }
        if (order.smsCode == null || !order.smsCode.equals(code)) {
            JsonObject reply = fail("1012", "验证码错误");
            reply.addProperty("error_show_mode", "0");
            return reply;
        }
        if (!order.paid) {
            JsonObject reply = fail("1005", "支付处理失败!");
            reply.addProperty("error_show_mode", "1");
            return reply;
        }
        JsonObject notify = ok("交易成功!");
        notify.addProperty("oid_partner", text(request, "oid_partner"));
        notifyPaid(order, notify);
        JsonObject reply = ok("交易成功!");
        reply.add("pay_notify", notify);
        return reply;
    }

    private JsonObject agreements(JsonObject request) {
        JsonObject agreement = new JsonObject();
        agreement.addProperty("title", "《快捷支付服务协议》");
        agreement.addProperty("url", base + "agreement.html?bank_code=" + text(request, "bank_code"));
        JsonArray list = new JsonArray();
        list.add(agreement);
        JsonObject reply = ok("交易成功");
        reply.add("agreements", list);
        return reply;
    }

    private JsonObject signing(String path, JsonObject request) {
        if (path.startsWith("signs/")) {
            return signCode(path, request);
        }
        Order order;
        if (path.endsWith("/init")) {
            String token = path.startsWith("sign/") ? Long.toHexString(random.nextLong()) : text(request, "token");
            String cardNo = text(request, "card_no");
            if (token.isEmpty() || cardNo.isEmpty()) {
                return fail("1004", "商户请求参数校验错误[" + (token.isEmpty() ? "token" : "card_no") + "]");
            }
            String noOrder = text(request, "no_order");
            order = order(noOrder.isEmpty() ? token : noOrder);
            order.noOrder = noOrder;
            order.moneyOrder = text(request, "money_order");
            order.cardNo = cardNo;
            order.cardType = binOf(cardNo)[3];
            order.notifyUrl = text(request, "notify_url");
            order.agreementNo = "AG" + Math.abs((noOrder + cardNo).hashCode());
            String risk = text(request, "risk_item");
            order.bindMob = risk.startsWith("{")
                    ? text(new JsonParser().parse(risk).getAsJsonObject(), "user_info_bind_phone") : "";
            tokens.put(token, order);
            JsonObject reply = ok("交易成功");
            if (path.startsWith("sign/")) {
                reply = sendCode(order);
                reply.addProperty("token", token);
                reply.addProperty("bankcode", bankCode(cardNo));
                reply.addProperty("bankname", bankName(cardNo));
                reply.addProperty("cardtype", order.cardType);
                reply.addProperty("cardlength", String.valueOf(cardNo.length()));
            } else {
                reply.addProperty("user_id", text(request, "user_id"));
                reply.addProperty("user_login", text(request, "user_id"));
                reply.addProperty("oid_partner", text(request, "oid_partner"));
                reply.addProperty("no_order", noOrder);
                reply.addProperty("acct_name", text(request, "acct_name"));
                reply.addProperty("id_no", text(request, "id_no"));
                reply.addProperty("bind_mob", order.bindMob);
                reply.addProperty("card_no", cardNo);
                reply.addProperty("bank_code", bankCode(cardNo));
                reply.addProperty("bank_name", bankName(cardNo));
                reply.addProperty("card_type", order.cardType);
            }
            reply.addProperty("oid_userno", "U" + text(request, "user_id"));
            reply.addProperty("name_trader", "示例商户");
            reply.addProperty("service_phone", "4000000000");
            return reply;
        }
        order = tokens.get(text(request, "token"));
        if (order == null) {
            return fail("1004", "商户请求参数校验错误[token]");
        }
        if (path.endsWith("/apply")) {
            return sendCode(order);
        }
        if (order.smsCode == null || !order.smsCode.equals(text(request, "verify_code"))) {
            JsonObject reply = fail("1012", "验证码错误");
            reply.addProperty("error_show_mode", "0");
            return reply;
        }
        order.smsCode = null;
        boolean pay = path.startsWith("token/pay/");
        if (pay && !order.paid) {
            JsonObject reply = fail("1005", "支付处理失败!");
            reply.addProperty("error_show_mode", "1");
            return reply;
        }
        JsonObject notify = ok(pay ? "交易成功!" : "签约成功");
        notify.addProperty("oid_partner", text(request, "oid_partner"));
        notify.addProperty("user_id", text(request, "user_id"));
        JsonObject reply = ok(notify.get("ret_msg").getAsString());
        if (pay) {
            notifyPaid(order, notify);
            reply.add("pay_notify", notify);
        } else {
            notify.addProperty("no_agree", order.agreementNo);
            reply.add("sign_notify", notify);
        }
        return reply;
    }

    /** Adds a paid order's result to the notice, signs it with the merchant's key, posts it to its notify_url. */
    private static void notifyPaid(Order order, JsonObject notify) {
        notify.addProperty("no_order", order.noOrder);
        notify.addProperty("money_order", order.moneyOrder);
        notify.addProperty("oid_paybill", "P" + Math.abs(order.noOrder.hashCode()));
        notify.addProperty("result_pay", "SUCCESS");
        notify.addProperty("sign_type", "MD5");
        notify.addProperty("sign", LianlianPayController.sign(notify));
        try {
            HttpURLConnection post = (HttpURLConnection) new URL(order.notifyUrl).openConnection();
            post.setDoOutput(true);
            post.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = post.getOutputStream()) {
                out.write(notify.toString().getBytes(StandardCharsets.UTF_8));
            }
            System.out.println("[notify] " + order.noOrder + " to " + order.notifyUrl + ": " + post.getResponseCode());
        } catch (IOException e) {
            System.out.println("[notify] " + order.noOrder + " to " + order.notifyUrl + " failed: " + e);
        }
    }

    private JsonObject sendCode(Order order) {
        order.smsCode = String.format("%06d", random.nextInt(1000000));
        System.out.println("[SMS] " + order.bindMob + " order " + order.noOrder + ": " + order.smsCode);
        return ok("短信验证码已发送");
    }

    private JsonObject signCode(String path, JsonObject request) {
        String user = text(request, "oid_userno");
        String signs = text(request, "signs");
        if (user.isEmpty() || signs.isEmpty()) {
            return fail("1004", "商户请求参数校验错误[" + (user.isEmpty() ? "oid_userno" : "signs") + "]");
        }
        if (path.equals("signs/set")) {
            signCodes.put(user, signs);
        } else if (!signs.equals(signCodes.get(user))) {
            return fail("1013", "手势密码错误");
        }
        return ok("交易成功");
    }

    private JsonObject bind(JsonObject request) {
        Order order = orders.get(text(request, "no_order"));
        if (order == null || order.noOrder == null) {
            return fail("1004", "商户请求参数校验错误[no_order]");
        }
        if (!order.cardNo.equals(text(request, "card_no"))) {
            return fail("1008", "银行卡号无效");
        }
        JsonObject reply = ok("交易成功");
        reply.addProperty("id_no", text(request, "id_no"));
        return reply;
    }

    private static String[] bin(String cardNo) {
        for (String[] bin : BINS) {
            if (cardNo.matches("\\d{14,19}") && cardNo.startsWith(bin[0])) {
                return bin;
            }
        }
        return null;
    }

    private JsonObject cardBin(JsonObject request) {
        String[] bin = bin(text(request, "card_no"));
        if (bin == null) {
            return fail("1008", "暂不支持该银行卡");
        }
        JsonObject reply = ok("交易成功");
        reply.addProperty("bankcode", bin[1]);
        reply.addProperty("bankname", bin[2]);
        reply.addProperty("cardtype", bin[3]);
        if (bin.length > 4) {
            reply.add("idtype_list", new JsonParser().parse(bin[4]));
        }
        return reply;
    }

    private JsonObject banks() {
        JsonArray list = new JsonArray();
        for (String[] bin : BINS) {
            JsonObject bank = new JsonObject();
            bank.addProperty("bankcode", bin[1]);
            bank.addProperty("bankname", bin[2]);
            bank.addProperty("cardtype", bin[3]);
            bank.addProperty("state", "0");
            list.add(bank);
        }
        JsonObject reply = ok("交易成功");
        reply.add("banks", list);
        return reply;
    }

    private Order boundOrder(JsonObject request) {
        Order order = orders.get(text(request, "no_order"));
        boolean bound = order != null && order.noOrder != null && !order.agreementNo.isEmpty()
                && order.agreementNo.equals(text(request, "no_agree"));
        return bound ? order : null;
    }

    private JsonObject unbind(JsonObject request) {
        Order order = boundOrder(request);
        if (order == null) {
            return fail("1007", "不存在绑定的卡");
        }
        order.agreementNo = "";
        order.cardNo = "";
        return ok("解绑成功");
    }

    private JsonObject smsAuth(JsonObject request) {
        Order order = boundOrder(request);
        if (order == null) {
            return fail("1007", "不存在绑定的卡");
        }
        String mobile = text(request, "bind_mob");
        if (!mobile.equals(order.bankMob == null ? order.bindMob : order.bankMob)) {
            return fail("1004", "手机号与银行预留手机号不一致");
        }
        String code = text(request, "verify_code");
        if (code.isEmpty()) {
            order.authCode = String.format("%06d", random.nextInt(1000000));
            System.out.println("[SMS] " + mobile + " order " + order.noOrder + ": " + order.authCode);
            return ok("短信验证码已发送");
        }
        if (!code.equals(order.authCode)) {
            return fail("1012", "验证码错误");
        }
        order.bindMob = mobile;
        return ok("手机号已修改");
    }

    private JsonObject gatewayPage(JsonObject request) {
        Page page = new Page();
        page.noOrder = text(request, "no_order");
        page.moneyOrder = text(request, "money_order");
        page.payType = text(request, "pay_type");
        page.mode = text(request, "page_mode");
        page.returnUrl = text(request, "return_url");
        page.appId = text(request, "app_id");
        if (page.noOrder.isEmpty() || page.returnUrl.isEmpty()) {
            return fail("1004", "商户请求参数校验错误[no_order]");
        }
        boolean bank = false;
        for (String[] bin : BINS) {
            bank |= bin[1].equals(page.payType);
        }
        if (!bank) {
            return fail("LE0011", "交易异常，该SDK暂不支持此手机银行");
        }
        if (!page.mode.equals("APP") && !page.mode.equals("WAP")) {
            return fail("1004", "商户请求参数校验错误[page_mode]");
        }
        String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        pages.put(token, page);
        JsonObject payload = new JsonObject();
        payload.addProperty("gateway_url", base + "page?token=" + token);
        JsonObject reply = ok("交易成功");
        reply.add("payload", payload);
        return reply;
    }

    /** The pages: a bank page of an order, an agreement, a repayment plan. */
    private void page(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String html = null;
        synchronized (this) {
            Page page = pages.get(query.get("token"));
            if (path.equals("page") && page != null) {
                Order order = orders.get(page.noOrder);
                String back = page.mode.equals("WAP") ? page.returnUrl + "?no_order=" + page.noOrder
                        : page.appId + "://" + (page.payType.equals("03080000") ? "cmbreturn" : "payreturn")
                        + "?no_order=" + page.noOrder + "&result=";
                html = "<h3>网上银行</h3><p>订单 " + escape(page.noOrder) + "，金额 " + escape(page.moneyOrder) + " 元，"
                        + (order != null && order.paid ? "已支付" : "未支付") + "</p>"
                        + "<a id=\"return\" href=\"" + escape(back + (page.mode.equals("WAP") ? "" : "done"))
                        + "\">返回商户</a>"
                        + (page.mode.equals("WAP") ? "" : " <a id=\"cancel\" href=\"" + escape(back + "cancel")
                        + "\">取消支付</a>");
            } else if (path.equals("agreement.html")) {
                html = "<h3>《快捷支付服务协议》</h3><p>银行 " + escape(query.get("bank_code")) + " 的快捷支付服务协议。</p>";
            } else if (path.equals("installment_detail.html")) {
                html = "<h3>还款计划</h3><pre>" + escape(query.get("param")) + "</pre>";
            }
        }
        byte[] body = ("<html><body>" + (html == null ? "<p>页面不存在</p>" : html) + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(html == null ? 404 : 200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }

    /** The card's row of the bin table; a card of no bin there has no bank and is a debit card. */
    private static String[] binOf(String cardNo) {
        String[] bin = bin(cardNo);
        return bin != null ? bin : new String[] {cardNo, "", "", "0"};
    }

    private static String bankCode(String cardNo) {
        return binOf(cardNo)[1];
    }

    private static String bankName(String cardNo) {
        return binOf(cardNo)[2];
    }

    private static String text(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
    }

    private static JsonObject ok(String msg) {
        return fail("0000", msg);
    }

    private static JsonObject fail(String code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ret_code", code);
        reply.addProperty("ret_msg", msg);
        return reply;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            out.write(chunk, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8091;
        System.out.println("Gateway stand-in at " + new GatewayServer().start(port));
    }
}
