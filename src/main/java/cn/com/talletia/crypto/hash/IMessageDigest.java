package cn.com.talletia.crypto.hash;

/**
 * A message digest fed in pieces.
 */
public interface IMessageDigest {

	void update(byte[] in, int offset, int length);

	/**
	 * The digest of everything fed since the last call; the digest starts over afterwards.
	 */
	byte[] digest();
}
