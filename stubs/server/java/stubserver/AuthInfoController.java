/*
 * Part of the API server stand-in: certification and membership state (AuthInfoController.*).
 */
package stubserver;

import java.text.ParseException;

import util.IdCardUtils;

class AuthInfoController {

    AuthInfoController(ApiServer server) {
        final Store store = server.store;
        server.register("AuthInfoController.checkAuthStatus", request -> store.session(request).authStatus);
        server.register("AuthInfoController.authAdd", request -> {
            Store.User user = store.session(request);
            Store.Certification certification = new Store.Certification();
            certification.name = required(Store.text(request, "name"));
            certification.idCard = required(Store.text(request, "idCard"));
            certification.zhimaScore = required(Store.text(request, "zhimaScore"));
            certification.address = required(Store.text(request, "address"));
            if (!validId(certification.idCard)) {
                throw new ApiServer.Failure("1012", "身份证号错误");
            }
            if (!certification.zhimaScore.matches("[1-9]\\d*")) {
                throw new ApiServer.Failure("1013", "芝麻分错误");
            }
            synchronized (store) {
                if (!"1003".equals(user.authStatus)) {
                    throw new ApiServer.Failure("1014", "已完成实名认证");
                }
                user.certification = certification;
                user.authStatus = "1004";
            }
            return null;
        });
        server.register("AuthInfoController.authView", request -> store.session(request).certification);
        server.register("AuthInfoController.getCardTypeInfo", request -> {
            store.session(request);
            return store.cardTypes;
        });
    }

    private static String required(String value) {
        if (value == null || value.trim().isEmpty()) {
            throw new ApiServer.Failure("1011", "认证信息不完整");
        }
        return value;
    }

    private static boolean validId(String idCard) {
        try {
            return IdCardUtils.isValid(idCard);
        } catch (ParseException e) {
            return false;
        }
    }
}
