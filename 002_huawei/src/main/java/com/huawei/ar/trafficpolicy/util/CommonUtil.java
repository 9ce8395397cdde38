/*
 * Helpers used by traffic-policy handlers to query and update external config services.
 * getDeviceIds lists the devices of a site whose type is "ar", ignoring case. The modify and
 * delete checks share checkIsUsed, which asks the NE reference service device by device whether
 * the policy is referenced and stops at the first hit. An empty device list counts as
 * unreferenced. addAclReference and deleteAclReference create and remove rule-to-ACL profile
 * relations, and setDeleteConfigData builds the delete result listing the removed policies.
 */
package com.huawei.ar.trafficpolicy.util;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.DeleteResult;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.nereference.INeReferenceApi;
import com.huawei.campus.cfgservice.spi.nereference.model.NeReferenceSpiParam;
import com.huawei.campus.cfgservice.spi.nereference.model.TrafficSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.TrafficPolicies;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.traffic.policies.TrafficPolicyBusiness;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 通用工具类
 *
 */
public final class CommonUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(CommonUtil.class);

    private CommonUtil() {
    }

    /**
     * 根据SiteId获取AR设备的DeviceIds
     *
     * @param siteId 站点Id
     * @return AR设备Id列表
     * @throws BaseException BaseException
     */
    public static List<String> getDeviceIds(String siteId) throws BaseException {
        // The site id is passed to the device service as a device group id.
        ServiceCommResult<List<DeviceEntity>> devicesByGroupId
                = IDeviceApi.getInstance().getDeviceByDeviceGroupId(siteId);
        List<String> devices = new ArrayList<>();
        // A null result or empty data gives an empty list, never null.
        if (devicesByGroupId != null && !CollectionUtil.isCollectionEmpty(devicesByGroupId.getData())) {
            for (DeviceEntity deviceEntity : devicesByGroupId.getData()) {
                // Null entries and devices of any other type are skipped, and the service's order
                // is kept.
                if (deviceEntity != null && "ar".equalsIgnoreCase(deviceEntity.getType())) {
                    devices.add(deviceEntity.getId());
                }

            }
            return devices;
        }
        return devices;
    }

    /**
     * 判断流分类是否可修改
     *
     * @param policyId 流分类Id
     * @param tenantId 租户Id
     * @param devices  下发设备
     * @return TRUE or FALSE
     */
    public static boolean isTrafficPolicyCanBeModified(String policyId, String tenantId, List<String> devices)
            throws BaseException {
        // With no target devices nothing can reference the policy, so it may be modified.
        if (CollectionUtil.isCollectionEmpty(devices)) {
            return true;
        }
        LOGGER.info("[CommonUtil]Policy Id is :{}, devices is {}",
                CommonEncodeForLog.commonEncodeForLog(policyId),
                CommonEncodeForLog.commonEncodeForLog(devices.toString()));
        // One DeviceEntity carries the tenant, and checkIsUsed overwrites its id for each device
        // in turn.
        DeviceEntity entity = new DeviceEntity();
        entity.setTenantId(tenantId);
        // Unlike the delete check, a BusinessException from the reference lookup reaches the
        // caller here.
        return !checkIsUsed(devices, entity, policyId);
    }

    /**
     * 判断是否可删除流分类
     *
     * @param id     流分类Id
     * @param tenantId 租户Id
     * @param devices  下发设备
     * @return TRUE or FALSE
     */
    public static boolean isTrafficPolicyCanBeDeleted(String id, String tenantId, List<String> devices)
            throws ValidatorException {
        // 检查流分类是否被引用
        if (CollectionUtil.isCollectionEmpty(devices)) {
            return true;
        }
        LOGGER.info("[CommonUtil]Policy Id is :{}, devices is {}",
                CommonEncodeForLog.commonEncodeForLog(id),
                CommonEncodeForLog.commonEncodeForLog(devices.toString()));
        DeviceEntity entity = new DeviceEntity();
        entity.setTenantId(tenantId);
        // A BusinessException from the lookup is logged and answered with false, meaning it cannot
        // be deleted. A ValidatorException for a missing service still propagates.
        try {
            if (!checkIsUsed(devices, entity, id)) {
                return true;
            }
        } catch (BusinessException e) {
            LOGGER.error("[CommonUtil]findByResource error ", e);
            return false;
        }
        // Reached when at least one device still references the policy.
        return false;
    }


    /**
     * Returns true at the first referencing device, and later devices are not queried. A reference
     * whose source id is null counts as unused.
     */
    private static boolean checkIsUsed(List<String> devices, DeviceEntity entity, String id)
            throws ValidatorException, BusinessException {
        for (String device : devices) {
            entity.setId(device);
            String sourceId = findByResource(id, entity);
            if (sourceId != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Queries with neId set to the device and id set to the policy. Returns the source id of the
     * first reference, or null when the list is null or empty. getNeReference must return a
     * non-null result for getParams to be called.
     */
    private static String findByResource(String policyId, DeviceEntity device) throws ValidatorException,
            BusinessException {
        INeReferenceApi service = INeReferenceApi.getInstance();
        if (null == service) {
            throw new ValidatorException("INTERNAL_ERR");
        }
        TrafficSpiEntity param = new TrafficSpiEntity();
        param.setNeId(device.getId());
        param.setId(policyId);
        String sourceId=null;
        List<NeReferenceSpiParam> result = service.getNeReference(param).getParams();
        if (!CollectionUtil.isCollectionEmpty(result)) {
            sourceId=result.get(0).getSourceId();
            LOGGER.info("sourceId:{}",sourceId);
        }
        return sourceId;
    }

    /**
     * 保存ACL关系
     *
     * @param ruleId 规则Id
     * @param aclId  aclId
     * @param configObject 控制参数
     * @throws BaseException BaseException
     */
    public static void addAclReference(String ruleId, String aclId, ConfigObject configObject) throws
            BaseException {
        LOGGER.info("[CommonUtil]add ruleId is {}, aclId is {}",
                CommonEncodeForLog.commonEncodeForLog(ruleId),
                CommonEncodeForLog.commonEncodeForLog(aclId));
        // A missing relation service is reported as a ValidatorException before any entity is
        // built.
        IProfileRelApi relService = IProfileRelApi.getInstance();
        if (null == relService) {
            throw new ValidatorException("publicinfocode.service.abnormal.0x00c80012");
        }
        // 保存ACL引用
        ProfileRelEntity relEntity = convertProfileEntity(ruleId,aclId,configObject);
        // Each call saves a new relation with a fresh random UUID, so repeated calls for the same
        // rule and ACL create separate records.
        relService.saveProfileRel(relEntity);
        LOGGER.info("[CommonUtil]saveProfileRel end!");
    }

    /**
     * 删除ACL关系
     *
     * @param ruleId  规则Id
     * @param aclId   aclId
     * @param objectId objectId
     */
    public static void deleteAclReference(String ruleId, String aclId,String objectId) {
        LOGGER.info("[CommonUtil]del ruleId is {}, aclId is {}",
                CommonEncodeForLog.commonEncodeForLog(ruleId),
                CommonEncodeForLog.commonEncodeForLog(aclId));
        // The service is called with arguments in the order aclId, objectId, ruleId. A
        // BusinessException is logged and swallowed, so the caller gets no signal of a failed
        // delete.
        try {
            IProfileRelApi relService = IProfileRelApi.getInstance();
            relService.deleteProfileRelByIds(aclId, objectId, ruleId);
        } catch (BusinessException e) {
            LOGGER.error("[CommonUtil]Exception caught!", e);
        }
    }

    /**
     * The ruleId from addAclReference arrives here as policyId and is stored as the relation's
     * policy id. Profile type and policy identify are fixed, and object id, type and tenant come
     * from configObject.
     */
    private static ProfileRelEntity convertProfileEntity(String policyId, String aclId, ConfigObject configObject) {
        ProfileRelEntity relEntity = new ProfileRelEntity();
        relEntity.setId(UUID.randomUUID().toString());
        relEntity.setProfileId(aclId);
        relEntity.setProfileType("acl");
        relEntity.setPolicyId(policyId);
        relEntity.setPolicyIdentify("arTrafficPolicy");
        relEntity.setObjectId(configObject.getObjectId());
        relEntity.setObjectType(configObject.getObjectType().getValue());
        relEntity.setTenantId(configObject.getTenantId());
        return relEntity;
    }

    /**
     * 组装删除的应用结果返回给前台
     * @param configData 应用结果
     * @param ids Ids
     * @param config 流分类数据
     */
    public static void setDeleteConfigData(ConfigData configData, List<String> ids, TrafficPolicies config) {
        // Entries follow the order of config's policies, not of ids. An id absent from config
        // produces no entry, and a policy listed twice in config produces two entries.
        List<ConfigCommonResult> successList=new ArrayList<>();
        for (TrafficPolicyBusiness trafficPolicy:config.getTrafficPolicyBusiness()){
            if (ids.contains(trafficPolicy.getId())){
                ConfigCommonResult tempResult=new ConfigCommonResult();
                tempResult.setId(trafficPolicy.getId());
                tempResult.setName(trafficPolicy.getPolicyName());
                successList.add(tempResult);
            }
        }
        // Any delete result already on configData is replaced. config's policy list must be
        // non-null for the loop above.
        DeleteResult deleteResult=new DeleteResult();
        deleteResult.setSuccessList(successList);
        configData.setDeleteResult(deleteResult);
    }

}
