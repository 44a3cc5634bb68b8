// Stand-in for RxJava's PublishSubject under a renamed name (a renamed copy of the library's class):
// a(value) emits, T(consumer) subscribes; hands on to the served io.reactivex.rxjava3 PublishSubject.
package uo;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.PublishSubject;

public final class a_2<T> {
    private final PublishSubject<T> subject = PublishSubject.create();

    public void a(T value) {
        subject.onNext(value);
    }

    public Disposable T(Consumer<? super T> consumer) {
        return subject.subscribe(consumer);
    }
}
