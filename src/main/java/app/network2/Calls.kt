package app.network2

/** The app's names for Retrofit's call types. */
typealias Callback<T> = retrofit2.Callback<T>

typealias Response<T> = retrofit2.Response<T>

typealias Call2<T> = retrofit2.Call<T>
