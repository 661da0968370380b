/*
 * Part of the stand-in for the app's backend, which can't be had: surefire names this listener, so
 * the stand-in starts once per test JVM, outside Robolectric's sandbox, before the first test.
 */
package com.lorlelix.stub.server;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class StubServerListener extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        StubServer.startOnce();
    }
}
