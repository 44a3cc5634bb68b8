// Stand-in for QBadgeView (q.rorbin.badgeview, not served here): keeps the badge number and the
// target view it is bound to, and shows the number as the target's content description.
package q.rorbin.badgeview;

import android.content.Context;
import android.view.View;

public class QBadgeView extends View implements Badge {
    private int badgeNumber;
    private View targetView;

    public QBadgeView(Context context) {
        super(context);
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        this.badgeNumber = badgeNumber;
        if (targetView != null) {
            targetView.setContentDescription(badgeNumber > 0 ? String.valueOf(badgeNumber) : null);
        }
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return badgeNumber;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isDpValue) {
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        return this;
    }

    @Override
    public Badge bindTarget(View view) {
        targetView = view;
        return this;
    }

    @Override
    public View getTargetView() {
        return targetView;
    }

    @Override
    public void hide(boolean animate) {
        setBadgeNumber(0);
    }
}
