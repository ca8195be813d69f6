/*
 * Binds WalletActivity's views from a root view and routes its five clickable views to
 * onViewClicked, then undoes all of it in unbind. The constructor looks up each id in the source
 * view, casts it to the field's type and stores it on the target. Clickable views also get a
 * debouncing listener and are kept in fields of this class. unbind clears the target's fields,
 * detaches those listeners and drops the target, so it belongs after the constructor and a second
 * call throws.
 */
package yk.videochat.activity.mine;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import yk.videochat.R;
import yk.videochat.view.SwipeRefreshView;

public class WalletActivity_ViewBinding<T extends WalletActivity> implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which marks the bindings as cleared.
     */
    protected T target;

    /**
     * Clickable views are kept here only so unbind can remove their listeners.
     */
    private View getDotView;


    private View luckyView;


    private View giftView;


    private View taskView;

    private View helpView;

    public WalletActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each required lookup fails with an error naming the field when the id is missing from
        // the layout, so layout and fields must stay in step.
        target.userScroreRe = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.userScroreRe, "field 'userScroreRe'", RelativeLayout.class);
        target.collapsingToolBarTestCtl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.collapsing_tool_bar_test_ctl, "field 'collapsingToolBarTestCtl'", CollapsingToolbarLayout.class);
        target.idAppbarlayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.id_appbarlayout, "field 'idAppbarlayout'", AppBarLayout.class);
        target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvDotNum = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_dot_num, "field 'tvDotNum'", TextView.class);

        // Clickable views are first found as a plain View and then cast, so one object serves both
        // the field and the listener; the description names both the field and the click method.
        View dotView = butterknife.internal.Utils.findRequiredView(source, R.id.tv_bt_get_dot, "field 'tvBtGetDot' and method 'onViewClicked'");
        target.tvBtGetDot = butterknife.internal.Utils.castView(dotView, R.id.tv_bt_get_dot, "field 'tvBtGetDot'", TextView.class);
        getDotView = dotView;
        // The debouncing wrapper forwards the tap to onViewClicked, which tells the five views
        // apart by id.
        dotView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.dotDetail = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dot_detail, "field 'dotDetail'", RelativeLayout.class);

        View luckyView = butterknife.internal.Utils.findRequiredView(source, R.id.rl_luckyview, "field 'rlLuckyview' and method 'onViewClicked'");
        target.rlLuckyview = butterknife.internal.Utils.castView(luckyView, R.id.rl_luckyview, "field 'rlLuckyview'", RelativeLayout.class);
        // The local variable shadows the field of the same name, so this is needed to store it;
        // the same holds for the gift, task and help views.
        this.luckyView = luckyView;
        luckyView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View giftView = butterknife.internal.Utils.findRequiredView(source, R.id.rl_gift_view, "field 'rlGiftView' and method 'onViewClicked'");
        target.rlGiftView = butterknife.internal.Utils.castView(giftView, R.id.rl_gift_view, "field 'rlGiftView'", RelativeLayout.class);
        this.giftView = giftView;
        giftView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });


        View taskView = butterknife.internal.Utils.findRequiredView(source, R.id.rl_task_view, "field 'rlTaskView' and method 'onViewClicked'");
        target.rlTaskView = butterknife.internal.Utils.castView(taskView, R.id.rl_task_view, "field 'rlTaskView'", RelativeLayout.class);
        this.taskView = taskView;
        taskView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.scrollview = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", CoordinatorLayout.class);
        target.cotainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cotainer, "field 'cotainer'", LinearLayout.class);

        target.tvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTitleChange = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title_change, "field 'tvTitleChange'", TextView.class);
        target.tvTitleTask = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title_task, "field 'tvTitleTask'", TextView.class);


        View helpView = butterknife.internal.Utils.findRequiredView(source, R.id.helpBtn, "field 'helpBtn' and method 'onViewClicked'");
        target.helpBtn = butterknife.internal.Utils.castView(helpView, R.id.helpBtn, "field 'helpBtn'", TextView.class);
        this.helpView = helpView;
        helpView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // SwipeRefreshView is a custom type, so the refresh id must belong to that class in the
        // layout or the cast fails.
        target.refreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshView.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        // Checking target first makes a second unbind throw instead of calling methods on view
        // fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target's fields drops its references to the bound views.
        target.userScroreRe = null;
        target.collapsingToolBarTestCtl = null;
        target.idAppbarlayout = null;
        target.recyclerView = null;
        target.tvDotNum = null;
        target.tvBtGetDot = null;
        target.dotDetail = null;
        target.rlLuckyview = null;
        target.rlGiftView = null;

        target.rlTaskView = null;
        target.scrollview = null;
        target.cotainer = null;
        target.tvTitle = null;
        target.tvTitleChange = null;
        target.tvTitleTask = null;
        target.helpBtn = null;
        target.refreshLayout = null;
        // Removing each listener breaks the link from the view back to the target held by the
        // anonymous listener, before the view field is dropped.
        getDotView.setOnClickListener(null);
        getDotView = null;

        luckyView.setOnClickListener(null);
        luckyView = null;

        giftView.setOnClickListener(null);
        giftView = null;

        taskView.setOnClickListener(null);
        taskView = null;

        helpView.setOnClickListener(null);


        helpView = null;
        // Cleared last, so the guard at the top trips on any later call.
        this.target = null;
    }
}
