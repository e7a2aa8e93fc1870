/*
 * Holds one process-wide bus: post pushes any object to the subject, and toObservable hands
 * subscribers only the objects of one class.
 */
package com.lanlevio.common.bus;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The app's one event bus: screens and services post BusEvents, and listeners take them by type.
 */
public class EventBus {
    private static volatile EventBus instance;
    /**
     * The serialized wrapper keeps posts from several threads in one order; a publish subject
     * gives subscribers only what is posted after they subscribe.
     */
    private final Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());

    public static EventBus getInstance() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }

    public void post(Object o) {
        subject.onNext(o);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return subject.ofType(eventType);
    }
}
