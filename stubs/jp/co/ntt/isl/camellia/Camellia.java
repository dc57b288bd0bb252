/*
 * Stand-in for NTT's Camellia class, which no package registry serves. It holds only the members
 * that EncryptUtil calls and hands the block cipher work on to BouncyCastle's CamelliaEngine.
 */
package jp.co.ntt.isl.camellia;

import org.bouncycastle.crypto.engines.CamelliaEngine;
import org.bouncycastle.crypto.params.KeyParameter;

public class Camellia {

    private final CamelliaEngine engine = new CamelliaEngine();

    public void init(boolean forEncryption, byte[] key) {
        engine.init(forEncryption, new KeyParameter(key));
    }

    public int getBlockSize() {
        return engine.getBlockSize();
    }

    public int processBlock(byte[] in, int inOff, byte[] out, int outOff) {
        return engine.processBlock(in, inOff, out, outOff);
    }
}
