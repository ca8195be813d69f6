/*
 * Sends every profile field in one updateProfile call and returns the updated user. Text fields go
 * through text first, while sex and id are sent as given.
 */
package yk.videochat.model;

import rx.Observable;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.contract.ProfileContract;

public class EditProfileModel implements ProfileContract.ProfileModel {

    @Override
    public Observable<UserEasyBean> updateProfile(String username, String nickname, String synopsis, String password,
                                           String avatar, String email, String mobile, String hobby,
                                           String birthday, int sex, int id) {
        // Every field is sent on each call. A field passed as null goes as an empty string rather
        // than being left out.
        return ServerApi.call("updateProfile", UserEasyBean.class, "username", text(username),
                "nickname", text(nickname), "synopsis", text(synopsis), "password", text(password),
                "avatar", text(avatar), "email", text(email), "mobile", text(mobile), "hobby", text(hobby),
                "birthday", text(birthday), "sex", sex, "id", id);
    }

    /** A field the user never filled is sent empty, not as the word null. */
    private static String text(String value) {
        return value == null ? "" : value;
    }
}
