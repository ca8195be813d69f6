/*
 * Declares the profile-editing contract: the model sends every editable field of a user with its
 * id and emits the user as the server stored it, and the view receives that user through
 * onUserInfoUpdated.
 */
package yk.videochat.contract;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.UserEasyBean;

public interface ProfileContract {
    interface ProfileModel extends BaseModel {
        /** Sends the whole edited user; the server answers the user as stored. */
        Observable<UserEasyBean> updateProfile(String username, String nickname, String synopsis, String password,
                                        String avatar, String email, String mobile, String hobby,
                                        String birthday, int sex, int id);
    }

    interface ProfileContractView extends BaseView {
        void onUserInfoUpdated(UserEasyBean userEasyBean);
    }

    /**
     * Adds nothing of its own; it fixes the view and model types a profile presenter works with.
     */
    abstract class ProfilePresenter extends BasePresenter<ProfileContractView, ProfileModel> {
    }
}
