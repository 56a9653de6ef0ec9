/*
 * Shared test helpers: start launches a PortalServer and publishes its address in portal.host,
 * which has to happen before the module makes a request. await and step run Robolectric's paused
 * main looper, alternating a short real sleep (so network threads can post results) with advancing
 * the looper clock. Tests call await to wait for a state and step for a single pass.
 */
package com.jd.lib.jdfan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import portal.PortalServer;

/**
 * The host's side for tests and the start: the portal stand-in on a loopback port, pointed at by portal.host, and
 * the main looper run while the module's requests come back.
 */
public final class Portal {

    /**
     * A relative path, resolved against the JVM's working directory.
     */
    public static final File SAMPLE_DATA = new File("stubs/portal-data");

    /** Stretches every wait's timeout, so a slow shared machine (a first run, say) has room; a wait still ends once its condition holds. */
    private static final int SLOW_MACHINE_FACTOR = 6;

    private Portal() {
    }

    public static PortalServer start(File dataDir) throws IOException {
        PortalServer server = PortalServer.start(dataDir);
        // Requests the module makes after this point go to this server's host.
        System.setProperty("portal.host", server.getHost());
        return server;
    }

    /** Runs the main looper (with its clock) until the condition holds; fails after the timeout times SLOW_MACHINE_FACTOR. */
    public static void await(BooleanSupplier condition, long timeoutMillis) {
        // Example: a 10000 ms timeout allows 60000 ms of real time before the wait fails.
        long end = System.currentTimeMillis() + timeoutMillis * SLOW_MACHINE_FACTOR;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            step();
        }
        // One more pass after the condition holds, so work posted by whatever made it true also
        // runs before the caller asserts.
        step();
    }

    /** One pass of the main looper, advancing its clock a little, after a short real wait for other threads. */
    public static void step() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
        }
        // idleFor moves the main looper's clock forward 20 ms and runs every task that is due by
        // then, including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
}
