/*
 * Feeds a RecyclerView from one mixed list of matches, native ads and empty placeholders.
 * getItemViewType picks a row type by the item's class, onCreateViewHolder inflates the matching
 * layout and holder, and onBindViewHolder casts both back to fill the row. Match rows forward
 * clicks, with their adapter position, to the listener set through
 * setRecyclerViewOnClickListenerHack. The list is the caller's own, and the add, update and remove
 * methods change it in place.
 */
package com.belnevel.adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.belnevel.R;
import com.belnevel.interfaces.RecyclerViewOnClickListenerHack;
import com.belnevel.model.EmptyNativeAds;
import com.belnevel.model.Match;
import com.belnevel.model.Utils;

import java.util.ArrayList;
import java.util.List;

public class MatchUserAdapter extends RecyclerView.Adapter {

    /**
     * Row types returned by getItemViewType and switched on in onCreateViewHolder; a new type
     * needs a case in both.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int FACEBOOK_NATIVE_CONTENT_AD_VIEW_TYPE = 1;
    private static final int EMPTY_NATIVE_CONTENT_AD_VIEW_TYPE = 2;

    /**
     * Holds Match, EmptyNativeAds or Ad objects; the class of each element decides how its row is
     * built.
     */
    private List<Object> mList;
    private Context mContext;
    private LayoutInflater mLayoutInflate;

    private  RecyclerViewOnClickListenerHack mRecyclerViewOnClickListenerHack;

    public MatchUserAdapter(Context c, List<Object> listMessage){
        this.mContext = c;
        // Used for match rows; the ad rows inflate from the parent's context instead.
        mLayoutInflate = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mList = listMessage;
    }

    //Retornando MYVIEWHOLDER
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mMyViewHolder = null;

        switch (viewType){
            case MENU_ITEM_VIEW_TYPE :
                View mViewMessages = mLayoutInflate.inflate(R.layout.item_match_user, parent, false );
                mMyViewHolder = new MyViewHolder( mViewMessages );
                break;
            case FACEBOOK_NATIVE_CONTENT_AD_VIEW_TYPE :
                View contentAdView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_facebook_nativo_ad, parent, false);
                contentAdView.setSelected(true);
                mMyViewHolder = new AdHolderNativeList( contentAdView );
                break;
            case EMPTY_NATIVE_CONTENT_AD_VIEW_TYPE :
                View contentAdEmptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_nativo_ad_empty, parent, false);
                contentAdEmptyView.setSelected(true);
                mMyViewHolder = new EmptyMyViewHolder( contentAdEmptyView );
                break;
        }

        return mMyViewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Derived from the item, so the holder cast below matches what onCreateViewHolder built
        // for this type.
        int  mViewType = getItemViewType(position);

        if( mViewType == FACEBOOK_NATIVE_CONTENT_AD_VIEW_TYPE ){

            // Any failure while binding the ad is only logged, leaving the row as inflated instead
            // of stopping the list.
            try {
                AdHolderNativeList AdHolder = (AdHolderNativeList) holder;
                // Ad rows are bound as NativeAd; an item of another Ad class would throw here and
                // be handled by the catch below.
                NativeAd nativeAd = (NativeAd) mList.get( position );

                AdHolder.nativeAdTitle.setText( nativeAd.getAdTitle() );
                AdHolder.nativeAdCallToAction.setText( nativeAd.getAdCallToAction() );

            /*
            Imagem ICONE
             */
                NativeAd.Image adIcon = nativeAd.getAdIcon();
                // The ad SDK downloads the icon and sets it on the view.
                NativeAd.downloadAndDisplayImage( adIcon, AdHolder.nativeAdIcon );

                //CHOICES
                AdChoicesView adChoicesView = new AdChoicesView( mContext, nativeAd, true );

                if( adChoicesView != null ){
                    // Clearing first keeps a recycled holder from showing two AdChoices views.
                    AdHolder.adChoicesContainer.removeAllViews();
                    AdHolder.adChoicesContainer.setVisibility( View.VISIBLE );
                    AdHolder.adChoicesContainer.addView( adChoicesView );
                } else {
                    AdHolder.adChoicesContainer.setVisibility( View.GONE );
                }

            /*
             Captura acesso via clik: titulo || icone || call
             */
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add( AdHolder.nativeAdTitle );
                clickableViews.add( AdHolder.nativeAdCallToAction );
                clickableViews.add( AdHolder.nativeAdIcon );

                // Only the title, call-to-action and icon are registered as clickable; mViewAds is
                // the whole ad row.
                nativeAd.registerViewForInteraction( AdHolder.mViewAds, clickableViews );

            } catch ( Exception e){
                Log.d("TAGTAGTAG","MATCH USER ADS: "+ e.getMessage() );
            }

        } else if( mViewType == EMPTY_NATIVE_CONTENT_AD_VIEW_TYPE ){
            //view vazia
        } else if( mViewType == MENU_ITEM_VIEW_TYPE ){
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            Match mMessage = (Match) mList.get( position );

            //INSERE IMAGEM DO USUARIO
            Glide.with(mContext).load(mMessage.getUserThumb()).into(myViewHolder.imageInbox);

            // An empty name is skipped, since substring(0, 1) needs at least one character.
            if( mMessage.getUserName() != null && !mMessage.getUserName().isEmpty() ) {
                //Maiuscula primeiro nome
                String firstLetter = mMessage.getUserName().substring(0, 1).toUpperCase();
                // E.g. "joao" becomes "Joao"; a null or empty name leaves the previous text of a
                // recycled holder in place.
                String restLetters = mMessage.getUserName().substring(1);
                String nameUsuario = firstLetter + restLetters;

                myViewHolder.nameInbox.setText(nameUsuario);
            }

            // Every match row shows the same fixed text.
            myViewHolder.mMessageText.setText("I's Match");

            // A null date leaves the date field untouched; otherwise Utils.getDateHours gets the
            // date and the uppercased yesterday string.
            if( mMessage.getMatchDate() != null ) {
                myViewHolder.mMessageDate.setText(Utils.getDateHours(mMessage.getMatchDate(), mContext.getString(R.string.yesterday).toUpperCase()));
            }

        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    //Classe empty não possue view
    public class EmptyMyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Only keeps the inflated view; onBindViewHolder does nothing for this type.
         */
        public EmptyMyViewHolder (View viewEmpty) {
            super( viewEmpty );
        }

    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageInbox;
        public TextView nameInbox;
        public TextView mMessageNotification; //Mensagem não lida
        public TextView mMessageText;
        public TextView mMessageDate;

        public MyViewHolder (View itemView){
            super( itemView );
            imageInbox = (ImageView) itemView.findViewById(R.id.match_user_image);
            nameInbox = (TextView) itemView.findViewById(R.id.match_user_name);
            mMessageNotification = (TextView) itemView.findViewById(R.id.match_user_notification);
            mMessageText = (TextView) itemView.findViewById(R.id.match_user_text);
            mMessageDate = (TextView) itemView.findViewById(R.id.match_user_date);

            // The whole row is clickable, and each click reports the row's current position.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if( mRecyclerViewOnClickListenerHack != null ){
                // getAdapterPosition reflects inserts and removals made since binding; nothing is
                // called when no listener is set.
                mRecyclerViewOnClickListenerHack.onClickListenerClick( itemView, getAdapterPosition() );
                if( mMessageNotification != null && mMessageNotification.isShown() ){
                }
            }
        }

    }

    //ANÚNCIO NATIVO FACEBOOK
    protected class AdHolderNativeList extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView nativeAdIcon;
        private TextView nativeAdTitle;
        private TextView nativeAdCallToAction;
        private LinearLayout adChoicesContainer;
        /**
         * The whole ad row, passed to registerViewForInteraction along with the clickable parts.
         */
        private View mViewAds;

        public AdHolderNativeList(View itemView) {
            super( itemView );
            nativeAdIcon = (ImageView) itemView.findViewById(R.id.fb_nativo_icon);
            nativeAdTitle = (TextView) itemView.findViewById(R.id.fb_nativo_title);
            nativeAdCallToAction = (TextView) itemView.findViewById(R.id.fb_nativo_calltoaction);

            adChoicesContainer = (LinearLayout) itemView.findViewById(R.id.fb_nativo_choices);

            mViewAds = itemView;

        }

        @Override
        public void onClick(View v) {
            if( mRecyclerViewOnClickListenerHack != null ){
                mRecyclerViewOnClickListenerHack.onClickListenerClick( mViewAds, getAdapterPosition() );
            }
        }

    }

//-------------------------------------------------------------------------------------------------


    public void addListItem(Object obj){
        // No notify call here, so the caller must refresh the adapter itself after adding.
        mList.add(obj);
    }

    public void addListItem(Object obj, int position){
        mList.add(obj);
        notifyItemInserted(position);
    }

    public void updateListItem(Object obj, int position){
        // Replaces the item in place; the row type changes if the new object has a different
        // class.
        mList.set(position, obj);
        notifyItemChanged(position);
    }

    public void removeListItem(int position){
        mList.remove(position);
        // Removes the row with an animation; later positions shift down by one.
        notifyItemRemoved(position);
    }

    @Override
    public int getItemViewType(int position){
        Object recycleItem = mList.get( position );

        if( recycleItem instanceof Match) {
            return MENU_ITEM_VIEW_TYPE;
        } else if ( recycleItem instanceof EmptyNativeAds) {
            return EMPTY_NATIVE_CONTENT_AD_VIEW_TYPE;
        } else if ( recycleItem instanceof Ad ){
            return FACEBOOK_NATIVE_CONTENT_AD_VIEW_TYPE;
        }

        // Anything that is not a Match, EmptyNativeAds or Ad yields -1, a type none of the switch
        // cases handle.
        return -1;
    }

    public void setRecyclerViewOnClickListenerHack(RecyclerViewOnClickListenerHack r){
        // May be null; both holders' onClick methods check for null before calling it.
        this.mRecyclerViewOnClickListenerHack = r;
    }


}
