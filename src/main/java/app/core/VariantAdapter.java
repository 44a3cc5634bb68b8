/*
 * Another multi-interface adapter keyed by an int type. It parses a JSON object with name, size,
 * uuid and baseAddress into a builder-made record. It also rebuilds four kinds of object from a
 * Bundle: type 1 reads an e6.u0_2 field by field with fallbacks to a default instance, types 2 and
 * 3 rebuild small objects after checking a stored tag, and every other type rebuilds an h7.a_2
 * from nested bundles. The seven shared instances use types 0 to 6, matching their names.
 */
package app.core;

import android.os.Bundle;
import android.util.Base64;
import android.util.JsonReader;

import e6.a2_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

public final class VariantAdapter implements o.a_2, e6.h_2.a_2, fd.a_2.a_3, wa.e_2
{
    public static final VariantAdapter ADAPTER_0;
    public static final VariantAdapter ADAPTER_1;
    public static final VariantAdapter ADAPTER_2;
    public static final VariantAdapter ADAPTER_3;
    public static final VariantAdapter ADAPTER_4;
    public static final VariantAdapter ADAPTER_5;
    public static final VariantAdapter ADAPTER_6;
    /**
     * Only g branches on this value.
     */
    public final int type;

    public VariantAdapter(final int type) {
        this.type = type;
    }

    @Override
    public final Object apply(final Object o) {
        // read only to initialize the class
        final y.m0_2.h_2 ignored = y.m0_2.H;
        return null;
    }

    @Override
    public final Object d(final JsonReader jsonReader) throws IOException {
        // read only to initialize the class
        final qd.d_2 ignored = fd.a_2.a;
        final ed.o_2.a_2 builder = new ed.o_2.a_2();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            switch (jsonReader.nextName()) {
                case "name": {
                    final String nextString = jsonReader.nextString();
                    Objects.requireNonNull(nextString, "Null name");
                    builder.c = nextString;
                    continue;
                }
                case "size": {
                    // size and baseAddress must be JSON numbers that fit in a long, or nextLong
                    // throws.
                    builder.b = jsonReader.nextLong();
                    continue;
                }
                case "uuid": {
                    // Flag 2 is Base64.NO_WRAP. The decoded bytes become text using charset
                    // ed.b0_2.a, and input that is not valid Base64 throws
                    // IllegalArgumentException.
                    builder.d = new String(Base64.decode(jsonReader.nextString(), 2), ed.b0_2.a);
                    continue;
                }
                case "baseAddress": {
                    builder.a = jsonReader.nextLong();
                    continue;
                }
                default: {
                    jsonReader.skipValue();
                }
            }
        }
        jsonReader.endObject();
        return builder.a();
    }

    @Override
    public final e6.h_2 g(final Bundle bundle) {
        switch (this.type) {
            case 1: {
                // Supplies the value for every key missing from the bundle, except where no
                // default is read below.
                final e6.u0_2 defaults = e6.u0_2.G;
                final e6.u0_2.a_2 builder = new e6.u0_2.a_2();
                if (bundle != null) {
                    final ClassLoader classLoader = d8.a_2.class.getClassLoader();
                    // read only to initialize the class
                    final int ignored = d8.e0_2.a;
                    // Setting the class loader lets the later getParcelable calls create the
                    // w6.a_2 and i6.d_2 instances.
                    bundle.setClassLoader(classLoader);
                }
                final String string = bundle.getString(e6.u0_2.e(0));
                // getString returns null for an absent key, which triggers the fallback. From
                // builder.h on, builder and defaults letters differ: builder.h takes defaults.i.
                builder.a = (string == null) ? defaults.a : string;
                final String string2 = bundle.getString(e6.u0_2.e(1));
                builder.b = (string2 == null) ? defaults.b : string2;
                final String string3 = bundle.getString(e6.u0_2.e(2));
                builder.c = (string3 == null) ? defaults.c : string3;
                builder.d = bundle.getInt(e6.u0_2.e(3), defaults.d);
                builder.e = bundle.getInt(e6.u0_2.e(4), defaults.e);
                builder.f = bundle.getInt(e6.u0_2.e(5), defaults.f);
                builder.g = bundle.getInt(e6.u0_2.e(6), defaults.g);
                final String string4 = bundle.getString(e6.u0_2.e(7));
                builder.h = (string4 == null) ? defaults.i : string4;
                final w6.a_2 parcelable = (w6.a_2) bundle.getParcelable(e6.u0_2.e(8));
                builder.i = (parcelable == null) ? defaults.j : parcelable;
                final String string5 = bundle.getString(e6.u0_2.e(9));
                builder.j = (string5 == null) ? defaults.k : string5;
                final String string6 = bundle.getString(e6.u0_2.e(10));
                builder.k = (string6 == null) ? defaults.l : string6;
                builder.l = bundle.getInt(e6.u0_2.e(11), defaults.m);
                final ArrayList<byte[]> byteArrays = new ArrayList<byte[]>();
                // Reads keys f(0), f(1) and so on until the first missing one. If arrays exist for
                // 0, 1 and 3, only the first two are kept.
                int n = 0;
                while (true) {
                    final byte[] byteArray = bundle.getByteArray(e6.u0_2.f(n));
                    if (byteArray == null) {
                        break;
                    }
                    byteArrays.add(byteArray);
                    ++n;
                }
                builder.m = byteArrays;
                // No default here: an absent key leaves null, as for builder.u below.
                builder.n = (i6.d_2) bundle.getParcelable(e6.u0_2.e(13));
                builder.o = bundle.getLong(e6.u0_2.e(14), defaults.p);
                builder.p = bundle.getInt(e6.u0_2.e(15), defaults.q);
                builder.q = bundle.getInt(e6.u0_2.e(16), defaults.r);
                builder.r = bundle.getFloat(e6.u0_2.e(17), defaults.s);
                builder.s = bundle.getInt(e6.u0_2.e(18), defaults.t);
                builder.t = bundle.getFloat(e6.u0_2.e(19), defaults.u);
                builder.u = bundle.getByteArray(e6.u0_2.e(20));
                builder.v = bundle.getInt(e6.u0_2.e(21), defaults.w);
                final Bundle bundle2 = bundle.getBundle(e6.u0_2.e(22));
                if (bundle2 != null) {
                    // An absent nested bundle leaves builder.w as the builder set it.
                    builder.w = (e8.b_2) e8.b_2.f.g(bundle2);
                }
                builder.x = bundle.getInt(e6.u0_2.e(23), defaults.y_3);
                builder.y = bundle.getInt(e6.u0_2.e(24), defaults.z);
                builder.z = bundle.getInt(e6.u0_2.e(25), defaults.A);
                builder.A = bundle.getInt(e6.u0_2.e(26), defaults.B);
                builder.B = bundle.getInt(e6.u0_2.e(27), defaults.C);
                builder.C = bundle.getInt(e6.u0_2.e(28), defaults.D);
                builder.D = bundle.getInt(e6.u0_2.e(29), defaults.E);
                return new e6.u0_2(builder);
            }
            case 2: {
                // Expects tag 1 under key a(0). A float of -1.0f or an absent float selects the
                // no-argument constructor.
                pp.y_2.c(bundle.getInt(e6.k1_2.a(0), -1) == 1);
                final float float1 = bundle.getFloat(e6.k1_2.a(1), -1.0f);
                return (float1 == -1.0f) ? new e6.k1_2() : new e6.k1_2(float1);
            }
            case 3: {
                pp.y_2.c(bundle.getInt(a2_2.a(0), -1) == 3);
                // The second boolean is read only when the first is true; otherwise the
                // no-argument constructor is used.
                return bundle.getBoolean(a2_2.a(1), false) ? new a2_2(bundle.getBoolean(a2_2.a(2), false)) : new a2_2();
            }
            default: {
                // Types 0, 4, 5, 6 and any other value outside 1 to 3 land here.
                final ArrayList parcelableArrayList = bundle.getParcelableArrayList(h7.a_2.c(1));
                final h7.a_2.a_3[] groups;
                if (parcelableArrayList == null) {
                    groups = new h7.a_2.a_3[0];
                }
                else {
                    groups = new h7.a_2.a_3[parcelableArrayList.size()];
                    for (int n = 0; n < parcelableArrayList.size(); ++n) {
                        // Each list element is cast to Bundle and decoded by h7.a_2.a_3.h.g; a
                        // missing list gives zero groups.
                        groups[n] = (h7.a_2.a_3) h7.a_2.a_3.h.g((Bundle) parcelableArrayList.get(n));
                    }
                }
                final long resumePositionUs = bundle.getLong(h7.a_2.c(2), 0L);
                // An absent duration falls back to -9223372036854775807, one above Long.MIN_VALUE,
                // and an absent count below reads as 0.
                final long durationUs = bundle.getLong(h7.a_2.c(3), -9223372036854775807L);
                final int removedCount = bundle.getInt(h7.a_2.c(4));
                // The first constructor argument is always null on this path.
                return new h7.a_2(null, groups, resumePositionUs, durationUs, removedCount);
            }
        }
    }

    @Override
    public final void p(final Exception ex) {
    }

    static {
        ADAPTER_0 = new VariantAdapter(0);
        ADAPTER_1 = new VariantAdapter(1);
        ADAPTER_2 = new VariantAdapter(2);
        ADAPTER_3 = new VariantAdapter(3);
        ADAPTER_4 = new VariantAdapter(4);
        ADAPTER_5 = new VariantAdapter(5);
        ADAPTER_6 = new VariantAdapter(6);
    }
}
