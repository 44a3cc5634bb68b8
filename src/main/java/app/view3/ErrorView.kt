/*
 * A marker type that adds no members to BaseView2.
 */
package app.view3

import base.BaseView2

interface ErrorView : BaseView2
