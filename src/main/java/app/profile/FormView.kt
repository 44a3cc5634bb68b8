/*
 * Declares, as a Presenter typed on UserDetailView, callbacks that show counter and form values
 * and report how a call connection ended.
 */
package app.profile

import uf.Presenter
import com.belnevel.common.model.AgoraIo
import com.belnevel.common.model.Call
import com.belnevel.common.model.CallConfig
import com.belnevel.common.model.Coin
import com.belnevel.common.model.Historic
import com.belnevel.common.model.Story
import com.belnevel.common.model.User

interface FormView : Presenter<UserDetailView> {

    fun showCounter2(thumb: String?, callCoinValue: Int?, coinCount: Int?)

    /**
     * fromAge arrives as an Int? while toAge is a String, so the two bounds come in different
     * types.
     */
    fun showCreate(name: String?, userAge: String?, userSearch: String?, fromAge: Int?, toAge: String?, userGender: Boolean?, userPrefer: Boolean?, userIntent: String?)

    /**
     * All seven model arguments are nullable, so an implementation must cope with any of them
     * being absent.
     */
    fun onCallConnected(user: User?, config: CallConfig?, agoraIo: AgoraIo?, historic: Historic?, coin: Coin?, call: Call?, story: Story?)

    fun onCallError(message: String)
}
