/*
 * Checks that HashOperator gives the expected lower-case hex digests of "abc" for its default
 * algorithm and for three named ones. A name that no installed security provider offers yields an
 * empty string instead of an exception.
 */
package cn.com.talletia.crypto.hash;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HashOperatorTest {

    @Test
    public void givesTheKnownDigestsOfAbc() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", new HashOperator().stringToHash("abc"));
        // names the JDK lacks as well
        assertEquals("9e40ed883fb63e985d299b40cda2b8f2",
                new HashOperator(HashOperator.ALG_NAME_HAVAL).stringToHash("abc"));
        assertEquals("8eb208f7e05d987a9b044a8e98c6b087f15a0bfc",
                new HashOperator(HashOperator.ALG_NAME_RIPEMD_160).stringToHash("abc"));
        assertEquals("a448017aaf21d8525fc10ae87aa6729d",
                new HashOperator(HashOperator.ALG_NAME_MD4).stringToHash("abc"));
    }

    @Test
    public void givesEmptyForANameNoProviderHas() {
        assertEquals("", new HashOperator("no-such-digest").stringToHash("abc"));
    }
}
