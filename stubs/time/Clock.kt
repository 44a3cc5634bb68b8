// Stands in for the renamed clock of Google's data transport scheduler (not served); only passed
// through by viewmodel.ConfigProvider.
package time

interface Clock {
    fun getTime(): Long
}
