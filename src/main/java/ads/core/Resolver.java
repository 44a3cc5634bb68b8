/*
 * Defines a single method that turns a ResolveRequest into a ResolveResult.
 */
package ads.core;

public interface Resolver {

	ResolveResult resolve(ResolveRequest request);
}
