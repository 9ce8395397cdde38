/*
 * Maps the ordinals of the PAP and CHAP protocol types to their display names, and supplies empty
 * attribute lists.
 */
package com.huawei.secospace.radius.server.authcommon;

import com.huawei.secospace.component.policycenter.enums.ProtocolType;
import com.huawei.secospace.radius.common.RadiusAttribute;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class RuleTypeMap {
    private static final ConcurrentHashMap<Integer, String> RULE_TYPE = new ConcurrentHashMap<>();


    static {
        RULE_TYPE.put(ProtocolType.PAP.ordinal(), "PAP");
        RULE_TYPE.put(ProtocolType.CHAP.ordinal(), "CHAP");
    }

    private RuleTypeMap() {

    }


    /**
     * Returns null for any value other than the PAP or CHAP ordinal.
     */
    public static String getRuleType(int ruleType) {
        return RULE_TYPE.get(ruleType);
    }

    public static List<RadiusAttribute> getArrayList() {
        return new ArrayList<>();
    }
}
