/*
 * Plays three roles, and what each entry point does depends on kind and delegate, both fixed by
 * the constructor used. As a Provider, get() reads a Clock from the delegate provider and returns
 * a scheduling config with per-priority delays. As a RemoteCall, dispatch() does one of two
 * things. With kind 5 it writes a request into a one-way binder transaction. Otherwise it hands a
 * PendingCall to a remote service with a callback tied to the completion source. As a ChunkIndex,
 * it reports fixed values describing a single seekable sample whose seek chunk is the delegate.
 */
package viewmodel

import api.RemoteCall
import binder.ParcelCodec
import app.base.LocalCache
import com.google.android.exoplayer2.source.chunk.Chunk
import client.ClientRequest
import index.ChunkIndex
import javax.inject.Provider
import remote.CallCallback
import remote.PendingCall
import remote.RemoteClient
import scheduling.DefaultConfigValue
import scheduling.DefaultSchedulingConfig
import scheduling.SchedulingConfig
import service.ServiceClient
import service.ServiceProxy
import tasks.CompletionSource
import time.Clock
import transport.Priority
import java.util.Arrays
import java.util.Collections
import java.util.HashSet
import java.util.Objects
import android.os.IBinder
import android.os.Parcel

class ConfigProvider : Provider<Any?>, RemoteCall, ChunkIndex {

    /**
     * Selects the dispatch branch. Only 5 takes the binder path; every other value, including the
     * 3 and 7 set by the secondary constructors, takes the PendingCall path.
     */
    val kind: Int

    var delegate : Any?

    constructor() {
        this.kind = 3
        this.delegate = null
    }

    constructor(o : Any?, i : Int) {
        this.kind = i
        this.delegate = o
    }

    constructor(cache : LocalCache) {
        this.kind = 7
        this.delegate = cache
    }

    /**
     * Requires delegate to be a Provider whose value is a Clock. A null clock is rejected by
     * requireNonNull only after the map has been built.
     */
    override fun get(): Any {
        val clock = (delegate as Provider<*>).get() as Clock?
        val configMap: MutableMap<Priority, SchedulingConfig.Value> = HashMap()
        var builder : SchedulingConfig.Value.Builder

        builder = SchedulingConfig.Value.builder()
        // DEFAULT waits 30 s (30000 ms), HIGHEST waits 1 s, and VERY_LOW waits 24 h (86400000 ms)
        // and runs only while the device is idle.
        builder.setDelay(30000L)
        builder.setDefaultMaxDelay()
        configMap[Priority.DEFAULT] = builder.build()

        builder = SchedulingConfig.Value.builder()
        builder.setDelay(1000L)
        builder.setDefaultMaxDelay()
        configMap[Priority.HIGHEST] = builder.build()

        builder = SchedulingConfig.Value.builder()
        builder.setDelay(86400000L)
        builder.setDefaultMaxDelay()
        val flags: MutableSet<SchedulingConfig.Flag> = HashSet(
            Arrays.asList(
                SchedulingConfig.Flag.DEVICE_IDLE
            )
        )
        (builder as DefaultConfigValue.Builder).flags = Collections.unmodifiableSet(Objects.requireNonNull(flags, "Null flags"))
        configMap[Priority.VERY_LOW] = builder.build()

        Objects.requireNonNull(clock, "missing required property: clock")
        // Only three priorities go into the map, so this check passes only while Priority has no
        // more than three values. Adding a Priority without an entry here makes get() throw.
        if (configMap.keys.size < Priority.values().size) {
            throw IllegalStateException("Not all priorities have been configured")
        }
        HashMap<Any?, Any?>()

        return DefaultSchedulingConfig(clock, configMap)
    }

    override fun dispatch(iDecoder: Any?, iFtdc: Any?) {
        when(kind) {
            5 -> {
                val decoder = delegate as ClientRequest?
                val config = iDecoder as ServiceClient
                val output = iFtdc as CompletionSource

                val accessor = config.getService() as ServiceProxy
                val _out = Parcel.obtain()
                _out.writeInterfaceToken(accessor.descriptor)

                // Static read kept for the codec class's initialization
                ParcelCodec.value

                // A leading 0 or 1 tells the reader whether a request object follows, so a null
                // request is written as just the 0.
                if (decoder == null) {
                    _out.writeInt(0)
                } else {
                    _out.writeInt(1)
                    decoder.writeToParcel(_out, 0)
                }

                try {
                    // FLAG_ONEWAY sends without waiting for a reply, so no reply parcel is passed.
                    // The finally recycles the parcel even if transact throws, and the result is
                    // set only after a send that did not throw.
                    accessor.remote.transact(1, _out, null, IBinder.FLAG_ONEWAY)
                } finally {
                    _out.recycle()
                }
                output.setResult(null)
            }
            else -> {
                val callDataSourceDelegate = delegate as PendingCall
                val chunkSource = iDecoder as RemoteClient
                val lChunk = iFtdc as CompletionSource

                // The callback is attached before send and carries lChunk, the completion source
                // for this call.
                callDataSourceDelegate.callback = CallCallback(callDataSourceDelegate, lChunk)
                chunkSource.getRemoteService().send(callDataSourceDelegate.callbackStub, callDataSourceDelegate.payload)
            }
        }
    }

    /**
     * The ChunkIndex answers ignore their inputs, with two exceptions. getDurationUs returns its
     * second argument, and getSeekChunk returns the delegate cast to Chunk, which is null when
     * delegate is null.
     */
    override fun getStartOffsetUs(timeStartUs: Long): Long { return 0L }

    override fun adjustSeekPositionUs(positionUs: Long, x1: Long): Long { return 0L }

    override fun getPeriodOffsetUs(x1: Long, x2: Long): Long { return 0L }

    override fun getDurationUs(index: Long, x1: Long): Long { return x1 }

    override fun isSeekable(): Boolean { return true }

    override fun getUnsetTimeUs(timeUs: Long, x1: Long): Long { return -9223372036854775807L }

    override fun getFirstSampleUs(): Long { return 0L }

    override fun getSeekChunk(x1: Long): Chunk? { return delegate as Chunk? }

    override fun getSampleCount(startUs: Long): Long { return 1L }

    override fun getNextSampleUs(mpMessage: Long, msg: Long): Long { return 1L }
}
