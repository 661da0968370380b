/*
 * Checks that CheckSum.getFileChecksum, given a path or a File, returns the java.util.zip.CRC32
 * value of the whole file's bytes.
 */
package com.lorlelix.util;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.CRC32;

public class CheckSumTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void isTheCrc32OfTheFileBytes() throws Exception {
        byte[] bytes = new byte[50000];
        // The values cycle from 0 to 250 (i % 251) over 50000 bytes.
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i % 251);
        File file = folder.newFile("answer.mp4");
        Files.write(file.toPath(), bytes);
        CRC32 crc = new CRC32();
        crc.update(bytes);

        assertEquals(crc.getValue(), CheckSum.getFileChecksum(file.getPath()));
        assertEquals(crc.getValue(), CheckSum.getFileChecksum(file));
    }
}
