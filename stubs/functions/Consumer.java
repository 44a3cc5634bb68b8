// Stand-in for a renamed RxJava (Consumer) internal that the merged dispatchers (app.camera2.DispatchHandler, camera.*) name; only what they use.
package functions;

public interface Consumer {
}
