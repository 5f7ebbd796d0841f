/*
 * Builds a transformer that ends a stream when the given context, if it is a lifecycle owner,
 * reports ON_DESTROY. Any other context gets the stream back unchanged.
 */
package app.config.flavor;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/** Ends a request's stream when the screen (a lifecycle owner) that asked is destroyed. */
final class RxLifecycleHelper {

    private RxLifecycleHelper() {
    }

    static <T> ObservableTransformer<T, T> bind(Context context) {
        if (!(context instanceof LifecycleOwner)) {
            return upstream -> upstream;
        }
        Lifecycle lifecycle = ((LifecycleOwner) context).getLifecycle();
        // The observer is added only when takeUntil subscribes, and it is removed when that
        // subscription is disposed, so it does not outlive the stream.
        Observable<Object> destroyed = Observable.create(emitter -> {
            LifecycleEventObserver observer = (owner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    emitter.onNext(event);
                }
            };
            lifecycle.addObserver(observer);
            emitter.setCancellable(() -> lifecycle.removeObserver(observer));
        });
        return upstream -> upstream.takeUntil(destroyed);
    }
}
