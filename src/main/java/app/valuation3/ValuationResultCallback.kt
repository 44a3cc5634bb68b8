package app.valuation3

/** The presenter's answer to the valuation request: the Valuation (or null), an error or cancellation. */
interface ValuationResultCallback : ResultCallback2<Any?>
