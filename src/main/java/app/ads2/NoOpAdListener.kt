/*
 * Overrides six base callbacks, including onAdClicked, each with an empty body.
 */
package app.ads2

class NoOpAdListener : i8.c_2() {
    override fun a() {}

    override fun b(advError: i8.j_2) {}

    override fun c() {}

    override fun e() {}

    override fun f() {}

    override fun onAdClicked() {}
}
