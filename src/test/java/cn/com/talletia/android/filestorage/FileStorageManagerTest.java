/*
 * Checks FileStorageManager's two ways of storing encrypted data under Robolectric. One test
 * writes a string into a folder under external storage and checks that the bytes on disk are not
 * the plain text. It then reads the string back, deletes the file and expects a
 * FileNotFoundException on the next read. The other test encrypts a cache file into a second file
 * and decrypts that into a third, then checks that a file which is not cipher text is refused.
 */
package cn.com.talletia.android.filestorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileStorageManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void stringStoredEncryptedUnderExternalStorageReadsBack() throws Exception {
        FileStorageManager fsm = new FileStorageManager(context);
        String json = "{\"token\":\"T-1\",\"userId\":\"10086\"}";

        assertTrue(fsm.encryptStringToFile(".sso", "app_sso.auth", json));
        // The stored file sits at external storage, then the folder, then the name, so its raw
        // bytes can be read here without going through the manager.
        File file = new File(Environment.getExternalStorageDirectory(), ".sso/app_sso.auth");
        assertNotEquals(json, new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        assertEquals(json, fsm.decryptStringFromFile(".sso", "app_sso.auth"));

        assertTrue(fsm.deleteFile(".sso", "app_sso.auth"));
        try {
            // Reaching fail means the read returned normally; only the FileNotFoundException path
            // lets the test pass.
            fsm.decryptStringFromFile(".sso", "app_sso.auth");
            fail("the file is gone");
        } catch (FileNotFoundException expected) {
        }
    }

    @Test
    public void fileRoundTripGivesBackTheBytes() throws Exception {
        FileStorageManager fsm = new FileStorageManager(context, "YOUR_SECRET_KEY");
        File plain = new File(context.getCacheDir(), "plain.txt");
        File enc = new File(context.getCacheDir(), "plain.enc");
        File dec = new File(context.getCacheDir(), "plain.dec");
        Files.write(plain.toPath(), "hello file".getBytes("UTF-8"));

        assertTrue(fsm.encryptFile(plain, enc));
        assertTrue(fsm.decryptFile(enc, dec));
        assertEquals("hello file", new String(Files.readAllBytes(dec.toPath()), "UTF-8"));
        // a file that is not cipher text does not decrypt
        assertFalse(fsm.decryptFile(plain, dec));
    }
}
