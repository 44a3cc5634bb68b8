/*
 * Keeps one process-wide PresenterMessage, created lazily by getInstance with the first context
 * passed. Contexts passed later are ignored until clearInstance resets it.
 * updateListaRecyclerMessage parses the "message" entry of a Firebase data payload into a Message,
 * but only when the stored context is a MessagereadActivity.
 */
package com.belnevel.presenter;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.belnevel.activity.MessagereadActivity;
import com.belnevel.model.Message;

public class PresenterMessage {

    private static PresenterMessage instance;
    private Context mContext;
    private Message mMessage;

    public PresenterMessage(Context mContext) {
        this.mContext = mContext;
    }

    public static PresenterMessage getInstance(Context mContext){
        if(instance == null){
            instance = new PresenterMessage(mContext);
        }
        return instance;
    }

    public static void clearInstance(){
        instance = null;
    }

    public void updateListaRecyclerMessage(RemoteMessage firebaseRemoteMessage){

        if(mContext != null && mContext instanceof MessagereadActivity){
             // If the payload has no "message" key, Gson receives null and the result is a null
             // Message.
             mMessage = new Gson().fromJson(firebaseRemoteMessage.getData().get("message"), Message.class);
        }

    }

}
