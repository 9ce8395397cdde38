package com.huawei.common.aclprofile;

import com.huawei.ap.apsecureauth.model.AuthRuleAclDomain;
import com.huawei.ap.apsecureauth.model.AuthRuleAclIp;
import com.huawei.ap.apssid.model.temp.DomainEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * access control list template conversion tool
 *
 */
public final class AclTemplateConvertUtil {
    private static final Logger log = LoggerFactory.getLogger(AclTemplateConvertUtil.class);

    private AclTemplateConvertUtil() {
    }

    /**
     * device configuration to map conversion
     *
     * @param newAcl          Access control template configuration information
     * @param domainMap       access control template map configured in the database
     * @param domainRelMap    access control template corresponding map, domain name + # + port and protocol type key
     * @param domainId        Access Control Template IDs to be sent to the device
     * @param domains         collection of access control domain names to be sent to the device
     * @throws ValidatorException when no free access control template ID below 128 remains
     */
    public static void convertDomainRelMap(Map<String, String> newAcl, Map<String, DomainEntity> domainMap,
                                      Map<String, Integer> domainRelMap, List<Integer> domainId,
                                      List<AuthRuleAclDomain> domains) throws ValidatorException {
        boolean isHasNum;
        for (Map.Entry<String, String> addMap : newAcl.entrySet()) {
            // Reset for each entry, so a failure is detected per key.
            isHasNum = false;
            AuthRuleAclDomain domain = new AuthRuleAclDomain();
            String key = addMap.getKey();
            String domainStr = getDomain(key);
            // A domain name already stored in the database, or a key assigned earlier, reuses its
            // existing ID instead of claiming a new one.
            if (domainMap.containsKey(domainStr) || domainRelMap.containsKey(key)) {
                setId(domainMap, domainRelMap, domain, key, domainStr);
                domain.setDomain(getDomain(key));
                domain.setOperation("merge");
                domain.setPort(getPort(key));
                domain.setProtocolType(getProtocolType(key));
                domains.add(domain);
            } else {
                // IDs range from 0 to 127, and the lowest one not already in domainId is taken.
                // domainId is shared across loop iterations, so later entries skip IDs claimed
                // earlier.
                for (int j = 0; j < 128; j++) {
                    if (domainId.contains(j)) {
                        continue;
                    }
                    domainId.add(j);
                    // Keeps domainId in ascending order after each new ID is added.
                    Collections.sort(domainId);
                    domain.setAclId(j);
                    domain.setDomain(getDomain(key));
                    domain.setOperation("merge");
                    domain.setPort(getPort(key));
                    domain.setProtocolType(getProtocolType(key));
                    domains.add(domain);
                    // Records the new ID so the same key maps to it on later calls.
                    domainRelMap.put(key, j);
                    isHasNum = true;
                    log.info("[constructionDomain]domainRelMap is {} domains is {} domain is {} j is {}",
                        domainRelMap, domains, domain, j);
                    break;
                }
                // All 128 IDs are taken, so this entry cannot be sent.
                if (!isHasNum) {
                    throw new ValidatorException("core.validator.network.acltemplate.domain.amount.invalid.0900000009");
                }
            }
        }
    }

    /**
     * set id
     *
     * @param domainMap       access control template map configured in the database
     * @param domainRelMap    access control template corresponding map, domain name + # + port and protocol type key
     * @param domain          access control template domain name
     * @param key             domain name + # + port and protocol type key in domainRelMap
     * @param domainStr       domain name
     */
    private static void setId(Map<String, DomainEntity> domainMap, Map<String, Integer> domainRelMap,
                             AuthRuleAclDomain domain, String key, String domainStr) {
        // The database ID takes precedence over domainRelMap. If it is empty, aclId is left unset.
        // If it is not numeric, Integer.valueOf throws NumberFormatException.
        if (domainMap.containsKey(domainStr)) {
            String aclId = domainMap.get(domainStr).getDomainId();
            if (StringUtil.isNotEmpty(aclId)) {
                domain.setAclId(Integer.valueOf(aclId));
            }
            return;
        }
        domain.setAclId(domainRelMap.get(key));
    }

    /**
     * get domain name in access control template
     *
     * @param newDomain domain name in the access control template
     * @return Access Control Template Domain Name
     */
    private static String getDomain(String newDomain) {
        String domain;
        // A null or empty key is returned unchanged. Otherwise the result is the text before the
        // first '#', or the whole key if it has no '#'.
        if (StringUtil.isStringEmpty(newDomain)) {
            domain = newDomain;
        } else {
            domain = newDomain.split("#")[0];
        }
        return domain;
    }

    /**
     * get port in access control template
     *
     * @param newDomain domain name in the access control template
     * @return port in Access Control Template
     */
    private static String getPort(String newDomain) {
        String port = "";
        if (!StringUtil.isStringEmpty(newDomain)) {
            String[] parts = newDomain.split("#");
            if (parts.length > 1) {
                String portAndProtocol = parts[1];
                // Keys look like "name#<port><protocol>", with the protocol as the last three
                // characters. For example, "a.com#8080xyz" gives port "8080". The part after '#'
                // must have at least three characters.
                port = portAndProtocol.substring(0, portAndProtocol.length() - 3);
            }
        }
        return port;
    }

    /**
     * get protocol type in access control template
     *
     * @param newDomain domain name in the access control template
     * @return Protocol type in Access Control Template
     */
    private static AuthRuleAclIp.ProtocolType getProtocolType(String newDomain) {
        String protocol = "";
        if (!StringUtil.isStringEmpty(newDomain)) {
            String[] parts = newDomain.split("#");
            if (parts.length > 1) {
                String portAndProtocol = parts[1];
                // The trailing three characters are the protocol code, so "a.com#8080xyz" yields
                // "xyz".
                protocol = portAndProtocol.substring(portAndProtocol.length() - 3);
            }
        }
        // A key with no '#' section has no protocol, so this returns null.
        if (!StringUtil.isStringEmpty(protocol)) {
            return AuthRuleAclIp.ProtocolType.parseType(protocol);
        }
        return null;
    }

    /**
     * delete domain in access control template
     *
     * @param oldDomain       access control template configuration information
     * @param domainMap       access control template map configured in the database
     * @param domains         collection of access control domain names to be sent to the device
     * @param delDomianIds    collection of access control domain name IDs to be deleted
     */
    public static void deleteDomaintemplateUtil(Map<String, String> oldDomain, Map<String, DomainEntity> domainMap,
                               List<AuthRuleAclDomain> domains, List<String> delDomianIds) {
        oldDomain.forEach((key, value) -> {
            String domainStr = getDomain(key);
            // Only names found in the database are removed, and the map values are not used. Each
            // removal also adds the entity's database id to delDomianIds.
            if (domainMap.containsKey(domainStr)) {
                AuthRuleAclDomain domain = new AuthRuleAclDomain();
                String domainId = domainMap.get(domainStr).getDomainId();
                if (StringUtil.isNotEmpty(domainId)) {
                    domain.setAclId(Integer.valueOf(domainId));
                }
                domain.setDomain(getDomain(key));
                domain.setOperation("remove");
                domain.setPort(getPort(key));
                domain.setProtocolType(getProtocolType(key));
                domains.add(domain);
                delDomianIds.add(domainMap.get(domainStr).getId());
            }
        });
    }
}
