package base

/**
 * Outcome of a repository call: a result or an error message, then onCancel or onComplete when
 * the call is over; onTypeCode passes on the server's type_code of a refusal. The same callback
 * as app.base.ResultCallback2, under the name these repositories import.
 */
interface ResultCallback2<T> : app.base.ResultCallback2<T>
