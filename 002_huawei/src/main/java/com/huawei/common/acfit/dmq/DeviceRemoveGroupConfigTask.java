/*
 * Handles a device-removed-from-group message. It gathers the old site bindings from every
 * operation entity and queries those sites, keeping only sites whose type list contains "AC". It
 * then looks up the devices previously bound to those sites and removes the ones typed AP through
 * the inherited deleteFitAp, before running the parent work(). AP link config is cleared for all
 * operation entities at the end of work(), even when the site handling stops early. The nested
 * builder creates instances and refuses an empty entity list.
 */
package com.huawei.common.acfit.dmq;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg.DeviceOperEntity;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg.DeviceToGroupEntity;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg.OldDeviceToGroupEntity;
import com.huawei.campus.cfgservice.spi.ISiteMgrApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.site.model.GetSitesByIdsInput;
import com.huawei.campus.cfgservice.spi.site.model.SiteDto;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.common.commonutil.DeviceComServiceRPCUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DeviceRemoveGroupConfigTask
 *
 */
public class DeviceRemoveGroupConfigTask extends DeviceMgrConfigTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceRemoveGroupConfigTask.class);
    /**
     * Set by the builder and read through the getter; the builder stores the caller's list
     * reference as is.
     */
    private List<DeviceOperEntity> deviceOperEntityList;

    /**
     * work
     */
    @Override
    public void work() {
        LOGGER.info("start to work with deviceRemoveGroup.");
        // The builder already rejects an empty list, so this guard matters only for an instance
        // made with the default constructor, where the field stays null.
        if (CollectionUtil.isCollectionEmpty(getDeviceOperEntityList())) {
            LOGGER.error("input param list is empty.");
            return;
        }

        List<DeviceOperEntity> operEntityList = getDeviceOperEntityList();
        List<DeviceToGroupEntity> device2GroupEntityList =
                operEntityList.stream().map(DeviceOperEntity::getDeviceToGroupEntity).collect(Collectors.toList());

        // Flattens every entity's old bindings into one list; for example, two entities with two
        // old bindings each give four entries.
        List<OldDeviceToGroupEntity> oldDeviceToGroupList =
                device2GroupEntityList.stream().flatMap(val -> val.getOldDeviceToGroupList().stream())
                        .collect(Collectors.toList());
        // doApRemoveFromSite can return early without running super.work(), but the AP link
        // cleanup on the next line still runs for all operation entities.
        doApRemoveFromSite(oldDeviceToGroupList);
        ClearApLinkConfigTask.clearApLinkConfig(operEntityList);
    }

    private void doApRemoveFromSite(List<OldDeviceToGroupEntity> oldDeviceToGroupList) {
        // A Set drops duplicate site ids, so each site is requested once even when many devices
        // left the same site.
        Set<String> siteIdSet =
                oldDeviceToGroupList.stream().map(OldDeviceToGroupEntity::getOldSiteId).collect(Collectors.toSet());
        GetSitesByIdsInput inputSiteQuery = new GetSitesByIdsInput();
        inputSiteQuery.setSiteIds(Lists.newArrayList(siteIdSet));
        List<SiteDto> sitesOutput;
        try {
            // A BusinessException from the site query stops processing before super.work(); only
            // the link cleanup in work() still happens.
            sitesOutput = ISiteMgrApi.getInstance().getSites(inputSiteQuery);
        } catch (BusinessException e) {
            LOGGER.error("getSites for exception", e);
            return;
        }

        if (CollectionUtil.isCollectionEmpty(sitesOutput)) {
            LOGGER.error("sites is empty.");
            return;
        }

        // Mutates the returned list in place and keeps sites whose type list contains the exact,
        // case-sensitive string "AC". For example, sites typed [AC] and [AP] leave only the first.
        sitesOutput.removeIf(val -> !val.getTypeList().contains("AC"));
        List<String> acSiteIds = sitesOutput.stream().map(SiteDto::getId).collect(Collectors.toList());
        // Deletion errors are logged and processing falls through to super.work(); only a true
        // result from dealMsg skips it.
        try {
            if (dealMsg(oldDeviceToGroupList, acSiteIds)) {
                return;
            }
        } catch (ServiceException | FrameworkException e) {
            LOGGER.error("doApRemoveFromSite Exception:", e);
        }
        super.work();
    }

    /**
     * Returns true only when no AC site remains, which tells the caller to skip super.work().
     * Otherwise it attempts the AP deletion and returns false.
     */
    private boolean dealMsg(List<OldDeviceToGroupEntity> oldDeviceToGroupList, List<String> acSiteIds)
            throws FrameworkException, ServiceException {
        if (CollectionUtil.isCollectionEmpty(acSiteIds)) {
            LOGGER.error("acSiteIds is empty.");
            return true;
        }

        // Keeps the device ids whose old site is an AC site; the Set removes a device listed under
        // several bindings.
        Set<String> toDeleteDeviceIds = oldDeviceToGroupList.stream()
                .filter(val -> acSiteIds.contains(val.getOldSiteId())).map(OldDeviceToGroupEntity::getDeviceId)
                .collect(Collectors.toSet());
        List<DeviceEntity> deviceInfos = DeviceComServiceRPCUtil.getDeviceByIds(Lists.newArrayList(toDeleteDeviceIds));
        if (!CollectionUtil.isCollectionEmpty(deviceInfos)) {
            // The device type is matched to "AP" case-insensitively, so "ap" also qualifies.
            List<String> apDeviceIds = deviceInfos.stream()
                    .filter(val -> "AP".equalsIgnoreCase(val.getType()))
                    .map(DeviceEntity::getId).collect(Collectors.toList());
            checkAndDeleteFitAps(apDeviceIds);
        }
        return false;
    }

    private void checkAndDeleteFitAps(List<String> apDeviceIds) throws BaseException, FrameworkException,
            ServiceException {
        // 这里直接调用内部删除接口
        if (!CollectionUtil.isCollectionEmpty(apDeviceIds)) {
            // deleteFitAp is inherited from DeviceMgrConfigTask; an empty or null id list skips
            // the call entirely.
            deleteFitAp(apDeviceIds);
        }
    }

    public List<DeviceOperEntity> getDeviceOperEntityList() {
        return deviceOperEntityList;
    }

    /**
     * DeviceRemoveGroupConfigTaskBuilder
     *
     */
    public static final class DeviceRemoveGroupConfigTaskBuilder {
        private List<DeviceOperEntity> deviceOperEntityList;

        /**
         * build
         *
         * @return DeviceRemoveGroupConfigTask
         * @throws ValidatorException 参数校验
         */
        public DeviceRemoveGroupConfigTask build() throws ValidatorException {
            // A null or empty list fails here with ValidatorException, so a built task always has
            // at least one entity.
            if (CollectionUtil.isCollectionEmpty(deviceOperEntityList)) {
                throw new ValidatorException("device remove group info list is empty.");
            }

            DeviceRemoveGroupConfigTask task = new DeviceRemoveGroupConfigTask();
            task.deviceOperEntityList = this.deviceOperEntityList;
            return task;
        }

        public void setDeviceOperEntityList(List<DeviceOperEntity> deviceOperEntityList) {
            this.deviceOperEntityList = deviceOperEntityList;
        }
    }
}
