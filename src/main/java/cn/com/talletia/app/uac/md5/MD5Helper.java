/*
 * Hashes strings with MD5 for two uses: a lowercase hex check value over a request's joined
 * parameters, and a six-digit code derived from a seed and a period counter.
 */
package cn.com.talletia.app.uac.md5;

import cn.com.talletia.android.appupdate.util.Md5Util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5工具：请求的校验码与动态口令
 */
public class MD5Helper {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /** 动态口令位数 */
    public static final int DYNAMIC_CODE_DIGITS = 6;

    /**
     * 请求的校验码：参数按约定顺序拼接后的MD5（32位小写十六进制）
     */
    public static String verfiyCode(String source) {
        // A null source hashes as the empty string; toLowerCase fixes the case whatever case
        // bytes2Hex produces.
        return Md5Util.bytes2Hex(md5(source == null ? "" : source)).toLowerCase();
    }

    /**
     * 第 counter 个周期的动态口令：MD5(种子 + 周期序号)按 HOTP 的动态截取法取6位数字
     * （MD5只有16字节，截取位置取末字节低4位对13的余数，使4个字节都在摘要内）
     */
    public static String dynamicCode(String seed, int counter) {
        byte[] digest = md5((seed == null ? "" : seed) + counter);
        // Example: a last byte of 0x2E gives 14, and 14 % 13 = 1, so bytes 1 to 4 are read;
        // masking the first of them with 0x7f keeps the result non-negative.
        int offset = (digest[digest.length - 1] & 0x0f) % (digest.length - 3);
        int binary = ((digest[offset] & 0x7f) << 24)
                | ((digest[offset + 1] & 0xff) << 16)
                | ((digest[offset + 2] & 0xff) << 8)
                | (digest[offset + 3] & 0xff);
        // The remainder has at most six digits and is left-padded with zeros, so 4321 becomes
        // "004321".
        StringBuilder code = new StringBuilder(String.valueOf(binary % 1000000));
        while (code.length() < DYNAMIC_CODE_DIGITS) {
            code.insert(0, '0');
        }
        return code.toString();
    }

    private static byte[] md5(String source) {
        try {
            return MessageDigest.getInstance("MD5").digest(source.getBytes(UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this only wraps a checked exception that
            // does not occur in practice.
            throw new IllegalStateException(e);
        }
    }
}
