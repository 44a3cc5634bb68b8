// Stand-in for a renamed ad SDK internal (ads.core) that the SDK copies in src/main/java/ads/core name; only what they use.
package ads.core;

public abstract class PrimitiveProvider {
    public final Class<?> primitiveClass;

    public PrimitiveProvider(Class<?> primitiveClass) {
        this.primitiveClass = primitiveClass;
    }

    public abstract Object create(ProtoMessage message) throws java.security.GeneralSecurityException;
}
