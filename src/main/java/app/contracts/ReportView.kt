/*
 * Extends the base view with per-item progress and detail display, with details optional.
 */
package app.contracts

import app.base.BaseView2

interface ReportView : BaseView2 {
    fun showProgress(id: String, operation: String, progress: Int, total: Int)
    fun showDetails(id: String, title: String, current: Int, total: Int, details: String?)
}
