/*
 * Connects EditProfileActivity's fields to the views in its layout. Clicks on the banner back
 * button, the exit-login button and the profile rows all go to the activity's one onViewClicked
 * handler. The constructor looks up each view by id, checks its type and stores it on the target,
 * and also keeps each view that gets a listener. unbind reverses this: it clears the target's
 * fields, detaches the listeners and then forgets the target, so a second call is refused.
 */
package yk.videochat.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import de.hdodenhof.circleimageview.CircleImageView;

import yk.videochat.R;

/**
 * Binds EditProfileActivity's annotated views and routes the clicks of its rows and buttons to
 * onViewClicked; its ids and field names must match the annotations there.
 */
public class EditProfileActivity_ViewBinding<T extends EditProfileActivity> implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, and a null here is how a repeated unbind is
     * detected.
     */
    protected T target;
    /**
     * This and the View fields below keep each clickable view, so unbind can still remove its
     * listener after the target's own fields have been cleared.
     */
    private View bannerLeftView;
    private View btExitLoginView;
    private View rlUsernameView;
    private View rlGrandView;
    private View rlIntrodactionView;
    private View rlEmailView;
    private View rlMobileView;
    private View rlBrithdayView;
    private View rlPasswordView;
    private View rlAreaView;
    private View rlStoreView;

    /**
     * If an id is missing from source, findRequiredView throws, and its message names the field
     * and method. A view of the wrong class makes the cast throw. Fields are filled in the order
     * below, which need not match the layout order.
     */
    public EditProfileActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Banner back button: looked up once, cast to TextView for the field, kept for unbind, and
        // given a debouncing listener. That listener ignores a second tap that comes before the
        // main thread runs the reset it posted after the first tap.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.banner_left, "field 'bannerLeft' and method 'onViewClicked'");
        target.bannerLeft = butterknife.internal.Utils.castView(view, R.id.banner_left, "field 'bannerLeft'", TextView.class);
        bannerLeftView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this class passes the clicked view itself, so onViewClicked
                // must tell the rows apart by the id of v.
                target.onViewClicked(v);
            }
        });
        // Display-only views: found and type-checked in one call, with no listener.
        target.bannerTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.banner_title, "field 'bannerTitle'", TextView.class);
        target.bannerMore = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.banner_more, "field 'bannerMore'", TextView.class);
        target.bannerSetting = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.banner_setting, "field 'bannerSetting'", ImageView.class);
        target.bannerWall = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.banner_wall, "field 'bannerWall'", ImageView.class);
        target.bannerLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'bannerLayout'", RelativeLayout.class);
        target.ivUsernameArrow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_username_arrow, "field 'ivUsernameArrow'", ImageView.class);
        target.tvUsername = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
        target.ivGrandArrow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_grand_arrow, "field 'ivGrandArrow'", ImageView.class);
        target.tvGrand = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_grand, "field 'tvGrand'", TextView.class);
        // The id iv_forum_arrow fills the field ivMallArrow; a layout change must keep this id and
        // field pairing.
        target.ivMallArrow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_forum_arrow, "field 'ivMallArrow'", ImageView.class);
        target.tvProfile = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_profile, "field 'tvProfile'", TextView.class);
        target.ivIntrArrow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_intr_arrow, "field 'ivIntrArrow'", ImageView.class);
        target.tvIntroduction = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
        target.ivAreaArrow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_area_arrow, "field 'ivAreaArrow'", ImageView.class);
        target.tvArea = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        // Exit-login button, bound as a Button and wired the same way as the back button.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.bt_exit_login, "field 'btExitLogin' and method 'onViewClicked'");
        target.btExitLogin = butterknife.internal.Utils.castView(view, R.id.bt_exit_login, "field 'btExitLogin'", Button.class);
        btExitLoginView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Store row: clickable, and kept in rlStoreView so unbind can detach it.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.rl_store, "field 'rlStore' and method 'onViewClicked'");
        target.rlStore = butterknife.internal.Utils.castView(view, R.id.rl_store, "field 'rlStore'", RelativeLayout.class);
        rlStoreView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Email title and value are display-only; the clickable part is the row around them.
        target.tvEmailTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_email_title, "field 'tvEmailTitle'", TextView.class);
        target.tvEmail = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
        // Email row, wired to the shared click handler.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.rl_email, "field 'rlEmail' and method 'onViewClicked'");
        target.rlEmail = butterknife.internal.Utils.castView(view, R.id.rl_email, "field 'rlEmail'", RelativeLayout.class);
        rlEmailView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Mobile title and value only show text; the row below takes the clicks.
        target.mobileTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_mobile_title, "field 'mobileTitle'", TextView.class);
        target.tvMobile = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
        // Mobile row, wired to the shared click handler.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.rl_mobile, "field 'rlMobile' and method 'onViewClicked'");
        target.rlMobile = butterknife.internal.Utils.castView(view, R.id.rl_mobile, "field 'rlMobile'", RelativeLayout.class);
        rlMobileView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Birthday arrow and value only show text; the row below takes the clicks.
        target.ivBirthdayArrow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_birthday_arrow, "field 'ivBirthdayArrow'", ImageView.class);
        target.tvBirthday = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
        // Birthday row, under the spellings rl_brithday and rlBrithday, which the layout and the
        // activity must use as well.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.rl_brithday, "field 'rlBrithday' and method 'onViewClicked'");
        target.rlBrithday = butterknife.internal.Utils.castView(view, R.id.rl_brithday, "field 'rlBrithday'", RelativeLayout.class);
        rlBrithdayView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Password title and value only show text; the row below takes the clicks.
        target.tvPasswordTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_password_title, "field 'tvPasswordTitle'", TextView.class);
        target.tvPassword = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", TextView.class);
        // Password row, wired to the shared click handler.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.rl_password, "field 'rlPassword' and method 'onViewClicked'");
        target.rlPassword = butterknife.internal.Utils.castView(view, R.id.rl_password, "field 'rlPassword'", RelativeLayout.class);
        rlPasswordView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Introduction row, under the id rl_introdaction and the field rlIntrodaction.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.rl_introdaction, "field 'rlIntrodaction' and method 'onViewClicked'");
        target.rlIntrodaction = butterknife.internal.Utils.castView(view, R.id.rl_introdaction, "field 'rlIntrodaction'", RelativeLayout.class);
        rlIntrodactionView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Grand row, wired to the shared click handler.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.rl_grand, "field 'rlGrand' and method 'onViewClicked'");
        target.rlGrand = butterknife.internal.Utils.castView(view, R.id.rl_grand, "field 'rlGrand'", RelativeLayout.class);
        rlGrandView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The avatar must be a CircleImageView in the layout, or the typed lookup throws.
        target.ivAvatar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
        // Area row, wired to the shared click handler.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.rl_area, "field 'rlArea' and method 'onViewClicked'");
        target.rlArea = butterknife.internal.Utils.castView(view, R.id.rl_area, "field 'rlArea'", RelativeLayout.class);
        rlAreaView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Username row; the last view to get a listener.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.rl_username, "field 'rlUsername' and method 'onViewClicked'");
        target.rlUsername = butterknife.internal.Utils.castView(view, R.id.rl_username, "field 'rlUsername'", RelativeLayout.class);
        rlUsernameView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the activity's view fields lets those views be released even if the activity
        // object lives on.
        target.bannerLeft = null;
        target.bannerTitle = null;
        target.bannerMore = null;
        target.bannerSetting = null;
        target.bannerWall = null;
        target.bannerLayout = null;
        target.ivUsernameArrow = null;
        target.tvUsername = null;
        target.ivGrandArrow = null;
        target.tvGrand = null;
        target.ivMallArrow = null;
        target.tvProfile = null;
        target.ivIntrArrow = null;
        target.tvIntroduction = null;
        target.ivAreaArrow = null;
        target.tvArea = null;
        target.btExitLogin = null;
        target.rlStore = null;
        target.tvEmailTitle = null;
        target.tvEmail = null;
        target.rlEmail = null;
        target.mobileTitle = null;
        target.tvMobile = null;
        target.rlMobile = null;
        target.ivBirthdayArrow = null;
        target.tvBirthday = null;
        target.rlBrithday = null;
        target.tvPasswordTitle = null;
        target.tvPassword = null;
        target.rlPassword = null;
        target.rlIntrodaction = null;
        target.rlGrand = null;
        target.ivAvatar = null;
        target.rlArea = null;
        target.rlUsername = null;

        // Each listener holds the target, so removing it breaks the view's link back to the
        // activity; the stored view is then dropped as well.
        bannerLeftView.setOnClickListener(null);
        bannerLeftView = null;
        btExitLoginView.setOnClickListener(null);
        btExitLoginView = null;
        rlUsernameView.setOnClickListener(null);
        rlUsernameView = null;
        rlGrandView.setOnClickListener(null);
        rlGrandView = null;
        rlIntrodactionView.setOnClickListener(null);
        rlIntrodactionView = null;
        rlEmailView.setOnClickListener(null);
        rlEmailView = null;
        rlMobileView.setOnClickListener(null);
        rlMobileView = null;
        rlBrithdayView.setOnClickListener(null);
        rlBrithdayView = null;
        rlPasswordView.setOnClickListener(null);
        rlPasswordView = null;
        rlAreaView.setOnClickListener(null);
        rlAreaView = null;
        rlStoreView.setOnClickListener(null);
        rlStoreView = null;
        // Done last, so a later unbind sees null and throws.
        this.target = null;
    }
}
