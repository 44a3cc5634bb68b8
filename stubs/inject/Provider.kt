// Stands in for the renamed dependency-injection Provider that viewmodel.ConfigProvider and
// app.camera2.TaggedDispatcher use without a type argument: hands on to Firebase's Provider.
package inject

interface Provider : com.google.firebase.inject.Provider<Any?>
