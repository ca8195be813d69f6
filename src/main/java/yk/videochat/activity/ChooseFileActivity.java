/*
 * Lets the user pick an MP4 from the device's media store and then passes the result on to the
 * video editor or publisher. Setup checks the stored "is_granted" flag together with the live
 * storage permission. When either fails it requests the permissions, and a grant leads to
 * loadVideos. loadVideos runs LoadVideosTask on a shared executor. The task fills the shared
 * videoList in the background and sets the grid adapter on the main thread. onActivityResult turns
 * a crop result into encoder parameters, generates an import project and opens EditorActivity. A
 * result under code 2003 carries a project path and thumbnail on to PublishActivity.
 */
package yk.videochat.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.demo.editor.EditorActivity;
import com.aliyun.qupai.import_core.AliyunIImport;
import com.aliyun.qupai.import_core.AliyunImportCreator;
import com.aliyun.struct.common.AliyunDisplayMode;
import com.aliyun.struct.common.AliyunVideoClip;
import com.aliyun.struct.common.AliyunVideoParam;
import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.encoder.VideoCodecs;

import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;
import yk.videochat.R;
import yk.videochat.adapter.VideoGridAdapter;
import yk.videochat.base.AppManager;
import yk.videochat.base.BaseActivity;
import yk.videochat.bean.EntityVideo;
import yk.videochat.bean.FileInfo;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.publish.PublishActivity;
import yk.videochat.utils.PrefUtils;
import yk.videochat.utils.UserUtils;

public class ChooseFileActivity extends BaseActivity {
	@BindView(R.id.banner_layout)
	RelativeLayout bannerLayout;
	@BindView(R.id.banner_left)
	TextView bannerLeft;
	@BindView(R.id.banner_title)
	TextView bannerTitle;
	@BindView(R.id.banner_setting)
	ImageView bannerSetting;
	@BindView(R.id.banner_wall)
	ImageView bannerWall;
	@BindView(R.id.banner_more)
	TextView bannerMore;
	/**
	 * Mirrors the "is_granted" preference. It is reloaded in initView and rewritten after each
	 * permission result.
	 */
	private boolean permissionGranted;
	@BindView(R.id.gv)
	GridView gv;
	@BindView(R.id.pb)
	ProgressBar pb;
	private VideoGridAdapter adapter;
	// 阿里云导入
	private AliyunIImport importer;

	/**
	 * queryVideos appends to this list and returns this same instance. showVideos reads it
	 * directly instead of the task's result.
	 */
	List<EntityVideo> videoList = new ArrayList<EntityVideo>();

	/**
	 * 视频宽度
	 */
	private String videoWidth;
	/**
	 * 视频高度
	 */
	private String videoHeight;
	/**
	 * 阿里参数
	 */
	private AliyunVideoParam videoParam;
	/**
	 * 帧率(帧率是每秒显示帧的数量，帧率越高画面越流畅)
	 */
	private int frameRate = 25;

	/**
	 * GOP大小(每GOP的帧数)
	 */
	private int gop = 125;

	/**
	 * 输出码率。单位：kbps
	 */
	private int bitrate = 0;
	/**
	 * 视频质量
	 */
	private VideoQuality videoQuality = VideoQuality.SSD;
	/**
	 * 视频缩放模式
	 */
	private ScaleMode scaleMode = ScaleMode.LB;
	/**
	 * 获取视频信息
	 */
	private MediaMetadataRetriever retriever;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_apk;
	}

	@Override
	public void initPresenter() {

	}
	@Override
	public void initView() {
		bannerTitle.setText(R.string.choose_file);
		// The saved flag alone does not start loading: the permission may have been revoked since.
		permissionGranted = PrefUtils.getBoolean("is_granted",false);
		if(permissionGranted && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            loadVideos();
		else
			requestStoragePermission();
	}

	/**
	 * Asks for write storage, read storage and internet in one request with code 1, matched in
	 * onRequestPermissionsResult. If write is already granted, videos load at once.
	 */
	private void requestStoragePermission() {
		if (ContextCompat.checkSelfPermission(ChooseFileActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			//申请WRITE_EXTERNAL_STORAGE权限
			ActivityCompat.requestPermissions(ChooseFileActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET}, 1);
		} else {
		    loadVideos();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Code 1 is the request made in requestStoragePermission.
		if (requestCode == 1) {
			if (grantResults.length > 0) {
				// Only the first result (write storage) sets the flag, and videos load only when it was
				// granted. An empty result array changes nothing.
				permissionGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
				PrefUtils.putBoolean("is_granted",permissionGranted);
				if (permissionGranted)
					loadVideos();
			}
		}
	}
	/**
	 * 加载Video
	 */
	private void loadVideos() {
		gv.setNumColumns(3);
		// The empty String[] is passed as the varargs array itself, so doInBackground receives a
		// String[] and its cast succeeds.
		new LoadVideosTask(this, 4).executeOnExecutor(AppManager.MAIN_EXECUTOR, new String[0]);
	}

	/**
	 * pb is checked for null because these can be called when the view binding is no longer in
	 * place.
	 */
	public void showProgress() {
		if (pb != null) {
			pb.setVisibility(View.VISIBLE);
		}
	}

	public void hideProgress() {
		// Only a progress bar that is actually shown is hidden.
		if (pb != null && pb.isShown()) {
			pb.setVisibility(View.GONE);
		}
	}

	@Override
	@SuppressLint("NewApi")
	@SneakyThrows
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Settings.System.canWrite needs API 23, which is why NewApi is suppressed. Videos reload
		// only when write-settings access is now granted.
		if (requestCode == 7879) {
			if (Settings.System.canWrite(this)) {
				Log.d("TAG", "CODE_WRITE_SETTINGS_PERMISSION success");
				loadVideos();
			}
		} else if (requestCode == VideoGridAdapter.REQUEST_CROP) {
			// The crop result's "crop_path" extra is the source for both the metadata read and the
			// imported clip.
			if (resultCode == Activity.RESULT_OK) {
				Log.e("editpath====", data.getStringExtra("crop_path"));
				// 视频剪裁界面调用
				retriever = new MediaMetadataRetriever();
				// The metadata comes back as strings and is parsed below as the output size. A
				// cropped clip of 720 by 1280 therefore yields an output of 720 wide and 1280
				// high.
				retriever.setDataSource(data.getStringExtra("crop_path"));
				videoHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
				videoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
				// Released once both dimensions are read; the retriever is not used again until
				// the next crop result.
				retriever.release();

			   videoParam = new AliyunVideoParam.Builder()
				   		.frameRate(frameRate)
		                .gop(gop)
						.crf(25)
		                .bitrate(bitrate)
		                .videoQuality(videoQuality)
		                .scaleMode(scaleMode)
                    	.outputWidth(Integer.parseInt(videoWidth))
                    	.outputHeight(Integer.parseInt(videoHeight))
					   	.videoCodec(VideoCodecs.H264_HARDWARE)
                		.build();

				// Parameters are set before the clip is added and before generateProjectConfigure,
				// which writes the project that the editor opens.
				importer = AliyunImportCreator.getImportInstance(ChooseFileActivity.this);
				importer.setVideoParam(videoParam);
				// The clip uses the cropped file with the fixed in, out and overlap values shown
				// and the default display mode.
				importer.addMediaClip(new AliyunVideoClip.Builder()
						.source(data.getStringExtra("crop_path"))
		                .inDuration(0)
		                .outDuration(1000)
		                .overlapDuration(1000)
                		.displayMode(AliyunDisplayMode.DEFAULT)
		                .build());
				// 生成工程文件
				String projectJsonPath = importer.generateProjectConfigure();
				Intent intent = new Intent(ChooseFileActivity.this, EditorActivity.class);
				intent.putExtra("video_param", videoParam);
				intent.putExtra("project_json_path", projectJsonPath);
				intent.putExtra("crop_temp_path", data.getStringExtra("crop_path"));
				startActivity(intent);
				// Finishing removes this picker from the back stack once the editor is opened.
				finish();
			}

		} else if (requestCode == 2003) {
			// With RESULT_OK, the project path and thumbnail extras are forwarded unchanged to
			// PublishActivity, and this screen closes.
			if (resultCode == RESULT_OK) {
				String path = data.getStringExtra("project_json_path");
				String thumb = data.getStringExtra("svideo_thumbnail");
				Intent intent = new Intent(ChooseFileActivity.this, PublishActivity.class);
				intent.putExtra("svideo_thumbnail", thumb);
				intent.putExtra("project_json_path", path);
				startActivity(intent);
				finish();
			}

		}
	}



	/**
	 * 异步查询任务
	 */
	class LoadVideosTask extends AsyncTask {

		/**
		 * Passed to the grid adapter when it is built.
		 */
		Context context = null;
		int count = 1;

		public LoadVideosTask(Context context, int count) {
			this.context = context;
			this.count = count;
		}
		@Override
		protected void onPreExecute() {
			// Runs on the main thread before the background query, so the progress bar is visible
			// during the media store scan.
			showProgress();
			super.onPreExecute();

		}
		@Override
		protected List doInBackground(Object[] params) {
			return queryInBackground((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			showVideos((List) result);

		}
		/**
		 * queryVideos fills videoList as a side effect. This returns null, so onPostExecute passes
		 * null to showVideos.
		 */
		protected List queryInBackground(String... strings) {
			queryVideos(ChooseFileActivity.this);
			return null;

		}

		protected void showVideos(List<FileInfo> lstVideos) {
			hideProgress();
			// An empty list leaves the grid without an adapter; only the progress bar is hidden.
			if (videoList != null && videoList.size() > 0) {
				Log.e("sysVideoList",videoList.size()+"");
				adapter = new VideoGridAdapter(context, videoList);
				gv.setAdapter(adapter);
			}
		}
	}

	/**
	 * The outer cursor walks every external video, reading its id, path and duration. For each
	 * row, a second query finds MP4s at or under the size limit, newest first. The path of that
	 * query's first row becomes the thumbnail path, so every entry gets the same path: the most
	 * recently modified qualifying MP4. A row is kept only when the second query returns a cursor
	 * and its own path ends in ".mp4".
	 */
	public List<EntityVideo> queryVideos(Context context) {

		String[] video_columns = { MediaStore.Video.Media.DATA, MediaStore.Video.Thumbnails.VIDEO_ID };
		String[] projection = {  MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
				MediaStore.Video.Media.DURATION };
		Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
				null, null, null);
		// When the query returns no cursor, the list is returned unchanged.
		if (cursor == null)
			return videoList;

		if (cursor.moveToFirst()) {
			do {
				EntityVideo entityVideo = new EntityVideo();
				UserEasyBean userInfo =  UserUtils.getUser(context);
				// The default limit is 30 MB, which is 31,457,280 bytes. A user limit above zero
				// replaces it, so a limit of 50 gives 52,428,800 bytes.
				int Limitsize = 30 * 1024 * 1024;
				if (null != userInfo && userInfo.getLimitsize() > 0) {
					Limitsize = userInfo.getLimitsize() * 1024 * 1024;
				}

				String[] columns = { MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION };
				// Both values are bound through "?" placeholders: the MIME type must equal
				// "video/mp4" and the size must be at or under the limit.
				String select = "(" + MediaStore.Video.Media.MIME_TYPE + "=?)"
						+ " and " + MediaStore.Video.Media.SIZE + " <=? ";
				String[] selectionArgs = {"video/mp4", Limitsize + ""};
				Cursor thumbCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
						columns, select, selectionArgs, MediaStore.Video.Media.DATE_MODIFIED + " desc");
				if(null!=thumbCursor){
					if (thumbCursor.moveToFirst()) {
						entityVideo.setThumbPath(thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Video.Media.DATA)));
					}

					entityVideo.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
					entityVideo.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
					// The suffix test is case-sensitive, so a path ending in ".MP4" is not added.
					if(!TextUtils.isEmpty(entityVideo.getPath())
							&&entityVideo.getPath().endsWith(".mp4")){
						videoList.add(entityVideo);
					}
					thumbCursor.close();
				}
			} while (cursor.moveToNext());
		}
		cursor.close();
		return videoList;

	}

	/**
	 * The binding class attaches this handler to the banner_left view, so that view closes the
	 * screen.
	 */
	@OnClick
	public void onViewClicked() {
		finish();
	}
}
