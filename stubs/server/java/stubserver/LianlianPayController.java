/*
 * Part of the API server stand-in: the signed order for paying a membership with one of the customer's bank
 * cards through the payment module (LianlianPayController.*), and the gateway's paid notice for it
 * (lianlian/notify): only a notice signed with the merchant key pays its order (Store.pay).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

public class LianlianPayController {

    private static final String OID_PARTNER = "201808080000000001";
    /** The merchant's key the order is signed with (MD5 over the sorted fields and the key). */
    private static final String PARTNER_KEY = "stand-in-partner-key";

    LianlianPayController(final ApiServer server) {
        final Store store = server.store;
        server.register("LianlianPayController.getCardPrepayInfo", request -> {
            Store.User user = store.session(request);
            Store.BankCard card = UserBankController.card(store, user, Store.text(request, "bankId"));
            Store.Order order = store.newOrder(user, Store.text(request, "cardType"));
            JsonObject risk = new JsonObject();
            risk.addProperty("user_info_bind_phone", card.phone);
            Map<String, String> fields = new TreeMap<>();
            fields.put("busi_partner", "101001");
            fields.put("no_order", order.payNo);
            fields.put("dt_order", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            fields.put("notify_url", server.baseUrl + "lianlian/notify");
            fields.put("sign_type", "MD5");
            fields.put("user_id", String.valueOf(user.cusId));
            fields.put("id_no", user.certification == null ? "" : user.certification.idCard);
            fields.put("acct_name", user.certification == null ? "" : user.certification.name);
            fields.put("money_order", String.format("%.2f", order.amount));
            fields.put("card_no", card.bankAccount);
            fields.put("risk_item", risk.toString());
            fields.put("oid_partner", OID_PARTNER);
            fields.put("sign", sign(fields));
            JsonObject data = new JsonObject();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                data.addProperty(field.getKey(), field.getValue());
            }
            return data;
        });
    }

    /** The gateway's notice: a successful payment of a known order, signed with the merchant key, pays it. */
    static boolean notified(Store store, JsonObject notice) {
        JsonElement sign = notice.remove("sign");
        String noOrder = Store.text(notice, "no_order");
        if (sign == null || !sign(notice).equals(sign.getAsString())
                || !"SUCCESS".equals(Store.text(notice, "result_pay")) || !store.orders.containsKey(noOrder)) {
            return false;
        }
        store.pay(noOrder);
        return true;
    }

    /** The sign (below) over a JSON object's fields, as the gateway signs its notices. */
    public static String sign(JsonObject json) {
        Map<String, String> fields = new TreeMap<>();
        json.entrySet().forEach(field -> fields.put(field.getKey(), field.getValue().getAsString()));
        return sign(fields);
    }

    /** MD5 (hex) of "k1=v1&k2=v2…&key=PARTNER_KEY" over the non-empty fields in name order. */
    static String sign(Map<String, String> sorted) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : sorted.entrySet()) {
            if (field.getValue() == null || field.getValue().isEmpty()) continue;
            text.append(field.getKey()).append('=').append(field.getValue()).append('&');
        }
        text.append("key=").append(PARTNER_KEY);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
