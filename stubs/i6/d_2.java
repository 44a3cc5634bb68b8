// Stand-in for a renamed ExoPlayer (DrmInitData) internal that app.core.VariantAdapter names; only what it uses.
package i6;

public interface d_2 extends android.os.Parcelable {
}
