/*
 * Forwards each purchase flag and Product it receives to the wrapped two-argument lambda.
 */
package app.dialog

import v3.Product

class BooleanProductCallback(private val callback: (Boolean, Product) -> Unit) : (Boolean, Product) -> Unit {
    override fun invoke(isPurchased: Boolean, product: Product) {
        callback.invoke(isPurchased, product)
    }
}
