/*
 * Static helpers that turn a site's devices and stored traffic-policy configuration templates into
 * a sorted, paged listing, and that look up and maintain references between policies, templates
 * and configured objects. The result of getDeviceIds is the id list that
 * getLswTrafficPolicysByDeviceIds takes, and convertToDevices builds the DeviceEntity list that
 * convertPageInfo takes. convertPageInfo unpacks each template's policy entries, attaches device
 * name and ESN, filters the entries by policy name, sorts them, and writes one page into the
 * caller's LswTrafficPolicysConfig. The reference helpers work through the IProfileRelApi and
 * INeReferenceApi singletons. The logger is the only field, so no state is shared between calls.
 */
package com.huawei.lsw.trafficpolicy.util;

import com.alibaba.fastjson.JSONObject;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.device.impl.DeviceStackApiImpl;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackBean;
import com.huawei.campus.cfgservice.spi.nereference.INeReferenceApi;
import com.huawei.campus.cfgservice.spi.nereference.model.NeReferenceSpiParam;
import com.huawei.campus.cfgservice.spi.nereference.model.TrafficSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.trafficpolicy.model.LswTrafficPolicyConfig;
import com.huawei.lsw.trafficpolicy.model.LswTrafficPolicysConfig;
import com.huawei.lsw.trafficpolicy.model.TrafficQueryEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.LswtrafficPolicies;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.LswtrafficPolicyBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * utility class of traffic policy
 */
public final class LswTrafficPolicyUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswTrafficPolicyUtil.class);

    /**
     * The private constructor keeps this static-only utility from being instantiated.
     */
    private LswTrafficPolicyUtil() {

    }

    /**
     * cnvertToDevices
     *
     * @param devicesInSite devicesInSite
     * @param deviceType    deviceType
     * @return List<DeviceEntity>
     */
    public static List<DeviceEntity> convertToDevices(List<DeviceStackBean> devicesInSite, String deviceType) {
        LOGGER.info("convertPageIconvertToDevicesnfo start : devicesInSite is {}",
                CommonEncodeForLog.commonEncodeForLog(devicesInSite));
        // A null or empty input gives null rather than an empty list, so callers must check for
        // null.
        if (CollectionUtil.isCollectionEmpty(devicesInSite)) {
            return null;
        }
        List<DeviceEntity> devices = new ArrayList<>();
        DeviceEntity deviceBuilder;
        // Only beans whose type equals deviceType exactly are kept; the rest are skipped.
        // deviceType must not be null, because equals is called on it.
        for (DeviceStackBean deviceStackInfo : devicesInSite) {
            deviceBuilder = new DeviceEntity();
            if (deviceType.equals(deviceStackInfo.getType())) {
                deviceBuilder.setId(deviceStackInfo.getId());
                deviceBuilder.setName(deviceStackInfo.getName());
                deviceBuilder.setEsn(deviceStackInfo.getEsn());
                devices.add(deviceBuilder);
            }

        }
        return devices;
    }

    /**
     * get DeviceStackInfo ById
     *
     * @param deviceId deviceId
     * @param tenantId tenantId
     * @return DeviceStackBean
     */
    public static DeviceStackBean getDeviceStackInfoById(String deviceId, String tenantId) {
        try {
            // The single id is wrapped in a list because the stack API looks devices up in bulk.
            List<String> deviceIds = new ArrayList<>();
            deviceIds.add(deviceId);
            List<DeviceStackBean> stackList =
                    DeviceStackApiImpl.getInstance().getDeviceStackByDevIds(deviceIds, tenantId);
            if (CollectionUtil.isCollectionEmpty(stackList)) {
                return null;
            }
            // Only the first match is returned; any further stack entries for the same id are
            // ignored.
            return stackList.get(0);
        } catch (BaseException e) {

            // A BaseException from the lookup is logged and turned into null, so callers see a
            // failure the same way as an unknown device.
            LOGGER.error("getDeviceEntity No deviceEntities will be configed, caught exception, ", e);
            return null;
        }
    }

    /**
     * convert page info of LswTrafficPolicysConfig
     *
     * @param trafficQueryEntity trafficQueryEntity
     * @param configTemplateList configTemplateList
     * @param devicesInSite      devicesInSite
     * @param pageNetConfig      pageNetConfig
     */
    public static void convertPageInfo(TrafficQueryEntity trafficQueryEntity, List<ConfigTemplate> configTemplateList,
                                       List<DeviceEntity> devicesInSite, LswTrafficPolicysConfig pageNetConfig) {
        LOGGER.info("convertPageInfo start : configTemplateList size is {}",
                CommonEncodeForLog.commonEncodeForLog(configTemplateList.size()));
        // These are the defaults, page 1 with 10 rows, used when the query strings are missing or
        // cannot be parsed.
        int pageIndex = 1;
        int pageSize = 10;

        // The index is taken whenever it parses, even when it is zero or negative;
        // updateTrafficPolicySubList then treats any value below 1 as the first page.
        if (validatePage(trafficQueryEntity.getPageIndexStr())) {
            pageIndex = Integer.parseInt(trafficQueryEntity.getPageIndexStr().trim());
        }

        // The size is parsed twice, once to reject zero and negative values and once to store it,
        // so pageSize is always at least 1 and the later division and modulo cannot divide by
        // zero.
        if (validatePage(trafficQueryEntity.getPageSizeStr())
                && Integer.parseInt(trafficQueryEntity.getPageSizeStr().trim()) > 0) {
            pageSize = Integer.parseInt(trafficQueryEntity.getPageSizeStr().trim());
        }
        // Set paging information
        if (CollectionUtil.isCollectionEmpty(configTemplateList)) {
            LOGGER.info("convertPageInfo LswTrafficPolicyConfig is null, return");
            pageNetConfig.setPageIndex(pageIndex);
            pageNetConfig.setPageSize(pageSize);
            pageNetConfig.setTotalRecords(0);
            pageNetConfig.setLswTrafficPolicyList(new ArrayList<>());
            return;
        }
        // Set the device name and ESN to the LswTrafficPolicyConfig instance, filter by the policy query string
        List<LswTrafficPolicyConfig> lswTrafficPolicyConfigs =
                updateLswTrafficPolicyDeviceInfo(configTemplateList, devicesInSite, trafficQueryEntity.getQueryValue());
        // Sort by name
        Collections.sort(lswTrafficPolicyConfigs, new SortByyDeviceName());
        // Set paging information again
        if (CollectionUtil.isCollectionEmpty(lswTrafficPolicyConfigs)) {
            LOGGER.info("convertPageInfo lswDhcpServerConfig is null, return");
            pageNetConfig.setPageIndex(pageIndex);
            pageNetConfig.setPageSize(pageSize);
            pageNetConfig.setTotalRecords(0);
            pageNetConfig.setTootalPage(0);
            pageNetConfig.setLswTrafficPolicyList(new ArrayList<>());
            return;
        }
        updateTrafficPolicySubList(pageNetConfig, pageIndex, pageSize, lswTrafficPolicyConfigs);

    }

    /**
     * Fills pageNetConfig with totals and the slice for the requested page; trafficConfigs is
     * non-empty and pageSize is at least 1 when convertPageInfo calls it.
     */
    private static void updateTrafficPolicySubList(LswTrafficPolicysConfig pageNetConfig, int pageIndex, int pageSize,
                                                   List<LswTrafficPolicyConfig> trafficConfigs) {
        int totalRecords = trafficConfigs.size();
        // Ceiling division. For example, 23 records at size 10 gives 23 % 10 = 3, which is not 0,
        // so totalPage = 2 + 1 = 3.
        int totalPage = totalRecords % pageSize == 0 ? totalRecords / pageSize : totalRecords / pageSize + 1;
        int firstIndex = 0;
        int lastIndex = 0;
        // In range, with 23 records, size 10 and page 3: firstIndex = 20 and lastIndex = min(30,
        // 23) = 23, so the last page holds 3 rows.
        if (pageIndex >= 1 && pageIndex <= totalPage) {
            firstIndex = (pageIndex - 1) * pageSize;
            lastIndex = pageIndex * pageSize > totalRecords ? totalRecords : pageIndex * pageSize;
        } else if (pageIndex > totalPage) {
            LOGGER.info("convertPageInfo lswDhcpServerConfig is null, return");
            pageNetConfig.setPageIndex(pageIndex);
            pageNetConfig.setPageSize(pageSize);
            pageNetConfig.setTotalRecords(totalRecords);
            pageNetConfig.setTootalPage(totalPage);
            pageNetConfig.setLswTrafficPolicyList(new ArrayList<>());
            return;
        } else {
            firstIndex = 0;
            lastIndex = pageSize > totalRecords ? totalRecords : pageSize;
        }
        // subList returns a view backed by trafficConfigs, so the page shares its elements with
        // the sorted list.
        List<LswTrafficPolicyConfig> curPageConfigs = trafficConfigs.subList(firstIndex, lastIndex);
        pageNetConfig.setPageIndex(pageIndex);
        pageNetConfig.setPageSize(pageSize);
        pageNetConfig.setTotalRecords(totalRecords);
        pageNetConfig.setTootalPage(totalPage);
        pageNetConfig.setLswTrafficPolicyList(curPageConfigs);
        LOGGER.info("convertPageInfo end : pageNetConfig is {}",
                CommonEncodeForLog.commonEncodeForLog(JSONObject.toJSONString(pageNetConfig)));
    }

    /**
     * Linear scan that returns the first device with a matching id. An empty deviceId never
     * matches, and the result is null when nothing matches.
     */
    private static DeviceEntity getCurDevice(List<DeviceEntity> devicesInSite, String deviceId) {
        LOGGER.debug("getCurDevice start");
        for (DeviceEntity device : devicesInSite) {
            if (!StringUtil.isStringEmpty(deviceId) && deviceId.equals(device.getId())) {
                return device;
            }
        }
        return null;
    }

    /**
     * validate the page field
     *
     * @param pageParam page param
     * @return true/false
     */
    private static boolean validatePage(String pageParam) {
        LOGGER.debug("validatePage start");
        // The value is trimmed before the parse check, matching the trim done before
        // Integer.parseInt in convertPageInfo.
        return StringUtil.isNotEmpty(pageParam) && ConfigPackgeUtil.isCanParseInt(pageParam.trim());
    }

    /**
     * get lsw traffic policys by deviceIds
     *
     * @param deviceIds deviceIds
     * @return List<ConfigTemplate>
     * @throws BusinessException BusinessException
     */
    public static List<ConfigTemplate> getLswTrafficPolicysByDeviceIds(List<String> deviceIds)
            throws BusinessException {
        // The service comes from the Spring context on each call. If it is missing, a
        // BusinessException is thrown instead of a null result.
        BusinessConfigTemplateService businessConfigTemplateService =
                SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        if (businessConfigTemplateService == null) {
            LOGGER.error("getLswTrafficPolicysByDeviceIds service failed.");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        // The key is the fully qualified name of the LswtrafficPolicies class, so only templates
        // stored under that class are returned.
        String policyIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.LswtrafficPolicies";
        return businessConfigTemplateService.getTemplates(deviceIds, policyIdentify);
    }

    /**
     * get deviceIds
     *
     * @param devicesInSite devicesInSite
     * @return List<String>
     */
    public static List<String> getDeviceIds(List<DeviceStackBean> devicesInSite) {
        // Ids keep the input order, and duplicates are not removed. devicesInSite must not be
        // null.
        List<String> deviceIds = new ArrayList<>();
        for (DeviceStackBean device : devicesInSite) {
            deviceIds.add(device.getId());
        }
        LOGGER.debug("getDeviceIds end, deviceIds is {}.", deviceIds);
        return deviceIds;
    }

    private static List<LswTrafficPolicyConfig> updateLswTrafficPolicyDeviceInfo(List<ConfigTemplate> configTemplateList,
                                                                                 List<DeviceEntity> devicesInSite, String queryValue) {
        LOGGER.debug("updateLswTrafficPolicyDeviceInfo start.");
        List<LswTrafficPolicyConfig> lswTrafficPolicyConfigs = new ArrayList<>();
        LswTrafficPolicyConfig lswTrafficPolicyConfig;
        LswtrafficPolicies lswNetBuiz;
        DeviceEntity curDevice;
        for (ConfigTemplate configTemp : configTemplateList) {
            // The cast is safe, since filterOldConfig returns either an LswtrafficPolicies or
            // null.
            lswNetBuiz = (LswtrafficPolicies) filterOldConfig(configTemp.getConfigContent());
            boolean flag = lswNetBuiz == null
                    || CollectionUtil.isCollectionEmpty(lswNetBuiz.getLswtrafficPolicyBusiness());
            if (flag) {
                continue;
            }
            for (LswtrafficPolicyBusiness dhcpServerBizCfg : lswNetBuiz.getLswtrafficPolicyBusiness()) {
                // Entries marked for removal are left out of the listing.
                if (OperationBase.Remove.equals(dhcpServerBizCfg.getOperationType())) {
                    continue;
                }
                // The name filter applies only when queryValue has non-blank text. It keeps
                // entries whose lower-cased name contains the trimmed, lower-cased query, and
                // entries with a blank name always pass. For example, query "Vo" keeps
                // "voice-policy" and drops "data".
                if (!StringUtil.isTrimStrEmpty(queryValue) && !StringUtil
                        .isTrimStrEmpty(StringUtil.toLowerCase(dhcpServerBizCfg.getPolicyName())) && !StringUtil
                        .toLowerCase(dhcpServerBizCfg.getPolicyName())
                        .contains(StringUtil.toLowerCase(queryValue.trim()))) {
                    continue;
                }
                lswTrafficPolicyConfig = new LswTrafficPolicyConfig(dhcpServerBizCfg);
                // Each entry takes the device id of its parent template. When the device is not in
                // devicesInSite, the id is still set but name and ESN stay unset.
                curDevice = getCurDevice(devicesInSite, lswNetBuiz.getDeviceId());
                lswTrafficPolicyConfig.setDeviceId(lswNetBuiz.getDeviceId());
                if (curDevice != null) {
                    lswTrafficPolicyConfig.setDeviceName(curDevice.getName());
                    lswTrafficPolicyConfig.setEsn(curDevice.getEsn());
                }
                lswTrafficPolicyConfigs.add(lswTrafficPolicyConfig);
            }
        }
        return lswTrafficPolicyConfigs;
    }

    /**
     * get new id
     *
     * @param newPolicies newPolicies
     * @return List<String>
     */
    public static List<String> getNewIds(LswtrafficPolicies newPolicies) {
        // Collects the ids of every business entry in order, including entries of any operation
        // type. The result is an empty list when there are none; newPolicies itself must not be
        // null.
        List<String> newIds = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(newPolicies.getLswtrafficPolicyBusiness())) {
            for (LswtrafficPolicyBusiness lswtrafficPolicyBusiness : newPolicies.getLswtrafficPolicyBusiness()) {
                newIds.add(lswtrafficPolicyBusiness.getId());
            }
        }
        LOGGER.debug("getNewId end, newId is {}.", newIds);
        return newIds;
    }

    /**
     * Orders configs in ascending natural String order of getName, which is case-sensitive. It is
     * Serializable, which keeps a comparator stored in serializable state usable.
     */
    private static final class SortByyDeviceName implements Comparator<LswTrafficPolicyConfig>, Serializable {
        private static final long serialVersionUID = -8276407535419625459L;

        @Override
        public int compare(LswTrafficPolicyConfig o1, LswTrafficPolicyConfig o2) {
            return o1.getName().compareTo(o2.getName());
        }
    }

    /**
     * Acts as a type gate for template content: only LswtrafficPolicies passes through, unchanged.
     */
    private static DataObject filterOldConfig(DataObject oldConfig) {
        LOGGER.info("filterOldConfig return old LswtrafficPolicies");
        if (oldConfig instanceof LswtrafficPolicies) {
            return oldConfig;
        } else {
            // Null content, or content of another type, counts as no stored policies.
            return null;
        }
    }

    /**
     * check is Used
     *
     * @param deviceId   deviceId
     * @param policyName policyName
     * @return true/false
     * @throws BaseException BaseException
     */
    public static boolean isUsed(String deviceId, String policyName) throws BaseException {
        LOGGER.debug("isUsed start.");
        // A missing reference service is reported as a ValidatorException rather than a null
        // result.
        INeReferenceApi service = INeReferenceApi.getInstance();
        if (service == null) {
            throw new ValidatorException("INTERNAL_ERR");
        }

        // The query carries the device as the network element id and the policy name as the entity
        // id.
        TrafficSpiEntity param = new TrafficSpiEntity();
        param.setNeId(deviceId);
        param.setId(policyName);
        List<NeReferenceSpiParam> result = service.getNeReference(param).getParams();
        // The policy counts as used when the reference lookup returns at least one parameter.
        return !CollectionUtil.isCollectionEmpty(result);
    }

    /**
     * add Template Reference
     *
     * @param policyId     policyId
     * @param templateId   templateId
     * @param configObject configObject
     * @param templateType templateType
     * @throws BaseException BaseException
     */
    public static void addTemplateReference(String policyId, String templateId, ConfigObject configObject,
                                            String templateType) throws BaseException {
        LOGGER.info("[addTemplateReference]add policyId is {}, templateId is {}",
                CommonEncodeForLog.commonEncodeForLog(policyId), CommonEncodeForLog.commonEncodeForLog(templateId));
        // The save needs the relation service, so its absence fails the call with a
        // ValidatorException.
        IProfileRelApi relService = IProfileRelApi.getInstance();
        if (relService == null) {
            throw new ValidatorException("publicinfocode.service.abnormal.0x00c80012");
        }
        // Each call builds a new entity with a fresh random id, so repeated calls with the same
        // arguments store separate relations.
        ProfileRelEntity relEntity = convertProfileEntity(policyId, templateId, configObject, templateType);
        relService.saveProfileRel(relEntity);
        LOGGER.info("[addTemplateReference]saveProfileRel end!");
    }

    /**
     * delete Template Reference
     *
     * @param policyId   policyId
     * @param templateId templateId
     * @param objectId   objectId
     */
    public static void deleteTemplateReference(String policyId, String templateId, String objectId) {
        LOGGER.info("[CommonUtil]del policyId is {}, templateId is {}", CommonEncodeForLog.commonEncodeForLog(policyId),
                CommonEncodeForLog.commonEncodeForLog(templateId));
        try {
            IProfileRelApi relService = IProfileRelApi.getInstance();
            // The arguments go in the order template, object, policy, which differs from this
            // method's own parameter order.
            relService.deleteProfileRelByIds(templateId, objectId, policyId);
        } catch (BusinessException e) {
            LOGGER.error("[CommonUtil]Exception caught!", e);
        }
    }

    /**
     * check is Exist Reference
     *
     * @param policyId     policyId
     * @param templateId   templateId
     * @param objectId     objectId
     * @param templateType templateType
     * @return true/false
     * @throws BusinessException BusinessException
     */
    public static boolean isExistReference(String policyId, String templateId, String objectId, String templateType)
            throws BusinessException {
        LOGGER.info("[LswTrafficPolicyUtil]existReference policyId is {}, templateId is {}",
                CommonEncodeForLog.commonEncodeForLog(policyId), CommonEncodeForLog.commonEncodeForLog(templateId));
        IProfileRelApi relService = IProfileRelApi.getInstance();
        // policyId is used only for logging here. A match needs only the objectId, among relations
        // of the given template and template type.
        List<ProfileRelEntity> existRel = relService.getProfileRelByTemplateId(templateId, templateType);
        for (ProfileRelEntity profileRelEntity : existRel) {
            // objectId must not be null, since equals is called on it.
            if (objectId.equals(profileRelEntity.getObjectId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * check is policy Exist Reference
     *
     * @param policyId     policyId
     * @param templateId   templateId
     * @param objectId     objectId
     * @param templateType templateType
     * @return true/false
     * @throws BusinessException BusinessException
     */
    public static boolean isPolicyExistReference(String policyId, String templateId, String objectId,
            String templateType) throws BusinessException {
        LOGGER.info("[LswTrafficPolicyUtil]existReference policyId is {}, templateId is {}",
                CommonEncodeForLog.commonEncodeForLog(policyId), CommonEncodeForLog.commonEncodeForLog(templateId));
        IProfileRelApi relService = IProfileRelApi.getInstance();
        List<ProfileRelEntity> existRel = relService.getProfileRelByTemplateId(templateId, templateType);
        for (ProfileRelEntity profileRelEntity : existRel) {
            // Unlike isExistReference, a match needs both the object id and the policy id to equal
            // those of the stored relation.
            if (objectId.equals(profileRelEntity.getObjectId()) && policyId.equals(profileRelEntity.getPolicyId())) {
                return true;
            }
        }
        return false;
    }

    private static ProfileRelEntity convertProfileEntity(String policyId, String templateId, ConfigObject configObject,
                                                         String templateType) {
        LOGGER.debug("convertProfileEntity start.");
        ProfileRelEntity relEntity = new ProfileRelEntity();
        // A new random UUID per call, so relation ids are not derived from their contents.
        relEntity.setId(UUID.randomUUID().toString());
        relEntity.setProfileId(templateId);
        relEntity.setProfileType(templateType);
        relEntity.setPolicyId(policyId);
        // The fixed policy identifier marks relations created here as traffic-policy relations.
        relEntity.setPolicyIdentify("lswTrafficPolicy");
        relEntity.setObjectId(configObject.getObjectId());
        // The object type is stored as its value taken through getValue.
        relEntity.setObjectType(configObject.getObjectType().getValue());
        relEntity.setTenantId(configObject.getTenantId());
        return relEntity;
    }
}
