/*
 * Two render targets: a GL texture view or a GL surface view.
 */
package app.display

enum class RenderViewType {
    GL_TEXTURE_VIEW,
    GL_SURFACE_VIEW
}
