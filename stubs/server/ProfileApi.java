package server;

import com.google.gson.JsonObject;

/** Server stand-in (see StubServer). The user's own profile: saving the edited user. */
class ProfileApi {
    private static final String[] FIELDS = {"username", "nickname", "synopsis", "password", "avatar", "email",
            "mobile", "hobby", "birthday"};

    static void register(StubServer server) {
        final Store store = server.store;
        server.on("updateProfile", p -> {
            JsonObject user = store.user(p.i("id"));
            if (p.s("username").isEmpty()) {
                throw new StubServer.ApiError("the name is empty");
            }
            JsonObject other = store.find("users", "username", p.s("username"));
            if (other != null && other != user) {
                throw new StubServer.ApiError("account already exists");
            }
            for (String field : FIELDS) {
                if (!field.equals("password") || !p.s(field).isEmpty()) {
                    user.addProperty(field, p.s(field));
                }
            }
            user.addProperty("sex", p.i("sex"));
            return user;
        });
    }
}
