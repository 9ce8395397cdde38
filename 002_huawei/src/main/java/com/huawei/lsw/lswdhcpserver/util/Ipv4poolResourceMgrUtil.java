/*
 * Connects the LSW DHCP server configuration with the IPv4 address pool resource service fetched
 * through IResourceIpv4Pool.getInstance(). allocateResourceByConfig builds a DhcpServerCfg and,
 * when a pool is chosen, asks the service to allocate values for the device; isAllocateFailed
 * checks that result, and updateIpAnMask copies the first value and the pool's mask back into the
 * LswDhcpServerConfig as an address and a dotted mask. saveIpv4Pool then records the pool relation
 * for the server. The two releaseResource overloads return values to the pool and delete that
 * relation, and releaseResourceByBody also clears the config's values. For open-config operators
 * the values come from getIpPoolValues4OpenConfig and the service is not asked to allocate.
 */
package com.huawei.lsw.lswdhcpserver.util;

import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.resource.ipv4pool.IResourceIpv4Pool;
import com.huawei.campus.cfgservice.spi.resource.ipv4pool.model.Ipv4poolInfoEntity;
import com.huawei.campus.cfgservice.spi.resource.ipv4pool.model.Ipv4poolrelParams;
import com.huawei.common.commonutil.ConvertIpAddress;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.validate.IpV4Validate;
import com.huawei.lsw.lswdhcpserver.model.LswDhcpServerConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.DhcpServerCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.DhcpServerCfgBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.IpPoolValues;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.IpPoolValuesBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 网络地址池资源管理工具类
 */
public final class Ipv4poolResourceMgrUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(Ipv4poolResourceMgrUtil.class);

    private Ipv4poolResourceMgrUtil() {

    }

    /**
     * 调用资源管理服务的接口，分配资源
     *
     * @param lswDhcpServerConfig lswDhcpServerConfig
     * @return DhcpServerCfg
     * @throws BaseException BaseException
     */
    public static DhcpServerCfg allocateResourceByConfig(LswDhcpServerConfig lswDhcpServerConfig) throws BaseException {

        // Name, id and pool resource id are copied before any branch, so even an early return
        // yields a config that identifies the server and its pool.
        DhcpServerCfgBuilder builder = new DhcpServerCfgBuilder();
        builder.setName(lswDhcpServerConfig.getName());
        builder.setId(lswDhcpServerConfig.getId());
        builder.setIpPoolResourceId(lswDhcpServerConfig.getIpv4poolid());
        // Open-config requests with ipv4poolOrNot equal to 1 carry their pool values directly:
        // each string is wrapped in an IpPoolValues and stored on the input config as well as on
        // the result, with no allocation call.
        if (LswDhcpServerUtil.isOpenConfigOperator(lswDhcpServerConfig.getOperator())
                && lswDhcpServerConfig.getIpv4poolOrNot() == 1) {
            // A null open-config list is replaced by an empty one, giving an empty value list
            // rather than null.
            lswDhcpServerConfig.setIpPoolValues(Optional.ofNullable(lswDhcpServerConfig.getIpPoolValues4OpenConfig())
                    .orElseGet(ArrayList::new).stream()
                    .map(value -> new IpPoolValuesBuilder().setIpPoolValue(value).build())
                    .collect(Collectors.toList()));
            builder.setIpPoolValues(lswDhcpServerConfig.getIpPoolValues());
            LOGGER.info("open config, IpPoolValues is {}", lswDhcpServerConfig.getIpPoolValues4OpenConfig());
            return builder.build();
        }

        // 若未选用IP地址池，直接返回
        if (StringUtil.isStringEmpty(lswDhcpServerConfig.getIpv4poolid())) {
            return builder.build();
        }

        // 选用IP地址池
        List<IpPoolValues> ipPoolValues = new ArrayList<>();
        IResourceIpv4Pool ipv4poolResourceMgrService = IResourceIpv4Pool.getInstance();
        if (ipv4poolResourceMgrService != null) {
            // Asks the pool named by ipv4poolid to allocate for the device id; each returned
            // string becomes one IpPoolValues entry, keeping the returned order.
            List<String> allocateResults = ipv4poolResourceMgrService.allocateResource(lswDhcpServerConfig.getIpv4poolid(),
                    lswDhcpServerConfig.getDeviceId(), 1L);
            LOGGER.info("allocate ipv4 resource result: {}", allocateResults);
            if (!CollectionUtil.isCollectionEmpty(allocateResults)) {
                ipPoolValues = allocateResults.stream().map(allocateResult -> {
                    IpPoolValuesBuilder ipPoolValuesBuilder = new IpPoolValuesBuilder();
                    ipPoolValuesBuilder.setIpPoolValue(allocateResult);
                    return ipPoolValuesBuilder.build();
                }).collect(Collectors.toList());
            }
        }
        builder.setIpPoolValues(ipPoolValues);
        return builder.build();
    }

    /**
     * 调用资源管理服务的接口，查询掩码
     *
     * @param poolOid poolOid
     * @return 地址池掩码
     * @throws BaseException BaseException
     */
    public static Integer queryIpv4poolInfoMask(String poolOid) throws BaseException {
        // Logs and returns null when the service instance is unavailable, so callers such as
        // updateIpAnMask receive a null mask in that case.
        IResourceIpv4Pool ipv4poolResourceMgrService = IResourceIpv4Pool.getInstance();
        if (ipv4poolResourceMgrService != null) {
            return ipv4poolResourceMgrService.queryIpv4poolInfo(poolOid).getMask();
        } else {
            LOGGER.error("Service IResourceIpv4Pool is null!");
        }
        return null;
    }

    /**
     * 调用资源管理服务的接口，查询地址池信息
     *
     * @param poolOid poolOid
     * @return Ipv4poolInfoEntity
     * @throws BaseException BaseException
     */
    public static Ipv4poolInfoEntity queryIpv4poolInfo(String poolOid) throws BaseException {
        // Same lookup as queryIpv4poolInfoMask but returns the whole pool entity, or null after
        // logging when the service is unavailable.
        IResourceIpv4Pool ipv4poolResourceMgrService = IResourceIpv4Pool.getInstance();
        if (ipv4poolResourceMgrService != null) {
            return ipv4poolResourceMgrService.queryIpv4poolInfo(poolOid);
        } else {
            LOGGER.error("Service IResourceIpv4Pool is null!");
        }
        return null;
    }

    /**
     * 判断地址池资源是否分配失败
     *
     * @param dhcpServerCfg dhcpServerCfg
     * @return true or false
     */
    public static boolean isAllocateFailed(DhcpServerCfg dhcpServerCfg) {
        // Failure means an empty value list or a null first entry; only the first entry is checked
        // because updateIpAnMask reads just that one as the allocated segment.
        return CollectionUtil.isCollectionEmpty(dhcpServerCfg.getIpPoolValues())
                || dhcpServerCfg.getIpPoolValues().get(0) == null;
    }

    /**
     * 查询网络地址池掩码,更新body数据
     *
     * @param lswDhcpServerConfig lswDhcpServerConfig
     * @param changeDhcpServerCfg changeDhcpServerCfg
     * @throws BaseException maskLength exception
     */
    public static void updateIpAnMask(LswDhcpServerConfig lswDhcpServerConfig, DhcpServerCfg changeDhcpServerCfg) throws
            BaseException {
        // Open-config requests skip the address and mask lookup; pool values are rebuilt from the
        // open-config strings only when ipv4poolOrNot is 1, otherwise the existing values are kept
        // and just logged.
        if (LswDhcpServerUtil.isOpenConfigOperator(lswDhcpServerConfig.getOperator())) {
            if (lswDhcpServerConfig.getIpv4poolOrNot() == 1) {
                lswDhcpServerConfig.setIpPoolValues(Optional.ofNullable(lswDhcpServerConfig.getIpPoolValues4OpenConfig())
                        .orElseGet(ArrayList::new).stream()
                        .map(value -> new IpPoolValuesBuilder().setIpPoolValue(value).build())
                        .collect(Collectors.toList()));
            }
            LOGGER.info("update open config, no need to calc ip/mask, IpPoolValues is {}", lswDhcpServerConfig.getIpPoolValues());
            return;
        }
        // The allocated values replace the config's own before being read, and the first entry
        // must exist here; isAllocateFailed is the check that reports when it does not.
        lswDhcpServerConfig.setIpPoolValues(changeDhcpServerCfg.getIpPoolValues());
        IpPoolValues ipPoolValue = changeDhcpServerCfg.getIpPoolValues().get(0);

        String poolValue = ipPoolValue.getIpPoolValue();
        LOGGER.info("Ipv4pool poolValue {}", poolValue);

        String poolResourceId = changeDhcpServerCfg.getIpPoolResourceId();
        // The mask comes from the pool itself, looked up by the resource id carried in the
        // allocated config rather than by the request's ipv4poolid.
        Integer mask = queryIpv4poolInfoMask(poolResourceId);
        // Each conversion is applied independently, and an empty result leaves the matching field
        // on the config unchanged rather than clearing it.
        String ipAddress = ConvertIpAddress.ipAddressToUnicast(poolValue);
        String maskAddress = ConvertIpAddress.intMaskToIpMask(mask);
        if (!StringUtil.isStringEmpty(ipAddress)) {
            lswDhcpServerConfig.setIpAddress(ipAddress);
        }
        if (!StringUtil.isStringEmpty(maskAddress)) {
            lswDhcpServerConfig.setMaskAddress(maskAddress);
        }
    }

    /**
     * 保存地址池信息
     *
     * @param objectId            objectId
     * @param tenantId            tenantId
     * @param lswDhcpServerConfig lswDhcpServerConfig
     * @throws BaseException BaseException
     */
    public static void saveIpv4Pool(String objectId, String tenantId, LswDhcpServerConfig lswDhcpServerConfig)
            throws BaseException {
        IResourceIpv4Pool ipv4poolResourceMgrService = IResourceIpv4Pool.getInstance();
        if (ipv4poolResourceMgrService != null) {
            Ipv4poolrelParams ipv4poolrelParams = new Ipv4poolrelParams();
            // The relation is keyed by the DHCP server config id, while objectId is used only to
            // find the device and its group.
            ipv4poolrelParams.setObjectId(lswDhcpServerConfig.getId());
            ServiceCommResult<DeviceEntity> result = IDeviceApi.getInstance().getDeviceById(objectId);
            // A missing device or device data only logs an error; the relation is still saved,
            // just without a device group id.
            if (result == null || result.getData() == null) {
                LOGGER.error("saveIpv4Pool device is null.");
            } else {
                ipv4poolrelParams.setDevicegroupId(result.getData().getDeviceGroupId());
            }
            ipv4poolrelParams.setTemplateId(lswDhcpServerConfig.getIpv4poolid());
            ipv4poolrelParams.setVlan(lswDhcpServerConfig.getVlanId());
            // A mask made only of whitespace counts as absent; then the mask length is taken from
            // the pool definition instead of the config.
            if (!StringUtil.isTrimStrEmpty(lswDhcpServerConfig.getMaskAddress())) {
                ipv4poolrelParams.setMask(IpV4Validate.getMaskAddressLength(lswDhcpServerConfig.getMaskAddress()));
            } else {
                ipv4poolrelParams.setMask(ipv4poolResourceMgrService.queryIpv4poolInfo(lswDhcpServerConfig.getIpv4poolid()).getMask());
            }
            ipv4poolrelParams.setAddress(lswDhcpServerConfig.getIpAddress());
            LOGGER.info("Ipv4pool ipaddr {}", lswDhcpServerConfig.getIpAddress());
            // Every save gets a fresh random UUID as its id, so two saves for the same server
            // never share an id.
            ipv4poolrelParams.setId(UUID.randomUUID().toString());
            ipv4poolrelParams.setTenantId(tenantId);
            LOGGER.info("Ipv4pool ipv4poolrelParams {}", ipv4poolrelParams);
            ipv4poolResourceMgrService.saveIpv4poolrelInfo(ipv4poolrelParams);
        }
    }

    /**
     * 调用资源管理服务的接口，释放资源
     *
     * @param body body
     * @throws BaseException BaseException
     */
    public static void releaseResource(LswDhcpServerConfig body) throws BaseException {
        LOGGER.info("begin to release resources!");
        // Nothing is released when the config holds no pool values, and in that case the relation
        // record is not deleted either.
        if (CollectionUtil.isCollectionEmpty(body.getIpPoolValues())) {
            return;
        }
        // The service instance is used here without a null check, unlike the query and save
        // methods.
        IResourceIpv4Pool ipv4poolResourceMgrService = IResourceIpv4Pool.getInstance();
        // Only the plain string values are sent to the service, in list order.
        List<String> ipPoolValueStringList = body.getIpPoolValues()
                .stream()
                .map(IpPoolValues::getIpPoolValue)
                .collect(Collectors.toList());
        // Release is requested twice with the same values, first with the device id and then with
        // the server name as the last argument; the pool relation for this pool and device is
        // deleted afterwards.
        ipv4poolResourceMgrService.releaseResource(body.getIpv4poolid(), ipPoolValueStringList, body.getDeviceId());
        ipv4poolResourceMgrService.releaseResource(body.getIpv4poolid(), ipPoolValueStringList, body.getName());
        ipv4poolResourceMgrService.deleteIpv4poolrelInfo(body.getIpv4poolid(), body.getDeviceId());
        LOGGER.info("ipv4poolParams {}", body.getIpv4poolid());
    }

    /**
     * 调用资源管理服务的接口，释放资源
     *
     * @param dhcpServerCfg dhcpServerCfg
     * @param newConsumer   newConsumer
     * @throws BaseException BaseException
     */
    public static void releaseResource(DhcpServerCfg dhcpServerCfg, String newConsumer) throws BaseException {
        // Variant working from a built DhcpServerCfg; an empty value list returns before the
        // service is touched.
        LOGGER.info("begin to release resources!");
        if (CollectionUtil.isCollectionEmpty(dhcpServerCfg.getIpPoolValues())) {
            return;
        }
        IResourceIpv4Pool ipv4poolResourceMgrService = IResourceIpv4Pool.getInstance();
        List<String> ipPoolValueStringList = dhcpServerCfg.getIpPoolValues()
                .stream()
                .map(IpPoolValues::getIpPoolValue)
                .collect(Collectors.toList());
        // Releases by mask length, first for newConsumer and then for the config's name, using the
        // same value list both times.
        ipv4poolResourceMgrService.releaseResourceByMask(dhcpServerCfg.getIpPoolResourceId(),
                newConsumer,
                dhcpServerCfg.getMaskLength(),
                ipPoolValueStringList);
        ipv4poolResourceMgrService.releaseResourceByMask(dhcpServerCfg.getIpPoolResourceId(),
                dhcpServerCfg.getName(),
                dhcpServerCfg.getMaskLength(),
                ipPoolValueStringList);

        // The relation is deleted by pool resource id and the config id, whereas the other
        // overload passes the device id.
        ipv4poolResourceMgrService.deleteIpv4poolrelInfo(dhcpServerCfg.getIpPoolResourceId(), dhcpServerCfg.getId());
        LOGGER.info("ipv4poolParams {}", dhcpServerCfg.getIpPoolResourceId());
    }

    /**
     * 调用资源管理服务的接口，通过网段释放资源
     *
     * @param body body
     * @param objectId objectId
     * @throws BaseException BaseException
     */
    public static void releaseResourceByBody(LswDhcpServerConfig body, String objectId) throws BaseException {
        LOGGER.debug("begin to release resources by network!");
        // Only configs that name a pool are released; clearing ipPoolValues afterwards makes a
        // repeated call stop early inside releaseResource.
        if (!StringUtil.isStringEmpty(body.getIpv4poolid())) {
            releaseResource(body);
            body.setIpPoolValues(null);
        }
    }
}
