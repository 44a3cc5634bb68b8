package ui.listener

/**
 * A screen part that opens or closes its bottom sheet when clicked (ActionClickListener kind 0).
 */
interface BottomSheetController {
    fun handleClick()
}
