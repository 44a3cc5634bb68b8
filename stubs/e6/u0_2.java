// Stand-in for a renamed ExoPlayer (Format) internal that app.core.ClassCallbackDispatcher and
// app.core.VariantAdapter name; only what they use. Unset ints are -1.
package e6;

import java.util.ArrayList;
import java.util.List;

public final class u0_2 implements h_2 {
    /** The format with every field unset. */
    public static final u0_2 G = new u0_2(new a_2());

    public final String a;
    public final String b;
    public final String c;
    public final int d;
    public final int e;
    public final int f;
    public final int g;
    public final List<byte[]> h;
    public final String i;
    public final w6.a_2 j;
    public final String k;
    public final String l;
    public final int m;
    public final i6.d_2 n;
    public final long p;
    public final int q;
    public final int r;
    public final float s;
    public final int t;
    public final float u;
    public final byte[] v;
    public final int w;
    public final e8.b_2 x;
    public final int y_3;
    public final int z;
    public final int A;
    public final int B;
    public final int C;
    public final int D;
    public final int E;

    /**
     * Copies each builder field unchanged, unlike ExoPlayer's Format, whose constructor derives
     * some of them, for example turning a null initialization data list into an empty one and
     * normalizing the language code; code built on this stub gets neither.
     */
    public u0_2(a_2 builder) {
        a = builder.a;
        b = builder.b;
        c = builder.c;
        d = builder.d;
        e = builder.e;
        f = builder.f;
        g = builder.g;
        i = builder.h;
        j = builder.i;
        k = builder.j;
        l = builder.k;
        m = builder.l;
        h = builder.m;
        n = builder.n;
        p = builder.o;
        q = builder.p;
        r = builder.q;
        s = builder.r;
        t = builder.s;
        u = builder.t;
        v = builder.u;
        w = builder.v;
        x = builder.w;
        y_3 = builder.x;
        z = builder.y;
        A = builder.z;
        B = builder.A;
        C = builder.B;
        D = builder.C;
        E = builder.D;
    }

    /** The Bundle key of field n. */
    public static String e(int field) {
        return Integer.toString(field, 36);
    }

    /** The Bundle key of the n-th initialization data entry. */
    public static String f(int index) {
        return e(12) + "_" + Integer.toString(index, 36);
    }

    public static final class a_2 {
        public String a;
        public String b;
        public String c;
        public int d;
        public int e;
        public int f = -1;
        public int g = -1;
        public String h;
        public w6.a_2 i;
        public String j;
        public String k;
        public int l = -1;
        public List<byte[]> m = new ArrayList<>();
        public i6.d_2 n;
        public long o = Long.MAX_VALUE;
        public int p = -1;
        public int q = -1;
        public float r = -1.0f;
        public int s = -1;
        public float t = 1.0f;
        public byte[] u;
        public int v = -1;
        public e8.b_2 w;
        public int x = -1;
        public int y = -1;
        public int z = -1;
        public int A = -1;
        public int B;
        public int C = -1;
        public int D;
    }
}
