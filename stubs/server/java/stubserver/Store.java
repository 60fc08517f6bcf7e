/*
 * Part of the API server stand-in: its in-memory state, seeded from stubs/server/data.json (the setting
 * zhp.server.data names another file).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    public static class User {
        public long cusId;
        public String mobile;
        public String nickName;
        public String sex;
        public String image;
        /** 1003: not certified, 1004: certified without a membership, 1006: member. */
        public String authStatus = "1003";
        public String appTokenId;
        public String appTokenKey;
        /** What AuthInfoController.authAdd stored; null before certification. */
        public Certification certification;
        /** Where the user is, "province city area …": products show it, nearby compares its city. */
        public String address;
        /** The ids of the products the user collected, in the order collected. */
        public List<Long> collections = new ArrayList<>();
    }

    public static class Certification {
        public String name;
        public String idCard;
        public String zhimaScore;
        public String address;
    }

    /** A membership order; paid only through pay(payNo). */
    public static class Order {
        public String payNo;
        public long cusId;
        public String cardType;
        public double amount;
        public boolean paid;
    }


    /** A category: parentId 0 for the first level; third-level ones carry imgUrl. */
    public static class Category {
        public long id;
        public long parentId;
        public String cateName;
        public String imgUrl;
        public int productSort;
        public String createTime;
    }

    /** An item for sale: cateId is a third-level category, images are paths on this server. */
    public static class Product {
        public long productId;
        public long cusId;
        public long cateId;
        public String productName;
        public double price;
        public String images;
        /** The item's description. */
        public String content;
        public boolean onShelf = true;
    }

    /** What AppLoginController.checkVsersionInfo offers: a newer versionCode, forced or not. */
    public static class Update {
        public int versionCode;
        public boolean forced;
        public String content;
        public String apk;
    }

    /** A bank cards can be added for. */
    public static class Bank {
        public long id;
        public String bankName;
        /** Its eight-digit code, which picks the card art in the app. */
        public String bankCode;
    }

    /** A customer's bank card. */
    public static class BankCard {
        public long id;
        public long cusId;
        public Bank bank;
        public String bankAccount;
        public String phone;
        /** "1": the customer's default card, "0": not. */
        public String defaultStatus;
    }

    public List<User> users = new ArrayList<>();
    /** The banks cards can be added for. */
    public List<Bank> sysBanks = new ArrayList<>();
    /** The membership tiers by cardType (silverCard, goldenCard, blackCard): promotionPrice, publishCount, checkCount. */
    public JsonObject cardTypes;
    /** The pay channels offered: alipay, alipay_H5, wechat_H5, llianPay, and the default one. */
    public JsonObject payTypes;
    public List<Category> categories = new ArrayList<>();
    public List<Product> products = new ArrayList<>();
    public Update update;
    /** Files served under files/ from the start (name to base64). */
    public Map<String, String> seedFiles = new HashMap<>();

    /** The last code sent to each phone, until a login uses it. */
    public final transient Map<String, String> smsCodes = new HashMap<>();
    private final transient Map<String, byte[]> files = new HashMap<>();
    public final transient Map<String, Order> orders = new LinkedHashMap<>();
    public final transient List<BankCard> bankCards = new ArrayList<>();
    private final transient SecureRandom random = new SecureRandom();

    public static Store load() throws IOException {
        String path = System.getProperty("zhp.server.data", "stubs/server/data.json");
        try (Reader in = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            Store store = new Gson().fromJson(in, Store.class);
            for (Map.Entry<String, String> file : store.seedFiles.entrySet()) {
                store.files.put(file.getKey(), Base64.getDecoder().decode(file.getValue()));
            }
            return store;
        }
    }

    public synchronized String newSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[SMS] " + mobile + ": " + code);
        return code;
    }

    public synchronized User user(long cusId) {
        for (User user : users) {
            if (user.cusId == cusId) return user;
        }
        return null;
    }

    public synchronized User userByMobile(String mobile) {
        for (User user : users) {
            if (mobile.equals(user.mobile)) return user;
        }
        return null;
    }

    public synchronized User newUser(String mobile) {
        User user = new User();
        long max = 0;
        for (User u : users) max = Math.max(max, u.cusId);
        user.cusId = max + 1;
        user.mobile = mobile;
        user.nickName = mobile.substring(0, 3) + "****" + mobile.substring(7);
        user.sex = "保密";
        users.add(user);
        return user;
    }

    public synchronized void newSession(User user) {
        user.appTokenId = UUID.randomUUID().toString();
        user.appTokenKey = UUID.randomUUID().toString();
    }

    /** The user whose session the request carries (its cusId, when sent, must match); 501 when none is live. */
    public synchronized User session(JsonObject request) {
        String tokenId = text(request, "appTokenId");
        String tokenKey = text(request, "appTokenKey");
        for (User user : users) {
            if (tokenId != null && tokenId.equals(user.appTokenId) && tokenKey != null
                    && tokenKey.equals(user.appTokenKey)
                    && (text(request, "cusId") == null || String.valueOf(user.cusId).equals(text(request, "cusId")))) {
                return user;
            }
        }
        throw new ApiServer.Failure("501", "登录失效");
    }

    /** An unpaid order for one of the tiers, at its promotion price. */
    public synchronized Order newOrder(User user, String cardType) {
        if (cardType == null || !cardTypes.has(cardType)) {
            throw new ApiServer.Failure("1101", "会员卡类型不存在");
        }
        Order order = new Order();
        order.payNo = String.format("ZHP%08d", orders.size() + 1);
        order.cusId = user.cusId;
        order.cardType = cardType;
        order.amount = cardTypes.getAsJsonObject(cardType).get("promotionPrice").getAsDouble();
        orders.put(order.payNo, order);
        return order;
    }

    /** The user's order with this number. */
    public synchronized Order order(User user, String payNo) {
        Order order = payNo == null ? null : orders.get(payNo);
        if (order == null || order.cusId != user.cusId) {
            throw new ApiServer.Failure("1102", "订单不存在");
        }
        return order;
    }

    /**
     * What a payment gateway reports when an order is paid: its user becomes a member (1006). Only tests and the
     * card gateway's signed notice (lianlian/notify) call it.
     */
    public synchronized void pay(String payNo) {
        Order order = orders.get(payNo);
        order.paid = true;
        for (User user : users) {
            if (user.cusId == order.cusId) user.authStatus = "1006";
        }
    }

    public synchronized String saveFile(String name, byte[] data) {
        String stored = UUID.randomUUID().toString().replace("-", "") + name.substring(Math.max(0, name.lastIndexOf('.')));
        files.put(stored, data);
        return "files/" + stored;
    }

    public synchronized byte[] file(String name) {
        return files.get(name);
    }

    public static String text(JsonObject request, String key) {
        return request.has(key) && !request.get(key).isJsonNull() ? request.get(key).getAsString() : null;
    }
}
