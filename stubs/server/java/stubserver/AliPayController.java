/*
 * Part of the API server stand-in: the pay channels, Alipay orders, the H5 card-prepay page and its check
 * (AliPayController.*). Nothing here pays an order: only Store.pay does, which only tests call.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

class AliPayController {

    AliPayController(final ApiServer server) {
        final Store store = server.store;
        // payInfo carries the token pair only, no cusId.
        server.register("AliPayController.payInfo", request -> {
            synchronized (store) {
                for (Store.User user : store.users) {
                    if (user.appTokenId != null && user.appTokenId.equals(Store.text(request, "appTokenId"))
                            && user.appTokenKey.equals(Store.text(request, "appTokenKey"))) {
                        return store.payTypes;
                    }
                }
            }
            throw new ApiServer.Failure("501", "登录失效");
        });
        server.register("AliPayController.aliOpne", request -> {
            Store.Order order = store.newOrder(store.session(request), Store.text(request, "cardType"));
            return "out_trade_no=" + order.payNo + "&total_amount=" + order.amount + "&subject=" + order.cardType;
        });
        server.register("AliPayController.getCardPrepayInfo", request -> {
            Store.Order order = store.newOrder(store.session(request), Store.text(request, "cardType"));
            String page = "<html><head><meta charset=\"utf-8\"><title>支付</title></head><body>"
                    + "<p>订单号：" + order.payNo + "</p><p>支付金额：¥" + order.amount + "</p></body></html>";
            JsonObject data = new JsonObject();
            data.addProperty("result", server.baseUrl + store.saveFile("pay.html", page.getBytes(StandardCharsets.UTF_8)));
            data.addProperty("payNo", order.payNo);
            return data;
        });
        // "3": paid; "1": not paid yet.
        server.register("AliPayController.checkCardPay", request ->
                store.order(store.session(request), Store.text(request, "payNo")).paid ? "3" : "1");
    }
}
