/*
 * Part of the API server stand-in: WeChat orders (WeiXinPayController.*). Nothing here pays an order: only
 * Store.pay does, which only tests call.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.UUID;

class WeiXinPayController {

    WeiXinPayController(final ApiServer server) {
        final Store store = server.store;
        server.register("WeiXinPayController.uniformorder", request -> {
            Store.Order order = store.newOrder(store.session(request), Store.text(request, "cardType"));
            JsonObject data = new JsonObject();
            data.addProperty("appid", "wx-stand-in");
            data.addProperty("partnerid", "stand-in");
            data.addProperty("prepayid", order.payNo);
            data.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.addProperty("sign", Integer.toHexString(data.toString().hashCode()));
            return data;
        });
    }
}
