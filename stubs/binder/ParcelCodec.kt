// Stands in for the renamed Play services parcel helper whose static field viewmodel.ConfigProvider
// reads before writing a parcel.
package binder

object ParcelCodec {
    @JvmField
    val value: ClassLoader? = ParcelCodec::class.java.classLoader
}
