/*
 * Wraps a network resource service for three resource pools, each named by a constant key: VLANs,
 * process IDs and IP prefix indexes. Most methods fill in a parameter object with the pool key, an
 * owner id (oid), a transaction id (gid) and, for occupy, allocate and release, the consumer name,
 * then call NetResourceUtil or NetResourceYamlSpi. BaseException failures from those calls are
 * turned into ValidatorException with a message code. VLAN methods build the owner from the tenant
 * id, while process ID and IP prefix methods take the oid from the caller. Occupying VLANs first
 * checks every value against the tenant's available segments, and the enum singleton holds no
 * mutable state.
 */
package com.huawei.campus.fabric.virtual.network.service.resource;

import com.huawei.campus.fabric.common.util.netresource.NetResourceUtil;
import com.huawei.campus.fabric.spi.netresource.NetResourceYamlSpi;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.netresource.serviceapi.client.model.AllocateResourceParam;
import com.huawei.campus.netresource.serviceapi.client.model.AllocateResourceResult;
import com.huawei.campus.netresource.serviceapi.client.model.MultiValue;
import com.huawei.campus.netresource.serviceapi.client.model.OccupyResourceParam;
import com.huawei.campus.netresource.serviceapi.client.model.QueryAvailableResourcesParam;
import com.huawei.campus.netresource.serviceapi.client.model.QueryAvailableResourcesResult;
import com.huawei.campus.netresource.serviceapi.client.model.ReleaseResourceParam;
import com.huawei.campus.netresource.serviceapi.client.model.ResourceSegmentList;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * NetResourceManager
 */
public enum NetResourceManager {
    /**
     * 实例 INSTANCE
     */
    INSTANCE;

    /**
     * Pool key shared by allocateProcessId, releaseProcessId and occupyProcessId; the owner id for
     * these calls comes from the caller, not from a tenant.
     */
    private static final String PROCESS_ID_KEY = "netresource/common/OspfProcessId";

    /**
     * Used only when a VLAN release fails, before the ValidatorException is thrown.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(NetResourceManager.class);

    /**
     * Consumer name set on every occupy, allocate and release request built here; the availability
     * query does not set it.
     */
    private static final String RES_CONSUMER = "virtual-network-service";
    private static final String VLAN_RES_KEY = "campus/netresource/global/vlan";
    private static final String IP_PREFIX_INDEX_KEY = "uvf/ipprefix/index";
    /**
     * Prefixed to a tenant id to form the VLAN owner id, e.g. tenant "t1" becomes owner
     * "tenantid:t1"; query, occupy and release must all use the same form to address the same
     * VLANs.
     */
    private static final String OID_PREFIX = "tenantid:";

    /**
     * isAvailableVlans
     *
     * @param gid 行ID
     * @param strVlans String
     * @param tenantId String
     * @throws BaseException BaseException
     */
    public void isAvailableVlans(String gid, List<String> strVlans, String tenantId)
            throws BaseException {
        // Asks for the segments still available to this tenant in the global VLAN pool under
        // transaction gid.
        QueryAvailableResourcesParam inputBuilder = new QueryAvailableResourcesParam();
        inputBuilder.setTid(gid);
        inputBuilder.setKey(VLAN_RES_KEY);
        inputBuilder.setOid(OID_PREFIX + tenantId);

        QueryAvailableResourcesResult result = NetResourceYamlSpi.queryAvailableResource(inputBuilder);
        // A null result or no segments rejects the whole request, and the error names every
        // requested VLAN. This happens even when strVlans is empty.
        if (null == result || CollectionUtil.isCollectionEmpty(result.getResourceSegmentList())) {
            throw new ValidatorException("virtualnetwork.validator.vlan.obtain.fail.0x014d0100",
                new String[] {strVlans.toString()});
        }

        List<ResourceSegmentList> segments = result.getResourceSegmentList();
        // Each VLAN must lie inside some segment, bounds included. With segments 100-200 and
        // 300-400, "150" and "300" pass and "250" fails. Values are parsed with Integer.parseInt,
        // so a non-numeric VLAN or bound throws NumberFormatException, which is not converted.
        for (String vlan : strVlans) {
            boolean isAvailable = false;
            for (ResourceSegmentList seg : segments) {
                if (Integer.parseInt(vlan) >= Integer.parseInt(seg.getBegin())
                    && Integer.parseInt(vlan) <= Integer.parseInt(seg.getEnd())) {
                    isAvailable = true;
                    break;
                }
            }

            // Stops at the first uncovered VLAN and names only that one; VLANs after it are not
            // checked.
            if (!isAvailable) {
                throw new ValidatorException("virtualnetwork.validator.vlan.obtain.fail.0x014d0100",
                    new String[] {vlan});
            }
        }
    }

    /**
     * 占用vlan资源
     *
     * @param gid url parameter
     * @param vlans url parameter
     * @param tenantId 租户ID
     * @throws BaseException resource exception
     * @return 结果
     */
    public Boolean occupyVlans(String gid, List<MultiValue> vlans, String tenantId) throws BaseException {
        // 先检查vlan是否可用
        List<String> strVlans = vlans.stream().map(MultiValue::getValue).collect(Collectors.toList());
        // The availability check runs before the occupy call, so an out-of-range VLAN is reported
        // by its own number rather than by the generic occupy failure below.
        this.isAvailableVlans(gid, strVlans, tenantId);

        OccupyResourceParam inputBuilder = new OccupyResourceParam();
        inputBuilder.setKey(VLAN_RES_KEY);
        inputBuilder.setOid(OID_PREFIX + tenantId);
        inputBuilder.setConsumer(RES_CONSUMER);
        inputBuilder.setTid(gid);
        inputBuilder.setMultiValue(vlans);

        // Any BaseException from the occupy call becomes a ValidatorException that lists all
        // requested VLANs. The original exception is not passed on.
        try {
            NetResourceUtil.occupyResource(inputBuilder);
        } catch (BaseException e) {
            throw new ValidatorException("virtualnetwork.validator.vlan.obtain.fail.0x014d0100",
                new String[] {strVlans.toString()});
        }

        // Success always returns true; every failure leaves through an exception.
        return true;
    }

    /**
     * 释放vlan资源
     *
     * @param gid url parameter
     * @param vlans url parameter
     * @param tenantId 租户ID
     * @throws BaseException resource exception
     * @return 结果
     */
    public Boolean releaseVlans(String gid, List<MultiValue> vlans, String tenantId) throws BaseException {
        // Release does no availability check; it sends the given values for the tenant's VLAN
        // owner as they are.
        ReleaseResourceParam inputBuilder = new ReleaseResourceParam();
        inputBuilder.setConsumer(RES_CONSUMER);
        inputBuilder.setKey(VLAN_RES_KEY);
        inputBuilder.setOid(OID_PREFIX + tenantId);
        inputBuilder.setMultiValue(vlans);
        inputBuilder.setTid(gid);
        // The string forms are used only as the error message argument.
        List<String> strVlans = vlans.stream().map(MultiValue::getValue).collect(Collectors.toList());

        try {
            NetResourceUtil.releaseResource(inputBuilder);
        } catch (BaseException e) {
            LOGGER.error("Update external gateway resource failed for vlan release, vlans = {}", vlans);
            throw new ValidatorException("publicinfocode.release.res.failed.0x00c8001d",
                new String[] {strVlans.toString()});
        }

        return true;
    }

    /**
     * 释放vlan资源，失败时返回false而不抛出异常
     *
     * @param gid 行ID
     * @param vlans MultiValue
     * @param tenantId String
     * @return 结果
     */
    public boolean releaseVlansWithoutExcept(String gid, List<MultiValue> vlans, String tenantId) {
        try {
            // releaseVlans returns true or throws, so this gives true on success and false on a
            // BaseException. Other runtime exceptions still propagate.
            return !Boolean.FALSE.equals(releaseVlans(gid, vlans, tenantId));
        } catch (BaseException e) {
            return false;
        }
    }

    /**
     * 分配进程ID
     *
     * @param gid 行ID
     * @param oid 对象ID
     * @return 结果
     * @throws BaseException BaseException
     */
    public String allocateProcessId(String gid, String oid) throws BaseException {
        // Requests exactly one value from the process ID pool; the pool chooses it.
        AllocateResourceParam builder = new AllocateResourceParam();
        builder.setKey(PROCESS_ID_KEY);
        builder.setOid(oid);
        builder.setNum(1);
        builder.setConsumer(RES_CONSUMER);
        builder.setTid(gid);

        try {
            AllocateResourceResult output = NetResourceUtil.allocateResource(builder);
            // The single allocated value is the first entry of the returned list. Only
            // BaseException is caught here, so an empty result list would surface as a runtime
            // exception.
            return output.getMultiValue().get(0).getValue();
        } catch (BaseException e) {
            // The literal "auto" is the message argument because no specific value was requested.
            throw new ValidatorException("virtualnetwork.validator.ospf.allocate.fail.0x014d0126",
                new String[] {"auto"});
        }
    }

    /**
     * 释放进程ID
     *
     * @param gid 行ID
     * @param oid 对象ID
     * @param value 进程ID
     * @throws BaseException BaseException
     */
    public void releaseProcessId(String gid, String oid, String value) throws BaseException {
        // Releases one given process ID value, wrapped as a single-element MultiValue list.
        ReleaseResourceParam builder = new ReleaseResourceParam();
        builder.setKey(PROCESS_ID_KEY);
        builder.setOid(oid);
        builder.setTid(gid);
        MultiValue valueBuilder = new MultiValue();
        valueBuilder.setValue(value);
        builder.setMultiValue(Arrays.asList(valueBuilder));
        builder.setConsumer(RES_CONSUMER);

        try {
            NetResourceUtil.releaseResource(builder);
        } catch (BaseException e) {
            throw new ValidatorException("publicinfocode.release.res.failed.0x00c8001d", new String[] {value});
        }
    }

    /**
     * 占用进程ID
     *
     * @param gid 行ID
     * @param oid 对象ID
     * @param value 进程ID
     * @throws BaseException BaseException
     */
    public void occupyProcessId(String gid, String oid, String value) throws BaseException {
        // Unlike allocateProcessId, this claims a value the caller names instead of letting the
        // pool pick one.
        OccupyResourceParam builder = new OccupyResourceParam();
        builder.setKey(PROCESS_ID_KEY);
        builder.setOid(oid);
        builder.setTid(gid);
        MultiValue valueBuilder = new MultiValue();
        valueBuilder.setValue(value);
        builder.setMultiValue(Arrays.asList(valueBuilder));
        builder.setConsumer(RES_CONSUMER);

        try {
            NetResourceUtil.occupyResource(builder);
        } catch (BaseException e) {
            // A failed occupy reuses the OSPF allocate failure code and names the requested value.
            throw new ValidatorException("virtualnetwork.validator.ospf.allocate.fail.0x014d0126",
                new String[] {value});
        }
    }

    /**
     * 占用vlan资源
     *
     * @param gid 行ID
     * @param vn 虚拟网络
     * @param entityList List
     * @throws BaseException BaseException
     */
    public void vlanResManager(String gid, VirtualNetWork vn, List<SubnetSegmentEntity> entityList)
            throws BaseException {
        // Each subnet segment's integer VLAN becomes a string MultiValue, e.g. 100 becomes "100",
        // and duplicates are kept. occupyVlans then checks and occupies them under the virtual
        // network's tenant.
        List<MultiValue> values = entityList.stream()
            .map(entity -> new MultiValue().value(Integer.toString(entity.getVlan())))
            .collect(Collectors.toList());
        occupyVlans(gid, values, vn.getTenantId());
    }

    /**
     * 申请ip前缀公共索引
     *
     * @param gid 行ID
     * @param oid 对象ID
     * @param num 分配数量
     * @return 结果
     * @throws BaseException BaseException
     */
    public List<MultiValue> allocateIpPrefixIndex(String gid, String oid, int num) throws BaseException {
        // Requests num values from the IP prefix index pool and returns the whole allocated list
        // to the caller.
        AllocateResourceParam builder = new AllocateResourceParam();
        builder.setKey(IP_PREFIX_INDEX_KEY);
        builder.setOid(oid);
        builder.setNum(num);
        builder.setConsumer(RES_CONSUMER);
        builder.setTid(gid);
        try {
            AllocateResourceResult output = NetResourceUtil.allocateResource(builder);
            return output.getMultiValue();
        } catch (BaseException e) {
            // Unlike the VLAN errors, this failure carries no message arguments.
            throw new ValidatorException("publicinfocode.allocate.res.failed.0x00c80003");
        }
    }

    /**
     * 释放ip前缀公共索引
     *
     * @param gid 行ID
     * @param oid 对象ID
     * @param values 多值资源
     * @throws BaseException BaseException
     */
    public void releaseIpPrefixIndex(String gid, String oid, List<MultiValue> values) throws BaseException {
        // Releases the given index values for owner oid; they are passed exactly as received.
        ReleaseResourceParam builder = new ReleaseResourceParam();
        builder.setKey(IP_PREFIX_INDEX_KEY);
        builder.setOid(oid);
        builder.setTid(gid);
        builder.setMultiValue(values);
        builder.setConsumer(RES_CONSUMER);

        try {
            NetResourceUtil.releaseResource(builder);
        } catch (BaseException e) {
            throw new ValidatorException("publicinfocode.release.res.failed.0x00c8001d");
        }
    }
}
