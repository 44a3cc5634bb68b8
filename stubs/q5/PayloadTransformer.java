// Stand-in for a renamed library internal (payload transformer) that app.support.AuthTaskHelper implements.
package q5;

public interface PayloadTransformer {
    Object apply(Object input);
}
