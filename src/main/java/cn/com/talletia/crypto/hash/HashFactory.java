package cn.com.talletia.crypto.hash;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.digests.MD2Digest;
import org.bouncycastle.crypto.digests.MD4Digest;
import org.bouncycastle.crypto.digests.RIPEMD128Digest;
import org.bouncycastle.crypto.digests.RIPEMD160Digest;
import org.bouncycastle.crypto.digests.TigerDigest;
import org.bouncycastle.crypto.digests.WhirlpoolDigest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Makes message digests by name (the names of HashOperator.ALG_NAME_*). A name goes first to the
 * JDK's MessageDigest (md5, sha-1, sha-256, ...), then to Bouncy Castle's digests (md2, md4,
 * ripemd-128, ripemd-160, tiger, whirlpool). A name that neither has gives null.
 */
public class HashFactory {

	public static IMessageDigest getInstance(String name) {
		if (name == null) {
			return null;
		}
		try {
			return new JdkDigest(MessageDigest.getInstance(name));
		} catch (NoSuchAlgorithmException e) {
			// not in the JDK: try Bouncy Castle
		}
		Digest digest = getBouncyCastleDigest(name.toLowerCase());
		return digest == null ? null : new BouncyCastleDigest(digest);
	}

	private static Digest getBouncyCastleDigest(String name) {
		if ("md2".equals(name)) {
			return new MD2Digest();
		} else if ("md4".equals(name)) {
			return new MD4Digest();
		} else if ("ripemd-128".equals(name) || "ripemd128".equals(name)) {
			return new RIPEMD128Digest();
		} else if ("ripemd-160".equals(name) || "ripemd160".equals(name)) {
			return new RIPEMD160Digest();
		} else if ("tiger".equals(name)) {
			return new TigerDigest();
		} else if ("whirlpool".equals(name)) {
			return new WhirlpoolDigest();
		}
		return null;
	}

	private static class JdkDigest implements IMessageDigest {
		private final MessageDigest md;

		JdkDigest(MessageDigest md) {
			this.md = md;
		}

		@Override
		public void update(byte[] in, int offset, int length) {
			md.update(in, offset, length);
		}

		@Override
		public byte[] digest() {
			return md.digest();
		}
	}

	private static class BouncyCastleDigest implements IMessageDigest {
		private final Digest digest;

		BouncyCastleDigest(Digest digest) {
			this.digest = digest;
		}

		@Override
		public void update(byte[] in, int offset, int length) {
			digest.update(in, offset, length);
		}

		@Override
		public byte[] digest() {
			byte[] out = new byte[digest.getDigestSize()];
			digest.doFinal(out, 0);
			return out;
		}
	}
}
