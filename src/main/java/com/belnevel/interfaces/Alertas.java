/*
 * Callbacks for match events, passing a user id, a list position and a Users object.
 */
package com.belnevel.interfaces;

import com.belnevel.model.Users;

public interface Alertas {
    void userMatch(long idUsuario, int positionItem, Users users);
    void userMatchList(int Position);
    void getDataMatch(Users users);
}
