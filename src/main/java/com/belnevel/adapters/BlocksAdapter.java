/*
 * Shows blocked users as rows built in code: a 56 dp square photo loaded with Glide next to the
 * name. The caller's list is kept by reference and changed through addListItem and removeListItem,
 * which notify only the affected position. A tap passes the row's current adapter position to the
 * listener set with setRecyclerViewOnClickListenerHack.
 */
package com.belnevel.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevel.interfaces.BlocksInterface;
import com.belnevel.model.Blocks;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The list of blocked users: photo and name; a tap reports the row to the BlocksInterface, which
 * opens that profile.
 */
public class BlocksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Typed as Object, so entries that are not Blocks can sit here; onBindViewHolder leaves their
     * rows unbound.
     */
    private final List<Object> list;
    private BlocksInterface blocksInterface;

    public BlocksAdapter(Context context, List<Object> list) {
        this.context = context;
        this.list = list;
    }

    public void setRecyclerViewOnClickListenerHack(BlocksInterface blocksInterface) {
        this.blocksInterface = blocksInterface;
    }

    public void addListItem(Blocks blocks) {
        // Appends: for a list of 3 the new item goes to position 3.
        addListItem(blocks, list.size());
    }

    public void addListItem(Blocks blocks, int position) {
        list.add(position, blocks);
        notifyItemInserted(position);
    }

    public void removeListItem(int position) {
        list.remove(position);
        notifyItemRemoved(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Converts 56 dp to pixels: at density 2.0 the photo is 112 px square.
        int size = (int) (56 * parent.getResources().getDisplayMetrics().density);
        row.addView(new ImageView(parent.getContext()), new LinearLayout.LayoutParams(size, size));
        row.addView(new TextView(parent.getContext()));
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(row) { };
        row.setOnClickListener(v -> {
            // The position is read at tap time, so it stays right after inserts and removals;
            // NO_POSITION while a row is being removed drops the tap.
            if (blocksInterface != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                blocksInterface.onClickListener(v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(list.get(position) instanceof Blocks)) {
            return;
        }
        Blocks blocks = (Blocks) list.get(position);
        LinearLayout row = (LinearLayout) holder.itemView;
        ((TextView) row.getChildAt(1)).setText(blocks.getUserName());
        if (blocks.getUserThumb() != null) {
            Glide.with(context).load(blocks.getUserThumb()).into((ImageView) row.getChildAt(0));
        } else {
            // Clearing cancels a Glide load still pending from the row's previous use, so that
            // user's photo cannot land on this one.
            Glide.with(context).clear(row.getChildAt(0));
            ((ImageView) row.getChildAt(0)).setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
