/*
 * Sets up each fragment screen in onCreateView. It inflates getLayoutResource, binds views to that
 * root, builds presenter and model from the subclass's type arguments through
 * BaseActivity.newTypeArgument, then calls initPresenter and initView. The presenter's context is
 * the host activity. Its onDestroy runs when the fragment's view is destroyed, which can happen
 * while the fragment itself lives on.
 */
package yk.videochat.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Inflates the layout, binds the views and makes the presenter and model named by the type
 * arguments.
 */
public abstract class BaseFragment<T extends BasePresenter, E extends BaseModel> extends Fragment {
    protected View rootView;
    public T mPresenter;
    public E mModel;
    public Context mContext;
    protected boolean isCommentListActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // False keeps the inflater from adding the view to container, because the fragment manager
        // attaches the returned view itself.
        rootView = inflater.inflate(getLayoutResource(), container, false);
        ButterKnife.bind(this, rootView);
        mContext = getContext();
        mPresenter = BaseActivity.newTypeArgument(getClass(), 0);
        mModel = BaseActivity.newTypeArgument(getClass(), 1);
        if (mPresenter != null) {
            mPresenter.mContext = this.getActivity();
        }
        initPresenter();
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    protected abstract int getLayoutResource();

    public abstract void initPresenter();

    protected abstract void initView();
}
