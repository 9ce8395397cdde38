/*
 * Works out the free (pre-authentication) ACL part of an AR SSID portal configuration and keeps
 * the stored profile relations in step with it. configFreeAcl reads the profile relations bound to
 * the target object and splits them into maps and lists: SSID to template, template to SSID,
 * domain key to device slot, and the used slots. Every helper shares and mutates those same
 * collections. If the SSID no longer names a template, its old binding is released without a lock.
 * Otherwise, under a distributed write lock named after the template id, the old binding is
 * released, the template's IP and domain rules are written into ArPortalContent with slots from 0
 * to 31, and new SSID and domain relations are saved.
 */
package com.huawei.ar.arssid;

import com.huawei.ap.apsecureauth.model.AuthRuleAclDomain;
import com.huawei.ap.apsecureauth.model.AuthRuleAclIp;
import com.huawei.ar.arsecureauth.model.ArPortalContent;
import com.huawei.ar.arssid.model.ArSsidConfig;
import com.huawei.ar.arssid.model.DomainEntity;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.cfgservice.spi.profile.acl.IProfileAclApi;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclRuleSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.cloudsop.distributed.lock.api.IDistributedLock;
import com.huawei.cloudsop.distributed.lock.api.factory.DistributedLockFactory;
import com.huawei.cloudsop.distributed.lock.api.util.LockingException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ArSsidConfigAclUtil
 */
public final class ArSsidConfigAclUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ArSsidConfigAclUtil.class);

    /**
     * Profile type that marks a relation binding an SSID policy id (policyId) to a free ACL
     * template id (profileId).
     */
    private static final String USER_ACL = "user_acl";

    /**
     * Profile type for relations whose profileId has the form "domainKey=slot", written by
     * creatDeviceGroupAndDomainRel and split on "=" when read back.
     */
    private static final String DOMAIN = "domain";


    /**
     * 构造方法
     */
    private ArSsidConfigAclUtil() {
        LOGGER.debug("do nothing.");
    }

    /**
     * Lock names are this prefix, a "-", then the template id with every "/" turned into "#".
     */
    private static final String LOCK_FIRSTNAME = "AC-CAMPUS-PortalTemplate";

    /**
     * Policy identifier stamped on every relation this class creates.
     */
    private static final String POLICYIDENTIFIER_ARSSID = "arssid";

    /**
     * The exact occurrence count that listHashOnlyOneId treats as "used by a single SSID".
     */
    private static final int ONE = 1;

    /**
     * Wait bound handed to IDistributedLock.lock when taking the template lock.
     */
    private static final int LOCK_TIMEOUT = 2000;

    /**
     * 免听证ACL配置下发处理
     *
     * @param configObjectType EConfigObjectType
     * @param cont ArPortalContent
     * @param objectId String
     * @param config ArSsidConfig
     * @param configObject ConfigObject
     * @throws BaseException BaseException
     */
    public static void configFreeAcl(EConfigObjectType configObjectType, ArPortalContent cont, String objectId,
        ArSsidConfig config, ConfigObject configObject) throws BaseException {
        // Stays null until lock() has returned, so the finally block never unlocks a lock that was
        // not acquired.
        IDistributedLock freeAclTemplateLock = null;
        try {
            // Portal关联的免听证ACL
            if (null == config.getArSsidAuth().getPortal()) {
                // Without a portal section there is nothing to deploy or clean up, and no lock is
                // taken; getArSsidAuth() itself must be non-null.
                return;
            }

            // Holds one template id per SSID binding, so a template shared by N SSIDs appears N
            // times; listHashOnlyOneId relies on this to tell sole use from shared use.
            List<String> allFreeAclTplIds = new ArrayList<>();
            // aclSsidMap <freeAclId,ssidId>
            Map<String, String> aclSsidMap = new HashMap<String, String>();
            // domainMap <domain,index> —— AR上下发的所有域名
            Map<String, String> domainMap = new HashMap<String, String>();
            // Device slots already taken by deployed domains, sorted ascending; convetDeplayDomain
            // adds the slots it hands out to this list.
            List<Integer> domainId = new ArrayList<>();
            //直接关联在下发对象上的关联关系
            List<ProfileRelEntity> profileRelEntity = IProfileRelApi.getInstance()
                .getProfileRelByObject(objectId, configObjectType.getValue(), configObject.getTenantId());

            // Fills the three collections passed in and returns ssidAclMap (SSID policy id to
            // template id), taking only the first user_acl relation seen per SSID.
            Map<String, String> ssidAclMap = getSsidConfigInfo(allFreeAclTplIds, aclSsidMap, domainMap, profileRelEntity,
                domainId);

            String newFreeAclId = config.getArSsidAuth().getPortal().getFreeAclId();

            LOGGER.info(
                "[configFreeAcl] acl  ! domainMap is {} ,domainId is {}, ssidAclMap is {}, newFreeAclId is {}",
                CommonEncodeForLog.commonEncodeForLog(domainMap), CommonEncodeForLog.commonEncodeForLog(domainId),
                CommonEncodeForLog.commonEncodeForLog(ssidAclMap), newFreeAclId);

            // A blank or whitespace-only id means the SSID has dropped its free ACL; that removal
            // path runs without the template lock.
            if (StringUtil.isTrimStrEmpty(newFreeAclId)) {
                newFreeAclIdEmpty(cont, config, allFreeAclTplIds, ssidAclMap, configObject);
                return;
            }

            // 属性中存在免听证ACLid，进行下发处理
            IDistributedLock templateLock = getLock(newFreeAclId);
            // Serialises deployment of the same template id across nodes; a LockingException from
            // getLock or here is logged and reported to the caller as an error.
            templateLock.lock(LOCK_TIMEOUT);
            // Assigned only once the lock is held; if getLock or lock throws, the finally block
            // sees null and skips unlock.
            freeAclTemplateLock = templateLock;

            // When the portal is disabled, the lock is taken and released but no content or
            // relation changes.
            if (config.getArSsidAuth().getPortal().getPortalEnable()) {
                // Checked before any relation is deleted or content built, so a rejected request
                // leaves stored state untouched.
                validateAclNumber(ssidAclMap, newFreeAclId);
                // deplayDomain <domainIp,index> 该变量用于保存需要下发到ar配置中部署的域名
                Map<String, Integer> deplayDomain = new HashMap<>();
                // 清除当前选择的ssid对应的其他传递关系
                deleteAclRel(ssidAclMap, cont, allFreeAclTplIds, config, configObject);

                // Runs before configFreeRule so it still sees the pre-change maps and can record
                // which SSID already carries the new template.
                adapterCont(cont, aclSsidMap, config, ssidAclMap, false);
                // 配置ACL规则和域名
                configFreeRule(cont, newFreeAclId, domainMap, domainId, deplayDomain);
                // Must follow configFreeRule: convertArPortalContent always sets the operation to
                // "merge", and this call overwrites it with "replace" when a binding already
                // existed.
                adapterCont(cont, aclSsidMap, config, ssidAclMap, true);

                // The whole condition is true unless this SSID is already bound to newFreeAclId.
                // Example: ssidAclMap {s1:A}, SSID s1, new id A means no save; new id B means a
                // new user_acl relation is saved (the old one was handled by deleteAclRel).
                if ((!ssidAclMap.containsValue(newFreeAclId)
                    || !ssidAclMap.containsKey(config.getId()) || !newFreeAclId.equals(ssidAclMap.get(config.getId())))) {
                    // 保存ssid与ACL对应关联关系
                    createSsidAndAclRelService(configObjectType, objectId, config, newFreeAclId, configObject);
                }

                // Domain relations are written only when no SSID had this template yet; for a
                // template that is already deployed, its domains already have relations.
                if (!ssidAclMap.containsValue(newFreeAclId)) {
                    // 保存ACl模板与解析域名关联关系
                    creatDeviceGroupAndDomainRel(configObjectType, objectId, deplayDomain, config, configObject);
                }
            }
        } catch (LockingException e) {
            LOGGER.error("configFreeAcl lockingException: ", e);
            throw new ValidatorException(
                "core.validator.usergroup.northbound.inner.error.0308001010");
        } finally {
            // Runs on every exit, including validation errors thrown after the lock was taken.
            unlock(freeAclTemplateLock);
        }
    }

    private static void validateAclNumber(Map<String, String> ssidAclMap, String newFreeAclId)
        throws ValidatorException {
        LOGGER.debug("validateAclNumber start.");
        // Rejects only when more than 32 SSID bindings exist and the new template is not among
        // them. Example: 33 bindings plus a new id throws, and 33 bindings reusing an existing id
        // passes; with exactly 32 the check passes.
        if (ssidAclMap.size() > 32 && !ssidAclMap.containsValue(newFreeAclId)) {
            throw new ValidatorException("core.validator.network.secureauth.device.config.tpl.exception.0304030211");
        }
    }

    private static void unlock(IDistributedLock lock) {
        // Tolerates null so callers can call it from finally even when no lock was taken.
        if (null != lock) {
            lock.unlock();
            LOGGER.info("Distributed lock has been released!");
        }
    }

    private static IDistributedLock getLock(String template) throws LockingException, ValidatorException {
        LOGGER.debug("getLock start.");
        IDistributedLock lock = null;
        StringBuilder lockNameBuilder = new StringBuilder();
        lockNameBuilder.append(template);
        String lockName = lockNameBuilder.toString();

        // "/" is replaced, so template id "x/y" yields the lock "AC-CAMPUS-PortalTemplate-x#y";
        // ids that differ only in "/" versus "#" share one lock.
        lockName = lockName.replaceAll("/", "#");

        lock =
            DistributedLockFactory.getInstance().getWriteLock(LOCK_FIRSTNAME + "-" + lockName);

        // A factory that returns no lock is reported with the same error code as a locking
        // failure.
        if (null == lock) {
            throw new ValidatorException(
                "core.validator.usergroup.northbound.inner.error.0308001010");
        }
        return lock;
    }

    private static Map<String, String> getSsidConfigInfo(List<String> allFreeAcltplIds,
        Map<String, String> aclSsidMap, Map<String, String> domainMap, List<ProfileRelEntity> profileRelEntity,
        List<Integer> domainId) throws BaseException {
        // ssidAclMap <ssidId,freeAclId> —— 当前ssid下所关联的免听证ACL模板id
        Map<String, String> ssidAclMap = new HashMap<String, String>();

        // Per SSID, only the first user_acl relation is kept; later ones for the same policy id do
        // not enter any of the three collections.
        for (ProfileRelEntity profileRel : profileRelEntity) {
            LOGGER.info("[getSsidConfigInfo] get ProfileType is {} !",
                CommonEncodeForLog.commonEncodeForLog(profileRel.getProfileType()));
            if (!ssidAclMap.containsKey(profileRel.getPolicyId()) && USER_ACL.equals(profileRel.getProfileType())) {
                ssidAclMap.put(profileRel.getPolicyId(), profileRel.getProfileId());
                aclSsidMap.put(profileRel.getProfileId(), profileRel.getPolicyId());
                allFreeAcltplIds.add(profileRel.getProfileId());
            } else if (!domainMap.containsKey(profileRel.getPolicyId()) && DOMAIN.equals(profileRel.getProfileType())) {
                // 把所有已下发的域名进行保存
                String[] parts = profileRel.getProfileId().split("=");
                // Profile ids look like "key=slot", for example "a.com#443tcp=5", which gives key
                // "a.com#443tcp" and slot 5. A value without "=" throws an index error, and a slot
                // that is not numeric throws NumberFormatException from Integer.valueOf.
                String domain = parts[0];
                String id = parts[1];
                domainMap.put(domain, id);
                domainId.add(Integer.valueOf(id));
            }
        }
        // Sorted so the list reads in slot order; convetDeplayDomain probes it with contains, so
        // it does not depend on the order.
        Collections.sort(domainId);
        LOGGER.info(
            "getSsidConfigInfo start. aclSsidMap is {},strList is {} aclSsidMap is {},domainMap is {} ,domainId is {}",
            ssidAclMap, allFreeAcltplIds, aclSsidMap, domainMap, domainId);
        return ssidAclMap;
    }

    private static void newFreeAclIdEmpty(ArPortalContent cont, ArSsidConfig config, List<String> allFreeAclTplIds, Map<String, String> ssidAclMap,
                    ConfigObject configObject) throws BaseException {
        // 未关联免认正授权策略或管理员已清空关联策略
        if (!ssidAclMap.containsKey(config.getId())) {
            LOGGER.info("ssid not config acl !");
            // 删除ar设备上已经下发的免听证配置
            cont.setUserAclOperation("remove");
        } else {
            LOGGER.info("ssid not config acl ! ssid add acl !");
            // 当前ssid是否已经关联了免认证授权策略
            String aclIdTemp = ssidAclMap.get(config.getId());
            // 判断配置该策略的ssid的数目，只有一个ssid时，删除下发配置
            if (listHashOnlyOneId(allFreeAclTplIds, aclIdTemp)) {
                allFreeAclTplIds.remove(aclIdTemp);
                deleteAclTpl(cont, config, allFreeAclTplIds, ssidAclMap, configObject);
            } else {
                // The template is shared, so the device template stays and only the
                // SSID-to-template relation is removed.
                cont.setUserAclRelOperation("remove");
                // 删除ssid与ACL的关联关系
                deleteUserProfileRel(config.getId(), aclIdTemp);
            }
        }
    }

    private static void adapterCont(ArPortalContent cont, Map<String, String> aclSsidMap, ArSsidConfig config,
        Map<String, String> ssidAclMap, boolean operation) {
        LOGGER.info("start to adapterCont");
        String newFreeAclId = config.getArSsidAuth().getPortal().getFreeAclId();
        // With false, it only records state: if some SSID already carries the new template, the
        // content gets that SSID (the last one read for the template in aclSsidMap) and the
        // template id.
        if (!operation) {
            // 新ACL模板已被下发时，记录已下发的信息
            if (ssidAclMap.containsValue(newFreeAclId)) {
                cont.setDeploiedFreeAclId(aclSsidMap.get(newFreeAclId));
                cont.setExistFreeAclId(newFreeAclId);
            }
        } else {
            // 下发
            if (operation) {
                // 设置ACL下发的操作类型
                if (ssidAclMap.containsKey(config.getId()) || ssidAclMap.containsValue(newFreeAclId)) {
                    cont.setUserAclOperation("replace");
                } else {
                    cont.setUserAclOperation("merge");
                }
            }
        }
    }

    // 清除当前选择的ssid对应的其他传递关系
    private static void deleteAclRel(Map<String, String> ssidAclMap, ArPortalContent cont, List<String> allFreeAclTplIds,
        ArSsidConfig config, ConfigObject configObject) throws BaseException {
        LOGGER.info("start to deleteAclRel");
        String newFreeAclId = config.getArSsidAuth().getPortal().getFreeAclId();
        // The new template is already deployed for some SSID, so only this SSID's old, different
        // template needs releasing.
        if (ssidAclMap.containsValue(newFreeAclId)) {
            // 新ACL模板已被下发，只清除当前ssid原来关联的其他ACL
            if (ssidAclMap.containsKey(config.getId()) && !newFreeAclId.equals(ssidAclMap.get(config.getId()))) {
                String aclIdTemp = ssidAclMap.get(config.getId());
                // 判断配置该策略的ssid的数目，只有一个ssid时，删除下发配置
                if (listHashOnlyOneId(allFreeAclTplIds, aclIdTemp)) {
                    allFreeAclTplIds.remove(aclIdTemp);
                    allFreeAclTplIds.add(newFreeAclId);
                    deleteAclTpl(cont, config, allFreeAclTplIds, ssidAclMap, configObject);
                } else {
                    // 清除对应的ACL和SSID的对应关系
                    deleteUserProfileRel(config.getId(), aclIdTemp);
                }
            }
        } else if (ssidAclMap.containsKey(config.getId())) {
            String aclIdTemp = ssidAclMap.get(config.getId());
            // 判断配置该策略的ssid的数目，只有一个ssid时，删除下发配置
            if (listHashOnlyOneId(allFreeAclTplIds, aclIdTemp)) {
                // 已下发的id没有和新传递字段重合
                allFreeAclTplIds.add(newFreeAclId);
                allFreeAclTplIds.remove(aclIdTemp);
                deleteAclTpl(cont, config, allFreeAclTplIds, ssidAclMap, configObject);
            }
            // 清除对应的ACL和SSID的对应关系
            deleteUserProfileRel(config.getId(), aclIdTemp);
        }
    }

    // 判断ACL模板id在列表中是否只出现一次
    private static boolean listHashOnlyOneId(List<String> idList, String freeAclId) {
        LOGGER.debug("listHashOnlyOneId start.");
        int num = 0;
        for (String id : idList) {
            // Exact string match. Example: ["A","B","A"] gives 2 for "A" (shared) and 1 for "B"
            // (sole); an id that is absent gives 0, which is also false.
            if (freeAclId.equals(id)) {
                num += 1;
            }
        }
        return num == ONE;
    }

    // 清除对应SSID和ACL的挂载关系
    private static void deleteUserProfileRel(String policyId, String freeAclId) throws BusinessException {
        LOGGER.info("[deleteUserProfileRel] policyId={}, freeAclId={}", CommonEncodeForLog.commonEncodeForLog(policyId),
            CommonEncodeForLog.commonEncodeForLog(freeAclId));
        IProfileRelApi profileRel = IProfileRelApi.getInstance();
        // Reads every relation of the SSID policy, then keeps for deletion only the user_acl ones
        // pointing at freeAclId; its domain relations stay.
        List<ProfileRelEntity> entitys = profileRel.getProfileRelBypolicyId(policyId);
        List<String> delIdList = new ArrayList<String>();
        if (!CollectionUtil.isCollectionEmpty(entitys)) {
            for (ProfileRelEntity entity : entitys) {
                if (USER_ACL.equals(entity.getProfileType()) && freeAclId.equals(entity.getProfileId())) {
                    delIdList.add(entity.getId());
                }
            }
        }
        // The delete call is skipped when nothing matched.
        if (!delIdList.isEmpty()) {
            LOGGER.info("[deleteUserProfileRel] delIdList={}", CommonEncodeForLog.commonEncodeForLog(delIdList));
            profileRel.deleteProfileRelByID(delIdList);
        }
    }

    // 创建免听证ACL模板下发域名的关联关系
    private static void creatDeviceGroupAndDomainRel(EConfigObjectType configObjectType, String objectId,
        Map<String, Integer> deplayDomain, ArSsidConfig config, ConfigObject configObject) throws BusinessException {
        IProfileRelApi profileRel = IProfileRelApi.getInstance();
        List<ProfileRelEntity> profileRelEntitys = new ArrayList<>();
        // One domain relation per newly allocated slot, with profileId "key=slot", for example
        // "a.com=2", the form that getSsidConfigInfo and convertDomainMap split back.
        for (Map.Entry<String, Integer> depDomain : deplayDomain.entrySet()) {
            StringBuilder buf = new StringBuilder();
            buf.append(depDomain.getKey()).append("=").append(depDomain.getValue());
            ProfileRelEntity freeAclRel = new ProfileRelEntity();
            freeAclRel.setId(UUID.randomUUID().toString());
            freeAclRel.setTenantId(configObject.getTenantId());
            freeAclRel.setProfileId(buf.toString());
            freeAclRel.setProfileType(DOMAIN);
            freeAclRel.setObjectId(objectId);
            freeAclRel.setObjectType(configObjectType.getValue());
            freeAclRel.setPolicyId(config.getId());
            freeAclRel.setPolicyIdentify(POLICYIDENTIFIER_ARSSID);
            profileRelEntitys.add(freeAclRel);
        }
        // An empty deplayDomain (for example, a template with only IP rules) saves nothing.
        if (!CollectionUtil.isCollectionEmpty(profileRelEntitys)) {
            LOGGER.info("[deleteAclTpl] profileRelEntitys is {} ",
                CommonEncodeForLog.commonEncodeForLog(profileRelEntitys));
            profileRel.saveProfileRelEntitys(profileRelEntitys);
        }
    }

    private static void createSsidAndAclRelService(EConfigObjectType configObjectType, String objectId,
        ArSsidConfig config, String newFreeAclId, ConfigObject configObject) throws BusinessException {
        LOGGER.debug("createSsidAndAclRelService start.");
        // Each call saves a fresh relation with a new random id; duplicates are avoided only by
        // the caller's check.
        ProfileRelEntity freeAclRel = new ProfileRelEntity();
        freeAclRel.setId(UUID.randomUUID().toString());
        freeAclRel.setTenantId(configObject.getTenantId());
        freeAclRel.setProfileId(newFreeAclId);
        freeAclRel.setProfileType(USER_ACL);
        freeAclRel.setObjectId(objectId);
        freeAclRel.setObjectType(configObjectType.getValue());
        freeAclRel.setPolicyId(config.getId());
        freeAclRel.setPolicyIdentify(POLICYIDENTIFIER_ARSSID);

        IProfileRelApi profileRel = IProfileRelApi.getInstance();
        profileRel.saveProfileRel(freeAclRel);
    }

    private static void configFreeRule(ArPortalContent cont, String id, Map<String, String> domainMap, List<Integer> domainId,
        Map<String, Integer> deplayDomain) throws BaseException {
        // 配置ACL规则和域名
        IProfileAclApi aclTemplateSvr = IProfileAclApi.getInstance();
        LOGGER.info("[configFreeRule] get aclTemplateSvr is {} !",
            CommonEncodeForLog.commonEncodeForLog(aclTemplateSvr));
        // The template's rules drive everything below.
        AclTemplateSpiEntity entity = aclTemplateSvr.getAclTemplateDetailById(id);
        AuthRuleAclDomain authRuleAclDomain = null;

        // Starts from the content's own domain list when it is non-empty (for example, the
        // "remove" entries added by deleteAclTpl), so those entries are kept and new ones are
        // appended to that same list object.
        List<AuthRuleAclDomain> authRuleAclDomains = initAuthRuleAclDomain(cont);

        List<AuthRuleAclIp> authRuleAclIps = new ArrayList<>();

        LOGGER.info("[configFreeRule] get entity is {} !", CommonEncodeForLog.commonEncodeForLog(entity));
        // Only "common" templates contribute rules; any other type still writes the template id,
        // number and name into the content, with an empty IP list.
        if ("common".equals(entity.getAclType())) {
            List<String> fullDomainList = new ArrayList<String>();
            List<String> domainList = new ArrayList<String>();
            Map<String, AclRuleSpiEntity> allDomainMap = new HashMap<String, AclRuleSpiEntity>();
            // Regex form of "*" used to split wildcard domains such as "*.b.com".
            String fullFlag = "\\*";
            for (AclRuleSpiEntity ruleList : entity.getRules()) {
                setFreeRuleContent(authRuleAclIps, fullDomainList, domainList, allDomainMap, ruleList);
            }
            // Exact domains covered by a port-less wildcard are dropped before slots are given
            // out, so they use no slot.
            convertGloubDomain(fullDomainList, fullFlag, domainList, allDomainMap);

            for (Map.Entry<String, AclRuleSpiEntity> map : allDomainMap.entrySet()) {
                authRuleAclDomain = new AuthRuleAclDomain();
                // Keys carry port and protocol after "#", for example "a.com#443tcp"; the device
                // gets only "a.com", while the full key is used for slot lookup.
                String domain = map.getKey().contains("#") ? map.getKey().split("#")[0] : map.getKey();
                // 配置域名
                if (domainMap.containsKey(map.getKey())) {
                    convertAuthRuleAclDomain(authRuleAclDomain, domainMap, map, domain);
                } else {
                    int deployedCount = deplayDomain.size();
                    convetDeplayDomain(domainId, authRuleAclDomain, domain, map, deplayDomain);
                    // If no slot in 0 to 31 is free, convetDeplayDomain adds nothing, the size is
                    // unchanged, and the request is rejected.
                    if (deplayDomain.size() == deployedCount) {
                        throw new ValidatorException(
                            "core.validator.network.acltemplate.domain.amount.invalid.0900000009");
                    }
                }
                authRuleAclDomains.add(authRuleAclDomain);
            }

            LOGGER.info("[configFreeRule] domainMap is {} ! domainId is {} deplayDomain is {}",
                CommonEncodeForLog.commonEncodeForLog(domainMap), CommonEncodeForLog.commonEncodeForLog(domainId),
                CommonEncodeForLog.commonEncodeForLog(deplayDomain));

            // 如果全局中的域名数目大于32时，抛出异常，目前不支持
            if (allDomainMap.size() > 32) {
                throw new ValidatorException(
                    "core.validator.network.acltemplate.domain.amount.invalid.0900000009");
            }
        }

        // 将ACL模板的信息放入ArPortalContent中
        convertArPortalContent(cont, authRuleAclDomains, authRuleAclIps, entity);
    }

    private static void convertArPortalContent(ArPortalContent cont, List<AuthRuleAclDomain> authRuleAclDomains,
        List<AuthRuleAclIp> authRuleAclIps, AclTemplateSpiEntity entity) {
        LOGGER.debug("convertArPortalContent start.");
        // 将ACL模板的信息放入ArPortalContent中
        if (null != cont) {
            // Always "merge" here; configFreeAcl overrides this value afterwards.
            cont.setUserAclOperation("merge");
            cont.setFreeAclDomains(authRuleAclDomains);
            cont.setFreeAclIps(authRuleAclIps);
            // Id, ACL number and name are copied from the template detail fetched in
            // configFreeRule.
            cont.setFreeAclId(entity.getId());
            cont.setFreeAclNum(entity.getAclNumber());
            cont.setFreeAclName(entity.getName());
        }
    }

    private static void convertAuthRuleAclDomain(AuthRuleAclDomain authRuleAclDomain,
        Map<String, String> domainMap, Map.Entry<String, AclRuleSpiEntity> map, String domain) {
        LOGGER.debug("convertAuthRuleAclDomain start.");
        // The stored slot string, for example "3", becomes the domain entry's ACL id.
        authRuleAclDomain.setAclId(Integer.valueOf(domainMap.get(map.getKey())));
        authRuleAclDomain.setDomain(domain);
        // Protocol and port are set only when the rule carries them.
        if (!StringUtil.isStringEmpty(map.getValue().getProtocol())) {
            authRuleAclDomain.setProtocolType(AuthRuleAclIp.ProtocolType.parseType(map.getValue().getProtocol()));
        }
        if (!StringUtil.isStringEmpty(map.getValue().getDstPort())) {
            authRuleAclDomain.setPort(map.getValue().getDstPort());
        }
    }

    private static void convetDeplayDomain(List<Integer> domainId, AuthRuleAclDomain authRuleAclDomain, String domain,
        Map.Entry<String, AclRuleSpiEntity> map, Map<String, Integer> deplayDomain) {
        // Takes the lowest slot not yet used. Example: used [0,1,3] gives slot 2; the next domain
        // in the same run then gets 4, because 2 was added to the list.
        for (int j = 0; j < 32; j++) {
            if (domainId.contains(j)) {
                continue;
            } else {
                // Recording the slot in the shared list stops later domains in this run from
                // reusing it.
                domainId.add(Integer.valueOf(j));
                Collections.sort(domainId);
                authRuleAclDomain.setAclId(Integer.valueOf(j));
                authRuleAclDomain.setDomain(domain);
                if (!StringUtil.isStringEmpty(map.getValue().getProtocol())) {
                    authRuleAclDomain.setProtocolType(AuthRuleAclIp.ProtocolType.parseType(map.getValue().getProtocol()));
                }
                if (!StringUtil.isStringEmpty(map.getValue().getDstPort())) {
                    authRuleAclDomain.setPort(map.getValue().getDstPort());
                }
                // Only slots given out here enter deplayDomain, which is later saved as domain
                // relations.
                deplayDomain.put(map.getKey(), Integer.valueOf(j));
                LOGGER.info("[configFreeRule] j is {} ", CommonEncodeForLog.commonEncodeForLog(j));
                // One slot per domain; if the loop ends without a match, nothing is set or
                // recorded.
                break;
            }
        }
    }

    private static void convertGloubDomain(List<String> fullDomainList, String fullFlag, List<String> domainList,
            Map<String, AclRuleSpiEntity> allDomainMap) {
        LOGGER.debug("convertGloubDomain start.");
        if (!CollectionUtil.isCollectionEmpty(fullDomainList)) {
            for (String fullDomain : fullDomainList) {
                // A wildcard must have text after the "*"; a bare "*" leaves no second part and
                // throws. "*.b.com" covers "a.b.com" but not "b.com" itself.
                String[] strDomain = fullDomain.split(fullFlag);
                // For "*.b.com", splitting on "*" gives ["", ".b.com"], so the suffix is ".b.com".
                String suffix = strDomain[1];
                StringBuilder stringBuilder = new StringBuilder();
                // Pattern.quote makes the dots in the suffix literal, so ".*\Q.b.com\E$" matches
                // "a.b.com" but not "axb.com".
                String regex = stringBuilder.append(".*").append(Pattern.quote(suffix)).append("$").toString();
                Pattern pa = Pattern.compile(regex);
                // 判断成员对象里的参数是否匹配某个正则表达式
                removeDomain(pa, domainList, allDomainMap);
            }
        }
    }

    private static void removeDomain(Pattern pa, List<String> domainList, Map<String, AclRuleSpiEntity> allDomainMap) {
        if (!CollectionUtil.isCollectionEmpty(domainList)) {
            for (int j = 0; j < domainList.size(); j++) {
                boolean flag = pa.matcher(domainList.get(j)).matches();
                if (flag) {
                    // Removed from the map first, using the element before the list shift;
                    // wildcard keys are not in domainList, so they stay in the map.
                    allDomainMap.remove(domainList.get(j));
                    domainList.remove(j);
                    // 删除后下一个元素移到当前位置，需重新检查
                    j--;
                }
            }
        }
    }

    private static void setFreeRuleContent(List<AuthRuleAclIp> authRuleAclIps, List<String> fullDomainList,
            List<String> domainList, Map<String, AclRuleSpiEntity> allDomainMap, AclRuleSpiEntity ruleList) {
        LOGGER.debug("setFreeRuleContent start.");
        String domain = null;
        AuthRuleAclIp authRuleAclIp = null;
        String ruleType = ruleList.getRuleType();
        // Without a port the key is just the destination; otherwise it is dst#port followed by the
        // protocol, for example "a.com#443tcp".
        if (StringUtil.isStringEmpty(ruleList.getDstPort())) {
            domain = ruleList.getDstIp();
        } else {
            domain = ruleList.getDstIp() + "#" + ruleList.getDstPort() + ruleList.getProtocol();
        }
        // 判断ACL规则是IP还是域名
        if ("domain".equals(ruleType)) {
            setFreeRuleIfDomain(domain, fullDomainList, domainList, allDomainMap, ruleList);
        }
        if ("IP".equals(ruleType)) {
            authRuleAclIp = new AuthRuleAclIp();
            // IP rules are kept as raw destination, port and protocol; they take no slot and do
            // not count toward the 32-domain limit.
            authRuleAclIp.setIp(ruleList.getDstIp());
            if (!StringUtil.isStringEmpty(ruleList.getDstPort())) {
                authRuleAclIp.setPort(ruleList.getDstPort());
            }
            if (!StringUtil.isStringEmpty(ruleList.getProtocol())) {
                authRuleAclIp.setProtocolType(AuthRuleAclIp.ProtocolType.parseType(ruleList.getProtocol()));
            }
            authRuleAclIps.add(authRuleAclIp);
        }

    }

    private static void setFreeRuleIfDomain(String domain, List<String> fullDomainList, List<String> domainList,
            Map<String, AclRuleSpiEntity> allDomainMap, AclRuleSpiEntity ruleList) {
        LOGGER.debug("setFreeRuleIfDomain start.");
        // Only a wildcard without a port is used for pruning; "*.b.com#80tcp" is treated as an
        // ordinary domain entry.
        if (domain.startsWith("*") && StringUtil.isStringEmpty(ruleList.getDstPort())) {
            if (!fullDomainList.contains(domain)) {
                fullDomainList.add(domain);
            }
        } else {
            // 定义List集合，校验传入参数是否和集合里的成员重名
            if (!domainList.contains(domain)) {
                domainList.add(domain);
            }
        }
        // The first rule for a key wins; later rules with the same key do not change its protocol
        // or port.
        if (!allDomainMap.containsKey(domain)) {
            allDomainMap.put(domain, ruleList);
        }
    }

    private static List<AuthRuleAclDomain> initAuthRuleAclDomain(ArPortalContent cont) {
        LOGGER.debug("initAuthRuleAclDomain start.");
        List<AuthRuleAclDomain> authRuleAclDomains;
        // Returns the content's own list, not a copy, so whatever the caller adds lands in the
        // content too.
        if (null != cont && !CollectionUtil.isCollectionEmpty(cont.getFreeAclDomains())) {
            authRuleAclDomains = cont.getFreeAclDomains();
        } else {
            authRuleAclDomains = new ArrayList<AuthRuleAclDomain>();
        }
        return authRuleAclDomains;
    }

    private static void deleteAclTpl(ArPortalContent cont, ArSsidConfig config, List<String> allFreeAcltplIds,
            Map<String, String> strMap, ConfigObject configObject) throws BaseException {
        // 获取到添加成功了的策略ID
        if (null != config.getId() && strMap.containsKey(config.getId())) {
            IProfileRelApi profileRel = IProfileRelApi.getInstance();
            Map<String, DomainEntity> domainMap = new HashMap<String, DomainEntity>();
            // 获取到当前策略下所有的关联关系
            List<ProfileRelEntity> entitys =
                profileRel.getProfileRelByobjectIdAndpolicyId(configObject.getObjectId(), config.getId());
            LOGGER.info("[deleteAclTpl] ProfileRelEntity is {} ", CommonEncodeForLog.commonEncodeForLog(entitys));
            convertDomainMap(entitys, domainMap);

            // 需要删除的策略ID
            List<String> delFreeAcltplIds = new ArrayList<>();
            // The SSID's current template is the one being removed.
            delFreeAcltplIds.add(strMap.get(config.getId()));

            // 获取到当前租户下所有的ACL策略
            List<AclTemplateSpiEntity> acltemplates = ArSsidAclUtil.getAllAclTpl(configObject.getTenantId());
            LOGGER.info("updateDeleteChangeConfig acl acltemplates is {} strList is {}",
                CommonEncodeForLog.commonEncodeForLog(acltemplates),
                CommonEncodeForLog.commonEncodeForLog(allFreeAcltplIds));
            // 需要下发的Domin
            Map<String, String> deployDomain = new HashMap<String, String>();
            // Fills deployDomain; setDelDomainIds then treats its keys as the domains to take off
            // the device.
            ArSsidAclUtil.selectDelDomain(allFreeAcltplIds, deployDomain, acltemplates, delFreeAcltplIds);
            LOGGER.info("updateDeleteChangeConfig acl delFreeAcltplIds is {} deployDomain is {}",
                CommonEncodeForLog.commonEncodeForLog(delFreeAcltplIds),
                CommonEncodeForLog.commonEncodeForLog(deployDomain));

            // 将ACL模板的信息放入ArPortalContent中
            List<AuthRuleAclDomain> authRuleAclDomains = new ArrayList<>();
            // Appends to the content's existing domain list so earlier entries are not lost.
            if (null != cont && !CollectionUtil.isCollectionEmpty(cont.getFreeAclDomains())) {
                authRuleAclDomains = cont.getFreeAclDomains();
            }

            List<String> delDomianIds = new ArrayList<>();
            setDelDomainIds(deployDomain, authRuleAclDomains, domainMap, delDomianIds);
            // 删除策略
            IProfileAclApi aclTemplateSvr = IProfileAclApi.getInstance();
            // The deleted template's ACL number goes into the content so it can be removed.
            AclTemplateSpiEntity entity = aclTemplateSvr.getAclTemplateDetailById(strMap.get(config.getId()));
            if (null != cont) {
                cont.setDeletedFreeAclId(entity.getAclNumber());
                // Whatever operation was set before is now "remove"; configFreeAcl may overwrite
                // it later.
                cont.setUserAclOperation("remove");
                cont.setFreeAclDomains(authRuleAclDomains);
            }

            LOGGER.info("updateDeleteChangeConfig acl authRuleAclDomains is {} delDomianIds is {}",
                CommonEncodeForLog.commonEncodeForLog(authRuleAclDomains),
                CommonEncodeForLog.commonEncodeForLog(delDomianIds));
            // 删除原来的动态传递信息
            List<ProfileRelEntity> tempCount =
                profileRel.getProfileRelByobjectIdAndpolicyId(configObject.getObjectId(), config.getId());
            // Relations are read again after the content is updated, then handed over for user_acl
            // cleanup.
            ArSsidAclUtil.deleteOldTempCount(profileRel, tempCount, USER_ACL);
            // 删除传递关系
            if (!CollectionUtil.isCollectionEmpty(delDomianIds)) {
                profileRel.deleteProfileRelByID(delDomianIds);
            }
        }
    }

    private static void convertDomainMap(List<ProfileRelEntity> entitys, Map<String, DomainEntity> domainMap) {
        LOGGER.debug("convertDomainMap start.");
        for (ProfileRelEntity entity : entitys) {
            if (DOMAIN.equals(entity.getProfileType())) {
                DomainEntity domainEntity = new DomainEntity();
                // "a.com=3" maps key "a.com" to slot "3" and this relation's id; a later relation
                // with the same key overwrites the earlier one.
                String[] parts = entity.getProfileId().split("=");
                String domain = parts[0];
                String id = parts[1];
                domainEntity.setDomainId(id);
                domainEntity.setId(entity.getId());
                domainMap.put(domain, domainEntity);
            }
        }
    }

    private static void setDelDomainIds(Map<String, String> deployDomain,
            List<AuthRuleAclDomain> authRuleAclDomains,
            Map<String, DomainEntity> domainMap, List<String> delDomianIds) {
        LOGGER.debug("setDelDomainIds start.");
        // 设置需要删除的Domin
        if (!CollectionUtil.isMapEmpty(deployDomain)) {
            for (Map.Entry<String, String> ruleList : deployDomain.entrySet()) {
                // Only domains with a stored relation on this policy are removed; any others in
                // deployDomain are skipped.
                if (domainMap.containsKey(ruleList.getKey())) {
                    AuthRuleAclDomain authRuleAclDomain = new AuthRuleAclDomain();
                    // The device entry reuses the stored slot so the removal targets the slot the
                    // domain was deployed to.
                    authRuleAclDomain.setAclId(Integer.valueOf(domainMap.get(ruleList.getKey()).getDomainId()));
                    authRuleAclDomain.setDomain(ruleList.getKey());
                    authRuleAclDomain.setOperation("remove");
                    authRuleAclDomains.add(authRuleAclDomain);
                    delDomianIds.add(domainMap.get(ruleList.getKey()).getId());
                }
            }
        }
    }
}
