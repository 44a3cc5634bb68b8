/*
 * A Users subclass whose only behaviour of its own is forwarding its inherited error details to
 * ErrorServices under the fixed label "Users", with or without a Context.
 */
package com.belnevel.model;

import android.content.Context;

public class Settings extends Users{

    public Settings(){}

    public static void executeErrorServices(Settings settings){

        ErrorServices.getErrorServices(
                settings.getErrorNo(),
                settings.getErrorMsg(),
                settings.getErrorFile(),
                settings.getErrorLine(),
                settings.getErrorType(),
                "Users"
        );

    }

    /**
     * Works like the overload above but also passes context to ErrorServices.getErrorServices.
     * settings must not be null, because its getters are called directly.
     */
    public static void executeErrorServices(Settings settings, Context context){

        ErrorServices.getErrorServices(
                settings.getErrorNo(),
                settings.getErrorMsg(),
                settings.getErrorFile(),
                settings.getErrorLine(),
                settings.getErrorType(),
                "Users",
                context
        );

    }
}
