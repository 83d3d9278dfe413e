/*
 * Checks that Encrypt's output differs from its input and that Decrypt restores it, for JSON with
 * non-ASCII text and for an employee number joined to a password. Decrypt must throw
 * IllegalArgumentException for a string Encrypt did not make.
 */
package cn.com.talletia.crypto.encdec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncryptTest {

    @Test
    public void decryptGivesBackThePlainText() {
        String json = "{\"seedID\":\"S1\",\"cycleTime\":\"24\",\"name\":\"张三\"}";
        String enc = Encrypt.Encrypt(json);
        assertNotEquals(json, enc);
        assertEquals(json, Encrypt.Decrypt(enc));
        // The pair comes back as number, colon, password, and the colon inside the password is
        // kept as it was.
        assertEquals("10086:pa:ss", Encrypt.Decrypt(Encrypt.EncryptEmployeeNoAndPasword("10086", "pa:ss")));
    }

    @Test(expected = IllegalArgumentException.class)
    public void decryptRefusesTextThatEncryptDidNotMake() {
        Encrypt.Decrypt("bm90IGNpcGhlcg==");
    }
}
