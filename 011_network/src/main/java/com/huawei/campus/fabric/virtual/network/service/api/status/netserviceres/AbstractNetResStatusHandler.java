/*
 * Post-processes network service resources and their per-device records. process writes one
 * status, UNDEPLOYED unless a subclass overrides getStatusType, first to the device records and
 * then to the resource services, and skips either step when its id list is empty. releaseLoopback
 * is a helper for subclasses that hands loopback numbers held by device records back to
 * CommonResourceManager, with one release call per device id.
 */
package com.huawei.campus.fabric.virtual.network.service.api.status.netserviceres;

import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResDeviceEntity;
import com.huawei.campus.fabric.virtual.network.service.resource.CommonResourceManager;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.campus.netresource.serviceapi.client.model.MultiValue;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AbstractNetResStatusHandler
 *
 */
public abstract class AbstractNetResStatusHandler implements INetResStatusHandler {
    /**
     * Passed as the service type argument of every releaseLoopBackNum call below.
     */
    protected static final String NETRES_SERVICE_TYPE = "NetServiceRes";
    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractNetResStatusHandler.class);

    @Override
    public void process(final String gid, final List<String> resServices, final List<String> resDevs)
        throws BaseException {
        StatusType status = getStatusType();
        LOGGER.info("Post-process resEntity status begin. resIds = {}, resDevs = {}, status = {}", resServices,
            resDevs, status);

        // 先更新ResDevice，后更新ResService
        if (!CollectionUtil.isCollectionEmpty(resDevs)) {
            NetServiceResDeviceDao resDeviceDao = (null != gid) ? new NetServiceResDeviceDao(gid)
                : new NetServiceResDeviceDao();
            // Device records get the literal text Timeout along with the status, while resource
            // services below get only the status.
            resDeviceDao.updateStatusByIds(resDevs, status, "Timeout");
        }
        if (!CollectionUtil.isCollectionEmpty(resServices)) {
            NetServiceResDao netServiceResDao = (null != gid) ? new NetServiceResDao(gid) : new NetServiceResDao();
            netServiceResDao.batchUpdateStatus(resServices, status);
        }
    }

    /**
     * releaseLoopback
     *
     * @param resDevs resDevs
     * @param gid gid
     */
    protected void releaseLoopback(List<NetServiceResDeviceEntity> resDevs, String gid) {
        // 调netres把loopback释放掉
        Map<String, List<NetServiceResDeviceEntity>> deviceEntityMap = resDevs.stream().collect(Collectors.groupingBy(
            NetServiceResDeviceEntity::getDeviceId));

        // 调接口释放loopback
        deviceEntityMap.forEach((deviceId, deviceEntities) -> {
            // Records with a null loopback number are dropped and the rest become string values;
            // for example, device A with records holding 3 and null yields the single value "3",
            // while device B holding only nulls yields an empty list.
            List<MultiValue> values = deviceEntities.stream().filter(netServiceResDeviceEntity -> netServiceResDeviceEntity.getLoopBackNum() != null)
                    .map(netServiceResDeviceEntity -> new MultiValue().value(netServiceResDeviceEntity.getLoopBackNum() + ""))
                    .collect(Collectors.toList());
            // Returning from the lambda skips only this device, so forEach goes on with the next
            // device id without calling the release.
            if(CollectionUtil.isCollectionEmpty(values) ) {
                return;
            }

            // A BaseException from one device is logged and swallowed, so the remaining devices
            // are still released and the caller sees no failure.
            try {
                CommonResourceManager.INSTANCE.releaseLoopBackNum(gid, deviceId, NETRES_SERVICE_TYPE, values);
            } catch (BaseException e) {
                LOGGER.warn("Release LoopBack num failed. deviceId = {}, nums = {}", deviceId, values);
            }
        });
    }

    protected StatusType getStatusType() {
        return StatusType.UNDEPLOYED;
    }
}
