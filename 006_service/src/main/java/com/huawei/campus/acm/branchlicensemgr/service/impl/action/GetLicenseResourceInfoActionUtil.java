/*
 * Helper routines for the license resource query: paging detection, resource type conversion,
 * building SubLsnResInfoDto from entities, classifying licenses as platform or device, expanding
 * resources by package, and gathering device counts per series. Device counts come from the branch
 * device callback. One AR8100 series is dropped from them and function quantities are appended,
 * and for a single tenant they are reduced to one count per series.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl.action;

import com.huawei.campus.acm.branchlicensemgr.api.IBranchDevInfoInterCallback;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnPackageEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.model.GetSubLsnResInfoInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.TenantDeviceInfo;
import com.huawei.campus.acm.branchlicensemgr.model.sublsndto.SubLsnResInfoDto;
import com.huawei.campus.acm.branchlicensemgr.service.builder.SubscribeLicenseResourceEntityBuilder;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.baseservice.license.infrastructure.constant.FunctionLicenseSeries;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.CommunicateException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GetLicenseResourceInfoActionUtil {
    private static final Logger log = LoggerFactory.getLogger(GetLicenseResourceInfoActionUtil.class);


    private GetLicenseResourceInfoActionUtil() {}


    /**
     * A request counts as paged when either pageIndex or pageSize differs from -1. For example,
     * index -1 with size 20 is still paged; only -1 with -1 returns the full list.
     */
    static boolean isPageQuery(GetSubLsnResInfoInputDto input) {
        return -1 != input.getPageIndex() || -1 != input.getPageSize();
    }
    //获取型号设备数量，无租户时取全局，否则取该租户下的
    static Map<String, Integer> getDeviceQuantity(GetSubLsnResInfoInputDto input)
        throws CommunicateException {
        return null == input.getTenantId()
                ? LicenseUtil.getDeviceInfo()
                : filterOneTenantDeviceInfo(input.getTenantId(),
                        getAllTenantDeviceInfos());
    }

    /**
     * Returns 0 for a series absent from the map, so callers can add counts without null checks.
     */
    static int getQuantity(String series, Map<String, Integer> quantity) {
        return null != quantity.get(series) ? quantity.get(series) : 0;
    }

    /**
     * Builds a series-to-count map for one tenant from the combined device list. Rows of other
     * tenants, rows without a series and "Distributed AP" rows are skipped. An empty input returns
     * an empty map after logging an error.
     */
    private static Map<String, Integer> filterOneTenantDeviceInfo(String tenantId,
            List<TenantDeviceInfo> allTenantDeviceInfo)
            throws CommunicateException {
        Map<String, Integer> maps = new HashMap<>();

        if (CollectionUtil.isCollectionEmpty(allTenantDeviceInfo)) {
            log.error("AllTenantDeviceInfo is null or empty.");
            return maps;
        }
        // 同一型号只保留首条记录
        allTenantDeviceInfo.stream()
                .filter(deviceInfo -> deviceInfo.getTenantId().equals(tenantId)
                && null != deviceInfo.getSeries()
                && !("Distributed AP".equals(deviceInfo.getSeries()))
                && !maps.keySet().contains(deviceInfo.getSeries()))
                .forEach(deviceInfo -> {
                    // The filter checks the map built so far, so the first row for a series wins:
                    // rows (S1, 10) then (S1, 3) leave S1 mapped to 10. This relies on the
                    // sequential stream visiting the list in order.
                    Integer integer = maps.put(deviceInfo.getSeries(), deviceInfo.getSeriesNo());
                });
        return maps;
    }

    /**
     * Collects all tenants' device records from the registered callback, then passes them to
     * getTenantDeviceInfos for filtering and function counts.
     */
    public static List<TenantDeviceInfo> getAllTenantDeviceInfos()
            throws CommunicateException {
        log.info("[LicenseUtil] get all tenant device info begin");
        IBranchDevInfoInterCallback listeners = BranchLicenseMgrServiceProvider.getListener();
        List<TenantDeviceInfo> devices = listeners.getTenantDevicesInfo();
        return getTenantDeviceInfos(listeners, devices);
    }

    /**
     * Works like getAllTenantDeviceInfos, but starts from the callback's list of devices with
     * deducted licenses.
     */
    public static List<TenantDeviceInfo> getAllTenantDeviceInfosInSubMode()
            throws CommunicateException {
        log.info("[LicenseUtil] getAllTenantDeviceInfosInSubMode begin");
        IBranchDevInfoInterCallback listeners = BranchLicenseMgrServiceProvider.getListener();
        List<TenantDeviceInfo> devices = listeners.getTenantDevicesWithDeductLicense();
        return getTenantDeviceInfos(listeners, devices);
    }

    /**
     * Removes rows of the "AR8100 Series,Basic Device Management In LAN-only" series, then appends
     * the callback's per-function quantities when there are any. The result is a new list
     * collected from the stream, so the callback's device list is not modified.
     */
    private static List<TenantDeviceInfo> getTenantDeviceInfos(
            IBranchDevInfoInterCallback listeners,
            List<TenantDeviceInfo> devices) {
        List<TenantDeviceInfo> tenantDeviceInfos = devices.stream()
                .filter(dev -> !"AR8100 Series,Basic Device Management In LAN-only".equals(dev.getSeries()))
                .collect(Collectors.toList());
        List<TenantDeviceInfo> functions = listeners.getTenantDeviceFunctionQuantity();
        if (!CollectionUtil.isCollectionEmpty(functions)) {
            tenantDeviceInfos.addAll(functions);
        }
        return tenantDeviceInfos;
    }


    /**
     * Maps "platform" to 0, "device" to 1 and any other text to -1. A switch on a null String
     * throws NullPointerException, so resourceType must be set.
     */
    static int convertResourceType(String resourceType) {
        int type;
        switch (resourceType) {
            case "platform":
                type = 0;
                break;

            case "device":
                type = 1;
                break;

            default:
                type = -1;
        }
        return type;
    }

    /**
     * Copies the fields that all list entries share and derives the totals. Remain and used are
     * decrypted to longs and the total is their sum; for example, remain 40 and used 60 give 100.
     * The tenant id, type, device quantity and purchase quantity are left for the caller to set.
     */
    static SubLsnResInfoDto buildBasicSubLsnInfo(SubscribeLicenseResourceEntity entity) {
        SubLsnResInfoDto infosBuilder = new SubLsnResInfoDto();
        infosBuilder.setId(entity.getId());
        infosBuilder.setName(entity.getSeries());
        infosBuilder.setAcitvationTime(entity.getActivationTime());
        infosBuilder.setExpiredTime(entity.getExpiredTime());
        infosBuilder.setUnavailableTime(entity.getUnavailableTime());
        long remain = LicenseUtil.getDecryptLongValue(entity.getRemain());
        long used = LicenseUtil.getDecryptLongValue(entity.getUsed());
        infosBuilder.setRemainQuantity(remain);
        infosBuilder.setUsedQuantity(used);
        infosBuilder.setStatus(String.valueOf(entity.getStatus()));
        infosBuilder.setTotalQuantity(remain + used);
        return infosBuilder;
    }

    /**
     * Returns the input rows followed by rows generated from each row's package. The package is
     * looked up by the row's series name and converted using the row's status. The original rows
     * stay in place, so two rows whose packages yield three rows each give eight in total. A null
     * input returns null.
     */
    static List<SubscribeLicenseResourceEntity> buildResourcesByPackage(
            List<SubscribeLicenseResourceEntity> dataEntities) throws DataAccessException {
        if (dataEntities != null) {
            List<SubscribeLicenseResourceEntity> resultDataEntities = new ArrayList<>(dataEntities);
            for (SubscribeLicenseResourceEntity subscribeLicenseResourceEntity : dataEntities) {
                SubLsnPackageEntity subLsnPackageEntity =
                        BranchLicenseMgrServiceProvider.getSubLsnPackageDao()
                                .querySubLsnPackageByName(subscribeLicenseResourceEntity.getSeries());
                List<SubscribeLicenseResourceEntity> subscribeLicenseResourceEntities = SubscribeLicenseResourceEntityBuilder.convertResource(subLsnPackageEntity, subscribeLicenseResourceEntity.getStatus());
                resultDataEntities.addAll(subscribeLicenseResourceEntities);
            }
            return resultDataEntities;
        }
        return null;
    }

    /**
     * Sets only the type, and the choice rests solely on the series name.
     */
    static void fillLsnType(SubscribeLicenseResourceEntity entity, SubLsnResInfoDto infosBuilder) {
        // 公共、试用及特性license为平台类型(0)，其余为设备类型(1)
        if ("Common Series".equals(entity.getSeries()) || "CI_common_series".equals((entity.getSeries()))
                || "branchlicensemgr.trial.license".equals(entity.getSeries()) || FunctionLicenseSeries.getFunctionLicenseSeriesName().contains(entity.getSeries())) {
            infosBuilder.setType(0);
        } else {
            infosBuilder.setType(1);
        }
    }
}
