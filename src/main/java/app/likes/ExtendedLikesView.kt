/*
 * A view contract for extended likes that adds nothing to BaseView2.
 */
package app.likes

import app.base.BaseView2

interface ExtendedLikesView : BaseView2 {
}
