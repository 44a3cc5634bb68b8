// Stand-in for the renamed androidx.appcompat AppCompatActivity that the screens extend (g.g_2, with
// its short member names): it hands on to the served AppCompatActivity and its action bar.
package g

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

open class g_2 : AppCompatActivity() {

    /** Sets the toolbar as this screen's action bar. */
    fun J4(toolbar: Toolbar?) {
        setSupportActionBar(toolbar)
    }

    /** This screen's action bar, or null when it has none. */
    fun H4(): Bar? = supportActionBar?.let { Bar(it) }

    /** The action bar under the short names the screens call. */
    class Bar(private val actionBar: ActionBar) {
        /** Shows or hides the up arrow. */
        fun m(showHomeAsUp: Boolean) = actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp)

        /** Shows the bar. */
        fun n() = actionBar.show()

        /** Sets the title. */
        fun s(title: CharSequence?) {
            actionBar.title = title
        }
    }
}
