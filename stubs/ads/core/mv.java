// Ad service stand-in (AdMob, no ad served here): the SDK's loaded native ad under its obfuscated name
// ads.core.mv, with its images (b) and icon (c); the stand-in never loads one.
package ads.core;

import java.util.ArrayList;
import java.util.List;

public class mv extends w8.b_2 {
  public final List<Object> b = new ArrayList<>();
  public w8.b_2.b_3 c;
  public String headline;
  public String body;
  public String callToAction;

  @Override
  public String getHeadline() {
    return headline;
  }

  @Override
  public String getBody() {
    return body;
  }

  @Override
  public String getCallToAction() {
    return callToAction;
  }

  @Override
  public Image getIcon() {
    return c;
  }

  @Override
  public List<Image> getImages() {
    List<Image> images = new ArrayList<>();
    for (Object image : b) images.add((Image) image);
    return images;
  }

  @Override
  public void destroy() {
  }
}
