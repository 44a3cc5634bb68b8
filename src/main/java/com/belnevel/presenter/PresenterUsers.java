package com.belnevel.presenter;

import android.content.Context;

/**
 * Declares a presenter that only stores the Context passed to its constructor.
 */
public class PresenterUsers {


    private Context mContext;

    public PresenterUsers(Context context) {
        this.mContext = context;
    }


}
