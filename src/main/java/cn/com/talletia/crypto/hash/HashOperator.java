/*
 * Turns a string or a file's bytes into a lowercase hex digest, using the algorithm named in the
 * algo field, which defaults to md5. For "CRC-32" and "Adler-32" it uses java.util.zip checksums
 * and pads the 32-bit value to 8 hex digits. Every other name goes to the GNU Crypto HashFactory,
 * and each digest byte becomes two hex characters. Each call creates a fresh checksum or digest,
 * so the only state kept between calls is algo, which setAlgo may change at any time. An unknown
 * name or a read error yields an empty string. fileToHash(File) returns null when the file cannot
 * be opened.
 */
package cn.com.talletia.crypto.hash;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.zip.Adler32;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

import gnu.crypto.hash.HashFactory;
import gnu.crypto.hash.IMessageDigest;

/**
 * 计算数据的消息摘要
 */
public class HashOperator {

	/**
	 * These two names are compared with case-sensitive equals to pick java.util.zip; all other
	 * names are passed to HashFactory unchanged.
	 */
	public static final String ALG_NAME_ADLER_32 = "Adler-32";
	public static final String ALG_NAME_CRC_32 = "CRC-32";
	
	public static final String ALG_NAME_HAVAL = "haval";
	public static final String ALG_NAME_MD2 = "md2";
	public static final String ALG_NAME_MD4 = "md4";
	public static final String ALG_NAME_MD5 = "md5";
	
	public static final String ALG_NAME_RIPEMD_128 = "ripemd-128";
	public static final String ALG_NAME_RIPEMD_160 = "ripemd-160";
	
	public static final String ALG_NAME_SHA_1 = "sha-1";
	public static final String ALG_NAME_SHA_256 = "sha-256";
	public static final String ALG_NAME_SHA_384 = "sha-384";
	public static final String ALG_NAME_SHA_512 = "sha-512";
	
	public static final String ALG_NAME_TIGER = "tiger";
	public static final String ALG_NAME_WHIRLPOOL = "whirlpool";
    
    /**
     * If algo is set to null, the equals checks in both hashing methods throw
     * NullPointerException.
     */
    private String algo = ALG_NAME_MD5;
    
    /**
     * 默认初始化为md5
     */
    public HashOperator(){
    	
    }
    
    public HashOperator(String algo){
    	this.algo = algo;
    }
    /**
     * 
     * @param s 要计算HASH的原字符串
     * @return String 摘要转化成十六进制数，如果是CRC32,和Adler-32返回长度为8的字符串
     */
    public String stringToHash(String s) {
		String sReturnedStr = "";
        if ((algo.equals(ALG_NAME_CRC_32)) || (algo.equals(ALG_NAME_ADLER_32))){
        	Checksum checksumv = null;
        	if(algo.equals(ALG_NAME_CRC_32)){
        		CRC32 crc32v = new CRC32();
                // getBytes uses the platform default charset, so non-ASCII text can hash
                // differently on devices with different defaults.
                crc32v.update(s.getBytes());
                checksumv = crc32v;
        	}
        	else
        		if(algo.equals(ALG_NAME_ADLER_32)){
        			Adler32 adler32v = new Adler32(); 
        			adler32v.update(s.getBytes());
        			checksumv = adler32v;
        		}
        	if(checksumv != null){  
        		// toHexString drops leading zeros, so a checksum of 0xABC becomes "abc" and is
        		// then padded to "00000abc".
        		String StrHex = java.lang.Long.toHexString(checksumv.getValue());
        		sReturnedStr = prependValue(StrHex, 8);
        	}
        }else{
			// When the factory does not recognise the name, this is null and the method returns an
			// empty string.
			IMessageDigest MessageDig = HashFactory.getInstance(algo);
			if (MessageDig != null) {
				byte[] in = s.getBytes();
				MessageDig.update(in, 0, in.length);
				byte[] messageDigest = MessageDig.digest();
				sReturnedStr = CreateHashString(messageDigest); 
			}
        }
        return sReturnedStr;
	}
	
    /**
     * Opens and always closes the stream itself, and delegates the hashing to the stream overload.
     */
    public String fileToHash(File fileName){
    	String s = null;
    	FileInputStream fis = null;
    	try {
			fis = new FileInputStream(fileName);
			s = fileToHash(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return s;
    }
    
    /****************************************************************************
     * 
     * @param fis 本次计算摘要的文件输入流
     * @return 摘要转化成十六进制数，如果是CRC32,和Adler-32返回长度为8的字符串 
     */
	public String fileToHash(java.io.FileInputStream fis) {
		// Reads the stream to its end but does not close it; the caller owns the stream.
		String sReturnedStr = "";
		if ((algo.equals(ALG_NAME_CRC_32)) || (algo.equals(ALG_NAME_ADLER_32))){
		try {
			// The data is fed to the checksum in chunks of up to 1024 bytes, so memory use stays
			// fixed for any file size.
			byte databytes[] = new byte[1024];
			Checksum checksumv = null;
			if (algo.equals(ALG_NAME_CRC_32)) {
				CRC32 crc32v = new CRC32();
				checksumv = crc32v;
			}
			else 
				if (algo.equals(ALG_NAME_ADLER_32)) {
					Adler32 adler32v = new Adler32();
					checksumv = adler32v;
				}
			if (checksumv != null) {
				while (true) {
					int nread = fis.read(databytes);
					// Any non-positive count ends the loop; with a 1024-byte buffer, read only
					// returns -1 at end of stream.
					if (nread <= 0) break;//判断一个文件是否读完
					checksumv.update(databytes, 0, nread);
				}
				String StrHex = java.lang.Long.toHexString(checksumv.getValue());
				sReturnedStr = prependValue(StrHex, 8);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		}else{
		try {
			IMessageDigest MessageDig = HashFactory.getInstance(algo);
			if (MessageDig != null) {
				byte databytes[] = new byte[1024];
				while (true) {
					int nread = fis.read(databytes);
					// The digest branch stops only on -1, the end-of-stream marker.
					if (nread == -1) break;
					MessageDig.update(databytes, 0, nread);
				}
				byte[] messageDigest = MessageDig.digest();
				sReturnedStr = CreateHashString(messageDigest);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		}
		return sReturnedStr;
	}
    
	/**
	 * Left-pads with '0' up to NbDigits; a string already that long or longer is returned
	 * unchanged.
	 */
	private String prependValue(String iStr, int NbDigits) {
		String sReturnedStr = iStr;
		while (sReturnedStr.length() < NbDigits) {
			sReturnedStr = "0" + sReturnedStr;
		}
		return sReturnedStr;
	}
	
	// Gets string representation of message digest
	private String CreateHashString(byte[] messageDigest) {
		StringBuffer hexString = new StringBuffer();
		int i;
		for (i = 0; i < messageDigest.length; i++) {
			// Masking with 0xFF turns the signed byte into 0 to 255: byte -1 becomes "ff", and
			// byte 10 becomes "a", which is padded to "0a".
			String h = Integer.toHexString(messageDigest[i] & 0xFF);
			String StrComplete = prependValue(h, 2);
			hexString.append(StrComplete);
		}
		return hexString.toString();
	}

	

	/**
	 * @return the algo
	 */
	public String getAlgo() {
		return algo;
	}

	/**
	 * @param algo the algo to set
	 */
	public void setAlgo(String algo) {
		this.algo = algo;
	}

	/**
	 * Prints the MD5 hex of a sample string to standard output.
	 */
	public static void main(String[] args){
		 
		HashOperator hashOpr = new HashOperator();
		hashOpr.setAlgo(HashOperator.ALG_NAME_MD5);
		String src = "A11111";
		System.out.println(hashOpr.stringToHash(src));				
	}
}
