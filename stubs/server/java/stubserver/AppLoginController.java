/*
 * Part of the API server stand-in: SMS codes, login and the update check (AppLoginController.*).
 */
package stubserver;

import com.google.gson.JsonObject;

class AppLoginController {

    AppLoginController(final ApiServer server) {
        final Store store = server.store;
        server.register("AppLoginController.sendMessageCode", request -> {
            store.newSmsCode(phone(request));
            return null;
        });
        server.register("AppLoginController.loginAndRegister", request -> {
            String mobile = phone(request);
            synchronized (store) {
                String code = store.smsCodes.get(mobile);
                if (code == null || !code.equals(Store.text(request, "messageCode"))) {
                    throw new ApiServer.Failure("1002", "验证码错误");
                }
                store.smsCodes.remove(mobile);
                Store.User user = store.userByMobile(mobile);
                if (user == null) {
                    user = store.newUser(mobile);
                }
                store.newSession(user);
                JsonObject data = new JsonObject();
                data.addProperty("cusId", user.cusId);
                data.addProperty("mobile", user.mobile);
                data.addProperty("appTokenId", user.appTokenId);
                data.addProperty("appTokenKey", user.appTokenKey);
                return data;
            }
        });
        // needUpdate 0: up to date; 1: an optional update; 2: a forced one, with the APK's address.
        server.register("AppLoginController.checkVsersionInfo", request -> {
            int versionCode;
            try {
                versionCode = Integer.parseInt(Store.text(request, "versionNumber"));
            } catch (NumberFormatException e) {
                throw new ApiServer.Failure("400", "版本号有误");
            }
            Store.Update update = store.update;
            JsonObject data = new JsonObject();
            if (update == null || versionCode >= update.versionCode) {
                data.addProperty("needUpdate", 0);
            } else {
                data.addProperty("needUpdate", update.forced ? 2 : 1);
                data.addProperty("downUrl", server.baseUrl + "files/" + update.apk);
                data.addProperty("updateVersionContent", update.content);
            }
            return data;
        });
    }

    static String phone(JsonObject request) {
        String mobile = Store.text(request, "mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new ApiServer.Failure("1001", "手机号码格式不正确");
        }
        return mobile;
    }
}
