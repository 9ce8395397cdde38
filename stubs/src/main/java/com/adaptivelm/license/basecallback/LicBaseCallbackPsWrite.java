// Stand-in for the licence library (no key, no signature check: it refuses every licence file).
package com.adaptivelm.license.basecallback;

public interface LicBaseCallbackPsWrite {
    void write(byte[] buf, int len, int offset);
}
