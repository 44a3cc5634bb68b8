package extensions

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Shows [fragment] in the container [containerId] of [activity], in place of the one there;
 * with [addToBackStack], back returns to the previous one.
 */
fun replaceFragment(activity: AppCompatActivity, containerId: Int, fragment: Fragment, addToBackStack: Boolean) {
    val transaction = activity.supportFragmentManager.beginTransaction()
        .replace(containerId, fragment)
    if (addToBackStack) transaction.addToBackStack(null)
    transaction.commit()
}
