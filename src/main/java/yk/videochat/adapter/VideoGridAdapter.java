/*
 * Backs a grid with a list of local videos. Each cell shows a centre-cropped frame loaded from the
 * video's path and the video's length in minutes and seconds. A cell the grid offers for reuse is
 * used again instead of being inflated. A tap starts the crop screen for a result, so the answer
 * reaches the activity holding the grid under REQUEST_CROP.
 */
package yk.videochat.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.demo.crop.AliyunVideoCrop;
import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Locale;

import yk.videochat.R;
import yk.videochat.bean.EntityVideo;

/**
 * The device's videos as a grid of frames with their length. A tap opens the crop screen for the
 * video under request 2002; it answers the cropped file as "crop_path".
 */
public class VideoGridAdapter extends BaseAdapter {
    /**
     * Public so the host activity can match it in onActivityResult.
     */
    public static final int REQUEST_CROP = 2002;

    private final Context context;
    private final List<EntityVideo> videos;

    public VideoGridAdapter(Context context, List<EntityVideo> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public EntityVideo getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused; a new one is inflated only when none is given.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_video_grid, parent, false);
        }
        final EntityVideo video = getItem(position);
        ImageView thumb = convertView.findViewById(R.id.iv_video_thumb);
        TextView duration = convertView.findViewById(R.id.tv_video_duration);
        Glide.with(context).load(video.getPath()).centerCrop().into(thumb);
        // The duration is read as milliseconds and shown as mm:ss: 125000 becomes 125 seconds,
        // which shows as "02:05". Lengths of 100 minutes or more show three minute digits.
        int seconds = video.getDuration() / 1000;
        // Locale.US keeps the digits in ASCII whatever the device language.
        duration.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be an Activity, because it is cast to one to start the crop
                // screen for a result.
                Intent intent = new Intent(context, AliyunVideoCrop.class);
                intent.putExtra(AliyunVideoCrop.VIDEO_PATH, video.getPath());
                ((Activity) context).startActivityForResult(intent, REQUEST_CROP);
            }
        });
        return convertView;
    }
}
