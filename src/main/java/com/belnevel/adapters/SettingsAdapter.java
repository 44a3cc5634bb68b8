/*
 * Shows a list of Settings as item_settings rows that display only each item's title. Row taps go,
 * with the adapter position, to the SettingsInterface set by setSettingsInterface. updateListItem
 * and removeListItem change the caller's list in place and notify just the affected row.
 */
package com.belnevel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnevel.R;
import com.belnevel.interfaces.SettingsInterface;
import com.belnevel.model.Settings;

import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflate;
    private SettingsInterface mRecyclerViewOnClickListenerHack;
    private List<Settings> mList;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        protected TextView mTitle;

        public MyViewHolder(View view) {
            super(view);

            mTitle= (TextView) view.findViewById(R.id.st_item_title);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v){
            // With no interface set, taps do nothing.
            if(mRecyclerViewOnClickListenerHack != null){
                mRecyclerViewOnClickListenerHack.onClickListener(v, getAdapterPosition());
            }
        }

    }

    public SettingsAdapter(Context c, List<Settings> l){
        mContext = c;
        mLayoutInflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mList = l;
    }

    @Override
    public SettingsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = mLayoutInflate.inflate(R.layout.item_settings, parent, false);
        // Every row and its children start in the selected state.
        view.setSelected(true);
        return new SettingsAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SettingsAdapter.MyViewHolder holder, int position){

        // The title is set on every bind, so recycled rows never keep an older title; a null title
        // shows as empty text.
        holder.mTitle.setText(mList.get(position).getTitle());

    }

    @Override
    public int getItemCount(){
        return mList.size();
    }

    public void updateListItem(Settings s, int position){
        // Replaces in place; an index outside 0 to size minus 1 throws IndexOutOfBoundsException.
        mList.set(position, s);
        notifyItemChanged(position);
    }

    public void removeListItem(int position){
        // Later items shift down one index.
        mList.remove(position);
        notifyItemRemoved(position);
    }

    public void setSettingsInterface(SettingsInterface sh){
        this.mRecyclerViewOnClickListenerHack = sh;
    }

}
