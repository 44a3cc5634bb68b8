// Stand-in for Material's ShapePath under its renamed name (m_2) that the edge shapes draw on:
// e() and f() add line segments, g() an arc of the given start and sweep in the box from (left, top).
package app.shapes;

import com.google.android.material.shape.ShapePath;

public class m_2 extends ShapePath {
    public void e(float x, float y) {
        lineTo(x, y);
    }

    public void f(float x, float y) {
        lineTo(x, y);
    }

    public void g(float left, float top, float startAngle, float sweepAngle) {
        addArc(left, top, left + 2 * Math.abs(top), top + 2 * Math.abs(top), startAngle, sweepAngle);
    }
}
