// Stands in for the renamed Play services task source that viewmodel.ConfigProvider completes:
// a TaskCompletionSource of any result.
package tasks

import com.google.android.gms.tasks.TaskCompletionSource

class CompletionSource : TaskCompletionSource<Any?>()
