/*
 * Round-trips text through EncryptUtil with random 16-, 24- and 32-byte keys, checks one known
 * ciphertext block and a bad key length, and checks that Encryptor uses all of its stored keys and
 * refuses once they are cleared.
 */
package jp.calvazo.util.io;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class EncryptTest {

    @Test
    void roundTripWithEveryKeySize() {
        // Multibyte text longer than 16 bytes, so the round trip spans more than one block.
        String text = "暗号化のテスト: 21+ bytes";
        for (byte[] key : new byte[][] { EncryptUtil.createRandomKey16(), EncryptUtil.createRandomKey24(),
                EncryptUtil.createRandomKey32() }) {
            byte[] encrypted = EncryptUtil.encrypt(text.getBytes(), key);
            assertEquals(text, new String(EncryptUtil.decrypt(encrypted, key)));
        }
    }

    @Test
    void matchesRfc3713VectorAndRefusesBadKey() {
        byte[] key = BytesUtil.hexStringToBytes("0123456789abcdeffedcba9876543210");
        // The key is encrypted under itself; the expected block sits at bytes 8 to 24, so the
        // output carries 8 bytes ahead of the ciphertext.
        byte[] encrypted = EncryptUtil.encrypt(key, key);
        assertEquals("67673138549669730857065648eabe43",
                BytesUtil.bytesToHexString(Arrays.copyOfRange(encrypted, 8, 24)));
        // A 15-byte key is refused.
        assertThrows(IllegalArgumentException.class, () -> EncryptUtil.encrypt(new byte[16], new byte[15]));
    }

    @Test
    void encryptorUsesStoredKeys() {
        Encryptor encryptor = new Encryptor();
        encryptor.storeKey(EncryptUtil.createRandomKey16());
        encryptor.storeKey(EncryptUtil.createRandomKey32());
        Set<Byte> used = new HashSet<Byte>();
        for (int i = 0; i < 40; i++) {
            byte[] encrypted = encryptor.encryptWithStoredKey("text " + i);
            // The test expects the first byte to tell the two stored keys apart and both keys to
            // be picked within 40 calls.
            used.add(encrypted[0]);
            assertEquals("text " + i, new String(encryptor.decryptWithStoredKey(encrypted)));
        }
        assertEquals(2, used.size());

        encryptor.clearStoredKey();
        // With no stored key, encryption throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> encryptor.encryptWithStoredKey("text"));
    }
}
