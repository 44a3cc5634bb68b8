package app.home2

import core.ResultCallback2

/** Home's answer to a remote read (notification counts, RTM token): the value or an error. */
interface DataCallback : ResultCallback2<Any>
