/*
 * Checks three things: how the shared Gson turns the agent messages in an interaction status into
 * typed messages, how permission requests become responses, and how InteractionMessagesController
 * queues messages so that its observable shows only the head until that exact message is consumed.
 */
package com.mibevo.engage.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import io.reactivex.observers.TestObserver;
import io.swagger.client.JsonUtil;
import io.swagger.client.model.InteractionStatus;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Agent messages: how they are read from a status, answered, and queued. */
@RunWith(RobolectricTestRunner.class)
public class InteractionMessagesTest {

    @Test
    public void messagesReadFromTheStatusAndTheirAnswers() {
        // Gson chooses the message class from the subject; every message here shares timestamp
        // 1500 and sender anna.
        List<InteractionMessage> messages = JsonUtil.getGson().fromJson("{\"messages\":["
                + message("shareScreen", "{\"requestId\":\"r1\"}") + ","
                + message("shareCamera", "{\"requestId\":\"r2\"}") + ","
                + message("customLink", "{\"url\":\"https://help.example/guide\",\"imageUrl\":\"https://help.example/b.png\"}") + ","
                + message("customLink", "{\"url\":\"https://help.example/guide\"}") + ","
                + message("shareScreen", "{}") + ","
                + message("chat", "{\"text\":\"hi\"}") + "]}", InteractionStatus.class).getInteractionMessages();
        assertEquals(6, messages.size());

        ScreenshotPermissionRequest screen = (ScreenshotPermissionRequest) messages.get(0);
        assertEquals("r1", screen.getRequestId());
        // The numeric timestamp is read as epoch milliseconds.
        assertEquals(new Date(1500), screen.getTime());
        assertEquals("anna", screen.getFrom());
        assertEquals("r2", ((CameraPermissionRequest) messages.get(1)).getRequestId());
        CustomLink link = (CustomLink) messages.get(2);
        assertEquals("https://help.example/guide", link.getLink());
        assertEquals("https://help.example/b.png", link.getButtonImageUrl());
        // A custom link without imageUrl, a screen request without requestId and an unknown
        // subject each deserialize to null, while the rest of the status still parses.
        assertNull(messages.get(3));
        assertNull(messages.get(4));
        assertNull(messages.get(5));

        // The response reuses the request's subject and request id, with the granted flag as
        // passed in.
        PermissionResponse allow = InteractionMessageKt.toResponseModel(screen, true);
        assertEquals("shareScreen", allow.getSubject());
        assertEquals(new PermissionResponse.MessageBody("r1", true), allow.getBody());
        PermissionResponse deny = InteractionMessageKt.toResponseModel(messages.get(1), false);
        assertEquals("shareCamera", deny.getSubject());
        assertEquals(new PermissionResponse.MessageBody("r2", false), deny.getBody());
        try {
            // A custom link has no response form, so the call throws IllegalStateException.
            InteractionMessageKt.toResponseModel(link, true);
            fail("a custom link has no answer");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void queueShowsOneMessageAtATimeUntilItIsConsumed() {
        InteractionMessagesController controller = new InteractionMessagesController();
        // A subscriber that arrives before anything is queued gets nothing.
        TestObserver<InteractionMessage> early = controller.getInteractionMessagesObservable().test();
        early.assertNoValues();
        InteractionMessage first = new CustomLink("https://a.example", null, null, null);
        InteractionMessage second = new CameraPermissionRequest("r2", null, null);
        controller.addNewMessages(first, second);
        // Of the two queued messages, only the head is emitted.
        early.assertValues(first);

        TestObserver<InteractionMessage> late = controller.getInteractionMessagesObservable().test();
        // A later subscriber receives the current head at once.
        late.assertValues(first);
        // Consuming a message that is not the head is ignored: nothing new is emitted and second
        // stays queued.
        controller.consumeInteractionMessage(second);
        early.assertValues(first);
        controller.consumeInteractionMessage(first);
        early.assertValues(first, second);
        // first is already gone, so this call does nothing; consuming second then empties the
        // queue with nothing more emitted, and a new subscriber receives no value.
        controller.consumeInteractionMessage(first);
        controller.consumeInteractionMessage(second);
        early.assertValues(first, second);
        assertTrue(controller.getInteractionMessagesObservable().test().values().isEmpty());

        InteractionMessage third = new ScreenshotPermissionRequest("r3", null, null);
        controller.addNewMessages(third);
        // A message added to the empty queue becomes the head and reaches every live subscriber.
        assertSame(third, early.values().get(2));
        late.assertValues(first, second, third);
    }

    /**
     * Wraps the given subject and body in one message JSON with a fixed timestamp and sender.
     */
    private static String message(String subject, String body) {
        return "{\"timestamp\":1500,\"from\":\"anna\",\"subject\":\"" + subject + "\",\"body\":" + body + "}";
    }
}
