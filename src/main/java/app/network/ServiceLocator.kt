package app.network

import androidx.activity.ComponentActivityUtils

/** The API service of type [T], built on the app's REST client. */
inline fun <reified T> getServiceLocator(): T = ComponentActivityUtils.getRetrofit().createService<T>()
