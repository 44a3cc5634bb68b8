package com.belnevel.model;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;
import com.belnevel.helpers.SharedPreferencesCustom;

public class Topicos extends Users {

    private boolean sound;

    public boolean getSound() {
        return sound;
    }


    // Variável da chave de tópicos
    public final static String TOPICOS_KEY       = "topicos_mk";

    // Nome dos tópicos
    public final static String TOPICO_ALL        = "belnevel_topico_all";        // Enviar todas as msgs para todos os usuários
    public final static String TOPICO_NOT_LOGIN  = "belnevel_topico_not_login";  // Enviar mensagens somente após o Logout
    public final static String TOPICO_HOMENS     = "belnevel_topico_homens";     // Enviar mensagens para homens
    public final static String TOPICO_MULHERES   = "belnevel_topico_mulheres";   // Enviar mensagens para mulheres
    public final static String TOPICO_USER       = "belnevel_topico_user";   // Enviar mensagem para o usuário


    public Topicos(){

    }

    // Assinar o grupo "todos"
    public static void setSubscribeToTopicAll(){
        // Topic calls complete asynchronously. The returned Task is not observed, so callers never
        // learn the outcome.
        FirebaseMessaging.getInstance().subscribeToTopic(TOPICO_ALL);
    }

    // Assinar o grupo de não logados
    public static void setSubscribeToTopicNotLogin(){
        FirebaseMessaging.getInstance().subscribeToTopic(TOPICO_NOT_LOGIN);
    }

    // Assinar o grupo homens
    public static void setSubscribeToTopicHomens(){
        FirebaseMessaging.getInstance().subscribeToTopic(TOPICO_HOMENS);
    }

    // Assinar o grupo mulheres
    public static void setSubscribeToTopicMulheres(){
        FirebaseMessaging.getInstance().subscribeToTopic(TOPICO_MULHERES);
    }

    // Desassinar o grupo "todos"
    public static void setUnsubscribeToTopicAll(){
        FirebaseMessaging.getInstance().unsubscribeFromTopic(TOPICO_ALL);
    }

    // Desassinar o grupo de não logados
    public static void setUnsubscribeFromTopicNotLogin(){
        FirebaseMessaging.getInstance().unsubscribeFromTopic(TOPICO_NOT_LOGIN);
    }

    // Desassinar o grupo homens
    public static void setUnsubscribeFromTopicHomens(){
        FirebaseMessaging.getInstance().unsubscribeFromTopic(TOPICO_HOMENS);
    }

    // Desassinar o grupo mulheres
    public static void setUnsubscribeFromTopicMulheres(){
        FirebaseMessaging.getInstance().unsubscribeFromTopic(TOPICO_MULHERES);
    }

    // Desassinar o grupo Usuário
    public static void setUnsubscribeFromTopicUser(Context mContext){
        // Topic name is TOPICO_USER + "_" + the stored user id. For example, id 42 gives
        // "belnevel_topico_user_42", so the id must still be stored when this runs.
        FirebaseMessaging.getInstance().unsubscribeFromTopic(TOPICO_USER +"_"+ SharedPreferencesCustom.getPreferenceUserId(mContext) );
    }

}
