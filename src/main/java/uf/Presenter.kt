package uf

/**
 * A screen driven by a presenter of type P.
 */
interface Presenter<P>
