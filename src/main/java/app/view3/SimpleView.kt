/*
 * Extends BaseView2 without adding any members.
 */
package app.view3

import base.BaseView2

interface SimpleView : BaseView2 {
}
