package ads.core

/**
 * A video's size in pixels (app.player.ExoMediaPlayer.getVideoSize, media.MediaPlayer2).
 */
data class Dimensions(val width: Int, val height: Int)
