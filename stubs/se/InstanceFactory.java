// Stand-in for a renamed library internal (empty-instance factory) that app.support.AuthTaskHelper implements.
package se;

public interface InstanceFactory {
    Object createEmpty();
}
