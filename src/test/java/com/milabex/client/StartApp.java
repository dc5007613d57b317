package com.milabex.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.milabex.client.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app as a phone does, against the running backend stand-in (-Dbackend.port, 8080 by
 * default), and prints the screen it reaches with its texts. Left out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", System.getProperty("backend.port", "8080"));
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        System.out.println("Started: " + screen.getClass().getSimpleName() + " " + AppDriver.texts(screen.getWindow().getDecorView()));
        // Gives the splash delay and any network replies two seconds of main-looper time before
        // the started screens are followed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Walks through each activity AppDriver.next() yields until it gives null; the last one is
        // the screen reached.
        for (Activity next = AppDriver.next(); next != null; next = AppDriver.next()) {
            screen = next;
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println("Texts: " + AppDriver.texts(screen.getWindow().getDecorView()));
    }
}
