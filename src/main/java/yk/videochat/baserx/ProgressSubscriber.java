/*
 * Wraps an RxJava Subscriber so that a request can show a loading dialog while it runs and report
 * back through two simpler callbacks. onStart opens the dialog, and onCompleted or onError closes
 * it. Each emitted item goes to onSuccess, and any error is turned into a user-facing message for
 * onFailure. The showLoading flag set at construction gates every dialog call.
 */
package yk.videochat.baserx;

import android.app.Activity;
import android.content.Context;

import rx.Subscriber;

import yk.videochat.R;
import yk.videochat.base.BaseApplication;
import yk.videochat.utils.NetworkUtils;
import yk.videochat.view.LoadingDialog;

/**
 * 带加载中Diaog的Subscriber
 */
public abstract class ProgressSubscriber<T> extends Subscriber<T> {
    /**
     * Set by either constructor; when it is false, no dialog is opened or cancelled.
     */
    private boolean showLoading = true;
    private Context context;
    private String loadingMessage;

    public ProgressSubscriber(Context context, String loadingMessage, boolean showLoading) {
        this.context = context;
        this.loadingMessage = loadingMessage;
        this.showLoading = showLoading;
    }

    public ProgressSubscriber(Context context, boolean showLoading) {
        // Defaults the message to the app's loading string, so callers only choose the context and
        // the flag.
        this(context, BaseApplication.getAppContext().getString(R.string.loading), showLoading);
    }

    @Override
    public void onCompleted() {
        if (this.showLoading) {
            LoadingDialog.cancelDialogForLoading();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.showLoading) {
            try {
                // The cast needs an Activity context. Any other Context throws here, and the catch
                // only prints the error, so the subscription starts without a dialog.
                LoadingDialog.showDialogForLoading((Activity) context, loadingMessage, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // Also guards the onFailure callback, so an exception thrown there is printed instead of
        // escaping onError.
        try {
            if (this.showLoading) {
                LoadingDialog.cancelDialogForLoading();
            }
            e.printStackTrace();
            // Checked before the exception type, so while offline even a ServerException reports
            // the no-network string. Only online ServerExceptions pass their own message through.
            if (!NetworkUtils.isNetworkAvailable(BaseApplication.getAppContext())) {
                onFailure(BaseApplication.getAppContext().getString(R.string.no_net));
            } else if (e instanceof ServerException) {
                onFailure(e.getMessage());
            } else {
                onFailure(BaseApplication.getAppContext().getString(R.string.net_error));
            }
        } catch (Exception callbackError) {
            callbackError.printStackTrace();
        }
    }

    protected abstract void onSuccess(T t);

    protected abstract void onFailure(String error);
}
