package com.mibevo.engage.models

import android.util.Log
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.Queue
import java.util.concurrent.LinkedBlockingQueue

/**
 * Consumes A/V interaction messages such as permission
 */
class InteractionMessagesController {

    /**
     *  Queue of received messages
     */
    private val messagesQueue: Queue<InteractionMessage> = LinkedBlockingQueue<InteractionMessage>()
    /**
     * PublishSubject does not replay, so a late subscriber gets the current head only through the
     * defer below.
     */
    private val messagesPublishSubject = PublishSubject.create<InteractionMessage>()!!

    /**
     * Observable that returns received new messages or current messages that should be handled
     */
    val interactionMessagesObservable: Observable<InteractionMessage> = Observable
            .defer {//The Defer operator waits until an observer subscribes to it, and then it
                //creates a new Observable for each observer.
                val firstInQueueObservable = if(messagesQueue.isEmpty()) {
                    // Return empty completed observable
                    Observable.empty<InteractionMessage>()
                } else {
                    // Else return current message from queue
                    Observable.just(messagesQueue.first())
                }

                // Each subscriber first gets the current head, then every later head. Messages
                // behind the head are emitted only once it is consumed.
                Observable.concat(firstInQueueObservable, messagesPublishSubject)
            }

    @Synchronized
    fun consumeInteractionMessage(message: InteractionMessage) {
        // Only the head may be consumed; a repeated or stale call is logged and ignored, so one
        // message cannot advance the queue twice.
        if(messagesQueue.isNotEmpty() && messagesQueue.first() == message) {
            messagesQueue.poll()

            onInteractionMessagesQueueChanged()
        } else {
            Log.e("MessagesController", "Message is already consumed!")
        }
    }

    private fun onInteractionMessagesQueueChanged() {
        if(messagesQueue.isNotEmpty()) {
            messagesPublishSubject.onNext(messagesQueue.first())
        }
    }

    /**
     * Adds new received messages to queue
     */
    fun addNewMessages(vararg messages: InteractionMessage) {
        messages.forEach {
            messagesQueue.offer(it)
        }

        // Re-emits the head even when it was already at the front before these were added.
        onInteractionMessagesQueueChanged()
    }
}
