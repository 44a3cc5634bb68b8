/*
 * Wraps a single item consumer as an Observer that is also its own Disposable. The inherited
 * reference holds null before onSubscribe, then the upstream Disposable, then DISPOSED after
 * onError, complete or dispose. Every callback checks that state first.
 */
package app.observer;

import androidx.activity.l_2;

import streams.Observer;

import disposables.Disposable;

import errors.DisposableAlreadySetException;
import errors.CompositeException;

import actions.Action;
import actions.Consumer;

import io.DisposableHelper;

import defaults.Functions;

import plugins.RxPlugins;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class CallbackObserver<T>
		extends AtomicReference<Disposable>
		implements Observer<T>, Disposable
{

	private static final long serialVersionUID = -7251123623727029452L;

	public final Consumer<? super Disposable> onSubscribeAction;
	public final Consumer<? super Throwable> onErrorAction;
	public final Action onCompleteAction;
	public final Consumer<? super T> onNextAction;


	/**
	 * Only onNext is supplied; the error, completion and subscribe callbacks take their defaults
	 * from Functions.
	 */
	public CallbackObserver(Consumer onNext){
		super();
		this.onNextAction = onNext;
		this.onErrorAction = Functions.ON_ERROR_MISSING;
		this.onCompleteAction = Functions.EMPTY_ACTION;
		this.onSubscribeAction = Functions.EMPTY_CONSUMER;
	}

	@Override
	public void onNext(T t){

		if (isDisposed()) {
			return;
		}

		try{
			onNextAction.accept(t);
		}catch(Throwable e){
			l_2.S(e);
			get().dispose();
			onError(e);
		}
	}

	public void complete(){

		if (!isDisposed()) {
			lazySet(DisposableHelper.DISPOSED);
			try{
				// the completion action does nothing; only its presence is checked
				Objects.requireNonNull(onCompleteAction);
			}catch(Throwable e){
				l_2.S(e);
				RxPlugins.onError(e);
			}
		}
	}

	public void onSubscribe(Disposable d){

		boolean go;
		// A second onSubscribe loses the compare-and-set and its Disposable is disposed. The error
		// is reported only if this observer was not already disposed, so a live first subscription
		// produces DisposableAlreadySetException.
		if (!compareAndSet(null, d)) {
			d.dispose();
			if (get() != DisposableHelper.DISPOSED) {
				RxPlugins.onError(new DisposableAlreadySetException("Disposable already set!"));
			}
			go = false;
		}else {
			go = true;
		}

		if (!go) {
			return;
		}

		try{
			onSubscribeAction.accept(this);
		}catch(Throwable e){
			l_2.S(e);
			d.dispose();
			onError(e);
		}
	}

	@Override
	public void onError(Throwable t){

		if (!isDisposed()) {

			// Marking DISPOSED before the action runs makes any later onNext or onError skip it.
			// An action that throws is reported together with the original error.
			lazySet(DisposableHelper.DISPOSED);
			try{
				onErrorAction.accept(t);
			}catch(Throwable e){
				l_2.S(e);
				RxPlugins.onError(new CompositeException(t, e));
			}
		}else {
			RxPlugins.onError(t);
		}
	}

	public boolean isDisposed(){
		return get() == DisposableHelper.DISPOSED;
	}

	@Override
	public void dispose(){
		DisposableHelper.dispose(this);
	}

}
