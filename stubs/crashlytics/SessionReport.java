// Stand-in for a renamed Crashlytics (session report) internal that the merged dispatchers (app.camera2.DispatchHandler, camera.*) name; only what they use.
package crashlytics;

import java.io.File;

public class SessionReport {
    public String sessionId;
    public File reportFile;

    public String getSessionId() {
        return sessionId;
    }

    public File getReportFile() {
        return reportFile;
    }
}
