/*
 * A DialogFragment that builds its own LoginPresenter with a LoginModel each time its view is
 * created. It sends the fields to login or register after a local emptiness check and gets results
 * back through the View2 callbacks. On success it stores the user as JSON through UserUtils and
 * closes; on failure it shows the message in place and as a toast.
 */
package yk.videochat.view;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import yk.videochat.R;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.contract.LoginContract;
import yk.videochat.model.LoginModel;
import yk.videochat.presenter.LoginPresenter;
import yk.videochat.utils.ToastUtils;
import yk.videochat.utils.UserUtils;

/**
 * Signs in with an account and a password, or registers them; the user is kept by UserUtils.
 */
public class LoginDialog extends DialogFragment implements LoginContract.View2 {
    private LoginPresenter presenter;
    private EditText etAccount;
    private EditText etPassword;
    private TextView tvError;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_login, container, false);
        etAccount = view.findViewById(R.id.et_account);
        etPassword = view.findViewById(R.id.et_password);
        tvError = view.findViewById(R.id.tv_login_error);
        presenter = new LoginPresenter();
        presenter.mContext = getActivity();
        presenter.setVM(this, new LoginModel());
        view.findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput()) {
                    // The account is trimmed, but the password is sent exactly as typed.
                    presenter.login(etAccount.getText().toString().trim(), etPassword.getText().toString());
                }
            }
        });
        view.findViewById(R.id.btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput()) {
                    presenter.register(etAccount.getText().toString().trim(), etPassword.getText().toString());
                }
            }
        });
        return view;
    }

    private boolean checkInput() {
        // A blank account or an empty password fails before any request is made, but a password
        // made only of spaces passes.
        if (TextUtils.isEmpty(etAccount.getText().toString().trim()) || TextUtils.isEmpty(etPassword.getText())) {
            showErrorTip(getString(R.string.login_empty));
            return false;
        }
        return true;
    }

    @Override
    public void showLoginData(UserEasyBean personBean) {
        // The user is serialised with Gson under the key that UserUtils.getUser reads, so isLogin
        // turns true at once.
        UserUtils.setUser(new Gson().toJson(personBean));
        ToastUtils.showRes(R.string.login_success);
        // The state-loss variant lets the dialog close even when the result arrives after its
        // state was saved.
        dismissAllowingStateLoss();
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String msg) {
        tvError.setText(msg);
        // 0 is Toast.LENGTH_SHORT.
        ToastUtils.show(msg, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released with the view, matching its creation in onCreateView.
        presenter.onDestroy();
    }
}
