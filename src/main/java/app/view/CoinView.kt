/*
 * Combines BaseView2 and LifecycleView into one type with no members of its own.
 */
package app.view

import base.BaseView2
import base.LifecycleView

interface CoinView: BaseView2, LifecycleView
