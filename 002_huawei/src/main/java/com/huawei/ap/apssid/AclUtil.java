/*
 * Converts ACL templates fetched through the profile ACL API into SSID security-policy data and
 * device SSID payloads, and tracks profile relations so an ACL marked for deletion on a device is
 * cleared from that mark while other references to it remain. calcDeviceSSID spreads each object's
 * ApSsids onto per-device builders through classifyToContent and then calls checkDelAclUsing on
 * the result. genAclIpsecAclRule gathers template ids from the SSIDs, loads their relations,
 * converts template rules and appends them to each SSID's policy lists. The map of template id to
 * relations is passed between methods: genDelAclTemplate and gatherAclRelsMap add keys without
 * overwriting existing ones, and genAclIpsecAclRule and checkDelAclUsing read it. deleteAclTpl
 * removes a free ACL from portal content and deletes its user ACL and domain relations.
 */
package com.huawei.ap.apssid;

import com.huawei.ap.apsecureauth.model.AuthRuleAclDomain;
import com.huawei.ap.apsecureauth.model.AuthRuleAclIp;
import com.huawei.ap.apsecureauth.model.PortalContent;
import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.ap.apssid.model.temp.DomainEntity;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.device.config.model.DeviceConfigException;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.profile.acl.IProfileAclApi;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclRuleSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.common.securitypolicy.model.SecurityAcl;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.InFilter;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.ipsec.acl.IpsecAcls;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.ipsec.acl.IpsecAclsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.PolicyBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.policy.Acl;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.policy.AclBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsidsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.SsidBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.SsidPolicyBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acl Util
 */
public final class AclUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(AclUtil.class);

    private AclUtil() {
    }

    /**
     * Finds the deployed SSID whose id equals the entry's and copies the entry's SSID policy into
     * builder, choosing the ipsec ACL operation from whether each side has ipsec ACLs: deployed
     * empty and new non-empty gives Merge, both non-empty gives Replace, deployed non-empty and
     * new empty gives Remove, both empty sets no operation. For example, deployed [] and new
     * [rule1] gives Merge. When no deployed SSID matches, builder is left unchanged. Each matching
     * entry rewrites the builder's policy, so the last match decides.
     */
    public static void setIpsecAclOperation(Map<String, Ssid> deployedSsidMap, Entry<String, Ssid> entry,
            SsidBuilder builder) {
        // Declared outside the loop but rebuilt from the entry's policy in every branch, so no
        // state carries over between matches.
        SsidPolicyBuilder ssidPolicyBuilder = null;
        for (Entry<String, Ssid> oldSsids : deployedSsidMap.entrySet()) {
            // 已下发的ssid和内存中的ssid的id匹配
            if (StringUtil.equal(oldSsids.getValue().getId(),
                    entry.getValue().getId())) {
                // 判断是否需要更新
                // 已下发无ipsec acl而内存有ipsec acl，则下发merge操作
                if (CollectionUtil.isCollectionEmpty(oldSsids
                        .getValue().getSsidPolicy().getIpsecAcls())
                        && !CollectionUtil
                                .isCollectionEmpty(entry.getValue()
                                        .getSsidPolicy().getIpsecAcls())) {
                    ssidPolicyBuilder = new SsidPolicyBuilder(entry.getValue()
                            .getSsidPolicy());
                    ssidPolicyBuilder
                            .setIpsecAclOperation(OperationBase.Merge);
                    builder.setSsidPolicy(ssidPolicyBuilder.build());
                }
                /*
                 * 已下发有ipsec acl且内存有ipsec acl，则下发replace操作
                 */
                else if (!CollectionUtil.isCollectionEmpty(oldSsids.getValue()
                        .getSsidPolicy().getIpsecAcls())
                        && !CollectionUtil.isCollectionEmpty(entry.getValue()
                                .getSsidPolicy().getIpsecAcls())) {
                    ssidPolicyBuilder = new SsidPolicyBuilder(entry.getValue()
                            .getSsidPolicy());
                    ssidPolicyBuilder
                            .setIpsecAclOperation(OperationBase.Replace);
                    builder.setSsidPolicy(ssidPolicyBuilder.build());

                }
                // 已下发有ipsec acl而内存无ipsec acl，则下发remove操作
                else if (!CollectionUtil.isCollectionEmpty(oldSsids.getValue()
                        .getSsidPolicy().getIpsecAcls())
                        && CollectionUtil.isCollectionEmpty(entry.getValue()
                                .getSsidPolicy().getIpsecAcls())) {
                    ssidPolicyBuilder = new SsidPolicyBuilder(entry.getValue()
                            .getSsidPolicy());
                    ssidPolicyBuilder
                            .setIpsecAclOperation(OperationBase.Remove);
                    builder.setSsidPolicy(ssidPolicyBuilder.build());
                }
                // 两边都无ipsec acl，不设置操作
                else {
                    // The policy is still copied here so builder carries the entry's current SSID
                    // policy even when there is no ipsec ACL change to send.
                    ssidPolicyBuilder = new SsidPolicyBuilder(entry.getValue()
                            .getSsidPolicy());
                    builder.setSsidPolicy(ssidPolicyBuilder.build());
                }

            }
        }
    }

    /**
     * 根据acl模板id查询模板详情并写入ssid配置的安全策略
     *
     * @param aclTplId
     *            String acl模板id
     * @param config
     *            ApSsidConfig ssid配置
     * @param aclType
     *            String acl类型
     */
    public static void setAclDataToConfig(String aclTplId, ApSsidConfig config,
            String aclType) throws BaseException {
        // If the template is not found, or it has no rule list, nothing is written to config, not
        // even the name or number.
        AclTemplateSpiEntity returnSPICount = IProfileAclApi.getInstance()
                .getAclTemplateDetailById(aclTplId);
        List<AclRuleSpiEntity> ret = null;
        List<SecurityAcl> securityAclList = new ArrayList<>();
        if (null != returnSPICount) {
            ret = returnSPICount.getRules();
        }
        // A template with an empty rule list still writes its name and number together with an
        // empty ACL list.
        if (null != ret) {
            for (AclRuleSpiEntity entity : ret) {
                SecurityAcl securityAcl = new SecurityAcl();
                securityAcl.setAction(entity.getAction());
                securityAcl.setDescription(entity.getDescription());
                securityAcl.setDesIp(entity.getDstIp());
                // The rule's destination port goes into port and its source port into
                // sourceIpPort; the field names on the two sides differ.
                securityAcl.setPort(entity.getDstPort());
                securityAcl.setPriority(entity.getPriority());
                securityAcl.setProtocol(entity.getProtocol());
                securityAcl.setSourceIp(entity.getSrcIp());
                securityAcl.setSourceIpPort(entity.getSrcPort());
                securityAclList.add(securityAcl);
            }
            // Only the exact value "acl_advance" fills the regular ACL fields; any other aclType,
            // such as "acl_advance_ipsec" used elsewhere in this class, fills the ipsec ACL
            // fields. config must already have a non-null SSID policy with a security policy.
            if (aclType.equals("acl_advance")) {
                LOGGER.info(
                        "Type is acl, name is {},number is {},securityAclList is {}.",
                        returnSPICount.getName(),
                        returnSPICount.getAclNumber(), securityAclList);
                config.getSsidPolicy().getSecurityPolicy()
                        .setSecurityAclTplName(returnSPICount.getName());
                config.getSsidPolicy().getSecurityPolicy()
                        .setSecurityAclNumber(returnSPICount.getAclNumber());
                config.getSsidPolicy().getSecurityPolicy()
                        .setSecurityAcls(securityAclList);
            } else {
                LOGGER.info(
                        "Type is ipsec acl, name is {},number is {},securityAclList is {}.",
                        returnSPICount.getName(),
                        returnSPICount.getAclNumber(), securityAclList);
                config.getSsidPolicy().getSecurityPolicy()
                        .setIpsecAclTplName(returnSPICount.getName());
                config.getSsidPolicy().getSecurityPolicy()
                        .setIpsecAclNumber(returnSPICount.getAclNumber());
                config.getSsidPolicy().getSecurityPolicy()
                        .setIpsecSecurityAcls(securityAclList);
            }
        }
    }

    /**
     * 刷具体的Ap接入ssid中acl和ipsec acl的数据
     *
     * @param aclTemplateMap
     *            Map acl表
     */
    public static void genAclIpsecAclRule(
            Map<String, List<ProfileRelEntity>> aclTemplateMap,
            ApSsids devApssids) throws BaseException {
        // Runs in four steps that depend on each other: collect template ids, load relations into
        // aclTemplateMap, convert rules for the applied templates, then append rules to each SSID.
        // The relation step must run first, because the last loop appends rules only for templates
        // that have relations in the map.
        LOGGER.debug("genAclIpsecAclRule start.");
        Set<String> aclTemplateIds = new HashSet<>();
        Set<String> newAclTemplateIds = new HashSet<>();
        Set<String> newIpsecAclTemplateIds = new HashSet<>();
        // 收集acl id 数据
        gatherAclConfigInfo(devApssids, aclTemplateIds, newAclTemplateIds,
                newIpsecAclTemplateIds);

        // 收集acl的关联关系
        gatherAclRelsMap(aclTemplateMap, aclTemplateIds);

        // 收集并转换acl规则
        Map<String, List<Acl>> aclId2AclRulesMap = getAclRulesMap(
                newAclTemplateIds);

        // 收集并转换ipsec acl规则
        Map<String, List<IpsecAcls>> aclId2IpsecAclRulesMap = getIpsecAclRuleMap(
                newIpsecAclTemplateIds);

        // SSIDs marked for removal receive no rules, although their template ids were still
        // collected and their relations loaded above.
        for (Ssid ssidEntity : devApssids.getSsid()) {
            if (ssidEntity.getOperation().equals(OperationBase.Remove)) {
                continue;
            }
            // Example: SSID s1 applies template T1, and aclTemplateMap has two relations for T1;
            // the converted rules of T1 are appended to s1's policy ACL list. With no relations
            // for T1, s1 keeps its list unchanged.
            String aclTemplate = SsidSecUtil.getAclTemplateId(ssidEntity);
            if (!StringUtil.isStringEmpty(aclTemplate)) {
                List<Acl> aclRules = aclId2AclRulesMap.get(aclTemplate);
                List<ProfileRelEntity> aclRels = aclTemplateMap
                        .get(aclTemplate);
                if (!CollectionUtil.isCollectionEmpty(aclRels)) {
                    // Appends rather than replaces, so rules already in the policy list stay in
                    // front; the list returned by getAcl() must be mutable.
                    ssidEntity.getSsidPolicy().getPolicy().getAcl()
                            .addAll(aclRules);
                }
            }
            String ipsecAclTemplate = SsidSecUtil
                    .getIpsecAclTemplateId(ssidEntity);
            if (!StringUtil.isStringEmpty(ipsecAclTemplate)) {
                List<IpsecAcls> ipsecAclRules = aclId2IpsecAclRulesMap
                        .get(ipsecAclTemplate);
                List<ProfileRelEntity> aclRels = aclTemplateMap
                        .get(ipsecAclTemplate);
                if (!CollectionUtil.isCollectionEmpty(aclRels)) {
                    // Same rule as for the regular ACL, applied to the ipsec ACL list and its own
                    // template id.
                    ssidEntity.getSsidPolicy().getPolicy().getIpsecAcls()
                            .addAll(ipsecAclRules);
                }
            }
        }
    }

    /**
     * Runs one relation query for all collected ids, covering both applied and deleted templates,
     * using an IN filter on profileId, then groups the rows by profile id. Keys already in
     * aclTemplateMap keep their lists, so relations loaded earlier, for example by
     * genDelAclTemplate, are not replaced. Templates with no relations get no key.
     */
    private static void gatherAclRelsMap(
            Map<String, List<ProfileRelEntity>> aclTemplateMap,
            Set<String> aclTemplateIds) throws BusinessException {
        LOGGER.debug("gatherAclRelsMap start.");
        List<Filter> filters = new ArrayList<>();
        filters.add(new InFilter("profileId", aclTemplateIds));
        List<ProfileRelEntity> relEntities = IProfileRelApi.getInstance()
                .queryForProfileRefEntity(filters);
        // 根据aclid分组
        Map<String, List<ProfileRelEntity>> acl2RelsMap = relEntities.stream()
                .collect(Collectors.groupingBy(ProfileRelEntity::getProfileId));
        // 将结果放到传入的aclTemplateMap中，key为acl id
        for (Entry<String, List<ProfileRelEntity>> entry : acl2RelsMap
                .entrySet()) {
            if (aclTemplateMap.containsKey(entry.getKey())) {
                continue;
            }
            aclTemplateMap.put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Loads all applied ACL templates in one filtered query and converts each template's rules.
     * Ids with no matching template get no map entry.
     */
    private static Map<String, List<Acl>> getAclRulesMap(
            Set<String> newAclTemplateIds) throws BusinessException {
        LOGGER.debug("getAclRulesMap start.");
        List<Filter> filters = new ArrayList<>();
        filters.add(new InFilter("id", newAclTemplateIds));
        List<AclTemplateSpiEntity> acls = IProfileAclApi.getInstance()
                .getAclTemplateByFilter(filters);
        Map<String, List<Acl>> aclId2AclRulesMap = new HashMap<>();
        for (AclTemplateSpiEntity aclEntity : acls) {
            List<Acl> ruleList = getAclRules(aclEntity);
            aclId2AclRulesMap.put(aclEntity.getId(), ruleList);
        }
        return aclId2AclRulesMap;
    }

    /**
     * Mirrors getAclRulesMap but builds ipsec ACL entries for the ipsec template ids.
     */
    private static Map<String, List<IpsecAcls>> getIpsecAclRuleMap(
            Set<String> newIpsecAclTemplateIds) throws BusinessException {
        LOGGER.debug("getIpsecAclRuleMap start.");
        List<Filter> filters = new ArrayList<>();
        filters.add(new InFilter("id", newIpsecAclTemplateIds));
        List<AclTemplateSpiEntity> acls = IProfileAclApi.getInstance()
                .getAclTemplateByFilter(filters);
        Map<String, List<IpsecAcls>> aclId2IpsecAclRulesMap = new HashMap<>();
        for (AclTemplateSpiEntity aclEntity : acls) {
            List<IpsecAcls> ruleList = getIpsecAclRules(aclEntity);
            aclId2IpsecAclRulesMap.put(aclEntity.getId(), ruleList);
        }
        return aclId2IpsecAclRulesMap;
    }

    /**
     * Fills three output sets in one pass over all SSIDs, including those marked for removal.
     * aclTemplateIds receives both applied and deleted template ids, because relations are needed
     * for both. The two new-id sets receive only applied ids, because only those need their rules
     * converted. The sets remove duplicates when several SSIDs share a template.
     */
    private static void gatherAclConfigInfo(ApSsids devApssids,
            Set<String> aclTemplateIds, Set<String> newAclTemplateIds,
            Set<String> newIpsecAclTemplateIds) {
        LOGGER.debug("gatherAclConfigInfo start.");
        for (Ssid ssidEntity : devApssids.getSsid()) {
            // 添加应用的acl id
            String aclTemplateId = SsidSecUtil.getAclTemplateId(ssidEntity);
            if (!StringUtil.isStringEmpty(aclTemplateId)) {
                aclTemplateIds.add(aclTemplateId);
                newAclTemplateIds.add(aclTemplateId);
            }
            // 添加应用的ipsec acl id
            String ipsecAclTemplateId = SsidSecUtil
                    .getIpsecAclTemplateId(ssidEntity);
            if (!StringUtil.isStringEmpty(ipsecAclTemplateId)) {
                aclTemplateIds.add(ipsecAclTemplateId);
                newIpsecAclTemplateIds.add(ipsecAclTemplateId);
            }
            // 添加删除的acl id
            String delaclTemplateId = SsidSecUtil.getDelAclTemplateId(ssidEntity);
            if (!StringUtil.isStringEmpty(delaclTemplateId)) {
                aclTemplateIds.add(delaclTemplateId);
            }
            // 添加删除的ipsec acl id
            String delipsecAclTemplateId = SsidSecUtil.getDelIpsecAclTemplateId(ssidEntity);
            if (!StringUtil.isStringEmpty(delipsecAclTemplateId)) {
                aclTemplateIds.add(delipsecAclTemplateId);
            }
        }
    }

    /**
     * Returns an immutable empty list for a null template or one without rules; otherwise builds
     * one Acl per rule in the template's rule order.
     */
    private static List<Acl> getAclRules(AclTemplateSpiEntity aclEntity) {
        LOGGER.debug("getAclRules start.");
        if (null == aclEntity
                || CollectionUtil.isCollectionEmpty(aclEntity.getRules())) {
            return Collections.emptyList();
        }

        List<Acl> aclRuleList = new ArrayList<>();
        for (AclRuleSpiEntity rule : aclEntity.getRules()) {
            AclBuilder aclBuilder = new AclBuilder();
            aclBuilder.setPriority(rule.getPriority());
            aclBuilder.setAction(rule.getAction());
            aclBuilder.setProtocol(rule.getProtocol());
            aclBuilder.setDesIp(rule.getDstIp());
            aclBuilder.setPort(rule.getDstPort());
            aclBuilder.setSrcIp(rule.getSrcIp());
            aclBuilder.setSrcPort(rule.getSrcPort());
            aclBuilder.setDescription(rule.getDescription());
            aclRuleList.add(aclBuilder.build());
        }
        return aclRuleList;
    }

    /**
     * Same field mapping as getAclRules, except that the ipsec builder names the source fields
     * sourceIp and sourceIpPort.
     */
    private static List<IpsecAcls> getIpsecAclRules(
            AclTemplateSpiEntity aclEntity) {
        LOGGER.debug("getIpsecAclRules start.");
        if (null == aclEntity
                || CollectionUtil.isCollectionEmpty(aclEntity.getRules())) {
            return Collections.emptyList();
        }
        List<IpsecAcls> aclRuleList = new ArrayList<>();
        for (AclRuleSpiEntity rule : aclEntity.getRules()) {
            IpsecAclsBuilder aclBuilder = new IpsecAclsBuilder();
            aclBuilder.setPriority(rule.getPriority());
            aclBuilder.setAction(rule.getAction());
            aclBuilder.setProtocol(rule.getProtocol());
            aclBuilder.setDesIp(rule.getDstIp());
            aclBuilder.setPort(rule.getDstPort());
            aclBuilder.setSourceIp(rule.getSrcIp());
            aclBuilder.setSourceIpPort(rule.getSrcPort());
            aclBuilder.setDescription(rule.getDescription());
            aclRuleList.add(aclBuilder.build());
        }
        return aclRuleList;
    }

    /**
     * Indexes the devices by id, with the last device winning on a duplicate id, then classifies
     * each ApSsids value onto per-device builders. Values that are not ApSsids, or that have no
     * SSIDs, are skipped. The first validation or business failure stops the loop, yet
     * checkDelAclUsing still runs on whatever was classified before the DeviceConfigException is
     * thrown.
     */
    public static void calcDeviceSSID(Map<String, DataObject> devCfgMap,
            List<DeviceEntity> allDevices,
            Map<DeviceEntity, ApSsidsBuilder> deviceToSsids,
            Map<String, List<ProfileRelEntity>> aclTemplateMap)
            throws DeviceConfigException {
        Map<String, DeviceEntity> deviceMap = new HashMap<>();

        for (DeviceEntity device : allDevices) {
            deviceMap.put(device.getId(), device);
        }
        boolean hasException = false;
        // 将下发的计算分解到各个ap去下发
        for (Entry<String, DataObject> entry : devCfgMap.entrySet()) {
            ApSsids ssids = null;
            if (entry.getValue() instanceof ApSsids) {
                ssids = (ApSsids) entry.getValue();
            }

            if (null == ssids
                    || CollectionUtil.isCollectionEmpty(ssids.getSsid())) {
                continue;
            }

            try {
                classifyToContent(deviceToSsids, deviceMap, entry, ssids);
            } catch (ValidatorException | BusinessException e) {
                LOGGER.error("Fail to get devices by deviceIdList");
                hasException = true;
                // Breaking here leaves the devCfgMap entries after the failed one unclassified.
                break;
            }
        }
        checkDelAclUsing(deviceToSsids,aclTemplateMap);
        if (hasException) {
            throw new DeviceConfigException(
                    "core.process.com.huawei.campus.deviceconfig.rpc.error.0302010003");
        }

    }

    /**
     * The device is looked up by the map entry's key and may be null if that id is not among
     * allDevices. SSIDs without AP tags are classified for that device alone; tagged SSIDs also
     * get the devices resolved from their tags. tempSsids carries only the global flags copied
     * from ssids.
     */
    private static void classifyToContent(
            Map<DeviceEntity, ApSsidsBuilder> deviceToSsids,
            Map<String, DeviceEntity> deviceMap,
            Entry<String, DataObject> entry, ApSsids ssids)
            throws ValidatorException, BusinessException {
        ApSsids tempSsids = copyBasicSsids(ssids);
        List<Ssid> ssidList = ssids.getSsid();
        DeviceEntity devices = deviceMap.get(entry.getKey());
        for (Ssid ssid : ssidList) {
            if (CollectionUtil.isCollectionEmpty(ssid.getApTag())) {
                SsidSecUtil.classifyDevice(devices, ssid, deviceToSsids,
                        tempSsids);
            } else {
                List<DeviceEntity> devicesWithTag = SsidSecUtil
                        .getDevicesByApTags(ssid.getApTag());
                SsidSecUtil.classifyDeviceWithTag(devices, devicesWithTag, ssid,
                        deviceToSsids, tempSsids);
            }
        }
    }

    /**
     * Copies only the six global flags into a new ApSsids. The SSID list is not copied, so callers
     * start with an empty SSID set that keeps the source's global settings.
     */
    public static ApSsids copyBasicSsids(ApSsids ssids) {
        ApSsidsBuilder tempSsidsBuilder = new ApSsidsBuilder();
        tempSsidsBuilder.setDeleteGlobalPortal(ssids.isDeleteGlobalPortal());
        tempSsidsBuilder.setPpskGlobal(ssids.isPpskGlobal());
        tempSsidsBuilder.setGlobalHttpsRedirectEnable(ssids.isGlobalHttpsRedirectEnable());
        tempSsidsBuilder.setGlobalWeChatEnable(ssids.isGlobalWeChatEnable());
        tempSsidsBuilder.setDeleteTpzPortal(ssids.isDeleteTpzPortal());
        tempSsidsBuilder.setHttpEnable(ssids.isHttpEnable());
        return tempSsidsBuilder.build();
    }

    /**
     * For each device builder, gets the id set that SsidSecUtil returns for that device and checks
     * every SSID's pending ACL and ipsec ACL deletions against the remaining relations. When any
     * SSID is rebuilt, the originals are removed and the rebuilt copies are appended at the end,
     * so SSID order in the builder can change. The builder's SSID list must be mutable.
     */
    public static void checkDelAclUsing(Map<DeviceEntity, ApSsidsBuilder> deviceToSsids,
                                        Map<String, List<ProfileRelEntity>> aclTemplateMap) {
        if (CollectionUtil.isCollectionEmpty(deviceToSsids.keySet())) {
            return;
        }
        for (Entry<DeviceEntity, ApSsidsBuilder> entry : deviceToSsids.entrySet()) {
            ApSsidsBuilder builder = entry.getValue();
            if (null == builder) {
                continue;
            }
            List<Ssid> removeSsids = new ArrayList<>();
            List<Ssid> addSsids = new ArrayList<>();
            List<Ssid> ssidTemps = builder.getSsid();
            if (CollectionUtil.isCollectionEmpty(ssidTemps)) {
                continue;
            }
            Set<String> objectIdSet = SsidSecUtil.getDeviceWithSiteAndTempIdSet(entry.getKey());
            checkDelAclUtil(aclTemplateMap, removeSsids, addSsids, ssidTemps, objectIdSet);

            if (!CollectionUtil.isCollectionEmpty(removeSsids)) {
                builder.getSsid().removeAll(removeSsids);
                builder.getSsid().addAll(addSsids);
            }
        }
    }

    /**
     * Decides per SSID whether its delete marks must be dropped. Example: s1 marks ACL T1 for
     * deletion and another relation of T1 points to an object in objectIdSet; isAclIDUsed becomes
     * true, and a copy of s1 with delAclId, delAclName and delAclNumber set to null is queued to
     * replace s1, so the device keeps T1.
     */
    private static void checkDelAclUtil(Map<String, List<ProfileRelEntity>> aclTemplateMap,
                                        List<Ssid> removeSsids, List<Ssid> addSsids,
                                        List<Ssid> ssidTemps, Set<String> objectIdSet) {
        for (Ssid ssidTemp : ssidTemps) {
            LOGGER.info("[checkDelAclUsing]ssid={},", ssidTemp);
            String delAclId = ssidTemp.getSsidPolicy().getPolicy().getDelAclId();
            String delIpsecAclId = ssidTemp.getSsidPolicy().getPolicy().getDelIpsecAclId();
            List<ProfileRelEntity> aclRemainRefs = aclTemplateMap.get(delAclId);
            List<ProfileRelEntity> ipsecAclRemainRefs = aclTemplateMap.get(delIpsecAclId);
            // Each call also deletes this SSID's own relation rows of that profile type, so it is
            // not read-only.
            boolean isAclIDUsed = judgeIsAclUsed(objectIdSet, aclRemainRefs,
                    ssidTemp.getId(), "acl_advance");
            boolean isIpsecAclIDUsed = judgeIsAclUsed(objectIdSet, ipsecAclRemainRefs,
                    ssidTemp.getId(), "acl_advance_ipsec");

            LOGGER.info("[checkDelAclUsing]isAclIDUsed={},isIpsecAclIDUsed={}",
                    isAclIDUsed, isIpsecAclIDUsed);
            // SSIDs whose delete targets are unused are not touched and keep their delete marks.
            if (isAclIDUsed || isIpsecAclIDUsed) {
                SsidPolicyBuilder ssidPolicyBuilder = new SsidPolicyBuilder(ssidTemp.getSsidPolicy());
                PolicyBuilder policyBuilder = new PolicyBuilder(ssidTemp.getSsidPolicy().getPolicy());
                if (isAclIDUsed) {
                    policyBuilder.setDelAclId(null);
                    policyBuilder.setDelAclName(null);
                    policyBuilder.setDelAclNumber(null);
                }
                if (isIpsecAclIDUsed) {
                    policyBuilder.setDelIpsecAclId(null);
                    policyBuilder.setDelIpsecAclName(null);
                    policyBuilder.setDelIpsecAclNumber(null);
                }
                ssidPolicyBuilder.setPolicy(policyBuilder.build());
                SsidBuilder ssidBuilder = new SsidBuilder(ssidTemp);
                ssidBuilder.setSsidPolicy(ssidPolicyBuilder.build());

                removeSsids.add(ssidTemp);
                addSsids.add(ssidBuilder.build());
            }
        }
    }

    /**
     * Relations whose policy id equals this SSID's id and whose profile type matches are collected
     * for deletion and do not count as use. Any other relation whose object id is in objectIdSet
     * marks the ACL as used. Example: refs A(policy s1, acl_advance) and B(policy s2, object
     * dev1), with objectIdSet {dev1} and policyId s1: A is deleted and the result is true. An
     * empty or null list returns false without touching the database.
     */
    private static boolean judgeIsAclUsed(Set<String> objectIdSet,
                                          List<ProfileRelEntity> aclRemainRefs, String policyId, String profileType) {
        if (CollectionUtil.isCollectionEmpty(aclRemainRefs)) {
            return false;
        }
        boolean isAclIDUsed = false;
        List<String> delIdList = new ArrayList<>();
        for (ProfileRelEntity remainRef : aclRemainRefs) {
            if (remainRef.getPolicyId().equals(policyId) && profileType.equals(remainRef.getProfileType())) {
                delIdList.add(remainRef.getId());
                continue;
            }
            if (objectIdSet.contains(remainRef.getObjectId())) {
                isAclIDUsed = true;
            }
        }
        // The delete call is made even when delIdList is empty. A failure is logged and swallowed,
        // and the result is returned as if the delete had succeeded.
        try {
            IProfileRelApi.getInstance().deleteProfileRelByID(delIdList);
        } catch (BusinessException e) {
            LOGGER.error("[judgeIsAclUsed]fail to delete profile relations {}", delIdList, e);
        }
        return isAclIDUsed;
    }
    /**
     * 根据待删除的aclId查询其关联关系并放入map
     * @param aclTemplateMap map
     * @param ssid ssid
     */
    public static void genDelAclTemplate(Map<String, List<ProfileRelEntity>> aclTemplateMap, Ssid ssid) throws BusinessException {
        // Queries only ids not yet keyed, so calling this for many SSIDs that share a deleted
        // template hits the API once per id. The stored list is whatever the API returns for that
        // profile id.
        String delaclTemplateId = SsidSecUtil.getDelAclTemplateId(ssid);
        String delipsecAclTemplateId = SsidSecUtil.getDelIpsecAclTemplateId(ssid);
        if (!StringUtil.isStringEmpty(delaclTemplateId) && !aclTemplateMap.containsKey(delaclTemplateId)) {
            List<ProfileRelEntity> tempCount = IProfileRelApi.getInstance().getProfileRelByProfileId(
                    delaclTemplateId);
            aclTemplateMap.put(delaclTemplateId,tempCount);
        }
        if (!StringUtil.isStringEmpty(delipsecAclTemplateId) && !aclTemplateMap.containsKey(delipsecAclTemplateId)) {
            List<ProfileRelEntity> tempCount = IProfileRelApi.getInstance().getProfileRelByProfileId(
                    delipsecAclTemplateId);
            aclTemplateMap.put(delipsecAclTemplateId, tempCount);
        }
    }
    /**
     * 通过Id获得name
     *
     * @param aclId String
     * @return String
     */
    public static String findAclName(String aclId) {
        LOGGER.debug("start to find acl name");
        // Returns null both when the template is missing and when the lookup throws, so callers
        // cannot tell the two cases apart.
        try {
            AclTemplateSpiEntity entity = IProfileAclApi.getInstance()
                    .getAclTemplateDetailById(aclId);
            if (null == entity) {
                return null;
            } else {
                return entity.getName();
            }
        } catch (BaseException e) {
            LOGGER.error("get aclName has an exception:", e);
            return null;
        }
    }

    public static void deleteAclTpl(PortalContent portalContent, ApSsidConfig config, List<String> allFreeAcltplIds, Map<String, String> ssidAclMap, ConfigObject configObject) throws BaseException {
        // Acts only when this SSID's id has a free ACL template entry in ssidAclMap; otherwise
        // nothing is changed.
        if (null != config.getId() && ssidAclMap.containsKey(config.getId())) {
            Map<String, DomainEntity> domainMap = new HashMap<>();
            List<ProfileRelEntity> entitys = IProfileRelApi.getInstance().getProfileRelByObject(
                configObject.getObjectId(),configObject.getObjectType().getValue(),configObject.getTenantId());
            LOGGER.info("ProfileRelEntity is {} ", entitys);
            for (ProfileRelEntity entity : entitys) {
                if ("domain".equals(entity.getProfileType())) {
                    DomainEntity domainEntity = new DomainEntity();
                    String[] str = entity.getProfileId().split("=");
                    String domain = str[0];
                    String id = str[1];
                    domainEntity.setDomainId(id);
                    domainEntity.setId(entity.getId());
                    domainMap.put(domain, domainEntity);
                }
            }
            List<String> delFreeAcltplIds = new ArrayList<>();
            delFreeAcltplIds.add(ssidAclMap.get(config.getId()));
            // delFreeAcltplIds starts with this SSID's template. allFreeAcltplIds is passed with
            // duplicates removed through a HashSet, and selectDelDomain fills deployDomain from
            // the object's templates.
            List<AclTemplateSpiEntity> acltemplates = ProfileUtil.getAllAclTpl(configObject);
            LOGGER.info("updateDeleteChangeConfig acl acltemplates is {} strList is {}", acltemplates, allFreeAcltplIds);
            Map<String, String> deployDomain = new HashMap<>();
            AclDomainUtil.selectDelDomain(new ArrayList<>(new HashSet(allFreeAcltplIds)), deployDomain, acltemplates, delFreeAcltplIds);
            LOGGER.info("updateDeleteChangeConfig acl delFreeAcltplIds is {} deployDomain is {}", delFreeAcltplIds, deployDomain);
            List<String> delDomianIds = new ArrayList<>();
            List<AuthRuleAclDomain> authRuleAclDomains = getAuthRuleAclDomains(portalContent, delDomianIds, deployDomain, domainMap);

            // Marks the portal content's user ACL for removal and attaches the domain remove
            // entries; with null content only the relation cleanup below runs.
            if (null != portalContent) {
                portalContent.setDeletedFreeAclId(ssidAclMap.get(config.getId()));
                portalContent.setUserAclOperation("remove");
                portalContent.setFreeAclDomains(authRuleAclDomains);
            }
            LOGGER.info("updateDeleteChangeConfigacl authRuleAclDomains is {} delDomianIds is {}", authRuleAclDomains, delDomianIds);
            // Relations of this object and SSID are passed to deleteOldTempCount with type
            // "user_acl", and the matched domain relation rows are deleted by id after that.
            List<ProfileRelEntity> tempCount = IProfileRelApi.getInstance().getProfileRelByobjectIdAndpolicyId(
                configObject.getObjectId(),config.getId());
            ProfileUtil.deleteOldTempCount(tempCount, "user_acl");
            if (!CollectionUtil.isCollectionEmpty(delDomianIds)) {
                IProfileRelApi.getInstance().deleteProfileRelByID(delDomianIds);
            }
        }

    }
    /**
     * Starts from the portal content's own free ACL domain list when it is non-empty and appends
     * to that same list, otherwise from a new list. With an empty deployDomain the starting list
     * is returned unchanged. Each deployDomain key that is also in domainMap yields one remove
     * entry, and its relation id is added to delDomianIds for deletion.
     */
    private static List<AuthRuleAclDomain> getAuthRuleAclDomains(PortalContent cont, List<String> delDomianIds, Map<String, String> deployDomain, Map<String, DomainEntity> domainMap) {
        List<AuthRuleAclDomain> authRuleAclDomains = new ArrayList<>();
        if (null != cont && !CollectionUtil.isCollectionEmpty(cont.getFreeAclDomains())) {
            authRuleAclDomains = cont.getFreeAclDomains();
        }
        if (CollectionUtil.isMapEmpty(deployDomain)) {
            return authRuleAclDomains;
        }
        for (Map.Entry<String, String> ruleList : deployDomain.entrySet()) {
            if (!domainMap.containsKey(ruleList.getKey())) {
                continue;
            }
            AuthRuleAclDomain authRuleAclDomain = new AuthRuleAclDomain();
            // The domain id must be a decimal integer string, or Integer.valueOf throws
            // NumberFormatException.
            authRuleAclDomain.setAclId(Integer.valueOf(domainMap.get(ruleList.getKey()).getDomainId()));
            String domain = ruleList.getKey();

            // key格式为 域名#端口加3位协议类型
            if (ruleList.getKey().contains("#")) {
                // Example: key "a.com#443tcp" gives domain "a.com", port "443" and type text
                // "tcp", which is passed to parseType. The part after "#" needs at least three
                // characters for the substring calls.
                String[] tempRuleList = ruleList.getKey().split("#");
                domain = tempRuleList[0];
                String portAndProtocol = tempRuleList[1];
                String port = portAndProtocol.substring(0, portAndProtocol.length() - 3);
                String protocolType = portAndProtocol.substring(portAndProtocol.length() - 3);
                authRuleAclDomain.setPort(port);
                authRuleAclDomain.setProtocolType(AuthRuleAclIp.ProtocolType.parseType(protocolType));
            }
            authRuleAclDomain.setDomain(domain);
            authRuleAclDomain.setOperation("remove");
            authRuleAclDomains.add(authRuleAclDomain);
            // The relation id is recorded only for keys that produced an entry, so relations of
            // unmatched domains are kept.
            delDomianIds.add(domainMap.get(ruleList.getKey()).getId());
        }
        return authRuleAclDomains;
    }


}
