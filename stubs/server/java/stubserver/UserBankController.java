/*
 * Part of the API server stand-in: the banks cards can be added for, and a customer's bank cards: add, list,
 * delete (UserBankController.*).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class UserBankController {

    UserBankController(final ApiServer server) {
        final Store store = server.store;
        // sysBank carries the token pair only, no cusId.
        server.register("UserBankController.sysBank", request -> {
            synchronized (store) {
                for (Store.User user : store.users) {
                    if (user.appTokenId != null && user.appTokenId.equals(Store.text(request, "appTokenId"))
                            && user.appTokenKey.equals(Store.text(request, "appTokenKey"))) {
                        JsonArray banks = new JsonArray();
                        for (Store.Bank bank : store.sysBanks) {
                            JsonObject item = new JsonObject();
                            item.addProperty("id", bank.id);
                            item.addProperty("bankName", bank.bankName);
                            banks.add(item);
                        }
                        return banks;
                    }
                }
            }
            throw new ApiServer.Failure("501", "登录失效");
        });
        server.register("UserBankController.addUserBank", request -> {
            Store.User user = store.session(request);
            String account = Store.text(request, "bankAccount");
            String phone = Store.text(request, "phone");
            if (account == null || !account.matches("\\d{16,19}")) {
                throw new ApiServer.Failure("1201", "银行卡号有误");
            }
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new ApiServer.Failure("1202", "手机号有误");
            }
            synchronized (store) {
                Store.Bank bank = null;
                for (Store.Bank b : store.sysBanks) {
                    if (String.valueOf(b.id).equals(Store.text(request, "sysBankId"))) bank = b;
                }
                if (bank == null) {
                    throw new ApiServer.Failure("1203", "不支持该银行");
                }
                long max = 0;
                for (Store.BankCard card : store.bankCards) {
                    if (card.cusId == user.cusId && card.bankAccount.equals(account)) {
                        throw new ApiServer.Failure("1204", "该银行卡已添加");
                    }
                    max = Math.max(max, card.id);
                }
                Store.BankCard card = new Store.BankCard();
                card.id = max + 1;
                card.cusId = user.cusId;
                card.bank = bank;
                card.bankAccount = account;
                card.phone = phone;
                card.defaultStatus = "1".equals(Store.text(request, "defaultStatus")) ? "1" : "0";
                if ("1".equals(card.defaultStatus)) {
                    for (Store.BankCard other : store.bankCards) {
                        if (other.cusId == user.cusId) other.defaultStatus = "0";
                    }
                }
                store.bankCards.add(card);
            }
            return null;
        });
        server.register("UserBankController.myBankCard", request -> {
            Store.User user = store.session(request);
            JsonArray list = new JsonArray();
            synchronized (store) {
                for (Store.BankCard card : store.bankCards) {
                    if (card.cusId != user.cusId) continue;
                    JsonObject item = new JsonObject();
                    item.addProperty("id", card.id);
                    item.addProperty("cusId", String.valueOf(card.cusId));
                    item.addProperty("bankName", card.bank.bankName);
                    item.addProperty("bankCode", card.bank.bankCode);
                    item.addProperty("bankAccount", card.bankAccount);
                    list.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("bankList", list);
            return data;
        });
        server.register("UserBankController.delUserBank", request -> {
            Store.User user = store.session(request);
            synchronized (store) {
                store.bankCards.remove(card(store, user, Store.text(request, "bankId")));
            }
            return null;
        });
    }

    /** The customer's card with this id. */
    static Store.BankCard card(Store store, Store.User user, String bankId) {
        synchronized (store) {
            for (Store.BankCard card : store.bankCards) {
                if (card.cusId == user.cusId && String.valueOf(card.id).equals(bankId)) return card;
            }
        }
        throw new ApiServer.Failure("1205", "银行卡不存在");
    }
}
