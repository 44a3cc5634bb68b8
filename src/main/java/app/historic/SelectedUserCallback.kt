/*
 * Turns a selection toggle into call control: true starts a call with the adapter's selected user,
 * and false stops the presenter's call.
 */
package app.historic

class SelectedUserCallback(val fragment: HistoricFragment): (Boolean) -> Unit {

    override fun invoke(selected: Boolean) {
        if (selected) {
            if (fragment.adapter.getSelectedUserId() != null) {
                fragment.providePresenter().startCallWithUser(
                    fragment.adapter.getSelectedUserId()!!,
                    if (fragment.adapter.historics.size > 0 && fragment.adapter.selectedPosition != -1)
                        fragment.adapter.historics[fragment.adapter.selectedPosition].user?.userThumb.orEmpty() else ""
                )
            }
        } else {
            fragment.providePresenter().stopCall()
        }
    }
}
