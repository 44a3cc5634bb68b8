// Stands in for the renamed Play services binder client and proxy that viewmodel.ConfigProvider
// sends a one-way transaction through.
package service

import android.os.IBinder

interface ServiceClient {
    fun getService(): Any
}

open class ServiceProxy(val remote: IBinder, val descriptor: String)
