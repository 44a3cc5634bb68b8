package app.videochat

import android.view.View
import e6.a1_2
import e6.b1_2
import e6.c2_2
import e6.m1_2
import e6.o1_2
import e6.p1_2

/**
 * Player listener for TeldaTorFoundFragment. Only the playback state callback does any work.
 */
class TeldaTorPlayerListener(private val fragment: TeldaTorFoundFragment) :
    p1_2.c_2 {

    /**
     * binding is null once the view is destroyed, so the safe calls skip the update instead of
     * failing.
     */
    override fun H1(state: Int) {
        // state 3: the player is ready, so the thumbnail is hidden
        if (state == 3) {
            fragment.binding?.teldaTorFoundImgThumb?.visibility = View.GONE
        }
    }

    /**
     * The remaining callbacks are required by the interface and intentionally do nothing.
     */
    override fun C3(flag: Boolean, value: Int) {
    }

    override fun E0(item: m1_2?) {
    }

    override fun E2(value: Int, flag: Boolean) {
    }

    override fun F(item: w6.a_2?) {
    }

    override fun F0(value: Int) {
    }

    override fun F2(flag: Boolean, value: Int) {
    }

    override fun H2(value: Int) {
    }

    override fun I3(item: e6.o_2?) {
    }

    override fun K3(item: m1_2?) {
    }

    override fun N1(item: c2_2?) {
    }

    override fun U(item: q7.c_2?) {
    }

    override fun V() {
    }

    override fun W3(value: Int, other: Int) {
    }

    override fun Y2(value: Int) {
    }

    override fun c2(flag: Boolean) {
    }

    override fun d3(item: b1_2?) {
    }

    override fun g0() {
    }

    override fun h4(item: p1_2.a_2?) {
    }

    override fun j1(flag: Boolean) {
    }

    override fun k0() {
    }

    override fun l1(oldItem: p1_2.d_2?, newItem: p1_2.d_2?, value: Int) {
    }

    override fun m0(flag: Boolean) {
    }

    override fun p0(list: List<*>?) {
    }

    override fun r0() {
    }

    override fun t4(item: a1_2?, value: Int) {
    }

    override fun u(item: e8.r_2?) {
    }

    override fun v4(item: o1_2?) {
    }

    override fun w4(item: p1_2.b_2?) {
    }

    override fun x1(value: Float) {
    }

    override fun x4(flag: Boolean) {
    }
}
