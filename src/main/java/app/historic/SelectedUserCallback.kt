package app.historic

class SelectedUserCallback(val fragment: HistoricFragment): (Boolean) -> Unit {

    override fun invoke(selected: Boolean) {
        if (selected) {
            if (fragment.adapter.getSelectedUserId() != null) {
                // The thumb is null when the list is empty or nothing is selected
                // (selectedPosition -1).
                fragment.getViewModel().startRandomCall(
                    fragment.adapter.getSelectedUserId()!!,
                    if (fragment.adapter.items.size > 0 && fragment.adapter.selectedPosition != -1)
                        fragment.adapter.items[fragment.adapter.selectedPosition].user?.userThumb else null
                )
            }
        } else {
            // Deselecting cancels the pending random call.
            fragment.getViewModel().cancelRandomCall()
        }
    }
}
