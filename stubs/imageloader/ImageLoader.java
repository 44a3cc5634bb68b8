// Stand-in for Picasso's entry point, which the code names as imageloader.ImageLoader: hands on to
// com.squareup.picasso.Picasso.
package imageloader;

import com.squareup.picasso.Picasso;

public final class ImageLoader {
  private ImageLoader() {}

  public static Picasso getInstance() {
    return Picasso.get();
  }
}
