/*
 * Edge treatment: p sends g the size interpolatedProgress × angle, then sends e the point
 * (interpolatedProgress × angle, 0), because sin 90° = 1 and sin 0° = 0.
 */
package app.shapes;

import com.google.android.material.shape.EdgeTreatment;

public final class ArcShape extends EdgeTreatment {
  public final void p(m_2 shapePath, float angle, float interpolatedProgress) {
    shapePath.g(0, interpolatedProgress * angle, 180, 90);
    shapePath.e(
        (float) (Math.sin(Math.toRadians(90)) * interpolatedProgress * angle),
        (float) (Math.sin(Math.toRadians(0)) * interpolatedProgress * angle));
  }
}
