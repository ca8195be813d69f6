/*
 * Shows gifts with their icon, name and points and keeps one of them checked, drawn through the
 * row's selected state. A tap stores the row's position as checked, rebinds every row so the old
 * row loses its mark, and then tells the optional listener. setData swaps in a new list and clears
 * the check.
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

import java.util.List;

import yk.videochat.R;
import yk.videochat.bean.GiftBean;

/**
 * Grid of gifts in which the tapped gift stays checked.
 */
public class CheckStateAdapter extends RecyclerView.Adapter<CheckStateAdapter.StateHolder> {
    private final Context context;
    private List<GiftBean> gifts;
    /**
     * -1 means no gift is checked, since no row position can equal it.
     */
    private int checked = -1;
    private OnItemClickListener listener;

    public CheckStateAdapter(List<GiftBean> gifts, Context context) {
        this.gifts = gifts;
        this.context = context;
    }

    /**
     * The check is reset because the old position would point at a different gift in the new list.
     */
    public void setData(List<GiftBean> gifts) {
        this.gifts = gifts;
        checked = -1;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public StateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StateHolder(LayoutInflater.from(context).inflate(R.layout.item_gift_check, parent, false));
    }

    @Override
    public void onBindViewHolder(final StateHolder holder, int position) {
        GiftBean gift = gifts.get(position);
        holder.name.setText(gift.getName());
        holder.point.setText(String.valueOf(gift.getPoint()));
        Glide.with(context).load(gift.getIcon()).into(holder.icon);
        // The selected state drives the row's look. Every row not at checked is set unselected,
        // which also clears a mark left on a recycled view.
        holder.itemView.setSelected(position == checked);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it stays right even if rows moved after
                // this bind. E.g. tapping row 3 while row 1 is checked sets checked to 3, and the
                // full rebind unselects row 1.
                checked = holder.getAdapterPosition();
                notifyDataSetChanged();
                if (listener != null) {
                    // The listener gets the new checked position after the redraw has been
                    // requested.
                    listener.onItemClick(v, holder, checked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return gifts == null ? 0 : gifts.size();
    }

    public static class StateHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;
        public final TextView point;

        StateHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_gift_icon);
            name = itemView.findViewById(R.id.tv_gift_name);
            point = itemView.findViewById(R.id.tv_gift_point);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, StateHolder stateHolder, int position);
    }
}
