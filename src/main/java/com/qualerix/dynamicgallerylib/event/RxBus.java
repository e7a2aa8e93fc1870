/*
 * Process-wide event bus: post pushes any object into one shared subject, and toObservable hands
 * each subscriber only events of the requested type posted after it subscribed.
 */
package com.qualerix.dynamicgallerylib.event;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {
    private static volatile RxBus instance;
    /**
     * SerializedSubject serializes onNext calls from different threads; PublishSubject does not
     * replay earlier events to new subscribers.
     */
    private final Subject subject = new SerializedSubject<>(PublishSubject.create());


    // lazily created singleton with double-checked locking
    public static RxBus getInstance() {
        RxBus rxBus = instance;
        if (rxBus == null) {
            synchronized (RxBus.class) {
                rxBus = instance;
                if (rxBus == null) {
                    rxBus = new RxBus();
                    instance = rxBus;
                }
            }
        }
        return rxBus;
    }

    public void post(Object o) {
        subject.onNext(o);
    }


    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType both filters and casts, so a subscriber sees only instances of eventType.
        return subject.ofType(eventType);
    }


}
