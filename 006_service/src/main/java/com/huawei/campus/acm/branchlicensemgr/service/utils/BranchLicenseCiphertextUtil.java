/*
 * Singleton exposing one process-wide HashMap from encrypted series strings to their decrypted
 * names, which ApplyLicenseUtil fills and reads so that the same series is not decrypted
 * repeatedly.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import java.util.HashMap;
import java.util.Map;

public class BranchLicenseCiphertextUtil {
    private static final BranchLicenseCiphertextUtil INSTANCE = new BranchLicenseCiphertextUtil();
    private static final Map<String, String> BRANCH_LICENSE_CIPHERTEXT_MAP = new HashMap<>();

    public static BranchLicenseCiphertextUtil getInstance() {
        return INSTANCE;
    }

    public Map<String, String> getBranchLicenseCiphertexMapCiphertexMap() {
        return BRANCH_LICENSE_CIPHERTEXT_MAP;
    }
}
