// Stand-in for RxJava's CompositeDisposable under a renamed name (a renamed copy of the library's class):
// a(disposable) adds; hands on to the served io.reactivex.rxjava3 CompositeDisposable.
package fo;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

public final class a_2 implements Disposable {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void a(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void dispose() {
        disposables.dispose();
    }

    @Override
    public boolean isDisposed() {
        return disposables.isDisposed();
    }
}
