// Stand-in for a renamed ExoPlayer (Metadata) internal that app.core.VariantAdapter names; only what it uses.
package w6;

public interface a_2 extends android.os.Parcelable {
}
