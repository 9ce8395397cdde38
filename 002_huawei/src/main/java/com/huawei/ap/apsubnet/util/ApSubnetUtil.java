/*
 * Static helpers for the AP subnet business object. They drop removed subnet entries from a stored
 * configuration, overlay a partial request onto the stored subnet with the same id, and return a
 * device only when it belongs to the given tenant. They also check whether VLANIF profiles are
 * referenced by a device. Callers take a per-device lock with getVlanifRelLock and hand it to
 * unlockVlanifRel when done; the lock name is derived from the device id. The class holds no state
 * of its own, only the arguments and the external services.
 */
package com.huawei.ap.apsubnet.util;

import com.huawei.ap.apsubnet.model.ApSubnetConfig;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.cloudsop.distributed.lock.api.IDistributedLock;
import com.huawei.cloudsop.distributed.lock.api.factory.DistributedLockFactory;
import com.huawei.cloudsop.distributed.lock.api.util.LockingException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.filter.EqFilter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.InFilter;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.ApsubnetBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.ApsubnetBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.NetworkCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ApSubnetUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(ApSubnetUtil.class);

    /**
     * Sentinel for body.getIpv4poolOrNot(), which is a primitive int, so -1 rather than null marks
     * "not supplied" in mergeOldConfig.
     */
    private static final int INT_NULL_FLAG = -1;

    private static final String LOCK_TYPE_VLANIF_REL = "vlanifrel";

    private ApSubnetUtil() {
    }

    /**
     * Deal with old business object: remove the nodes that deleted (the device
     * tag removed).
     *
     * @param oldConfig the old business object waited dealed
     * @return old business object or old business object removed the deleted device
     */
    public static DataObject filterOldConfig(DataObject oldConfig) {
        // Any other DataObject type is returned unchanged at the end.
        if (oldConfig instanceof ApsubnetBusiness) {
            ApsubnetBusiness oldNetworkBusiness = (ApsubnetBusiness) oldConfig;
            List<NetworkCfg> dhcpServerFilter = new ArrayList<>();
            List<NetworkCfg> oldDhcpServers = oldNetworkBusiness.getNetworkCfg();
            // A null or empty list leaves dhcpServerFilter empty, so the rebuilt object carries an
            // empty list rather than null. Entries with a null operation are kept, because
            // Remove.equals(null) is false.
            if (!CollectionUtil.isCollectionEmpty(oldDhcpServers)) {
                dhcpServerFilter = oldDhcpServers.stream().filter(
                        oldDhcpServerCfg -> !OperationBase.Remove.equals(oldDhcpServerCfg.getOperation()))
                        .collect(Collectors.toList());
            }
            // The builder copies every other field of the old object, so only the network list
            // differs and the passed-in object is not modified.
            ApsubnetBusinessBuilder filterDhcpServerBd = new ApsubnetBusinessBuilder(oldNetworkBusiness);
            filterDhcpServerBd.setNetworkCfg(dhcpServerFilter);
            LOGGER.info("filterOldConfig return old NetworkBusiness");
            return filterDhcpServerBd.build();
        }
        return oldConfig;
    }

    /**
     * Get the dc_device info with specified device_id
     *
     * @param deviceId device id
     * @return DeviceEntity
     */
    public static DeviceEntity getDeviceInfoById(String deviceId, String tenantId) {
        try {
            DeviceEntity deviceEntity = IDeviceApi.getInstance().getDeviceById(deviceId).getData();
            // A device that exists but belongs to another tenant is treated like a missing one,
            // and the caller gets null.
            if (deviceEntity == null || !deviceEntity.getTenantId().equals(tenantId)) {
                return null;
            }
            return deviceEntity;
        } catch (BaseException baseException) {
            LOGGER.error("getDeviceEntity No deviceEntities will be configed, caught exception, ", baseException);
            return null;
        }
    }

    /**
     * Accepts null, so it can sit in a finally block even when getVlanifRelLock threw before
     * returning a lock.
     */
    public static void unlockVlanifRel(IDistributedLock lock) {
        if (null != lock) {
            lock.unlock();
            LOGGER.info("Distributed lock has been released!");
        }
    }

    /**
     * 根据ID合入旧配置
     *
     * @param body 子网配置
     * @param oldConfigForDevice 配置
     * @return ApSubnetConfig
     */
    public static Object mergeOldConfig(ApSubnetConfig body, ApsubnetBusiness oldConfigForDevice) {
        // Partial update: fields the request leaves null keep the stored value. When no stored
        // subnet has the request id, the body is returned as it is, as a new subnet.
        ApSubnetConfig mergeConfig = getOldDhcpServerCfg(body, oldConfigForDevice);
        if (mergeConfig == null) {
            return body;
        }

        Optional.ofNullable(body.getName()).ifPresent(mergeConfig::setName);
        Optional.ofNullable(body.getVlanId()).ifPresent(mergeConfig::setVlanId);
        Optional.ofNullable(body.getIpAddress()).ifPresent(mergeConfig::setIpAddress);
        Optional.ofNullable(body.getMaskAddress()).ifPresent(mergeConfig::setMaskAddress);
        Optional.ofNullable(body.getDhcpEnable()).ifPresent(mergeConfig::setDhcpEnable);

        // Example: a body with ipv4poolOrNot = -1 keeps the stored value, while 0 or 1 replaces
        // it.
        if (body.getIpv4poolOrNot() != INT_NULL_FLAG) {
            mergeConfig.setIpv4poolOrNot(body.getIpv4poolOrNot());
        }
        Optional.ofNullable(body.getIpv4poolid()).ifPresent(mergeConfig::setIpv4poolid);
        Optional.ofNullable(body.getIpPoolValues()).ifPresent(mergeConfig::setIpPoolValues);
        Optional.ofNullable(body.getDhcpConfig()).ifPresent(mergeConfig::setDhcpConfig);

        // Runs after the overlay, so turning DHCP off discards all DHCP settings, including any
        // sent in the same request.
        if (!mergeConfig.getDhcpEnable()) {
            mergeConfig.setDhcpConfig(null);
        }
        return mergeConfig;
    }

    /**
     * Takes the first stored entry whose id equals the request id and wraps it in a new
     * ApSubnetConfig, which mergeOldConfig then changes. Returns null when the list is empty or
     * nothing matches.
     */
    private static ApSubnetConfig getOldDhcpServerCfg(ApSubnetConfig body, ApsubnetBusiness oldConfig) {
        String currentSubneId = body.getId();
        ApSubnetConfig currentOldSubnet = null;
        List<NetworkCfg> oldSubnetList = oldConfig.getNetworkCfg();

        if (!CollectionUtil.isCollectionEmpty(oldSubnetList)) {
            for (NetworkCfg cfg : oldSubnetList) {
                if (cfg.getId().equals(currentSubneId)) {
                    currentOldSubnet = new ApSubnetConfig(cfg);
                    break;
                }
            }
        }
        return currentOldSubnet;
    }

    public static IDistributedLock getVlanifRelLock(String deviceId) throws ValidatorException {
        IDistributedLock lock = null;
        try {
            // The lock name joins deviceId, the full ApsubnetBusiness class name and vlanifrel
            // with dashes; for example, device d1 gives d1-<class name>-vlanifrel. Each device
            // therefore gets its own lock name.
            lock = DistributedLockFactory.getInstance().getWriteLock(new StringBuilder().append(deviceId).append("-")
                .append(ApsubnetBusiness.class.getName()).append("-").append(LOCK_TYPE_VLANIF_REL).toString());
            // A null lock from the factory ends in ValidatorException, just like a locking
            // failure, so callers handle a single exception type.
            if (null == lock) {
                LOGGER.error("Get lock failed.");
                throw new ValidatorException("publicinfocode.apply.res.failed.0x00c80004");
            }
            return lock;
        } catch (LockingException e) {
            LOGGER.error("Get lock failed for {}.", e.getInfo());
            throw new ValidatorException(e.getErrorCode());
        }
    }

    /**
     * isUsed
     *
     * @param deviceId 设备Id
     * @param vlanifIdList vlanif id
     * @return boolean
     * @throws BusinessException BusinessException
     */
    public static boolean isUsed(String deviceId, List<String> vlanifIdList) throws BusinessException {
        // Matches relations whose profileId is any of the given ids and whose objectId is the
        // device. The HashSet collapses duplicate ids, and the result is true when at least one
        // relation exists.
        List<Filter> filters = new ArrayList<>();
        filters.add(new InFilter("profileId", new HashSet<>(vlanifIdList)));
        filters.add(new EqFilter("objectId", deviceId));
        List<ProfileRelEntity> relLst = IProfileRelApi.getInstance().queryForProfileRefEntity(filters);
        return !CollectionUtil.isCollectionEmpty(relLst);
    }
}
