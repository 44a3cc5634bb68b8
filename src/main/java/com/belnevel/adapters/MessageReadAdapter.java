/*
 * Shows a chat thread of Message objects in a RecyclerView. Messages whose sender id equals the
 * user id stored in preferences use the right-hand layout, and all others use the left-hand one.
 * getItemViewType reads the stored id and returns SELF or the position; onCreateViewHolder
 * inflates the layout for that type. onBindViewHolder shows the bubble only when the text is
 * non-null, loads the one shared thumbnail and cuts created_at down to hours and minutes. Image
 * taps go to the MessageReadInterface given through setMessageReadInterface, and the add and
 * remove methods change the caller's list in place.
 */
package com.belnevel.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belnevel.R;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.interfaces.MessageReadInterface;
import com.belnevel.model.Message;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageReadAdapter extends RecyclerView.Adapter<MessageReadAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflate;
    /**
     * Typed as Object, but onBindViewHolder and getItemViewType both cast every element to
     * Message, so any other element throws ClassCastException when it is bound or measured.
     */
    private List<Object> mListObject;
    private MessageReadInterface mMessageReadInterface;
    /**
     * One value for all rows: Glide loads it into every holder whose layout has an image view, and
     * a null value skips the load.
     */
    private String paraThumb;
    /**
     * Overwritten on each getItemViewType call with the id read from preferences.
     */
    private long userId;
    /**
     * Set by each onCreateViewHolder call and handed straight to the new holder; no other method
     * reads it.
     */
    private View view;
    /**
     * View type for messages sent by the stored user. Any other view type falls to the left-hand
     * layout in onCreateViewHolder. It is negative, so it never equals the position that other
     * messages report as their view type.
     */
    private int SELF = -100;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public ImageView image;
        public RelativeLayout messageBloco;
        public TextView message;
        public TextView mData;

        public MyViewHolder(View view) {
            super(view);

            // findViewById returns null when the inflated layout has no such id, which is why
            // image is null-checked here, in onClick and in onBindViewHolder.
            image = (ImageView) view.findViewById(R.id.tv_image);
            messageBloco = view.findViewById(R.id.item_rl_message);
            message = view.findViewById(R.id.tv_mensagem);
            mData = view.findViewById(R.id.tv_data);

            //Remove no Carregamento Antes de Formatar dados para não aprecer algo errado
            messageBloco.setVisibility(View.GONE);

            if(image != null){
                image.setOnClickListener(this);
            }

        }

        @Override
        public void onClick(View v){
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is being
            // removed, and that value is passed on unchanged.
            if(mMessageReadInterface != null && image != null){
                mMessageReadInterface.onClickImage(image, getAdapterPosition());
            }
        }
    }

    public MessageReadAdapter(Context mContext, List<Object> mListMessage, String paraThumb){
        this.mContext = mContext;
        this.mListObject = mListMessage;
        this.paraThumb = paraThumb;

        mLayoutInflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // viewType comes from getItemViewType. For example, a message from another sender at
        // position 3 arrives as 3, fails this test and gets the left layout.
        if(viewType == SELF){
            view = mLayoutInflate.inflate(R.layout.item_mensagem_direita, parent, false);
        }else{
            view = mLayoutInflate.inflate(R.layout.item_mensagem_esquerda, parent, false);
        }
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position){
        final Message m = (Message) mListObject.get(position);

        SimpleDateFormat simpleDateFormat;
        Date newData = null;
        String newDate;

        // With null text nothing is set: a new holder stays GONE from its constructor, and a
        // recycled holder keeps the visibility and text from its previous bind.
        if(m.getMessageText() != null){
            holder.messageBloco.setVisibility(View.VISIBLE);

            // Both branches run the same steps, so the output is the same on every API level.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){


                //Seta Image
                if(holder.image != null && paraThumb != null){
                    Glide.with(mContext).load(paraThumb).into(holder.image);
                }

                //Seta Mensagem
                holder.message.setText(m.getMessageText());

                //Trata a Data
                if(m.getCreated_at() != null){

                    // Parsed with the device's default locale and time zone. A value whose time
                    // part is 14:05:09 is shown as 14:05, and a ParseException leaves newData
                    // null, so the date text is cleared.
                    simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try{
                        newData = simpleDateFormat.parse(m.getCreated_at());
                    }catch (ParseException e){
                        e.printStackTrace();
                    }

                    //Seta Data
                    if(newData != null){
                        newDate = new SimpleDateFormat("HH:mm").format(newData);
                        holder.mData.setText(newDate);
                    }else{
                        holder.mData.setText("");
                    }

                }else{
                    holder.mData.setText("");
                }
            }else{

                //Seta Image
                if(holder.image != null && paraThumb != null){
                    Glide.with(mContext).load(paraThumb).into(holder.image);
                }

                //Seta Mensagem
                holder.message.setText(m.getMessageText());

                //Trata a Data
                if(m.getCreated_at() != null){

                    simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try{
                        newData = simpleDateFormat.parse(m.getCreated_at());
                    }catch (ParseException e){
                        e.printStackTrace();
                    }

                    //Seta Data
                    if(newData != null){
                        newDate = new SimpleDateFormat("HH:mm").format(newData);
                        holder.mData.setText(newDate);
                    }else{
                        holder.mData.setText("");
                    }

                }else{
                    holder.mData.setText("");
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position){
        final Message me = (Message) mListObject.get(position);

        // The preference is read for every row, so a change to the stored id shows up at the next
        // layout pass.
        userId = SharedPreferencesCustom.getPreferenceUserId(mContext);

        if(me.getMessageDe() == userId){
            return SELF;
        }

        // Using the position gives each other-sender row its own view type. Their holders are
        // therefore pooled per position and never shared between those rows.
        return position;
    }

    @Override
    public int getItemCount(){
        return mListObject.size();
    }

    /**
     * Appends without notifying, so the caller must notify the adapter before the list is drawn
     * again.
     */
    public void addListItem(Object m){
        mListObject.add(m);
    }

    /**
     * The item always goes to the end. The position only feeds notifyItemInserted, so the notice
     * matches the change only when it equals the old size.
     */
    public void addListItem(Object m, int position){
        mListObject.add(m);
        notifyItemInserted(position);
    }

    /**
     * Inserts at the given index, which shifts later items up, then redraws the whole list.
     */
    public void addListItemOne(Object m, int position){
        mListObject.add(position, m);
        notifyDataSetChanged();
    }

    /**
     * List.remove(int) shifts every later item down by one; the notice lets RecyclerView animate
     * just that row.
     */
    public void removeListItem(int position){
        mListObject.remove(position);
        notifyItemRemoved(position);
    }

    public void setMessageReadInterface(MessageReadInterface mri){
        this.mMessageReadInterface = mri;
    }

}
