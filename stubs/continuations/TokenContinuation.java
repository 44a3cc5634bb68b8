// Stand-in for a renamed Firebase internal (token continuation): a token fetched while the user
// changed is fetched again, otherwise the task's token or failure is passed on.
package continuations;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import auth.AuthProvider;

public final class TokenContinuation implements Continuation<String, Task<String>> {
    public final AuthProvider owner;
    public final int version;

    public TokenContinuation(AuthProvider owner, int version) {
        this.owner = owner;
        this.version = version;
    }

    @Override
    public Task<String> then(Task<String> task) {
        synchronized (owner) {
            if (version != owner.version) {
                return owner.getToken();
            }
            return task.isSuccessful() ? Tasks.forResult(task.getResult()) : Tasks.forException(task.getException());
        }
    }
}
