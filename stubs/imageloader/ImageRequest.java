// Stand-in for Picasso's RequestCreator, which the code names as imageloader.ImageRequest (with
// its request options): hands on to com.squareup.picasso.RequestCreator.
package imageloader;

import android.graphics.Bitmap;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.IOException;

public class ImageRequest {
  public final Options options = new Options();
  private final Picasso picasso;
  private final Uri uri;

  public ImageRequest(Picasso picasso, Uri uri) {
    this.picasso = picasso;
    this.uri = uri;
  }

  /** Loads the image synchronously; the caller must be off the main thread. */
  public Bitmap get() throws IOException {
    RequestCreator request = picasso.load(uri);
    if (options.width > 0 || options.height > 0) request.resize(options.width, options.height);
    return request.get();
  }

  public static class Options {
    int width;
    int height;

    public Options resize(int width, int height) {
      this.width = width;
      this.height = height;
      return this;
    }
  }
}
