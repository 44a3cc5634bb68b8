/*
 * Overrides b with an empty body, so its argument is ignored.
 */
package app.ads2

class DialogAdListener(
    private val owner: AdDialogBuilder,
) : i8.c_2() {
    override fun b(adError: i8.j_2) {

    }
}
