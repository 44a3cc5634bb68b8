package com.belnevel.model;

import android.content.Context;
import android.util.Log;

/**
 * Reports an error that the v2 server sent back in a model's error fields.
 */
public class ErrorServices {

    public static void getErrorServices(int errorNo, String errorMsg, String errorFile, int errorLine, String errorType, String model) {
        Log.e("ErrorServices", model + ": " + errorNo + " " + errorType + " " + errorMsg + " (" + errorFile + ":" + errorLine + ")");
    }

    public static void getErrorServices(int errorNo, String errorMsg, String errorFile, int errorLine, String errorType, String model, Context context) {
        getErrorServices(errorNo, errorMsg, errorFile, errorLine, errorType, model);
    }
}
