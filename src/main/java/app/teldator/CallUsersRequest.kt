package app.teldator

/** Hands the answer of saving a random call's status to the view-model. */
class CallUsersRequest(callback: ResultCallback2) : HistoricCallRequest(callback)
