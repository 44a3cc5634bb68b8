/*
 * Declares a presenter with an empty constructor and an empty private method.
 */
package com.belnevel.presenter;

public class PresenterMyProfile {

    public PresenterMyProfile() {
    }

    private void montaAdapter(){

    }

}
