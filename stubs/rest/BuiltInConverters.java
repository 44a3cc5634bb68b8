// Stand-in for Retrofit's built-in converters under a renamed package. The served retrofit2.Retrofit adds its
// own built-in converters, so this factory converts nothing itself.
package rest;

import retrofit2.Converter;

public final class BuiltInConverters extends Converter.Factory {
    public BuiltInConverters(int unused) {
    }
}
