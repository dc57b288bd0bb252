/*
 * Keeps a list of Camellia keys and encrypts with a randomly picked one through EncryptUtil. The
 * key's index is prefixed to the result as one byte, so decryptWithStoredKey can look up the same
 * key. Decryption therefore depends on the same keys being stored in the same order.
 */
package jp.calvazo.util.io;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jp.calvazo.util.AssertionUtil;

/**
 * KEYを管理する暗号化ヘルパクラス
 * 
 *
 */
public class Encryptor {
	
	private final Random random = new Random(System.currentTimeMillis());
	
	private final List<byte[]> keys = new ArrayList<byte[]>();
	
	/**
	 * ストアにKEYを登録する
	 * @param key 格納するkey
	 */
	public synchronized void storeKey(byte[] key){
		AssertionUtil.assertNotNull("key", key);
		EncryptUtil.checkKeyLength(key);
		
		// The cap of 255 keeps every index in 0..254, which fits in the single unsigned prefix
		// byte.
		if(keys.size() < 255){
			keys.add(key);
		}else{
			throw new IllegalArgumentException("Key store is full.");
		}
	}
	
	/**
	 * 登録されたKEYをクリアする
	 */
	public synchronized void clearStoredKey(){
		keys.clear();
	}
	
	/**
	 * 登録済みのKEYから1つを選んで暗号化する
	 * @param target
	 * @return 最初の1byteは暗号化に使ったキーのインデックス
	 */
	public byte[] encryptWithStoredKey(byte[] target){
		int index = selectKey();
		byte[] key = getKey(index);
		
		byte[] crypto = EncryptUtil.encrypt(target, key);
		
		byte[] result = new byte[crypto.length+1];
		result[0] = (byte) (0xff & index);
		System.arraycopy(crypto, 0, result, 1, crypto.length);
		
		return result;
	}
	
	/**
	 * 暗号化する
	 * @param target
	 * @return 最初の1byteは暗号化に使ったキーのインデックス
	 */
	public byte[] encryptWithStoredKey(String target){
		return encryptWithStoredKey(target.getBytes());
	}
	
	/**
	 * 登録済みのKEYで復号化する
	 * @param target encryptWithStoredKey()の結果
	 * @return 復号結果
	 */
	public byte[] decryptWithStoredKey(byte[] target){
		ByteBuffer buf = ByteBuffer.wrap(target);
		// byte to int : 0xffffffff+-128, 0x00000000+127	
		int keyIndex = buf.get();
		// The prefix byte is read as signed, so indices above 127 come back negative. Index 200 is
		// read as -56, and 256 - 56 restores 200.
		if(keyIndex < 0){ keyIndex = 256 + keyIndex; }
		
		byte[] key = getKey(keyIndex);
		
		byte[] encrypted = new byte[target.length - 1];
		buf.get(encrypted);
		
		return EncryptUtil.decrypt(encrypted, key);
	}
	
	
	//-----------
	// Private
	//-----------
	
	private synchronized int selectKey(){
		if(keys.size() == 0){
			throw new IllegalStateException("Key store is empty.");
		}
		return random.nextInt(keys.size());
	}
	
	private synchronized byte[] getKey(int index){
		// Only the upper bound is checked. Both callers pass indices that are non-negative.
		if(index >= keys.size()){
			throw new IllegalArgumentException("Specified key index is not stored. (index:"+index+")");
		}
		return keys.get(index);
	}
	
}
