/*
 * Part of the API server stand-in: products and categories (ProductController.*).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class ProductController {

    ProductController(final ApiServer server) {
        final Store store = server.store;
        // Newest first; categoryId (a third-level id) and productName (a keyword) narrow the list.
        server.register("ProductController.getProductByHome", request -> {
            store.session(request);
            String categoryId = Store.text(request, "categoryId");
            String keyword = Store.text(request, "productName");
            List<Store.Product> found = new ArrayList<>();
            synchronized (store) {
                for (Store.Product product : onShelf(store)) {
                    if ((categoryId == null || String.valueOf(product.cateId).equals(categoryId))
                            && (keyword == null || product.productName.toLowerCase().contains(keyword.toLowerCase()))) {
                        found.add(product);
                    }
                }
            }
            return page(server, found, request);
        });
        // The products of sellers in the asking user's city.
        server.register("ProductController.getProductListNearby", request -> {
            String city = city(store.session(request).address);
            List<Store.Product> found = new ArrayList<>();
            synchronized (store) {
                for (Store.Product product : onShelf(store)) {
                    Store.User seller = store.user(product.cusId);
                    if (city != null && seller != null && city.equals(city(seller.address))) {
                        found.add(product);
                    }
                }
            }
            return page(server, found, request);
        });
        // cateId "0": the first level; a first-level id: its children, each with its own children in list.
        server.register("ProductController.getCateAll", request -> {
            store.session(request);
            long cateId = number(Store.text(request, "cateId"), "类目有误");
            synchronized (store) {
                JsonArray data = new JsonArray();
                if (cateId == 0) {
                    for (Store.Category category : children(store, 0)) {
                        JsonObject first = new JsonObject();
                        first.addProperty("id", category.id);
                        first.addProperty("cateName", category.cateName);
                        first.addProperty("productSort", category.productSort);
                        first.addProperty("createTime", category.createTime);
                        data.add(first);
                    }
                    return data;
                }
                if (category(store, cateId) == null) {
                    throw new ApiServer.Failure("2001", "类目不存在");
                }
                for (Store.Category second : children(store, cateId)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", second.id);
                    item.addProperty("cateName", second.cateName);
                    JsonArray list = new JsonArray();
                    for (Store.Category third : children(store, second.id)) {
                        JsonObject cell = new JsonObject();
                        cell.addProperty("id", third.id);
                        cell.addProperty("cateName", third.cateName);
                        cell.addProperty("imgUrl", third.imgUrl);
                        list.add(cell);
                    }
                    item.add("list", list);
                    data.add(item);
                }
                return data;
            }
        });
    }

    private static List<Store.Product> onShelf(Store store) {
        List<Store.Product> products = new ArrayList<>();
        for (int i = store.products.size() - 1; i >= 0; i--) {
            if (store.products.get(i).onShelf) products.add(store.products.get(i));
        }
        return products;
    }

    /** Page pNum (from 1) of pSize products, each with its seller's name, avatar and address. */
    private static JsonArray page(ApiServer server, List<Store.Product> products, JsonObject request) {
        long pNum = number(Store.text(request, "pNum"), "页码有误");
        long pSize = number(Store.text(request, "pSize"), "每页条数有误");
        if (pNum < 1 || pSize < 1) {
            throw new ApiServer.Failure("400", "页码有误");
        }
        JsonArray data = new JsonArray();
        synchronized (server.store) {
            for (long i = (pNum - 1) * pSize; i < Math.min(products.size(), pNum * pSize); i++) {
                data.add(listItem(server, products.get((int) i)));
            }
        }
        return data;
    }

    /** A product as the lists show it: name, price, pictures and its seller. */
    static JsonObject listItem(ApiServer server, Store.Product product) {
        Store.User seller = server.store.user(product.cusId);
        JsonObject item = new JsonObject();
        item.addProperty("productId", product.productId);
        item.addProperty("productName", product.productName);
        item.addProperty("price", product.price);
        item.addProperty("images", product.images);
        item.addProperty("oss_url", server.baseUrl);
        item.addProperty("nickName", seller == null ? "" : seller.nickName);
        item.addProperty("userImage", seller == null || seller.image == null ? "" : seller.image);
        item.addProperty("userAddress", seller == null ? "" : seller.address);
        return item;
    }

    private static List<Store.Category> children(Store store, long parentId) {
        List<Store.Category> found = new ArrayList<>();
        for (Store.Category category : store.categories) {
            if (category.parentId == parentId) found.add(category);
        }
        return found;
    }

    private static Store.Category category(Store store, long id) {
        for (Store.Category category : store.categories) {
            if (category.id == id) return category;
        }
        return null;
    }

    /** "province city …" gives "province city"; null when there is no city. */
    private static String city(String address) {
        if (address == null) return null;
        String[] parts = address.trim().split("\\s+");
        return parts.length < 2 ? null : parts[0] + " " + parts[1];
    }

    private static long number(String text, String msg) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            throw new ApiServer.Failure("400", msg);
        }
    }
}
