/*
 * Part of the API server stand-in: publishing and managing one's own products (ProductController.releaseCommodity,
 * getCateThrAll, productShelves; PersonalController.myProductShelvesList). What is published goes into
 * Store.products, so it shows in the Home lists and search while it is on the shelf.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class PublishController {

    PublishController(final ApiServer server) {
        final Store store = server.store;
        // Without id: a new product on the shelf; with the id of one of the user's products: that product changed.
        server.register("ProductController.releaseCommodity", request -> {
            Store.User user = store.session(request);
            String productName = Store.text(request, "productName");
            String content = Store.text(request, "content");
            String images = Store.text(request, "images");
            if (productName == null || productName.trim().isEmpty()) {
                throw new ApiServer.Failure("2101", "标题不能为空");
            }
            if (content == null || content.trim().isEmpty()) {
                throw new ApiServer.Failure("2102", "描述不能为空");
            }
            synchronized (store) {
                if (images == null || images.isEmpty()) {
                    throw new ApiServer.Failure("2103", "请至少上传一张图片");
                }
                // Only paths member/uploads handed out (or the seed files) name a picture.
                for (String image : images.split(",")) {
                    if (!image.startsWith("files/") || store.file(image.substring(6)) == null) {
                        throw new ApiServer.Failure("2103", "图片不存在");
                    }
                }
                Store.Category category = thirdLevel(store, Store.text(request, "cateId"));
                double price = price(Store.text(request, "price"));
                Store.Product product;
                if (Store.text(request, "id") == null) {
                    product = new Store.Product();
                    for (Store.Product p : store.products) {
                        product.productId = Math.max(product.productId, p.productId);
                    }
                    product.productId++;
                    product.cusId = user.cusId;
                    store.products.add(product);
                } else {
                    product = own(store, user, Store.text(request, "id"));
                }
                product.productName = productName;
                product.content = content;
                product.images = images;
                product.cateId = category.id;
                product.price = price;
            }
            return null;
        });
        // The third-level categories under a first- or second-level one, each as {pcf: {id, cateName}}.
        server.register("ProductController.getCateThrAll", request -> {
            store.session(request);
            synchronized (store) {
                Store.Category parent = category(store, Store.text(request, "cateId"));
                if (parent == null || parent.parentId != 0 && category(store, String.valueOf(parent.parentId)).parentId != 0) {
                    throw new ApiServer.Failure("2001", "类目不存在");
                }
                List<Store.Category> thirds = new ArrayList<>();
                for (Store.Category child : children(store, parent.id)) {
                    if (parent.parentId == 0) {
                        thirds.addAll(children(store, child.id));
                    } else {
                        thirds.add(child);
                    }
                }
                JsonArray data = new JsonArray();
                for (Store.Category third : thirds) {
                    JsonObject pcf = new JsonObject();
                    pcf.addProperty("id", third.id);
                    pcf.addProperty("cateName", third.cateName);
                    JsonObject item = new JsonObject();
                    item.add("pcf", pcf);
                    data.add(item);
                }
                return data;
            }
        });
        // status "1" puts one of the user's products on the shelf, "0" takes it off.
        server.register("ProductController.productShelves", request -> {
            Store.User user = store.session(request);
            boolean onShelf = status(Store.text(request, "status"));
            synchronized (store) {
                own(store, user, Store.text(request, "id")).onShelf = onShelf;
            }
            return null;
        });
        // The user's products on the shelf (status "1") or off it ("0"), newest first.
        server.register("PersonalController.myProductShelvesList", request -> {
            Store.User user = store.session(request);
            boolean onShelf = status(Store.text(request, "status"));
            JsonArray data = new JsonArray();
            synchronized (store) {
                for (int i = store.products.size() - 1; i >= 0; i--) {
                    Store.Product product = store.products.get(i);
                    if (product.cusId != user.cusId || product.onShelf != onShelf) continue;
                    Store.Category category = category(store, String.valueOf(product.cateId));
                    JsonObject item = new JsonObject();
                    item.addProperty("productId", product.productId);
                    item.addProperty("productName", product.productName);
                    item.addProperty("content", product.content);
                    item.addProperty("cateId", String.valueOf(product.cateId));
                    item.addProperty("cateName", category == null ? "" : category.cateName);
                    item.addProperty("price", product.price);
                    item.addProperty("images", product.images);
                    item.addProperty("oss_url", server.baseUrl);
                    data.add(item);
                }
            }
            return data;
        });
    }

    /** The user's own product with this id. */
    private static Store.Product own(Store store, Store.User user, String id) {
        for (Store.Product product : store.products) {
            if (String.valueOf(product.productId).equals(id) && product.cusId == user.cusId) return product;
        }
        throw new ApiServer.Failure("2106", "商品不存在");
    }

    /** A third-level category: its parent's parent is a first-level one. */
    private static Store.Category thirdLevel(Store store, String id) {
        Store.Category category = category(store, id);
        Store.Category parent = category == null ? null : category(store, String.valueOf(category.parentId));
        if (parent == null || parent.parentId == 0) {
            throw new ApiServer.Failure("2104", "请选择分类");
        }
        return category;
    }

    private static Store.Category category(Store store, String id) {
        for (Store.Category category : store.categories) {
            if (String.valueOf(category.id).equals(id)) return category;
        }
        return null;
    }

    private static List<Store.Category> children(Store store, long parentId) {
        List<Store.Category> found = new ArrayList<>();
        for (Store.Category category : store.categories) {
            if (category.parentId == parentId) found.add(category);
        }
        return found;
    }

    private static double price(String text) {
        try {
            double price = Double.parseDouble(text);
            if (price > 0 && !Double.isInfinite(price)) return price;
        } catch (NumberFormatException | NullPointerException e) {
            // answered below
        }
        throw new ApiServer.Failure("2105", "请输入正确的价格");
    }

    private static boolean status(String status) {
        if ("1".equals(status)) return true;
        if ("0".equals(status)) return false;
        throw new ApiServer.Failure("400", "状态有误");
    }
}
