// Stand-in for a renamed Crashlytics (report sender) internal that the merged dispatchers (app.camera2.DispatchHandler, camera.*) name; only what they use.
package crashlytics;

public class ReportSender {
}
