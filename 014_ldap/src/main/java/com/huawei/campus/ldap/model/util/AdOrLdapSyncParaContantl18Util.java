/*
 * Maps sync-type and toggle codes to messages in a caller-supplied Locale, using the same message
 * keys and codes as AdOrLdapConstantI18NUtil's getSynType and getToggleEnable, but passing the
 * locale to MessageUtil.getMessage.
 */
package com.huawei.campus.ldap.model.util;

import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

/**
 * AdOrLdapSyncParaContantl18Util
 */
public final class AdOrLdapSyncParaContantl18Util {

    private AdOrLdapSyncParaContantl18Util() {
    }

    public static String getSynType(Integer synType, Locale locale) {
        if (!Optional.ofNullable(synType).isPresent()) {
            return null;
        }
        // The map is rebuilt on every call, so all ten messages are resolved in the given locale
        // even though at most one is returned. The accepted codes are -1, 1, 2, 3 and 10 through
        // 15.
        Map<Integer, String> map = new HashMap<>();
        map.put(10, MessageUtil.getMessage("com.huawei.campus.ldap.syn.type.mode.ou", locale));
        map.put(1, MessageUtil.getMessage("com.huawei.campus.ldap.syn.type.mode.no", locale));
        map.put(11, MessageUtil.getMessage("com.huawei.campus.ldap.syn.type.mode.ad.group.by.ou", locale));
        map.put(12, MessageUtil.getMessage("com.huawei.campus.ldap.syn.type.mode.ad.group.by.group", locale));
        map.put(13, MessageUtil.getMessage("com.huawei.campus.ldap.syn.type.mode.ldap.group", locale));
        map.put(14, MessageUtil.getMessage("com.huawei.campus.ldap.syn.type.mode.flat.arch", locale));
        map.put(15, MessageUtil.getMessage("com.huawei.campus.ldap.syn.type.mode.cunstom", locale));
        map.put(3, MessageUtil.getMessage("com.huawei.campus.ldap.syn.type.mode.condi", locale));
        map.put(-1, MessageUtil.getMessage("com.huawei.campus.ldap.no.syn.type.mode", locale));
        map.put(2, MessageUtil.getMessage("com.huawei.campus.ldap.syn.type.mode.group", locale));
        // Any code outside the map, such as 0 or 4, falls through to return null, the same result
        // map.get alone would give.
        if (map.containsKey(synType)) {
            return map.get(synType);
        }
        return null;
    }

    /**
     * A null code returns null, 0 gives the "off" message, 1 gives the "on" message in the given
     * locale, and any other value returns null.
     */
    public static String getToggleEnable(Integer enable, Locale locale) {
        if (!Optional.ofNullable(enable).isPresent()) {
            return null;
        }
        if (enable.equals(0)) {
            return MessageUtil.getMessage("com.huawei.campus.ldap.toggle.off", locale);
        }
        if (enable.equals(1)) {
            return MessageUtil.getMessage("com.huawei.campus.ldap.toggle.on", locale);
        }
        return null;
    }
}
