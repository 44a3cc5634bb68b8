/*
 * A Runnable that carries one of two unrelated jobs, chosen by the kalIndex each constructor sets.
 * Job 0 hands a string and a throwable to the listener of a camera session. Job 1 runs an upload
 * attempt for a transport request. The untyped fields owner, key and callback are cast per branch,
 * so they only make sense with the constructor that set them.
 */
package app.core;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final public class DelegatingRunnable implements Runnable
{
    public final Object callback ;
    public final Object key ;
    public final int retryCount ;
    public final int kalIndex ;
    public final Object owner ;

    @Override
    public final void run() {
        switch (kalIndex) {
            case 0:
                m0_2.i_2 session = (m0_2.i_2) owner;
                String str = (String) this.key;
                Throwable n = (Throwable) this.callback;
                m0_2.l_2 captureListener = session.e;
                ((m0_2$c) captureListener).val$d.b(new u0_2(str, n));
                return;
            case 1:
                z5.m_2 uploader = (z5.m_2) owner;
                t5.q_2 request = (t5.q_2) this.key;
                int i = this.retryCount;
                Runnable onComplete = (Runnable) this.callback;
                try {
                    // Runs r5.b_2 over uploader.c through f.h before the network is checked.
                    uploader.f.h(new r5.b_2(uploader.c, 1));
                    NetworkInfo networkInfo = ((ConnectivityManager) uploader.a.getSystemService("connectivity")).getActiveNetworkInfo();
                    // With a connected network, the upload runs now with attempt count i.
                    // Otherwise a z5.k_2 with the same request and count is handed to f.h.
                    if (networkInfo != null && networkInfo.isConnected()) {
                        uploader.a(request, i);
                    } else {
                        uploader.f.h(new z5.k_2(uploader, request, i));
                    }
                } catch (b6.a_2 e) {
                    // Retry later with an increased attempt count
                    uploader.d.b(request, i + 1);
                } finally {
                    // finally makes the completion callback run on every path, including the
                    // b6.a_2 case and any other exception.
                    onComplete.run();
                }
                break;
        }

    }
    public DelegatingRunnable(m0_2.i_2 session, int retry, String str, Throwable n) {
        this.kalIndex = 0;
        this.owner = session;
        // Stored, but branch 0 never reads it.
        this.retryCount = retry;
        this.key = str;
        this.callback = n;

    }
    public DelegatingRunnable(z5.m_2 deck, t5.q_2 request, int retryTimes, Runnable callback) {
        this.kalIndex = 1;
        this.owner = deck;
        this.retryCount = retryTimes;
        this.key = request;
        this.callback = callback;
    }

}
