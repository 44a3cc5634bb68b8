/*
 * Ways content is scaled: fill, fit, aspect options, or edge-anchored.
 */
package app.display

enum class ScaleMode {
    ScaleToFill,
    ScaleAspectFitCenter,
    ScaleAspectFill,
    TopFill,
    BottomFill,
    LeftFill,
    RightFill,
    TopFit,
    BottomFit,
    LeftFit,
    RightFit
}
