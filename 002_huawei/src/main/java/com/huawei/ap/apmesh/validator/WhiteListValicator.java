/*
 * Validates a mesh MAC whitelist, rejecting duplicates, malformed colon-separated MACs, the
 * FF:FF:FF prefix, multicast addresses, and lists longer than ApMeshConstans.WHITELISTMAXSIZE.
 */
package com.huawei.ap.apmesh.validator;

import com.huawei.ap.apmesh.constants.ApMeshConstans;
import com.huawei.campus.common.util.constants.PatternConstants;
import com.huawei.common.util.CommonValidateUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 白名单校验类
 */
public final class WhiteListValicator {
    private WhiteListValicator() {
    }

    /**
     * 白名单校验
     *
     * @param whiteList 白名单
     * @throws ValidatorException 参数校验异常
     */
    public static void validateWhiteList(List<String> whiteList) throws ValidatorException {
        // A null or empty whitelist is accepted.
        if (CollectionUtil.isCollectionEmpty(whiteList)) {
            return;
        }
        Set<String> whiteSet = new HashSet<>();
        for (String white : whiteList) {
            // Duplicates are compared after trimming and upper-casing, so "aa:bb:cc:dd:ee:ff" and
            // " AA:BB:CC:DD:EE:FF" clash. This runs before the format check, so a repeated
            // malformed entry reports a duplicate.
            if (whiteSet.contains(white.trim().toUpperCase(Locale.ENGLISH))) {
                throw new ValidatorException("publicinfocode.config.duplicate.validator.0x00c80055",
                        new String[]{white});
            }
            whiteSet.add(white.trim().toUpperCase(Locale.ENGLISH));
            // The untrimmed entry must match the colon MAC pattern.
            if (!PatternConstants.COLON_MAC_ADDRESS.matcher(white).matches()) {
                throw new ValidatorException("core.validator.ap.mesh.whitelist.error.0304301014", new String[]{white});
            }
            // Any entry starting with FF:FF:FF, in any case, is refused with the broadcast error
            // key. The pattern match above makes the substring bounds hold.
            if (white.substring(0, "FF:FF:FF".length())
                .equalsIgnoreCase("FF:FF:FF")) {
                throw new ValidatorException("core.validator.ap.mesh.whitelist.notboardcast.error.0304301015",
                    new String[]{white});
            }
            if (CommonValidateUtil.isMulticastAddress(white.trim())) {
                throw new ValidatorException("core.validator.ap.mesh.whitelist.notmulticast.error.0304301016",
                    new String[]{white});
            }
        }

        // The size limit applies to distinct entries after the loop, so it is only reached when
        // every entry passed.
        if (whiteSet.size() > ApMeshConstans.WHITELISTMAXSIZE) {
            throw new ValidatorException("core.validator.ap.mesh.whitelist.size.error.0304301019");
        }
    }
}
