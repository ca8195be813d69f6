package yk.videochat.base;

/**
 * What every contract view shows while a request runs and when it fails.
 */
public interface BaseView {
    void showLoading(String title);

    void stopLoading();

    void showErrorTip(String msg);
}
