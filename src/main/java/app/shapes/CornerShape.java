/*
 * ShapeHelper variant whose lineToStart sends three points centred on interpolatedProgress, first
 * to f and then two to e: the sides sit r√2/2 away and the apex at −(√2·r − r). For r = 10 these
 * are about 7.07 and −4.14.
 */
package app.shapes;

public final class CornerShape extends ShapeHelper {

  public final float radius;

  public CornerShape(float radius) {
    this.radius = radius - 0.001f;
  }

  @Override
  public final void lineToStart(float angle, float interpolatedProgress, float normalizedProgress, m_2 shapePath) {
    float x = (float) (Math.sqrt(2) * radius / 2);
    float y = (float) Math.sqrt(Math.pow(radius, 2) - Math.pow(x, 2));
    shapePath.f(interpolatedProgress - x, (float) -(Math.sqrt(2) * radius - radius) + y);
    shapePath.e(interpolatedProgress, -((float) (Math.sqrt(2) * radius - radius)));
    shapePath.e(interpolatedProgress + x, (float) -(Math.sqrt(2) * radius - radius) + y);
  }
}
