// Stand-in for a renamed Firebase Crashlytics (binary image) internal that app.core.VariantAdapter names; only what it uses.
package ed;

public final class o_2 {
    public final long baseAddress;
    public final long size;
    public final String name;
    public final String uuid;

    private o_2(a_2 builder) {
        this.baseAddress = builder.a;
        this.size = builder.b;
        this.name = builder.c;
        this.uuid = builder.d;
    }

    public static final class a_2 {
        public long a;
        public long b;
        public String c;
        public String d;

        public o_2 a() {
            return new o_2(this);
        }
    }
}
