/*
 * Part of the API server stand-in: a product's detail, collecting it and its seller's contact
 * (ProductController.getProductInfo, productCollection, contactSell), and the customer's collection
 * (PersonalController.myCollection).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class ProductDetailController {

    ProductDetailController(final ApiServer server) {
        final Store store = server.store;
        server.register("ProductController.getProductInfo", request -> {
            Store.User user = store.session(request);
            synchronized (store) {
                Store.Product product = product(store, request);
                Store.User seller = store.user(product.cusId);
                JsonObject data = new JsonObject();
                data.addProperty("productId", product.productId);
                data.addProperty("productName", product.productName);
                data.addProperty("price", product.price);
                data.addProperty("content", product.content);
                data.addProperty("images", product.images);
                data.addProperty("isCollect", user.collections.contains(product.productId));
                data.addProperty("userImage", seller == null || seller.image == null ? "" : seller.image);
                data.addProperty("userAddress", seller == null ? "" : seller.address);
                return data;
            }
        });
        // The same call collects the product or, when the user has collected it, takes it back.
        server.register("ProductController.productCollection", request -> {
            Store.User user = store.session(request);
            synchronized (store) {
                Long productId = product(store, request).productId;
                if (!user.collections.remove(productId)) {
                    user.collections.add(productId);
                }
            }
            return null;
        });
        server.register("ProductController.contactSell", request -> {
            store.session(request);
            synchronized (store) {
                Store.User seller = store.user(product(store, request).cusId);
                JsonObject data = new JsonObject();
                data.addProperty("nickName", seller.nickName);
                data.addProperty("mobile", seller.mobile);
                return data;
            }
        });
        // Newest collected first. status 1: the collected products on the shelf; 0: those taken off it.
        server.register("PersonalController.myCollection", request -> {
            Store.User user = store.session(request);
            String status = Store.text(request, "status");
            if (!"0".equals(status) && !"1".equals(status)) {
                throw new ApiServer.Failure("400", "状态有误");
            }
            JsonArray data = new JsonArray();
            synchronized (store) {
                for (int i = user.collections.size() - 1; i >= 0; i--) {
                    Store.Product product = find(store, user.collections.get(i));
                    if (product == null || product.onShelf != "1".equals(status)) continue;
                    data.add(ProductController.listItem(server, product));
                }
            }
            return data;
        });
    }

    /** The product the request's productId names. */
    private static Store.Product product(Store store, JsonObject request) {
        Store.Product product = null;
        try {
            product = find(store, Long.parseLong(Store.text(request, "productId")));
        } catch (NumberFormatException e) {
            // not a product id
        }
        if (product == null) {
            throw new ApiServer.Failure("2101", "商品不存在");
        }
        return product;
    }

    private static Store.Product find(Store store, long productId) {
        for (Store.Product product : store.products) {
            if (product.productId == productId) return product;
        }
        return null;
    }
}
