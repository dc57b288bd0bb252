package jp.calvazo.util.io;

import java.nio.ByteBuffer;

/**
 * Byteを取り扱うためのユーティリティクラス
 *
 */
public class BytesUtil {
	
	/**
	 * {@code byte[]} を 16進文字列に変換する。<br>
	 * ＜例＞ 0x0C,0x80 → "0C80"
	 * @param bytes 16進文字列に変換する byte[]
	 * @param capital 16進文字列を大文字とする場合は true、小文字とする場合は false
	 * @return 16進文字列 (例："0C80")
	 */
	public static String bytesToHexString(byte[] bytes, boolean capital) {
		if(bytes == null) return null;
		
		StringBuffer result = new StringBuffer();
		for (int i = 0 ; i < bytes.length ; i++) {
			int digit = bytes[i];
			if (digit < 0) {
				digit = 256 + digit;
			}
			if (digit < 16) {
				result.append("0");
			}
			String value = Integer.toString(digit, 16);
			if (capital){
				value = value.toUpperCase();
			}
			result.append(value);
		}
		return result.toString();
	}
	
	/**
	 * {@code byte[]} を 16進文字列に変換する。<br>
	 * ＜例＞ 0x0C,0xFE → "0cfe"
	 * @param bytes 16進文字列に変換する byte[]
	 * @return 16進文字列 (例："0cfe")
	 */
	public static String bytesToHexString(byte[] bytes) {
		return bytesToHexString(bytes, false);
	}
	
	/**
	 * 16進文字列を {@code byte[]} に変換する。<br>
	 * ＜例＞ "00807FA7" → 0x00,0x80,0x7F,0xA7
	 * @param str 16進文字列 ( 例：{@code "00807FA7"} )
	 * @return byte[] (例：0x00,0x80,0x7F,0xA7)
	 * @throws IllegalArgumentException 引数の文字列長が偶数にならなかった場合
	 * @throws NumberFormatException 文字列が16進表記で表されてなかった場合
	 */
	public static byte[] hexStringToBytes(String str) {
		if(str == null) return null;
		
		int length = str.length();
		if(length % 2 != 0) throw new IllegalArgumentException("String's length must be even number.");
		
		ByteBuffer buf = ByteBuffer.allocate(length/2);
		for (int pos = 0; pos < length; pos+=2) {
			String valStr = str.substring(pos, pos+2);
			byte value = (byte)Integer.parseInt( valStr, 16 ); //Byte.parseByte()はオーバーフローを考慮していない為使わない
			buf.put(value);
		}
		return buf.array();
	}
	
	/**
	 * 整数値を4バイトの{@code byte[]}に変換する
	 * <p>(例) 5964 - {@code  0x0, 0x0, 0x17, 0x4c }
	 * @param value 変換したい整数値
	 * @return 変換後のバイト列
	 */
	public static byte[] integerToByteArray(int value){
		byte[] array = new byte[4];
		array [3] = (byte) (value & 0xff);
		array [2] = (byte) ((value >>>= 8) & 0xff);
		array [1] = (byte) ((value >>>= 8) & 0xff);
		array [0] = (byte) ((value >>>= 8) & 0xff);
		return array;
	}
	
}
