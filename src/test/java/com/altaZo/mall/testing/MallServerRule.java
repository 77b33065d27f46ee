package com.altaZo.mall.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.altaZo.mall.common.SPMobileConstants;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

import mallserver.MallServer;

/**
 * Starts the mall server stand-in (stubs/server) in the test JVM with fresh data, and points
 * SPMobileConstants' base URL at it. until() runs the main looper until the app has handled a reply.
 */
public class MallServerRule extends ExternalResource {

    public MallServer server;

    @Override
    protected void before() throws Throwable {
        server = MallServer.start();
        SPMobileConstants.baseUrl = server.baseUrl();
        SPMobileConstants.refresh();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Idles the main looper until the condition holds (HTTP replies arrive on other threads). */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the app");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
