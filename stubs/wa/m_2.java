// Stand-in for the Play services Tasks helper under the renamed name the code uses: hands on to
// the served com.google.android.gms.tasks.Tasks.
package wa;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class m_2 {
    private m_2() {
    }

    /** A task completed with the result. */
    public static <T> Task<T> e(T result) {
        return Tasks.forResult(result);
    }

    /** A task failed with the exception. */
    public static <T> Task<T> d(Exception exception) {
        return Tasks.forException(exception);
    }
}
