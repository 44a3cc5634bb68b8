/*
 * Implements several single-method interfaces in one class, and the int type chosen at
 * construction selects which branch each multi-case method runs. The methods convert between
 * serialized forms and objects: a JSON object into a builder-made record, a Bundle into one of two
 * objects, an object into UTF-8 bytes, and a type into a one-element array holding a fresh
 * instance. Shared instances exist for types 0 and 2 through 9, none for type 1.
 */
package app.core;

import android.net.Uri;
import android.os.Bundle;
import android.util.JsonReader;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

public final class MediaAdapter implements o.a_2, e6.h_2.a_2, i6.i_2.b_2, j6.m_2, fd.a_2.a_3, q5.e_2, ld.c_2.a_2.a_3
{
    public static final MediaAdapter ADAPTER_0;
    public static final MediaAdapter ADAPTER_1;
    public static final MediaAdapter ADAPTER_2;
    public static final MediaAdapter ADAPTER_3;
    public static final MediaAdapter ADAPTER_4;
    public static final MediaAdapter ADAPTER_5;
    public static final MediaAdapter ADAPTER_6;
    public static final MediaAdapter ADAPTER_7;
    public static final MediaAdapter ADAPTER_8;
    /**
     * apply, a (and so h) and g branch on this value; d and release ignore it.
     */
    public final int type;

    public MediaAdapter(final int type) {
        this.type = type;
    }

    @Override
    public final Object apply(final Object o) {
        switch (this.type) {
            case 0: {
                // read only to initialize the class
                final y.m0_2.h_2 ignored = y.m0_2.H;
                return null;
            }
            default: {
                // Every type other than 0 casts o to ed.b0_2, formats it with id.a_2.b.i and
                // encodes the text as UTF-8; any other argument type throws ClassCastException.
                return id.a_2.b.i((ed.b0_2) o).getBytes(Charset.forName("UTF-8"));
            }
        }
    }

    @Override
    public final Object d(final JsonReader jsonReader) throws IOException {
        // read only to initialize the class
        final qd.d_2 ignored = fd.a_2.a;
        final ed.d_2.a_2 builder = new ed.d_2.a_2();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // Unknown keys are skipped, and a key that appears twice keeps its last value.
            switch (jsonReader.nextName()) {
                case "libraryName": {
                    final String nextString = jsonReader.nextString();
                    Objects.requireNonNull(nextString, "Null libraryName");
                    builder.b = nextString;
                    continue;
                }
                case "arch": {
                    final String nextString2 = jsonReader.nextString();
                    Objects.requireNonNull(nextString2, "Null arch");
                    builder.a = nextString2;
                    continue;
                }
                case "buildId": {
                    final String nextString3 = jsonReader.nextString();
                    Objects.requireNonNull(nextString3, "Null buildId");
                    builder.c = nextString3;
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

    public final j6.h_2[] a() {
        switch (this.type) {
            // Type 4 yields a new q6.d_2 and every other type a new t6.c_2, built fresh on each
            // call.
            case 4: {
                return new j6.h_2[] { new q6.d_2() };
            }
            default: {
                return new j6.h_2[] { new t6.c_2() };
            }
        }
    }

    @Override
    public final e6.h_2 g(final Bundle bundle) {
        // Every type except 2 takes this default branch.
        switch (this.type) {
            default: {
                // read only to initialize the class
                final g7.r0_2 ignored = g7.r0_2.d;
                // The key is Integer.toString(0, 36), which is "0". A missing list yields an empty
                // g7.r0_2; otherwise d8.a_2.a rebuilds each entry with g7.q0_2.f.
                final ArrayList parcelableArrayList = bundle.getParcelableArrayList(Integer.toString(0, 36));
                if (parcelableArrayList == null) {
                    return new g7.r0_2();
                }
                return new g7.r0_2((g7.q0_2[]) d8.a_2.a(g7.q0_2.f, parcelableArrayList).toArray(new g7.q0_2[0]));
            }
            case 2: {
                // The int stored under e6.y1_2.a(0) is passed to pp.y_2.c compared with 2; an
                // absent key reads as -1.
                pp.y_2.c(bundle.getInt(e6.y1_2.a(0), -1) == 2);
                final int int1 = bundle.getInt(e6.y1_2.a(1), 5);
                final float float1 = bundle.getFloat(e6.y1_2.a(2), -1.0f);
                // -1.0f marks an absent float, which selects the one-argument constructor. An
                // absent int falls back to 5.
                if (float1 == -1.0f) {
                    return new e6.y1_2(int1);
                }
                return new e6.y1_2(int1, float1);
            }
        }
    }

    @Override
    public final j6.h_2[] h(final Uri uri, final Map map) {
        // read only to initialize the class
        final int ignored = j6.l_2.a;
        // uri and map are not used; the result depends only on type, as in a().
        return this.a();
    }

    @Override
    public final void release() {
        // read only to initialize the class
        final int ignored = i6.j_2.a;
    }

    static {
        // Field index and type differ from ADAPTER_1 on: ADAPTER_1 has type 2 and ADAPTER_8 has
        // type 9.
        ADAPTER_0 = new MediaAdapter(0);
        ADAPTER_1 = new MediaAdapter(2);
        ADAPTER_2 = new MediaAdapter(3);
        ADAPTER_3 = new MediaAdapter(4);
        ADAPTER_4 = new MediaAdapter(5);
        ADAPTER_5 = new MediaAdapter(6);
        ADAPTER_6 = new MediaAdapter(7);
        ADAPTER_7 = new MediaAdapter(8);
        ADAPTER_8 = new MediaAdapter(9);
    }
}
