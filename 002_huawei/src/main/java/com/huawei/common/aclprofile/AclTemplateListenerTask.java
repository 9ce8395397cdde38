/*
 * Consumes one ACL template change message and re-pushes the matching access rules to configs that
 * use that template. work() checks the message, drops the "dynamic" type, and branches on the ACL
 * type. The common branch reloads the tenant's common templates and the objects related to the
 * profile. For each object it reads the config template and rewrites the free ACL domains and IPs
 * of every AP (Ssid) or AR (ArSsid) SSID that points at the template, then saves and pushes the
 * result. Any other type becomes an AclProfile with copied rules, handed to
 * AclTemplateListenerUtil.refreshAdvanceAclRule together with the related relations. The only
 * shared state is the message, which must be set through the setter or the nested builder before
 * work() runs.
 */
package com.huawei.common.aclprofile;

import com.huawei.ap.apsecureauth.model.AuthContent;
import com.huawei.ap.apsecureauth.model.AuthRuleAclDomain;
import com.huawei.ap.apsecureauth.model.AuthRuleAclIp;
import com.huawei.ap.apsecureauth.model.AuthRuleAclIp.ProtocolType;
import com.huawei.ap.apsecureauth.model.PortalContent;
import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.ar.arsecureauth.model.ArAuthContent;
import com.huawei.ar.arsecureauth.model.ArPortalContent;
import com.huawei.ar.arssid.model.ArSsidConfig;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.profile.common.dmq.AclProfileMsg.AclProfileInfo;
import com.huawei.campus.cfgservice.profile.common.dmq.AclProfileMsg.RuleContentInfo;
import com.huawei.campus.cfgservice.spi.profile.acl.IProfileAclApi;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclRuleSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.acl.util.EAclType;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.common.aclprofile.model.AclProfile;
import com.huawei.common.aclprofile.model.Rule;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ArSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ArSsid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each instance carries exactly one change message in aclChangeMsg; no other state lives beyond a
 * single work() call.
 */
public class AclTemplateListenerTask extends ConsumerWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(AclTemplateListenerTask.class);

    /**
     * Written to both the third-party and the standby third-party portal flag of each rewritten AP
     * SSID; the AR path never sets these flags.
     */
    private static final int PARTY_PORTAL_FLAG = 1;

    /**
     * The message being processed; when it is null or has a blank id, work() returns without doing
     * anything.
     */
    private AclProfileInfo aclChangeMsg;

    /**
     * Construction method，please use AclTemplateChangeListenerTaskBuilder构造
     */
    public AclTemplateListenerTask() {
    }

    /**
     * 核心处理方法<br>
     *
     */
    @Override
    public void work() {
        LOGGER.info("Start to process acl updating 4 {}.", aclChangeMsg);
        // A blank id could match no relation or free ACL id, so the task stops before any lookup.
        if (null == aclChangeMsg || StringUtil.isTrimStrEmpty(aclChangeMsg.getId())) {
            return;
        }
        // The "dynamic" type is logged and dropped; neither branch below handles it.
        if ("dynamic".equals(aclChangeMsg.getAclType())) {
            LOGGER.info("Start to process acl updating 4, acl type:{}.", aclChangeMsg.getAclType());
            return;
        }
        // Only an exact match with the common type value takes the SSID path; every other
        // non-dynamic type, including a null type, goes to the advanced path.
        if (EAclType.COMMON.getValue().equals(aclChangeMsg.getAclType())) {
            // 通用模板变化事件
            onCommonAclTemplateChanged(aclChangeMsg);
        } else {
            // 高级模板变化事件
            onAdvanceAclTemplateChanged(aclChangeMsg);
        }
    }

    /**
     * 修改模板事件
     *
     * @param notification AclConfig
     */
    private void onAdvanceAclTemplateChanged(AclProfileInfo notification) {
        try {
            // Relations are looked up by template id here, whereas the common path looks them up
            // by profile id; with no relation nothing is pushed.
            List<ProfileRelEntity> profileRelLst =
                IProfileRelApi.getInstance().getProfileRelByTemplateId(notification.getId());
            if (CollectionUtil.isCollectionEmpty(profileRelLst)) {
                // 模板没有被关联, 无需要下发acl规则
                return;
            }
            AclProfile aclConfig = new AclProfile();
            // Hyphens are stripped only from the profile id sent out, e.g. "a-b-c" becomes "abc";
            // the relation lookup above used the unmodified id.
            aclConfig.setId(notification.getId().replaceAll("-", ""));
            aclConfig.setAclNumber(notification.getAclNumber());
            aclConfig.setTemplateName(notification.getName());
            aclConfig.setTenantId(notification.getTenantId());
            // The profile is marked as a Replace operation before it is handed on.
            aclConfig.setOperation(OperationBase.Replace);
            aclConfig.setIpType(notification.getIpType());

            // 增加规则
            if (!CollectionUtil.isCollectionEmpty(notification.getRuleContentEntityListList())) {
                List<Rule> ruleList = new ArrayList<>();
                Rule ruleDto = null;
                // Priority, action, protocol, and source and destination address and port are
                // copied one to one; the rule type is not copied.
                for (RuleContentInfo rule : notification.getRuleContentEntityListList()) {
                    ruleDto = new Rule();
                    ruleDto.setPriority(rule.getPriority());
                    ruleDto.setAction(rule.getAction());
                    ruleDto.setProtocol(rule.getProtocol());
                    ruleDto.setSrcIp(rule.getSrcIp());
                    ruleDto.setSrcPort(rule.getSrcPort());
                    ruleDto.setDstIp(rule.getDstIp());
                    ruleDto.setDstPort(rule.getDstPort());
                    ruleList.add(ruleDto);
                }
                aclConfig.setRuleList(ruleList);
            }

            // 下发模板acl规则
            AclTemplateListenerUtil.refreshAdvanceAclRule(notification.getTenantId(), profileRelLst, aclConfig);
        } catch (BaseException e) {
            // A BaseException is logged and not rethrown, so the task still finishes normally.
            LOGGER.error("Exception of onAdvanceAclTemplateChanged.", e);
        }
    }

    /**
     * 配置规则变化事件
     *
     * @param notification AclConfig
     */
    private void onCommonAclTemplateChanged(AclProfileInfo notification) {
        LOGGER.info("Start to handle acl change onBeforeTemplateChanged");
        try {
            // 查询所有acl模板
            Map<String, List<AclRuleSpiEntity>> aclLists = getAllAclTpl(notification.getTenantId());
            // Stops when the tenant has no common templates to compare against.
            if (CollectionUtil.isMapEmpty(aclLists)) {
                return;
            }
            // 查询关联ssid里正在引用的acl
            List<ProfileRelEntity> profileRelEntity =
                IProfileRelApi.getInstance().getProfileRelByProfileId(notification.getId());
            LOGGER.info("profileRelEntity is {}", profileRelEntity.toString());
            // Relations come from the profile id and are walked one by one below.
            onComonAcl4DeployedConfig(notification, aclLists, profileRelEntity);
        } catch (BaseException e) {
            LOGGER.error("BaseException,e is.", e);
        }
    }

    /**
     * Visits each related object once, resolves its config handler from the relation's policy
     * identify, and reads its config template before rewriting it. Relations without an object
     * type or object id are skipped. A ValidatorException from the handler lookup skips only that
     * relation. Any other BaseException ends the loop and is caught in onCommonAclTemplateChanged.
     */
    private void onComonAcl4DeployedConfig(AclProfileInfo notification, Map<String, List<AclRuleSpiEntity>> aclLists,
        List<ProfileRelEntity> profileRelEntity) throws BaseException {
        ConfigTemplate configTemplate;
        // 遍历关联表并修改
        List<String> groupId = new ArrayList<>();
        AbstractConfigHandler<?> configHandler;
        for (ProfileRelEntity entity : profileRelEntity) {
            if (null == entity.getObjectType() || null == entity.getObjectId()) {
                continue;
            }
            if (groupId.contains(entity.getObjectId())) {
                continue;
            }
            groupId.add(entity.getObjectId());
            // 修改设备
            try {
                configHandler =
                    ConfigHandlerFactory.getConfigHandler(EPolicyIdentify.getPolicyIdentifyValue(
                        entity.getPolicyIdentify()));
            } catch (ValidatorException e) {
                LOGGER.error("getConfigHandler has ValidatorException,e is.", e);
                continue;
            }
            // Called for the "update" action on the same object before its template is fetched;
            // its return value is discarded.
            ConfigFrameworkCommonUtil.getInstance().getObjectType(configHandler, entity.getObjectId(),
                EConfigObjectType.paserFromString(entity.getObjectType()), entity.getTenantId(), "update");
            configTemplate =
                configHandler.getConfigTemplate(entity.getObjectId(),
                    EConfigObjectType.paserFromString(entity.getObjectType()),
                    EPolicyIdentify.getPolicyIdentifyValue(entity.getPolicyIdentify()), entity.getTenantId());
            // 生成要下发的配置
            // 模板里所有的ssid业务信息
            updateDeployedConfig(notification, aclLists, entity, configHandler, configTemplate);
        }
    }

    /**
     * Builds the new free ACL lists once, then rewrites, saves and pushes each SSID that points at
     * the changed template.
     */
    private void updateDeployedConfig(AclProfileInfo notification, Map<String, List<AclRuleSpiEntity>> aclLists,
        ProfileRelEntity entity, AbstractConfigHandler<?> configHandler, ConfigTemplate configTemplate)
        throws BaseException {
        // The running base config is replaced by each saved result at the end of the loop, so
        // later SSIDs build on earlier changes rather than on the stale template content.
        DataObject oldConfig = configTemplate.getConfigContent();
        DataObject changeConfig = null;
        DataObject totalConfig;
        // Only ApSsids or ArSsids content yields entries; any other content gives an empty list,
        // and nothing is changed.
        List<DataObject> apAndArSsidList = getDataObjects(oldConfig);
        if (CollectionUtil.isCollectionEmpty(apAndArSsidList)) {
            LOGGER.error("apAndArSsidList is null.");
            return;
        }
        // 构造所需参数
        List<AuthRuleAclIp> ips = new ArrayList<>();
        // The IP list goes to both SSID kinds, but domains differ: AR SSIDs get arDomains built
        // straight from the template's rules, while AP SSIDs get the list merged by
        // constructionDomain.
        List<AuthRuleAclDomain> arDomains = new ArrayList<>();
        // Keys are built by buildNewDomain and values are rule priorities.
        Map<String, String> newAcl = new HashMap<>();
        // 新Acl转换ip到ap对象集合
        genAuthRuleAclIps(notification, aclLists, ips, newAcl, arDomains);
        // 获取原来的acl规则
        Map<String, String> oldDomain = getOldDomains(notification);
        // Domain keys of other common templates that SSIDs in this same config still use as their
        // free ACL.
        Map<String, String> ssidFreeAclMap = getSsidMapById(apAndArSsidList, aclLists, notification.getId());
        // Afterwards oldDomain holds only the message's domains that neither another referenced
        // template nor the template's current rules still use.
        fetchDeployedAcl(ssidFreeAclMap, newAcl, oldDomain);
        List<AuthRuleAclDomain> domains = AclTemplateListenerUtil.constructionDomain(oldDomain, newAcl, entity);
        // Every SSID whose free ACL id equals the changed template's id is converted, saved and
        // pushed on its own pass. Each pass builds on the config saved by the previous pass. SSIDs without a
        // free ACL id, or pointing at another ACL, are skipped.
        for (DataObject deployedSsid : apAndArSsidList) {
            // Guard that skips SSIDs without a free ACL id.
            if (AclTemplateListenerUtil.checkIfFreeAclIdNull(deployedSsid)) {
                continue;
            }
            if (!isDeploiedFreeAclSsid(notification, deployedSsid)) {
                continue;
            }
            if (deployedSsid instanceof Ssid) {
                changeConfig = doApSsidChangeConfig((Ssid) deployedSsid, domains, ips, configHandler, oldConfig);
            }
            if (deployedSsid instanceof ArSsid) {
                changeConfig = doArSsidChangeConfig((ArSsid) deployedSsid, arDomains, ips, configHandler, oldConfig);
            }
            // Merges the change into the current base to get the full config that is stored.
            totalConfig = configHandler.convertToSaveDbConfig(changeConfig, oldConfig);
            LOGGER.info("[RadiusTemplateNotificationListenerImpl]convertToChangeConfig success totalConfig:{}",
                totalConfig);
            if (deployedSsid instanceof Ssid) {
                totalConfig =
                    AclTemplateListenerUtil
                        .newTotalConfig(notification, totalConfig, changeConfig, (Ssid) deployedSsid);
            }
            if (deployedSsid instanceof ArSsid) {
                totalConfig =
                    AclTemplateListenerUtil.newTotalConfigAr(notification, totalConfig, changeConfig,
                        (ArSsid) deployedSsid);
            }

            // Saving and pushing happen once per matching SSID, so three matching SSIDs mean three
            // saves and three pushes.
            convertDeployedConfig(entity, configHandler, configTemplate, changeConfig, totalConfig);
            oldConfig = totalConfig;
        }

    }

    /**
     * Stores totalConfig, then sends only changeConfig to every device of the object.
     * generateMassageId produces the message id map for the device list. Config state is updated
     * with those ids before config() sends, and the adapter parameters are derived from the saved
     * total config.
     */
    private void convertDeployedConfig(ProfileRelEntity entity, AbstractConfigHandler<?> configHandler,
        ConfigTemplate configTemplate, DataObject changeConfig, DataObject totalConfig) throws BaseException {
        configHandler.saveConfig(configTemplate, totalConfig, entity.getTenantId());
        List<String> deviceList =
            configHandler.getDeviceIdList(entity.getObjectId(),
                EConfigObjectType.paserFromString(entity.getObjectType()), entity.getTenantId());
        LOGGER.info("[RadiusTemplateNotificationListenerImpl]convertToChangeConfig success deviceList:{}", deviceList);
        Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(deviceList);
        configHandler.updateConfigState(EPolicyIdentify.getPolicyIdentifyValue(entity.getPolicyIdentify()),
            changeConfig, messageIdMap);
        String adapterParams =
            configHandler.getAdapterParams(entity.getObjectId(), EConfigObjectType.paserFromString(entity
                .getObjectType()).getValue(), totalConfig);
        configHandler
            .config(messageIdMap, EPolicyIdentify.getPolicyIdentifyValue(entity.getPolicyIdentify()), changeConfig,
                adapterParams);
    }

    /**
     * Collects the SSID entries of either config shape into one list; a null or empty SSID list
     * adds nothing, so the result may be empty but is never null.
     */
    private List<DataObject> getDataObjects(DataObject oldConfig) {
        List<Ssid> apSsidList = null;
        List<ArSsid> arSsidList = null;
        List<DataObject> apAndArSsidList = new ArrayList<>();
        if (oldConfig instanceof ApSsids) {
            apSsidList = ((ApSsids) oldConfig).getSsid();
        }
        if (oldConfig instanceof ArSsids) {
            arSsidList = ((ArSsids) oldConfig).getArSsid();
        }
        if (!CollectionUtil.isCollectionEmpty(apSsidList)) {
            apAndArSsidList.addAll(apSsidList);
        }
        if (!CollectionUtil.isCollectionEmpty(arSsidList)) {
            apAndArSsidList.addAll(arSsidList);
        }
        return apAndArSsidList;
    }

    /**
     * AR variant. Free ACL domains are always replaced, but IPs are set only when the list is
     * non-empty, so an empty list leaves the body's existing IPs in place. The user ACL operation
     * is set to "replace" before the body is turned into a change config against the current base.
     */
    private DataObject doArSsidChangeConfig(ArSsid deployedSsid, List<AuthRuleAclDomain> arDomains, List<AuthRuleAclIp> ips,
            AbstractConfigHandler configHandler, DataObject oldConfig) throws BaseException {
        ArSsidConfig body = new ArSsidConfig(deployedSsid);
        ArPortalContent portalContent = body.getArSsidAuth().getArPortal();
        portalContent.setFreeAclDomains(arDomains);
        if (!CollectionUtil.isCollectionEmpty(ips)) {
            portalContent.setFreeAclIps(ips);
        }
        portalContent.setUserAclOperation("replace");
        ArAuthContent arSsidAuthContent = body.getArSsidAuth();
        arSsidAuthContent.setArPortal(portalContent);
        body.setArSsidAuth(arSsidAuthContent);
        LOGGER.error("onTemplateChanged body is {}", body);
        return configHandler.convertToChangeConfig(body, oldConfig);
    }

    /**
     * AP variant. It does the same as the AR one, using the merged domain list. It also sets both
     * third-party portal flags, and builds the body with the extra true argument to ApSsidConfig.
     */
    private DataObject doApSsidChangeConfig(Ssid deployedSsid, List<AuthRuleAclDomain> domains, List<AuthRuleAclIp> ips,
            AbstractConfigHandler configHandler, DataObject oldConfig) throws BaseException {
        ApSsidConfig body = new ApSsidConfig(deployedSsid, true);
        PortalContent portalContent = body.getSsidAuth().getPortal();
        portalContent.setFreeAclDomains(domains);
        if (!CollectionUtil.isCollectionEmpty(ips)) {
            portalContent.setFreeAclIps(ips);
        }
        portalContent.setUserAclOperation("replace");
        portalContent.setThirdPartyPortalFlag(PARTY_PORTAL_FLAG);
        portalContent.setThirdPartyStandbyPortalFlag(PARTY_PORTAL_FLAG);

        AuthContent ssidAuthContent = body.getSsidAuth();
        ssidAuthContent.setPortal(portalContent);
        body.setSsidAuth(ssidAuthContent);
        LOGGER.error("onTemplateChanged body is {}", body);
        return configHandler.convertToChangeConfig(body, oldConfig);
    }

    /**
     * True when the SSID's portal free ACL id equals the message id. For AR SSIDs a missing auth
     * or portal yields false rather than a lookup on null.
     */
    private boolean isDeploiedFreeAclSsid(AclProfileInfo notification, Object deployedSsid) {
        boolean ssidFlag = false;
        boolean arSsidFlag = false;
        if (deployedSsid instanceof Ssid) {
            ssidFlag = notification.getId().equals(((Ssid) deployedSsid).getAuth().getPortal().getFreeAclId());
        }
        if (deployedSsid instanceof ArSsid) {
            ArSsid arSsid = (ArSsid) deployedSsid;
            if (arSsid.getArAuth() != null && arSsid.getArAuth().getArPortal() != null) {
                arSsidFlag = notification.getId().equals(arSsid.getArAuth().getArPortal().getFreeAclId());
            }
        }
        return ssidFlag || arSsidFlag;
    }

    /**
     * Reads the changed template's stored rules from aclLists by the message id, not the rules
     * carried in the message. IP rules go to ips and domain rules to arDomains. Each domain key is
     * also recorded with its priority in newAcl. Other rule types are ignored, and protocol and
     * port are set only when non-empty.
     */
    private void genAuthRuleAclIps(AclProfileInfo notification, Map<String, List<AclRuleSpiEntity>> aclLists,
        List<AuthRuleAclIp> ips, Map<String, String> newAcl, List<AuthRuleAclDomain> arDomains) {
        AuthRuleAclIp ip = null;
        AuthRuleAclDomain domain = null;
        for (AclRuleSpiEntity rule : aclLists.get(notification.getId())) {
            if ("domain".equals(rule.getRuleType())) {
                // Domain
                newAcl.put(buildNewDomain(rule.getDstIp(), rule.getDstPort(), rule.getProtocol()), rule.getPriority());
                domain = new AuthRuleAclDomain();
                domain.setDomain(rule.getDstIp());
                if (!StringUtil.isStringEmpty(rule.getProtocol())) {
                    domain.setProtocolType(ProtocolType.parseType(rule.getProtocol()));
                }
                if (!StringUtil.isStringEmpty(rule.getDstPort())) {
                    domain.setPort(rule.getDstPort());
                }
                arDomains.add(domain);
            } else if ("IP".equals(rule.getRuleType())) {
                // IP
                ip = new AuthRuleAclIp();
                ip.setIp(rule.getDstIp());
                if (!StringUtil.isStringEmpty(rule.getProtocol())) {
                    ip.setProtocolType(ProtocolType.parseType(rule.getProtocol()));
                }
                if (!StringUtil.isStringEmpty(rule.getDstPort())) {
                    ip.setPort(rule.getDstPort());
                }
                ips.add(ip);
            }
        }
    }

    /**
     * Key shape: with no protocol the key is the domain alone; with a protocol but no port it is
     * domain#protocol; with both it is domain#port followed directly by the protocol. For example,
     * ("a.com", "80", "tcp") gives "a.com#80tcp". An empty protocol also drops any port.
     */
    private static String buildNewDomain(String domain, String destinationPort, String protocol) {
        String newDomain;
        if (StringUtil.isStringEmpty(protocol)) {
            newDomain = domain;
        } else if (StringUtil.isStringEmpty(destinationPort)) {
            newDomain = domain + "#" + protocol;
        } else {
            newDomain = domain + "#" + destinationPort + protocol;
        }
        LOGGER.info("fast debug, newDomain {}", newDomain);
        return newDomain;
    }

    /**
     * Domain keys from the rule list in the message, treated here as the previous rules; a null
     * list gives an empty map, and a repeated key keeps the last rule's priority.
     */
    private Map<String, String> getOldDomains(AclProfileInfo notification) {
        Map<String, String> oldDomain = new HashMap<String, String>();
        if (null != notification.getRuleContentEntityListList()) {
            LOGGER.info("onTemplateChanged AclType is {}", notification.getAclType());
            for (RuleContentInfo rule : notification.getRuleContentEntityListList()) {
                if ("domain".equals(rule.getRuleType())) {
                    oldDomain.put(buildNewDomain(rule.getDstIp(), rule.getDstPort(), rule.getProtocol()),
                        rule.getPriority());
                }
            }
            LOGGER.info("onTemplateChanged oldDomain is {}.", oldDomain);
        }
        return oldDomain;
    }

    /**
     * Removes in place every key that is still in use. For example, oldDomain {a, b},
     * ssidFreeAclMap {a} and newAcl {c} leave oldDomain as {b}.
     */
    private void fetchDeployedAcl(Map<String, String> ssidFreeAclMap, Map<String, String> newAcl,
            Map<String, String> oldDomain) {
        // 正在被控制器使用的acl
        for (Map.Entry<String, String> deployedMap : ssidFreeAclMap.entrySet()) {
            if (oldDomain.containsKey(deployedMap.getKey())) {
                oldDomain.remove(deployedMap.getKey());
            }
        }
        for (Map.Entry<String, String> commonMap : newAcl.entrySet()) {
            if (oldDomain.containsKey(commonMap.getKey())) {
                oldDomain.remove(commonMap.getKey());
            }
        }
    }

    /**
     * Collects the domain keys of every other common template that the given SSIDs use as their
     * free ACL; a null or empty list gives an empty map.
     */
    private Map<String, String> getSsidMapById(List<DataObject> ssids, Map<String, List<AclRuleSpiEntity>> aclLists,
        String oldAclId) {
        Map<String, String> tempAclMap = new HashMap<String, String>();
        if (!CollectionUtil.isCollectionEmpty(ssids)) {
            for (Object ssid : ssids) {
                convertTempAclMap(aclLists, oldAclId, tempAclMap, ssid);
            }
        }
        LOGGER.info("getSsidMapById tempAclMap is {}", tempAclMap);
        return tempAclMap;
    }

    private void convertTempAclMap(Map<String, List<AclRuleSpiEntity>> aclLists, String oldAclId,
            Map<String, String> tempAclMap, Object ssid) {
        // Missing auth, portal or free ACL id leaves the SSID out of the map.
        String aclId = null;
        if (ssid instanceof Ssid) {
            if (((Ssid) ssid).getAuth() == null || null == ((Ssid) ssid).getAuth().getPortal()
                    || null == ((Ssid) ssid).getAuth().getPortal().getFreeAclId()) {
                return;
            }
            aclId = ((Ssid) ssid).getAuth().getPortal().getFreeAclId();
        }
        if (ssid instanceof ArSsid) {
            if (((ArSsid) ssid).getArAuth() == null || null == ((ArSsid) ssid).getArAuth().getArPortal()
                    || null == ((ArSsid) ssid).getArAuth().getArPortal().getFreeAclId()) {
                return;
            }
            aclId = ((ArSsid) ssid).getArAuth().getArPortal().getFreeAclId();
        }
        // The changed template itself is skipped, as are ids that are not among the tenant's
        // common templates. IP rules are skipped too, so the map holds domain keys only.
        if (aclId != null && aclLists.containsKey(aclId) && !aclId.equals(oldAclId)) {
            LOGGER.info("aclId is {} oldAclId is {}", aclId, oldAclId);
            for (AclRuleSpiEntity rule : aclLists.get(aclId)) {
                if ("IP".equals(rule.getRuleType())) {
                    continue;
                }
                tempAclMap.put(buildNewDomain(rule.getDstIp(), rule.getDstPort(), rule.getProtocol()),
                    rule.getPriority());
            }
        }
    }

    /**
     * Maps each common template id of the tenant to its rule list, and a duplicate id keeps the
     * last list. When the lookup throws, the error is logged and null is returned instead of a
     * map.
     */
    private Map<String, List<AclRuleSpiEntity>> getAllAclTpl(String tenantId) {
        // 获取所有通用acl模板
        List<AclTemplateSpiEntity> aclLst;
        try {
            Map<String, List<AclRuleSpiEntity>> aclMap = new HashMap<>();
            aclLst = IProfileAclApi.getInstance().getAclTemplate(tenantId, EAclType.COMMON.getValue());
            for (AclTemplateSpiEntity acl : aclLst) {
                aclMap.put(acl.getId(), acl.getRules());
            }
            LOGGER.error("getAllAclTpl start. aclMap is {}", aclMap);
            return aclMap;
        } catch (BaseException e) {
            LOGGER.error("getAllAclTpl error", e);
            return null;
        }
    }

    /**
     * Returns the message this task will process.
     */
    public AclProfileInfo getAclChangeMsg() {
        return aclChangeMsg;
    }

    /**
     * Sets the message that work() processes; it must be set before work() runs.
     */
    public void setAclChangeMsg(AclProfileInfo aclChangeMsg) {
        this.aclChangeMsg = aclChangeMsg;
    }

    /**
     * 构造方法
     *
     */
    public static class AclTemplateChangeListenerTaskBuilder {

        private AclProfileInfo aclProfileMsgChange;

        /**
         * Copies the pending message into a fresh task; a message that was never set stays null,
         * and work() then returns without doing anything.
         */
        public AclTemplateListenerTask build() throws ValidatorException {
            AclTemplateListenerTask task = new AclTemplateListenerTask();
            task.aclChangeMsg = aclProfileMsgChange;
            return task;
        }

        /**
         * Stores the message that build() hands to the next task.
         */
        public void setAclProfileMsgChange(AclProfileInfo aclProfileMsgChange) {
            this.aclProfileMsgChange = aclProfileMsgChange;
        }
    }
}
