/*
 * Broadcasts posted objects to current subscribers, and observe narrows the shared stream down to
 * one event class.
 */
package com.bravovex.event

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object EventBus {
    private val publisher: PublishSubject<Any> = PublishSubject.create()

    fun post(event: Any) {
        publisher.onNext(event)
    }

    fun <T> observe(eventType: Class<T>): Observable<T> {
        return publisher.ofType(eventType)
    }
}
