/*
 * Starts BankServer at most once per JVM and records its port in a system property. It points
 * AppConfig at that server on every call, so any test may call start freely. waitFor lets tests
 * poll for asynchronous results while running queued main-looper work.
 */
package com.telratix.mobilebank;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telratix.mobilebank.constants.AppConfig;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import stub.server.BankServer;

/** Test helper: the stand-in bank server (started once per JVM on a free loopback port) and a bounded wait. */
public final class StandInServer {

    /**
     * System properties are shared by the whole JVM, unlike statics of a class that another class
     * loader loads again.
     */
    private static final String PORT_PROPERTY = "standin.server.port";

    private StandInServer() {
    }

    /** Starts the server if this JVM has none yet, points AppConfig.baseUrl/resourceUrl at it; returns baseUrl. */
    public static synchronized String start() {
        String port = System.getProperty(PORT_PROPERTY);
        if (port == null) {
            try {
                // Port 0 lets BankServer take any free port, and the one it got is read back.
                port = String.valueOf(BankServer.start(0).port());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty(PORT_PROPERTY, port);
        }
        // Set on every call, since a test or a screen may have changed AppConfig since the server
        // started.
        AppConfig.baseUrl = "http://127.0.0.1:" + port + BankServer.BASE;
        AppConfig.resourceUrl = AppConfig.baseUrl + "/resources/";
        return AppConfig.baseUrl;
    }

    /** Idles the main looper until condition holds or ms pass; returns whether it holds. */
    public static boolean waitFor(BooleanSupplier condition, long ms) {
        // The condition is checked before the deadline, so even ms of 0 gives one idle and one
        // check.
        long end = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and gives up, returning false just as on a timeout.
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }
}
