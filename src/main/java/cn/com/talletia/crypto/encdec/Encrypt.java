package cn.com.talletia.crypto.encdec;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reversible string encryption: DES/CBC/PKCS5Padding over the UTF-8 bytes, with the built-in
 * 8-byte key as key and IV, given as Base64 without line breaks. The same text always gives the
 * same cipher text.
 * <p>
 * EncryptEmployeeNoAndPasword makes the SSO "etoken": Encrypt(employeeNo + ":" + password). The
 * server (and its stand-in) decrypts it the same way and splits at the first ':'.
 */
public class Encrypt {

	private static final byte[] KEY = "T@lletia".getBytes(Charset.forName("UTF-8"));

	private static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";

	private static final Charset UTF8 = Charset.forName("UTF-8");

	public static String EncryptEmployeeNoAndPasword(String employeeNo, String password) {
		return Encrypt(employeeNo + ":" + password);
	}

	public static String Encrypt(String plainText) {
		try {
			byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(UTF8));
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException("encrypt error", e);
		}
	}

	/**
	 * @throws IllegalArgumentException when the text is not something Encrypt made
	 */
	public static String Decrypt(String cipherText) {
		try {
			byte[] in = Base64.decode(cipherText, Base64.NO_WRAP);
			return new String(cipher(Cipher.DECRYPT_MODE).doFinal(in), UTF8);
		} catch (Exception e) {
			throw new IllegalArgumentException("decrypt error", e);
		}
	}

	private static Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, new SecretKeySpec(KEY, "DES"), new IvParameterSpec(KEY));
		return cipher;
	}
}
