package bindings

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.appbar.MaterialToolbar

/** The welcome screen's views (layout activity_main), looked up by MainActivity. */
class MainBinding(
    val root: ConstraintLayout,
    val logoImage: ImageView,
    val googleButton: Button,
    val loginButton: Button,
    val registerButton: Button,
    val toolbar: MaterialToolbar,
    val termsText: TextView
)
