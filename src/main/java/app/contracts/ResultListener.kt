/*
 * Declares callbacks for an id-and-key result and an optional count.
 */
package app.contracts

interface ResultListener {
	fun onResult(id:String,key:String)
	fun onCount(count:Int?)
}
