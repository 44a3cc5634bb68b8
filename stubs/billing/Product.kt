// Stand-in for Play Billing's product details under the renamed name some files import (billing.Product):
// the same type as the billing stand-in's com.android.billingclient.api.ProductDetails. Java files name
// ProductDetails itself.
package billing

typealias Product = com.android.billingclient.api.ProductDetails
