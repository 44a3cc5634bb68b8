package app.ads

import android.graphics.Point
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.callback.ResultCallback
import app.nativead.NativeAdHelper
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.belnevel.R
import app.ads.b_2
import g7.q0_2
import java.util.Arrays
import java.util.Locale
import ads.core.mv
import wd.p0_2
import wd.t0
import app.core.j0_2

/**
 * Shared implementation of several small callbacks; [kind] selects which event
 * [b] forwards to its listener.
 */
class TaggedHandler(val first: Any?, val second: Any?, val kind: Int):
    d8.n_2.a_2,
    a8.h_2.g_2.a_2,
    be.j_2,
    w8.b_2.c_2,
    wa.e_2 {

    /**
     * Finds the smallest format that still fills the viewport, then builds one info entry per
     * track, flagged by whether it fits within that pixel count.
     */
    override fun a(
        i: Int,
        group: q0_2,
        sizes: IntArray
    ): List<*> {
        val parameters = first as a8.h_2.c_2
        val adaptiveSupports = second as IntArray
        val adaptiveSupport = adaptiveSupports[i]
        val maxWidth = parameters.i
        val maxHeight = parameters.j
        val orientationMayChange = parameters.k
        var maxPixels = Int.MAX_VALUE
        // If either bound is unlimited, maxPixels stays Int.MAX_VALUE and every track counts as in
        // the viewport.
        if (maxWidth != Int.MAX_VALUE && maxHeight != Int.MAX_VALUE) {
            for (trackIndex in 0 until group.a) {
                val format = group.d[trackIndex]
                if (format.q > 0 && format.r > 0) {
                    // The viewport is turned when the format's orientation differs from it
                    val viewportWidth: Int
                    val viewportHeight: Int
                    // Landscape is q > r. When the format's orientation differs from the
                    // viewport's and turning is allowed, width and height are swapped.
                    if (orientationMayChange && (format.q > format.r) != (maxWidth > maxHeight)) {
                        viewportHeight = maxWidth
                        viewportWidth = maxHeight
                    } else {
                        viewportWidth = maxWidth
                        viewportHeight = maxHeight
                    }
                    // Fits the format's aspect ratio into the viewport. For 1920x1080 and a
                    // 1280x720 format, both products are 1,382,400, so the fitted size is
                    // 1920x1080.
                    val scaledWidth = format.q * viewportHeight
                    val scaledHeight = format.r * viewportWidth
                    val maxSize = if (scaledWidth >= scaledHeight) {
                        // Ceiling division, so the fitted side is rounded up.
                        Point(viewportWidth, (scaledHeight + format.q - 1) / format.q)
                    } else {
                        Point((scaledWidth + format.r - 1) / format.r, viewportHeight)
                    }
                    val pixels = format.q * format.r
                    // A format within 2% of the fitted size fills the viewport, and the smallest
                    // such pixel count is kept. In the example, 1280x720 fails because 1280 <
                    // 1881.
                    if (format.q >= (maxSize.x * 0.98f).toInt() && format.r >= (maxSize.y * 0.98f).toInt() && pixels < maxPixels) {
                        maxPixels = pixels
                    }
                }
            }
        }
        androidx.activity.l_2.q(4, "initialCapacity")
        var contents = arrayOfNulls<Any>(4)
        var size = 0
        for (trackIndex in 0 until group.a) {
            val format = group.d[trackIndex]
            val pixelCount = if (format.q != -1 && format.r != -1) format.q * format.r else -1
            // With a limit in place, tracks of unknown size (-1) are never in the viewport.
            val inViewport = maxPixels == Int.MAX_VALUE || pixelCount != -1 && pixelCount <= maxPixels
            val info = a8.h_2.h_3(i, group, trackIndex, parameters, sizes[trackIndex], adaptiveSupport, inViewport)
            // Grows the array whenever the next entry would not fit.
            if (contents.size < size + 1) {
                contents = Arrays.copyOf(contents, com.google.common.collect.q_2.b_2.a(contents.size, size + 1))
            }
            contents[size] = info
            size++
        }
        return com.google.common.collect.s_2.p(contents, size)
    }

    /**
     * Kind 0 forwards the event time and load data to w. Every other kind calls n with no
     * arguments.
     */
    override fun b(listener: Any?) {
       when(kind) {
           0 -> {
               val eventTime = first as b_2.a_2
               val loadData = second as g7.t_2
               (listener as b_2).w(eventTime, loadData)
           }
           else -> {
               (listener as b_2).n()
           }
       }
    }

    override fun get(): Any? {
        val localStore = first as wd.i_2
        val collector = second as wd.o_2
        val activeTargets: SparseArray<t0> = localStore.i
        var upperBound = -1L
        // A threshold of -1 turns collection off.
        if (collector.b.a == -1L) {
            androidx.activity.l_2.A(1, "LruGarbageCollector", "Garbage collection skipped; disabled")
            return wd.o_2.c_2()
        }
        val persistence = (collector.a as wd.d0_2).a
        val cursor = persistence.a0("PRAGMA page_count").f()
        // The cursor is closed on both paths. The !! that follows throws if page_count returns no
        // row.
        val pageCount: Long? = try {
            if (cursor.moveToFirst()) cursor.getLong(0) else null
        } catch (e: Throwable) {
            cursor.close()
            throw e
        }
        cursor.close()
        val pages: Long = pageCount!!
        // Database size is page_size times page_count. For example, 1000 pages of 4096 bytes is
        // 4,096,000 bytes.
        val cacheSize = (persistence.a0("PRAGMA page_size").c(a6.p_2.k) as Long) * pages
        if (cacheSize < collector.b.a) {
            androidx.activity.l_2.A(1, "LruGarbageCollector",
                "Garbage collection skipped; Cache size $cacheSize is lower than threshold ${collector.b.a}")
            return wd.o_2.c_2()
        }
        val startTime = System.currentTimeMillis()
        val countPersistence = (collector.a as wd.d0_2).a
        val targetCount = countPersistence.d.f
        // Takes 10% of orphaned documents plus targets. For example, 3000 + 50 gives 305.
        var sequenceNumbersToCollect = (10 / 100.0f *
                ((countPersistence.a0("SELECT COUNT(*) FROM (SELECT sequence_number FROM target_documents GROUP BY path HAVING COUNT(*) = 1 AND target_id = 0)")
                    .c(j0_2.j) as Long) + targetCount)).toInt()
        if (sequenceNumbersToCollect > 1000) {
            androidx.activity.l_2.A(1, "LruGarbageCollector",
                "Capping sequence numbers to collect down to the maximum of 1000 from $sequenceNumbersToCollect")
            sequenceNumbersToCollect = 1000
        }
        val countedTime = System.currentTimeMillis()
        // With zero to collect, upperBound stays -1.
        if (sequenceNumbersToCollect != 0) {
            val buffer = wd.o_2.d_2(sequenceNumbersToCollect)
            val sequenceTargets = (collector.a as wd.d0_2).a.d
            val targetsCursor = sequenceTargets.a.a0("SELECT target_proto FROM targets").f()
            try {
                while (targetsCursor.moveToNext()) {
                    buffer.a(sequenceTargets.g(targetsCursor.getBlob(0)).c)
                }
            } catch (e: Throwable) {
                // A failure while closing is added as suppressed, so the original error is the one
                // thrown.
                try {
                    targetsCursor.close()
                } catch (closeError: Throwable) {
                    e.addSuppressed(closeError)
                }
                throw e
            }
            targetsCursor.close()
            val accumulator = wd.n_2(buffer, 0)
            (collector.a as wd.d0_2).a
                .a0("select sequence_number from target_documents group by path having COUNT(*) = 1 AND target_id = 0")
                .d(wd.m_2(accumulator, 1))
            // The bound is read only after both targets and orphaned sequence numbers have been
            // fed into the buffer.
            upperBound = buffer.a.peek()
        }
        val determinedTime = System.currentTimeMillis()
        val targetCache = (collector.a as wd.d0_2).a.d
        val removedTargets = IntArray(1)
        // Targets whose last listen is at or below the bound are candidates for removal.
        val expiredTargets = targetCache.a.a0("SELECT target_id FROM targets WHERE last_listen_sequence_number <= ?")
        expiredTargets.a(upperBound)
        expiredTargets.d(p0_2(targetCache, activeTargets, removedTargets))
        targetCache.h()
        val targetsRemoved = removedTargets[0]
        val removedTargetsTime = System.currentTimeMillis()
        val delegate = collector.a as wd.d0_2
        val removedDocuments = IntArray(1)
        // Orphaned documents go in batches of 100 until a batch comes back short
        do {
            val orphans = delegate.a.a0("select path from target_documents group by path having COUNT(*) = 1 AND target_id = 0 AND sequence_number <= ? LIMIT ?")
            // The bound and the batch limit of 100 are bound to the query.
            orphans.a(upperBound, 100)
        } while (orphans.d(wd.c0_2(delegate, removedDocuments, 0)) == 100)
        val documentsRemoved = removedDocuments[0]
        val endTime = System.currentTimeMillis()
        // Locale.ROOT keeps the number formatting in the log the same on every device.
        val locale = Locale.ROOT
        androidx.activity.l_2.A(1, "LruGarbageCollector",
            "LRU Garbage Collection:\n" + "\tCounted targets in " + (countedTime - startTime) + "ms\n" +
                    String.format(locale, "\tDetermined least recently used %d sequence numbers in %dms\n",
                        sequenceNumbersToCollect, determinedTime - countedTime) +
                    String.format(locale, "\tRemoved %d targets in %dms\n",
                        targetsRemoved, removedTargetsTime - determinedTime) +
                    String.format(locale, "\tRemoved %d documents in %dms\n",
                        documentsRemoved, endTime - removedTargetsTime) +
                    String.format(locale, "Total Duration: %dms", endTime - startTime))
        return wd.o_2.c_2()
    }

    override fun i(nativeAd: w8.b_2) {
        val helper = first as NativeAdHelper
        val container = second as LinearLayout
        try {
            // When the activity is gone, the new ad gets a() and nothing is inflated.
            if (helper.activity.isDestroyed || helper.activity.isFinishing) {
                nativeAd.a()
                return
            }
            // The previous ad gets a() before it is replaced, so only one ad is held.
            helper.nativeAd?.a()
            helper.nativeAd = nativeAd
            val adView: NativeAdView = LayoutInflater
                .from(helper.context)
                .inflate(R.layout.ad_native, LinearLayout(helper.context), false) as NativeAdView

            val icon = adView.findViewById<ImageView>(R.id.ad_native_dialog_icon)
            val media = adView.findViewById<MediaView>(R.id.ad_native_dialog_media)
            val title1 = adView.findViewById<TextView>(R.id.ad_native_dialog_title)
            val btn1 = adView.findViewById<TextView>(R.id.ad_native_dialog_subtitle)
            val cta1 = adView.findViewById<Button>(R.id.ad_native_dialog_button)

            val loadedAd = nativeAd as mv
            if (loadedAd.c != null) {
                icon.setImageDrawable(loadedAd.c?.b)
                adView.iconView = icon
            }

            if (loadedAd.b.size > 0) {
                (loadedAd.b[0] as w8.b_2.b_3).a()
            }

            title1.text = nativeAd.d()
            adView.headlineView = title1

            // A missing text is made INVISIBLE, so its space stays reserved in the layout.
            if (nativeAd.c() == null) {
                cta1.visibility = View.INVISIBLE
            } else {
                cta1.text = nativeAd.c()
                adView.callToActionView = cta1
            }

            if (nativeAd.b() == null) {
                btn1.visibility = View.INVISIBLE
            } else {
                btn1.text = nativeAd.b()
            }
            adView.setMediaView(media)
            // Set after the asset views are registered on adView.
            adView.setNativeAd(nativeAd)
            // The container is shown only once every step above has succeeded.
            container.visibility = View.VISIBLE
            container.addView(adView)
        } catch (e: Exception) {
            // the ad is left out when it can't be shown
        }
    }

    override fun p(e: Exception) {
        val callback = second as ResultCallback
        // onSuccess(null) is called before onError. A null message falls back to a fixed text.
        callback.onSuccess(null)
        callback.onError(e.message ?: "Error internal register: CODE 01")
    }
}
