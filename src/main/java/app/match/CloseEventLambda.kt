/*
 * Handles a match close event given as two flags. Refreshing matches wins over closing the hosting
 * activity, and if neither flag is set it throws.
 */
package app.match

class CloseEventLambda(val fragment: MatchFragment) :  Function2<Boolean, Boolean, Unit> {
    override fun invoke(refreshMatches: Boolean, closeMatch: Boolean) {
        if (refreshMatches) {
            fragment.loadMatches()
        } else if (closeMatch) {
            fragment.activity?.finish()
        } else {
            throw RuntimeException("event not found")
        }
    }
}
