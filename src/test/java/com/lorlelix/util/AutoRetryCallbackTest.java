/*
 * Checks AutoRetryCallback against FakeCall, which answers synchronously inside enqueue, so a
 * whole chain of resends finishes before the asserts. Transport failures are resent until a
 * success reaches onResponse. After four failed sends, onFinalFailure comes once. A call already
 * cancelled is not resent, and its IOException goes to onFinalFailure. Recorder overrides only
 * onResponse and onFinalFailure, so onFailure stays AutoRetryCallback's own.
 */
package com.lorlelix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class AutoRetryCallbackTest {
    /**
     * Answers at once: the first `failures` sends, counted over the call and its clones, fail in
     * transport, and so does any send of a cancelled call; the others get "ok".
     */
    private static class FakeCall implements Call<String> {
        private final int failures;
        /**
         * A one-element array shared with every clone, so sends are counted across the original
         * call and its resends; canceled belongs to each instance alone.
         */
        private final int[] sends;
        private boolean canceled;

        FakeCall(int failures, int[] sends) {
            this.failures = failures;
            this.sends = sends;
        }

        @Override
        public void enqueue(Callback<String> callback) {
            // The count is read before it is raised: with failures 2, sends 0 and 1 fail and send
            // 2 succeeds.
            if (sends[0]++ < failures || canceled) callback.onFailure(this, new IOException("connection reset"));
            else callback.onResponse(this, Response.success("ok"));
        }

        @Override
        public Call<String> clone() {
            return new FakeCall(failures, sends);
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isExecuted() {
            return sends[0] > 0;
        }

        @Override
        public Response<String> execute() {
            // Only the enqueue path is exercised by these tests.
            throw new UnsupportedOperationException();
        }

        @Override
        public Request request() {
            return new Request.Builder().url("https://sehan.interview-app.example/").build();
        }

        @Override
        public Timeout timeout() {
            return Timeout.NONE;
        }
    }

    private static class Recorder extends AutoRetryCallback<String> {
        String body;
        Throwable finalFailure;
        int finalFailures;

        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            body = response.body();
        }

        @Override
        public void onFinalFailure(Call<String> call, Throwable t) {
            finalFailure = t;
            finalFailures++;
        }
    }

    @Test
    public void transportFailuresAreResentUntilTheAnswerComes() {
        int[] sends = {0};
        Recorder callback = new Recorder();
        new FakeCall(2, sends).enqueue(callback);

        assertEquals("ok", callback.body);
        assertNull(callback.finalFailure);
        // Two failures plus the success make 3 sends.
        assertEquals(3, sends[0]);
    }

    @Test
    public void onFinalFailureComesOnceTheRetriesAreUsedUp() {
        int[] sends = {0};
        Recorder callback = new Recorder();
        new FakeCall(100, sends).enqueue(callback);

        assertNull(callback.body);
        assertEquals(1, callback.finalFailures);
        // With every send failing, the first send and three resends are made, then one final
        // failure.
        assertEquals(4, sends[0]);
    }

    @Test
    public void aCancelledCallIsNotResent() {
        int[] sends = {0};
        Recorder callback = new Recorder();
        FakeCall call = new FakeCall(0, sends);
        call.cancel();
        call.enqueue(callback);

        assertTrue(callback.finalFailure instanceof IOException);
        // A single send: nothing was resent after the cancelled call failed.
        assertEquals(1, sends[0]);
    }
}
