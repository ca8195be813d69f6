/*
 * Sets up one recorder in initView with the video to mix and a fresh output file, and releases it
 * in onDestroy. The record button alternates start and stop; onFinish builds the encoding
 * settings, imports the take as a project and hands both to the editor, while onError resets the
 * button for another try.
 */
package yk.videochat.publish;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.aliyun.demo.editor.EditorActivity;
import com.aliyun.qupai.import_core.AliyunIImport;
import com.aliyun.qupai.import_core.AliyunImportCreator;
import com.aliyun.recorder.AliyunRecorderCreator;
import com.aliyun.recorder.supply.AliyunIRecorder;
import com.aliyun.recorder.supply.RecordCallback;
import com.aliyun.struct.common.AliyunDisplayMode;
import com.aliyun.struct.common.AliyunVideoClip;
import com.aliyun.struct.common.AliyunVideoParam;
import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.encoder.VideoCodecs;

import java.io.File;

import yk.videochat.R;
import yk.videochat.base.BaseActivity;
import yk.videochat.utils.ToastUtils;

/**
 * Duet recorder, started from the player with the video to record beside under "videoPath" (and
 * the video itself under "videoBean"). One tap starts recording, the next stops it; the take is
 * imported as a project and opened in the editor, which goes on to publishing.
 */
public class CameraDemo1 extends BaseActivity implements RecordCallback {
    private AliyunIRecorder recorder;
    private TextView recordButton;
    /**
     * Flipped on every tap, so it says which of start or stop the next tap does.
     */
    private boolean recording;

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera_demo1;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        recorder = AliyunRecorderCreator.getRecorderInstance(this);
        recorder.setMixVideoPath(getIntent().getStringExtra("videoPath"));
        // The current time in milliseconds makes each take's file name new, inside the app's own
        // files directory.
        recorder.setOutputPath(new File(getFilesDir(), "duet_" + System.currentTimeMillis() + ".mp4").getAbsolutePath());
        recorder.setRecordCallback(this);
        recordButton = findViewById(R.id.tv_record);
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recording) {
                    // Disabled until a callback comes back, so a tap can't start a new take while
                    // this one is being finished; onError enables it again.
                    recordButton.setEnabled(false);
                    recorder.stopRecording();
                } else {
                    recorder.startRecording();
                    recordButton.setText(R.string.record_stop);
                }
                recording = !recording;
            }
        });
    }

    @Override
    public void onFinish(String outputPath) {
        // A gop of 125 at 25 frames a second puts a keyframe every 5 seconds; the output is 720 by
        // 1280 portrait.
        AliyunVideoParam videoParam = new AliyunVideoParam.Builder()
                .frameRate(25)
                .gop(125)
                .videoQuality(VideoQuality.SSD)
                .scaleMode(ScaleMode.LB)
                .outputWidth(720)
                .outputHeight(1280)
                .videoCodec(VideoCodecs.H264_HARDWARE)
                .build();
        AliyunIImport importer = AliyunImportCreator.getImportInstance(this);
        importer.setVideoParam(videoParam);
        importer.addMediaClip(new AliyunVideoClip.Builder()
                .source(outputPath)
                .displayMode(AliyunDisplayMode.DEFAULT)
                .build());
        Intent intent = new Intent(this, EditorActivity.class);
        intent.putExtra("video_param", videoParam);
        // The editor reads the project from this path and the encoding settings from video_param.
        intent.putExtra("project_json_path", importer.generateProjectConfigure());
        startActivity(intent);
        // Closing the recorder means leaving the editor does not come back here.
        finish();
    }

    @Override
    public void onError(int errorCode) {
        ToastUtils.showRes(R.string.record_failed);
        recordButton.setText(R.string.record_start);
        recordButton.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recorder.destroy();
    }
}
