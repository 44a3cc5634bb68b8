/*
 * For a true flag it refreshes the user thumbnail; for false it requests permissions through the
 * fragment's launcher, but only if adHelper is non-null.
 */
package app.match

class ShowResultLambda(val fragment: MatchFragment) : Function1<Boolean, Unit> {
    override fun invoke(flag: Boolean) {
        if (flag) {
            fragment.updateUserThumb()
        } else {
            fragment.adHelper?.requestPermissionsWithLauncher(true, fragment.permissionLauncher)
        }
    }
}
