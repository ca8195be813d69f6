/*
 * Sets up each screen in a fixed order in onCreate. It sets the layout from getLayoutId, binds the
 * views, builds a presenter and model by reflection from the subclass's generic arguments, then
 * calls initPresenter and initView. The presenter gets this activity as its context and has its
 * onDestroy called when the activity is destroyed. A type argument that isn't a concrete class
 * gives null; one without an accessible no-argument constructor makes creation throw.
 */
package yk.videochat.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import butterknife.ButterKnife;

/**
 * Sets the layout, binds the views and makes the presenter and model named by the type arguments.
 */
public abstract class BaseActivity<T extends BasePresenter, E extends BaseModel> extends AppCompatActivity {
    public T mPresenter;
    public E mModel;
    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // This must follow setContentView, because binding looks up views in the layout that was
        // just set.
        ButterKnife.bind(this);
        mContext = this;
        mPresenter = newTypeArgument(getClass(), 0);
        mModel = newTypeArgument(getClass(), 1);
        if (mPresenter != null) {
            mPresenter.mContext = this;
        }
        // This runs after creation, so the subclass can hand the view and model to the presenter
        // here, for example through setVM.
        this.initPresenter();
        this.initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView();

    /** A new instance of the i-th type argument of the nearest generic superclass, or null when raw. */
    @SuppressWarnings("unchecked")
    static <X> X newTypeArgument(Class<?> c, int i) {
        for (; c != null; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) t).getActualTypeArguments()[i];
                if (!(arg instanceof Class)) {
                    return null;
                }
                try {
                    return ((Class<X>) arg).newInstance();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return null;
    }
}
