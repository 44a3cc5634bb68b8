/*
 * Binds a list of users to card views, showing photo, capitalised name with age, online state and
 * location. The list is the caller's own: remove and both add methods change it in place and then
 * call notifyDataSetChanged so the views redraw. The accept and reject buttons forward to the
 * MatchInterface set through setmMatchInterface.
 */
package com.belnevel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belnevel.R;
import com.belnevel.interfaces.MatchInterface;
import com.belnevel.model.Users;

import java.util.List;

/**
 * ADAPTADOR DA VIEW CARDVIEW DAS ANIMAÇÕES.
 */
public class MatchAdapterCopia extends BaseAdapter {

    /**
     * Must be set with setmMatchInterface before a card button is clicked, since the click
     * handlers call it without a null check.
     */
    private MatchInterface mMatchInterface;

    private final List<Users> mList;
    private Context mContext;

    public MatchAdapterCopia(Context c, List<Users> mList){
        this.mContext = c;
        // The reference is stored, not copied, so outside changes to the list show up on the next
        // redraw.
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Users getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids shift when items are removed or inserted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View mView = convertView;

        // Reuses a recycled view when given; its listeners and contents are all set again below.
        if( mView == null )
            mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match, parent, false);

        Users mUser = getItem(position);

        TextView mName = (TextView) mView.findViewById(R.id.item_match_name);
        ImageView mImage = (ImageView) mView.findViewById(R.id.item_match_image);
        TextView mLocal = (TextView) mView.findViewById(R.id.item_match_local);

        ImageView mOnline = (ImageView) mView.findViewById(R.id.item_match_online);

        ImageButton mButtonAccept = (ImageButton) mView.findViewById(R.id.item_match_button_accept);
        ImageButton mButtonReject = (ImageButton) mView.findViewById(R.id.item_match_button_reject);

        //AÇÃO BUTTON: ACCEPT - REJECT
        mButtonAccept.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                mMatchInterface.likeRight();
            }
        } );
        mButtonReject.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                mMatchInterface.likeLeft();
            }
        });

        //USUARIO IMAGEM .
        if( mUser.getUserThumb() != null ){
            Glide.with( mContext ).load(mUser.getUserThumb()).into( mImage );
        } else {
            Glide.with( mContext ).load(mUser.getUserThumb()).into( mImage );
            // Blanks the image so a recycled card does not keep the previous user's photo.
            mImage.setImageDrawable( null );
        }

        //USUARIO NOME.
        if( mUser.getUserName() == null || mUser.getUserName().isEmpty() ){
            mName.setText( mContext.getString( R.string.guest ) );
        } else {
            // Capitalises the first letter, e.g. "ana" aged 25 becomes "Ana, 25"; the empty check
            // above keeps substring(0,1) valid.
            String STRING_PRIMEIRO = mUser.getUserName().substring(0,1).toUpperCase();
            String STRING_REUNICLE = mUser.getUserName().substring(1);
            String STRING_CAMINHO = STRING_PRIMEIRO + "" + STRING_REUNICLE;
            mName.setText( STRING_CAMINHO +", "+ mUser.getUserAge() );
        }

        //ONLINE
        if( mUser.getUserOnline() != 0 ){
            mOnline.setImageResource( R.drawable.pf_circle );
        } else {
            mOnline.setImageResource( R.drawable.pf_circle_outline );
        }

        //CIDADE ESTADO PAIS
        String LOCATION_CIDADE = "";
        String LOCATION_ESTADO = "";

        // Hidden only when both city and state are null.
        if( mUser.getUserCity() == null && mUser.getUserState() == null ){
            mLocal.setVisibility( View.GONE );
        } else {
            mLocal.setVisibility( View.VISIBLE );
        }

        if( mUser.getUserCity() != null ){
            LOCATION_CIDADE = mUser.getUserCity();
        }

        if( mUser.getUserState() != null && !mUser.getUserState().isEmpty() ){
            // The separator appears only after a city: "Recife" and "PE" give "Recife - PE", while
            // a null city and "PE" give "PE".
            LOCATION_ESTADO = ( LOCATION_CIDADE.isEmpty() ? "" : " - " ) + mUser.getUserState();
        }

        final String userLocation = LOCATION_CIDADE + LOCATION_ESTADO;
        mLocal.setText( userLocation );


        return mView;
    }

    public void remove(int position){
        mList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * adiciona usuário ao fim da lista
     */
    public void addListDataSetChanged(Users mUser){
        mList.add( mUser );
        notifyDataSetChanged();
    }

    public void addListDataSetChanged(Users mUser, int position){
        // Inserts at position and shifts later users down; position must be between 0 and the list
        // size.
        mList.add( position, mUser );
        notifyDataSetChanged();
    }

    public void setmMatchInterface(MatchInterface mMatchInterface){
        this.mMatchInterface = mMatchInterface;
    }




}
