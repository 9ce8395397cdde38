/*
 * Turns north-bound network requests into stored and deployed NetworkBusiness objects for a device
 * group, or for each device in it, and undoes them again on delete. Mode 1 keeps the networks on
 * the group itself. Any other mode (the code branches on 2) keeps one entry per device under a
 * shared network id. On create or update, validator checks the body and reserves IPv4 pool
 * resources, and the framework then calls convertToChangeConfig, convertToSaveDbConfig and the
 * save hooks doBeforeSave and doAfterSave. Entries are never dropped at once: they are marked
 * OperationBase.Remove, and filterOldConfig, the views and the VLAN queries skip them. config and
 * updateConfigState push only objects whose deploy flag is true.
 */
package com.huawei.ar.arnetwork;

import com.huawei.ar.arnetwork.model.DeviceNetworkConfig;
import com.huawei.ar.arnetwork.model.NetworkConfig;
import com.huawei.ar.arnetwork.model.NetworksConfig;
import com.huawei.ar.arnetwork.validator.DhcpValidator;
import com.huawei.ar.arnetwork.validator.NetworkValidator;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.ISiteCloneHandler;
import com.huawei.campus.acm.configframework.pkg.ISiteCreateHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configframework.pkg.annotation.Dependencies;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.campus.cfgservice.spi.resource.ipv4pool.IResourceIpv4Pool;
import com.huawei.campus.cfgservice.spi.resource.ipv4pool.model.Ipv4poolrelParams;
import com.huawei.common.commonnetwork.util.NetworkUtil;
import com.huawei.common.commonutil.CommonFixedIpRangeUtil;
import com.huawei.common.commonutil.ConvertIpAddress;
import com.huawei.common.util.ArTrafficPolicyReferenceUtil;
import com.huawei.common.util.PageSizeValidator;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.NetworkBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.NetworkBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.Network;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.NetworkBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.IpPoolValues;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * arNetworkDeviceConfig . <br>
 */
@BusinessConfig(name = "arnetwork",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.NetworkBusiness",
        neTypes = {BusinessConfig.NeTypeEnum.AR},
        objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE, BusinessConfig.ObjectTypeEnum.DEVICE_GROUP})
@Dependencies({"org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.TrafficPolicies"})
public class NetworkHandler extends AbstractConfigHandler<NetworkConfig>
        implements ISiteCreateHandler, ISiteCloneHandler  {
    private static final Logger LOGGER = LoggerFactory.getLogger(NetworkHandler.class);

    // Prefix for the message ids made per device when a device config is pushed, giving values of
    // the form "DEVICECONFIG_" followed by a random UUID string.
    private static final String MESSAGE_ID_PREFIX = "DEVICECONFIG_";
    // Holds the request body for the current thread. It is set only at the end of a successful
    // handleUpdateValidate and removed in clean, so each request thread sees only its own body.
    private final ThreadLocal<NetworkConfig> northNetworkConfig = new ThreadLocal<>();

    /**
     * 将设备配置转成组配置put/post.
     * 
     * @param body body
     * @param oldConfig 旧配置
     * @return body
     * @throws BaseException BaseException
     */
    @Override
    public DataObject convertToChangeConfig(NetworkConfig body, DataObject oldConfig) throws BaseException {
        // Builds the group change config from the request body. The old config is first stripped
        // of Remove-marked entries. A mode switch returns early with only removal entries; any
        // other request returns a NetworkBusiness holding just the one network built from the
        // body.
        LOGGER.info("Ipv4pool convertToChangeConfig");
        NetworkBusinessBuilder deployNetworkBuilder = new NetworkBusinessBuilder();
        DataObject afterConfig = filterOldConfig(oldConfig);
        // Stays null when there was no old config, so the mode-switch path below then works on a
        // null list.
        List<Network> deployNetworkList = null == afterConfig ? null : ((NetworkBusiness) afterConfig).getNetwork();

        // Mode-switch requests carry no new network: every existing group network is marked
        // Remove, and the mode is set to the target mode.
        if (body.getIsChangedMode()) {
            deployNetworkList = ArNetWorkHandleUtil.markAllNetworkRemove(deployNetworkList, this.getConfigObject());
            deployNetworkBuilder.setMode(body.getMode());
            // Going back to mode 1 sets deploy false, so config and updateConfigState will not
            // push this group-level removal. In that case doBeforeSave does the per-device removal
            // push instead. Going to mode 2 sets deploy true, so the removal of the group networks
            // is pushed.
            if (body.getMode() == 1) {
                LOGGER.info("change mode 2 to 1.");
                deployNetworkBuilder.setDeploy(false);
            } else {
                LOGGER.info("change mode 1 to 2.");
                deployNetworkBuilder.setDeploy(true);
            }
            // The removal list goes to deletePbrBeforeDeleteNetwork with the group id and tenant
            // id before it is put on the builder, so this step runs before the removal is
            // returned.
            ArNetWorkHandleUtil.deletePbrBeforeDeleteNetwork(deployNetworkList, this.getConfigObject().getObjectId(),
                    this.getConfigObject().getTenantId());
            deployNetworkBuilder.setNetwork(deployNetworkList);
            return deployNetworkBuilder.build();
        }

        // Mode 1 builds a network bound to the tenant and group ids. Other modes use the
        // multi-device builder, which takes no ids.
        NetworkBuilder unDeployNetworkConfig = null;
        if (body.getMode() == 1) {
            unDeployNetworkConfig = body.convertToNetworkBuilder(this.getConfigObject().getTenantId(),
                    this.getConfigObject().getObjectId());
        } else {
            unDeployNetworkConfig = body.convertToMulNetworkBuilder();
        }

        LOGGER.info("Ipv4pool operation {}", this.getConfigObject().getOperation());
        // A pool relation is recorded here only for creates that carry an IP pool id. Updates
        // record theirs during validation, in handleIpv4poolResource.
        if ("create".equals(this.getConfigObject().getOperation())
                && !ArIpv4poolResourceMgrUtil.isIpPoolIdEmpty(body)) {

            Network newnetwork = ArNetWorkHandleUtil.constructFwnetworkForResource(body);

            LOGGER.info("Ipv4pool [create] update date");
            IResourceIpv4Pool ipv4poolResourceMgrService = IResourceIpv4Pool.getInstance();
            // When no pool service instance is available, the relation is not saved and the
            // conversion still goes on.
            if (ipv4poolResourceMgrService != null) {
                Ipv4poolrelParams ipv4poolrelParams = new Ipv4poolrelParams();
                ArNetWorkHandleUtil.convertIpv4poolrelParams(ipv4poolrelParams, newnetwork, body,
                        ipv4poolResourceMgrService, this.getConfigObject());
                LOGGER.info("Ipv4pool ipv4poolrelParams {}", ipv4poolrelParams);
                ipv4poolResourceMgrService.saveIpv4poolrelInfo(ipv4poolrelParams);
            }
        }

        // The existing entries and the new builder are handed to ArNetWorkHandleUtil before the
        // builder is built, so anything it sets on the builder ends up in the result.
        ArNetWorkHandleUtil.handleDeployNetworkList(deployNetworkList, unDeployNetworkConfig, this.getConfigObject());
        // The change config holds exactly one network. Merging it with the other stored networks
        // happens later, in convertToSaveDbConfig.
        List<Network> undeployNetworkList = new ArrayList<>();
        undeployNetworkList.add(unDeployNetworkConfig.build());
        deployNetworkBuilder.setMode(body.getMode());
        // Deploy is true only in mode 1. In mode 2 the group-level change is saved but not pushed,
        // because doAfterSave pushes each device's entry on its own.
        deployNetworkBuilder.setDeploy(body.getMode() == 1 ? true : false);
        deployNetworkBuilder.setNetwork(undeployNetworkList);

        return deployNetworkBuilder.build();
    }

    /**
     * 获取设备配置.
     * 
     * @param changeConfig changeConfig
     * @param oldConfig 旧配置
     * @return DataObject
     * @throws BaseException BaseException
     */
    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        // Merges by network id. Old entries whose id is absent from the change are kept, and every
        // change entry is added, so a change entry replaces an old one with the same id. For
        // example, old {A, B} with change {B', C} yields A, B' and C; the order follows HashMap
        // iteration and is not fixed.
        NetworkBusiness changeNetwork = null;
        if (changeConfig instanceof NetworkBusiness) {
            changeNetwork = (NetworkBusiness) changeConfig;
        }

        NetworkBusiness oldNetwork = null;
        if (oldConfig instanceof NetworkBusiness) {
            oldNetwork = (NetworkBusiness) oldConfig;
        }

        // Remove-marked entries in the change are stored as well. Only later readers such as
        // filterOldConfig drop them.
        Map<String, Network> changeMap = getNetworkMap(changeNetwork);
        Map<String, Network> oldMap = getNetworkMap(oldNetwork);
        List<Network> networkList = new ArrayList<Network>();
        for (Map.Entry<String, Network> entry : oldMap.entrySet()) {
            if (!changeMap.containsKey(entry.getKey())) {
                networkList.add(entry.getValue());
            }
        }
        for (Map.Entry<String, Network> entry : changeMap.entrySet()) {
            networkList.add(entry.getValue());
        }

        // Mode, deploy and other top-level fields come from the change config, not the old one. If
        // changeConfig is not a NetworkBusiness, the builder starts from null.
        NetworkBusinessBuilder builder = new NetworkBusinessBuilder(changeNetwork);
        builder.setNetwork(networkList);
        return builder.build();
    }

    // Indexes the networks by id. If an id repeats, the later entry overwrites the earlier one,
    // and an empty or null input gives an empty map.
    private Map<String, Network> getNetworkMap(NetworkBusiness networks) {
        Map<String, Network> networkMap = new HashMap<>();
        if (null == networks || CollectionUtil.isCollectionEmpty(networks.getNetwork())) {
            return networkMap;
        }
        List<Network> networkList = networks.getNetwork();
        for (Network network : networkList) {
            networkMap.put(network.getId(), network);
        }

        return networkMap;
    }

    @Override
    public Object convertToView(Object config) throws BaseException {
        // For a mode-switch body, the view holds only the mode and the switch flag. Otherwise the
        // body is returned as it is.
        NetworkConfig networkConfig = (NetworkConfig) config;
        if (null != networkConfig.getIsChangedMode() && networkConfig.getIsChangedMode()) {
            NetworkConfig uiConfig = new NetworkConfig();
            uiConfig.setMode(networkConfig.getMode());
            uiConfig.setIsChangedMode(networkConfig.getIsChangedMode());
            return uiConfig;
        }
        return networkConfig;
    }

    /**
     * 组配置转设备配置get.
     * 
     * @param config config
     * @param queryMap 查询参数map
     * @return Object
     * @throws BaseException
     */
    @Override
    @PageSizeValidator
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        // Builds the query view. A deviceId query is answered at once. A deviceRole query narrows
        // the group networks. An id query outside mode 1 adds one detailed entry. Every path
        // except the early returns ends in setFwnetworkConfig.
        NetworkBusiness networks = null;
        NetworksConfig networksConfig = new NetworksConfig();
        if (config instanceof NetworkBusiness) {
            networks = (NetworkBusiness) config;
        } else {
            // A config that is not a NetworkBusiness, including null, yields an empty view rather
            // than an error.
            LOGGER.error("converToView fail ,config is null or networks!");
            return networksConfig;
        }

        networksConfig.setMode(networks.getMode());
        List<NetworkConfig> networkConfigList = new ArrayList<NetworkConfig>();

        // The deviceId branch returns before the deviceRole and id branches, so combining those
        // parameters with deviceId has no effect.
        if (null != queryMap && queryMap.containsKey("deviceId")
                        && !CollectionUtil.isCollectionEmpty(networks.getNetwork())) {
            queryNetworkByDeviceId(queryMap, networks, networkConfigList);
            networksConfig.setNetworkConfigList(networkConfigList);
            return networksConfig;
        }

        if (null != queryMap && queryMap.containsKey("deviceRole")
                        && !CollectionUtil.isCollectionEmpty(networks.getNetwork())) {
            networks = ArNetWorkViewUtil.getNetworkBusinessFiltered(queryMap, networks,
                    this.getConfigObject().getObjectId(), this.getConfigObject().getTenantId());
        }

        // The id is trimmed and lower-cased before matching, so " Net1 " looks for "net1". This
        // branch runs only when the stored mode is not 1.
        if (null != queryMap && queryMap.containsKey("id") && networks.getMode() != 1) {
            String networkId = StringUtil.toLowerCase(StringUtil.trimString(queryMap.getFirst("id")));
            List<Network> mulNetworkList = networks.getNetwork();

            if (CollectionUtil.isCollectionEmpty(mulNetworkList)) {
                // An empty network list gives a view with only the mode set.
                LOGGER.info("network is null, return null!");
                return networksConfig;
            }
            String policyIdentify = EPolicyIdentify.NETWORK.getValue();
            String tenantId = this.getConfigObject().getTenantId();
            // Setting the policy identifier changes the shared config object for the rest of this
            // request, not just for this query.
            this.getConfigObject().setPolicyIdentifier(policyIdentify);
            // The detailed entry is added to networkConfigList, which setFwnetworkConfig also
            // receives below.
            NetworkConfig networkConfig = setMulNetworkList(networkId, mulNetworkList, networks, tenantId);
            networkConfigList.add(networkConfig);
            networksConfig.setNetworkConfigList(networkConfigList);
        }

        ArNetWorkViewUtil.setFwnetworkConfig(queryMap, networks, networksConfig, networkConfigList);
        return networksConfig;
    }

    private NetworkConfig setMulNetworkList(String networkId, List<Network> mulNetworkList, NetworkBusiness networks,
            String tenantId) throws BaseException {
        // Throws when the id is not among the group networks. Otherwise it copies name, use and
        // description from the first group entry with that id. It then collects every device entry
        // that shares the id across the devices of the configured object.
        if (ArNetWorkViewUtil.isExistNetwork(networkId, mulNetworkList)) {
            NetworkConfig networkConfig = new NetworkConfig();
            for (Network network : mulNetworkList) {
                if (network.getId() != null && network.getId().equals(networkId)) {
                    networkConfig.setId(networkId);
                    networkConfig.setName(network.getName());
                    networkConfig.setUse(network.getUse());
                    networkConfig.setDescription(network.getDescription());
                    break;
                }
            }
            networkConfig.setMode(networks.getMode());

            // The device list is taken for the configured object, using its own object type, not a
            // fixed group type.
            List<String> deviceIds = getDeviceIdList(this.getConfigObject().getObjectId(),
                    this.getConfigObject().getObjectType(), this.getConfigObject().getTenantId());
            List<DeviceNetworkConfig> deviceNetworkConfigList = new ArrayList<>();
            if (!CollectionUtil.isCollectionEmpty(deviceIds)) {
                processNetwork(networkId, tenantId, deviceIds, deviceNetworkConfigList);
            }

            networkConfig.setDeviceNetworkConfigs(deviceNetworkConfigList);
            return networkConfig;
        }

        throw new ValidatorException("core.validator.network.config.dhcp.validator.networkid.error.0304060066");
    }

    private void processNetwork(String networkId, String tenantId, List<String> deviceIds,
            List<DeviceNetworkConfig> deviceNetworkConfigList) throws BaseException {
        LOGGER.debug("begin to processNetwork");

        // One batch query returns each device's stored template. Each device contributes at most
        // one entry: the first network whose id matches.
        Map<String, ConfigTemplate> dev2ConfigTemplateMap = ArNetWorkViewUtil.batchQueryDevConfigTemplate(deviceIds,
                tenantId, EPolicyIdentify.getPolicyIdentifyValue("arnetwork"));

        for (Map.Entry<String, ConfigTemplate> dev2ConfigTemplate : dev2ConfigTemplateMap.entrySet()) {
            ConfigTemplate configTemplate = dev2ConfigTemplate.getValue();
            String deviceId = configTemplate.getObjectId();
            NetworkBusiness networkBusiness = (NetworkBusiness) configTemplate.getConfigContent();
            // Devices with no stored networks are skipped without error.
            if (null == networkBusiness || CollectionUtil.isCollectionEmpty(networkBusiness.getNetwork())) {
                continue;
            }
            List<Network> networkList = networkBusiness.getNetwork();
            for (Network network : networkList) {
                if (network.getId() != null && network.getId().equals(networkId)) {
                    DeviceNetworkConfig deviceNetworkConfig = new DeviceNetworkConfig();
                    ArNetWorkViewUtil.convertDeviceNetworkConfig(network, deviceNetworkConfig, networkId, deviceId);
                    // The entry's IP pool details are filled in from the pool resource id stored
                    // on the device network.
                    ArNetWorkViewUtil.convertIpPool(network.getIpPoolResourceId(), deviceNetworkConfig);
                    deviceNetworkConfigList.add(deviceNetworkConfig);
                    break;
                }
            }
        }
    }

    private void queryNetworkByDeviceId(MultivaluedMap<String, String> queryMap, NetworkBusiness networks,
            List<NetworkConfig> networkConfigList) throws BaseException {
        // The device id is trimmed and lower-cased, and it must appear in the configured object's
        // device list. Otherwise a no-rights error is thrown, which also covers an empty device
        // list.
        String deviceId = StringUtil.toLowerCase(StringUtil.trimString(queryMap.getFirst("deviceId")));

        List<String> deviceIds = getDeviceIdList(this.getConfigObject().getObjectId(),
                this.getConfigObject().getObjectType(), this.getConfigObject().getTenantId());
        if (CollectionUtil.isCollectionEmpty(deviceIds) || !deviceIds.contains(deviceId)) {
            throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
        }
        List<Network> networkList = networks.getNetwork();
        // Outside mode 1 the group holds no per-device data, so the device's own template is read.
        // In mode 1 the group networks themselves are returned.
        if (networks.getMode() != 1) {
            ConfigTemplate configTemplate = getConfig(deviceId, EConfigObjectType.DEVICE,
                    EPolicyIdentify.getPolicyIdentifyValue("arnetwork"), this.getConfigObject().getTenantId());
            NetworkBusiness networkBusiness = (NetworkBusiness) configTemplate.getConfigContent();
            // A device with no stored networks leaves the result list empty.
            if (null == networkBusiness || CollectionUtil.isCollectionEmpty(networkBusiness.getNetwork())) {
                return;
            }
            networkList = networkBusiness.getNetwork();
            convertNetworkConfig(networkList, networkConfigList);
        } else {
            convertNetworkConfig(networkList, networkConfigList);
        }
    }

    // Converts each stored network to a view object, leaving out those already marked Remove.
    private void convertNetworkConfig(List<Network> networkList, List<NetworkConfig> networkConfigList) {
        for (Network network : networkList) {
            if (OperationBase.Remove.equals(network.getOperation())) {
                continue;
            }

            NetworkConfig networkConfig = new NetworkConfig(network);
            networkConfigList.add(networkConfig);
        }
    }

    /**
     * 模板删除.
     * 
     * @param template ConfigTemplate
     * @param ids list
     * @param oldConfig 旧配置
     * @return DataObject
     * @throws BaseException BaseException
     */
    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig)
            throws BaseException {
        // An empty or null id list is rejected, so a delete can never mean "remove everything".
        if (CollectionUtil.isCollectionEmpty(ids)) {
            LOGGER.info("Delete id is null, remove all network on this object!");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"DeleteIds"});
        }
        // Returns null, meaning nothing to change, when there is no old config, it has the wrong
        // type, or it holds no networks.
        if (null == oldConfig || !(oldConfig instanceof NetworkBusiness)
                || CollectionUtil.isCollectionEmpty(((NetworkBusiness) oldConfig).getNetwork())) {
            LOGGER.info("old config is null, return null!");
            return null;
        }
        // A stored config without a mode is treated as mode 1, so no per-device cleanup runs.
        Integer mode = ((NetworkBusiness) oldConfig).getMode();
        if (null == mode) {
            mode = 1;
        }
        // The result keeps the old top-level fields but carries only the networks being deleted,
        // each marked Remove.
        NetworkBusinessBuilder networks = new NetworkBusinessBuilder((NetworkBusiness) oldConfig);
        List<Network> deleteNetworkList = new ArrayList<Network>();
        List<Network> networkList = networks.getNetwork();
        // Entries already marked Remove are not selected again, so repeating a delete for the same
        // ids returns null.
        convertdeleteNetwork(networkList, ids, deleteNetworkList);
        if (CollectionUtil.isCollectionEmpty(deleteNetworkList)) {
            return null;
        }
        // The Remove-marked entries go to deletePbrBeforeDeleteNetwork before the change config is
        // built.
        ArNetWorkHandleUtil.deletePbrBeforeDeleteNetwork(deleteNetworkList, this.getConfigObject().getObjectId(),
                this.getConfigObject().getTenantId());
        networks.setNetwork(deleteNetworkList);
        // In mode 2 the same ids are also marked Remove in each device's stored config, and those
        // removals are pushed.
        if (mode.equals(2)) {
            deleteDeviceConfig(ids, this.getConfigObject().getObjectId(),
                    EPolicyIdentify.getPolicyIdentifyValue("arnetwork"), this.getConfigObject().getTenantId());
        }

        return networks.build();
    }

    private void convertdeleteNetwork(List<Network> networkList, List<String> ids, List<Network> deleteNetworkList)
            throws BaseException {
        for (Network network : networkList) {
            if (ids.contains(network.getId()) && !OperationBase.Remove.equals(network.getOperation())) {
                deleteNetworkList.add(
                        ArNetWorkHandleUtil.markNetworkOperation(network, OperationBase.Remove, this.getConfigObject())
                                .build());
            }
        }
    }

    private void deleteDeviceConfig(final List<String> ids, String deviceGroupId, String policyIdentify,
            String tenantId) throws BaseException {
        // Marks the deleted ids Remove in every device config of the group. Each device's full
        // list is saved with the matches swapped for Remove-marked copies. Only the Remove entries
        // are pushed, with deploy set true.
        List<String> deviceIdList = super.getDeviceIdList(deviceGroupId, EConfigObjectType.DEVICE_GROUP, tenantId);
        if (CollectionUtil.isCollectionEmpty(deviceIdList)) {
            return;
        }

        List<Network> networkList = null;
        NetworkBusiness deviceNetworkConfig = null;

        Map<String, ConfigTemplate> dev2ConfigTemplateMap = ArNetWorkViewUtil.batchQueryDevConfigTemplate(deviceIdList,
                tenantId, policyIdentify);
        for (Map.Entry<String, ConfigTemplate> dev2ConfigTemplate : dev2ConfigTemplateMap.entrySet()) {
            ConfigTemplate configTemplate = dev2ConfigTemplate.getValue();
            deviceNetworkConfig = (NetworkBusiness) configTemplate.getConfigContent();
            // Devices without stored networks are skipped, so they get no save and no push.
            if (null == deviceNetworkConfig
                    || CollectionUtil.isCollectionEmpty(deviceNetworkConfig.getNetwork())) {
                continue;
            }

            networkList = deviceNetworkConfig.getNetwork();
            List<Network> tempNetworkList = new ArrayList<Network>();
            List<Network> deleteNetworkList = new ArrayList<Network>();
            Network tempNetwork = null;
            for (Network network : networkList) {
                // An entry matches when its id is in ids and it is not already Remove-marked. The
                // same built copy goes into both the saved list and the pushed list.
                if (ids.contains(network.getId()) && !OperationBase.Remove.equals(network.getOperation())) {
                    tempNetwork = ArNetWorkHandleUtil.markNetworkOperation(network, OperationBase.Remove,
                            this.getConfigObject()).build();
                    tempNetworkList.add(tempNetwork);
                    deleteNetworkList.add(tempNetwork);
                    continue;
                }
                tempNetworkList.add(network);
            }

            NetworkBusinessBuilder saveNetwork = new NetworkBusinessBuilder(deviceNetworkConfig);
            saveNetwork.setNetwork(tempNetworkList);

            NetworkBusinessBuilder configNetwork = new NetworkBusinessBuilder(deviceNetworkConfig);
            configNetwork.setNetwork(deleteNetworkList);
            // Deploy must be true, or the overridden config and updateConfigState would only save.
            // If no entry matched on this device, the pushed list is empty and config logs that it
            // was only saved.
            configNetwork.setDeploy(true);

            // The device's stored config is saved before its state is updated and the config is
            // pushed. One fresh message id per device links the state record and the push.
            saveConfig(configTemplate, saveNetwork.build(), tenantId);

            Map<String, String> messageIdMap = new HashMap<>();
            messageIdMap.put(dev2ConfigTemplate.getKey(), MESSAGE_ID_PREFIX + UUID.randomUUID().toString());
            super.updateConfigState(policyIdentify, configNetwork.build(), messageIdMap);

            config(messageIdMap, policyIdentify, configNetwork.build(), null);
        }
    }

    /**
     * 模板删除.
     * 
     * @param template template
     * @param ids ids
     * @param oldConfig oldConfig
     * @param changeConfig changeConfig
     * @param configData configData
     * @return DataObject
     * @throws BaseException BaseException
     */
    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig,
            DataObject changeConfig, ConfigData configData) throws BaseException {
        // Builds the total config after a delete entirely in
        // ArNetWorkHandleUtil.handleDeleteTotal, using the handler's config object.
        return ArNetWorkHandleUtil.handleDeleteTotal(template, ids, oldConfig, configData,
                this.getConfigObject());
    }

    /**
     * 模式由2切换为1时，将组下各设备的网络配置标记为删除并下发.
     * 
     * @param objectId 对象ID
     * @param configObjectType 对象类型
     * @param config 网络配置
     * @throws BaseException 异常
     */
    @Override
    public void doBeforeSave(String objectId, EConfigObjectType configObjectType, NetworkConfig config)
            throws BaseException {
        // Acts only when switching back to mode 1. Each device's stored networks, minus those
        // already removed, are marked Remove, saved and pushed. This pairs with
        // convertToChangeConfig, which leaves the group-level change undeployed in this case.
        if (null == config || !config.getIsChangedMode() || config.getMode() != 1) {
            return;
        }
        String tenantId = this.getConfigObject().getTenantId();
        List<String> deviceIdList = getDeviceIdList(this.getConfigObject().getObjectId(),
                EConfigObjectType.DEVICE_GROUP, tenantId);
        LOGGER.info("Arnetwotk changeMode 2 to 1. mode: {}, deviceIdList: {}", config.getMode(), deviceIdList);
        // A group with no devices needs no device-level cleanup.
        if (CollectionUtil.isCollectionEmpty(deviceIdList)) {
            return;
        }

        String policyIdentify = EPolicyIdentify.getPolicyIdentifyValue("arnetwork");
        Map<String, ConfigTemplate> dev2ConfigTemplateMap = ArNetWorkViewUtil.batchQueryDevConfigTemplate(deviceIdList, tenantId, policyIdentify);
        for (Map.Entry<String, ConfigTemplate> dev2ConfigTemplate : dev2ConfigTemplateMap.entrySet()) {
            String deviceId = dev2ConfigTemplate.getKey();
            ConfigTemplate configTemplate = dev2ConfigTemplate.getValue();
            // Entries already marked Remove are dropped first, so they are neither saved again nor
            // pushed again.
            DataObject oldConfig = filterOldConfig(configTemplate.getConfigContent());
            NetworkBusiness deviceNetworkConfig = (NetworkBusiness) oldConfig;
            if (null == deviceNetworkConfig || CollectionUtil.isCollectionEmpty(deviceNetworkConfig.getNetwork())) {
                continue;
            }

            List<Network> networkList = ArNetWorkHandleUtil.markAllNetworkRemove(deviceNetworkConfig.getNetwork(), this.getConfigObject());

            NetworkBusinessBuilder builder = new NetworkBusinessBuilder(deviceNetworkConfig);
            builder.setNetwork(networkList);
            // Deploy true makes the overridden config and updateConfigState act on this object
            // instead of only logging.
            builder.setDeploy(true);
            NetworkBusiness networkBusiness = builder.build();
            // The same object is both saved and pushed, so the stored device config keeps the
            // Remove-marked entries.
            saveConfig(configTemplate, networkBusiness, tenantId);

            Map<String, String> messageIdMap = new HashMap<>();
            messageIdMap.put(deviceId, MESSAGE_ID_PREFIX + UUID.randomUUID().toString());
            LOGGER.info("Arnetwotk change mode  2 to 1 , removeConfig: {}", networkBusiness);
            super.updateConfigState(policyIdentify, networkBusiness, messageIdMap);

            config(messageIdMap, policyIdentify, networkBusiness, null);
        }
    }

    /**
     * 保存后置触发更新设备配置.
     * 
     * @param objectId 对象ID
     * @param configObjectType 对象类型
     * @param config 网络配置
     * @param changeConfig 变更的组配置
     * @param oldConfig 保存前的组配置
     * @throws BaseException 异常
     */
    @Override
    public void doAfterSave(String objectId, EConfigObjectType configObjectType, NetworkConfig config,
            DataObject changeConfig, DataObject oldConfig) throws BaseException {
        // Runs after the group save. In mode 2 it writes each device entry in the body into that
        // device's stored config and pushes just that one network. Mode-switch saves return at
        // once, which also skips the change publication at the end.
        if (null != config) {
            if (config.getIsChangedMode()) {
                return;
            }
            if (config.getMode() != null && config.getMode() == 2) {
                String policyIdentify = EPolicyIdentify.getPolicyIdentifyValue("arnetwork");
                String tenantId = this.getConfigObject().getTenantId();
                // Each DeviceNetworkConfig names a device by id. That device's stored template is
                // read and then rewritten below.
                for (DeviceNetworkConfig deviceNetworkConfig : config.getDeviceNetworkConfigs()) {
                    String deviceId = deviceNetworkConfig.getDeviceId();
                    ConfigTemplate configTemplate = getConfig(deviceId, EConfigObjectType.DEVICE,
                            policyIdentify, tenantId);

                    // 构建undeploy的配置builder
                    NetworkBuilder unDeployNetworkBuilder = deviceNetworkConfig
                            .convertToNetworkBuilder(this.getConfigObject().getTenantId(), this.getConfigObject().getObjectId());
                    // The device entry takes the id and name of the group network. That shared id
                    // is what setMulNetworkList and processNetwork later match on.
                    unDeployNetworkBuilder.setId(config.getId());
                    unDeployNetworkBuilder.setName(config.getName());
                    unDeployNetworkBuilder.setDeviceId(deviceId);

                    List<Network> deployNetworkList = new ArrayList<>();
                    DataObject deviceConfig = configTemplate.getConfigContent();
                    // This call may set Replace and the old policy fields on
                    // unDeployNetworkBuilder. Because the builder is shared, the copy built for
                    // pushing below carries them too.
                    convertDeployNetworkList(deviceConfig, unDeployNetworkBuilder, deployNetworkList, config);

                    List<Network> tempNetworkList = new ArrayList<Network>();
                    tempNetworkList.add(unDeployNetworkBuilder.build());

                    // The pushed object carries only this network, while the saved object carries
                    // the device's whole merged list. Both have deploy true and the body's mode.
                    NetworkBusinessBuilder configNetwork = new NetworkBusinessBuilder();
                    configNetwork.setNetwork(tempNetworkList);
                    configNetwork.setMode(config.getMode());
                    configNetwork.setDeploy(true);

                    NetworkBusinessBuilder saveNetwork = new NetworkBusinessBuilder();
                    saveNetwork.setNetwork(deployNetworkList);
                    saveNetwork.setMode(config.getMode());
                    saveNetwork.setDeploy(true);

                    // The device's config is saved first. Then a fresh message id is made, the
                    // state is recorded and the config is pushed, in that order.
                    saveConfig(configTemplate, saveNetwork.build(), tenantId);

                    Map<String, String> messageIdMap = new HashMap<>();
                    messageIdMap.put(deviceId, MESSAGE_ID_PREFIX + UUID.randomUUID().toString());
                    LOGGER.info("Arnetwotk device config. deviceId: {}, configContent: {}", deviceId, configNetwork);
                    super.updateConfigState(policyIdentify, configNetwork.build(), messageIdMap);

                    config(messageIdMap, policyIdentify, configNetwork.build(), null);
                }
            }
        }
        // Publishes the group-level change and old configs under the DEVICE_GROUP type. This runs
        // for every save except the mode-switch return above, including when config is null.
        ArNetWorkHandleUtil.publishNetworkConfigChange(objectId, EConfigObjectType.DEVICE_GROUP.getValue(), changeConfig,
                oldConfig, this.getConfigObject());
    }

    // Merges the built device entry into the device's stored list. If an entry with the same id
    // exists, it becomes a Replace that keeps the old policy fields, and it takes the old entry's
    // place. Otherwise the new entry is appended. For example, stored [X, Y] with id Y gives [X,
    // Y' as Replace]; with id Z it gives [X, Y, Z].
    private void convertDeployNetworkList(DataObject deviceConfig, NetworkBuilder unDeployNetworkBuilder,
            List<Network> deployNetworkList, NetworkConfig config) throws BaseException {
        boolean isUpdate = false;
        // The stored content is cast to NetworkBusiness without a type check. Only null or an
        // empty list skips the matching.
        if (null != deviceConfig && !CollectionUtil.isCollectionEmpty(((NetworkBusiness) deviceConfig).getNetwork())) {
            List<Network> tempDeployNetworkList = ((NetworkBusiness) deviceConfig).getNetwork();
            for (Network network : tempDeployNetworkList) {
                if (StringUtil.equal(network.getId(), config.getId())) {
                    isUpdate = true;
                    unDeployNetworkBuilder.setOperation(OperationBase.Replace);
                    LOGGER.info("[doAfterSave] DownTrafficPolicy");
                    unDeployNetworkBuilder.setOldDownPolicyId(network.getDownTrafficPolicyId());
                    unDeployNetworkBuilder.setOldDownPolicyName(network.getDownTrafficPolicyName());
                    // For both directions, the old policy id and name, plus the device policy name
                    // resolved by NetworkValidator, are stored on the builder. This makes the
                    // previous up and down traffic policies available for the Replace.
                    String oldDownDevicePolicy = NetworkValidator.getDeviceTrafficPolicy(network.getDownTrafficPolicyId(),
                            network.getDownTrafficPolicyName(), this.getConfigObject().getTenantId(), this.getConfigObject().getObjectId());
                    unDeployNetworkBuilder.setOldDownDevicePolicyName(oldDownDevicePolicy);
                    LOGGER.info("[doAfterSave] UpTrafficPolicy");
                    unDeployNetworkBuilder.setOldUpPolicyId(network.getUpTrafficPolicyId());
                    unDeployNetworkBuilder.setOldUpPolicyName(network.getUpTrafficPolicyName());
                    String oldUpDevicePolicy = NetworkValidator.getDeviceTrafficPolicy(network.getUpTrafficPolicyId(),
                            network.getUpTrafficPolicyName(), this.getConfigObject().getTenantId(), this.getConfigObject().getObjectId());
                    unDeployNetworkBuilder.setOldUpDevicePolicyName(oldUpDevicePolicy);
                    // Fixed-IP pools are reconciled against the old entry before the builder is
                    // built, because handleFixPool reads the builder's DHCP config and ids.
                    handleFixPool(unDeployNetworkBuilder, network);

                    deployNetworkList.add(unDeployNetworkBuilder.build());

                    continue;
                }
                deployNetworkList.add(network);
            }
        }
        // A new entry only creates a fixed-IP pool when its DHCP config has fixed IPs; there is no
        // old pool to update or delete.
        if (!isUpdate) {
            if (CommonFixedIpRangeUtil.isExistFixIp(unDeployNetworkBuilder.getDhcpCfg())) {
                CommonFixedIpRangeUtil.createFixIpPool(ArNeFixIpUtil.convertFixIpGwDto(unDeployNetworkBuilder,
                        this.getConfigObject().getTenantId(), this.getConfigObject().getObjectId()));
            }
            deployNetworkList.add(unDeployNetworkBuilder.build());
        }
    }

    // Covers four cases by whether the new and old DHCP configs have fixed IPs. Both: update the
    // pool. New only: create it. Old only: delete by device id and network id. Neither: do
    // nothing.
    private void handleFixPool(NetworkBuilder unDeployNetworkBuilder, Network network) throws BaseException {
        LOGGER.debug("handle fix pool");
        if (CommonFixedIpRangeUtil.isExistFixIp(unDeployNetworkBuilder.getDhcpCfg())) {
            if (CommonFixedIpRangeUtil.isExistFixIp(network.getDhcpCfg())) {
                CommonFixedIpRangeUtil.updateFixIpPool(ArNeFixIpUtil.convertFixIpGwDto(unDeployNetworkBuilder,
                        this.getConfigObject().getTenantId(), this.getConfigObject().getObjectId()));
            } else {
                CommonFixedIpRangeUtil.createFixIpPool(ArNeFixIpUtil.convertFixIpGwDto(unDeployNetworkBuilder,
                        this.getConfigObject().getTenantId(), this.getConfigObject().getObjectId()));
            }
        } else if (CommonFixedIpRangeUtil.isExistFixIp(network.getDhcpCfg())) {
            CommonFixedIpRangeUtil.deleteFixIpPool(unDeployNetworkBuilder.getDeviceId(), unDeployNetworkBuilder.getId(),
                    this.getConfigObject().getTenantId());
        }
    }

    // Returns the request body type this handler works with.
    public Class<?> getUiConfigClass() {
        return NetworkConfig.class;
    }

    @Override
    public void validator(NetworkConfig body, DataObject oldConfig) throws BaseException {
        // A null body is rejected before any other check.
        if (null == body) {
            throw new ValidatorException("core.validator.network.config.body.null.0304060001");
        }
        ArNetWorkHandleUtil.validateVlanIdRange(body);
        ArReturnParamsAfterAllocate allocateResult = new ArReturnParamsAfterAllocate();
        // Create, non-switch update and any other request take different paths, but all of them
        // reach handleUpdateValidate. The one exception is the early return below.
        if ("create".equals(this.getConfigObject().getOperation())) {
            ArNetWorkHandleUtil.handleNetWorkCreate(body, this.getConfigObject().getTenantId());
        } else if ("update".equals(this.getConfigObject().getOperation()) && !ArNetWorkHandleUtil.isModeChange(body)) {
            // An update must name the network it changes.
            if (null == body.getId()) {
                throw new ValidatorException("core.validator.network.config.update.id.is.null.0304060075");
            }
            List<Network> oldFwnetworkList = ArNetWorkHandleUtil.constructOldFwetworkList(body, oldConfig,
                    this.getConfigObject());
            // allocateResult starts with the previous networks. It is replaced by the allocation
            // result when the body has an IP pool id.
            allocateResult.setPreviousFwetworkList(oldFwnetworkList);
            if (!ArIpv4poolResourceMgrUtil.isIpPoolIdEmpty(body)) {

                allocateResult = getArReturnParamsAfterAllocate(body, oldFwnetworkList);
                // A null result comes back only when allocation succeeded but no pool service
                // instance is available. In that case the method returns at once, skipping the
                // network and DHCP checks and leaving the thread-local unset.
                if (allocateResult == null) {
                    return;
                }
            }
            // For non-switch updates, the PBR conflict check runs after any pool allocation.
            NetworkValidator.getInstance().validateConflictWithPbr(body, this.getConfigObject());
        } else {
            LOGGER.info("fwnetwork change mode.");
        }
        handleUpdateValidate(body, allocateResult, oldConfig);
    }

    private ArReturnParamsAfterAllocate getArReturnParamsAfterAllocate(NetworkConfig body,
            List<Network> oldFwnetworkList) throws BaseException {
        // 1.检查IpPoolId是否存在
        Network changeFwnetwork = ArNetWorkHandleUtil.constructFwnetworkForResource(body);
        // Reserves pool resources for an update. It checks that the pool exists, allocates against
        // the previous networks, and on success writes the allocated address and mask into the
        // body and records the pool relation.
        NetworkUtil.checkIpPoolIsExist(changeFwnetwork.getIpPoolResourceId(), this.getConfigObject().getTenantId());

        // 2.1 allocateResourceForChangeFwnetwork
        ArReturnParamsAfterAllocate allocateResult = ArIpv4poolResourceMgrUtil.allocateResourceForChangeConfig(
                changeFwnetwork, oldFwnetworkList, body);

        // 2.2 isAllocateSuccess
        boolean isNeedResource = allocateResult.isNeedAllocateResource();
        // A successful allocation puts the allocated network into the body. Its first pool value
        // gives the address, and the pool's mask is looked up by the pool resource id.
        Network changeFwnetworkAfterAllocate = allocateResult.getAfterFwnetwork();
        if (ArNetWorkHandleUtil.isAllocateSuccess(changeFwnetworkAfterAllocate)) {
            ArNetWorkHandleUtil.updateBobyAfterAllocate(body, changeFwnetworkAfterAllocate);
            // Only the first allocated pool value is used, even if the network holds more.
            IpPoolValues ipPoolValue = changeFwnetworkAfterAllocate.getIpPoolValues().get(0);
            String poolValue = ipPoolValue.getIpPoolValue();
            String poolOid = changeFwnetworkAfterAllocate.getIpPoolResourceId();
            Integer mask = ArIpv4poolResourceMgrUtil.queryIpv4poolInfoMask(poolOid);
            // The address is converted with ipAddressToUnicast and the mask with intMaskToIpMask
            // before both are written into the body.
            ArNetWorkHandleUtil.updateIpAndMaskToBoby(body, ConvertIpAddress.ipAddressToUnicast(poolValue),
                    ConvertIpAddress.intMaskToIpMask(mask));
            // update resource
            IResourceIpv4Pool ipv4poolResourceMgrService = IResourceIpv4Pool.getInstance();
            if (ipv4poolResourceMgrService == null) {
                return null;
            }

            handleIpv4poolResource(oldFwnetworkList, body, ipv4poolResourceMgrService, changeFwnetwork, mask);
        } else {
            // A failed allocation is an error only when the network needed a resource. A network
            // without that need passes through with the unchanged result.
            if (isNeedResource) {
                LOGGER.error("Ipv4pool resource is full,allocated resources is null.");
                throw new ValidatorException("publicinfocode.res.pool.full.0x00c8001e");
            } else {
                LOGGER.info("fwnetwork is not need resource.");
            }
        }
        return allocateResult;
    }

    private void handleIpv4poolResource(List<Network> oldFwnetworkList, NetworkConfig body,
            IResourceIpv4Pool ipv4poolResourceMgrService, Network changeFwnetwork, Integer mask) throws BaseException {
        // The relation of the old network with the same id is deleted first, and only if it had a
        // pool id. A fresh relation is then saved with a new random id, the group id, the pool
        // resource id as template id, and the body's vlan, mask and address.
        for (Network oldFwnetwork : oldFwnetworkList) {
            if (!StringUtil.equal(oldFwnetwork.getId(), changeFwnetwork.getId())) {
                continue;
            }
            if (null != oldFwnetwork.getIpPoolResourceId() && !oldFwnetwork.getIpPoolResourceId().isEmpty()) {
                ipv4poolResourceMgrService
                        .deleteIpv4poolrelInfo(oldFwnetwork.getIpPoolResourceId(), oldFwnetwork.getId());
            }
        }
        Ipv4poolrelParams ipv4poolrelParams = new Ipv4poolrelParams();
        ipv4poolrelParams.setObjectId(body.getId());
        ipv4poolrelParams.setDevicegroupId(this.getConfigObject().getObjectId());
        ipv4poolrelParams.setTemplateId(changeFwnetwork.getIpPoolResourceId());
        ipv4poolrelParams.setVlan(ArNetWorkHandleUtil.getVlan(body));
        ipv4poolrelParams.setMask(mask);
        ipv4poolrelParams.setAddress(ArNetWorkHandleUtil.getIpAddr(body));
        ipv4poolrelParams.setId(UUID.randomUUID().toString());
        ipv4poolrelParams.setTenantId(this.getConfigObject().getTenantId());
        LOGGER.info("Ipv4pool ipv4poolrelParams {}", ipv4poolrelParams);
        ipv4poolResourceMgrService.saveIpv4poolrelInfo(ipv4poolrelParams);
    }

    private void handleUpdateValidate(NetworkConfig body, ArReturnParamsAfterAllocate allocateResult,
            DataObject oldConfig) throws BaseException {
        // Validates the network and DHCP settings against the old config minus Remove entries. On
        // success the previously held resource is released. On a ValidatorException the newly
        // allocated resource is released instead, unless this is a mode switch.
        DataObject afterConfig = filterOldConfig(oldConfig);
        try {
            NetworkValidator.getInstance().validateNetwork(body,
                    null == afterConfig ? null : (NetworkBusiness) afterConfig, this.getConfigObject(),
                    this.getConfigObject().getTenantId());
            DhcpValidator.getInstance().validateDhcp(body, this.getConfigObject().getObjectId());
            // Releasing the previous resource happens only after both validators pass, so a failed
            // update still holds the old resource.
            ArIpv4poolResourceMgrUtil.releasePreviousResource(allocateResult, body);
        } catch (ValidatorException e) {
            if (!ArNetWorkHandleUtil.isModeChange(body)) {
                Network fwnetworkRelease = ArIpv4poolResourceMgrUtil
                        .releaseResourceByNetwork(ArNetWorkHandleUtil.constructFwnetworkForResource(body), body);
                // The body is updated from the released network, so later steps in this request
                // see the state after the release.
                ArNetWorkHandleUtil.updateBobyAfterAllocate(body, fwnetworkRelease);
            }
            LOGGER.error("fwnetwork validator failed!", e);
            // The error is rethrown as a new ValidatorException with the same code and params, and
            // the original exception is only logged. Other exception types pass through untouched.
            throw new ValidatorException(e.getErrorCode(), e.getParams());
        }
        // Reached only after every check passed. The value stays until clean removes it.
        northNetworkConfig.set(body);
    }

    @Override
    public void config(Map<String, String> messageIdMap, String policyIdentify, DataObject config, String adapterParams)
            throws BaseException {
        // Pushes only a NetworkBusiness whose deploy flag is true and whose network list is not
        // empty. Both push branches call super.config in the same way and differ only in their log
        // lines. For example, [A Remove, B Merge] logs the unapply line, [B] logs the apply line,
        // and [] is only saved.
        LOGGER.info("arnetwork config begin.");
        if (config instanceof NetworkBusiness && ((NetworkBusiness) config).isDeploy()) {
            LOGGER.info("config arnetwork : {}", config);
            List<Network> networkList = ((NetworkBusiness) config).getNetwork();
            List<Integer> vlanif = new ArrayList<Integer>();
            List<OperationBase> operationRemoveList = new ArrayList<OperationBase>();
            for (Network network : networkList) {
                // One VLAN entry is added per network, even when its VLAN id is null. So vlanif is
                // empty only when the network list is empty.
                vlanif.add(network.getVlanId());
                if (OperationBase.Remove.equals(network.getOperation())) {
                    operationRemoveList.add(network.getOperation());
                }
            }
            LOGGER.info("[arpbr]config vlanif list is {}",vlanif.toString());
            if (!CollectionUtil.isCollectionEmpty(vlanif) && !CollectionUtil.isCollectionEmpty(operationRemoveList)) {
                LOGGER.info("[arpbr]unapply policy based route");
                super.config(messageIdMap, policyIdentify, config, adapterParams);
            } else if (!CollectionUtil.isCollectionEmpty(vlanif)
                    && CollectionUtil.isCollectionEmpty(operationRemoveList)) {
                // 增加pbr应用下发
                super.config(messageIdMap, policyIdentify, config, adapterParams);
                LOGGER.info("[arpbr]apply policy based route");
            } else {
                LOGGER.info("config is only saved, not depoly!");
            }
        } else {
            LOGGER.info("vlanif is empty, not depoly!");
        }

        LOGGER.info("arnetwork config end.");
    }

    /**
     * 获取NetworkConfig配置中的vlan并去重返回
     * 
     * @param deviceGroupId 设备组ID.
     * @return vlan列表
     * @throws BaseException 查询异常
     */
    public List<Integer> getVlanIdFromNetwork(String deviceGroupId) throws BaseException {
        // Returns the distinct VLAN ids in use, skipping Remove-marked networks. The mode is read
        // from the group config only when it has networks; otherwise mode stays 1 and the result
        // is empty. For example, in mode 2, devices with {10, 20} and {20, 30} give 10, 20 and 30
        // in no fixed order.
        Set<Integer> vlanIdSet = new HashSet<>();
        String tenantId = this.getConfigObject().getTenantId();
        String policyIdentify = EPolicyIdentify.getPolicyIdentifyValue("arnetwork");
        ConfigTemplate configTemplate = getConfig(deviceGroupId, EConfigObjectType.DEVICE_GROUP, policyIdentify,
                tenantId);
        int mode = 1;
        NetworkBusiness deviceGroupNetworkConfig = null;
        deviceGroupNetworkConfig = (NetworkBusiness) configTemplate.getConfigContent();
        if (null != deviceGroupNetworkConfig
                && !CollectionUtil.isCollectionEmpty(deviceGroupNetworkConfig.getNetwork())) {
            mode = deviceGroupNetworkConfig.getMode();
        }

        // Mode 1 takes the group's own networks. Any other mode gathers the VLANs from every
        // device config in the group.
        if (1 == mode) {
            if (null != deviceGroupNetworkConfig
                    && !CollectionUtil.isCollectionEmpty(deviceGroupNetworkConfig.getNetwork())) {
                processVlanId(vlanIdSet, deviceGroupNetworkConfig.getNetwork());
            }
        } else {
            processMultiBranch(deviceGroupId, vlanIdSet, tenantId, policyIdentify);
        }
        LOGGER.info("query result is {}", vlanIdSet);
        return new ArrayList<>(vlanIdSet);
    }

    private void processMultiBranch(String deviceGroupId, Set<Integer> vlanIdSet, String tenantId,
            String policyIdentify) throws BaseException {
        // Gathers the VLANs of all device configs into the shared set. Missing templates, content
        // that is not a NetworkBusiness and empty network lists are skipped.
        List<String> deviceIdList = this.getDeviceIdList(deviceGroupId, EConfigObjectType.DEVICE_GROUP, tenantId);
        List<Network> networkList = null;
        NetworkBusiness deviceNetworkConfig = null;

        Map<String, ConfigTemplate> dev2ConfigTemplateMap = ArNetWorkViewUtil.batchQueryDevConfigTemplate(deviceIdList,
                tenantId, policyIdentify);
        LOGGER.debug("process multi branch network vlan");
        for (Map.Entry<String, ConfigTemplate> dev2ConfigTemplate : dev2ConfigTemplateMap.entrySet()) {
            ConfigTemplate configTemplate = dev2ConfigTemplate.getValue();
            if (null == configTemplate) {
                continue;
            }
            DataObject dataObject = configTemplate.getConfigContent();
            deviceNetworkConfig = dataObject instanceof NetworkBusiness ? (NetworkBusiness) dataObject : null;
            if (null == deviceNetworkConfig
                    || CollectionUtil.isCollectionEmpty(deviceNetworkConfig.getNetwork())) {
                continue;
            }
            networkList = deviceNetworkConfig.getNetwork();
            processVlanId(vlanIdSet, networkList);
        }
    }

    // Adds the VLAN id of every network not marked Remove. The set keeps each value once.
    private void processVlanId(Set<Integer> vlanIdSet, List<Network> networkList) {
        for (Network network : networkList) {
            if (OperationBase.Remove.equals(network.getOperation())) {
                continue;
            }

            vlanIdSet.add(network.getVlanId());
        }
        LOGGER.debug("vlan result is {}", vlanIdSet);
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        // Maps each network to a state item. A null or Merge operation becomes 0, Replace becomes
        // 2, and any other operation, such as Remove, becomes 1. Remove-marked networks are
        // included.
        List<ConfigFeatureItemStateModel> result = new ArrayList<ConfigFeatureItemStateModel>();

        if (!(changeConfig instanceof NetworkBusiness)) {
            return result;
        }

        NetworkBusiness networks = (NetworkBusiness) changeConfig;
        if (CollectionUtil.isCollectionEmpty(networks.getNetwork())) {
            return result;
        }
        List<Network> networkList = networks.getNetwork();
        ConfigFeatureItemStateModel networkItem = null;
        for (Network networkConfig : networkList) {
            networkItem = new ConfigFeatureItemStateModel();
            networkItem.setId(networkConfig.getId());
            networkItem.setName(networkConfig.getName());
            if (null == networkConfig.getOperation() || OperationBase.Merge.equals(networkConfig.getOperation())) {
                networkItem.setOperation(0);
            } else if (OperationBase.Replace.equals(networkConfig.getOperation())) {
                networkItem.setOperation(2);
            } else {
                networkItem.setOperation(1);
            }
            result.add(networkItem);
        }
        return result;
    }

    @Override
    public DataObject filterOldConfig(DataObject oldConfig) {
        // Anything that is not a NetworkBusiness, including null, is returned unchanged. Otherwise
        // the copy keeps all top-level fields and drops the Remove-marked networks, and may end up
        // with an empty list.
        if (!(oldConfig instanceof NetworkBusiness)) {
            LOGGER.warn("filterOldConfig return old NetworkBusiness");
            return oldConfig;
        }

        NetworkBusiness oldNetworkBusiness = (NetworkBusiness) oldConfig;
        List<Network> networkBusinessAfterFilter = new ArrayList<Network>();
        List<Network> oldNetworks = oldNetworkBusiness.getNetwork();
        if (!CollectionUtil.isCollectionEmpty(oldNetworks)) {
            for (Network netWork : oldNetworks) {
                if (!OperationBase.Remove.equals(netWork.getOperation())) {
                    networkBusinessAfterFilter.add(netWork);
                }
            }
        }

        NetworkBusinessBuilder networkBusinessBd = new NetworkBusinessBuilder(oldNetworkBusiness);
        networkBusinessBd.setNetwork(networkBusinessAfterFilter);
        return networkBusinessBd.build();
    }

    @Override
    public void updateConfigState(String policyIdentify, DataObject changeConfig,
            Map<String, String> deviceIdToMessageId) throws BaseException {
        // State is recorded only for configs that config would actually push, keeping the two
        // overrides in step.
        if (changeConfig instanceof NetworkBusiness && ((NetworkBusiness) changeConfig).isDeploy()) {
            super.updateConfigState(policyIdentify, changeConfig, deviceIdToMessageId);
        } else {
            LOGGER.debug("updateConfigState is only saved, not depoly!");
        }
    }

    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig, List<FeatureItemStateContent> failedConfigStates,
            String operation) throws BaseException {
        // Rebuilds a config holding only the networks whose ids appear in the failed states, or
        // returns null when there is nothing to rebuild. For example, failed ids {A, Z} against
        // stored A and B give just A.
        if (CollectionUtil.isCollectionEmpty(failedConfigStates) || !(oldConfig instanceof NetworkBusiness)) {
            LOGGER.warn("failedConfigStates is empty");
            return null;
        }
        NetworkBusiness oldNetworkBusiness = (NetworkBusiness) oldConfig;
        // In mode 2 the failed networks are looked up in the device template instead, with the
        // configured object id used as the device id.
        if (2 == oldNetworkBusiness.getMode()) {
            String policyIdentify = EPolicyIdentify.NETWORK.getValue();
            ConfigTemplate configTemplate = getConfig(this.getConfigObject().getObjectId(), EConfigObjectType.DEVICE,
                    policyIdentify, this.getConfigObject().getTenantId());
            DataObject deviceConfig = configTemplate.getConfigContent();
            oldNetworkBusiness = (NetworkBusiness) deviceConfig;
        }
        if (null == oldNetworkBusiness || CollectionUtil.isCollectionEmpty(oldNetworkBusiness.getNetwork())) {
            LOGGER.warn("oldConfig is empty");
            return null;
        }
        Set<String> networkIds = new HashSet<>();
        convertNetworkIds(failedConfigStates, networkIds);
        // Failed states without ids add nothing, so they can leave the id set empty.
        if (CollectionUtil.isCollectionEmpty(networkIds)) {
            LOGGER.warn("networkIds is empty");
            return null;
        }
        Map<String, Network> id2Config = ArNetWorkHandleUtil.getId2ConfigFromOldConfig(oldNetworkBusiness);
        List<Network> failedNetworks = new ArrayList<Network>();
        convertFailedNetwork(networkIds, id2Config, failedNetworks);
        if (CollectionUtil.isCollectionEmpty(failedNetworks)) {
            LOGGER.warn("failedNetworks is empty");
            return null;
        }
        NetworkBusinessBuilder networkBusinessBd = new NetworkBusinessBuilder(oldNetworkBusiness);
        networkBusinessBd.setNetwork(failedNetworks);

        return networkBusinessBd.build();
    }

    private void convertNetworkIds(List<FeatureItemStateContent> failedConfigStates, Set<String> networkIds) {
        LOGGER.debug("convertNetworkIds start.");
        // Collects the non-null ids from the failed states. The set keeps repeats only once.
        for (FeatureItemStateContent featureItem : failedConfigStates) {
            if (null != featureItem.getId()) {
                networkIds.add(featureItem.getId());
            }
        }
    }

    private void convertFailedNetwork(Set<String> networkIds, Map<String, Network> id2Config,
            List<Network> failedNetworks) {
        LOGGER.debug("convertFailedNetwork start.");
        // Ids without a stored network are skipped, and the order follows the set's iteration
        // order.
        for (String networkId : networkIds) {
            if (id2Config.containsKey(networkId)) {
                failedNetworks.add(id2Config.get(networkId));
            }
        }
    }

    @Override
    public void reconfig(String deviceId, ConfigTemplate grpConfig, ConfigTemplate devConfig, String type) {
        // Re-pushes configs after a device change. The group config first lowers the device's
        // policy references, and it is pushed again only for local internet access. The device
        // config is pushed again unless the type is "added-to-site". For that type its references
        // and networks are cleared instead.
        LOGGER.info("[NetworkHandler]reconfig DeviceVersionChange:{}", type);
        try {
            // 以下为重新下发相关策略
            if (grpConfig != null) {
                ArTrafficPolicyReferenceUtil.decreaseReferencePolicys(grpConfig, deviceId);
                // 只有本地上网才会要重新下发
                if (ArNetWorkHandleUtil.isLocalInternetAccess(grpConfig)) {
                    configTemplate2Device(grpConfig.getObjectId(), EConfigObjectType.paserFromString(grpConfig.getObjectType()),
                        grpConfig, deviceId);
                }
            }
            if (devConfig != null && !"added-to-site".equals(type)) {
                // 下发网络配置
                configTemplate2Device(devConfig.getObjectId(), EConfigObjectType.paserFromString(devConfig.getObjectType()),
                        devConfig, deviceId);
            }
            // 加入站点时清除设备网络配置及引用
            if (devConfig != null && "added-to-site".equals(type)) {
                ArTrafficPolicyReferenceUtil.decreaseReferencePolicys(devConfig, deviceId);
                ArNetWorkHandleUtil.clearDeviceNetWorkAndReference(deviceId, devConfig);
            }
        } catch (BaseException e) {
            // Any BaseException is logged and swallowed, so the caller is not told. A failure in
            // the group step also skips the device step.
            LOGGER.error("Reconfig device {} error:.", deviceId, e);
        }
    }

    /**
     * @param configTempalte config 模板
     * @throws BaseException 异常 释放ip相关信息
     */
    protected void releaseConfigResources(ConfigTemplate configTempalte) throws BaseException {
        // Releases pool and fixed-IP resources for every network in the template, then releases
        // the device network resources for the collected ids. This last call runs even when the
        // list is empty.
        LOGGER.info("begin to release resources by configTempalte! AR configTempalte is {}", configTempalte);
        DataObject dataObject = configTempalte.getConfigContent();
        if (!(dataObject instanceof NetworkBusiness)) {
            LOGGER.warn("DataObject is null,handle releaseConfigResources failed.");
            return;
        }

        List<Network> networks = ((NetworkBusiness) dataObject).getNetwork();
        List<String> networkIds = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(networks)) {
            for (Network network : networks) {
                networkIds.add(network.getId());
                // 释放fix ip和ip pool
                releaseFixIpAndIpPool(network, configTempalte);
            }
        }

        ArNeFixIpUtil.releaseDeviceNetworkResource(configTempalte, networkIds);

    }

    private void releaseFixIpAndIpPool(Network network, ConfigTemplate configTempalte) throws BaseException {

        // The pool resource is released once keyed by the network name, and again keyed by the
        // device id when the network has one.
        if (!ArNetWorkHandleUtil.isFwnetworkIpPoolIdEmpty(network)) {
            LOGGER.info("AR release Name is {}", network.getName());
            ArIpv4poolResourceMgrUtil.releaseResource(network.getIpPoolResourceId(), network.getId(),
                    network.getIpPoolValues(), network.getName());
            if (!StringUtil.isStringEmpty(network.getDeviceId())) {
                LOGGER.info("AR release DeviceId is {}", network.getDeviceId());
                ArIpv4poolResourceMgrUtil.releaseResource(network.getIpPoolResourceId(), network.getId(),
                        network.getIpPoolValues(), network.getDeviceId());
            }
        }

        // Fixed-IP pools are cleaned per device, and only for networks that have a device id and a
        // DHCP config with fixed IPs.
        if (!StringUtil.isStringEmpty(network.getDeviceId())
                && CommonFixedIpRangeUtil.isExistFixIp(network.getDhcpCfg())) {
            List<String> needCleanIds = new ArrayList<>();
            needCleanIds.add(network.getDeviceId());
            CommonFixedIpRangeUtil.cleanFixIpPoolByDeviceList(needCleanIds, configTempalte.getTenantId());
        }

    }

    // Returns true for every policy identifier.
    public boolean disableProfileRelClone(String policyIdentify) {
        return true;
    }

    public ConfigTemplate onSiteTemplateCloned(ConfigTemplate template, String siteId, String tenantId) {
        LOGGER.info("NetworkHandler onSiteTemplateCloned start! siteId is {}, tenantId is {}.", siteId, tenantId);
        // A null template yields null. Otherwise the clone is built in ArNetworkCloneUtil for the
        // new site and tenant.
        if (template == null) {
            LOGGER.error("NetworkHandler onSiteTemplateCloned stemplate is null.");
            return null;
        }
        return ArNetworkCloneUtil.cloneConfigTemplate(template, siteId, tenantId);
    }

    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        // Creates no template for a new site and always returns null.
        LOGGER.info("NetworkHandler onSiteCreated start!");
        return null;
    }

    @Override
    public Map<String, DataObject> batchReconfig(String deviceId, List<ConfigTemplate> configList, String type) {
        // Returns null for every device and template list.
        return null;
    }

    @Override
    public void clean() {
        // The thread-local is removed after the parent cleanup, so a body validated in one request
        // does not stay on a reused thread.
        super.clean();
        this.northNetworkConfig.remove();
    }
}
