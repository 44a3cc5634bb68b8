// Stand-in for a renamed library internal that app.interaction.InMemoryCache (a memory cache merged with library classes) names; only what it calls.
package service;

public interface Service {
}
