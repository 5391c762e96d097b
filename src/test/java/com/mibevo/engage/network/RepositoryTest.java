/*
 * Checks what Repository.INSTANCE takes from a polled status into its message queue: a DocuSign
 * URL found in the XML blob, and the deserialized agent messages. Each test watches the shared
 * queue and consumes whatever appears at once, so the next message can surface and the queue is
 * left empty.
 */
package com.mibevo.engage.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mibevo.engage.models.CustomLink;
import com.mibevo.engage.models.InteractionMessage;

import io.reactivex.disposables.Disposable;
import io.swagger.client.JsonUtil;
import io.swagger.client.model.InteractionStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What Repository takes from each status poll into the app's message queue (extractDocusign, extractMessages). */
@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {
    /** The messages shown, each consumed at once as the call screen does, so the shared queue ends empty. */
    private final List<InteractionMessage> shown = new ArrayList<>();
    private Disposable watching;

    @Before
    public void watch() {
        // Consuming inside the subscriber removes the head, which lets the next queued message be
        // emitted.
        watching = Repository.INSTANCE.observeInteractionMessages().subscribe(message -> {
            shown.add(message);
            Repository.INSTANCE.consumeInteractionMessage(message);
        });
        // Cleared after subscribing, so anything delivered at the moment of subscription is not
        // counted.
        shown.clear();
    }

    @After
    public void stopWatching() {
        watching.dispose();
    }

    @Test
    public void docusignUrlOfTheXmlBlobBecomesALinkOnce() {
        // A random URL, so a link already taken earlier by the shared Repository cannot hide this
        // one.
        String url = "https://sign.example/envelope/" + UUID.randomUUID();
        docusign("<request><userName>Eva</userName></request>");
        // A blob with no docuURL element, or with one that is never closed, yields no link.
        docusign("<request><docuURL>" + url);
        assertEquals(0, shown.size());

        // With two docuURL elements the later one is used, and &amp; is unescaped to &.
        docusign("<request><docuURL>https://sign.example/old</docuURL><docuURL>" + url + "?a=1&amp;b=2</docuURL></request>");
        assertEquals(1, shown.size());
        assertEquals(url + "?a=1&b=2", ((CustomLink) shown.get(0)).getLink());
        assertNull(((CustomLink) shown.get(0)).getButtonImageUrl());
        // The same URL again adds nothing; a different URL adds a new link.
        docusign("<request><docuURL>" + url + "?a=1&amp;b=2</docuURL></request>");
        assertEquals(1, shown.size());
        docusign("<request><docuURL>" + url + "</docuURL></request>");
        assertEquals(2, shown.size());
    }

    @Test
    public void messagesTheDeserializerDropsAreSkipped() {
        InteractionStatus status = JsonUtil.getGson().fromJson("{\"messages\":["
                + "{\"timestamp\":1500,\"from\":\"anna\",\"subject\":\"chat\",\"body\":{}},"
                + "{\"timestamp\":1600,\"from\":\"anna\",\"subject\":\"customLink\","
                + "\"body\":{\"url\":\"https://help.example/guide\",\"imageUrl\":\"https://help.example/b.png\"}}]}",
                InteractionStatus.class);
        // The chat message deserializes to null and is skipped, so only the custom link reaches
        // the queue.
        Repository.INSTANCE.extractMessages$engage(status);
        assertEquals(1, shown.size());
        assertEquals("https://help.example/guide", ((CustomLink) shown.get(0)).getLink());
    }

    private static void docusign(String xmlBlob) {
        // A status that carries only the XML blob.
        InteractionStatus status = new InteractionStatus();
        status.setRequestXMLBlob(xmlBlob);
        Repository.INSTANCE.extractDocusign$engage(status);
    }
}
