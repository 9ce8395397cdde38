/*
 * Runs the daily deduction for subscription resources, driven by the device consumption last
 * reported to the database. With no devices, every stored row is handed to the no-device path and
 * saved. Otherwise, a row is created for each reported series that has none yet; CalConsumeAction
 * then deducts, and the rows are saved. After that, expiry changes are announced, consume records
 * are inserted and expired series are notified. The DeviceResourceDeductDto carries state between
 * these steps, and DeductActionUtil supplies the helpers.
 */
package com.huawei.campus.acm.branchlicensemgr.service.task.action;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnQuaConsumeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseItemEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.model.TenantDeviceInfo;
import com.huawei.campus.acm.branchlicensemgr.service.dto.DeviceResourceDeductDto;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.DeviceInfoConvertor;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.MultipleLicenseUtils;
import com.huawei.campus.tenantcommon.util.TenantEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.CommunicateException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeviceResourceDeductAction {

    private static final Logger log = LoggerFactory.getLogger(DeviceResourceDeductAction.class);

    /**
     * 设备资源扣减
     * @param deviceResources 库存表
     * @throws CommunicateException 通信异常
     * @throws DataAccessException 数据库异常
     */
    public void deviceResourceDeduct(List<SubscribeLicenseResourceEntity> deviceResources)
        throws CommunicateException, DataAccessException {
        // 设备上一次上报的消耗
        List<SubLsnQuaConsumeEntity> quaConsumeEntities =
            BranchLicenseMgrServiceProvider.getBranchLsnDBQueryAllApi().queryAllQuaConsumeEntities();
        // With no consumption data, the method returns before any resource is read or changed.
        if (CollectionUtil.isCollectionEmpty(quaConsumeEntities)) {
            log.error("There is no device consume.");
            return;
        }

        DeviceResourceDeductDto deviceResourceDeductDto = new DeviceResourceDeductDto();
        // Per-tenant details and per-series totals are both derived from the same consumption
        // list.
        deviceResourceDeductDto.setTenantDevices(DeviceInfoConvertor.getSumTenantDeviceInfo(quaConsumeEntities));
        deviceResourceDeductDto.setDeviceQuantity(DeviceInfoConvertor.getSumDeviceInfo(quaConsumeEntities));
        // This path saves rows but sends no notifications and inserts no consume records.
        if (deviceResourceDeductDto.getDeviceQuantity().isEmpty()) {
            log.info("[LicenseDailyConsumeTask]cal without device.");
            consumeWithoutDevice(deviceResources, null, deviceResourceDeductDto);
            BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi()
                .updateLsn(deviceResourceDeductDto.getNewResources());
            return;
        }

        List<SubscribeLicenseItemEntity> items = BranchLicenseMgrServiceProvider.getBranchLsnDBGetAllApi().getAllItems();
        Map<String, Integer> initSeriesList = DeductActionUtil.getInitSeriesList(items);
        // With no license items, no series type is known, so the method stops before writing
        // anything.
        if (initSeriesList.isEmpty()) {
            log.error("[LicenseDailyConsumeTask]get init license data failed.");
            return;
        }
        // This snapshot is taken before any deduction so that sendExpireTimeDmq can tell which
        // expiry times calConsume changed.
        Map<String, String> cursSeriesList = DeductActionUtil.getCurSeriesList(deviceResources);
        Set<Map.Entry<String, Integer>> entrySet = deviceResourceDeductDto.getDeviceQuantity().entrySet();

        dealCursSeries(deviceResources, deviceResourceDeductDto, initSeriesList, cursSeriesList, entrySet);

        // New rows from dealCursSeries are already in the DTO when the deduction runs, and the
        // update below writes every row collected there.
        CalConsumeAction.getInstance().calConsume(deviceResources, null, deviceResourceDeductDto);
        BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsn(deviceResourceDeductDto.getNewResources());

        DeductActionUtil.sendExpireTimeDmq(null, cursSeriesList, deviceResourceDeductDto);
        if (!deviceResourceDeductDto.getConsumeEntities().isEmpty()) {
            // 插入消耗记录
            BranchLicenseMgrServiceProvider.getBranchLsnDBSaveApi()
                .insertLsnConsumeRecord(deviceResourceDeductDto.getConsumeEntities());
        }

        // Expired series are announced only after the rows have been saved.
        if (!deviceResourceDeductDto.getExpiredSeries().isEmpty()) {
            log.info("send branch subscription dmq begin.");
            LicenseUtil.onCreateBranchLsnDmq(null, deviceResourceDeductDto.getExpiredSeries(), 0);
            log.info("send branch subscription dmq over.");
        }
    }

    private void dealCursSeries(List<SubscribeLicenseResourceEntity> deviceResources,
        DeviceResourceDeductDto deviceResourceDeductDto, Map<String, Integer> initSeriesList,
        Map<String, String> cursSeriesList, Set<Map.Entry<String, Integer>> entrySet) {
        // Series missing from the item table are only logged, because no type is known for them.
        for (Map.Entry<String, Integer> entry : entrySet) {
            if (!initSeriesList.containsKey(entry.getKey())) {
                log.error("[LicenseDailyConsumeTask]This kind of resource don't exist in inital data.{}",
                    entry.getKey());
                continue;
            }

            // A row is created only for a series that has no current row, reports a non-zero
            // quantity and has no valid old series row. The type comes from the item table.
            if (!cursSeriesList.containsKey(entry.getKey())
                && 0 != entry.getValue()
                && !MultipleLicenseUtils.isOldSeriesExistAndValid(entry.getKey(), deviceResources)) {
                SubscribeLicenseResourceEntity resource = DeductActionUtil.createNewResEntity(
                    deviceResourceDeductDto.getConsumeDate(), entry, null, initSeriesList.get(entry.getKey()));
                deviceResourceDeductDto.getNewResources().add(resource);
                // Consumption for the new row is recorded per tenant, and tenants that report no
                // devices for this series get no record.
                List<TenantDeviceInfo> seriesDevs = deviceResourceDeductDto.getTenantDevices().get(entry.getKey());
                DeductActionUtil.recordConsumeEntitys(seriesDevs, entry.getKey(),
                    deviceResourceDeductDto.getConsumeDate(), deviceResourceDeductDto);
            }
        }
    }

    /**
     * 设备数为0时处理库存资源
     *
     * @param deviceResources         input
     * @param tenant                租户实体
     * @param deviceResourceDeductDto output
     * @throws DataAccessException DataAccessException
     */
    private static void consumeWithoutDevice(List<SubscribeLicenseResourceEntity> deviceResources, TenantEntity tenant,
                                             DeviceResourceDeductDto deviceResourceDeductDto)
        throws DataAccessException {
        if (null != deviceResources) {
            for (SubscribeLicenseResourceEntity resource : deviceResources) {
                // Status 1 keeps consuming through ConsumeUtil, status 0 has its expiry reset to
                // 0, and other statuses are left unchanged.
                if (resource.getStatus() == 1) {
                    ConsumeUtil.continueConsume(resource, tenant, deviceResourceDeductDto);
                } else if (resource.getStatus() == 0) {
                    resource.setExpiredTime(0L);
                }
                // Every row is queued for update, whatever its status, so the caller saves the
                // full list.
                deviceResourceDeductDto.getNewResources().add(resource);
            }
        }
    }

}
