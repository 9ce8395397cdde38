/*
 * Turns a directory group Entry into an LdapGroup holding a slash-separated path built from its
 * DN, a UUID derived from objectGUID, and the raw groupType text. A missing GUID or group type is
 * logged and leaves that field unset instead of failing.
 */
package com.huawei.campus.ldap.service.utils;

import com.huawei.campus.ldap.service.synchronizer.LdapGroup;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.UUID;

import org.apache.commons.text.StringEscapeUtils;
import org.apache.directory.api.ldap.model.entry.Entry;
import org.apache.directory.api.ldap.model.exception.LdapInvalidAttributeValueException;
import org.apache.directory.api.ldap.model.exception.LdapInvalidDnException;
import org.apache.directory.api.ldap.model.name.Dn;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LdapEntryMapGroup相关
 */
public final class LdapEntryMapGroupUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(LdapEntryMapGroupUtil.class);

    private LdapEntryMapGroupUtil() {}

    /**
     * Entry类型转为LdapGroup
     *
     * @param entry Ldap的Entry对象
     * @return Ldap的Group对象
     * @throws LdapInvalidAttributeValueException 不合法参数异常
     * @throws LdapInvalidDnException 不合法的Dn异常
     */
    public static LdapGroup entryConvertToLdapGroup(Entry entry)
        throws LdapInvalidAttributeValueException, LdapInvalidDnException {
        LdapGroup ldapGroup = new LdapGroup();
        String dn = entry.getDn().toString();
        LOGGER.debug("entryConvertToLdapGroup, dn : {}", dn);
        // A blank DN, such as the root, gives an empty path without parsing.
        if (StringUtil.isTrimStrEmpty(dn)) {
            LOGGER.warn("dn is null.");
            ldapGroup.setPathName("");
        } else {
            ldapGroup.setPathName(convertToPathName(dn));
        }

        if (null != entry.get("objectGUID")) {
            // This uses the same name-based UUID derivation that LdapEntryMapAccountUtil applies
            // to account GUIDs.
            ldapGroup.setGuid(UUID.nameUUIDFromBytes(entry.get("objectGUID").getBytes()).toString());
        } else {
            LOGGER.warn("This entry guid is null.");
        }

        if (null != entry.get("groupType")) {
            ldapGroup.setGroupType(entry.get("groupType").getString());
        } else {
            LOGGER.warn("This entry guid is null.");
        }

        return ldapGroup;
    }

    /**
     * "CN=Sales,OU=Staff,DC=corp,DC=local" gives "corp.local/Staff/Sales". Non-DC parts are
     * reversed, and the type check ignores case. A DN with no DC part gives a path with no
     * domain.
     */
    private static String convertToPathName(String dn) throws LdapInvalidDnException {
        final StringBuilder pathStr = new StringBuilder();
        final StringBuilder domainStr = new StringBuilder();
        // DC values are appended in order, each followed by a dot. The substring below drops the
        // final dot, and Math.max keeps the end index at 0 when no DC part exists.
        new Dn(dn).getRdns().forEach(rdn -> {
            if (!"DC".equalsIgnoreCase(rdn.getType())) {
                pathStr.insert(0, '/' + rdn.getValue());
            } else {
                domainStr.append(rdn.getValue()).append('.');
            }
        });
        // The joined text then goes through StringEscapeUtils.unescapeJava, so backslash sequences
        // left in RDN values are read as Java escapes.
        return StringEscapeUtils.unescapeJava(domainStr.substring(0, Math.max(domainStr.length() - 1, 0)) + pathStr);
    }
}
