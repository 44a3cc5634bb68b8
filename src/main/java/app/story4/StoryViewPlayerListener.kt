package app.story4

import android.view.View
import com.belnevel.storie.view.StoryViewActivity
import e6.a1_2
import e6.b1_2
import e6.c2_2
import e6.m1_2
import e6.o1_2
import e6.o_2
import e6.p1_2
import chat.message.r_2

/**
 * Every callback except H1 has an empty body, so only the playback state reported to H1 changes
 * the screen.
 */
class StoryViewPlayerListener(val activity: StoryViewActivity) : p1_2.c_2 {
    override fun h4(events: p1_2.a_2) {

    }

    override fun V() {

    }

    override fun N1(tracks: c2_2) {

    }

    override fun U(cues: q7.c_2) {

    }

    override fun p0(cues: List<*>) {

    }

    override fun F(cues: w6.a_2) {

    }

    override fun I3(metadata: o_2) {

    }

    override fun C3(playWhenReady: Boolean, reason: Int) {

    }

    override fun g0() {

    }

    /**
     * Other states are ignored, and nothing in this listener makes the thumbnail or progress
     * indicator visible again.
     */
    override fun H1(state: Int) {
        // 3 = player ready: hide the placeholder image and the loading indicator
        if (state == 3) {
            activity.binding.thumbnail.setVisibility(View.GONE)
            activity.binding.progressIndicator.setVisibility(View.GONE)
        }

    }

    override fun r0() {

    }

    override fun W3(index: Int, reason: Int) {

    }

    override fun E0(error: m1_2) {

    }

    override fun K3(error: m1_2) {

    }

    override fun H2(repeatMode: Int) {

    }

    override fun m0(shuffle: Boolean) {

    }

    override fun k0() {

    }

    override fun w4(info: p1_2.b_2) {

    }

    override fun F0(repeatMode: Int) {

    }

    override fun v4(playbackParameters: o1_2) {

    }

    override fun t4(mediaItem: a1_2?, reason: Int) {

    }

    override fun l1(
        oldPosition: p1_2.d_2,
        newPosition: p1_2.d_2,
        reason: Int
    ) {

    }

    override fun Y2(count: Int) {

    }

    override fun F2(playWhenReady: Boolean, reason: Int) {

    }

    override fun E2(index: Int, enabled: Boolean) {

    }

    override fun d3(params: b1_2) {

    }

    override fun x4(loading: Boolean) {

    }

    override fun c2(isLoading: Boolean) {

    }

    override fun j1(isPlaying: Boolean) {

    }

    override fun x1(volume: Float) {

    }

    override fun u(size: r_2) {

    }
}
