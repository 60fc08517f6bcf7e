/*
 * Stand-in for the app's API server (the real one can't be had): a small JDK HTTP server on 127.0.0.1.
 * POST member/submit takes the AES-encrypted form field "content", dispatches on its "service" to the
 * controllers below and answers {code,msg,data} encrypted the same way; POST member/uploads stores
 * multipart "files" and answers plain JSON with data.imgPath; GET files/<name> serves what was stored
 * (uploads, and the seed data's pictures and category icons); GET / serves the registration agreement page;
 * POST lianlian/notify takes the payment gateway's signed notice of a paid order.
 * State is in memory, seeded from stubs/server/data.json. Run on its own: ApiServer [port].
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.util.AesUtils;

public class ApiServer {

    /** A service answer that is not success: its code and message. */
    public static class Failure extends RuntimeException {
        final String code;

        public Failure(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One service: the decrypted request in, the reply's data out (null for none). */
    public interface Service {
        Object handle(JsonObject request);
    }

    public final Store store;
    private final String aesKey;
    private final Map<String, Service> services = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer http;
    /** The base URL once started, ending with "/". */
    public String baseUrl;

    public ApiServer(String aesKey, Store store) {
        this.aesKey = aesKey;
        this.store = store;
        new AppLoginController(this);
        new AuthInfoController(this);
        new AliPayController(this);
        new WeiXinPayController(this);
        new ProductController(this);
        new PersonalController(this);
        new UserBankController(this);
        new LianlianPayController(this);
        new ProductDetailController(this);
        new PublishController(this);
    }

    public void register(String service, Service handler) {
        services.put(service, handler);
    }

    /** The base URL the app is pointed at, ending with "/". */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/member/submit", this::submit);
        http.createContext("/member/uploads", this::upload);
        http.createContext("/files/", this::file);
        http.createContext("/lianlian/notify", this::payNotice);
        http.createContext("/", this::agreement);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
    }

    private void submit(HttpExchange exchange) throws IOException {
        String content = formField(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), "content");
        JsonObject reply = answer(AesUtils.decrypt(aesKey, content == null ? "" : content));
        send(exchange, 200, AesUtils.encrypt(aesKey, reply.toString()).getBytes(StandardCharsets.UTF_8));
    }

    /** The reply to one decrypted request. */
    JsonObject answer(String json) {
        JsonObject reply = new JsonObject();
        try {
            JsonObject request = new JsonParser().parse(json).getAsJsonObject();
            String name = request.has("service") ? request.get("service").getAsString() : "";
            Service service = services.get(name);
            if (service == null) {
                throw new Failure("404", "未知的服务: " + name);
            }
            Object data = service.handle(request);
            reply.addProperty("code", "0000");
            reply.addProperty("msg", "成功");
            if (data != null) {
                reply.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
            }
        } catch (Failure f) {
            reply.addProperty("code", f.code);
            reply.addProperty("msg", f.getMessage());
        } catch (RuntimeException e) {
            reply.addProperty("code", "400");
            reply.addProperty("msg", "请求有误");
        }
        return reply;
    }

    private void upload(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        JsonObject reply = new JsonObject();
        StringBuilder paths = new StringBuilder();
        if (type != null && type.contains("boundary=")) {
            for (Multipart.Part part : Multipart.parse(body, type.substring(type.indexOf("boundary=") + 9))) {
                if ("files".equals(part.name) && part.fileName != null) {
                    if (paths.length() > 0) paths.append(',');
                    paths.append(store.saveFile(part.fileName, part.data));
                }
            }
        }
        if (paths.length() == 0) {
            reply.addProperty("code", "400");
            reply.addProperty("msg", "没有上传文件");
        } else {
            reply.addProperty("code", "0000");
            reply.addProperty("msg", "成功");
            JsonObject data = new JsonObject();
            data.addProperty("imgPath", paths.toString());
            reply.add("data", data);
        }
        send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The payment gateway's notice that an order was paid (JSON in, ret_code and ret_msg out). */
    private void payNotice(HttpExchange exchange) throws IOException {
        JsonObject notice = new JsonParser().parse(new String(readAll(exchange.getRequestBody()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        boolean paid = LianlianPayController.notified(store, notice);
        JsonObject reply = new JsonObject();
        reply.addProperty("ret_code", paid ? "0000" : "9999");
        reply.addProperty("ret_msg", paid ? "交易成功" : "通知无效");
        send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange exchange) throws IOException {
        byte[] data = store.file(exchange.getRequestURI().getPath().substring("/files/".length()));
        if (data == null) {
            send(exchange, 404, new byte[0]);
        } else {
            if (exchange.getRequestURI().getPath().endsWith(".html")) {
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            }
            send(exchange, 200, data);
        }
    }

    /** The registration agreement the app shows at the server's root (its "#/agreement" stays in the browser). */
    private void agreement(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().equals("/")) {
            send(exchange, 404, new byte[0]);
            return;
        }
        String page = "<html><head><meta charset=\"utf-8\"><title>注册协议</title></head><body><h3>注册协议</h3>"
                + "<p>本页是测试服务器（替身）提供的占位协议文本，不是正式的用户注册协议。</p></body></html>";
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        send(exchange, 200, page.getBytes(StandardCharsets.UTF_8));
    }

    private static String formField(String form, String key) throws IOException {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && key.equals(URLDecoder.decode(pair.substring(0, eq), "UTF-8"))) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            out.write(chunk, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        ApiServer server = new ApiServer(com.zendetro.taoqianmao.system.constant.CstZhp.AES_KEY, Store.load());
        System.out.println("API stand-in at " + server.start(port));
    }
}
