package bufferutil

import app.buffer.BufferSource
import app.buffer.Options
import app.buffer.Segment

/**
 * Lowercase hex digits as bytes, indexed by nibble value.
 */
val HEX_DIGITS = "0123456789abcdef".toByteArray()

/**
 * newline is the index of '\n'. A '\r' just before it is dropped too. The newline > 0 check avoids
 * getByte(-1), and newline 0 yields an empty string.
 */
fun BufferSource.readUtf8Line(newline: Long): String {
    return if (newline > 0 && getByte(newline - 1) == '\r'.code.toByte()) {
        // Read everything until '\r\n', then skip the '\r\n'.
        val result = readUtf8(newline - 1)
        skip(2)
        result

    } else {
        // Read everything until '\n', then skip the '\n'.
        val result = readUtf8(newline)
        skip(1)
        result
    }
}

/**
 * Returns the matched option index, or -1 if none matches. With selectTruncated, it returns -2
 * when the data ran out before a decision.
 */
fun BufferSource.select(options: Options, selectTruncated: Boolean): Int {
    val s = head ?: return if (selectTruncated) -2 else -1

    var data = s.data
    var pos = s.pos
    var limit = s.limit

    // Each trie node holds a scanOrSelect count and a prefix index (-1 if none). Then come either
    // -count bytes to match in order plus one next step, or count choice bytes plus count next
    // steps.
    val trie = options.trie
    var segment: Segment? = s
    var triePos = 0
    var prefixIndex = -1

    navigate@ while (true) {
        val scanOrSelect = trie[triePos++]
        val possiblePrefixIndex = trie[triePos++]
        if (possiblePrefixIndex != -1) {
            prefixIndex = possiblePrefixIndex
        }

        // The buffer ran out before this step could read a byte.
        if (segment == null) break

        val nextStep: Int
        if (scanOrSelect < 0) {
            // Scan logic using a series of byte == byte2.
            val scanByteCount = -1 * scanOrSelect
            val end = triePos + scanByteCount
            while (true) {
                // Masking with 0xff makes the byte 0..255 to match the trie's int values.
                val byte = data[pos++].toInt() and 0xff
                val scanByte = trie[triePos++]
                if (byte != scanByte) return prefixIndex

                val scanComplete = triePos == end
                if (pos == limit) {
                    // Move on to the next segment of the circular list.
                    segment = segment!!.next!!
                    pos = segment.pos
                    data = segment.data
                    limit = segment.limit
                    // Segments form a circular list, so returning to the head means every byte was
                    // read. An unfinished scan then counts as truncated.
                    if (segment === s) {
                        if (!scanComplete) break@navigate
                        segment = null
                    }
                }
                if (scanComplete) {
                    nextStep = trie[end]
                    break
                }
            }
        } else {
            // Select logic using a switch implemented as trie search.
            val selectChoiceCount = scanOrSelect
            val byte = data[pos++].toInt() and 0xff
            val selectLimit = triePos + selectChoiceCount
            while (true) {
                // No choice matches, so the longest prefix matched so far wins.
                if (triePos == selectLimit) return prefixIndex

                if (byte == trie[triePos]) {
                    // Next steps sit selectChoiceCount entries after their choice bytes.
                    nextStep = trie[triePos + selectChoiceCount]
                    break
                }

                triePos++
            }

            if (pos == limit) {
                // Move on to the next segment of the circular list.
                segment = segment!!.next!!
                pos = segment.pos
                data = segment.data
                limit = segment.limit
                if (segment === s) {
                    segment = null
                }
            }
        }

        // A step >= 0 is a final option index; a negative step is the negated position of the next
        // node.
        if (nextStep >= 0) return nextStep
        triePos = -nextStep
    }

    // Reaching here means the bytes ran out mid-match, and more data could change the answer.
    if (selectTruncated) return -2
    return prefixIndex
}
