package app.teldator

/** Hands the answer of a call's coin check (verifyCallCoin) to the view-model. */
class CallRequest(callback: CoinCallback) : GenderSearchRequest(callback)
