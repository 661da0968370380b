/*
 * Checks AES256Cipher against the JCE. AES_Decode reads Base64 AES/CBC/PKCS5Padding text made with
 * a fixed key string whose first 16 characters are the IV. The "2" methods use
 * Config.AES_SECRET_KEY and Config.AES_IV, which useKey sets and clearKey nulls after each test.
 * Encoding must be repeatable, files must round-trip, and decoding a file under another key must
 * report false.
 */
package com.lorlelix.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class AES256CipherTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearKey() {
        // These are static fields, so without this a key from one test would still be set in the
        // next.
        Config.AES_SECRET_KEY = null;
        Config.AES_IV = null;
    }

    private static void useKey(String key, String iv) {
        Config.AES_SECRET_KEY = key;
        Config.AES_IV = iv;
    }

    @Test
    public void decodesWhatTheServerEncryptsWithTheBuiltInKeyString() throws Exception {
        // Made as the backend stand-in makes userseqenc: the key string's bytes, its first 16
        // chars as IV, standard Base64.
        String key = "sehanInterviewAppKey.2023-0001!!";
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The 32-character key gives 32 bytes, so AES-256; the IV is the first 16 bytes of the
        // same string.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(key.substring(0, 16).getBytes(StandardCharsets.UTF_8)));
        String userSeqEnc = Base64.getEncoder().encodeToString(cipher.doFinal("10472".getBytes(StandardCharsets.UTF_8)));

        assertEquals("10472", AES256Cipher.AES_Decode(userSeqEnc));
    }

    @Test
    public void textUnderTheDownloadedKeyIsStableAndRoundTrips() throws Exception {
        useKey("0123456789abcdef0123456789abcdef", "fedcba9876543210");
        String enc = AES256Cipher.AES_Encode2("2048");
        assertNotEquals("2048", enc);
        // stored rows are looked up by this form, so it must not change between calls
        assertEquals(enc, AES256Cipher.AES_Encode2("2048"));
        assertEquals(2048L, Long.parseLong(AES256Cipher.AES_Decode2(enc)));

        useKey("abcdef0123456789abcdef0123456789", "fedcba9876543210");
        // Only the key changed, yet the output did, so the key is read on each call.
        assertNotEquals(enc, AES256Cipher.AES_Encode2("2048"));
    }

    @Test
    public void fileRoundTripsAndFailsUnderAnotherKey() throws Exception {
        useKey("0123456789abcdef0123456789abcdef", "fedcba9876543210");
        byte[] video = new byte[20000];
        // The values follow i * 31 cut to a byte, so the content is not uniform.
        for (int i = 0; i < video.length; i++) video[i] = (byte) (i * 31);
        File plain = folder.newFile("answer.mp4");
        Files.write(plain.toPath(), video);
        String enc = new File(folder.getRoot(), "enc.mp4").getPath();
        String dec = new File(folder.getRoot(), "dec.mp4").getPath();

        // Both file methods report success as a boolean rather than throwing.
        assertTrue(AES256Cipher.AES_EncodeFile2(plain.getPath(), enc));
        assertFalse(Arrays.equals(video, Files.readAllBytes(new File(enc).toPath())));
        assertTrue(AES256Cipher.AES_DecodeFile2(enc, dec));
        assertArrayEquals(video, Files.readAllBytes(new File(dec).toPath()));

        useKey("abcdef0123456789abcdef0123456789", "fedcba9876543210");
        // Under another key the decode fails, and the method reports this as false.
        assertFalse(AES256Cipher.AES_DecodeFile2(enc, dec));
    }
}
