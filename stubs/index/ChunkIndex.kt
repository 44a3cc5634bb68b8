// Stands in for the renamed ExoPlayer segment index that viewmodel.ConfigProvider implements
// (times in microseconds, segments by number).
package index

import com.google.android.exoplayer2.source.chunk.Chunk

interface ChunkIndex {
    fun getStartOffsetUs(timeStartUs: Long): Long
    fun adjustSeekPositionUs(positionUs: Long, x1: Long): Long
    fun getPeriodOffsetUs(x1: Long, x2: Long): Long
    fun getDurationUs(index: Long, x1: Long): Long
    fun isSeekable(): Boolean
    fun getUnsetTimeUs(timeUs: Long, x1: Long): Long
    fun getFirstSampleUs(): Long
    fun getSeekChunk(x1: Long): Chunk?
    fun getSampleCount(startUs: Long): Long
    fun getNextSampleUs(mpMessage: Long, msg: Long): Long
}
