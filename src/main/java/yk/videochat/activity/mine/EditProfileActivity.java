/*
 * Shows the current user's profile and lets them change it: the screen is filled from
 * UserUtils.getUser, and each row opens an editor. Text fields share one bottom popup, while
 * gender, birthday and avatar source use dialogs. Every edit sends the whole profile to
 * mPresenter.updateProfile, copying each field from the cached user except the one being changed,
 * and the on-screen label is updated at once. The avatar path chains three activity results
 * (camera or gallery, then a crop that returns a bitmap); the bitmap is saved, uploaded on a
 * background thread and handed back through uploadHandler to another updateProfile call.
 * onUserInfoUpdated stores the returned user as JSON and reloads the cached user from it.
 */
package yk.videochat.activity.mine;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.GsonBuilder;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import yk.videochat.R;
import yk.videochat.base.BaseActivity;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.contract.ProfileContract;
import yk.videochat.presenter.EditProfilePresenter;
import yk.videochat.model.EditProfileModel;
import yk.videochat.utils.SystemUtils;
import yk.videochat.utils.ToastUtils;
import yk.videochat.utils.HttpUtils;
import yk.videochat.utils.UserPrefs;
import yk.videochat.utils.LanguageUtils;
import yk.videochat.utils.BitmapUtils;
import yk.videochat.utils.FileUtils;
import yk.videochat.utils.UserUtils;
import yk.videochat.view.GlideCircleTransform;

/**
 * Acts as the view side of ProfileContract; requests go out through mPresenter and answers arrive
 * in the contract callbacks at the bottom of the class.
 */
public class EditProfileActivity extends BaseActivity<EditProfilePresenter, EditProfileModel> implements ProfileContract.ProfileContractView {


    @BindView(R.id.banner_left)
    TextView bannerLeft;
    @BindView(R.id.banner_title)
    TextView bannerTitle;
    @BindView(R.id.banner_more)
    TextView bannerMore;
    @BindView(R.id.banner_setting)
    ImageView bannerSetting;
    @BindView(R.id.banner_wall)
    ImageView bannerWall;
    @BindView(R.id.banner_layout)
    RelativeLayout bannerLayout;

    @BindView(R.id.iv_username_arrow)
    ImageView ivUsernameArrow;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.iv_grand_arrow)
    ImageView ivGrandArrow;
    @BindView(R.id.tv_grand)
    TextView tvGrand;
    @BindView(R.id.iv_forum_arrow)
    ImageView ivMallArrow;
    @BindView(R.id.tv_profile)
    TextView tvProfile;
    @BindView(R.id.iv_intr_arrow)
    ImageView ivIntrArrow;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.iv_area_arrow)
    ImageView ivAreaArrow;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.bt_exit_login)
    Button btExitLogin;
    @BindView(R.id.rl_store)
    RelativeLayout rlStore;



    /**
     * Replaced with a new instance each time a text row is tapped, so the confirm handlers always
     * dismiss the popup created most recently.
     */
    private PopupWindow popupWindow;
    private InputMethodManager inputMethodManager;
    private View layoutView;
    /**
     * One inflated form shared by the name, introduction, email and mobile editors. Its etName
     * input and bt_confirm button are reused, so each time an editor opens it replaces the confirm
     * listener, and the listener always matches the field last opened.
     */
    private View alertView;
    /**
     * Title label inside alertView, rewritten per field so the same form reads as the name,
     * introduction, email or mobile editor.
     */
    private TextView tvEditName;
    private TextView usernameView;
    private TextView introductionView;
    private TextView emailView;
    @BindView(R.id.tv_email_title)
    TextView tvEmailTitle;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.rl_email)
    RelativeLayout rlEmail;
    @BindView(R.id.tv_mobile_title)
    TextView mobileTitle;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.rl_mobile)
    RelativeLayout rlMobile;
    private TextView mobileView;

    @BindView(R.id.iv_birthday_arrow)
    ImageView ivBirthdayArrow;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.rl_brithday)
    RelativeLayout rlBrithday;
    /**
     * Picked birthday in year-MM-dd form, built in the date listener and sent as the birthday
     * argument of updateProfile.
     */
    private String birthday;
    /**
     * Zero-padded two-digit month and day parts used to assemble birthday.
     */
    private String birthMonth,birthDay;
    @BindView(R.id.tv_password_title)
    TextView tvPasswordTitle;
    @BindView(R.id.tv_password)
    TextView tvPassword;
    @BindView(R.id.rl_password)
    RelativeLayout rlPassword;
    @BindView(R.id.rl_introdaction)
    RelativeLayout rlIntrodaction;
    @BindView(R.id.rl_grand)
    RelativeLayout rlGrand;

    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.rl_area)
    RelativeLayout rlArea;
    /**
     * Label picked in the gender dialog; its position in the option array, not the text, becomes
     * the sex code sent to the server.
     */
    private String selectedGrand;
    @BindView(R.id.rl_username)
    RelativeLayout rlUsername;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_profile;
    }

    /**
     * Pairs the presenter with this view and the model; every mPresenter.updateProfile call below
     * depends on this having run.
     */
    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
    }

    /**
     * Fills the labels from the cached user and prepares the shared popup form and keyboard
     * service used by the text editors.
     */
    @Override
    public void initView() {
        // Kept so the text editors can raise the soft keyboard on etName once their popup is
        // shown.
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        layoutView = getLayoutInflater().inflate(R.layout.activity_edit_profile, null);
        bannerTitle.setText(R.string.edit_profile);
        // Inflated once here and reused by every text popup, so values typed in one editor must be
        // cleared before it closes.
        alertView = getLayoutInflater().inflate(R.layout.alertext_form, null);
        tvEditName = (TextView) alertView.findViewById(R.id.tv_edit_name);
        usernameView = (TextView) findViewById(R.id.tv_username);
        introductionView = (TextView) findViewById(R.id.tv_introduction);
        emailView = (TextView) findViewById(R.id.tv_email);
        mobileView = (TextView) findViewById(R.id.tv_mobile);
        // When there is no cached user, the labels and avatar keep whatever the layout shows by
        // default.
        if (UserUtils.getUser(mContext) != null) {
            usernameView.setText(UserUtils.getUser(mContext).getUsername());
            introductionView.setText(UserUtils.getUser(mContext).getSynopsis());
            emailView.setText(UserUtils.getUser(mContext).getEmail());
            mobileView.setText(UserUtils.getUser(mContext).getMobile());

            // Sex code 0 shows the man label, 1 the woman label, and any other value the third
            // option; showAlertDialog sends back the same 0, 1, 2 order.
            if (UserUtils.getUser(mContext).getSex() == 0) {
                tvGrand.setText(getResources().getString(R.string.man));
            } else if (UserUtils.getUser(mContext).getSex() == 1) {
                tvGrand.setText(getResources().getString(R.string.woman));
            } else {
                tvGrand.setText(getResources().getString(R.string.primery));
            }
            tvArea.setText(UserUtils.getUser(mContext).getLocation());


            // The default avatar is shown while the image loads, and the circle transform crops
            // the loaded picture to match the round image view.
            Glide.with(this).load(UserUtils.getUser(mContext).getAvatar()).dontAnimate().placeholder(R.mipmap.default_avate).transform(new GlideCircleTransform(mContext)).into(ivAvatar);

        }




    }

    /**
     * Routes every clickable row of the screen; each text row reconfigures the shared popup, while
     * the other rows open dialogs or another screen.
     */
    @OnClick({R.id.banner_left, R.id.bt_exit_login, R.id.rl_username, R.id.rl_grand, R.id.rl_introdaction, R.id.rl_email, R.id.rl_mobile, R.id.rl_brithday, R.id.rl_password, R.id.rl_area,R.id.rl_store})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.banner_left:
                finish();
                break;
            // Logging out deletes c.png from the app's files directory, clears the cached user and
            // closes the screen.
            case R.id.bt_exit_login:

                String editFilePath = mContext.getFilesDir() + "/c.png";
                Log.e("editFilePath===", editFilePath);
                FileUtils.deleteFile(editFilePath);
                UserUtils.setUser(null);
                finish();
                break;
            case R.id.rl_username:

                tvEditName.setText(getResources().getString(R.string.edit_name));
                // A width of -1 is the platform's match-parent value, the height is 500 pixels,
                // and the true flag makes the popup focusable so etName can take typed input.
                popupWindow = new PopupWindow(alertView, -1, 500, true);

                 // Asks for the input method and resizes the popup window so the keyboard does not
                 // cover the form.
                 popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
                popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
                popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                // The tv view is shown for the name, email and mobile editors and hidden for the
                // introduction editor, so each editor must set it again.
                alertView.findViewById(R.id.tv).setVisibility(View.VISIBLE);


                // Replaces any listener left by another editor so confirm submits the username
                // field.
                alertView.findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String editName = ((EditText) (alertView.findViewById(R.id.etName))).getText().toString();
                        // An empty entry only shows a toast; the popup stays open and nothing is
                        // sent.
                        if (!editName.isEmpty()) {
                            // Sends the full profile with only the username replaced by the typed
                            // value; the other ten arguments are read back from the cached user in
                            // the order the presenter expects.
                            mPresenter.updateProfile(editName,
                                    UserUtils.getUser(mContext).getNickname(),
                                    UserUtils.getUser(mContext).getSynopsis(),
                                    UserUtils.getUser(mContext).getPassword(),
                                    UserUtils.getUser(mContext).getAvatar(),
                                    UserUtils.getUser(mContext).getEmail(),
                                    UserUtils.getUser(mContext).getMobile(),
                                    UserUtils.getUser(mContext).getHobby(),
                                    UserUtils.getUser(mContext).getBirthday(),
                                    UserUtils.getUser(mContext).getSex(),
                                    UserUtils.getUser(mContext).getId());
                            // The label changes before the server answers; the cached user itself
                            // is refreshed only when onUserInfoUpdated runs.
                            usernameView.setText(editName);
                            ((EditText) (alertView.findViewById(R.id.etName))).setText("");
                            popupWindow.dismiss();

                        } else {
                            ToastUtils.show(getResources().getString(R.string.content_null), 0);
                        }
                    }


                });
                // Focus is taken first and the keyboard request is posted to etName's queue, so it
                // runs after the popup has been shown and the field holds focus.
                alertView.findViewById(R.id.etName).requestFocus();
                alertView.findViewById(R.id.etName).post(new Runnable() {

                    @Override
                    public void run() {

                        inputMethodManager.showSoftInput(alertView.findViewById(R.id.etName), 0);

                    }


                });


                break;

            // Gender is chosen from a list dialog rather than the text popup; the label and server
            // update happen in its confirm button.
            case R.id.rl_grand:
                showAlertDialog(tvGrand);
                break;
            case R.id.rl_introdaction:

                // The introduction editor reuses the same form with its own title and with the tv
                // view hidden.
                tvEditName.setText(getResources().getString(R.string.introdaction_please));
                alertView.findViewById(R.id.tv).setVisibility(View.INVISIBLE);
                popupWindow = new PopupWindow(alertView, -1, 500, true);
                popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
                popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
                popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                alertView.findViewById(R.id.etName).requestFocus();
                alertView.findViewById(R.id.etName).post(new Runnable() {

                    @Override
                    public void run() {
                        inputMethodManager.showSoftInput(alertView.findViewById(R.id.etName), 0);

                    }


                });
                alertView.findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String introduction = ((EditText) (alertView.findViewById(R.id.etName))).getText().toString();
                        if (!introduction.isEmpty()) {
                            // Sends the profile with the typed text as the synopsis argument,
                            // keeping the cached values for every other field.
                            mPresenter.updateProfile(UserUtils.getUser(mContext).getUsername(),
                                    UserUtils.getUser(mContext).getNickname(),
                                    introduction,
                                    UserUtils.getUser(mContext).getPassword(),
                                    UserUtils.getUser(mContext).getAvatar(),
                                    UserUtils.getUser(mContext).getEmail(),
                                    UserUtils.getUser(mContext).getMobile(),
                                    UserUtils.getUser(mContext).getHobby(),
                                    UserUtils.getUser(mContext).getBirthday(),
                                    UserUtils.getUser(mContext).getSex(),
                                    UserUtils.getUser(mContext).getId());
                            introductionView.setText(introduction);

                            ((EditText) (alertView.findViewById(R.id.etName))).setText("");
                            popupWindow.dismiss();

                        } else {
                            ToastUtils.show(getResources().getString(R.string.content_null), 0);
                        }
                    }


                });

                break;

            case R.id.rl_email:

                // The email editor follows the username flow, but the confirm handler puts the
                // typed value in the email slot.
                tvEditName.setText(getResources().getString(R.string.edit_email));
                popupWindow = new PopupWindow(alertView, -1, 500, true);
                popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
                popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
                popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                alertView.findViewById(R.id.tv).setVisibility(View.VISIBLE);
                alertView.findViewById(R.id.etName).requestFocus();
                alertView.findViewById(R.id.etName).post(new Runnable() {

                    @Override
                    public void run() {

                        inputMethodManager.showSoftInput(alertView.findViewById(R.id.etName), 0);

                    }


                });
                alertView.findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String email = ((EditText) (alertView.findViewById(R.id.etName))).getText().toString();
                        if (!email.isEmpty()) {
                            // Only the sixth argument, email, comes from the input; the rest are
                            // copied from the cached user.
                            mPresenter.updateProfile(UserUtils.getUser(mContext).getUsername(),
                                    UserUtils.getUser(mContext).getNickname(),
                                    UserUtils.getUser(mContext).getSynopsis(),
                                    UserUtils.getUser(mContext).getPassword(),
                                    UserUtils.getUser(mContext).getAvatar(),
                                    email,
                                    UserUtils.getUser(mContext).getMobile(),
                                    UserUtils.getUser(mContext).getHobby(),
                                    UserUtils.getUser(mContext).getBirthday(),
                                    UserUtils.getUser(mContext).getSex(),
                                    UserUtils.getUser(mContext).getId());
                            emailView.setText(email);
                            ((EditText) (alertView.findViewById(R.id.etName))).setText("");
                            popupWindow.dismiss();

                        } else {
                            ToastUtils.show(getResources().getString(R.string.content_null), 0);
                        }
                    }


                });

                break;
            case R.id.rl_mobile:

                // The mobile editor follows the same flow, with the typed value going in the
                // seventh argument.
                tvEditName.setText(getResources().getString(R.string.edit_mobile));
                popupWindow = new PopupWindow(alertView, -1, 500, true);
                popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
                popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
                popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                alertView.findViewById(R.id.tv).setVisibility(View.VISIBLE);
                alertView.findViewById(R.id.etName).requestFocus();
                alertView.findViewById(R.id.etName).post(new Runnable() {

                    @Override
                    public void run() {
                        inputMethodManager.showSoftInput(alertView.findViewById(R.id.etName), 0);

                    }


                });
                alertView.findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String mobile = ((EditText) (alertView.findViewById(R.id.etName))).getText().toString();
                        if (!mobile.isEmpty()) {
                            // Only the mobile slot carries the new value; every other argument is
                            // the cached one.
                            mPresenter.updateProfile(UserUtils.getUser(mContext).getUsername(),
                                    UserUtils.getUser(mContext).getNickname(),
                                    UserUtils.getUser(mContext).getSynopsis(),
                                    UserUtils.getUser(mContext).getPassword(),
                                    UserUtils.getUser(mContext).getAvatar(),
                                    UserUtils.getUser(mContext).getEmail(),
                                    mobile,
                                    UserUtils.getUser(mContext).getHobby(),
                                    UserUtils.getUser(mContext).getBirthday(),
                                    UserUtils.getUser(mContext).getSex(),
                                    UserUtils.getUser(mContext).getId());
                            mobileView.setText(mobile);
                            ((EditText) (alertView.findViewById(R.id.etName))).setText("");
                            popupWindow.dismiss();

                        } else {
                            ToastUtils.show(getResources().getString(R.string.content_null), 0);
                        }
                    }


                });

                break;
            case R.id.rl_brithday:


                // The picker opens on today's year, month and day taken from this calendar.
                final Calendar calendar= Calendar.getInstance();
                DatePickerDialog picker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        //不能直接设置数值，要巧妙的转化，避免出现1位的情况
                       if(month < 9){
                           birthMonth = "0"+ (month +1);
                       }else{
                           birthMonth = month +1 +"";
                       }
                        // Days 1 to 9 get a leading zero, for example 7 becomes "07", while 15
                        // stays "15".
                        if(dayOfMonth <= 9){
                            birthDay = "0"+dayOfMonth;
                        }else {
                            birthDay = dayOfMonth+"";
                        }
                        // The picker's month is zero-based, hence the +1 and the month < 9 test.
                        // Month 2 gives "03", month 10 gives "11"; with day 7 the string ends in
                        // "-03-07".
                        birthday = year+"-"+birthMonth+"-"+birthDay;
                        tvBirthday.setText(birthday);
                        // The birthday is sent as soon as a date is set, with no confirm step
                        // beyond the picker's own.
                        mPresenter.updateProfile(UserUtils.getUser(mContext).getUsername(),
                                UserUtils.getUser(mContext).getNickname(),
                                UserUtils.getUser(mContext).getSynopsis(),
                                UserUtils.getUser(mContext).getPassword(),
                                UserUtils.getUser(mContext).getAvatar(),
                                UserUtils.getUser(mContext).getEmail(),
                                UserUtils.getUser(mContext).getMobile(),
                                UserUtils.getUser(mContext).getHobby(),
                                birthday,
                                UserUtils.getUser(mContext).getSex(),
                                UserUtils.getUser(mContext).getId());
                    }
                },calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
                picker.show();


                break;


            case R.id.rl_password:
                // Password changes are handled by a separate screen rather than through
                // updateProfile here.
                startActivity(new Intent(this,ChangePasswordActivity.class));
                break;

            case R.id.rl_store:
                // Starts the avatar flow whose results come back in onActivityResult.
                showAvatarDialog();


                break;
        }
    }

    //  更改用户性别

    public void showAlertDialog(final View view) {
        // Option order fixes the sex codes: index 0 is man, 1 is woman and 2 is the third option,
        // matching the mapping in initView.
        final String[] sexs = {getResources().getString(R.string.man), getResources().getString(R.string.woman), getResources().getString(R.string.primery)};
        // Defaults to the third option, so confirming without tapping an item sends sex code 2.
        selectedGrand = sexs[2];
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.choose_grand));
        //    第一个参数代表 我们选项的内容  第二个参数代表的是默认选中的选项  -1 代表的是默认不选中
        builder.setSingleChoiceItems(sexs, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Records the picked label only; nothing is sent until the positive button is
                // pressed.
                switch (which) {
                    case 0:

                        selectedGrand = sexs[0];
                        break;

                    case 1:

                        selectedGrand = sexs[1];
                        break;
                    case 2:

                        selectedGrand = sexs[2];


                        break;
                }
            }


        });
        builder.setPositiveButton(getResources().getString(R.string.comfirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The label is set from selectedGrand before the server call, so it changes even
                // if the request later fails.
                tvGrand.setText(selectedGrand);
                // Recovers the sex code by finding selectedGrand's index in sexs. Picking woman
                // finds a match at i = 1, so 1 is sent as the sex argument.
                for (int i = 0; i < sexs.length; i++) {

                    if (selectedGrand.equals(sexs[i])) {
                        mPresenter.updateProfile(UserUtils.getUser(mContext).getUsername(),
                                UserUtils.getUser(mContext).getNickname(),
                                UserUtils.getUser(mContext).getSynopsis(),
                                UserUtils.getUser(mContext).getPassword(),
                                UserUtils.getUser(mContext).getAvatar(),
                                UserUtils.getUser(mContext).getEmail(),
                                UserUtils.getUser(mContext).getMobile(),
                                UserUtils.getUser(mContext).getHobby(),
                                UserUtils.getUser(mContext).getBirthday(),
                                i,
                                UserUtils.getUser(mContext).getId());
                        // Leaves the handler once the update is sent; the AlertDialog still
                        // closes, because builder buttons dismiss their dialog on click.
                        return;
                    }
                }
                dialog.dismiss();

            }
        });
        // Cancel closes the dialog without changing the label or sending anything.
        builder.setNegativeButton(getResources().getString(R.string.applock_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }


    /**
     * 照片选择
     */
    private String imageName;           //图片文件名
    /**
     * Directory for camera and crop output files; the camera and crop steps both resolve imageName
     * inside it.
     */
    private File storageDir = Environment.getExternalStorageDirectory();         //SD卡目录
    /**
     * Bitmap returned by the crop step; when it is non-null, the bitmap is saved and uploaded.
     */
    private Bitmap avatarBitmap = null;             //头像图片Bitmap

    /**
     * Offers camera or gallery as the avatar source; either path ends in cropImage and then the
     * upload in onActivityResult.
     */
    private void showAvatarDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String[] items = new String[]{getResources().getString(R.string.take_photo), getResources().getString(R.string.choose_photo)};
        builder.setTitle(getResources().getString(R.string.update_avatar));
        builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // The camera is launched only when SystemUtils.isCameraAvailable returns
                        // true; otherwise, on system version 6 or higher, the camera permission
                        // group is requested and a toast appears if it is denied.
                        if(!SystemUtils.isCameraAvailable()) {
                            if (SystemUtils.getSystemVersion() >= 6) {
                                AndPermission.with(EditProfileActivity.this)
                                        .permission(Permission.Group.CAMERA)
                                        .onGranted(new Action() {
                                            @Override
                                            public void onAction(List<String> list) {

                                            }
                                        })
                                        .onDenied(new Action() {
                                            @Override
                                            public void onAction(List<String> list) {
                                                ToastUtils.show(getResources().getString(R.string.aliyun_camera_permission_tip), 0);
                                            }
                                        })
                                        .start();
                            }
                        }else{
                            takePhoto();
                        }
                        dialog.dismiss();
                        break;
                    case 1:
                        // Opens the gallery picker; the picked image returns as request 22.
                        choosePhoto();
                        dialog.dismiss();
                        break;
                }
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.applock_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }


    //拍照
    private void takePhoto() {
        // Creates the storage directory if it is absent, so the camera has somewhere to write the
        // output file.
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        // A time-based name is chosen here and kept in imageName, because request 11's result
        // rebuilds the same file path from it.
        imageName = LanguageUtils.getCurrentTime() + ".png";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes to a content URI from the app's FileProvider authority, pointing at
        // storageDir/imageName.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "yk.videochat.provider", new File(storageDir, imageName)));
        // Request code 11 routes the camera result to the first case of onActivityResult.
        startActivityForResult(intent, 11);
    }

    //照片选择
    private void choosePhoto() {
        // A fresh name is set so the later crop writes its output to a new file rather than an
        // older capture.
        imageName = LanguageUtils.getCurrentTime() + ".png";
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // Limits the picker to images stored in shared media storage.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 22);
    }

    /**
     * 图片裁剪。
     */
    private void cropImage(Uri uri, int aspect) {
        // Hands the image to a crop activity for a square crop; the result comes back as request
        // 33 and is handled in onActivityResult.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Grants the crop activity read and write access to the URI, which a FileProvider content
        // URI from the camera step needs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // aspect sets both output dimensions; callers pass 150, which asks for a 150 by 150 image.
        intent.putExtra("outputX", aspect);
        intent.putExtra("outputY", aspect);
        // Asks for the cropped bitmap in the result extras under "data", which is where request 33
        // reads it.
        intent.putExtra("return-data", true);

        // Falls back to a fresh time-based name when neither camera nor gallery has set one yet.
        if (imageName == null) {
            imageName = LanguageUtils.getCurrentTime() + ".png";
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(storageDir, imageName)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection

        // Records the crop output path; request 33 overwrites it with BitmapUtils.saveBitmap's
        // path when a bitmap comes back.
        filePath = new File(storageDir, imageName).getAbsolutePath();

        startActivityForResult(intent, 33);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request codes 11, 22 and 33 match the startActivityForResult calls in takePhoto,
        // choosePhoto and cropImage.
        switch (requestCode) {
            case 11: //拍照的回调
                if (resultCode == RESULT_OK) {
                    // The camera returns no data URI here, so the file it wrote is found again
                    // from storageDir and imageName.
                    Uri imageUri = FileProvider.getUriForFile(this, "yk.videochat.provider", new File(storageDir, imageName));
                    cropImage(imageUri, 150);
                }
                break;
            case 22: //系统相册的回掉
                // The gallery result is used only if an intent came back; its data URI is passed
                // straight to the crop step.
                if (intent != null) {
                    Uri uri = intent.getData();
                    cropImage(uri, 150);
                }
                break;
            case 33:
                if (intent != null) {
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        // Reads the bitmap sent back because of the return-data extra and shows it
                        // right away, before the upload finishes.
                        avatarBitmap = bundle.getParcelable("data");
                        ivAvatar.setImageBitmap(avatarBitmap);
                    }
                    if (avatarBitmap != null) {
                        //保存图片至本地，并上传服务器
                        filePath = BitmapUtils.saveBitmap(this, avatarBitmap);
                        // The upload runs on a new thread because uploadFile does network work;
                        // uploadTask reads the shared filePath field set on the line above.
                        new Thread(uploadTask).start();
                    }
                    Log.e("filename===", filePath);
                }
                break;

        }
        // Passes the result on to the superclass after this class's own handling.
        super.onActivityResult(requestCode, resultCode, intent);
    }
    /**
     * Created with the activity, so it runs on the main thread and receives the uploaded avatar's
     * address from uploadTask's background thread.
     */
    Handler uploadHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Reads the "value" key that uploadTask puts in the message bundle.
            String avatarUrl = msg.getData().getString("value");

            // Sends the profile with only the avatar replaced by the string the upload returned.
            mPresenter.updateProfile(UserUtils.getUser(mContext).getUsername(),
                    UserUtils.getUser(mContext).getNickname(),
                    UserUtils.getUser(mContext).getSynopsis(),
                    UserUtils.getUser(mContext).getPassword(),
                    avatarUrl,
                    UserUtils.getUser(mContext).getEmail(),
                    UserUtils.getUser(mContext).getMobile(),
                    UserUtils.getUser(mContext).getHobby(),
                    UserUtils.getUser(mContext).getBirthday(),
                    UserUtils.getUser(mContext).getSex(),
                    UserUtils.getUser(mContext).getId());

        }

    };
    /**
     * Path of the avatar file to upload; written on the main thread in cropImage and
     * onActivityResult, and read on the upload thread.
     */
    private String filePath;

    // 在子线程上传头像，上传结果交给 uploadHandler 更新资料
    Runnable uploadTask = new Runnable() {
        @Override
        public void run() {

            // Blocks this background thread until HttpUtils.uploadFiles returns its result string.
            String avatarUrl = uploadFile(filePath);
            Message message = new Message();
            Bundle data = new Bundle();// 存放数据
            data.putString("value", avatarUrl);
            message.setData(data);
            // Hands the result to uploadHandler, so updateProfile and any view work happen on the
            // main thread.
            uploadHandler.sendMessage(message);


        }
    };
    /**
     * Sends one file, keyed "file" in the file map, to the /files path under UserUtils.BASE_URL
     * with no extra form fields, and returns the string HttpUtils.uploadFiles gives back.
     */
    private String uploadFile(String filePath) {
        Map<String, String> fileMap = new HashMap<String, String>();
        fileMap.put("file", filePath);
        return HttpUtils.uploadFiles(UserUtils.BASE_URL + "/files", new HashMap<String, String>(), fileMap, "");
    }

    @Override
    public void showLoading(String s) {

    }

    @Override
    public void showErrorTip(String s) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * Persists the returned user as JSON and rebuilds the cached user from that stored JSON, so
     * later edits copy the fields the server returned.
     */
    @Override
    public void onUserInfoUpdated(UserEasyBean userEasyBean) {
        UserPrefs.saveUserJson(this,new GsonBuilder().create().toJson(userEasyBean));
        UserUtils.setUser(UserPrefs.getUserJson(this));

    }
}
