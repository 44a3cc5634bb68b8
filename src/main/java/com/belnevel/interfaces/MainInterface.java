/*
 * Four no-argument callbacks, abriFragmentLogin, abriFragmentCreate, abriLogadoFacebook and
 * abriLogado, handled by the implementer.
 */
package com.belnevel.interfaces;

public interface MainInterface {
    void abriFragmentLogin();
    void abriFragmentCreate();
    void abriLogadoFacebook();
    void abriLogado();
}
