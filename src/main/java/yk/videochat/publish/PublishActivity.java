/*
 * Gathers the title, description, category, visibility, comment and ad choices for an already
 * composed video, hands them to a background publishing service and an identical broadcast, and
 * then closes the screen. The cover load that initView starts reads thumbnailPath, which
 * initPresenter fills from the launching intent, so initPresenter must run first or no cover
 * appears. Sub-screens for the cover, category, visibility and ad product are launched with
 * request codes 0, 2003, 2005 and 2006, and onActivityResult writes their answers into the fields
 * that startPublish copies into both intents. A main-thread Handler and two Runnables chain
 * uploads: message 2 (image uploaded) or 2004 (music path) starts the video upload, which posts
 * message 1 with the uploaded video path.
 */
package yk.videochat.publish;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;
import yk.videochat.R;
import yk.videochat.base.BaseActivity;
import yk.videochat.bean.Channel;
import yk.videochat.bean.MusicBean;
import yk.videochat.bean.Product;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.TaskPublishContract;
import yk.videochat.presenter.PublishPresenter;
import yk.videochat.model.PublishModel;
import yk.videochat.service.PublishService;
import yk.videochat.utils.HttpUtils;
import yk.videochat.utils.LanguageUtils;
import yk.videochat.utils.DataCache;
import yk.videochat.utils.UserUtils;
import yk.videochat.utils.EventUtils;
import yk.videochat.utils.LogUtils;
import yk.videochat.utils.VideoUtils;

/**
 * 视频发布界面
 */
public class PublishActivity extends BaseActivity<PublishPresenter, PublishModel> implements
        View.OnClickListener, TaskPublishContract.View2 {

    private final static String TAG = PublishActivity.class.getName();
    private View actionBar;
    private TextView publishButton; // 发布按钮
    private ImageView backButton; //返回按钮
    private EditText descriptionInput; // 视频描述输入框
    private ImageView coverImage; // 封面图
    private EditText titleInput; // 标题输入框
    private RelativeLayout classifyLayout; // 分类布局
    private CheckBox commentCheckBox; // 评论开关
    private TextView classifyText; // 视频分类
    private Channel channel; // 视频分类
    private MusicBean music; //音乐对象
    /**
     * Inverted flag: 0 while the comment checkbox is checked, 1 once it is unchecked, and sent as
     * "allowcomment".
     */
    private int allowComment = 0; //是否允许评论


    private TextView composeProgressText; // 合成进度等待界面
    private TextView composeStatusText;
    private TextView composeStatusTip;
    private View composeProgressView;
    // 可见状态
    private RelativeLayout canWatchLayout;
    private TextView canWatchText;

    private ImageView spinnerImage;
    private AnimationDrawable spinnerAnimation;
    private LinearLayout loadingLayout;

    //广告
    private RelativeLayout adLayout;
    private CheckBox adCheckBox;
    private RelativeLayout adInfoLayout;
    /**
     * isAd is 1 only after a product with a non-zero id has been chosen; unchecking the ad box
     * puts both isAd and adId back to 0.
     */
    private int isAd = 0;
    private int adId = 0;
    private int musicId = 0;

    /**
     * 0 when the visibility screen returns "public", 1 for any other returned value.
     */
    private int isPrivate = 0;//是否私有
    /**
     * Default output location on external storage, replaced in initPresenter by any non-empty
     * "project_json_path" extra; this value is sent as "videoPath" and read for metadata.
     */
    private String composeVideoPath = Environment.getExternalStorageDirectory()
            + File.separator + "output_compose_video.mp4";
    private Intent serviceIntent;
    private Intent broadcastIntent;
    private String projectJsonPath;
    private String thumbnailPath; // 缩略图路径
    private String title;
    private String description;

    public long startTime;
    private VideoEntity videoEntity;
    private ProgressBar publishProgress;

    /**
     * The four fields below are filled from upload results: uploadUrl by uploadFile, the others by
     * the handler messages.
     */
    private String uploadUrl;
    private String uploadedVideoPath;
    private String uploadedImagePath;
    private String uploadedMusicPath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish;
    }

    /**
     * 初始化View
     */
    @Override
    public void initView() {
        // Placeholder category with an empty name and id 0, so a non-null channel is sent even
        // when the user never picks one.
        channel = new Channel("", 0);
        actionBar = findViewById(R.id.action_bar);
        actionBar.setBackgroundColor(getResources().getColor(R.color.action_bar_bg_50pct));

        publishButton = findViewById(R.id.tv_right);
        backButton = findViewById(R.id.iv_left);
        backButton.setOnClickListener(this);
        // For the Arabic language setting the back button shows the "next" icon resource; all
        // other languages get the "back" icon.
        if (TextUtils.equals("ar", LanguageUtils.getLanguage())) {
            backButton.setImageResource(R.mipmap.aliyun_svideo_icon_next);
        } else {
            backButton.setImageResource(R.mipmap.aliyun_svideo_icon_back);
        }
        publishButton.setText(R.string.publish);
        backButton.setVisibility(View.VISIBLE);
        publishButton.setVisibility(View.VISIBLE);

        publishProgress = findViewById(R.id.publish_progress);

        publishButton.setOnClickListener(this);
        coverImage = findViewById(R.id.iv_cover_image);
        // While disabled, the cover view takes no clicks, so the CoverEditActivity branch in
        // onClick is not reached from the UI.
        coverImage.setEnabled(false);// 不允许修改封面
        titleInput = findViewById(R.id.et_video_title);
        classifyLayout = findViewById(R.id.rl_classify);
        descriptionInput = findViewById(R.id.et_describe);
        commentCheckBox = findViewById(R.id.checkbox);
        // Set before the listener is attached, so the listener does not run here and allowComment
        // keeps its initial 0, which matches the checked state.
        commentCheckBox.setChecked(true);// 默认是允许评论的

        coverImage.setOnClickListener(this);
        classifyLayout.setOnClickListener(this);

        classifyText = findViewById(R.id.tv_add_classify);

        composeProgressView = findViewById(R.id.compose_progress_view);
        composeProgressText = findViewById(R.id.compose_progress_text);
        composeStatusText = findViewById(R.id.compose_status_text);
        composeStatusTip = findViewById(R.id.compose_status_tip);
        loadingLayout = findViewById(R.id.ll_loading);

        spinnerImage = (ImageView) findViewById(R.id.iv_normal_refresh_footer_chrysanthemum);

        canWatchLayout = findViewById(R.id.rl_can_watch);
        canWatchText = findViewById(R.id.tv_can_watch);
        canWatchLayout.setOnClickListener(this);

        //广告
        adLayout = findViewById(R.id.rl_publish_ad);
        adCheckBox = findViewById(R.id.checkbox_ad);
        adInfoLayout = findViewById(R.id.rl_ad_info);

        // Checking opens the product list for request 2006, and the chosen product is applied in
        // onActivityResult; unchecking clears the ad fields and hides the ad details.
        adCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Intent intent = new Intent(PublishActivity.this, ProductListActivity.class);
                    startActivityForResult(intent, 2006);
                } else {
                    isAd = 0;
                    adId = 0;
                    adInfoLayout.setVisibility(View.GONE);
                }
            }
        });

        // The ad section is shown only for users whose adstatus is 1.
        if (UserUtils.getUser(mContext).getAdstatus() == 1) {
            adLayout.setVisibility(View.VISIBLE);
        } else {
            adLayout.setVisibility(View.GONE);
        }
        // The spinner image's drawable must be an AnimationDrawable, or this cast throws; onClick
        // starts it when publishing begins.
        spinnerAnimation = (AnimationDrawable) spinnerImage.getDrawable();

        commentCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    allowComment = 0;
                } else {
                    allowComment = 1;
                }
            }
        });

        titleInput.addTextChangedListener(new TextWatcher() {
            // 输入的最大字数
            private int maxLength = 100;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int selectionStart = titleInput.getSelectionStart();
                int selectionEnd = titleInput.getSelectionEnd();
                // When the limit is passed, the char before the cursor (plus any selected range)
                // is removed, and the cursor then moves to the end. Typing a 101st CJK character
                // at the end removes just that character. setText runs this watcher again, but the
                // text is now back within the limit, so it stops. With the cursor at position 0
                // nothing is trimmed.
                if (getTextLength(s.toString()) > maxLength) {// 超过最大长度
                    if (selectionStart > 0) {
                        Log.d("AliYunLog", "超过10个以后的数字");
                        s.delete(selectionStart - 1, selectionEnd);
                        titleInput.setText(s);
                        titleInput.setSelection(s.length());
                    }
                }
            }
        });

        // Records when the screen was set up, in epoch milliseconds.
        startTime = System.currentTimeMillis();

        ((View) actionBar.getParent()).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager inputMethodManager = (InputMethodManager) getApplication()
                        .getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(
                            descriptionInput.getWindowToken(), 0);
                }
            }
        });
        // With an empty or missing thumbnail file the task yields null and the cover stays
        // unchanged.
        CoverLoadTask task = new CoverLoadTask(this);
        task.execute(new String[]{thumbnailPath});
    }

    /**
     * 获取text的长度，1个中日韩字符长度为1，2个其他字符长度为1，换行不计
     */
    private int getTextLength(String temp) {
        // Walks the string by code point, so a surrogate pair counts once. Line feeds are skipped,
        // CJK code points add 1 each, and other code points add half each, rounded up. For
        // example, "abc中" gives totalCjk 1 and totalOther 3, so the length is 1 + 1 + 1 = 3.
        int len = 0;
        int totalCjk = 0;// 1个汉字
        int totalOther = 0; // 2个其他字符为1

        int length = temp.length();
        for (int offset = 0; offset < length; ) {
            final int codepoint = Character.codePointAt(temp, offset);
            final int charCount = Character.charCount(codepoint);
            // Only the line feed (0x0A) is skipped; a carriage return counts as an "other"
            // character.
            if (codepoint == 0x0A) {
                // 过滤掉换行
            } else {
                String tempChar = temp.substring(offset, offset + charCount);
                boolean isCjk = containsCjk(tempChar);
                if (isCjk) {
                    totalCjk++;
                } else {
                    totalOther++;
                }
            }

            offset += charCount;
        }
        // An odd count of other characters rounds up, so a lone "a" still costs 1.
        if (totalOther % 2 == 0) {// 2个其他字符长度为1
            len = totalCjk + totalOther / 2;
        } else {
            len = totalCjk + totalOther / 2 + 1;
        }

        return len;
    }

    /**
     * 判断是否包含中日韩文字或标点
     */
    private boolean containsCjk(String s) {

        // Returns true as soon as any char of the string falls in one of the blocks listed in
        // isCjkChar; an empty string gives false.
        final char[] chars = s.toCharArray();
        boolean isCjk = false;
        for (int i = 0; i < chars.length; i++) {
            if (isCjkChar(chars[i])) {
                isCjk = true;
                break;
            }
        }
        return isCjk;
    }

    /**
     * 判断字符是否属于中日韩文字或标点的Unicode区块
     */
    private boolean isCjkChar(char c) {
        // Besides ideographs, this block list includes CJK punctuation, the halfwidth and
        // fullwidth forms, and general punctuation, so characters such as fullwidth letters or the
        // ellipsis count as full units.
        Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(c);
        if (unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                ||
                unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                ||
                unicodeBlock == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
                unicodeBlock == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                ||
                unicodeBlock == Character.UnicodeBlock.GENERAL_PUNCTUATION) {
            return true;
        }

        return false;
    }

    @Override
    public void initPresenter() {
        // Binds this view and the model to the presenter before any presenter call, including
        // requestTask in startPublish.
        mPresenter.setVM(this, mModel);
        projectJsonPath = getIntent().getStringExtra("project_json_path");
        if (!TextUtils.isEmpty(projectJsonPath)) {
            composeVideoPath = projectJsonPath;
        }
        thumbnailPath = getIntent().getStringExtra("svideo_thumbnail");

        music = (MusicBean) getIntent().getSerializableExtra("publish_musicBean");
        // Any cached VideoEntity found under "rightVideoBean" is kept, and startPublish puts it
        // back in the cache under "rightVideo".
        Object object = DataCache.getInstance().get("rightVideoBean");
        if (object != null) {
            videoEntity = (VideoEntity) object;
        }
        // musicId stays 0 when no music came with the intent.
        if (music != null) {
            musicId = music.getId();
        }

    }

    /**
     * 设置封面图
     */
    private void setCoverBitmap(Bitmap bitmap) {
        coverImage.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        if (v == publishButton) {
            // The button is disabled and the spinner shown before publishing starts, so a second
            // tap cannot start a second publish; startPublish then finishes the activity.
            publishButton.setEnabled(false);
            loadingLayout.setVisibility(View.VISIBLE);
            spinnerAnimation.start();
            EventUtils.onEvent(this, EventUtils.CATEGORY_PUBLISH, EventUtils.ACTION_PUBLISH_VIDEO, "发布视频");
            startPublish();

        } else if (v == coverImage) {
            Intent intent = new Intent(PublishActivity.this, CoverEditActivity.class);
            // The cover editor receives the composed video path under the extra key as spelled
            // here; its result returns with request code 0.
            intent.putExtra("vidseo_path", composeVideoPath);
            startActivityForResult(intent, 0);
        } else if (v == backButton) {
            onBackPressed();
        } else if (v == classifyLayout) {
            startActivityForResult(new Intent(PublishActivity.this, ClassifyActivity.class), 2003);
        } else if (v == canWatchLayout) {
            startActivityForResult(new Intent(PublishActivity.this, CanWatchActivity.class), 2005);
        }
    }

    @Override
    public void onBackPressed() {
        // "Give up" finishes the screen without publishing; the other button only dismisses the
        // dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.cancel_publish)
                .setNegativeButton(R.string.btn_giveup, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setPositiveButton(R.string.cancel, null)
                .create()
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; each branch expects its extra ("thumbnail",
        // "classify", "watch", "adItem") to be present in data.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            thumbnailPath = data.getStringExtra("thumbnail");
            CoverLoadTask task = new CoverLoadTask(this);
            task.execute(new String[]{thumbnailPath});
        } else if (requestCode == 2003 && resultCode == Activity.RESULT_OK) {
            channel = (Channel) data.getSerializableExtra("classify");
            classifyText.setText(channel.getCname());
        } else if (requestCode == 2005 && resultCode == Activity.RESULT_OK) {
            String watch = data.getStringExtra("watch");
            canWatchText.setText(watch);
            // A missing "watch" extra would throw here, so the visibility screen must always
            // return one.
            if (watch.equals("public")) {
                isPrivate = 0;
            } else {
                isPrivate = 1;
            }
        } else if (requestCode == 2006 && resultCode == Activity.RESULT_OK) {
            adInfoLayout.setVisibility(View.VISIBLE);
            Product product = (Product) data.getSerializableExtra("adItem");

            TextView adTitle = findViewById(R.id.tv_ad_title);
            TextView adDesc = findViewById(R.id.tv_ad_desc);
            ImageView icon = findViewById(R.id.iv_ad_icon);

            adTitle.setText(product.getTitle());
            adDesc.setText(product.getContent());
            Glide.with(this).load(product.getIcon()).fitCenter().into(icon);
            adId = product.getId();
            // Product id 0 unchecks the box, and the checkbox listener then sets isAd and adId to
            // 0 and hides the info layout that was just shown. A non-zero id keeps the box checked
            // with isAd 1.
            if (adId == 0) {
                adCheckBox.setChecked(false);
                isAd = 0;
            } else {
                isAd = 1;
                adCheckBox.setChecked(true);
            }
        }
    }

    @SneakyThrows
    private void startPublish() {
        // Requests task 7 for the current user; the reply goes to showTaskResult.
        mPresenter.requestTask(UserUtils.getUser(mContext).getId(), 7);
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        // Any failure while reading metadata (null path, unreadable file, unparsable number) is
        // only logged, and publishing continues; the retriever is released in every case. As an
        // example, a duration of "75000" milliseconds formats as "01:15".
        try {
            if (composeVideoPath != null)
                mmr.setDataSource(composeVideoPath);
            Log.e("path===", composeVideoPath); // 合成视频路径
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION); //时长
            String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

            SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
            Log.e("duration===", duration);
            String recordingDuration = formatter.format(Integer.parseInt(duration));
            int recordingRotation = Integer.parseInt(width) - Integer.parseInt(height);
        } catch (Exception e) {
            Log.e(TAG, "MediaMetadataRetriever exception " + e);
        } finally {
            mmr.release();
        }

        // Null text falls back to an empty string, so the "title" and "desc" extras are never
        // null.
        if (descriptionInput.getText() != null) {
            description = descriptionInput.getText().toString();
        } else {
            description = "";
        }
        if (titleInput.getText() != null) {
            title = titleInput.getText().toString();
        } else {
            title = "";
        }

        // The service intent and the broadcast intent carry the same extras; "musicBean" is added
        // only when music exists, and the cached video entity is put under "rightVideo" before
        // each hand-off.
        serviceIntent = new Intent(PublishActivity.this, PublishService.class);
        if (music != null) {
            serviceIntent.putExtra("musicBean", music);
        }
        serviceIntent.putExtra("channel", channel);
        serviceIntent.putExtra("title", title);
        serviceIntent.putExtra("desc", description);
        serviceIntent.putExtra("imagePath", thumbnailPath);
        serviceIntent.putExtra("videoPath", composeVideoPath);
        serviceIntent.putExtra("isprivate", isPrivate);
        serviceIntent.putExtra("allowcomment", allowComment);
        serviceIntent.putExtra("isad", isAd);
        serviceIntent.putExtra("adid", adId);
        if (videoEntity != null) {
            DataCache.getInstance().put("rightVideo", videoEntity);
        }
        startService(serviceIntent);

        // Broadcast announcing that a publish started, carrying the same data as the service
        // intent.
        broadcastIntent = new Intent("com.fancyvideo.startpublish.RECEIVER");
        if (music != null) {
            broadcastIntent.putExtra("musicBean", music);
        }
        broadcastIntent.putExtra("channel", channel);
        broadcastIntent.putExtra("title", title);
        broadcastIntent.putExtra("desc", description);
        broadcastIntent.putExtra("imagePath", thumbnailPath);
        broadcastIntent.putExtra("videoPath", composeVideoPath);
        broadcastIntent.putExtra("isprivate", isPrivate);
        broadcastIntent.putExtra("allowcomment", allowComment);
        broadcastIntent.putExtra("isad", isAd);
        broadcastIntent.putExtra("adid", adId);
        if (videoEntity != null) {
            DataCache.getInstance().put("rightVideo", videoEntity);
        }
        sendBroadcast(broadcastIntent);

        // The screen closes right after the hand-offs; the upload itself continues in
        // PublishService.
        finish();
    }

    private void checkMusicInfo(String projectJsonPath, String videoPath) {
        int musicId = 0;
        if (music != null) {
            musicId = music.getId();
            String musicPath = music.getName();
            String musicUrl = music.getIcon();
        }
    }

    /**
     * Created during construction on the main thread, so messages from the upload threads are
     * handled there. Code 1 carries the uploaded video path, code 2 the uploaded image URL, and
     * code 2004 a music path; codes 2 and 2004 each start a video upload on a new thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = null;
            switch (msg.what) {
                case 1:
                    bundle = msg.getData();
                    uploadedVideoPath = bundle.getString("mVideoPath");
                    checkMusicInfo(projectJsonPath, uploadedVideoPath);
                    break;
                case 2:
                    bundle = msg.getData();
                    uploadedImagePath = bundle.getString("imagepath");
                    Log.e("uploadImagePath==", "[" + uploadedImagePath + "]");
                    new Thread(uploadVideoTask).start();
                    break;
                case 2004:
                    bundle = msg.getData();
                    uploadedMusicPath = bundle.getString("musicpath");
                    Log.e("musicpath==", "[" + uploadedMusicPath + "]");
                    new Thread(uploadVideoTask).start();
                    break;
            }
        }
    };
    /**
     * Uploads the composed video and posts message 1 only for a non-empty result, so a failed
     * upload sends nothing.
     */
    Runnable uploadVideoTask = new Runnable() {
        @Override
        public void run() {
            String mVideoPath = VideoUtils.uploadVideo(composeVideoPath);
            LogUtils.log("mVideoPath==", mVideoPath);
            if (!TextUtils.isEmpty(mVideoPath)) {
                Message msg = new Message();
                msg.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("mVideoPath", mVideoPath);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        }
    };
    /**
     * Uploads the thumbnail and posts message 2 with the returned URL, which starts the video
     * upload.
     */
    Runnable uploadImageTask = new Runnable() {
        @Override
        public void run() {
            String imageUrl = uploadFile(thumbnailPath);
            Log.e("imageUrl==", imageUrl);
            Message msg = new Message();
            msg.what = 2;
            Bundle bundle = new Bundle();
            bundle.putString("imagepath", imageUrl);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    };

    /**
     * Sends the thumbnail as a multipart "file" field to BASE_URL + "/files" with no other
     * parameters; the result is also kept in uploadUrl.
     */
    private String uploadFile(String thumbnailPath) {
        Map<String, String> fileMap = new HashMap<>();
        fileMap.put("file", thumbnailPath);
        uploadUrl = HttpUtils.uploadFiles(UserUtils.BASE_URL + "/files", new HashMap<String, String>(), fileMap, "");
        return uploadUrl;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 异步加载封面图
     */
    static class CoverLoadTask extends AsyncTask {

        /**
         * The weak reference lets the activity be collected while decoding runs; if it is gone,
         * the result is dropped.
         */
        private WeakReference<PublishActivity> activityRef;
        /**
         * 240 dp converted to pixels and truncated to an int, for example 720 at density 3.
         */
        private float thumbnailSize;

        CoverLoadTask(PublishActivity activity) {

            activityRef = new WeakReference<PublishActivity>(activity);
            thumbnailSize = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 240,
                    activity.getResources().getDisplayMetrics()
            );
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return loadThumbnail((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            showThumbnail((Bitmap) o);
        }

        protected Bitmap loadThumbnail(String... args) {
            String thumbPath = args[0];
            if (TextUtils.isEmpty(thumbPath)) {
                return null;
            }
            File thumbFile = new File(thumbPath);
            if (!thumbFile.exists()) {
                return null;
            }

            // The first decode reads only the dimensions. The longer side divided by the target
            // size gives the scale; for a 1440x1080 file with a 720 px target, the scale is 2, so
            // the full decode is shrunk to 720x540. A smaller image gives a scale below 1 and is
            // enlarged.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            Bitmap sourceBitmap = null;
            BitmapFactory.decodeFile(thumbPath, options);
            float scale;
            if (options.outWidth > options.outHeight) {
                scale = options.outWidth / thumbnailSize;
            } else {
                scale = options.outHeight / thumbnailSize;
            }
            // Exact float comparison, so only a longer side exactly equal to the target size skips
            // scaling.
            boolean isAdjustmentNeeded = scale != 1;
            options.inJustDecodeBounds = false;
            sourceBitmap = BitmapFactory.decodeFile(thumbPath, options);

            if (isAdjustmentNeeded) {
                return scaleBitmap(sourceBitmap, scale);
            } else {
                return sourceBitmap;
            }
        }

        protected void showThumbnail(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            // A null bitmap (empty or missing path) leaves the current cover as it is.
            if (bitmap != null && activityRef != null && activityRef.get() != null) {
                activityRef.get().setCoverBitmap(bitmap);
            }
        }
    }

    /**
     * Scales by 1/scale without filtering and recycles the source, so callers must not use the
     * source bitmap afterwards.
     */
    private static Bitmap scaleBitmap(Bitmap source, float scale) {
        Matrix matrix = new Matrix();
        float fScale = 1f / scale;
        matrix.setScale(fScale, fScale);
        Bitmap bitmap = Bitmap.createBitmap(source, 0, 0,
                source.getWidth(), source.getHeight(), matrix, false);
        source.recycle();
        return bitmap;
    }

    /**
     * The task result requested in startPublish arrives here and changes nothing on this screen.
     */
    @Override
    public void showTaskResult(TaskBean taskBean) {

    }

    /**
     * The presenter's error and loading callbacks below have no effect; this screen's spinner is
     * driven only by onClick.
     */
    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }
}
