// Stands in for the renamed Play services request that viewmodel.ConfigProvider writes into a
// binder parcel.
package client

import android.os.Parcelable

interface ClientRequest : Parcelable
