// Stand-in for uCrop's transform-image listener under the renamed name app.crop.CropActivityHolder
// implements; it calls none of its members.
package app.transform;

public interface TransformListener {
}
