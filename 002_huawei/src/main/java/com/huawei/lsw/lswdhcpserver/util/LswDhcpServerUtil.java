/*
 * Static helpers for a switch DHCP server service, built around vlanif relations and stored subnet
 * configs. One group manages a per-device distributed write lock and the profile relation rows
 * that tie a device to vlanif profiles. A lock returned by getVlanifRelLock is released by passing
 * it to unlockVlanifRel. Other helpers look up a device's stack entry and site id and classify a
 * source or operator string. For updates, mergeOldConfig uses getOldDhcpServerCfg to find the
 * stored subnet with the body's id, then patches the body's set fields onto it; filterOldConfig
 * removes entries marked Remove from a stored business object.
 */
package com.huawei.lsw.lswdhcpserver.util;

import com.huawei.campus.cfgservice.spi.campuscfgservice.IDeviceEntityApi;
import com.huawei.campus.cfgservice.spi.campuscfgservice.entity.DeviceEntity;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.impl.DeviceStackApiImpl;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackBean;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.cloudsop.distributed.lock.api.IDistributedLock;
import com.huawei.cloudsop.distributed.lock.api.factory.DistributedLockFactory;
import com.huawei.cloudsop.distributed.lock.api.util.LockingException;
import com.huawei.common.util.ProfileRelParam;
import com.huawei.common.util.ProfileRelUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.filter.EqFilter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.InFilter;
import com.huawei.lsw.lswdhcpserver.model.DhcpConfig;
import com.huawei.lsw.lswdhcpserver.model.LswDhcpServerConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.LswDhcpServerBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.LswDhcpServerBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.DhcpServerCfg;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LswDhcpServerUtil
 *
 */
public final class LswDhcpServerUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswDhcpServerUtil.class);

    /**
     * Suffix of the lock key, so that this lock is kept apart from other lock types taken on the
     * same device and class.
     */
    private static final String LOCK_TYPE_VLANIF_REL = "vlanifrel";

    /**
     * Object type recorded on relation rows, both when they are added and when they are removed.
     */
    private static final String DEVICE = "device";

    /**
     * Profile type given to new relation rows. Removal does not pass it.
     */
    private static final String REL_PROFILE_TYPE = "vlanif";

    /**
     * Sentinel for the int fields of a request body, which have no null. Any other value,
     * including zero, counts as set.
     */
    private static final int INT_NULL_FLAG = -1;

    private LswDhcpServerUtil() {
    }

    /**
     * getVlanifRelLock
     *
     * @param deviceId - String
     * @return IDistributedLock
     * @throws ValidatorException
     */
    public static IDistributedLock getVlanifRelLock(String deviceId) throws ValidatorException {
        IDistributedLock lock = null;
        try {
            // The key joins device id, class name and type. For device "d1" it is "d1-" plus the
            // fully qualified LswDhcpServerBusiness name plus "-vlanifrel", so callers for the
            // same device share one lock and different devices use separate locks.
            lock = DistributedLockFactory.getInstance().getWriteLock(
                    deviceId + "-" + LswDhcpServerBusiness.class.getName() + "-" + LOCK_TYPE_VLANIF_REL);
            // A null lock is treated as a failure and reported with a fixed resource code instead
            // of being returned.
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
     * unlockVlanifRel
     *
     * @param lock
     */
    public static void unlockVlanifRel(IDistributedLock lock) {
        // The null check lets this sit in a finally block even when getVlanifRelLock threw and the
        // lock variable stayed null.
        if (null != lock) {
            lock.unlock();
            LOGGER.info("Distributed lock has been released!");
        }
    }

    /**
     * addVlanifRel
     *
     * @param deviceId         - String
     * @param vlanifId         - String
     * @param tenantId         - String
     * @param policyId         - String
     * @param policyIdentify   - String
     * @throws BusinessException
     */
    public static void addVlanifRel(String deviceId, String vlanifId, String tenantId, String policyId, String policyIdentify)
        throws BusinessException {
        // The relation is keyed by the device with object type "device" and profile type "vlanif";
        // the vlanif id and the policy id are passed separately to addRelData.
        ProfileRelParam profileRelParam = new ProfileRelParam(deviceId, DEVICE,
            REL_PROFILE_TYPE, tenantId, policyIdentify);
        ProfileRelUtil.addRelData(profileRelParam, vlanifId, policyId);
    }

    /**
     * removeVlanifRel
     *
     * @param deviceId         - String
     * @param tenantId         - String
     * @param policyIdList     - List<String>
     * @throws BusinessException
     */
    public static void removeVlanifRel(String deviceId, String tenantId,
        List<String> policyIdList) throws BusinessException {
        // Removal is selected by device, object type, tenant and policy ids only, with no vlanif
        // profile type.
        ProfileRelUtil.removeRelData(deviceId, DEVICE,
            tenantId, policyIdList);
    }

    /**
     * isUsed
     *
     * @param deviceId         - String
     * @param vlanifIdList     - List<String>
     * @throws BusinessException
     * @return boolean
     */
    public static boolean isUsed(String deviceId, List<String> vlanifIdList)
        throws BusinessException {
        // The two filters match relation rows whose profileId is one of the given vlanif ids and
        // whose objectId is this device. Any matching row makes the result true.
        List<Filter> filters = new ArrayList<>();
        filters.add(new InFilter("profileId", vlanifIdList));
        filters.add(new EqFilter("objectId", deviceId));
        List<ProfileRelEntity> relLst = IProfileRelApi.getInstance().queryForProfileRefEntity(filters);
        return !CollectionUtil.isCollectionEmpty(relLst);
    }

    /**
     * isOpenConfigUsed
     *
     * @param source - String
     * @return boolean
     */
    public static boolean isOpenConfigUsed(String source) {
        // This is a substring test, so any source containing "open config" counts. A null source
        // gives false.
        return source != null && source.contains("open config");
    }

    /**
     * isOpenConfigOperator
     *
     * @param operator - String
     * @return boolean
     */
    public static boolean isOpenConfigOperator(String operator) {
        // Same substring test as isOpenConfigUsed, applied to the operator string.
        return operator != null && operator.contains("open config");
    }

    /**
     * Queries stacks for a one-element device list and returns the first bean. It returns null
     * both when nothing is found and when a BaseException is thrown, which is only logged, so
     * callers must check for null.
     */
    public static DeviceStackBean getDeviceStackInfoById(String deviceId, String tenantId) {
        try {
            List<String> deviceIds = new ArrayList<>();
            deviceIds.add(deviceId);

            List<DeviceStackBean> stackList = DeviceStackApiImpl.getInstance().getDeviceStackByDevIds(deviceIds, tenantId);
            if (CollectionUtil.isCollectionEmpty(stackList)) {
                return null;
            }
            return stackList.get(0);
        } catch (BaseException e) {
            LOGGER.error("getDeviceEntity No deviceEntities will be configed, caught exception, ", e);
            return null;
        }
    }

    /**
     * getDeviceGroupId
     *
     * @param devicieId - String
     * @return String
     * @throws BusinessException
     */
    public static String getDeviceGroupId(String devicieId) throws BusinessException {
        // Looks up a single device and returns the site id of the first entity as the group id. It
        // returns null when the result or its data list is empty.
        ServiceCommResult<List<DeviceEntity>> deviceResult = IDeviceEntityApi.getInstance()
                .getDeviceByIds(Arrays.asList(devicieId));
        if (deviceResult != null && !CollectionUtil.isCollectionEmpty(deviceResult.getData())) {
            return deviceResult.getData().get(0).getSiteId();
        }
        return null;
    }

    /**
     * mergeOldConfig
     *
     * @param body - LswDhcpServerConfig
     * @param oldConfigForDevice - LswDhcpServerBusiness
     * @return Object
     */
    public static Object mergeOldConfig(LswDhcpServerConfig body,LswDhcpServerBusiness oldConfigForDevice) {

        // When no stored subnet has the body's id, the body is returned unchanged, so a new subnet
        // passes through without merging.
        LswDhcpServerConfig mergeConfig = getOldDhcpServerCfg(body, oldConfigForDevice);
        if (mergeConfig == null) {
            return body;
        }
        // only patch fields that are not null in the body
        Optional.ofNullable(body.getName()).ifPresent(mergeConfig::setName);
        Optional.ofNullable(body.getVlanId()).ifPresent(mergeConfig::setVlanId);
        Optional.ofNullable(body.getIpAddress()).ifPresent(mergeConfig::setIpAddress);
        Optional.ofNullable(body.getMaskAddress()).ifPresent(mergeConfig::setMaskAddress);
        Optional.ofNullable(body.getDhcpEnable()).ifPresent(mergeConfig::setDhcpEnable);
        Optional.ofNullable(body.getArpEnable()).ifPresent(mergeConfig::setArpEnable);
        // -1 marks an unset value, which keeps the old one
        if (body.getMtu() != INT_NULL_FLAG) {
            mergeConfig.setMtu(body.getMtu());
        }
        if (body.getIpv4poolOrNot() != INT_NULL_FLAG) {
            mergeConfig.setIpv4poolOrNot(body.getIpv4poolOrNot());
        }
        Optional.ofNullable(body.getIpv4poolid()).ifPresent(mergeConfig::setIpv4poolid);
        Optional.ofNullable(body.getOption43()).ifPresent(mergeConfig::setOption43);
        Optional.ofNullable(body.getOption148()).ifPresent(mergeConfig::setOption148);
        Optional.ofNullable(body.getAcAddressType()).ifPresent(mergeConfig::setAcAddressType);
        Optional.ofNullable(body.getWacAddress()).ifPresent(mergeConfig::setWacAddress);
        // List fields are replaced whole, not merged by element: a body subIpList of one entry
        // replaces a stored list of three.
        Optional.ofNullable(body.getSubIpList()).ifPresent(mergeConfig::setSubIpList);
        Optional.ofNullable(body.getIpPoolValues()).ifPresent(mergeConfig::setIpPoolValues);
        // The DHCP config is swapped as one object, so a partial DhcpConfig in the body drops any
        // nested values it leaves out.
        Optional.ofNullable(body.getDhcpConfig()).ifPresent(mergeConfig::setDhcpConfig);
        Optional.ofNullable(body.getExceptFitAp()).ifPresent(mergeConfig::setExceptFitAp);
        // except-fit-ap is dropped when the management network is disabled
        DhcpConfig dhcpConfig = mergeConfig.getDhcpConfig();
        // Only an explicit false clears except-fit-ap. A null management flag keeps whatever
        // except-fit-ap the merge produced.
        if (dhcpConfig != null && dhcpConfig.getManegeNetworkEnable() != null && !dhcpConfig.getManegeNetworkEnable()) {
            mergeConfig.setExceptFitAp(null);
        }
        // This uses the merged value. A body that only sets dhcpEnable to false keeps the other
        // stored fields but loses the stored DHCP config.
        if (!mergeConfig.getDhcpEnable()) {
            mergeConfig.setDhcpConfig(null);
        }

        return mergeConfig;
    }

    /**
     * Scans the stored DhcpServerCfg list for the entry whose id equals the body's id and wraps it
     * as a LswDhcpServerConfig. It returns null when the list is empty or has no match.
     */
    private static LswDhcpServerConfig getOldDhcpServerCfg(LswDhcpServerConfig body, LswDhcpServerBusiness oldConfig) {
        String currentSubneId = body.getId();

        LswDhcpServerConfig currentOldSubnet = null;
        List<DhcpServerCfg> oldSubnetList = oldConfig.getDhcpServerCfg();
        if (!CollectionUtil.isCollectionEmpty(oldSubnetList)) {
            for (DhcpServerCfg cfg : oldSubnetList) {
                if (cfg.getId().equals(currentSubneId)) {
                    currentOldSubnet = new LswDhcpServerConfig(cfg);
                    // If ids repeat, the first stored match is used.
                    break;
                }
            }
        }
        return currentOldSubnet;
    }

    /**
     * Filter Old Config to LswDhcpServerBusiness
     *
     * @param oldConfig
     *            DataObject
     * @return DataObject
     */
    public static DataObject filterOldConfig(DataObject oldConfig) {

        // Any other type, and null, yields null rather than the input.
        if (!(oldConfig instanceof LswDhcpServerBusiness)) {
            return null;
        }
        LswDhcpServerBusiness oldNetworkBusiness = (LswDhcpServerBusiness)oldConfig;
        List<DhcpServerCfg> dhcpServerFilter = new ArrayList<>();
        List<DhcpServerCfg> oldDhcpServers = oldNetworkBusiness.getDhcpServerCfg();
        if (!CollectionUtil.isCollectionEmpty(oldDhcpServers)) {
            // Keeps every entry whose operation is not Remove, including entries whose operation
            // is null.
            dhcpServerFilter = oldDhcpServers.stream().filter(oldDhcpServerCfg -> !OperationBase.Remove
                .equals(oldDhcpServerCfg.getOperation())).collect(Collectors.toList());
        }
        // The builder starts as a copy of the old business object, so only the server list
        // changes. When the old list was empty or null, the result carries an empty list.
        LswDhcpServerBusinessBuilder filterDhcpServerBd = new LswDhcpServerBusinessBuilder(oldNetworkBusiness);
        filterDhcpServerBd.setDhcpServerCfg(dhcpServerFilter);
        LOGGER.info("filterOldConfig return old NetworkBusiness");
        return filterDhcpServerBd.build();
    }
}
