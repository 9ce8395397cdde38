/*
 * Static helpers that process firewall network configuration: they publish a configuration change
 * message, copy a configuration onto a peer device, record an IPv4 pool relation, and fill in or
 * sync fixed IP pools for a network before it is deployed. Several getters pick their values the
 * same way: when the body's mode is 1 they read the body itself, and otherwise they read only the
 * first entry of its device network configs. publishNetworkConfigChange locks the tenant's object,
 * checks that the JSON service bean exists, and then hands off to handleConfigChangeDmq. The class
 * holds no mutable state.
 */
package com.huawei.fw.fwnetwork.util;

import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.resource.ipv4pool.IResourceIpv4Pool;
import com.huawei.campus.cfgservice.spi.resource.ipv4pool.model.Ipv4poolrelParams;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fix.ip.entity.IpRangeEntity;
import com.huawei.campus.fix.ip.service.model.FixIpGwDto;
import com.huawei.campus.profile.config.model.ConfigChangeMsgDmq;
import com.huawei.common.commonutil.CommonFixedIpRangeUtil;
import com.huawei.common.netcfgdmq.NetcfgDmqProducer;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.validate.IpV4Validate;
import com.huawei.fw.fwnetwork.model.DeviceFwNetworkConfig;
import com.huawei.fw.fwnetwork.model.FwNetworkConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.FwnetworkBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.FwnetworkBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.Fwnetwork;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.FwnetworkBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.dhcp.cfg.FixedIpRange;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 防火墙网络config内步工具类
 */
public final class FwNetWorkHandleUtilHelper {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwNetWorkHandleUtilHelper.class);

    /**
     * Message topic that handleConfigChangeDmq sends every configuration change message to.
     */
    private static final String TOPIC_CONFIG = "topic_campus_netcfg_config";

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private FwNetWorkHandleUtilHelper() {
    }

    /**
     * 生成并发送网络全配置变更消息
     *
     * @param objectId 配置对象id
     * @param configObjectType modelName;
     * @param newConfig DataBase 原始数据
     * @param oldConfig DataBase 原始数据
     * @param configObject configObject
     * @throws BaseException BaseException
     */
    public static void publishNetworkConfigChange(String objectId, String configObjectType,
        DataObject newConfig, DataObject oldConfig, ConfigObject configObject) throws BaseException {
        LOGGER.info("publishNetworkConfigChange start.");

        // 增加网络全配置字段锁
        CommonUtil.lockResource(configObject.getTenantId(), objectId);

        NormalizedNodeJsonService normalizedNodeJsonService = SpringBeanFactory
            .getBean(NormalizedNodeJsonService.class);
        // Without the JSON service neither config can be serialized, so the call fails with a
        // validator error and sends no message.
        if (null == normalizedNodeJsonService) {
            LOGGER.error("Failed to get service {0}.", NormalizedNodeJsonService.class);
            throw new ValidatorException("core.validator.network.system.inside.error.0304010045");
        }

        // 构造并发送网络全配置变更消息
        handleConfigChangeDmq(configObject, configObjectType, newConfig, oldConfig, normalizedNodeJsonService);
    }

    /**
     * Builds a protobuf change message and sends its bytes to TOPIC_CONFIG. Both configs are
     * serialized under the FW_NETWORK policy identify. The object id in the message comes from
     * configObject, not from the objectId that the caller locked.
     */
    private static void handleConfigChangeDmq(ConfigObject configObject, String configObjectType, DataObject newConfig,
        DataObject oldConfig, NormalizedNodeJsonService normalizedNodeJsonService) {
        LOGGER.debug("handleConfigChangeDmq start.");
        // 获取policyIdentify
        String policyIdentify = EPolicyIdentify.FW_NETWORK.getValue();

        // 构造dmq消息
        ConfigChangeMsgDmq.ConfigChangeMsg.Builder builder = ConfigChangeMsgDmq.ConfigChangeMsg.newBuilder();
        // 填租户id
        builder.setTenantId(configObject.getTenantId());
        // configObjectType
        builder.setObjectType(configObjectType);
        // policyIdentify
        builder.setPolicyIdentify(policyIdentify);

        // oldConfig转json
        String oldConfigJsonStr = null == oldConfig ? null
            : normalizedNodeJsonService.convertTo(policyIdentify, oldConfig);
        // A null old config, or a null JSON result, leaves the field unset instead of calling the
        // builder with null. This is how a creation carries only a new config.
        if (null != oldConfigJsonStr) {
            builder.setOldConfig(oldConfigJsonStr);
        }
        // newConfig转json
        String newConfigJsonStr = null == newConfig ? null
            : normalizedNodeJsonService.convertTo(policyIdentify, newConfig);
        // The same null handling applies to the new config, so a deletion can carry only the old
        // config.
        if (null != newConfigJsonStr) {
            builder.setNewConfig(newConfigJsonStr);
        }
        // objectId
        builder.addObjectIdList(configObject.getObjectId());

        NetcfgDmqProducer.getInstance().sendMessage(TOPIC_CONFIG, builder.build().toByteArray());
    }

    /**
     * Only FwnetworkBusiness content is rewritten; any other DataObject is stored on the peer
     * template unchanged. For a business config, each network is copied through its builder with
     * only the device id replaced. Every other field, and the order of the list, stays as in the
     * source.
     */
    public static void convertPeerConfig(String peerDeviceId, DataObject config, ConfigTemplate peerConfigTemplate) {
        if (!(config instanceof FwnetworkBusiness)) {
            peerConfigTemplate.setConfigContent(config);
            return;
        }
        FwnetworkBusiness sourceConfig = (FwnetworkBusiness) config;
        // The outer builder copies the source, and its network list is then replaced in full by
        // the rewritten copies.
        FwnetworkBusinessBuilder peerConfigBuilder = new FwnetworkBusinessBuilder(sourceConfig);
        List<Fwnetwork> peerNetworkList = new ArrayList<Fwnetwork>();
        for (Fwnetwork sourceNetWork : sourceConfig.getFwnetwork()) {
            FwnetworkBuilder peerNetwork = new FwnetworkBuilder(sourceNetWork);
            peerNetwork.setDeviceId(peerDeviceId);
            peerNetworkList.add(peerNetwork.build());
        }
        peerConfigBuilder.setFwnetwork(peerNetworkList);
        peerConfigTemplate.setConfigContent(peerConfigBuilder.build());
    }

    /**
     * Saves one relation between the network and its IPv4 pool. The device group is the config
     * object's id and the template is the network's pool resource id. The VLAN, mask and address
     * come from the same mode-dependent sources as getVlan, getMask and getIpAddr.
     */
    public static void handleIpv4poolResource(IResourceIpv4Pool ipv4poolResourceMgrService,
        FwNetworkConfig body, Fwnetwork changeFwnetwork, ConfigObject configObject) throws BaseException {
        Ipv4poolrelParams ipv4poolrelParams = new Ipv4poolrelParams();
        ipv4poolrelParams.setObjectId(body.getId());
        ipv4poolrelParams.setDevicegroupId(configObject.getObjectId());
        ipv4poolrelParams.setTemplateId(changeFwnetwork.getIpPoolResourceId());
        ipv4poolrelParams.setVlan(getVlan(body));
        ipv4poolrelParams.setMask(getMask(body, ipv4poolResourceMgrService, changeFwnetwork));
        ipv4poolrelParams.setAddress(getIpAddr(body));
        // A new random UUID is made on each call, so calling this twice for the same network saves
        // two records with different ids.
        ipv4poolrelParams.setId(UUID.randomUUID().toString());
        ipv4poolrelParams.setTenantId(configObject.getTenantId());
        LOGGER.info("Ipv4pool ipv4poolrelParams {}", ipv4poolrelParams);
        ipv4poolResourceMgrService.saveIpv4poolrelInfo(ipv4poolrelParams);
    }

    /**
     * Returns a mask length. An explicitly configured mask wins: the body's own mask in mode 1,
     * otherwise the mask of the first device config. If that mask is blank or missing, the mask of
     * the IPv4 pool named by the network's pool resource id is used.
     */
    private static int getMask(FwNetworkConfig body, IResourceIpv4Pool ipv4poolResourceMgrService,
        Fwnetwork changeFwnetwork) throws BaseException {
        // In mode 1 a blank mask does not go on to the device configs; it falls straight through
        // to the pool query.
        if (body.getMode() == 1) {
            if (!StringUtil.isTrimStrEmpty(body.getMaskAddress())) {
                return IpV4Validate.getMaskAddressLength(body.getMaskAddress());
            }
        } else if (!CollectionUtil.isCollectionEmpty(body.getDeviceNetworkConfigs())
            && body.getDeviceNetworkConfigs().get(0) != null) {
            DeviceFwNetworkConfig deviceFwNetworkConfig = body.getDeviceNetworkConfigs().get(0);
            if (!StringUtil.isTrimStrEmpty(deviceFwNetworkConfig.getMaskAddress())) {
                return IpV4Validate.getMaskAddressLength(deviceFwNetworkConfig.getMaskAddress());
            }
        }
        // 未配置掩码时取地址池的掩码
        return ipv4poolResourceMgrService.queryIpv4poolInfo(changeFwnetwork.getIpPoolResourceId())
            .getMask();
    }

    /**
     * In mode 1 returns the body's VLAN. Otherwise returns the first device config's VLAN, or 0
     * when that config is missing.
     */
    public static int getVlan(FwNetworkConfig body) {
        LOGGER.debug("getVlan start.");
        if (body.getMode() == 1) {
            return body.getVlanId();
        } else {
            if (CollectionUtil.isCollectionEmpty(body.getDeviceNetworkConfigs())
                || body.getDeviceNetworkConfigs().get(0) == null) {
                return 0;
            }
            DeviceFwNetworkConfig deviceFwNetworkConfig = body.getDeviceNetworkConfigs().get(0);
            return deviceFwNetworkConfig.getVlanId();
        }
    }

    /**
     * Mirrors getVlan for the IP address. When there is no device config outside mode 1, it
     * returns an empty string instead of null.
     */
    public static String getIpAddr(FwNetworkConfig body) {
        LOGGER.debug("getIpAddr start.");
        if (body.getMode() == 1) {
            return body.getIpAddress();
        } else {
            if (CollectionUtil.isCollectionEmpty(body.getDeviceNetworkConfigs())
                || body.getDeviceNetworkConfigs().get(0) == null) {
                return "";
            }
            DeviceFwNetworkConfig deviceFwNetworkConfig = body.getDeviceNetworkConfigs().get(0);
            return deviceFwNetworkConfig.getIpAddress();
        }
    }

    /**
     * Fills an empty source on the network about to be deployed from the deployed network with the
     * same id. An existing source is never overwritten. The loop stops at the first match, and a
     * null or empty deployed list changes nothing.
     */
    public static void converNetWorkSource(List<Fwnetwork> deployNetworkList,
        FwnetworkBuilder unDeployNetworkConfig) {
        LOGGER.debug("converNetWorkSource start.");
        if (!CollectionUtil.isCollectionEmpty(deployNetworkList)) {
            for (Fwnetwork deployNetwork : deployNetworkList) {
                if (deployNetwork.getId().equals(unDeployNetworkConfig.getId())
                    && StringUtil.isStringEmpty(unDeployNetworkConfig.getSource())) {
                    unDeployNetworkConfig.setSource(deployNetwork.getSource());
                    break;
                }
            }
        }
    }

    /**
     * Writes back an address pair only when both the IP and the mask are non-empty; if either is
     * missing, the body is left as it was.
     */
    public static void updateIpAndMaskToBoby(FwNetworkConfig body, String ipAddress, String maskAddress) {
        LOGGER.debug("updateIpAndMaskToBoby start.");
        if (StringUtil.isStringEmpty(ipAddress) || StringUtil.isStringEmpty(maskAddress)) {
            return;
        }
        if (body.getMode() == 1) {
            body.setIpAddress(ipAddress);
            body.setMaskAddress(maskAddress);
        } else {
            // Outside mode 1 this requires at least one device config, because get(0) is called
            // without a check.
            DeviceFwNetworkConfig deviceFwNetworkConfig = body.getDeviceNetworkConfigs().get(0);
            deviceFwNetworkConfig.setIpAddress(ipAddress);
            deviceFwNetworkConfig.setMaskAddress(maskAddress);

            // The device list is replaced by a one-element list holding the updated first config.
            // Any further device configs are dropped from the body.
            List<DeviceFwNetworkConfig> deviceFwNetworkConfigList = new ArrayList<>();
            deviceFwNetworkConfigList.add(deviceFwNetworkConfig);
            body.setDeviceNetworkConfigs(deviceFwNetworkConfigList);
        }
    }

    /**
     * Maps a network builder to a fixed IP gateway record: the builder's id becomes the policy id
     * and its device becomes the gateway device. getDhcpCfg must be non-null here, since its fixed
     * ranges are read without a check.
     */
    public static FixIpGwDto convertFixIpGwDto(FwnetworkBuilder unDeployNetworkBuilder,
        String tenantId, String siteId) {
        FixIpGwDto fixIpGwdto = new FixIpGwDto();
        fixIpGwdto.setTenantId(tenantId);
        fixIpGwdto.setSiteId(siteId);
        fixIpGwdto.setGwDeviceId(unDeployNetworkBuilder.getDeviceId());
        fixIpGwdto.setPolicyId(unDeployNetworkBuilder.getId());
        fixIpGwdto.setIp(unDeployNetworkBuilder.getIpAddress());
        fixIpGwdto.setMask(unDeployNetworkBuilder.getMaskAddress());
        fixIpGwdto.setVlan(unDeployNetworkBuilder.getVlanId());
        fixIpGwdto.setFixipRange(convertIpRange(unDeployNetworkBuilder.getDhcpCfg().getFixedIpRange()));
        return fixIpGwdto;
    }

    /**
     * Converts each fixed start and end pair into a range entity, keeping the order. A null or
     * empty input gives an empty list, never null.
     */
    private static List<IpRangeEntity> convertIpRange(
        List<FixedIpRange> fixedIpRanges) {
        List<IpRangeEntity> ipRangeEntityList = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(fixedIpRanges)) {
            return ipRangeEntityList;
        }
        for (FixedIpRange fixedIpRange : fixedIpRanges) {
            IpRangeEntity ipRangeEntity = new IpRangeEntity();
            ipRangeEntity.setStartIp(fixedIpRange.getFixedStartIp());
            ipRangeEntity.setEndIp(fixedIpRange.getFixedEndIp());
            ipRangeEntityList.add(ipRangeEntity);
        }
        return ipRangeEntityList;
    }

    /**
     * Marks the network for Replace and fills an empty source from the existing network, so the
     * replacement keeps that network's source.
     */
    public static void convertUnDeployNet(FwnetworkBuilder unDeployNetworkBuilder, Fwnetwork network) {
        unDeployNetworkBuilder.setOperation(OperationBase.Replace);
        if (StringUtil.isStringEmpty(unDeployNetworkBuilder.getSource())) {
            unDeployNetworkBuilder.setSource(network.getSource());
        }
    }

    /**
     * Keeps the fixed IP pool in step by comparing the new DHCP config with the existing
     * network's. New ranges with old ranges update the pool, and new ranges without old ones
     * create it. Old ranges that no longer exist delete it by device id, policy id and tenant, and
     * if neither side has ranges nothing is called.
     */
    public static void handleFixIp(FwnetworkBuilder unDeployNetworkBuilder, ConfigObject configObject,
        Fwnetwork network) throws BaseException {
        if (FwNetWorkHandleUtil.isExistFixIp(unDeployNetworkBuilder.getDhcpCfg())) {
            if (FwNetWorkHandleUtil.isExistFixIp(network.getDhcpCfg())) {
                // The config object's id is passed as the site id of the gateway record.
                CommonFixedIpRangeUtil.updateFixIpPool(convertFixIpGwDto(unDeployNetworkBuilder,
                    configObject.getTenantId(), configObject.getObjectId()));
            } else {
                CommonFixedIpRangeUtil.createFixIpPool(convertFixIpGwDto(unDeployNetworkBuilder,
                    configObject.getTenantId(), configObject.getObjectId()));
            }
        } else {
            if (FwNetWorkHandleUtil.isExistFixIp(network.getDhcpCfg())) {
                CommonFixedIpRangeUtil.deleteFixIpPool(unDeployNetworkBuilder.getDeviceId(),
                    unDeployNetworkBuilder.getId(), configObject.getTenantId());
            }
        }
    }
}
