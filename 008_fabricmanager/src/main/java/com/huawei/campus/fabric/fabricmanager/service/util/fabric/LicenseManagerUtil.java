/*
 * Talks to the device and license services on behalf of fabric devices, always under the single
 * license series held in VXLAN_DEVICE_SERIES. The two check methods filter devices by stack type,
 * turn them into DeviceFunctionEnableInfo records through buildInput, and ask the device service
 * to enable or disable the function, reducing the reply to a boolean. checkDeviceLicenseExpired
 * asks the license service about the same series for one tenant. onLicenseChange handles a
 * license-change message: it picks the affected devices through getFabricDcnDevice4Change and
 * getFabricDeviceEntities, looks up one expiry date per tenant, records a CREATE BGP configuration
 * state for each device and queues a deploy task for it on a shared thread pool. The class holds
 * no mutable state.
 */
package com.huawei.campus.fabric.fabricmanager.service.util.fabric;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.acm.branchlicensemgr.dmq.LicenseExpireTimeDmq;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpConfigration;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpOperTypeEnum;
import com.huawei.campus.fabric.fabricmanager.service.process.LicenseProcess;
import com.huawei.campus.fabric.fabricmanager.service.process.LicenseStateProcess;
import com.huawei.campus.fabric.fabricmanager.service.task.FabricDmqDepolyTask;
import com.huawei.campus.fabric.spi.device.DeviceServiceService;
import com.huawei.campus.fabric.spi.license.LicenseServiceSpi;
import com.huawei.campus.license.internal.client.model.QueryLicenseStatusInputRest;
import com.huawei.campus.license.internal.client.model.QueryLicenseStatusOutputRest;
import com.huawei.campus.license.internal.client.model.ResultDto;
import com.huawei.campus.networkresource.client.model.DeviceFunctionEnableInfo;
import com.huawei.campus.networkresource.client.model.RetInfo;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LicenseManagerUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LicenseManagerUtil.class);

    /**
     * VxLAN device series
     */
    private static final String VXLAN_DEVICE_SERIES = "Virtual Network Automatic Management";

    /**
     * Only this error code counts as success; the check methods return false for every other code.
     */
    private static final String SUCCESS_CODE = "0";

    /**
     * Stack-type values the check methods keep; devices with any other stack type, or with none,
     * are left out. Only STACK_DEVICE is reported to the device service as stacked.
     */
    private static final int STACK_DEVICE = 0;

    private static final int NON_STACK = 4;

    private LicenseManagerUtil() {

    }

    /**
     * check device license off
     *
     * @param entityList input device
     * @return true/false
     */
    public static boolean checkDeviceLicenseOff(List<FabricDeviceEntity> entityList) {
        // An empty or null list needs no device-service call and counts as success.
        if (CollectionUtil.isCollectionEmpty(entityList)) {
            LOGGER.info("No device for validate license off");
            return true;
        }

        List<FabricDeviceEntity> allEntities = new ArrayList<>();
        // Only stack types 0 and 4 pass and a device with a null stack type is dropped, so the
        // call below can go out with an empty list.
        for (FabricDeviceEntity entity : entityList) {
            // remove CSS stack type
            if (null != entity.getStackType()
                && (entity.getStackType() == STACK_DEVICE || entity.getStackType() == NON_STACK)) {
                allEntities.add(entity);
            }
        }

        String errorCode = "";
        String errorMessage = "";
        try {
            // One request asks the device service to turn the function off for every kept device.
            RetInfo result = DeviceServiceService.disableDeviceFunction(buildInput(allEntities));
            if (null == result) {
                LOGGER.info("DisEnable function occur error");
                return false;
            }
            errorCode = result.getErrCode();
            errorMessage = result.getErrMsg();
            // Success only when the code equals "0"; for example, code "1" is logged with its
            // message and yields false.
            if (errorCode.equals(SUCCESS_CODE)) {
                return true;
            } else {
                LOGGER.info("failure device info, errorCode :{}, errorMessage :{}", errorCode, errorMessage);
                return false;
            }
        } catch (BaseException e) {
            return false;
        }
    }

    /**
     * 设备下发；
     *
     * @param entityList input device
     * @return true/false
     */
    public static boolean checkDeviceLicense(List<FabricDeviceEntity> entityList) {
        // Same empty-input rule as the disable check.
        if (CollectionUtil.isCollectionEmpty(entityList)) {
            LOGGER.info("no device for validate license");
            return true;
        }

        List<FabricDeviceEntity> allEntities = new ArrayList<>();
        for (FabricDeviceEntity entity : entityList) {
            // remove CSS stack type
            if (null != entity.getStackType()
                && (entity.getStackType() == STACK_DEVICE || entity.getStackType() == NON_STACK)) {
                allEntities.add(entity);
            }
            // Runs after each entity and keeps the first entity per id; for example, two entries
            // with id "d1" reach the service as one.
            allEntities = removeDuplicate(allEntities);
        }
        try {
            // call interface to validate license
            RetInfo result = DeviceServiceService.enableDeviceFunction(buildInput(allEntities));
            if (null == result) {
                LOGGER.info("some error!!!!++++++++++++++++++");
                return false;
            }
            LOGGER.info("the result is :{}", result);
            String errorCode = result.getErrCode();
            String errorMessage = result.getErrMsg();
            // The constant is compared first, so a reply with a null code yields false.
            if (SUCCESS_CODE.equals(errorCode)) {
                LOGGER.info("[LicenseManagerUtil] all success!");
                return true;
            }
            LOGGER.info("failure device info, errorCode :{}, errorMessage :{}", errorCode, errorMessage);
            return false;
        } catch (BaseException e) {
            LOGGER.error("call basic service restful api has something wrong");
            return false;
        }
    }

    /**
     * license过期返回true 未过期返回false
     *
     * @param tenantId tenantId
     * @return true  / false 
     */
    public static boolean checkDeviceLicenseExpired(String tenantId) {
        // Asks the license service for the state of the single VxLAN series within one tenant.
        QueryLicenseStatusInputRest input = new QueryLicenseStatusInputRest();
        input.setResourceTye(Arrays.asList(VXLAN_DEVICE_SERIES));
        input.setTenantId(tenantId);
        
        try {
            QueryLicenseStatusOutputRest output = LicenseServiceSpi.queryLicenseStatus(input);
            if (output == null) {
                LOGGER.error("call license api occur error");
                return false;
            } else {
                LOGGER.info("THe result is:{}", output);
                List<ResultDto> resultDtos = output.getResultList();
                if (CollectionUtil.isCollectionEmpty(resultDtos)) {
                    LOGGER.error("call license api occur error");
                    return false;
                }
                // Returns the revoked flag of the first entry whose resource type matches the
                // series; a null reply, an empty result list, no matching entry or a service error
                // all give false, meaning not expired.
                for (ResultDto result : resultDtos) {
                    if (result.getResourceTye() != null && result.getResourceTye().equals(VXLAN_DEVICE_SERIES)) {
                        return result.getIsRevoked();
                    }
                }
                return false;
            }
        } catch (BaseException e) {
            LOGGER.error("query Vxlan LicenseStatus error");
            return false;
        }
    }

    /**
     * Keeps the first entity for each id and drops later ones, preserving input order; HashSet.add
     * returns false for an id already seen, and a null id is kept once.
     */
    private static List<FabricDeviceEntity> removeDuplicate(List<FabricDeviceEntity> entityList) {
        List<FabricDeviceEntity> resultList = new ArrayList<> ();
        Set<String> idSet = new HashSet<>();
        for (FabricDeviceEntity entity : entityList) {
            if (idSet.add(entity.getId())){
                resultList.add(entity);
            }
        }
        return resultList;
    }

    /**
     * change fabricDeviceEntity to device function
     *
     * @param entityList input
     * @return changed DeviceFunctionEnableInfo
     */
    private static List<DeviceFunctionEnableInfo> buildInput(List<FabricDeviceEntity> entityList) {
        // Builds one record per entity in input order, each tagged with the VxLAN series and the
        // entity's tenant and id; isStacked is true only for stack type 0, so type 4 goes out as
        // not stacked.
        List<DeviceFunctionEnableInfo> infoList = new ArrayList<>();

        for (FabricDeviceEntity entity : entityList) {
            DeviceFunctionEnableInfo info = new DeviceFunctionEnableInfo();
            info.setTenantId(entity.getTenantId());
            info.setLicenseSeries(VXLAN_DEVICE_SERIES);
            info.setIsStacked(entity.getStackType() == STACK_DEVICE ? Boolean.TRUE : Boolean.FALSE);
            info.setDeviceId(entity.getId());
            infoList.add(info);
        }
        LOGGER.info("dto list is :{}", infoList);
        return infoList;
    }

    /**
     * Handles a license-change message: finds the affected devices, then for each one stores a
     * CREATE license configuration state and queues a deploy task. A null message or no affected
     * devices ends the call without work.
     */
    public static void onLicenseChange(LicenseExpireTimeDmq.LsnExpireTimeMsg licenseChangeMessage) {
        LOGGER.info("License changed dmq message :{}", licenseChangeMessage);
        if (null == licenseChangeMessage) {
            return;
        }
        try {
            List<FabricDeviceEntity> deviceEntities = getFabricDcnDevice4Change(licenseChangeMessage);
            if (CollectionUtil.isCollectionEmpty(deviceEntities)) {
                return;
            }

            // Deploy tasks run on the shared pool named by these two keys; when it is missing
            // nothing is queued and a BusinessException is raised.
            ExecutorService executorService = ManagedExecutors.getInstance().getThreadPool(
                    "fabricService", "commonTask");
            if (null == executorService) {
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
            // Collects distinct non-empty tenant ids so each tenant's expiry date is fetched once,
            // however many devices that tenant has.
            Set<String> openTenantSet = deviceEntities.stream().filter(entity -> !StringUtil.isStringEmpty
                    (entity.getTenantId())).map(FabricBaseEntity::getTenantId).collect(Collectors.toSet());
            Map<String, String> expiredDateMap = new HashMap<>();
            for (String item:openTenantSet) {
                expiredDateMap.put(item, LicenseProcess.INSTANCE.getLicenseExpiredDate(item));
            }
            // A device whose tenant id is empty finds no entry in the map and gets a null expiry
            // date.
            for (FabricDeviceEntity openItem : deviceEntities) {
                BgpConfigration bgpConfigration = initOpenLicenseConfig(openItem, expiredDateMap.get
                        (openItem.getTenantId()));
                // The state update runs on this thread and finishes before the deploy task is
                // handed to the pool.
                LicenseStateProcess.updateLicenseConfigState(bgpConfigration);
                executorService.execute(new FabricDmqDepolyTask(bgpConfigration));
            }
        } catch (BaseException e) {
            LOGGER.error("error happend");
        }
    }

    /**
     * init open license bean
     * @param openDeviceEntity device entity
     * @param expireData date
     * @return bgpConfigration
     */
    public static BgpConfigration initOpenLicenseConfig(FabricDeviceEntity openDeviceEntity, String expireData) {
        // The service id is derived from the fabric id, so fabric "f1" gives "BGP_f1"; the expiry
        // date is stored as given and may be null.
        BgpConfigration bgpConfigration = new BgpConfigration();
        bgpConfigration.setFabricId(openDeviceEntity.getFabricId());
        bgpConfigration.setDeviceId(openDeviceEntity.getId());
        bgpConfigration.setLicenseOperType(BgpOperTypeEnum.CREATE);
        bgpConfigration.setServiceId("BGP_" + openDeviceEntity.getFabricId());
        bgpConfigration.setLicenseExpireDate(expireData);
        return bgpConfigration;
    }

    /**
     * init close license bean
     * @param closeDeviceEntity device entity
     * @param fabricId fabricId
     * @return bgpConfigration
     */
    public static BgpConfigration initCloseLicenseConfig(FabricDeviceEntity closeDeviceEntity, String fabricId) {
        // Unlike the open variant, the fabric id comes from the parameter rather than the entity,
        // the operation is DELETE and no expiry date is set.
        BgpConfigration bgpConfigration = new BgpConfigration();
        bgpConfigration.setFabricId(fabricId);
        bgpConfigration.setDeviceId(closeDeviceEntity.getId());
        bgpConfigration.setLicenseOperType(BgpOperTypeEnum.DELETE);
        bgpConfigration.setServiceId("BGP_" + fabricId);
        return bgpConfigration;
    }

    /**
     * get fabric dcn device
     *
     * @return fabric device list
     * @param licenseChangeMessage message
     * @param deviceDao dao
     * @throws DataAccessException exception
     */
    private static List<FabricDeviceEntity> getFabricDeviceEntities(LicenseExpireTimeDmq.LsnExpireTimeMsg licenseChangeMessage, FabricDeviceDao deviceDao) throws DataAccessException {
        String tenantId = licenseChangeMessage.getTenantId();
        List<FabricDeviceEntity> deviceEntities;
        // A non-null tenant id, even an empty one, narrows the query to that tenant, while a null
        // one queries devices with a null filter. Either branch returns null rather than an empty
        // list when nothing is found.
        if (null != tenantId) {
            deviceEntities = deviceDao.queryByTenantIdAndRole(tenantId);
            if (CollectionUtil.isCollectionEmpty(deviceEntities)) {
                LOGGER.error("no device in this tenant");
                return null;
            }
        } else {
            deviceEntities = deviceDao.queryDeviceInFabric(null);
            if (CollectionUtil.isCollectionEmpty(deviceEntities)) {
                LOGGER.error("no device in this tenant");
                return null;
            }
        }
        return deviceEntities;
    }

    /**
     * get DCN device need to change when license changed
     *
     * @param licenseChangeMessage Message
     * @return devices
     * @throws BaseException base exception
     */
    private static List<FabricDeviceEntity> getFabricDcnDevice4Change(LicenseExpireTimeDmq.LsnExpireTimeMsg licenseChangeMessage) throws BaseException {
        boolean isVxlan = false;
        boolean isAll = false;
        // Scans every series entry; the VxLAN series and the literal "All" each set their own
        // flag.
        for (LicenseExpireTimeDmq.DevSeriesExpireTimeEntity entity : licenseChangeMessage.getSeriesExpireTimeEntityList()) {
            if (VXLAN_DEVICE_SERIES.equals(entity.getDeviceSeries())) {
                isVxlan = true;
            }
            if ("All".equals(entity.getDeviceSeries())) {
                isAll = true;
            }
        }
        FabricDeviceDao deviceDao = new FabricDeviceDao();
        List<FabricDeviceEntity> deviceEntities = new ArrayList<>();
        LOGGER.info("isVxlan={}, isAll={}", isVxlan, isAll);
        if (isVxlan) {
            deviceEntities = getFabricDeviceEntities(licenseChangeMessage, deviceDao);
        }
        // When both flags are set this query runs last and replaces the tenant-scoped result; when
        // neither is set the empty list is returned.
        if (isAll) {
            deviceEntities = deviceDao.queryDeviceInFabric(null);
        }
        return deviceEntities;
    }
}
