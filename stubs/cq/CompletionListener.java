// Stand-in for a renamed library internal (progress listener) that app.support.AuthTaskHelper implements; only what it overrides.
package cq;

public interface CompletionListener {
    void onProgress(int progress);

    void onStart();
}
