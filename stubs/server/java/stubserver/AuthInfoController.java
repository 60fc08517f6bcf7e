/*
 * Part of the API server stand-in: certification and membership state (AuthInfoController.*).
 */
package stubserver;

class AuthInfoController {

    AuthInfoController(ApiServer server) {
        final Store store = server.store;
        server.register("AuthInfoController.checkAuthStatus", request -> store.session(request).authStatus);
        server.register("AuthInfoController.getCardTypeInfo", request -> {
            store.session(request);
            return store.cardTypes;
        });
    }
}
