package core;

/**
 * Marks the Application that owns the app's shared clients.
 */
public interface AppComponent {
}
