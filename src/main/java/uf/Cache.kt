package uf

/** A value kept in memory per user id (the same contract as app.core.Cache). */
interface Cache<T> : app.core.Cache<T>
