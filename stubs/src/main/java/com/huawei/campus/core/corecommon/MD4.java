// Stand-in for the platform's MD4 helper; hands on to BouncyCastle's MD4 digest.
package com.huawei.campus.core.corecommon;

import org.bouncycastle.crypto.digests.MD4Digest;

public class MD4 {
    public byte[] mdfour(byte[] input) {
        MD4Digest digest = new MD4Digest();
        digest.update(input, 0, input.length);
        byte[] out = new byte[digest.getDigestSize()];
        digest.doFinal(out, 0);
        return out;
    }
}
