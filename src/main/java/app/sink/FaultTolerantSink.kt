/*
 * An Okio sink wrapper that turns the first IOException from write, flush or close into one
 * onError call instead of a throw. From then on the failed flag makes the sink inert: flush and
 * close return at once, and writes are not forwarded. onError is therefore called at most once.
 */
package app.sink

import java.io.IOException
import okio.Buffer
import okio.ForwardingSink
import okio.Sink

class FaultTolerantSink(delegate: Sink, private val onError: (IOException) -> Unit) : ForwardingSink(delegate) {

    private var failed = false

    override fun write(source: Buffer, byteCount: Long) {
        if (failed) {
            // Skipping consumes the bytes, so a 100-byte write still empties 100 bytes from the
            // caller's buffer, as if it had been written.
            source.skip(byteCount)
            return
        }

        try {
            super.write(source, byteCount)
        } catch (e: IOException) {
            failed = true
            onError.invoke(e)
        }
    }

    override fun close() {
        if (failed) {
            return
        }

        try {
            super.close()
        } catch (e: IOException) {
            failed = true
            onError.invoke(e)
        }
    }

    override fun flush() {
        if (failed) {
            return
        }

        try {
            super.flush()
        } catch (e: IOException) {
            failed = true
            onError.invoke(e)
        }
    }
}
