// Stand-in for Play Billing's product details under the renamed name some files import (v3.Product):
// the same type as the billing stand-in's com.android.billingclient.api.ProductDetails.
package v3

typealias Product = com.android.billingclient.api.ProductDetails
