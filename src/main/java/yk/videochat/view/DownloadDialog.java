/*
 * A DialogFragment that takes its video through the arguments Bundle, shows the video's title, and
 * offers Download and Cancel. Only Download reaches the listener, and both buttons close the
 * dialog.
 */
package yk.videochat.view;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import yk.videochat.R;
import yk.videochat.bean.VideoEntity;

/**
 * Asks whether to download a video. Download hands the video to the PlayAgainListener, which
 * checks it with the server and fetches it into UserUtils.VIDEO_DIR, showing the progress.
 */
public class DownloadDialog extends DialogFragment {
    private PlayAgainListener playListener;

    /**
     * onCreateView reads the video from these arguments with no null check, so the dialog must be
     * built through newInstance.
     */
    public static DownloadDialog newInstance(VideoEntity videoBean) {
        DownloadDialog dialog = new DownloadDialog();
        Bundle args = new Bundle();
        args.putSerializable("videoBean", videoBean);
        dialog.setArguments(args);
        return dialog;
    }

    public void setPlayListener(PlayAgainListener playListener) {
        this.playListener = playListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the dialog's title bar; the title shown is the video's, set in the layout's own
        // text view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_download, container, false);
        final VideoEntity videoBean = (VideoEntity) getArguments().getSerializable("videoBean");
        ((TextView) view.findViewById(R.id.tv_download_title)).setText(videoBean.getTitle());
        view.findViewById(R.id.tv_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, Download only closes the dialog.
                if (playListener != null) {
                    playListener.downloadVideoInfo(videoBean);
                }
                dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    public interface PlayAgainListener {
        void downloadVideoInfo(VideoEntity videoBean);
    }
}
