/*
 * Builds the free ACL part of an SSID's portal authentication from ACL templates read through
 * IProfileAclApi. updatePassthroughDomain and updateFreeAcl work on an SsidBuilder against the
 * list of existing SSIDs. The first drops "remove" entries for domains that a related template
 * still holds. The second marks the old template id for deletion when no other SSID shares it.
 * buildOldFreeRule and configFreeRule expand one template into a PortalContent: setFreeRuleContent
 * sorts rules into IP entries and domain keys, domainDuplicateFilter drops plain domains covered
 * by a wildcard, and assignAuthRuleAclDomain gives each domain an id from 0 to 127, mutating the
 * shared domainId list and maps.
 */
package com.huawei.ap.apssid;

import static com.huawei.campus.acm.cbbs.util.CommonEncodeForLog.commonEncodeForLog;

import com.huawei.ap.apsecureauth.model.AuthRuleAclDomain;
import com.huawei.ap.apsecureauth.model.AuthRuleAclIp;
import com.huawei.ap.apsecureauth.model.PortalContent;
import com.huawei.campus.cfgservice.spi.profile.acl.IProfileAclApi;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclRuleSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.AuthBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.PortalBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.FreeAcl;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.SsidBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Utility class of acl for SSID-related behaviour
 *
 */

public final class FreeAclUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(FreeAclUtil.class);

    private FreeAclUtil() { }

    /**
     * 对Passthrough配置白名单域名
     *
     * @param newSsidBuilder SsidBuilder
     * @param oldSsidList ssidlist
     */
    public static void updatePassthroughDomain(SsidBuilder newSsidBuilder, List<Ssid> oldSsidList) {
        LOGGER.debug("updatePassthroughDomain");
        // Nothing is filtered unless the new SSID carries a free ACL template id; this check also
        // guards the getAuth().getPortal() chains used below.
        if (!FreeAclUtil.isFreeAclConfig(newSsidBuilder)) {
            return;
        }
        // An empty FreeAcl list has no remove entries to filter, so no template is read.
        if (CollectionUtil.isCollectionEmpty(newSsidBuilder.getAuth().getPortal().getFreeAcl())) {
            return;
        }

        List<String> freeAclIds = new ArrayList<>();
        List<FreeAcl> domains = newSsidBuilder.getAuth().getPortal().getFreeAcl();
        LOGGER.info("[updatePassthroughDomain] get domains is {} !", commonEncodeForLog(domains));
        String freeAclId = newSsidBuilder.getAuth().getPortal().getFreeAclId();
        // The new SSID's own template is part of the set, so a domain it still lists also keeps
        // its remove entry out.
        freeAclIds.add(freeAclId);

        if (!CollectionUtil.isCollectionEmpty(oldSsidList)) {
            // Other SSIDs' templates are added, but an old entry with the new SSID's id is
            // skipped, so only the new settings of that SSID count. Ids are not deduplicated, so a
            // template shared by several SSIDs is read once per SSID.
            for (Ssid ssid : oldSsidList) {
                if (FreeAclUtil.isFreeAclConfig(ssid)) {
                    if (!newSsidBuilder.getId().equals(ssid.getId())) {
                        String freeTempAclId = ssid.getAuth().getPortal().getFreeAclId();
                        freeAclIds.add(freeTempAclId);
                    }
                }
            }
        }
        LOGGER.info("[updatePassthroughDomain] get freeAclIds is {} !", commonEncodeForLog(freeAclIds));
        Set<String> domainSet = new HashSet<>();
        doFreeAcl(freeAclIds, domainSet);

        LOGGER.info("[updatePassthroughDomain] get domainSet is {} !", commonEncodeForLog(domainSet));
        // When no template yields a domain, the FreeAcl list is left as it was, remove entries
        // included.
        if (domainSet.isEmpty()) {
            return;
        }
        doFreeAclAuthConfig(newSsidBuilder, domains, domainSet);
    }

    /**
     * 展开ACL模板，生成域名集合。
     *
     * @param freeAclIds 模板id
     * @param domainSet 展开后的域名集合
     */
    private static void doFreeAcl(List<String> freeAclIds, Set<String> domainSet) {
        LOGGER.debug("doFreeAcl");

        // Each template is read on its own. A BaseException is logged and the expansion goes on
        // with the remaining templates.
        for (String freeId : freeAclIds) {
            try {
                AclTemplateSpiEntity entity = IProfileAclApi.getInstance().getAclTemplateDetailById(freeId);
                LOGGER.info("[updatePassthroughDomain] get entity is {} !", commonEncodeForLog(entity));
                addDomain(domainSet, entity);
            } catch (BaseException exception) {
                LOGGER.error("[updatePassthroughDomain] get aclTemplateSvr error!", exception);
            }
        }
    }

    /**
     * 展开ACL模板，生成域名集合。 -- 过程中将域名相同的进行合并
     *
     * @param domainSet 展开后的域名集合
     * @param entity AclTemplateSpiEntity
     */
    private static void addDomain(Set<String> domainSet, AclTemplateSpiEntity entity) {
        LOGGER.debug("addDomain");
        // Only "common" templates contribute, and only their "domain" rules. The set keys on the
        // domain key that filterDomain builds, such as "a.com#443TCP" when port and protocol are set.
        if ("common".equals(entity.getAclType())) {
            for (AclRuleSpiEntity ruleContentEntity : entity.getRules()) {
                if ("domain".equals(ruleContentEntity.getRuleType())) {
                    // The protocol is upper-cased with the English locale before the key is built,
                    // so "tcp" and "TCP" in template rules give the same key.
                    String domain = AclDomainUtil.buildNewDomain(ruleContentEntity.getDstIp(),
                            ruleContentEntity.getDstPort(),
                            StringUtils.upperCase(ruleContentEntity.getProtocol(), Locale.ENGLISH));
                    domainSet.add(domain);
                }
            }
        }
    }

    /**
     * 更新AP下SSID的passthrough类型的AUTH配置
     *
     * @param newSsidBuilder ssidBuilder
     * @param domains domains
     * @param domainSet domainSet
     */
    private static void doFreeAclAuthConfig(SsidBuilder newSsidBuilder, List<FreeAcl> domains,
            Set<String> domainSet) {
        LOGGER.debug("doFreeAclAuthConfig");
        List<FreeAcl> filterDomains = filterDomain(domains, domainSet);
        LOGGER.info("[updatePassthroughDomain] get filterDomains is {} !", commonEncodeForLog(filterDomains));
        // The auth and portal are rebuilt through copy builders because the built objects are set
        // whole; only freeAcl changes, and every other auth and portal field is carried over from
        // the current values.
        AuthBuilder authBuilder = new AuthBuilder(newSsidBuilder.getAuth());
        PortalBuilder portalBuilder = new PortalBuilder(newSsidBuilder.getAuth().getPortal());
        portalBuilder.setFreeAcl(filterDomains);
        authBuilder.setPortal(portalBuilder.build());
        newSsidBuilder.setAuth(authBuilder.build());
    }

    /**
     * 过滤掉domains中操作为remove且仍在domainSet中的域名
     *
     * @param domains domains
     * @param domainSet domainSet
     * @return List<FreeAcl>
     */
    public static List<FreeAcl> filterDomain(List<FreeAcl> domains, Set<String> domainSet) {
        LOGGER.debug("filterDomain");
        List<FreeAcl> resultDomains = new ArrayList<>();


        // Entries with any operation other than "remove" are always kept. A "remove" entry is
        // dropped only when its key, built from domain, destination port and protocol as given
        // (not upper-cased), is in domainSet. Kept entries stay in the order of domains.
        for (FreeAcl freeAcl : domains) {
            if ("remove".equals(freeAcl.getOperation())) {
                if (domainSet.contains(AclDomainUtil.buildNewDomain(freeAcl.getDomain(),
                        freeAcl.getDestinationPort(), freeAcl.getProtocol()))) {
                    continue;
                }
            }

            resultDomains.add(freeAcl);
        }
        LOGGER.info("filterDomain resultDomains is {}!", resultDomains);
        return resultDomains;
    }

    /**
     * updateFreeAcl在删除、之后有与其他ssid配置相同的ACL时，判断下一个ACL是否可以删除。
     *
     * @param newSsidBuilder newSsidBuilder
     * @param oldSsidList oldSsidList
     */
    public static void updateFreeAcl(SsidBuilder newSsidBuilder, List<Ssid> oldSsidList) {
        LOGGER.debug("updateFreeAcl");
        // Without existing SSIDs there is no old template id to compare with, so nothing is marked
        // for deletion.
        if (CollectionUtil.isCollectionEmpty(oldSsidList)) {
            return;
        }
        Map<String, String> ssidAclMap = new HashMap<>();
        // map的key，ssid的uuid；value，对应的freeAclId的uuid
        for (Ssid ssid : oldSsidList) {
            // SSIDs without a free ACL id are left out of the map, so they never count as users of
            // a template in isAclOtherUsed.
            if (FreeAclUtil.isFreeAclConfig(ssid)) {
                String freeAclId = ssid.getAuth().getPortal().getFreeAclId();
                ssidAclMap.put(ssid.getId(), freeAclId);
            }
        }

        LOGGER.info("updateFreeAcl start. ssidAclMap is {}", commonEncodeForLog(ssidAclMap));

        // 新SSID未配置freeAcl时直接返回
        if (!FreeAclUtil.isFreeAclConfig(newSsidBuilder)) {
            return;
        }
        String currentFreeAclId = newSsidBuilder.getAuth().getPortal().getFreeAclId();
        LOGGER.info("updateFreeAcl start. newSsidBuilder.getId() is {}", commonEncodeForLog(newSsidBuilder.getId()));

        // Only an SSID already in the list can have switched templates; an SSID id not found here
        // returns without change.
        if (ssidAclMap.containsKey(newSsidBuilder.getId())) {
            String oldFreeAclId = ssidAclMap.get(newSsidBuilder.getId());
            if (!currentFreeAclId.equals(oldFreeAclId)) {
                // Example: map {s1=A, s2=A} with s1 now on B counts A twice, so s2 still uses it
                // and nothing is marked. With {s1=A, s2=C}, A is counted once and becomes the
                // deleteFreeAclId.
                if (FreeAclUtil.isAclOtherUsed(ssidAclMap, oldFreeAclId)) {
                    return;
                }
                LOGGER.info("updateFreeAcl start. oldFreeAclId is {}", commonEncodeForLog(oldFreeAclId));
                AuthBuilder authBuilder = new AuthBuilder(newSsidBuilder.getAuth());
                PortalBuilder portalBuilder = new PortalBuilder(newSsidBuilder.getAuth().getPortal());
                // Only deleteFreeAclId is set here; the new freeAclId on the portal is kept as
                // given.
                portalBuilder.setDeleteFreeAclId(oldFreeAclId);
                authBuilder.setPortal(portalBuilder.build());
                newSsidBuilder.setAuth(authBuilder.build());
            }
        }
    }

    /**
     * 判断是否配置了freeAcl
     *
     * @param ssid ssid
     * @return boolean
     */
    public static boolean isFreeAclConfig(Ssid ssid) {
        LOGGER.debug("isFreeAclConfig");
        // True only when auth, portal and the free ACL id are all non-null; an empty id string
        // still counts as configured.
        return ssid.getAuth() != null && ssid.getAuth().getPortal() != null
                && ssid.getAuth().getPortal().getFreeAclId() != null;
    }

    /**
     * 判断是否配置了freeAcl
     *
     * @param ssid ssid
     * @return boolean
     */
    public static boolean isFreeAclConfig(SsidBuilder ssid) {
        LOGGER.debug("isFreeAclConfig");
        // Same check as the Ssid overload, applied to an SSID that is still being built.
        return ssid.getAuth() != null && ssid.getAuth().getPortal() != null
                && ssid.getAuth().getPortal().getFreeAclId() != null;
    }

    /**
     * 统计指定ACL是否被使用多次
     *
     * @param ssidAclMap ssidAclMap
     * @param aclIdTemp aclIdTemp
     * @return boolean
     */
    public static boolean isAclOtherUsed(Map<String, String> ssidAclMap, String aclIdTemp) {
        LOGGER.debug("isAclOtherUsed");
        // The SSID being changed is itself in the map, so a count of 1 means only it uses the id
        // and more than 1 means at least one other SSID does. aclIdTemp must be non-null because
        // equals is called on it.
        int number = 0;
        for (Map.Entry<String, String> entry : ssidAclMap.entrySet()) {
            if (aclIdTemp.equals(entry.getValue())) {
                number++;
            }
        }
        return number > 1;
    }

    /**
     * 构造旧的freeAclid校验数据
     *
     * @param cont PortalContent
     * @param id id
     * @param domainMap domainMap
     * @param domainId domainId
     * @throws BaseException BaseException
     */
    public static void buildOldFreeRule(PortalContent cont, String id, Map<String, String> domainMap,
            List<Integer> domainId) throws BaseException {
        LOGGER.debug("buildOldFreeRule");
        // get entity
        AclTemplateSpiEntity entity = IProfileAclApi.getInstance().getAclTemplateDetailById(id);
        // A missing template ends the check with a ValidatorException instead of producing an
        // empty rule set.
        if (null == entity) {
            LOGGER.error("The user acl template is not exist.");
            throw new ValidatorException("core.validator.network.acltemplate.not.exist.0900000008");
        }
        AuthRuleAclDomain authRuleAclDomain = null;
        // Starts from the domains already on cont, so they are kept and this template's domains
        // are appended after them.
        List<AuthRuleAclDomain> authRuleAclDomains = FreeAclUtil.initAuthRuleAclDomain(cont);
        List<AuthRuleAclIp> authRuleAclIps = new ArrayList<>();

        LOGGER.info("[buildOldFreeRule] get entity is {} !", entity);

        // Templates of any other type add no domains or IP rules; only the id and name are written
        // to cont.
        if ("common".equals(entity.getAclType())) {
            /* key:域名 value:域名对应的模板的信息 */
            List<String> fullDomainList = new ArrayList<>();
            List<String> domainList = new ArrayList<>();
            Map<String, AclRuleSpiEntity> allDomainMap = new HashMap<>();

            // 通配符*
            String fullFlag = "\\*";

            for (AclRuleSpiEntity ruleList : entity.getRules()) {
                setFreeRuleContent(authRuleAclIps, fullDomainList, domainList, allDomainMap, ruleList);
            }
            // The wildcard pass runs after every rule is sorted, so a wildcard that comes late in
            // the rule list still removes plain domains that came earlier.
            domainDuplicateFilter(fullDomainList, domainList, allDomainMap, fullFlag);

            for (Map.Entry<String, AclRuleSpiEntity> map : allDomainMap.entrySet()) {
                // A fresh map records the newly given ids, so they are not reported to the caller.
                // The caller's domainId list does receive them, and domainMap returns the ids
                // already known.
                authRuleAclDomain = FreeAclUtil.assignAuthRuleAclDomain(domainMap, domainId, new HashMap<>(), map);
                authRuleAclDomains.add(authRuleAclDomain);
            }

            LOGGER.info("[buildOldFreeRule] domainMap is {} ! domainId is {}.", commonEncodeForLog(domainMap),
                    commonEncodeForLog(domainId));
            // Checked after ids are handed out; assignAuthRuleAclDomain already throws the same
            // error if all ids from 0 to 127 are taken.
            if (allDomainMap.size() > 128) {
                throw new ValidatorException("core.validator.network.acltemplate.domain.amount.invalid.0900000009");
            }
        }
        LOGGER.info("[buildOldFreeRule] get entity is {} !", entity);
        // A null cont is allowed: the template is still validated, but nothing is written.
        if (null != cont) {
            cont.setFreeAclId(id);
            cont.setFreeAclName(entity.getName());
            // 用于检查为hex字段
            cont.setFreeAclDomains(authRuleAclDomains);
            cont.setFreeAclIps(authRuleAclIps);
        }

    }

    /**
     * configFreeRule
     *
     * @param cont PortalContent
     * @param id id
     * @param deplayDomain deplayDomain
     * @param newProfileRelEntity newProfileRelEntity
     * @throws BaseException BaseException
     */
    public static void configFreeRule(PortalContent cont, String id, Map<String, Integer> deplayDomain,
            List<ProfileRelEntity> newProfileRelEntity) throws BaseException {
        LOGGER.debug("configFreeRule");
        AclTemplateSpiEntity aclTemplateNeed2Deploy = IProfileAclApi.getInstance().getAclTemplateDetailById(id);
        LOGGER.info("[configFreeRule] get aclTemplateNeed2Deploy is {} newProfileRelEntity is {}!",
                commonEncodeForLog(aclTemplateNeed2Deploy), commonEncodeForLog(newProfileRelEntity));
        if (null == aclTemplateNeed2Deploy) {
            LOGGER.error("The user acl template is not exist.");
            throw new ValidatorException("core.validator.network.acltemplate.not.exist.0900000008");
        }
        // Same starting point as in buildOldFreeRule: cont's existing domains are kept and this
        // template's domains are appended.
        List<AuthRuleAclDomain> authRuleAclDomains = initAuthRuleAclDomain(cont);
        List<AuthRuleAclIp> authRuleAclIps = new ArrayList<>();
        if ("common".equals(aclTemplateNeed2Deploy.getAclType())) {
            /* key:域名 value:域名对应的模板的信息 */
            List<String> fullDomainList = new ArrayList<>();
            List<String> domainList = new ArrayList<>();
            // 最终需要下发的所有域名
            Map<String, AclRuleSpiEntity> allDomainNeed2DeployMap = new HashMap<>();

            // 通配符*
            String fullFlag = "\\*";

            for (AclRuleSpiEntity ruleList : aclTemplateNeed2Deploy.getRules()) {
                setFreeRuleContent(authRuleAclIps, fullDomainList, domainList, allDomainNeed2DeployMap, ruleList);
            }

            domainDuplicateFilter(fullDomainList, domainList, allDomainNeed2DeployMap, fullFlag);

            // 校验域名数不能大于128
            if (allDomainNeed2DeployMap.size() > 128) {
                throw new ValidatorException("core.validator.network.acltemplate.domain.amount.invalid.0900000009");
            }

            // 校验域名不能修改 且删除域名后，其余域名hex不能修改
            AuthRuleAclDomain authRuleAclDomain = null;

            // 存放domain和其hex值 当删除一项之后的mapdomainMap对应检测来设置id值
            Map<String, String> domainMap = new HashMap<>();
            List<Integer> domainId = new ArrayList<>();

            // 存放的是id值（hex值) 当删除一项之后的map
            setAllDomainRelationAfterChange(newProfileRelEntity, domainMap, domainId);

            // Because domainMap holds the relations after the change, a domain already deployed
            // keeps its id and a new domain takes the lowest free id, which is also recorded in
            // deplayDomain.
            for (Map.Entry<String, AclRuleSpiEntity> map : allDomainNeed2DeployMap.entrySet()) {
                authRuleAclDomain = FreeAclUtil.assignAuthRuleAclDomain(domainMap, domainId, deplayDomain, map);
                authRuleAclDomains.add(authRuleAclDomain);
            }
            LOGGER.info("[configFreeRule]  deplayDomain is {}", commonEncodeForLog(deplayDomain));
        }


        // For a template that is not common, the domain list holds only cont's earlier domains and
        // the IP list is empty.
        if (null != cont) {
            cont.setUserAclOperation("merge");
            // 用于检查为hex字段
            cont.setFreeAclDomains(authRuleAclDomains);
            cont.setFreeAclIps(authRuleAclIps);
            cont.setFreeAclId(id);
            cont.setFreeAclName(aclTemplateNeed2Deploy.getName());
        }

    }


    /**
     * Gives one domain key an ACL id. The key may carry "#" plus port and protocol, so only the
     * text before the first "#" is sent as the domain. A key found in domainMap keeps its stored
     * id, parsed with Integer.valueOf. Otherwise the lowest id from 0 to 127 that is not in
     * domainId is taken, added to domainId (kept sorted) and recorded in deplayDomain; for
     * example, domainId [0, 1, 3] gives 2. If all 128 ids are taken, aclId stays null and a
     * ValidatorException is thrown.
     */
    private static AuthRuleAclDomain assignAuthRuleAclDomain(Map<String, String> domainMap, List<Integer> domainId,
            Map<String, Integer> deplayDomain, Map.Entry<String, AclRuleSpiEntity> map) throws ValidatorException {
        AuthRuleAclDomain authRuleAclDomain = new AuthRuleAclDomain();
        // 在添加#的时候拿真正的域名校验
        String domain = map.getKey().contains("#") ? map.getKey().split("#")[0] : map.getKey();

        if (!domainMap.containsKey(map.getKey())) {
            for (int j = 0; j < 128; j++) {
                if (domainId.contains(j)) {
                    continue;
                } else {
                    domainId.add(j);
                    Collections.sort(domainId);
                    authRuleAclDomain.setAclId(j);
                    authRuleAclDomain.setDomain(domain);
                    setTypeAndPort(map, authRuleAclDomain);
                    deplayDomain.put(map.getKey(), j);
                    LOGGER.info("[configFreeRule] j is {} ", j);
                    break;
                }
            }
            if (null == authRuleAclDomain.getAclId()) {
                throw new ValidatorException("core.validator.network.acltemplate.domain.amount.invalid.0900000009");
            }
            return authRuleAclDomain;
        } else {
            authRuleAclDomain.setAclId(Integer.valueOf(domainMap.get(map.getKey())));
            authRuleAclDomain.setDomain(domain);
            if (!StringUtil.isStringEmpty(map.getValue().getProtocol())) {
                authRuleAclDomain.setProtocolType(AuthRuleAclIp.ProtocolType.parseType(map.getValue().getProtocol()));
            }
            if (!StringUtil.isStringEmpty(map.getValue().getDstPort())) {
                authRuleAclDomain.setPort(map.getValue().getDstPort());
            }
            return authRuleAclDomain;
        }
    }

    /**
     * Copies the protocol type and port from the template rule only when they are non-empty;
     * otherwise those fields stay unset.
     */
    private static void setTypeAndPort(Map.Entry<String, AclRuleSpiEntity> map, AuthRuleAclDomain authRuleAclDomain) {
        if (!StringUtil.isStringEmpty(map.getValue().getProtocol())) {
            authRuleAclDomain.setProtocolType(AuthRuleAclIp.ProtocolType.parseType(map.getValue().getProtocol()));
        }
        if (!StringUtil.isStringEmpty(map.getValue().getDstPort())) {
            authRuleAclDomain.setPort(map.getValue().getDstPort());
        }
    }

    /**
     * Reads existing domain relations. A null list counts as empty, and only entries of profile
     * type "domain" are used. Each profileId is split on "=" into a domain key and its id; for
     * example, "a.com=5" puts a.com with "5" in domainMap and 5 in domainId. A profileId without
     * "=", or a non-numeric id part, throws. domainId is sorted ascending afterwards.
     */
    private static void setAllDomainRelationAfterChange(List<ProfileRelEntity> profileRelEntityAfterChange,
            Map<String, String> domainMap, List<Integer> domainId) {
        LOGGER.debug("setAllDomainRelationAfterChange");
        LOGGER.info("fast debug, profileRelEntityAfterChange is {}", profileRelEntityAfterChange);
        Optional.ofNullable(profileRelEntityAfterChange).orElseGet(ArrayList::new).stream()
                .filter(type -> "domain".equals(type.getProfileType())).forEach(profile -> {
            String[] str = profile.getProfileId().split("=");
            domainMap.put(str[0], str[1]);
            domainId.add(Integer.valueOf(str[1]));

        });
        Collections.sort(domainId);

    }

    /**
     * Skips the wildcard pass when the rules held no wildcard domain without a port.
     */
    private static void domainDuplicateFilter(List<String> fullDomainList, List<String> domainList,
            Map<String, AclRuleSpiEntity> allDomainMap, String fullFlag) {
        LOGGER.debug("domainDuplicateFilter");
        if (CollectionUtil.isCollectionEmpty(fullDomainList)) {
            return;
        }
        domainDuplicateFilterDo(fullDomainList, domainList, allDomainMap, fullFlag);
    }

    private static void domainDuplicateFilterDo(List<String> fullDomainList, List<String> domainList,
            Map<String, AclRuleSpiEntity> allDomainMap, String fullFlag) {
        LOGGER.debug("domainDuplicateFilterDo");
        for (String fullDomainItem : fullDomainList) {
            String[] strDomain = fullDomainItem.split(fullFlag);
            String str = strDomain[1];
            StringBuilder stringBuilder = new StringBuilder();
            String regex = stringBuilder.append(".*").append(Pattern.quote(str)).append("$").toString();
            Pattern pa = Pattern.compile(regex);
            Iterator<String> domainListIter = domainList.iterator();
            while (domainListIter.hasNext()) {
                String domain = domainListIter.next();
                boolean flag = pa.matcher(domain).matches();
                if (flag) {
                    allDomainMap.remove(domain);
                    domainListIter.remove();
                }
            }
        }
    }

    /**
     * doRemoveAcl
     *
     * @param delFreeAcltplIds delFreeAcltplIds
     * @param freeAclId freeAclId
     * @param allFreeAcltplIds allFreeAcltplIds
     * @param rmFreeAclIds rmFreeAclIds
     * @param id id
     */
    public static void doRemoveAcl(List<String> delFreeAcltplIds, String freeAclId, List<String> allFreeAcltplIds,
            List<String> rmFreeAclIds, String id) {
        LOGGER.debug("doRemoveAcl");
        // A template id moves from allFreeAcltplIds to delFreeAcltplIds only once, and List.remove
        // drops only its first occurrence. The id argument is appended to rmFreeAclIds on every
        // call, duplicates included.
        if (!delFreeAcltplIds.contains(freeAclId)) {
            delFreeAcltplIds.add(freeAclId);
            allFreeAcltplIds.remove(freeAclId);
        }
        rmFreeAclIds.add(id);
    }

    /**
     * Sorts one template rule. A domain rule becomes a key, with the protocol used as given, for
     * example "a.com#443TCP" for port 443 and protocol TCP. A wildcard without a port goes to
     * fullDomainList and any other domain goes to domainList, each without duplicates. The first
     * rule seen for a key is the one kept in allDomainMap. Each IP rule adds an AuthRuleAclIp with
     * an optional port and protocol type, with no duplicate check. Other rule types are ignored.
     */
    public static void setFreeRuleContent(List<AuthRuleAclIp> authRuleAclIps, List<String> fullDomainList,
            List<String> domainList, Map<String, AclRuleSpiEntity> allDomainMap, AclRuleSpiEntity ruleList) {
        LOGGER.debug("setFreeRuleContent");
        String ruleType = ruleList.getRuleType();
        String domain;
        // 当有dstPort字段的时候，用#拼接域名和port，并把protocol拼接在port之后
        if (StringUtil.isStringEmpty(ruleList.getDstPort())) {
            domain = ruleList.getDstIp();
        } else {
            domain = ruleList.getDstIp() + "#" + ruleList.getDstPort() + ruleList.getProtocol();
        }
        if ("domain".equals(ruleType)) {
            if (domain.startsWith("*") && StringUtil.isStringEmpty(ruleList.getDstPort())) {
                if (!fullDomainList.contains(domain)) {
                    fullDomainList.add(domain);
                }
            } else if (!domainList.contains(domain)) {
                domainList.add(domain);
            }
            if (!allDomainMap.containsKey(domain)) {
                allDomainMap.put(domain, ruleList);
            }
        }
        if ("IP".equals(ruleType)) {
            AuthRuleAclIp authRuleAclIp = new AuthRuleAclIp();
            authRuleAclIp.setIp(ruleList.getDstIp());
            if (!StringUtil.isStringEmpty(ruleList.getDstPort())) {
                authRuleAclIp.setPort(ruleList.getDstPort());
            }
            if (!StringUtil.isStringEmpty(ruleList.getProtocol())) {
                authRuleAclIp.setProtocolType(AuthRuleAclIp.ProtocolType.parseType(ruleList.getProtocol()));
            }
            authRuleAclIps.add(authRuleAclIp);
        }
        LOGGER.info("setFreeRuleContent authRuleAclIps is {}!", authRuleAclIps);

    }

    /**
     * Returns the domain list already on cont when it has entries, else a new empty list. Callers
     * append to the returned list and set it back on cont, so earlier entries come first.
     */
    public static List<AuthRuleAclDomain> initAuthRuleAclDomain(PortalContent cont) {
        LOGGER.debug("initAuthRuleAclDomain");
        List<AuthRuleAclDomain> authRuleAclDomains;
        if (null != cont && !CollectionUtil.isCollectionEmpty(cont.getFreeAclDomains())) {
            authRuleAclDomains = cont.getFreeAclDomains();
        } else {
            authRuleAclDomains = new ArrayList<>();
        }
        return authRuleAclDomains;
    }
}
