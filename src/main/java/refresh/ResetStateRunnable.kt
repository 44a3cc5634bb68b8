package refresh

import app.call2.VideoCallTalkingFragment

/**
 * The RTC channel token is about to expire: a new one is asked for the call's channel (token/cc);
 * the talking screen's showNotice renews the engine with it. The int is the dispatch tag.
 */
class ResetStateRunnable(private val fragment: VideoCallTalkingFragment, private val tag: Int) : Runnable {
    override fun run() {
        fragment.presenter.loadToken(fragment.callActivity?.presenter?.getCity())
    }
}
