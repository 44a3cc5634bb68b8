package com.belnevel.model;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belnevel.R;
import com.belnevel.fragments.MatchFragment;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.annotations.Click;
import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.NonReusable;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.View;
import com.mindorks.placeholderview.annotations.swipe.SwipeCancelState;
import com.mindorks.placeholderview.annotations.swipe.SwipeIn;
import com.mindorks.placeholderview.annotations.swipe.SwipeInState;
import com.mindorks.placeholderview.annotations.swipe.SwipeOut;
import com.mindorks.placeholderview.annotations.swipe.SwipeOutState;

// Classe model referente cartas (match)

// InfoCards => Exibe as informações do cartão
@NonReusable
@Layout(R.layout.tinder_card_view)
public class TinderCard {

    // Cria uma variável da localização do usuário em tinder_card_view
    @View(R.id.locationNameTxt)
    private TextView locationNameTxt;

    // Cria uma variável do nome do usuário em tinder_card_view
    @View(R.id.nameAgeTxt)
    private TextView nameAgeTxt;

    // Cria uma variável para Imagem em tinder_card_view
    @View(R.id.profileImageView)
    private ImageView profileImageView;


    // Cria uma variável para status online do usuário em tinder_card_view
    @View(R.id.match_online)
    private ImageView mUserOnline;

    // Cria uma variável botão aceitar em tinder_card_view
    @View(R.id.acceptBtn)
    private ImageButton mAcceptBtn;

    // Cria uma variável botão recusar em tinder_card_view
    @View(R.id.rejectBtn)
    private ImageButton mRejectBtn;

    @View(R.id.returnMatch)
    private ImageView mReturnMatch;

    // Carregando informação
    private Users mProfile;

    // Carregando Contexto
    private Context mContext;

    /**
     * The container that receives button swipes and the put-back toggling.
     */
    private SwipePlaceHolderView mSwipeView;

    // Fragmento de match
    private MatchFragment mMainActivity;

    /**
     * All four arguments are kept and dereferenced in onResolved, with no null checks.
     */
    public TinderCard(Context context, Users profile, SwipePlaceHolderView swipeView, MatchFragment main) {

        mContext = context;
        mProfile = profile;
        mSwipeView = swipeView;
        mMainActivity = main;

    }

    /**
     * Runs when the library binds this card. While getOpenActivityPlans() is non-null, put-back is
     * enabled and both buttons do nothing.
     */
    @Resolve
    private void onResolved(){   // Ao Carregar

        // Se houver plano de atividade aberto, habilita o retorno do card
        if (mProfile.getOpenActivityPlans() != null) {
            mSwipeView.activatePutBack();
        }

        // Carrega a variável mRejectBtn coletando a função recusa
        mRejectBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // Button swipes happen only when no activity plan is open. false swipes out
                // (reject), true swipes in (accept).
                if (mProfile.getOpenActivityPlans() == null){
                    mSwipeView.doSwipe(false);
                }
            }
        });

        // Carrega a variável mAcceptBtn coletando a função aceite
        mAcceptBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                if (mProfile.getOpenActivityPlans() == null) {
                    mSwipeView.doSwipe(true);
                }
            }
        });

        // Sem ação ao clicar em retornar match
        mReturnMatch.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
            }
        });

        // Carrega a imagem "profile_image" para o Glide
        if (mProfile.getUserThumb() != null){
            Glide.with(mContext)
                .load(mProfile.getUserThumb())
                .into(profileImageView);
        }

        // Coloca a primeira letra do nome maísculo
        String make = mProfile.getUserName().substring(0, 1).toUpperCase() + mProfile.getUserName().substring(1);
        String setUserName = make + ", " + mProfile.getUserAge();
        nameAgeTxt.setText(setUserName);

        // Exibir o estando e cidade do usuário
        if (mProfile.getUserCity() != null){
            if (mProfile.getUserState() != null){
                locationNameTxt.setText(mProfile.getUserCity() + " - " + mProfile.getUserState());
            } else {
                locationNameTxt.setText(mProfile.getUserCity());
            }
        } else {
            locationNameTxt.setText("");
        }

        // Verifica se o usuário está online ou offline
        if (mProfile.getUserOnline() != 0){
            mUserOnline.setImageResource(R.drawable.pf_circle);
        } else {
            mUserOnline.setImageResource(R.drawable.pf_circle_outline);
        }

    }

    @SwipeOut
    private void onSwipedOut() {
    }

    /**
     * A drag released without a swipe resets both buttons to the neutral background.
     */
    @SwipeCancelState
    private void onSwipeCancelState() {
        mAcceptBtn.setBackgroundResource(R.drawable.round_shape_match);
        mRejectBtn.setBackgroundResource(R.drawable.round_shape_match);
    }

    @SwipeIn
    private void onSwipeIn() {
    }

    /**
     * Dragging toward the accept side highlights only the accept button.
     */
    @SwipeInState
    private void onSwipeInState() {
        mAcceptBtn.setBackgroundResource(R.drawable.round_shape_match_heart);
        mRejectBtn.setBackgroundResource(R.drawable.round_shape_match);
    }

    /**
     * Dragging toward the reject side highlights reject and turns put-back off, even for a card
     * that enabled it in onResolved.
     */
    @SwipeOutState
    private void onSwipeOutState() {
        mRejectBtn.setBackgroundResource(R.drawable.round_shape_match_close);
        mAcceptBtn.setBackgroundResource(R.drawable.round_shape_match);
        mSwipeView.deactivatePutBack();
    }

    @Click(R.id.profileImageView)
    private void onClick(){
    }


}
