package valviRix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;

import standin.BlenderAddonStandIn;

/** The Blender client sends rotate_view JSON lines to the add-on, connecting at its first message and again after a failure. */
class BlenderClientTest {
    private static final int PORT = 19910;

    @Test
    void rotateViewReachesTheAddOnAfterAFailedConnect() throws Exception {
        CountDownLatch failed = new CountDownLatch(1);
        Logger.getLogger(BlenderClient.class).addAppender(new AppenderSkeleton() {
            @Override protected void append(LoggingEvent event) {
                if (event.getRenderedMessage().startsWith("BlenderClient connection failed")) {
                    failed.countDown();
                }
            }
            @Override public void close() { }
            @Override public boolean requiresLayout() { return false; }
        });
        BlenderClient client = BlenderClient.getInstance("127.0.0.1", PORT);
        client.rotateView(9, 9);
        assertTrue(failed.await(5, TimeUnit.SECONDS), "no add-on yet: the connect fails and the message is dropped");
        assertFalse(client.isConnected());

        BlenderAddonStandIn addOn = new BlenderAddonStandIn(PORT);
        try {
            long before = System.currentTimeMillis();
            client.rotateView(0.123456, -2);
            client.rotateView(3, 4.5);
            JsonObject first = addOn.received().poll(5, TimeUnit.SECONDS);
            JsonObject second = addOn.received().poll(5, TimeUnit.SECONDS);
            assertNotNull(second, "both messages arrive");
            assertEquals("rotate_view", first.get("type").getAsString());
            assertEquals(0.1235, first.getAsJsonObject("data").get("deltaX").getAsDouble());
            assertEquals(-2, first.getAsJsonObject("data").get("deltaY").getAsDouble());
            assertTrue(first.get("timestamp").getAsLong() >= before);
            assertEquals(3, second.getAsJsonObject("data").get("deltaX").getAsDouble());
            assertEquals(4.5, second.getAsJsonObject("data").get("deltaY").getAsDouble());
            assertTrue(client.isConnected());
            assertNull(addOn.received().poll(200, TimeUnit.MILLISECONDS), "the message of the failed connect is not resent");
        } finally {
            client.disconnect();
            addOn.stop();
        }
    }
}
