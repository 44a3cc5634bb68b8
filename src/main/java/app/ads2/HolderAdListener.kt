/*
 * Overrides b with an empty body, so its argument is ignored.
 */
package app.ads2

class HolderAdListener(
    val host: ActivityAdHost,
) : i8.c_2() {

    override fun b(advError: i8.j_2) {

    }
}
