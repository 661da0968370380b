package com.lorlelix.interview_sehan;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    @Test
    public void aPickedFileUriIsItsOwnPath() {
        // content Uris are copied out; InterviewJobTest picks those through the gallery
        assertEquals("/sdcard/DCIM/a.jpg", FileUtils.getRealPath(RuntimeEnvironment.getApplication(), Uri.parse("file:///sdcard/DCIM/a.jpg")));
    }
}
