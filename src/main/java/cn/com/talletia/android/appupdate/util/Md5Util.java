/*
 * Computes a file's MD5 digest as uppercase hex for comparison with a remote value. getFileMD5
 * maps the whole file read-only, digests it, and converts the result with bytes2Hex. Any failure
 * yields an empty string rather than an exception.
 */
package cn.com.talletia.android.appupdate.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class Md5Util {

	/**
	 * 计算文件MD5值
	 * @param file
	 * @return 文件的MD5值（大写字母）
	 */
	public static String getFileMD5(File file) {

		String value = "";
		if(!file.exists()){
			return value;
		}

		FileInputStream in = null;
		try {

			in = new FileInputStream(file);
			FileChannel ch = in.getChannel();
			// Mapping from 0 to file.length() hashes the whole file in a single update call.
			MappedByteBuffer byteBuffer = ch.map(FileChannel.MapMode.READ_ONLY,
					0, file.length());

			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(byteBuffer);
			value = Md5Util.bytes2Hex(md5.digest());

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != in) {
				try {
					in.close();
				} catch (IOException e) {

				}
			}
		}

		return value;
	}

	/**
	 * 返回大写MD5
	 *
	 * @param bts
	 * @return 大写字母MD5
	 */
	public static String bytes2Hex(byte[] bts) {
		String des = "";
		String tmp = null;
		for (int i = 0; i < bts.length; i++) {
			// Masking with 0xFF stops negative bytes from sign-extending: byte -1 gives "ff"
			// rather than "ffffffff", and 0x0A gives "a", which is padded to "0a" below.
			tmp = (Integer.toHexString(bts[i] & 0xFF));
			if (tmp.length() == 1) {
				des += "0";
			}

			des += tmp;
		}
		return des.toUpperCase();
	}

}
