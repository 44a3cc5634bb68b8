package builder

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.display.RenderViewType

/** What a gift player is built with: its context, the lifecycle it follows and the kind of view it draws into. */
class PlayerBuilder(val context: Context, val lifecycleOwner: LifecycleOwner) {
    var renderViewType: RenderViewType = RenderViewType.GL_TEXTURE_VIEW
}
