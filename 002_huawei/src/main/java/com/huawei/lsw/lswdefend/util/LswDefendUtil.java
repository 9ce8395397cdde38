/*
 * Builds and updates the switch defend configuration, a LswdefendBusiness that holds one
 * DefendPolicies entry with one WhiteList, from white-list requests, and wraps it in a device
 * ConfigTemplate. getCurrentConfigTemplate either creates fresh content or passes the old content
 * to getCurrentConfigContent. That method picks one of four transitions by the old and new ACL
 * config type: "Profile" or any other value. Profile transitions also record work in the shared
 * ParamObj, as profile relations to save and white-list ids whose relations must be deleted, so
 * callers must pass mutable lists and read them afterwards. Every builder ends in
 * getLswdefendBusinessBuilder; other helpers build removal content, test whether content is active
 * and filter device ids by site.
 */
package com.huawei.lsw.lswdefend.util;

import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.CreateType;
import com.huawei.campus.cfgservice.spi.device.impl.DeviceStackApiImpl;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackInfoBean;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswdefend.constants.LswDefendConstants;
import com.huawei.lsw.lswdefend.model.CustomAclRule;
import com.huawei.lsw.lswdefend.model.DeleteDefendDto;
import com.huawei.lsw.lswdefend.model.ParamObj;
import com.huawei.lsw.lswdefend.model.WhiteListDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdefend.rev210226.LswdefendBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdefend.rev210226.LswdefendBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdefend.rev210226.lswdefend.business.DefendPolicies;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdefend.rev210226.lswdefend.business.DefendPoliciesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdefend.rev210226.lswdefend.business.defend.policies.WhiteList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdefend.rev210226.lswdefend.business.defend.policies.WhiteListBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.policy.content.PolicyBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.policy.content.policy.Acl;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * lsw defend Util
 *
 */
public final class LswDefendUtil {
    /**
     * The class is static helpers only, so instances are blocked.
     */
    private LswDefendUtil() {
    }

    /**
     * get removed LswDefend Business
     *
     * @param currentConfig configContent
     * @return LswdefendBusiness
     */
    public static LswdefendBusiness getRemovedLswdefendBusiness(LswdefendBusiness currentConfig) {
        // Only the first defend policy is copied, with all its fields; any further policies are
        // dropped, and an empty list fails here with IndexOutOfBoundsException.
        DefendPoliciesBuilder defendPoliciesBuilder = new DefendPoliciesBuilder(currentConfig.getDefendPolicies().get(0));
        defendPoliciesBuilder.setOperation(OperationBase.Remove);
        LswdefendBusinessBuilder defendBuilder = new LswdefendBusinessBuilder();
        // Remove is set at both the policy and the business level. isActiveDefendPolicy reads only
        // the business level, so this result counts as inactive.
        defendBuilder.setOperation(OperationBase.Remove);
        List<DefendPolicies> defendPoliciesList = new ArrayList<>();
        defendPoliciesList.add(defendPoliciesBuilder.build());
        defendBuilder.setDefendPolicies(defendPoliciesList);
        return defendBuilder.build();
    }

    /**
     * check whether the defend policy is active
     *
     * @param oldConfig old Config
     * @return boolean
     */
    public static boolean isActiveDefendPolicy(DataObject oldConfig) {
        // Null or any other DataObject type fails instanceof and is reported as inactive.
        if (oldConfig instanceof LswdefendBusiness) {
            LswdefendBusiness business = (LswdefendBusiness) oldConfig;
            // A business with no operation set counts as active, because Remove.equals(null) is
            // false; only an explicit Remove makes it inactive.
            return !OperationBase.Remove.equals(business.getOperation());
        }
        return false;
    }

    /**
     * get current configTemplate
     *
     * @param whiteListRequestData request param
     * @param oldConfigTemplate old ConfigTemplate
     * @param paramObj request param
     * @return ConfigTemplate
     * @throws BusinessException BusinessException
     */
    public static ConfigTemplate getCurrentConfigTemplate(WhiteListDto whiteListRequestData,
                                                          ConfigTemplate oldConfigTemplate, ParamObj paramObj)
        throws BusinessException {
        // With no old template, or old content of another type, the white list is built from
        // scratch with a null policy id, so a new UUID becomes the policy id and the content
        // starts with Merge.
        if (oldConfigTemplate == null || !(oldConfigTemplate.getConfigContent() instanceof LswdefendBusiness)) {
            LswdefendBusiness configContent = getAddLswDefendBusiness(whiteListRequestData, null, paramObj);
            return initConfigTemplate(paramObj.getDeviceId(), paramObj.getTenantId(), configContent);
        }
        LswdefendBusiness oldConfigBusiness = (LswdefendBusiness) oldConfigTemplate.getConfigContent();
        // The passed template is changed in place and returned, so the caller's object holds the
        // new content and keeps its template fields.
        oldConfigTemplate.setConfigContent(getCurrentConfigContent(whiteListRequestData, oldConfigBusiness, paramObj));
        return oldConfigTemplate;
    }

    /**
     * get current config content
     *
     * @param whiteListRequestData request param
     * @param oldConfigBusiness old configBusiness
     * @param paramObj request param
     * @return LswdefendBusiness
     */
    public static LswdefendBusiness getCurrentConfigContent(WhiteListDto whiteListRequestData,
                                                            LswdefendBusiness oldConfigBusiness, ParamObj paramObj) {
        // Only the first policy's first white list is read; the request is compared with it alone.
        WhiteList oldWhiteList = oldConfigBusiness.getDefendPolicies().get(0).getWhiteList().get(0);
        String oldAclConfigType = oldWhiteList.getAclConfigType();
        String newAclConfigType = whiteListRequestData.getAclConfigType();
        // The match is exact and case-sensitive, so null or any value other than "Profile" is
        // treated as a custom ACL type. Profile to Profile updates the profile; Profile to custom
        // switches to rules; custom to Profile switches to a profile; custom to custom replaces
        // the rules.
        if ("Profile".equals(oldAclConfigType)) {
            if ("Profile".equals(newAclConfigType)) {
                return getUpdateProfileTypeConfigBusiness(whiteListRequestData, paramObj, oldConfigBusiness);
            }
            // The old white-list id is queued so its profile relation can be dropped. The custom
            // rules then replace the profile, and the old profile id travels in delAclProfileId.
            paramObj.getDelProfileRelPolicyIdList().add(oldWhiteList.getId());
            return getCustomDefendBusiness(whiteListRequestData, oldConfigBusiness, oldWhiteList.getAclProfileId());
        }
        if ("Profile".equals(newAclConfigType)) {
            // The relation is keyed by the existing white-list id, the same id the new content
            // keeps, so the saved relation and the content point at one record.
            paramObj.getSaveProfileRelList().add(
                AclProfileUtil.assemblPorfileRel(paramObj.getDeviceId(), oldWhiteList.getId(),
                    whiteListRequestData.getAclProfileId(), paramObj.getTenantId()));
            return getChangeToAclProfileLswDefendBusiness(whiteListRequestData.getAclProfileId(), oldConfigBusiness);
        } else {
            // The new white list holds only the id and the new rules; fields of the old white list
            // are not copied.
            return getUpdateCustomDefendBusiness(whiteListRequestData, oldConfigBusiness);
        }
    }

    /**
     * If the profile id is unchanged, the old white list is rebuilt as is, keeping all its fields,
     * and ParamObj is untouched. Otherwise the new content names the old profile in
     * delAclProfileId, and the same white-list id is queued both for relation deletion and for a
     * new relation to the new profile.
     */
    private static LswdefendBusiness getUpdateProfileTypeConfigBusiness(WhiteListDto whiteListRequestData,
                                                                        ParamObj paramObj,
                                                                        LswdefendBusiness oldConfigBusiness) {
        WhiteList oldWhiteList = oldConfigBusiness.getDefendPolicies().get(0).getWhiteList().get(0);
        if (oldWhiteList.getAclProfileId().equals(whiteListRequestData.getAclProfileId())) {
            // Copying the old white list keeps its profile id and other fields;
            // getLswdefendBusinessBuilder then rewrites only the type, the constant white-list id
            // and the operations.
            WhiteListBuilder whiteListBuilder = new WhiteListBuilder(oldWhiteList);
            LswdefendBusinessBuilder businessBuilder = getLswdefendBusinessBuilder(
                whiteListRequestData.getAclConfigType(), whiteListBuilder,
                oldConfigBusiness.getDefendPolicies().get(0).getId(), oldConfigBusiness.getOperation());
            return businessBuilder.build();
        }
        LswdefendBusiness configContent = getUpdateAclProfileLswDefendBusiness(
            whiteListRequestData.getAclProfileId(), oldConfigBusiness, oldWhiteList.getAclProfileId());
        // Deletion and save are both queued under the same white-list id, so the caller must apply
        // the deletion before the save or the new relation is lost.
        paramObj.getDelProfileRelPolicyIdList().add(oldWhiteList.getId());
        paramObj.getSaveProfileRelList().add(AclProfileUtil.assemblPorfileRel(paramObj.getDeviceId(),
            oldWhiteList.getId(), whiteListRequestData.getAclProfileId(), paramObj.getTenantId()));
        return configContent;
    }

    /**
     * get add Lswdefend business
     *
     * @param whiteListRequestData whiteListRequestData
     * @param policyId policyId
     * @param paramObj paramObj
     * @return LswdefendBusiness
     */
    public static LswdefendBusiness getAddLswDefendBusiness(WhiteListDto whiteListRequestData, String policyId,
                                                            ParamObj paramObj) {
        WhiteListBuilder whiteListBuilder = new WhiteListBuilder();
        // The generated id is set on the white list and also used as the key of the profile
        // relation, so both refer to one record.
        String whiteListRecordId = UUIDUtil.generateUuid();
        whiteListBuilder.setId(whiteListRecordId);
        if ("Profile".equals(whiteListRequestData.getAclConfigType())) {
            whiteListBuilder.setAclProfileId(whiteListRequestData.getAclProfileId());
            paramObj.getSaveProfileRelList().add(AclProfileUtil.assemblPorfileRel(paramObj.getDeviceId(),
                whiteListRecordId, whiteListRequestData.getAclProfileId(), paramObj.getTenantId()));
        } else {
            // For a non-Profile type the request's custom ACL rules become the policy, and no
            // profile relation is recorded.
            PolicyBuilder policyBuilder = getCustomPolicyBuilder(whiteListRequestData);
            whiteListBuilder.setPolicy(policyBuilder.build());
        }
        // A null old operation means this is treated as a first write: both levels get Merge, and
        // the null policy id from getCurrentConfigTemplate yields a new UUID.
        LswdefendBusinessBuilder businessBuilder = getLswdefendBusinessBuilder(whiteListRequestData.getAclConfigType(),
            whiteListBuilder, policyId, null);
        businessBuilder.setOperation(OperationBase.Merge);
        return businessBuilder.build();
    }

    /**
     * get custom defend Business
     *
     * @param whiteListRequestData whiteListRequestData
     * @param oldConfigContent old configcontent
     * @param oldAclProfileId old acl profile id
     * @return LswdefendBusiness
     */
    private static LswdefendBusiness getCustomDefendBusiness(WhiteListDto whiteListRequestData,
                                                             LswdefendBusiness oldConfigContent,
                                                             String oldAclProfileId) {
        WhiteListBuilder whiteListBuilder = new WhiteListBuilder();
        // The old white-list id is reused so the record keeps its identity across the type change.
        String whiteListRecordId = oldConfigContent.getDefendPolicies().get(0).getWhiteList().get(0).getId();
        whiteListBuilder.setId(whiteListRecordId);
        whiteListBuilder.setPolicy(getCustomPolicyBuilder(whiteListRequestData).build());
        // The old profile id travels in delAclProfileId alongside the new custom policy, while the
        // caller queues removal of the relation.
        whiteListBuilder.setDelAclProfileId(oldAclProfileId);
        LswdefendBusinessBuilder businessBuilder = getLswdefendBusinessBuilder(whiteListRequestData.getAclConfigType(),
            whiteListBuilder, oldConfigContent.getDefendPolicies().get(0).getId(), oldConfigContent.getOperation());
        return businessBuilder.build();
    }

    /**
     * get update custom defend Business
     *
     * @param whiteListRequestData whiteListRequestData
     * @param oldConfigContent old config content
     * @return LswdefendBusiness
     */
    private static LswdefendBusiness getUpdateCustomDefendBusiness(WhiteListDto whiteListRequestData,
                                                                   LswdefendBusiness oldConfigContent) {
        // This is a fresh builder, so only id, policy and the fields set in
        // getLswdefendBusinessBuilder are carried; the old profile fields are not kept.
        WhiteListBuilder whiteListBuilder = new WhiteListBuilder();
        WhiteList oldWhiteList = oldConfigContent.getDefendPolicies().get(0).getWhiteList().get(0);
        whiteListBuilder.setId(oldWhiteList.getId());
        whiteListBuilder.setPolicy(getCustomPolicyBuilder(whiteListRequestData).build());
        LswdefendBusinessBuilder businessBuilder = getLswdefendBusinessBuilder(whiteListRequestData.getAclConfigType(),
            whiteListBuilder, oldConfigContent.getDefendPolicies().get(0).getId(), oldConfigContent.getOperation());
        return businessBuilder.build();
    }

    /**
     * Fills the shared white-list and policy fields and wraps the result in one-element lists. The
     * operation follows the old one: Merge becomes Replace at both levels, while null, Replace or
     * Remove becomes Merge. So content first sent as Merge is later sent as Replace.
     */
    private static LswdefendBusinessBuilder getLswdefendBusinessBuilder(String aclConfigType,
                                                                        WhiteListBuilder whiteListBuilder,
                                                                        String policyId, OperationBase oldOperation) {
        // The request's type is written even in the unchanged-profile path, so the stored type
        // always matches the request.
        whiteListBuilder.setAclConfigType(aclConfigType);
        // Every white list gets the same constant id, while the per-record UUID is kept in the id
        // field.
        whiteListBuilder.setWhiteListId(LswDefendConstants.LSW_DEFEND_WHITELIST_ID);
        List<WhiteList> whiteLists = new ArrayList<>();
        whiteLists.add(whiteListBuilder.build());
        DefendPoliciesBuilder defendPoliciesBuilder = new DefendPoliciesBuilder();
        defendPoliciesBuilder.setWhiteList(whiteLists);
        // A non-null policy id is kept; null gets a fresh UUID. orElse evaluates its argument
        // first, so a UUID is generated either way and discarded when an id is given.
        defendPoliciesBuilder.setId(Optional.ofNullable(policyId).orElse(UUIDUtil.generateUuid()));
        defendPoliciesBuilder.setName("campus_defend_policy");
        if (OperationBase.Merge.equals(oldOperation)) {
            defendPoliciesBuilder.setOperation(OperationBase.Replace);
        } else {
            defendPoliciesBuilder.setOperation(OperationBase.Merge);
        }
        List<DefendPolicies> defendPoliciesList = new ArrayList<>();
        defendPoliciesList.add(defendPoliciesBuilder.build());
        LswdefendBusinessBuilder businessBuilder = new LswdefendBusinessBuilder();
        businessBuilder.setDefendPolicies(defendPoliciesList);
        // This uses the same rule as the policy level, so both levels always carry the same
        // operation.
        if (OperationBase.Merge.equals(oldOperation)) {
            businessBuilder.setOperation(OperationBase.Replace);
        } else {
            businessBuilder.setOperation(OperationBase.Merge);
        }
        return businessBuilder;
    }

    /**
     * Rules are converted in list order, one Acl per CustomAclRule, so an empty list gives a
     * policy with no ACLs. A null list throws NullPointerException in the loop.
     */
    private static PolicyBuilder getCustomPolicyBuilder(WhiteListDto whiteListRequestData) {
        List<CustomAclRule> customAclRules = whiteListRequestData.getCustomAclRuleList();
        List<Acl> aclList = new ArrayList<>();
        for (CustomAclRule aclRule : customAclRules) {
            aclList.add(aclRule.transToAcl());
        }
        PolicyBuilder policyBuilder = new PolicyBuilder();
        policyBuilder.setAcl(aclList);
        return policyBuilder;
    }

    /**
     * No policy is set and delCustomAclNum is true, so the new white list has only the profile,
     * the old id and this flag.
     */
    private static LswdefendBusiness getChangeToAclProfileLswDefendBusiness(String newProfileId,
                                                                            LswdefendBusiness oldConfigBusiness) {
        WhiteListBuilder newWhiteList = new WhiteListBuilder();
        newWhiteList.setAclProfileId(newProfileId);
        newWhiteList.setId(oldConfigBusiness.getDefendPolicies().get(0).getWhiteList().get(0).getId());
        newWhiteList.setDelCustomAclNum(true);
        LswdefendBusinessBuilder businessBuilder = getLswdefendBusinessBuilder("Profile",
            newWhiteList, oldConfigBusiness.getDefendPolicies().get(0).getId(), oldConfigBusiness.getOperation());
        return businessBuilder.build();
    }

    /**
     * The profile-to-profile change sets the new profile id and names the replaced one in
     * delAclProfileId; the caller records the relation changes.
     */
    private static LswdefendBusiness getUpdateAclProfileLswDefendBusiness(String newProfileId,
                                                                          LswdefendBusiness oldConfigBusiness,
                                                                          String delProfileId) {
        WhiteListBuilder newWhiteList = new WhiteListBuilder();
        newWhiteList.setId(oldConfigBusiness.getDefendPolicies().get(0).getWhiteList().get(0).getId());
        newWhiteList.setAclProfileId(newProfileId);
        newWhiteList.setDelAclProfileId(delProfileId);
        LswdefendBusinessBuilder businessBuilder = getLswdefendBusinessBuilder("Profile",
            newWhiteList, oldConfigBusiness.getDefendPolicies().get(0).getId(), oldConfigBusiness.getOperation());
        return businessBuilder.build();
    }

    /**
     * get init config template
     *
     * @param objectId objectId
     * @param tenantId tenantId
     * @param configContent configContent
     * @return ConfigTemplate
     */
    public static ConfigTemplate initConfigTemplate(String objectId, String tenantId, DataObject configContent) {
        // The template is scoped to a device object and marked AUTO_CREATE. Its policy identifier
        // is the fully qualified class name of LswdefendBusiness, which ties it to this content
        // type.
        ConfigTemplate configTemplate = new ConfigTemplate();
        configTemplate.setObjectId(objectId);
        configTemplate.setObjectType(EConfigObjectType.DEVICE.getValue());
        configTemplate.setCreateType(CreateType.AUTO_CREATE);
        configTemplate.setPolicyIdentify("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdefend." +
            "rev210226.LswdefendBusiness");
        configTemplate.setTenantId(tenantId);
        configTemplate.setConfigContent(configContent);
        return configTemplate;
    }

    /**
     * get effective deviceId list
     *
     * @param northboundObject northboundObject
     * @param thisConfigObj thisConfigObj
     * @return List<String>
     * @throws BaseException BaseException
     */
    public static List<String> getEffectiveDeviceIdList(DeleteDefendDto northboundObject, ConfigObject thisConfigObj)
            throws BaseException {
        // A null or empty device id list is rejected with a ValidatorException that names the
        // deviceIds parameter.
        if (CollectionUtil.isCollectionEmpty(northboundObject.getDeviceIds())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"deviceIds"});
        }
        // The lookup goes through the shared DeviceStackApiImpl singleton for all requested ids.
        List<DeviceStackInfoBean> deviceList = DeviceStackApiImpl.getInstance()
                .getDeviceInfoByDevIdsNoLimit(northboundObject.getDeviceIds());
        if (CollectionUtil.isCollectionEmpty(deviceList)) {
            // If the lookup finds no devices, null is returned rather than an empty list, so
            // callers must check for null. If devices are found but none match the site, an empty
            // list is returned.
            return null;
        }
        // The config object's object id is used as the site id; a device is kept only when its
        // device group id equals it. Example: ids A and B where only A has that group id give [A].
        String siteId = thisConfigObj.getObjectId();
        List<String> activeDeviceIdList = new ArrayList<>();
        for (DeviceStackInfoBean deviceStackBean : deviceList) {
            if (siteId.equals(deviceStackBean.getDeviceGroupId())) {
                activeDeviceIdList.add(deviceStackBean.getId());
            }
        }
        return activeDeviceIdList;
    }
}
