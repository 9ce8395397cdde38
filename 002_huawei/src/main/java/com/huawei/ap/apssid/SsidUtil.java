/*
 * Helpers for AP SSID configuration: they strip SSID lists from site templates before saving,
 * rebuild the full SSID set after a delete request while recording per-id results and removing
 * profile references, and keep free (portal) ACL template and IPv6 references in step when an SSID
 * is saved. In the delete path, deleteToSSidTotalConfig indexes the old SSIDs with
 * convertToSsidMap and finds blocking transition references with convertOpenIdtoOweNameMap.
 * deleteToTotalConfigUtil then sorts each id into the fail, success and exist lists of a
 * DataListDto, and only ids in the exist list are dropped. The ACL helpers share a caller-owned
 * list of template ids and a map from SSID id to template id, built from profile relations.
 * listHashOnlyOneId counts entries in that list to choose between deleting a template and deleting
 * only one relation.
 */
package com.huawei.ap.apssid;

import com.huawei.ap.apsecureauth.model.PortalContent;
import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.ap.apssid.model.temp.TempObject;
import com.huawei.common.util.ExceptionUtils;
import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFailResult;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.DeleteResult;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.profile.acl.IProfileAclApi;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.common.util.constants.PatternConstants;
import com.huawei.common.commonutil.AccessDeviceProjectUtil;
import com.huawei.common.commonutil.DataListDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.Auth;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.PolicyBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsidsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.SsidBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.SsidPolicyBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SSID模板util类，包含对配置的增删改查的一些工具类
 */
public final class SsidUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(SsidUtil.class);

    /**
     * Only static members are declared, so the private constructor keeps the class from being
     * instantiated.
     */
    private SsidUtil() {
    }

    /**
     * updateSiteSsidConfigTemplates
     * @param service BusinessConfigTemplateService
     * @param configTemplates List of ConfigTemplate
     */
    public static void updateSiteSsidConfigTemplates(BusinessConfigTemplateService service,
                                                     List<ConfigTemplate> configTemplates){
        // Null templates are skipped, so the saved list can be shorter than the input. For each
        // remaining template, the content is rebuilt through ApSsidsBuilder and set on the new
        // template object rather than on the input template, so only the top-level ApSsids fields
        // survive.
        List<ConfigTemplate> newConfigTemplates = new ArrayList<>(configTemplates.size());
        ConfigTemplate newconfigTemplate = null;
        for (ConfigTemplate configTemplate : configTemplates) {
            if(null != configTemplate){
                newconfigTemplate = new ConfigTemplate(configTemplate);
                // The cast assumes every template's content is ApSsids or null; any other content
                // type throws ClassCastException.
                ApSsids apSsidsConfig = (ApSsids) configTemplate.getConfigContent();
                if (null != apSsidsConfig){
                    ApSsidsBuilder apSsidsBuilder = new ApSsidsBuilder(apSsidsConfig);
                    apSsidsBuilder.setSsid(null);
                    apSsidsBuilder.setSsidInterface(null);
                    apSsidsBuilder.setOperation(null);
                    newconfigTemplate.setConfigContent(apSsidsBuilder.build());
                }
                newConfigTemplates.add(newconfigTemplate);
            }
        }
        // All templates are saved in a single call, and an empty list is still passed on.
        service.saveConfigTemplates(newConfigTemplates);
    }

    /**
     * 移除Ssid时，重新设置全量配置，并删除相关的profile引用关系
     *
     * @param tempObject TempObject
     * @param ids List<String>
     * @param oldConfig DataObject
     * @param changeConfig DataObject
     * @param configData ConfigData
     * @return 待保存的配置
     * @throws ValidatorException ValidatorException
     * @throws BusinessException BusinessException
     * @throws DataAccessException DataAccessException
     */
    public static DataObject deleteToSSidTotalConfig(TempObject tempObject, List<String> ids, DataObject oldConfig,
        DataObject changeConfig, ConfigData configData) throws ValidatorException,
        BusinessException,
        DataAccessException {
        LOGGER.info("deleteToTotalConfig, changeConfig = {}, configData = {}", changeConfig, configData);
        // A null or empty id list is rejected before any relation is deleted or any result is
        // recorded.
        if (CollectionUtil.isCollectionEmpty(ids)) {
            LOGGER.info("Delete id is null, remove none ssid on this object");
            throw new ValidatorException("core.validator.network.ssid.config.ssid.delet.id.empty.0304010042");
        }
        // Any oldConfig that is not ApSsids leaves ssids null, which yields empty maps, so each
        // well-formed id is reported as not existing and the returned list is empty.
        ApSsids ssids = null;
        if (oldConfig instanceof ApSsids) {
            ssids = (ApSsids) oldConfig;
        }
        Map<String, Ssid> oldSsidMap = convertToSsidMap(ssids);
        // Maps an open SSID id to the names of kept SSIDs that name it as their transition open
        // SSID; such ids block the delete.
        Map<String, List<String>> openIdtoOweNameMap = convertOpenIdtoOweNameMap(ssids, ids);
        DataListDto dataListDto = new DataListDto();
        // This step can throw a ValidatorException midway through the ids; in that case the method
        // exits before configData receives a DeleteResult.
        deleteToTotalConfigUtil(ids, dataListDto, oldSsidMap, openIdtoOweNameMap, tempObject.getConfigObject());
        AclDomainUtil.delDomainProfileRel(changeConfig, tempObject.getConfigObject());
        DeleteResult deleteResult = new DeleteResult();
        deleteResult.setSuccessList(dataListDto.getSuccessList());
        deleteResult.setFailList(dataListDto.getFailList());
        // The per-id outcome is handed back to the caller through configData, separately from the
        // returned configuration.
        configData.setDeleteResult(deleteResult);
        List<Ssid> newSsidList = new ArrayList<>();
        // Only ids that passed the permission check and had their relations removed are in the
        // exist list, so SSIDs with invalid, failed or unauthorized ids stay. Example: old
        // {a,b,c}, ids [a,b], and b fails the permission check; the exist list is [a] and the
        // result holds b and c. Iterating a HashMap means the original SSID order is not kept.
        for (Map.Entry<String, Ssid> entry : oldSsidMap.entrySet()) {
            if (!dataListDto.getExistList().contains(entry.getKey())) {
                newSsidList.add(entry.getValue());
            }
        }
        ApSsidsBuilder newSsids;
        // Other top-level fields, plus httpEnable taken from changeConfig, are carried over only
        // when the old configuration had SSIDs; otherwise a bare builder is used.
        if(null != ssids && !CollectionUtil.isCollectionEmpty(ssids.getSsid()))
        {
            newSsids = new ApSsidsBuilder(ssids);
            resetHttpEnable(changeConfig, newSsids);
        }
        else{
            newSsids = new ApSsidsBuilder();
        }
        // This overwrites the list copied from the old configuration with the kept SSIDs.
        newSsids.setSsid(newSsidList);
        return newSsids.build();
    }

    private static void resetHttpEnable(DataObject changeConfig, ApSsidsBuilder newSsids) {
        // httpEnable is copied only when changeConfig is ApSsids, and a null value is copied as
        // is; otherwise the flag copied from the old configuration stays.
        if(!(changeConfig instanceof ApSsids)){
            LOGGER.debug("changeConfig is not ApSsids");
            return;
        }
        ApSsids apSsids = (ApSsids)changeConfig;
        newSsids.setHttpEnable(apSsids.isHttpEnable());
    }
    
    private static void deleteToTotalConfigUtil(List<String> ids, DataListDto dataListDto, Map<String, Ssid> oldSsidMap,
            Map<String, List<String>> openIdtoOweNameMap, ConfigObject configObject) throws BusinessException, ValidatorException {
        // The outcomes per id are: a malformed id goes to the fail list; an unknown id counts as
        // success with a not-exist note, which makes the delete idempotent; an id blocked by a
        // transition reference aborts the whole call; a permission failure goes to the fail list;
        // and only a full success reaches the exist list.
        for (String id : ids) {
            ConfigCommonResult tempResult = new ConfigCommonResult();
            // Only the format check uses the trimmed, lowercased form; the map lookups below use
            // the id as given.
            Matcher matcher = PatternConstants.UUID_WITHOUT_DELIMITER.matcher(StringUtil
                .toLowerCase(id.trim()));
            if (!matcher.matches()) {
                tempResult.setId(id);
                ConfigFailResult configFailResult = new ConfigFailResult();
                // The fail entry carries only the raw id, and its message names the "ids"
                // parameter.
                configFailResult.setFailErrCode("0x00c80035");
                configFailResult.setErrMsg(MessageUtil.getMessage("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{"ids"}));
                configFailResult.setData(tempResult);
                dataListDto.getFailList().add(configFailResult);
                continue;
            }
            // An absent id is not added to the exist list, so nothing is removed for it.
            if (!oldSsidMap.containsKey(id)) {
                tempResult.setId(id);
                tempResult.setDescription(MessageUtil.getMessage("core.validator.network.ssid.config.not.exist.0304010010"));
                dataListDto.getSuccessList().add(tempResult);
                continue;
            }
            Ssid tempSsid = oldSsidMap.get(id);
            List<String> oweNameList = openIdtoOweNameMap.get(id);
            // The failure is recorded and then thrown, which stops the loop for every later id.
            // Example: ids [x], and a kept SSID named Y has transition open SSID x; the error
            // parameter is "[Y]".
            if (!CollectionUtil.isCollectionEmpty(oweNameList)) {
                dataListDto.getFailList().add(genFailResult(tempSsid, tempResult,
                    "core.validator.network.secureauth.config.open.delete.error.0304131083",
                    new String[]{oweNameList.toString()}));
                throw new ValidatorException("core.validator.network.secureauth.config.open.delete.error.0304131083",
                    new String[]{oweNameList.toString()});
            }
            try {
                // The permission check runs before the relation is deleted, so an unauthorized
                // SSID keeps its relations; only a ValidatorException is caught here, and a
                // BusinessException from the relation delete propagates.
                validatePermission(tempSsid, configObject);
                tempResult.setId(tempSsid.getId());
                tempResult.setName(tempSsid.getName());
                LOGGER.debug("show delete temp ssid.id:{}", tempSsid.getId());
                AclDomainUtil.deleteTempRel(tempSsid, configObject.getObjectId());
                dataListDto.getSuccessList().add(tempResult);
                // The caller removes exactly the ids in the exist list from the returned
                // configuration.
                dataListDto.getExistList().add(id);
            } catch (ValidatorException e) {
                dataListDto.getFailList().add(genFailResult(tempSsid, tempResult,
                    "publicinfocode.no.rights.0x00c8005a", null));
            }
        }
    }

    private static ConfigFailResult genFailResult(Ssid tempSsid, ConfigCommonResult tempResult, String errorCode,
                                                  String[] params) {
        // tempResult is filled with the SSID's id and name, and the reported code is converted
        // from the message key, which itself is used unconverted for the text; params may be null.
        ConfigFailResult failResult = new ConfigFailResult();
        tempResult.setId(tempSsid.getId());
        tempResult.setName(tempSsid.getName());
        failResult.setData(tempResult);
        failResult.setFailErrCode(ExceptionUtils.convertErrorCode(errorCode));
        failResult.setErrMsg(MessageUtil.getMessage(errorCode, params));
        return failResult;
    }

    private static void validatePermission(Ssid tempSsid, ConfigObject configObject) throws ValidatorException {
        // Only SSIDs with portal authentication are checked; the portal page, the user group and
        // the SMS user group are validated in turn, and the first failure throws a
        // ValidatorException. SSIDs without auth or portal pass.
        if (null != tempSsid.getAuth() && null != tempSsid.getAuth().getPortal()) {
            AccessDeviceProjectUtil.validatorPortalPagePermission(tempSsid.getAuth().getPortal().getPortalPageId(),
                configObject);
            AccessDeviceProjectUtil.validatorUserGroupPermission(tempSsid.getAuth().getPortal().getUserGroupId(),
                configObject);
            AccessDeviceProjectUtil.validatorUserGroupPermission(tempSsid.getAuth().getPortal().getSmsUserGroupId(),
                configObject);
        }
    }

    /**
     * convert ApSsid to SsidMap
     *
     * @param ssids ApSsids
     * @return SsidMap Map（ssid id, ssid ）
     */
    public static Map<String, Ssid> convertToSsidMap(ApSsids ssids) {
        // The map is mutable and empty for null or empty input; if two SSIDs share an id, the
        // later one replaces the earlier.
        Map<String, Ssid> ssidMap = new HashMap<>();
        if (null != ssids && !CollectionUtil.isCollectionEmpty(ssids.getSsid())) {
            List<Ssid> tempList = ssids.getSsid();
            for (Ssid ssid : tempList) {
                ssidMap.put(ssid.getId(), ssid);
            }
        }
        return ssidMap;
    }

    /**
     * 检测freeAclId是否已经准备删除，但是被其它SSID引用
     *
     * @param deployedApSsidMap model对象
     * @param freeAclId acl模板
     * @param ids Ssid id list
     * @return true：没有被使用； false：被其他ssid使用或freeAclId为空
     */
    public static boolean checkIfFreeAclIsUsed(Map<String, Ssid> deployedApSsidMap, String freeAclId, List<String> ids) {
        // This returns true only when no SSID outside ids references freeAclId. Example: a and b
        // both use acl1; with ids [a] the result is false because b still uses acl1, and with ids
        // [a,b] it is true.
        if(freeAclId == null){
            return false;
        }
        for(Map.Entry<String, Ssid> map: deployedApSsidMap.entrySet()){
            // SSIDs that are being deleted do not count as users of the ACL.
            if(ids.contains(map.getKey())){
                continue;
            }
            Ssid tempSsid = map.getValue();
            String freeAclIdTemp = null;
            // The auth and the portal may be absent.
            if (null != tempSsid.getAuth() && null != tempSsid.getAuth().getPortal()) {
                freeAclIdTemp = tempSsid.getAuth().getPortal().getFreeAclId();
            }
            LOGGER.info("checkIfFreeAclIsUsed freeAclIdTemp= {}, freeAclId={}!", freeAclIdTemp, freeAclId);
            if ((freeAclIdTemp != null) && (freeAclIdTemp.equals(freeAclId))){
                return false;
            }
        }
        return true;
    }

    /**
     * 删除动作中，收集ssid引用的acl模板id，并清空ssid策略中的acl配置
     * @param apSsids 待删除的模板
     * @param allFreeAcltplIds 模板引用的acl模板id集合
     */
    public static void deleteAclRules(ApSsids apSsids, List<String> allFreeAcltplIds) {
        // The caller's list is mutated: existing entries are kept, and each new free ACL id is
        // added once.
        if(null != apSsids && null != apSsids.getSsid()){
            List<Ssid> ssids = apSsids.getSsid();
            for(Ssid ssid : ssids){
                String aclId = null;
                if (null != ssid.getAuth() && null != ssid.getAuth().getPortal()) {
                    aclId = ssid.getAuth().getPortal().getFreeAclId();
                }
                if (null != aclId && !allFreeAcltplIds.contains(aclId)){
                    allFreeAcltplIds.add(aclId);
                }
            }
            // The second pass empties the acl and ipsecAcls lists in place through the lists the
            // getters return. Each SSID must carry an SSID policy with a policy, because both are
            // dereferenced without checks.
            for (int i = 0; i < ssids.size(); i++) {
                if (null != apSsids.getSsid().get(i).getSsidPolicy().getPolicy().getAcl()) {

                    LOGGER.info("ssid acl acltemplates is not null.");
                    apSsids.getSsid().get(i).getSsidPolicy().getPolicy().getAcl().clear();
                }
                if (null != apSsids.getSsid().get(i).getSsidPolicy().getPolicy().getIpsecAcls()) {
                    apSsids.getSsid().get(i).getSsidPolicy().getPolicy().getIpsecAcls().clear();
                }
            }
        }
    }

    /**
     * setIpsec acl operation ，保存前处理acl模板的更改
     * @param ssid SSID模型层对象
     * @param builder SSID模型层对象builder
     * @param delAclTemplatId deleted acl template id
     * @param delIpsecAclTemplatId deleted ipsec acl template id
     * @throws BaseException BaseException
     */
    public static void setIpsecAclOperation1(Ssid ssid, SsidBuilder builder,
                                              String delAclTemplatId, String delIpsecAclTemplatId)
            throws BaseException {
        // A fresh PolicyBuilder is used, so the policy set at the end holds only the delete fields
        // filled here, not the fields of the SSID's current policy.
        PolicyBuilder policyBuilder = new PolicyBuilder();
        LOGGER.info("setIpsecAclOperation1 delAclTemplatId is {}", delAclTemplatId);
        if (null != delAclTemplatId) {
            LOGGER.info("del acl template.");
            policyBuilder.setDelAclId(delAclTemplatId);
            // The template detail is fetched to get its name and number; the number is set only
            // when ProfileUtil.isAclNumValue accepts the string, before parseInt runs.
            AclTemplateSpiEntity tplData = IProfileAclApi.getInstance().getAclTemplateDetailById(delAclTemplatId);
            policyBuilder.setDelAclName(tplData.getName());
            if (ProfileUtil.isAclNumValue(tplData.getAclNumber())) {
                policyBuilder.setDelAclNumber(Integer.parseInt(tplData.getAclNumber()));
            }
        }
        LOGGER.info("setIpsecAclOperation1 delIpsecAclTemplatId is {}", delIpsecAclTemplatId);
        if (null != delIpsecAclTemplatId) {
            LOGGER.info("del ipsec acl template.");
            policyBuilder.setDelIpsecAclId(delIpsecAclTemplatId);
            AclTemplateSpiEntity ipsecTplData = IProfileAclApi
                    .getInstance().getAclTemplateDetailById(delIpsecAclTemplatId);
            policyBuilder.setDelIpsecAclName(ipsecTplData.getName());
            if (ProfileUtil.isAclNumValue(ipsecTplData.getAclNumber())) {
                policyBuilder.setDelIpsecAclNumber(Integer.parseInt(ipsecTplData.getAclNumber()));
            }
        }
        // The SSID's other policy fields are copied into a new SsidPolicy that takes the rebuilt
        // policy, and the result goes to the caller's builder.
        SsidPolicyBuilder ssidPolicyBuilder = new SsidPolicyBuilder(ssid.getSsidPolicy());
        ssidPolicyBuilder.setPolicy(policyBuilder.build());
        builder.setSsidPolicy(ssidPolicyBuilder.build());
    }

    /**
     * 免认证配置变更： portalPageId=null 或者disable,检查下引用关系 config.getId()下是否有引用可以直接删除的acl模板
     * @param configObjectType EAPGroup or fitEAP
     * @param objectId 域ID
     * @param config ssid data
     * @param configObject  configObject
     * @return ssid引用了acl模板时返回处理后的PortalContent，否则返回null
     * @throws BaseException BaseException
     */
    public static PortalContent configFreeAclForPortalNull(EConfigObjectType configObjectType,
                                                     String objectId, ApSsidConfig config, ConfigObject configObject)
            throws BaseException {
        List<ProfileRelEntity> profileRelEntity = IProfileRelApi.getInstance()
                .getProfileRelByObject(objectId, configObjectType.getValue(),configObject.getTenantId());

        Map<String, String> ssidAclMap = new HashMap<>();
        List<String> allFreeAclTplIds = new ArrayList<>();
        // Only the first user_acl relation per SSID (policyId) is kept, but each SSID adds its
        // template id, so a shared template appears once per SSID. Example: s1 and s2 both use
        // aclA, giving [aclA, aclA]; listHashOnlyOneId then returns false, so only the relation is
        // removed.
        for (ProfileRelEntity profileRelTemp : profileRelEntity) {
            if (!ssidAclMap.containsKey(profileRelTemp.getPolicyId()) && "user_acl"
                    .equals(profileRelTemp.getProfileType())) {
                ssidAclMap.put(profileRelTemp.getPolicyId(), profileRelTemp.getProfileId());
                allFreeAclTplIds.add(profileRelTemp.getProfileId());
            }
        }
        LOGGER.info("aclSsidMap is {} allFreeAclTplIds is {}", ssidAclMap, allFreeAclTplIds);
        // A null return means this SSID references no free ACL and nothing needs to change;
        // otherwise the portal is marked disabled, and the ACL operations are filled in by
        // newFreeAclIdEmpty.
        if(ssidAclMap.containsKey(config.getId())){
            PortalContent portalContent = new PortalContent();
            portalContent.setMode("portalDisable");
            // newFreeAclIdEmpty reads both the SSID config and the managed object from this
            // TempObject.
            TempObject tempObject = new TempObject();
            tempObject.setConfig(config);
            tempObject.setConfigObject(configObject);
            newFreeAclIdEmpty(portalContent, allFreeAclTplIds,ssidAclMap, tempObject);
            return portalContent;
        }
        return null;
    }

    /**
     * ipv6开关处理,保存前处理ipv6开关状态改变
     * @param objectId 域id
     * @param configObjectType EAPGroup or fitEAP
     * @param config 待保存的配置
     * @param configObject 被管对象
     * @throws BaseException BaseException
     */
    public static void configEnableIpv6(String objectId, EConfigObjectType configObjectType,
          ApSsidConfig config, ConfigObject configObject) throws BaseException {
        // A missing IPv6 flag is treated as disabled before it is passed on.
        if (null == config.getSsidPolicy().getEnableIpv6()) {
            config.getSsidPolicy().setEnableIpv6(false);
        }
        // The reference check runs for this single SSID, and its verdict is stored as deleteIpv6
        // on the policy of the config being saved.
        List<String> ssids = new ArrayList<>();
        ssids.add(config.getId());
        TempObject tempObject = new TempObject();
        tempObject.setConfigObject(configObject);
        tempObject.setConfigObjectType(configObjectType);
        boolean isDeleteIpv6 = ProfileUtil
                .doIpv6RefBeforeSave(objectId, config.getSsidPolicy().getEnableIpv6(), ssids, false, tempObject);
        LOGGER.info("configEnableIpv6 isDeleteIpv6= {}", isDeleteIpv6);
        config.getSsidPolicy().setDeleteIpv6(isDeleteIpv6);
    }

    /**
     * ssid原来引用的acl模板与新的freeAclId不同时，删除原acl模板或其引用关系
     * @param cont 待保存的对象
     * @param config SsidConfig
     * @param allFreeAclTplIds List<String>
     * @param ssidAclMap Map<String, String>
     * @param tempObject TempObject
     * @throws BaseException BaseException
     */
    public static void deleteSsidAclTpl(PortalContent cont, ApSsidConfig config, List<String> allFreeAclTplIds,
                                         Map<String, String> ssidAclMap,
                                         TempObject tempObject) throws BaseException {
        // Work is done only when the SSID already has a free ACL relation and the new id differs;
        // getNewFreeAclId must be non-null because equals is called on it.
        if(ssidAclMap.containsKey(config.getId()) && !tempObject.getNewFreeAclId().equals(ssidAclMap.get(config.getId()))){
            String aclIdTemp = ssidAclMap.get(config.getId());
            // If this SSID is the only user of the old template, the list is updated and the
            // template is deleted; otherwise only this SSID's relation is dropped. Example: [aclA,
            // aclB], s1 maps to aclA, and the new id is aclC; aclA appears once, so the list
            // becomes [aclB, aclC] before deleteAclTpl runs.
            if(listHashOnlyOneId(allFreeAclTplIds, aclIdTemp)){
                LOGGER.info("deleteSsidAclTpl");
                allFreeAclTplIds.add(tempObject.getNewFreeAclId());
                allFreeAclTplIds.remove(aclIdTemp);
                AclUtil.deleteAclTpl(cont, config, allFreeAclTplIds, ssidAclMap, tempObject.getConfigObject());
            }else{
                ProfileUtil.deleteUserProfileRel(config.getId(), aclIdTemp);
            }
        }
    }

    /**
     * 新的freeAclId为空时，清空ssid引用的ACL
     * @param cont 待保存的对象
     * @param allFreeAclTplIds List<String>
     * @param ssidAclMap Map<String, String>
     * @param tempObject TempObject
     * @throws BaseException BaseException
     */
    public static void newFreeAclIdEmpty(PortalContent cont, List<String> allFreeAclTplIds,
                                          Map<String, String> ssidAclMap, TempObject tempObject) throws BaseException {
        // With no existing relation, only the user ACL operation is marked as remove. With a sole
        // reference, the template id is taken out of the list and the template is deleted. With a
        // shared reference, only the relation is removed and flagged.
        if (!ssidAclMap.containsKey(tempObject.getConfig().getId())) {
            LOGGER.info("ssid not config acl !");
            cont.setUserAclOperation("remove");
        } else {
            LOGGER.info("ssid not config acl ! ssid add acl !");
            String aclIdTemp = ssidAclMap.get(tempObject.getConfig().getId());
            if (listHashOnlyOneId(allFreeAclTplIds, aclIdTemp)) {
                // List.remove(Object) drops a single occurrence, and here the count is one.
                allFreeAclTplIds.remove(aclIdTemp);
                AclUtil.deleteAclTpl(cont, tempObject.getConfig(),
                        allFreeAclTplIds, ssidAclMap, tempObject.getConfigObject());
            } else {
                cont.setUserAclRelOperation("remove");
                ProfileUtil.deleteUserProfileRel(tempObject.getConfig().getId(), aclIdTemp);
            }
        }
    }

    /**
     * Counts exact matches and returns true only for a count of one; zero or several matches give
     * false. freeAclId must be non-null, because equals is called on it.
     */
    public static boolean listHashOnlyOneId(List<String> idList, String freeAclId){
        int num = 0;
        for(String id : idList){
            if(freeAclId.equals(id)){
                num++;
            }
        }
        return (num == 1) ? true : false;
    }

    /**
     * convert open ssid id  to  owe ssids name map
     *
     * @param apSsids old configs
     * @param ids to delete
     * @return Map{key:open ssid id,value:owe ssids name list}
     */
    public static Map<String, List<String>> convertOpenIdtoOweNameMap(ApSsids apSsids, List<String> ids) {
        // Keys are the transition open SSID ids named by SSIDs that are not in ids, and values are
        // those SSIDs' names. Example: ids [o], with SSID W pointing to o, gives {o: [W]}; ids [o,
        // W] gives an empty map, so an open SSID and its transition SSID can be deleted together.
        // Null or empty input returns an empty map.
        Map<String, List<String>> result = new HashMap<>();
        if (null != apSsids && !CollectionUtil.isCollectionEmpty(apSsids.getSsid()) &&
                !CollectionUtil.isCollectionEmpty(ids)) {
            Set<String> idSet = new HashSet<>(ids);
            List<Ssid> oldSsidList = apSsids.getSsid();
            for (Ssid ssid : oldSsidList) {
                Auth auth = ssid.getAuth();
                String openSsid = auth == null ? null : auth.getTransitionOpenSsid();
                if (!idSet.contains(ssid.getId()) && openSsid != null) {
                    List<String> oweList = result.get(openSsid) == null ? new ArrayList<>() : result.get(openSsid);
                    oweList.add(ssid.getName());
                    result.put(openSsid, oweList);
                }
            }
            return result;
        } else {
            return result;
        }
    }

}
