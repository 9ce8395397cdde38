package com.huawei.campus.account.common.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the certificate service's global CRL query: this machine holds no global CRLs
 */
public final class GlobalCertMgrUtil {
    private GlobalCertMgrUtil() {
    }

    public static List<String> queryCrlContent() {
        return new ArrayList<>();
    }
}
