/*
 * Lists users with a round avatar and their name. A tap on a row passes its position and user to
 * an optional listener. The constructor takes the first list, and setData swaps in a new one and
 * redraws every row.
 */
package yk.videochat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import yk.videochat.R;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.view.GlideCircleTransform;

/**
 * The strip of followed users: avatar and name each; a tap goes to the OnItemClickListener.
 */
public class FollowerAdapter extends RecyclerView.Adapter<FollowerAdapter.Holder> {
    private final Context context;
    private List<UserEasyBean> users;
    private OnItemClickListener listener;

    public FollowerAdapter(Context context, List<UserEasyBean> users) {
        this.context = context;
        // A null list becomes an empty one, so the first count and bind never meet null.
        this.users = users == null ? new ArrayList<UserEasyBean>() : users;
    }

    public void setData(List<UserEasyBean> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_follower, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final UserEasyBean user = users.get(position);
        holder.name.setText(user.getUsername());
        // The default avatar shows until the image loads, and the circle transform makes the
        // loaded image round.
        Glide.with(context).load(user.getAvatar()).placeholder(R.mipmap.default_avate).transform(new GlideCircleTransform(context)).into(holder.avatar);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come before a listener is set are ignored.
                if (listener != null) {
                    // The position is read at tap time, while user is the one captured when the
                    // row was bound.
                    listener.onClick(holder.getAdapterPosition(), user);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public interface OnItemClickListener {
        void onClick(int position, UserEasyBean user);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;

        Holder(View view) {
            super(view);
            avatar = view.findViewById(R.id.iv_avatar);
            name = view.findViewById(R.id.tv_name);
        }
    }
}
