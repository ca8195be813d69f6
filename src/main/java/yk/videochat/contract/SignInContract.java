/*
 * Declares the model, view and presenter types for sign-in: the model emits one Integer for a type
 * code, and the view receives it through showSignListData.
 */
package yk.videochat.contract;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;

public interface SignInContract {
    interface SignInModel extends BaseModel {
        Observable<Integer> signList(int type);
    }


    interface SignInView extends BaseView {
        void showSignListData(Integer result);
    }

    abstract class SignInPresenter extends BasePresenter<SignInView, SignInModel> {
    }
}
