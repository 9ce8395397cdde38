/*
 * Works out which domain-based free rules and profile relations to drop when the SSID portal
 * configuration changes. Each domain key comes from buildNewDomain and is either the bare domain
 * or "domain#" followed by the port and then the protocol. delDomainProfileRel matches upper-cased
 * keys from "remove" free ACL entries against stored "domain" profile relations and deletes the
 * matches. selectDelDomain trims a caller's map of domain keys against keys already in other
 * common templates, and assemblyFreeAclBuilder turns the surviving keys into "remove" free ACL
 * entries. The class holds no state of its own, and callers' maps and builders are changed in
 * place.
 */
package com.huawei.ap.apssid;

import com.huawei.ap.apsecureauth.model.AuthRuleAclIp;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclRuleSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.filter.EqFilter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.AuthBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.PortalBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.FreeAcl;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.FreeAclBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AclDomainUtil.
 */
public final class AclDomainUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(AclDomainUtil.class);

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private AclDomainUtil() {
    }

    /**
     * del domain profile rel.
     *
     * @param changeConfig changeConfig
     * @param configObject configObject
     * @throws BusinessException BusinessException
     */
    public static void delDomainProfileRel(DataObject changeConfig, ConfigObject configObject)
            throws BusinessException {
        // Any other config type has no SSID free ACLs, so there is nothing to delete.
        if (!(changeConfig instanceof ApSsids)) {
            return;
        }
        ApSsids ssids = (ApSsids) changeConfig;
        LOGGER.info("delDomainProfileRel ssids={}", CommonEncodeForLog.commonEncodeForLog(ssids));
        if (CollectionUtil.isCollectionEmpty(ssids.getSsid())) {
            return;
        }
        // An empty set means no free ACL entry is being removed, so no relation lookup is needed.
        Set<String> domainSet = getDomainSetInSsids(ssids);
        if (CollectionUtil.isCollectionEmpty(domainSet)) {
            return;
        }
        LOGGER.info("delDomainProfileRel domainSet={}", domainSet);
        // Relations are looked up by the config object's id, type value and tenant together.
        List<ProfileRelEntity> profileRelEntity = IProfileRelApi.getInstance()
                .getProfileRelByObject(configObject.getObjectId(), configObject.getObjectType().getValue(),
                        configObject.getTenantId());
        List<String> delDomianIds = new ArrayList<String>();
        for (ProfileRelEntity profileRel : profileRelEntity) {
            if ("domain".equals(profileRel.getProfileType())) {
                LOGGER.info("delDomainProfileRel={}", profileRel.getProfileId());
                // The part before the first "=" is upper-cased with an English locale so it
                // matches the keys from getDomainSetInSsids whatever the default locale is. For
                // example, profile id "a.com=x" yields "A.COM".
                String[] domainParts = profileRel.getProfileId().split("=");
                String domain = domainParts[0].toUpperCase(Locale.ENGLISH);
                if (domainSet.contains(domain)) {
                    delDomianIds.add(profileRel.getId());
                }
            }
        }

        // The delete call is skipped when nothing matched.
        if (!CollectionUtil.isCollectionEmpty(delDomianIds)) {
            IProfileRelApi.getInstance().deleteProfileRelByID(delDomianIds);
        }
    }

    /**
     * Builds a set of upper-cased keys from every free ACL entry marked "remove" in any SSID, so
     * later matching ignores case. SSIDs without auth, portal or a free ACL list are skipped, and
     * duplicate keys collapse in the set.
     */
    private static Set<String> getDomainSetInSsids(ApSsids ssids) {
        Set<String> domainSet = new HashSet<String>();
        for (Ssid ssid : ssids.getSsid()) {
            if (null == ssid.getAuth() || null == ssid.getAuth().getPortal()
                    || null == ssid.getAuth().getPortal().getFreeAcl()) {
                continue;
            }
            for (FreeAcl freeAcl : ssid.getAuth().getPortal().getFreeAcl()) {
                if ("remove".equals(freeAcl.getOperation())) {
                    domainSet.add(
                            buildNewDomain(freeAcl.getDomain(), freeAcl.getDestinationPort(), freeAcl.getProtocol())
                                    .toUpperCase(Locale.ENGLISH));
                }
            }
        }
        return domainSet;
    }

    /**
     * 构造新域名.
     */
    public static String buildNewDomain(String domain, String destinationPort, Integer protocol) {
        // Stays empty when the protocol is null or unknown, so the key falls back to the bare
        // domain.
        String protocalString = "";
        if (protocol != null) {
            try {
                // The numeric protocol is mapped through ProtocolType. An unknown code throws
                // IllegalArgumentException, which is logged and not rethrown.
                protocalString = AuthRuleAclIp.ProtocolType.valueOf(protocol).getValue();
            } catch (IllegalArgumentException e) {
                LOGGER.error("parse protocol:{} error ", protocol, e);
            }
        }

        return buildNewDomain(domain, destinationPort, protocalString);
    }

    /**
     * 拼接新域名.
     *
     * @param domain         域名
     * @param destinationPort 端口
     * @param protocol       协议
     * @return 新域名
     */
    public static String buildNewDomain(String domain, String destinationPort, String protocol) {
        String newDomain;
        // The suffix is added only when both port and protocol are present. Domain "a.com", port
        // "80" and protocol "udp" give "a.com#80udp", with no separator between port and protocol.
        // With an empty port, the result is just "a.com".
        if (StringUtil.isStringEmpty(protocol) || StringUtil.isStringEmpty(destinationPort)) {
            newDomain = domain;
        } else {
            newDomain = domain + "#" + destinationPort + protocol;
        }
        LOGGER.info("fast debug, newDomain {}", newDomain);
        return newDomain;
    }

    /**
     * deleteTempRel.
     *
     * @param ssid     ssid
     * @param objectId objectId
     * @throws BusinessException BusinessException
     */
    public static void deleteTempRel(Ssid ssid, String objectId) throws BusinessException {
        // Only relations whose objectId and policyId both match are deleted, with the SSID id used
        // as the policyId.
        List<Filter> filters = new ArrayList<>();
        filters.add(new EqFilter("objectId", objectId));
        filters.add(new EqFilter("policyId", ssid.getId()));
        IProfileRelApi.getInstance().deleteProfileRelEntityByFilter(filters);
    }

    /**
     * 挑选特定的domain.
     *
     * @param allFreeAcltplIds 所有freeAcltplIds
     * @param deployDomain     下发的domain
     * @param acltemolates     acltemolates
     * @param delFreeAcltplIds 待删除的freeAcltplIds
     */
    public static void selectDelDomain(List<String> allFreeAcltplIds, Map<String, String> deployDomain,
            List<AclTemplateSpiEntity> acltemolates, List<String> delFreeAcltplIds) {
        // Holds the keys from the templates in allFreeAcltplIds, which are checked against the
        // pending keys.
        Map<String, String> deployedDomain = new HashMap<String, String>();

        for (AclTemplateSpiEntity aclTemplate : acltemolates) {
            genAllDomain(allFreeAcltplIds, aclTemplate, deployedDomain);
            // This adds keys from the templates being deleted straight into the caller's
            // deployDomain, so the caller sees them even if the method returns early.
            genAllDomain(delFreeAcltplIds, aclTemplate, deployDomain);
        }
        LOGGER.info("selectDelDomain acl deployedDomain is {} deployDomain is {}", deployedDomain, deployDomain);
        // When nothing is deployed elsewhere, deployDomain keeps every key just added.
        if (CollectionUtil.isMapEmpty(deployedDomain)) {
            LOGGER.info("selectDelDomain acl deployedDomain is null");
            return;
        }
        // The copy is iterated so that removing from deployDomain does not disturb the loop's
        // iterator.
        Map<String, String> newDeployDomianMap = new HashMap<String, String>(deployDomain);
        LOGGER.error("newMap {} deployedDomain {} ", newDeployDomianMap.entrySet(), deployedDomain.entrySet());
        // Drops any pending key still used by a deployed template. With deployDomain {a.com,
        // b.com#80udp} and deployedDomain {a.com}, only b.com#80udp remains.
        for (Map.Entry<String, String> map : newDeployDomianMap.entrySet()) {
            if (deployedDomain.containsKey(map.getKey())) {
                deployDomain.remove(map.getKey());
            }
        }
        LOGGER.info("selectDelDomain acl deployDomain is {}.deployedDomain is {}", deployDomain, deployedDomain);
    }

    /**
     * A template counts only when its id is in the list and its aclType is "common". A repeated id
     * runs genDeployDomain again, but the containsKey guard keeps the first priority.
     */
    private static void genAllDomain(List<String> freeAclTplIds, AclTemplateSpiEntity aclTemplate,
            Map<String, String> domainMap) {
        for (String freeAclTplId : freeAclTplIds) {
            if (freeAclTplId.equals(aclTemplate.getId()) && "common".equals(aclTemplate.getAclType())) {
                genDeployDomain(aclTemplate, domainMap);
            }
        }
    }

    private static void genDeployDomain(AclTemplateSpiEntity aclTemplate, Map<String, String> domainMap) {
        for (AclRuleSpiEntity aclList : aclTemplate.getRules()) {
            if ("domain".equals(aclList.getRuleType())) {
                // Only rules of type "domain" count, and the rule's destination IP field serves as
                // the domain.
                String domainKey = buildNewDomain(aclList.getDstIp(), aclList.getDstPort(), aclList.getProtocol());
                // Whichever priority is seen first for a key is kept.
                if (!domainMap.containsKey(domainKey)) {
                    domainMap.put(domainKey, aclList.getPriority());
                }
            }
        }
    }

    /**
     * 组合freeAcl.
     *
     * @param portalBuilder portalBuilder
     * @param deployDomain  deployDomain
     * @param authBuilder   authBuilder
     */
    public static void assemblyFreeAclBuilder(PortalBuilder portalBuilder, Map<String, String> deployDomain,
            AuthBuilder authBuilder) {
        // The old list is kept before the builder is given a new one.
        List<FreeAcl> freeAcl = portalBuilder.getFreeAcl();
        List<FreeAcl> newfreeAcl = new ArrayList<FreeAcl>();
        // The empty list is set and the portal is built into authBuilder before the early return.
        // So even when there is nothing to remove, the auth ends up with an empty free ACL list.
        portalBuilder.setFreeAcl(newfreeAcl);
        authBuilder.setPortal(portalBuilder.build());
        if (CollectionUtil.isMapEmpty(deployDomain) || CollectionUtil.isCollectionEmpty(freeAcl)) {
            return;
        }
        // Keys lose their "#port+protocol" suffix so they can be compared with each entry's bare
        // domain. For example, "a.com#80udp" becomes "a.com".
        Set<String> newDeployDomain = new HashSet<String>();
        for (String domain : deployDomain.keySet()) {
            if (domain.contains("#")) {
                newDeployDomain.add(domain.split("#")[0]);
            } else {
                newDeployDomain.add(domain);
            }
        }
        for (FreeAcl acl : freeAcl) {
            // Entries that are already removals are not removed again.
            if ("remove".equals(acl.getOperation())) {
                continue;
            }
            if (newDeployDomain.contains(acl.getDomain())) {
                // The entry is copied with its domain, aclId, port and protocol, and only its
                // operation changes.
                FreeAclBuilder freeAclBuilder = new FreeAclBuilder();
                freeAclBuilder.setDomain(acl.getDomain());
                freeAclBuilder.setAclId(acl.getAclId());
                freeAclBuilder.setOperation("remove");
                freeAclBuilder.setDestinationPort(acl.getDestinationPort());
                freeAclBuilder.setProtocol(acl.getProtocol());
                LOGGER.debug("fast debug, old port {}, old proto {}", acl.getDestinationPort(), acl.getProtocol());
                newfreeAcl.add(freeAclBuilder.build());
            }
        }
    }
}
