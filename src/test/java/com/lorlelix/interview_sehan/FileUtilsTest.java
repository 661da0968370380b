package com.lorlelix.interview_sehan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    @Test
    public void pickedContentBecomesAReadableFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("/sdcard/DCIM/a.jpg", FileUtils.getRealPath(context, Uri.parse("file:///sdcard/DCIM/a.jpg")));

        // a gallery item with no file path behind it is copied out
        byte[] photo = {1, 2, 3, 4, 5};
        Uri uri = Uri.parse("content://media/external/images/media/42");
        shadowOf(context.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(photo));
        File file = new File(FileUtils.getRealPath(context, uri));
        assertArrayEquals(photo, Files.readAllBytes(file.toPath()));
    }
}
