// Stand-in for the licence library (no key, no signature check: it refuses every licence file).
package com.adaptivelm.license.basecallback;

public interface LicBaseCallbackPsRead {
    int read(byte[] buf, int len, int offSet);
}
