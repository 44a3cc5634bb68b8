package uf

import com.belnevel.common.model.Location

/** A presenter that loads its screen's data and saves the position the screen finds. */
interface ContentView {
    fun showLocation(location: Location?)

    fun hideProgress()

    fun loadHomeData()
}
