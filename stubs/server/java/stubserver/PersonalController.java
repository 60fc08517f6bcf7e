/*
 * Part of the API server stand-in: the customer's own profile (PersonalController.*).
 */
package stubserver;

import com.google.gson.JsonObject;

class PersonalController {

    PersonalController(ApiServer server) {
        final Store store = server.store;
        server.register("PersonalController.userInfo", request -> {
            Store.User user = store.session(request);
            JsonObject data = new JsonObject();
            data.addProperty("nickName", user.nickName);
            data.addProperty("sex", user.sex);
            data.addProperty("cusMobile", user.mobile);
            data.addProperty("image", user.image);
            return data;
        });
        server.register("PersonalController.updateImage", request -> {
            Store.User user = store.session(request);
            String image = Store.text(request, "image");
            // Only a path member/uploads handed out names an avatar.
            if (image == null || !image.startsWith("files/") || store.file(image.substring(6)) == null) {
                throw new ApiServer.Failure("1021", "头像图片不存在");
            }
            user.image = image;
            return null;
        });
        server.register("PersonalController.updateNickName", request -> {
            Store.User user = store.session(request);
            String nickName = Store.text(request, "nickName");
            if (nickName == null || nickName.trim().isEmpty()) {
                throw new ApiServer.Failure("1022", "用户昵称不能为空");
            }
            user.nickName = nickName;
            return null;
        });
        server.register("PersonalController.updateSex", request -> {
            Store.User user = store.session(request);
            String sex = Store.text(request, "sex");
            if (!"男".equals(sex) && !"女".equals(sex)) {
                throw new ApiServer.Failure("1023", "性别错误");
            }
            user.sex = sex;
            return null;
        });
        // The code request carries the token pair but no cusId.
        server.register("PersonalController.sendRegisterMessageCode", request -> {
            userByToken(store, request);
            store.newSmsCode(freePhone(store, request));
            return null;
        });
        server.register("PersonalController.updateMobile", request -> {
            Store.User user = store.session(request);
            synchronized (store) {
                String mobile = freePhone(store, request);
                String code = store.smsCodes.get(mobile);
                if (code == null || !code.equals(Store.text(request, "messageCode"))) {
                    throw new ApiServer.Failure("1002", "验证码错误");
                }
                store.smsCodes.remove(mobile);
                user.mobile = mobile;
            }
            return null;
        });
    }

    private static Store.User userByToken(Store store, JsonObject request) {
        synchronized (store) {
            String tokenId = Store.text(request, "appTokenId");
            String tokenKey = Store.text(request, "appTokenKey");
            for (Store.User user : store.users) {
                if (tokenId != null && tokenId.equals(user.appTokenId) && tokenKey != null
                        && tokenKey.equals(user.appTokenKey)) {
                    return user;
                }
            }
        }
        throw new ApiServer.Failure("501", "登录失效");
    }

    /** A well-formed phone that no account is bound to yet. */
    private static String freePhone(Store store, JsonObject request) {
        String mobile = AppLoginController.phone(request);
        if (store.userByMobile(mobile) != null) {
            throw new ApiServer.Failure("1024", "该手机号已被注册");
        }
        return mobile;
    }
}
