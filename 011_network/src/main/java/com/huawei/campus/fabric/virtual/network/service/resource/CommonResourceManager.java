/*
 * Wraps a network resource pool and a VNI RPC service behind one shared instance. It allocates,
 * occupies, releases and queries VLANs, name resources, external gateway IP ranges, VNIs, loopback
 * numbers and loopback IPv4/IPv6 ranges. Most methods fill a parameter object with a resource key
 * naming the pool, an oid scoping it to a device, tenant or global owner, the gid as tid, and a
 * consumer, then pass it to NetResourceUtil. Global VNIs go through
 * DcnIapiDay0VniidResourceService instead, and one query goes through NetResourceYamlSpi. Each
 * release method rebuilds the same key and oid as its occupy or allocate counterpart, so a caller
 * frees a resource by passing the same arguments it used to take it.
 */
package com.huawei.campus.fabric.virtual.network.service.resource;

import com.huawei.campus.fabric.common.util.CommonIpUtil;
import com.huawei.campus.fabric.common.util.CommonIpv6Util;
import com.huawei.campus.fabric.common.util.netresource.NetResourceUtil;
import com.huawei.campus.fabric.spi.netresource.NetResourceYamlSpi;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExternalGatewayDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayDeviceEntity;
import com.huawei.campus.fabric.virtual.network.service.provider.VirtualNetworkServiceProvider;
import com.huawei.campus.netresource.serviceapi.client.model.AllocateResourceParam;
import com.huawei.campus.netresource.serviceapi.client.model.AllocateResourceResult;
import com.huawei.campus.netresource.serviceapi.client.model.MultiValue;
import com.huawei.campus.netresource.serviceapi.client.model.OccupyResourceParam;
import com.huawei.campus.netresource.serviceapi.client.model.OccupyResourceSegmentParam;
import com.huawei.campus.netresource.serviceapi.client.model.QueryAvailableResourcesParam;
import com.huawei.campus.netresource.serviceapi.client.model.QueryAvailableResourcesResult;
import com.huawei.campus.netresource.serviceapi.client.model.ReleaseResourceParam;
import com.huawei.campus.netresource.serviceapi.client.model.ReleaseResourceSegmentParam;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.dcnday0vniidresource.rev180808.DcnIapiDay0VniidResourceService;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.dcnday0vniidresource.rev180808.OccupyResourceBySegmentInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.dcnday0vniidresource.rev180808.OccupyResourceBySegmentOutput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.dcnday0vniidresource.rev180808.ReleaseInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.dcnday0vniidresource.rev180808.ReleaseOutput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.dcnday0vniidresource.rev180808.VniType;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 资源管理相关 public
 *
 */
public enum CommonResourceManager {
    /**
     * Single shared instance; the enum holds only static constants, so no call leaves state behind
     * for a later one.
     */
    INSTANCE;

    private static final Logger LOGGER = LoggerFactory.getLogger(CommonResourceManager.class);

    // vlan申请的资源key
    private static final String VLAN_KEY = "campus/netresource/device/vlan";

    // nameresource申请的资源key
    private static final String NAME_RESOURCE_KEY = "uvf/dhcp/nameresource";

    /**
     * One fixed owner for the whole name resource pool, so every device and caller draws from the
     * same pool, unlike VLANs, which are scoped by device id.
     */
    private static final String NAME_RESOURCE_OID = "global";

    // 对外gateway ip申请的资源key
    private static final String INTER_IP_KEY = "uvf/externalgateway/ip";

    // 默认的申请数量
    private static final int ALLOCATE_NUM = 1;

    // VNI_ID
    private static final String VNI_POOL_ID = "pool_id";

    // 租户ID vni资源池
    private static final String VNI_KEY = "campus/netresource/vni";

    /**
     * The tenant id is appended directly, so tenant "t1" gives oid "pool_id/tenantid:t1";
     * getAvaliableVni, allocateTenantVni and releaseTenantVni all build it this way and so address
     * the same tenant pool.
     */
    private static final String VNI_OID_PREFIX = "pool_id/tenantid:";

    // LOOPBACK_NUM 申请的资源key
    private static final String LOOPBACK_NUM_KEY = "netresource/common/Loopback";

    // LOOPBACKIPV4 申请的资源key
    private static final String LOOPBACK_TPV4_KEY = "campus/netresource/loopback/ipv4";

    // LOOPBACKIPV6 申请的资源key
    private static final String LOOPBACK_IPV6_KEY = "campus/netresource/loopback/ipv6";

    /**
     * Concatenated with no separator, so tenant "t1" gives oid "tenantidt1"; the loopback IPv4 and
     * IPv6 occupy and release methods all build it this way, keeping each pair on the same oid.
     */
    private static final String TENANT_ID = "tenantid";

    /**
     * allocate vlan
     *
     * @param gid gid
     * @param deviceId deviceId
     * @param consumer consumer
     * @return AllocateVlanResult
     * @throws BaseException e
     */
    public Integer allocateVlan(String gid, String deviceId, String consumer) throws BaseException {
        // Requests one VLAN from the pool of one device: oid and attach point are both the device
        // id, so the same VLAN number can be held separately on different devices; asc is set to
        // true.
        AllocateResourceParam inputBuilder = new AllocateResourceParam();
        inputBuilder.setKey(VLAN_KEY);
        inputBuilder.setOid(deviceId);
        inputBuilder.setAttachPoint(deviceId);
        inputBuilder.setNum(ALLOCATE_NUM);
        inputBuilder.setConsumer(consumer);
        inputBuilder.setAsc(true);
        inputBuilder.setTid(gid);
        // nc 调用
        AllocateResourceResult allocateResult = NetResourceUtil.allocateResource(inputBuilder);
        // Only the first value is read because ALLOCATE_NUM is 1; an empty list raises
        // IndexOutOfBoundsException and a non-numeric value NumberFormatException, both unchecked
        // and outside the declared BaseException.
        List<MultiValue> values = allocateResult.getMultiValue();
        return Integer.valueOf(values.get(0).getValue());
    }

    /**
     * 占用vlan
     *
     * @param gid gid
     * @param deviceId deviceId
     * @param consumer consumer
     * @param vlans vlans
     * @return OccupyVlanResult
     * @throws BaseException e
     */
    public Boolean occupyVlan(String gid, String deviceId, String consumer, List<Integer> vlans) throws BaseException {
        // Marks chosen VLANs as used instead of letting the pool pick them: for example, vlans
        // [10, 20] become two MultiValue entries "10" and "20" under the device-scoped VLAN pool.
        OccupyResourceParam inputBuilder = new OccupyResourceParam();
        inputBuilder.setKey(VLAN_KEY);
        inputBuilder.setOid(deviceId);
        inputBuilder.setAttachPoint(deviceId);
        inputBuilder.setTid(gid);
        List<MultiValue> list = vlans.stream()
            .map(sl -> new MultiValue().value(String.valueOf(sl)))
            .collect(Collectors.toList());
        inputBuilder.setMultiValue(list);
        inputBuilder.setConsumer(consumer);
        NetResourceUtil.occupyResource(inputBuilder);
        // Returns true whenever occupyResource returns, so a caller never receives false; failure
        // arrives only as a thrown exception.
        return true;
    }

    /**
     * 释放vlan
     *
     * @param gid gid
     * @param deviceId deviceId
     * @param consumer consumer
     * @param vlans vlans
     * @return ReleaseVlanResult
     * @throws BaseException e
     */
    public Boolean releaseVlan(String gid, String deviceId, String consumer, List<Integer> vlans) throws BaseException {
        // Uses the same key, oid, attach point and tid as occupyVlan and allocateVlan, so VLANs
        // taken for a device and consumer are freed by passing those same values.
        ReleaseResourceParam inputBuilder = new ReleaseResourceParam();
        inputBuilder.setKey(VLAN_KEY);
        inputBuilder.setOid(deviceId);
        inputBuilder.setAttachPoint(deviceId);
        inputBuilder.setTid(gid);
        List<MultiValue> list = vlans.stream()
            .map(sl -> new MultiValue().value(String.valueOf(sl)))
            .collect(Collectors.toList());
        inputBuilder.setMultiValue(list);
        inputBuilder.setConsumer(consumer);
        // nc 调用
        NetResourceUtil.releaseResource(inputBuilder);
        return true;
    }

    /**
     * 占用对外gateway ip
     *
     * @param gid gid
     * @param deviceId deviceId
     * @param gatewayId gatewayId
     * @param cidr cidr
     * @param vrfName vrfName
     * @return result
     * @throws BaseException e
     */
    public Boolean occupyInterIp(String gid, String deviceId, String gatewayId, String cidr, String vrfName)
        throws BaseException {
        // Occupies the whole address range of the cidr as one segment, from the start to the end
        // IP computed by CommonIpUtil; the oid joins device id and VRF name with no separator,
        // e.g. device "d1" with VRF "vpn1" gives "d1vpn1".
        OccupyResourceSegmentParam inputBuilder = new OccupyResourceSegmentParam();
        inputBuilder.setKey(INTER_IP_KEY);
        inputBuilder.setOid(deviceId + vrfName);
        inputBuilder.setAttachPoint(deviceId);
        inputBuilder.setBegin(CommonIpUtil.getCidrStartIp(cidr));
        inputBuilder.setEnd(CommonIpUtil.getCidrEndIp(cidr));
        // The gateway id, not a separate consumer argument, is recorded as the owner;
        // releaseInterIp sets the same field from its own gatewayId argument.
        inputBuilder.setConsumer(gatewayId);
        inputBuilder.setTid(gid);
        // nc 调用
        NetResourceUtil.occupyResourceSegment(inputBuilder);
        return true;
    }

    /**
     * 释放对外gateway ip
     *
     * @param gid gid
     * @param deviceId deviceId
     * @param gatewayId gatewayId
     * @param cidr cidr
     * @param vrfName vrfName
     * @return result
     * @throws BaseException e
     */
    public Boolean releaseInterIp(String gid, String deviceId, String gatewayId, String cidr, String vrfName)
        throws BaseException {
        // Rebuilds the segment occupyInterIp built from the same cidr, device id, VRF name and
        // gateway id; a different cidr or vrfName yields a different range or oid.
        ReleaseResourceSegmentParam inputBuilder = new ReleaseResourceSegmentParam();
        inputBuilder.setKey(INTER_IP_KEY);
        inputBuilder.setOid(deviceId + vrfName);
        inputBuilder.setAttachPoint(deviceId);
        inputBuilder.setBegin(CommonIpUtil.getCidrStartIp(cidr));
        inputBuilder.setEnd(CommonIpUtil.getCidrEndIp(cidr));
        inputBuilder.setConsumer(gatewayId);
        inputBuilder.setTid(gid);
        // nc 调用
        NetResourceUtil.releaseResourceSegment(inputBuilder);
        return true;
    }

    /**
     * 对传入的cidr信息进行检查，
     * 1、inter ip 和本地的ip之间不能进行冲突。本地的ip段时目前在用的ip段，
     * 而要添加的ip段是要被占用的ip段。因此需要进行检查。
     *
     * @param gid gid
     * @param deviceId deviceId
     * @param cidr cidr
     */
    public void checkInterIp(String gid, String deviceId, String cidr) throws BaseException {
        // Reads the stored external gateway device records for this device through a DAO bound to
        // the gid; the check uses only these records and makes no pool call.
        ExternalGatewayDeviceDao deviceDao = new ExternalGatewayDeviceDao(gid);
        List<ExternalGatewayDeviceEntity> deviceList = deviceDao.queryByDeviceId(deviceId);
        List<String> filterList = deviceList.stream()
            .filter(fir -> CommonIpUtil.isCidrOverlapWithOther(cidr, fir.getLocalIp() + "/" + fir.getMask()))
            .map(fir -> fir.getId())
            .collect(Collectors.toList());
        // A single overlapping record rejects the cidr; a device with no stored records passes the
        // check.
        if (!CollectionUtil.isCollectionEmpty(filterList)) {
            LOGGER.error("Check inter ip failed for overlap, localIp = {}", cidr);
            throw new ValidatorException("virtualnetwork.validator.ip.segments.overlap.0x014d0101",
                new String[] {"localIp"});
        }
    }

    /**
     * 占用全局VNI
     *
     * @param gid gid
     * @param consumer consumer
     * @param tenantId tenantId
     * @param l3vni l3vni
     * @throws BaseException BaseException
     */
    public Boolean occupyGlobalVni(String gid, String consumer, String tenantId, int l3vni) throws BaseException {
        // Occupies a segment whose begin and end are both l3vni, so exactly one VNI, for example
        // 5000 to 5000, is taken from the global pool identified by VNI_POOL_ID.
        OccupyResourceBySegmentInputBuilder inputBuilder = new OccupyResourceBySegmentInputBuilder();
        inputBuilder.setConsumer(consumer);
        inputBuilder.setId(VNI_POOL_ID);
        inputBuilder.setPoolType(VniType.Global);
        // The gid is passed as both the task id and the tid.
        inputBuilder.setTaskid(gid);
        inputBuilder.setTid(gid);
        inputBuilder.setTenantId(tenantId);
        inputBuilder.setBegin((long) l3vni);
        inputBuilder.setEnd((long) l3vni);
        try {
            // get() blocks the calling thread until the RPC future completes.
            RpcResult<OccupyResourceBySegmentOutput> occupyResult =
                VirtualNetworkServiceProvider.getServiceForRpc(DcnIapiDay0VniidResourceService.class)
                    .occupyResourceBySegment(inputBuilder.build()).get();
            // A null result, an unsuccessful RPC and a missing output body all lead to the same
            // BusinessException code.
            if (null == occupyResult
                || !occupyResult.isSuccessful()
                || null == occupyResult.getResult()) {
                LOGGER.error("Occupy global vni fail, tenantid = {},vni = {}", tenantId, l3vni);
                throw new BusinessException("virtualnetwork.validator.allocate.vni.failed.0x014d0206");
            }
            // Unlike the NetResourceUtil-based methods, this can return false, because the
            // output's own result flag is passed back unchanged.
            return occupyResult.getResult().isResult();
        } catch (InterruptedException | ExecutionException e) {
            LOGGER.error("Occupy global vni fail, tenantid = {},vni = {}", tenantId, l3vni);
            throw new BusinessException("virtualnetwork.validator.allocate.vni.failed.0x014d0206");
        }
    }

    /**
     * 释放全局VNI
     *
     * @param gid gid
     * @param consumer consumer
     * @param tenantId tenantId
     * @param vni vni
     * @throws BaseException BaseException
     */
    public Boolean releaseGlobalVni(String gid, String consumer, String tenantId, int vni) throws BaseException {
        // Releases one VNI by value, sent as a string, from the same global pool id, pool type and
        // tenant that occupyGlobalVni uses.
        ReleaseInputBuilder inputBuilder = new ReleaseInputBuilder();
        inputBuilder.setConsumer(consumer);
        inputBuilder.setId(VNI_POOL_ID);
        inputBuilder.setPoolType(VniType.Global);
        inputBuilder.setValue(String.valueOf(vni));
        inputBuilder.setTaskid(gid);
        inputBuilder.setTid(gid);
        inputBuilder.setTenantId(tenantId);
        try {
            RpcResult<ReleaseOutput> releaseResult =
                VirtualNetworkServiceProvider.getServiceForRpc(DcnIapiDay0VniidResourceService.class)
                    .release(inputBuilder.build()).get();
            // As in occupyGlobalVni, a null, unsuccessful or empty RPC result becomes a
            // BusinessException, here with the release error code.
            if (null == releaseResult || !releaseResult.isSuccessful() ||
                null == releaseResult.getResult()) {
                LOGGER.error("release global vni fail, tenantid = {}, vni = {}", tenantId, vni);
                throw new BusinessException("virtualnetwork.validator.release.vni.failed.0x014d0208");
            }
            // Returns the service's result flag as is, so false is possible without an exception.
            return releaseResult.getResult().isResult();
        } catch (InterruptedException | ExecutionException e) {
            LOGGER.error("Allocate global vni fail, tenantid = {}", tenantId);
            throw new BusinessException("virtualnetwork.validator.release.vni.failed.0x014d0208");
        }
    }

    /**
     * allocate nameresource
     *
     * @param gid gid
     * @param consumer consumer
     * @return AllocateNameResourceResult
     * @throws BaseException e
     */
    public Integer allocateNameResource(String gid, String consumer) throws BaseException {
        // Draws one value from the single pool under NAME_RESOURCE_OID; no attach point is set,
        // since the pool is not tied to a device.
        AllocateResourceParam inputBuilder = new AllocateResourceParam();
        inputBuilder.setKey(NAME_RESOURCE_KEY);
        inputBuilder.setOid(NAME_RESOURCE_OID);
        inputBuilder.setNum(ALLOCATE_NUM);
        inputBuilder.setConsumer(consumer);
        inputBuilder.setAsc(true);
        inputBuilder.setTid(gid);
        // nc 调用
        AllocateResourceResult allocateResult = NetResourceUtil.allocateResource(inputBuilder);
        // The first returned value is parsed as an Integer; an empty or non-numeric result raises
        // an unchecked exception.
        List<MultiValue> values = allocateResult.getMultiValue();
        return Integer.valueOf(values.get(0).getValue());
    }

    /**
     * release nameresource
     *
     * @param gid gid
     * @param consumer consumer
     * @param nameResource nameResource
     * @return ReleaseNameResourceResult
     * @throws BaseException e
     */
    public Boolean releaseNameResource(String gid, String consumer, Integer nameResource) throws BaseException {
        // Builds a one-element value list by hand, and sets num to ALLOCATE_NUM to match that
        // single value.
        ReleaseResourceParam inputBuilder = new ReleaseResourceParam();
        inputBuilder.setKey(NAME_RESOURCE_KEY);
        inputBuilder.setOid(NAME_RESOURCE_OID);
        inputBuilder.setTid(gid);
        MultiValue valueBuilder = new MultiValue();
        valueBuilder.setValue(String.valueOf(nameResource));
        List<MultiValue> list = new ArrayList<>();
        list.add(valueBuilder);
        inputBuilder.setMultiValue(list);
        inputBuilder.setNum(ALLOCATE_NUM);
        inputBuilder.setConsumer(consumer);
        // nc 调用
        NetResourceUtil.releaseResource(inputBuilder);
        return true;
    }

    /**
     * 获取可用VNI
     *
     * @param gid      gid
     * @param tenantId tenantId
     * @throws BaseException e
     * @return result
     * */
    public int getAvaliableVni(String gid, String tenantId) throws BaseException {
        // Only queries, and occupies nothing: it returns the begin of the first available segment
        // in the tenant VNI pool, so segments starting 4000-4100 give 4000.
        QueryAvailableResourcesParam inputBuilder = new QueryAvailableResourcesParam();
        inputBuilder.setTid(gid);
        inputBuilder.setKey(VNI_KEY);
        inputBuilder.setOid(VNI_OID_PREFIX + tenantId);
        QueryAvailableResourcesResult result = NetResourceYamlSpi.queryAvailableResource(inputBuilder);
        // A missing result, an empty segment list or a non-numeric begin raises an unchecked
        // exception rather than a BaseException.
        return Integer.parseInt(result.getResourceSegmentList().get(0).getBegin());
    }

    /**
     * allocate arbor tenant vni
     *
     * @param gid       gid
     * @param tenantId  tenantId
     * @param consumer  consumer
     * @param num       num
     * @throws BaseException e
     * @return result
     * */
    public List<MultiValue> allocateTenantVni(String gid, String tenantId, String consumer, int num)
        throws BaseException {
        // Takes num VNIs from the tenant-scoped pool in one call and returns the raw MultiValue
        // list, which is the form releaseTenantVni accepts.
        AllocateResourceParam builder = new AllocateResourceParam();
        builder.setKey(VNI_KEY);
        // 租户id作为oid
        builder.setOid(VNI_OID_PREFIX + tenantId);
        builder.setNum(num);
        builder.setConsumer(consumer);
        builder.setTid(gid);
        AllocateResourceResult allocateResult;
        // Any BaseException from the pool is replaced by a BusinessException with the VNI
        // allocation error code.
        try {
            allocateResult = NetResourceUtil.allocateResource(builder);
        } catch (BaseException e) {
            throw new BusinessException("virtualnetwork.validator.allocate.vni.failed.0x014d0206");
        }
        // A null result or an empty value list is also treated as failure, so a returned list
        // always holds at least one entry.
        if (allocateResult == null || CollectionUtil.isCollectionEmpty(allocateResult.getMultiValue())) {
            throw new BusinessException("virtualnetwork.validator.allocate.vni.failed.0x014d0206");
        }
        return allocateResult.getMultiValue();
    }

    /**
     * release arbor tenant vni
     *
     * @param gid       gid
     * @param tenantId  tenantId
     * @param consumer  consumer
     * @param values    values
     * @throws BaseException e
     * */
    public void releaseTenantVni(String gid, String tenantId, String consumer, List<MultiValue> values)
        throws BaseException {
        // Accepts MultiValue entries directly, such as the list allocateTenantVni returned;
        // exceptions from the pool propagate unchanged.
        ReleaseResourceParam builder = new ReleaseResourceParam();
        builder.setKey(VNI_KEY);
        // 租户id作为oid
        builder.setOid(VNI_OID_PREFIX + tenantId);
        builder.setMultiValue(values);
        builder.setConsumer(consumer);
        builder.setTid(gid);
        NetResourceUtil.releaseResource(builder);
    }

    /**
     * allocateLoopBackNum
     *
     * @param gid gid
     * @param deviceId deviceId
     * @param consumer consumer
     * @throws BaseException e
     * @return loopback num
     */
    public int allocateLoopBackNum(String gid, String deviceId, String consumer) throws BaseException {
        // Loopback numbers are scoped per device by oid; no attach point is set here, while
        // occupyLoopBackNum sets one.
        AllocateResourceParam builder = new AllocateResourceParam();
        builder.setKey(LOOPBACK_NUM_KEY);
        builder.setOid(deviceId);
        builder.setNum(ALLOCATE_NUM);
        builder.setConsumer(consumer);
        builder.setTid(gid);
        try {
            // A BaseException from the pool becomes a ValidatorException with the loopback number
            // code; a parse error on the value is unchecked and is not caught here.
            AllocateResourceResult output = NetResourceUtil.allocateResource(builder);
            return Integer.parseInt(output.getMultiValue().get(0).getValue());
        } catch (BaseException e) {
            throw new ValidatorException("virtualnetwork.validator.loopback.num.occupy.fail.0x014d091a",
                new String[]{""});
        }
    }

    /**
     * release loopbackNum
     *
     * @param gid gid
     * @param deviceId devcieiId
     * @param consumer consumer
     * @param values values
     * @throws BaseException e
     */
    public void releaseLoopBackNum(String gid, String deviceId, String consumer, List<MultiValue> values)
        throws BaseException {
        // Releases by the device-scoped oid; exceptions propagate unchanged, while the allocate
        // and occupy variants rewrap them.
        ReleaseResourceParam builder = new ReleaseResourceParam();
        builder.setKey(LOOPBACK_NUM_KEY);
        builder.setOid(deviceId);
        builder.setMultiValue(values);
        builder.setConsumer(consumer);
        builder.setTid(gid);
        NetResourceUtil.releaseResource(builder);
    }

    /**
     * occupyLoopBackNum
     *
     * @param gid gid
     * @param deviceId devcieId
     * @param consumer consumer
     * @param values values
     * @throws BaseException e
     */
    public void occupyLoopBackNum(String gid, String deviceId, String consumer, List<Integer> values)
        throws BaseException {
        // Marks chosen loopback numbers as used on a device, converting each integer to a
        // MultiValue string, e.g. [1, 2] to "1" and "2".
        OccupyResourceParam occupyBuilder = new OccupyResourceParam();
        occupyBuilder.setKey(LOOPBACK_NUM_KEY);
        occupyBuilder.setOid(deviceId);
        occupyBuilder.setAttachPoint(deviceId);
        occupyBuilder.setTid(gid);
        occupyBuilder.setConsumer(consumer);
        List<MultiValue> list = values.stream()
            .map(sl -> new MultiValue().value(String.valueOf(sl)))
            .collect(Collectors.toList());
        occupyBuilder.setMultiValue(list);
        try {
            NetResourceUtil.occupyResource(occupyBuilder);
        } catch (BaseException e) {
            // The whole requested list is reported through values.toString(), e.g. "[1, 2]", as
            // the message argument.
            throw new ValidatorException("virtualnetwork.validator.loopback.num.occupy.fail.0x014d091a",
                new String[]{values.toString()});
        }
    }

    /**
     * occupyLoopBackIpV4
     *
     * @param gid gid
     * @param tenantId tenantId
     * @param consumer consumerId
     * @param cidr cidr
     * @throws BaseException e
     */
    public void occupyLoopBackIpv4(String gid, String tenantId, String cidr, String consumer)
        throws BaseException {
        // Occupies the full IPv4 range of the cidr as one segment in the tenant-scoped loopback
        // pool.
        OccupyResourceSegmentParam occupyBuilder = new OccupyResourceSegmentParam();
        occupyBuilder.setKey(LOOPBACK_TPV4_KEY);
        occupyBuilder.setOid(TENANT_ID + tenantId);
        occupyBuilder.setBegin(CommonIpUtil.getCidrStartIp(cidr));
        occupyBuilder.setEnd(CommonIpUtil.getCidrEndIp(cidr));
        occupyBuilder.setConsumer(consumer);
        occupyBuilder.setTid(gid);
        // A BaseException from the pool becomes a ValidatorException that carries the cidr as its
        // argument.
        try {
            NetResourceUtil.occupyResourceSegment(occupyBuilder);
        } catch (BaseException e) {
            throw new ValidatorException("virtualnetwork.validator.loopback.ipv4.occupy.fail.0x014d090a",
                new String[]{cidr});
        }
    }

    /**
     * releaseLoopBackIpv4
     *
     * @param gid gid
     * @param tenantId tenantId
     * @param cidr cidr
     * @param consumer consumer
     * @throws BaseException e
     */
    public void releaseLoopBackIpv4(String gid, String tenantId, String cidr, String consumer) throws BaseException {
        // Recomputes start and end from cidr, so the same cidr string that was occupied must be
        // passed to free that range; exceptions propagate unchanged.
        ReleaseResourceSegmentParam inputBuilder = new ReleaseResourceSegmentParam();
        inputBuilder.setKey(LOOPBACK_TPV4_KEY);
        inputBuilder.setOid(TENANT_ID + tenantId);
        inputBuilder.setBegin(CommonIpUtil.getCidrStartIp(cidr));
        inputBuilder.setEnd(CommonIpUtil.getCidrEndIp(cidr));
        inputBuilder.setConsumer(consumer);
        inputBuilder.setTid(gid);
        NetResourceUtil.releaseResourceSegment(inputBuilder);
    }

    /**
     * occupyLpopBackIpv6
     *
     * @param gid gid
     * @param tenantId tenantId
     * @param cidrV6 cidrV6
     * @param consumer consumerId
     * @throws BaseException e
     */
    public void occupyLoopBackIpv6(String gid, String tenantId, String cidrV6, String consumer)
        throws BaseException {
        // Same flow as occupyLoopBackIpv4, but with a separate IPv6 pool key and CommonIpv6Util
        // for the range bounds, so IPv4 and IPv6 loopback ranges never share a pool.
        OccupyResourceSegmentParam occupyBuilder = new OccupyResourceSegmentParam();
        occupyBuilder.setKey(LOOPBACK_IPV6_KEY);
        occupyBuilder.setOid(TENANT_ID + tenantId);
        occupyBuilder.setBegin(CommonIpv6Util.getCidrV6StartIp(cidrV6));
        occupyBuilder.setEnd(CommonIpv6Util.getCidrV6EndIp(cidrV6));
        occupyBuilder.setConsumer(consumer);
        occupyBuilder.setTid(gid);
        // A BaseException from the pool is rethrown as a ValidatorException with the IPv6 loopback
        // code and the cidrV6 as argument.
        try {
            NetResourceUtil.occupyResourceSegment(occupyBuilder);
        } catch (BaseException e) {
            throw new ValidatorException("virtualnetwork.validator.loopback.ipv6.occupy.fail.0x014d090b",
                new String[]{cidrV6});
        }
    }

    /**
     * releaseLoopBackIpv6
     *
     * @param gid gid
     * @param tenantId tenantId
     * @param cidrV6 cidrV6
     * @param consumer consumer
     * @throws BaseException e
     */
    public void releaseLoopBackIpv6(String gid, String tenantId, String cidrV6, String consumer) throws BaseException {
        // Mirrors occupyLoopBackIpv6 with the same key, tenant oid and computed bounds; exceptions
        // propagate unchanged.
        ReleaseResourceSegmentParam inputBuilder = new ReleaseResourceSegmentParam();
        inputBuilder.setKey(LOOPBACK_IPV6_KEY);
        inputBuilder.setOid(TENANT_ID + tenantId);
        inputBuilder.setBegin(CommonIpv6Util.getCidrV6StartIp(cidrV6));
        inputBuilder.setEnd(CommonIpv6Util.getCidrV6EndIp(cidrV6));
        inputBuilder.setConsumer(consumer);
        inputBuilder.setTid(gid);
        NetResourceUtil.releaseResourceSegment(inputBuilder);
    }
}
