package jp.calvazo.util.io;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.SecureRandom;
import java.util.Random;

import jp.co.ntt.isl.camellia.Camellia;
import jp.calvazo.util.AssertionUtil;

/**
 * 128bitの暗号アルゴリズム「Camellia(カメリア)」を扱うユーティリティクラス。
 * 
 *
 */
public class EncryptUtil {
	
	/**
	 * コンストラクタをprivateにすることで、このクラスがstaticなユーティリティとして機能することを表現する。
	 */
	private EncryptUtil(){}
	
	private static final Random random = new SecureRandom();
	private static final ByteOrder ENDIAN = ByteOrder.BIG_ENDIAN;
	private static final int INT_SIZE = 4;
	
	
	//------------------
	// encrypt / decrypt
	//------------------
	
	/**
	 * 暗号化
	 * @param target 暗号化する生データの配列
	 * @param key 暗号化に使用する鍵
	 * @return 暗号化後のデータ配列
	 */
	public static byte[] encrypt(byte[] target, byte[] key){
		
		AssertionUtil.assertNotNull("target", target);
		AssertionUtil.assertNotNull("key", key);
		
		checkKeyLength(key);
		
		// 暗号化モードで初期化
		Camellia camellia = new Camellia();
		camellia.init(true, key);
		
		// データをブロック単位に揃えてブロック暗号による暗号化
		int blockSize = camellia.getBlockSize();
		int targetLength = calcResultLength(target.length, blockSize);
		byte[] paddedTarget = new byte[targetLength];
		System.arraycopy(target, 0, paddedTarget, 0, target.length);
		
		// バッファ確保
		ByteBuffer out = ByteBuffer.allocate(targetLength + 8);
		
		//Write bytes into byte array directly
		byte[] outArray = out.array();
		out.order(ENDIAN);
		
		//Write a random "padding" value into "out"
		int padding = random.nextInt();
		out.putInt(padding);
		
		//Calculate "plain text length" and write that into "out"
		out.putInt(target.length + padding);
		
		//暗号化してバイト配列につめこむ
		for (int inPos = 0, outPos = 8; inPos < targetLength; inPos += blockSize, outPos += blockSize) {
			camellia.processBlock(paddedTarget, inPos, outArray, outPos);
		}
		
		return outArray;
	}
	
	/**
	 * 暗号化
	 * 文字列をBYTE配列に変換する
	 * @param target 暗号化する生データの文字列
	 * @param key 暗号化に使用する鍵
	 * @return 暗号化後のデータ配列
	 */
	public static byte[] encrypt(String target, String key){
		return encrypt(target.getBytes(), key.getBytes());
	}
	
	/**
	 * 復号化
	 * @param target 復号化する生データの配列
	 * @param key 復号化に使用する鍵
	 * @return 復号化後のデータ配列
	 */
	public static byte[] decrypt(byte[] target, byte[] key){
		AssertionUtil.assertNotNull("target", target);
		AssertionUtil.assertNotNull("key", key);
		
		checkKeyLength(key);
		
		Camellia camellia = new Camellia();
		camellia.init(false, key);
		
		int blockSize = camellia.getBlockSize();
		
		//復号化対象から "padding" と "本物の長さ" を取得
		ByteBuffer in = ByteBuffer.wrap(target);
		in.order(ENDIAN);
		int padding = in.getInt();
		int orgLength = in.getInt() - padding;
		
		ByteBuffer out = ByteBuffer.allocate(orgLength);
		byte[] tmp = new byte[blockSize];
		int inPos = 8;
		int remain = orgLength;
		while (inPos < target.length) {
			camellia.processBlock(target, inPos, tmp, 0);
			if(remain >= blockSize){
				out.put(tmp);
			}else{
				out.put(tmp, 0, remain);
			}
			inPos += blockSize;
			remain -= blockSize;
		}
		
		return out.array();
	}
	
	/**
	 * 復号化
	 * BYTE配列を復号し、文字列に変換して返す。
	 * @param target 復号化する生データの配列
	 * @param key 復号化に使用する鍵
	 * @return 復号化後の文字列
	 */
	public static String decrypt(byte[] target, String key){
		byte[] result = decrypt(target, key.getBytes());
		return new String(result);
	}
	
	
	//---------------
	// key management
	//---------------
	
	/**
	 * 実行時にランダムに生成された16byteの鍵を返す。
	 * @return 16byte
	 */
	public static byte[] createRandomKey16(){
		return createRandomKey(16);
	}
	
	/**
	 * 実行時にランダムに生成された24byteの鍵を返す。
	 * @return 24byte
	 */
	public static byte[] createRandomKey24(){
		return createRandomKey(24);
	}
	
	/**
	 * 実行時にランダムに生成された32byteの鍵を返す。
	 * @return 32byte
	 */
	public static byte[] createRandomKey32(){
		return createRandomKey(32);
	}
	
	private static byte[] createRandomKey(int size){
		byte[] key = new byte[size];
		random.nextBytes(key);
		return key;
	}
	
	public static void checkKeyLength(byte[] key){
		if(key.length != 16 && key.length != 24 && key.length != 32){
			throw new IllegalArgumentException("Key length must be 16, 24, or 32 bytes.");
		}
	}
	
	//-----------
	// Private
	//-----------

	private static int calcResultLength(int targetLength, int blockSize) {
		if (targetLength % blockSize == 0) {
			return targetLength;
		}
		return (targetLength / blockSize + 1) * blockSize;
	}

	
}
