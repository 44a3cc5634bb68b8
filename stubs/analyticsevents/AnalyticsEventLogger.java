// Stand-in for a renamed Crashlytics (AnalyticsEventLogger) internal that the merged dispatchers app.camera2.TaggedCallback/TaggedDispatcher name; only what they use.
package analyticsevents;

import android.os.Bundle;

public interface AnalyticsEventLogger {
    void logEvent(Bundle params);
}
