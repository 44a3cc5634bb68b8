// Stand-in for a renamed androidx.arch (Function) internal that the merged dispatchers app.camera2.TaggedCallback/TaggedDispatcher name; only what they use.
package arch;

public interface Function {
    Object apply(Object value);
}
