/*
 * Shows how APIRequest keeps its clients. getClient(context) returns one cached Retrofit on the
 * host made from the school code, e.g. "sehan" gives sehan.interview-app.example, and keeps it
 * until setInit() is called again. getClient with a URL builds a separate client, and getClient
 * with a number gives the school host with that many seconds of read timeout.
 */
package com.lorlelix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class APIRequestTest {
    @Test
    public void defaultClientIsOnTheSchoolHostUntilSetInit() {
        Context context = RuntimeEnvironment.getApplication();
        LocalDataStore localDataStore = LocalDataStore.getInstance(context);
        localDataStore.setSchoolCode("sehan");
        APIRequest.setInit();

        Retrofit retrofit = APIRequest.getClient(context);
        assertEquals("sehan.interview-app.example", retrofit.baseUrl().host());
        // String bodies need the scalars converter, or creating a call throws
        retrofit.create(RetrofitService.class).addActionLog(new HashMap<>());

        // a client on a given host leaves the default one in place
        assertEquals("version.example", APIRequest.getClient(context, "https://version.example").baseUrl().host());
        localDataStore.setSchoolCode("kiwu");
        // Changing the school code alone does not rebuild the cached client.
        assertSame(retrofit, APIRequest.getClient(context));

        APIRequest.setInit();
        assertEquals("kiwu.interview-app.example", APIRequest.getClient(context).baseUrl().host());
        Retrofit upload = APIRequest.getClient(context, 60);
        assertEquals("kiwu.interview-app.example", upload.baseUrl().host());
        // 60 seconds become a 60000 ms read timeout.
        assertEquals(60000, ((OkHttpClient) upload.callFactory()).readTimeoutMillis());
    }
}
