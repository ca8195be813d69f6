package yk.videochat.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import yk.videochat.bean.VideoEntity;

/**
 * RecyclerView over videos that can run round endlessly (setInfinite): the last page is then
 * followed by the first again.
 */
public class RLoopRecyclerView extends RecyclerView {
    private boolean infinite;

    public RLoopRecyclerView(Context context) {
        this(context, null);
    }

    public RLoopRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
        if (getAdapter() instanceof LoopAdapter) {
            ((LoopAdapter) getAdapter()).setInfinite(infinite);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof LoopAdapter) {
            ((LoopAdapter) adapter).setInfinite(infinite);
        }
        super.setAdapter(adapter);
    }

    /**
     * Adapter over a copy of the videos it is given. Adapter positions map onto the videos; when
     * endless, position p shows video p modulo their count.
     */
    public abstract static class LoopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<VideoEntity> datas = new ArrayList<>();
        private boolean infinite;

        void setInfinite(boolean infinite) {
            this.infinite = infinite;
            notifyDataSetChanged();
        }

        public abstract void onBindLoopViewHolder(RecyclerView.ViewHolder holder, int position);

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            onBindLoopViewHolder(holder, datas.isEmpty() ? position : position % datas.size());
        }

        @Override
        public int getItemCount() {
            return infinite && datas.size() > 1 ? Integer.MAX_VALUE : datas.size();
        }

        public int getDataSize() {
            return datas.size();
        }

        /** The video at an adapter position, or null when there is none. */
        public VideoEntity getItem(int position) {
            if (datas.isEmpty() || position < 0 || (!infinite && position >= datas.size())) {
                return null;
            }
            return datas.get(position % datas.size());
        }

        public void setDatas(List<VideoEntity> list) {
            datas.clear();
            datas.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Inserts and removals are told item by item, so the pages on screen keep their views (and
         * the player one of them holds); an endless list has no fixed positions to tell.
         */
        public void addData(List<VideoEntity> list) {
            datas.addAll(list);
            if (infinite) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeInserted(datas.size() - list.size(), list.size());
            }
        }

        public void add(int position, VideoEntity video) {
            position = Math.min(position, datas.size());
            datas.add(position, video);
            if (infinite) {
                notifyDataSetChanged();
            } else {
                notifyItemInserted(position);
            }
        }

        public void remove(int position) {
            if (position >= 0 && position < datas.size()) {
                datas.remove(position);
                if (infinite) {
                    notifyDataSetChanged();
                } else {
                    notifyItemRemoved(position);
                }
            }
        }
    }
}
