package uf

/**
 * The rate-the-app state a presenter keeps: the status, the two countdowns (seconds before the
 * dialog shows and before it can be closed), the server's valuation and the rating sent back.
 */
interface ErrorView {
    fun checkValuationStatus(valuationStatus: Int)

    fun requestValuation(i: Int)

    fun saveTimeFadeIn(timeFadeIn: Int)

    fun saveTimeFadeOut(timeFadeOut: Int)

    fun getTimeFadeIn(): Int

    fun getTimeFadeOut(): Int

    fun saveVerifyServer(verfyServer: Int)

    fun sendValuationRequest(signState: Int, message: String?)
}
