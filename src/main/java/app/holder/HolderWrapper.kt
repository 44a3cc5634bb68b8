/*
 * Holds one ProviderHolder and adds no behaviour of its own.
 */
package app.holder

class HolderWrapper(val holder: ProviderHolder)
