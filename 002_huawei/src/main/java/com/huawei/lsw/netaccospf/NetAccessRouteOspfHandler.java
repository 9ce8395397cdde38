/*
 * Merges, tracks and rolls back OSPF settings held as a RoutingInterfaces tree: one routing
 * instance with one routing protocol whose ospfadapter lists OSPF instances keyed by process ID,
 * beside a list of interfaces bound to those processes. On save, convertToSaveDbConfig keeps the
 * stored instances and interfaces the change does not replace, appends the new ones and rebuilds a
 * fresh tree. getConfigItemList gives each instance a state item id "netaccospf/<processId>", and
 * convertToFailedConfig matches the same ids to rebuild a tree of only the failed instances and
 * their interfaces. Every path reads index 0 of the routing-instance and routing-protocol lists
 * without a size check, so each tree must carry at least one of each.
 */
package com.huawei.lsw.netaccospf;

import com.google.common.collect.Lists;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.acm.ne.adapter.ne.pkg.model.api.common.BasePayload;
import com.huawei.campus.acm.net.config.state.entity.common.NetConfigStateOperation;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.RoutingInterfaces;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.RoutingInterfacesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.InterfacesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.RoutingBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.interfaces.Interface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.routing.RoutingInstance;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.routing.RoutingInstanceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.routing.routing.instance.RoutingProtocolsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.routing.routing.instance.routing.protocols.RoutingProtocol;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.routing.routing.instance.routing.protocols.RoutingProtocolBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.routing.routing.instance.routing.protocols.routing.protocol.OspfadapterBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.routing.routing.instance.routing.protocols.routing.protocol.ospfadapter.Instance;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * hanlder of netaccess ospf
 *
 */
@BusinessConfig(name = "netaccospf", businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm."
    + "deviceconfig.adapter.netaccessospf.rev170104.RoutingInterfaces", neTypes = {BusinessConfig.NeTypeEnum.LSW},
    objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE})
public class NetAccessRouteOspfHandler extends AbstractConfigHandler<BasePayload> {
    private static final Logger LOGGER = LoggerFactory.getLogger(NetAccessRouteOspfHandler.class);

    // Prefix of every item id built by getItemId; ids from getConfigItemList are matched against
    // failed ids in convertToFailedConfig, so both sides change together if this changes.
    private static final String POLICY_ID = "netaccospf";
    // Interface names with this prefix, like names holding a dot, are filtered by
    // isToHandleInterface.
    private static final String VLANIF_NAME_PREFIX = "Vlanif";


    @Override
    public DataObject convertToChangeConfig(BasePayload body, DataObject oldConfig) throws BaseException {
        LOGGER.info("start to convertToChangeConfig");
        NormalizedNodeJsonService normalizedNodeJsonService =
                SpringBeanFactory.getBean(NormalizedNodeJsonService.class);

        return normalizedNodeJsonService.convertFrom(RoutingInterfaces.class.getName(), body.getPayload());
    }

    public Class<?> getUiConfigClass() {
        LOGGER.debug("start to getUiConfigClass");
        return BasePayload.class;
    }

    @Override
    public void validator(BasePayload basePayload, DataObject dataObject) throws BaseException {
        LOGGER.debug("validate");
    }

    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        LOGGER.debug("caculate all db config!,changeConfig={},oldConfig={}", changeConfig, oldConfig);
        // A null oldConfig also fails instanceof, so an unknown or missing stored tree makes the
        // change itself the stored result.
        if (!(oldConfig instanceof RoutingInterfaces) || !(changeConfig instanceof RoutingInterfaces)) {
            LOGGER.error("convertToSaveDbConfig end, oldConfig={}, changeConfig={}", oldConfig, changeConfig);
            return changeConfig;
        }
        RoutingInterfaces oldOspfs = (RoutingInterfaces)oldConfig;

        // 判断是否是第一次存储
        if (oldOspfs.getRouting() == null || CollectionUtil.isCollectionEmpty(oldOspfs.getRouting().getRoutingInstance())) {
            return changeConfig;
        }

        RoutingInterfaces newOspfs = (RoutingInterfaces)changeConfig;
        // From here newOspfs must carry routing, a first routing instance, its protocols and a
        // first protocol with an ospfadapter, since the merge reads them without checks.
        RoutingInterfaces resultOspf = buildNewOldOspfTotals(newOspfs, oldOspfs);
        LOGGER.debug("caculate all db config end,resultOspf={}", resultOspf);

        return resultOspf;
    }

    // Example: an instance with process ID 10 gives "netaccospf/10"; the same form is produced for
    // state items and looked up for failures.
    private String getItemId(Instance config) {
        LOGGER.debug("start to getItemId");
        return POLICY_ID + "/" + config.getProcessId();
    }

    // Builds the merged tree in a fixed order: surviving old instances and interfaces first, then
    // all new ones. Example: old instances 1 and 2, new 2 and 3 give 1, new 2, 3, so a process ID
    // in the change replaces the stored entry with that ID.
    private RoutingInterfaces buildNewOldOspfTotals(RoutingInterfaces newOspfBusiness,
                                                    RoutingInterfaces oldOspfBusiness) {
        LOGGER.debug("start to buildNewOldOspfTotals");
        List<Instance> totalInstances = new ArrayList<>();
        List<Interface> totalInterfaces = new ArrayList<>();

        // 第一层比较：新的和旧的OSPFInstance比较,如果有新的OSPFProcessID，则直接添加到总体中
        List<Instance> newInstances = newOspfBusiness.getRouting().getRoutingInstance().get(0).
            getRoutingProtocols().getRoutingProtocol().get(0).getOspfadapter().getInstance();
        // Stays an empty list when the change has no interfaces container; getInterface may still
        // return null, which the CollectionUtils checks below treat as empty.
        List<Interface> newInterfaces = new ArrayList<>();
        if (null != newOspfBusiness.getInterfaces()) {
            newInterfaces = newOspfBusiness.getInterfaces().getInterface();
        }

        // Only the first stored routing instance is merged; convertToSaveDbConfig has already made
        // sure this list is non-empty.
        RoutingInstance oldRoutingInstance = oldOspfBusiness.getRouting().getRoutingInstance().get(0);

        List<Interface> oldInterfaces = new ArrayList<>();
        if (null != oldOspfBusiness.getInterfaces()) {
            oldInterfaces = oldOspfBusiness.getInterfaces().getInterface();
        }

        // 保留新配置中不存在的旧OSPF实例
        if (null != oldRoutingInstance.getRoutingProtocols() &&
            CollectionUtils.isNotEmpty(oldRoutingInstance.getRoutingProtocols().getRoutingProtocol())
                && isOspfExist(oldRoutingInstance)) {
            oldOspfInstances(oldRoutingInstance, newInstances, totalInstances);
        }

        // Old interfaces are never dropped just because the change is empty of instances; they are
        // dropped only when replaced by name or, with no new interfaces, when their process is
        // resent.
        if (CollectionUtils.isNotEmpty(oldInterfaces)) {
            if (CollectionUtils.isNotEmpty(newInterfaces)) {
                oldInterfaces(oldInterfaces, newInterfaces, totalInterfaces);
            } else {
                // With no interfaces in the change, an old interface survives only if it has an
                // ospfinterface whose process ID is not among the new instances. Example: new
                // instance 5, old interfaces A on process 5, B on 7 and C without ospfinterface
                // keep only B.
                List<Integer> ospfIds = getNewOspfProcessIds(newInstances);
                totalInterfaces.addAll(oldInterfaces.stream().filter(iface -> null != iface.getOspfinterface()
                    && !ospfIds.contains(iface.getOspfinterface().getOspfProcessId())).collect(Collectors.toList()));
            }
        }

        // New entries are appended after the survivors, so replaced process IDs and interface
        // names appear once, in their new form.
        if (CollectionUtils.isNotEmpty(newInstances)) {
            totalInstances.addAll(newInstances);
        }

        if (CollectionUtils.isNotEmpty(newInterfaces)) {
            totalInterfaces.addAll(newInterfaces);
        }

        // The protocol name, type and routing-instance name of the result come from the change,
        // not from the stored tree.
        RoutingInterfacesBuilder routingInterfacesBuilder = getRoutingInterfacesBuilder(newOspfBusiness,
            totalInstances, totalInterfaces);
        return routingInterfacesBuilder.build();
    }

    // Returns an empty list for a null or empty input, in which case the filter in
    // buildNewOldOspfTotals keeps every old interface that has an ospfinterface.
    private List<Integer> getNewOspfProcessIds(List<Instance> newInstances) {
        LOGGER.debug("start to getNewOspfProcessIds");
        List<Integer> ospfIds = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(newInstances)) {
            ospfIds.addAll(newInstances.stream().map(Instance::getProcessId)
                .collect(Collectors.toList()));
        }

        return ospfIds;
    }

    // Expects the protocol list to be non-null and non-empty, which the caller checks first; true
    // only when the first protocol has an ospfadapter with at least one instance.
    private boolean isOspfExist(RoutingInstance oldRoutingInstance) {
        LOGGER.debug("start to isOspfExist");
        return null != oldRoutingInstance.getRoutingProtocols().getRoutingProtocol().get(0)
            && null != oldRoutingInstance.getRoutingProtocols().getRoutingProtocol().get(0).getOspfadapter()
            && CollectionUtils.isNotEmpty(oldRoutingInstance.getRoutingProtocols().getRoutingProtocol().get(0)
            .getOspfadapter().getInstance());
    }

    // Builds a new tree bottom-up: ospfadapter with all instances, one protocol, one routing
    // instance, routing, then the top node. Name and type are copied from the first entries of
    // newOspfBusiness, which therefore must have them.
    private RoutingInterfacesBuilder getRoutingInterfacesBuilder(RoutingInterfaces newOspfBusiness,
                                                                 List<Instance> totalInstances, List<Interface> totalInterfaces) {
        LOGGER.debug("start to getRoutingInterfacesBuilder");
        RoutingInstanceBuilder routingInstanceBuilder = new RoutingInstanceBuilder();
        RoutingProtocolsBuilder routingProtocolsBuilder = new RoutingProtocolsBuilder();
        RoutingProtocolBuilder routingProtocolBuilder = new RoutingProtocolBuilder();
        OspfadapterBuilder ospfadapterBuilder = new OspfadapterBuilder();
        RoutingBuilder routingBuilder = new RoutingBuilder();

        ospfadapterBuilder.setInstance(totalInstances);
        routingProtocolBuilder.setName(newOspfBusiness.
            getRouting().getRoutingInstance().get(0).getRoutingProtocols().getRoutingProtocol().get(0).getName());
        routingProtocolBuilder.setType(newOspfBusiness.
            getRouting().getRoutingInstance().get(0).getRoutingProtocols().getRoutingProtocol().get(0).getType());
        routingProtocolBuilder.setOspfadapter(ospfadapterBuilder.build());

        List<RoutingProtocol> routingProtocolList = new ArrayList<>();
        routingProtocolList.add(routingProtocolBuilder.build());

        routingProtocolsBuilder.setRoutingProtocol(routingProtocolList);

        routingInstanceBuilder.setName(newOspfBusiness.
            getRouting().getRoutingInstance().get(0).getName());
        routingInstanceBuilder.setRoutingProtocols(routingProtocolsBuilder.build());

        List<RoutingInstance> routingInstanceList = new ArrayList<>();
        routingInstanceList.add(routingInstanceBuilder.build());

        routingBuilder.setRoutingInstance(routingInstanceList);

        RoutingInterfacesBuilder routingInterfacesBuilder = new RoutingInterfacesBuilder();
        InterfacesBuilder interfacesBuilder = new InterfacesBuilder();

        // With an empty interface list the result carries no interfaces container at all, rather
        // than an empty one.
        if (!CollectionUtil.isCollectionEmpty(totalInterfaces)) {
            interfacesBuilder.setInterface(totalInterfaces);
            routingInterfacesBuilder.setInterfaces(interfacesBuilder.build());
        }

        routingInterfacesBuilder.setRouting(routingBuilder.build());
        return routingInterfacesBuilder;
    }

    // Adds to totalInterfaces each old interface whose name matches no new interface; matching is
    // by name only, so a new interface of the same name replaces the old one whatever its OSPF
    // settings. Old interface names must be non-null for equals.
    private void oldInterfaces(List<Interface> oldInterfaces,
                               List<Interface> newInterfaces, List<Interface> totalInterfaces) {
        LOGGER.debug("start to oldInterfaces");
        for (Interface oldInterface : oldInterfaces) {
            boolean isFind = false;
            for (Interface newInterface : newInterfaces) {
                if (oldInterface.getName().equals(newInterface.getName())) {
                    isFind = true;
                    break;
                }
            }
            if (!isFind) {
                totalInterfaces.add(oldInterface);
            }
        }
    }

    // Only callable after isOspfExist returned true, since it reads the first protocol's
    // ospfadapter instances directly.
    private void oldOspfInstances(RoutingInstance oldRoutingInstance, List<Instance> newInstances, List<Instance> totalInstances) {
        List<Instance> oldOspfs =
            oldRoutingInstance.getRoutingProtocols().getRoutingProtocol().get(0).getOspfadapter().getInstance();

        LOGGER.debug("start to oldOspfInstances");
        for (Instance oldOspf : oldOspfs) {
            addOldOspf(newInstances, totalInstances, oldOspf);
        }
    }

    // Keeps oldOspf unless a new instance has the same process ID; with a null or empty
    // newInstances every old instance is kept. The new instance's process ID must be non-null
    // because equals is called on it.
    private void addOldOspf(List<Instance> newInstances, List<Instance> totalInstances, Instance oldOspf) {
        boolean isFind = false;
        if (!CollectionUtils.isEmpty(newInstances)) {
            for (Instance newOspf : newInstances) {
                if (newOspf.getProcessId().equals(oldOspf.getProcessId())) {
                    isFind = true;
                    break;
                }
            }
        }
        if (!isFind) {
            totalInstances.add(oldOspf);
        }
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        LOGGER.debug("getNetConfigItemList: , changeConfig: {}", changeConfig);
        
        if (null == changeConfig) {
            return null;
        }
        if (!(changeConfig instanceof RoutingInterfaces)) {
            LOGGER.error("getConfigItemList end, changeConfig={}", changeConfig);
            return null;
        }
        List<Instance> configList =
            ((RoutingInterfaces)changeConfig).getRouting().getRoutingInstance().get(0).
                getRoutingProtocols().getRoutingProtocol().get(0).getOspfadapter().getInstance();

        LOGGER.debug("get changeConfig.changeConfig={}", changeConfig);
        List<ConfigFeatureItemStateModel> statLst = new ArrayList<>();

        LOGGER.debug("get configList.configList={}", configList);
        for (Instance config : configList) {
            ConfigFeatureItemStateModel stat = new ConfigFeatureItemStateModel();

            String itemId = getItemId(config);
            stat.setName(String.valueOf(config.getProcessId()));
            stat.setId(itemId);
            // Uses the OperationBase overload, not the String one, since the instance carries an
            // enum operation.
            stat.setOperation(getOperType(config.getOperation()));
            LOGGER.debug("start SdwanRouteOspfHandler,oper={}", config.getOperation());
            statLst.add(stat);
        }
        return statLst;
    }

    // Delete and Remove map to the DELETE code, Replace to UPDATE; any other value, null included,
    // maps to CREATE.
    private int getOperType(OperationBase operationBase) {
        LOGGER.debug("start to getOperType");
        if (OperationBase.Delete == operationBase || OperationBase.Remove == operationBase) {
            return NetConfigStateOperation.DELETE.getOperation();
        } else if (OperationBase.Replace == operationBase) {
            return NetConfigStateOperation.UPDATE.getOperation();
        }

        return NetConfigStateOperation.CREATE.getOperation();
    }

    // Case-insensitive and null-safe through StringUtils: "remove" or "DELETE" give the delete
    // code, "replace" or "Update" give update, and anything else, null included, gives create.
    protected int getOperType(String operation) {
        LOGGER.debug("start to getOperType");
        if (StringUtils.equalsIgnoreCase(operation, "remove")
            || StringUtils.equalsIgnoreCase(operation, "delete")) {
            return NetConfigStateOperation.DELETE.getOperation();
        }
        if (StringUtils.equalsIgnoreCase(operation, "replace")
            || StringUtils.equalsIgnoreCase(operation, "update")) {
            return NetConfigStateOperation.UPDATE.getOperation();
        }

        return NetConfigStateOperation.CREATE.getOperation();
    }

    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig, List<FeatureItemStateContent> failedConfigStates,
        String operation) throws BaseException {
        LOGGER.info("convertToFailedNetConfig start, oldConfig={},failedConfigStates={},operation={}", oldConfig,
            failedConfigStates, operation);

        if (!(oldConfig instanceof RoutingInterfaces)) {
            LOGGER.error("convertToFailedNetConfig end, oldConfig={}", oldConfig);
            return null;
        }

        if (CollectionUtils.isEmpty(failedConfigStates)) {
            return null;
        }

        List<Instance> configList = ((RoutingInterfaces)oldConfig).getRouting().getRoutingInstance().get(0).
            getRoutingProtocols().getRoutingProtocol().get(0).getOspfadapter().getInstance();

        if (CollectionUtils.isEmpty(configList)) {
            LOGGER.debug("configList is null");
            return null;
        }

        List<Interface> returnInfoInterface = new ArrayList<>();
        List<Instance> returnInfoInstance = new ArrayList<>();

        List<Interface> newInterfaces = getNewInterfaces((RoutingInterfaces)oldConfig);

        // Only failed states whose operation code matches the given operation count, so a failure
        // of another kind leaves its instance out.
        List<String> failIdList = getFailIds(failedConfigStates, operation);
        LOGGER.debug("failIdList={}", failIdList);

        // The device id comes from the config object the superclass holds for this handler.
        String deviceId = getConfigObject().getObjectId();

        List<String> curInterfaces = getTemplateAllInterfaceNames(deviceId);
        for (Instance ospf : configList) {
            String itemId = getItemId(ospf);
            LOGGER.debug("for:item={}", itemId);
            // Ids are compared in getItemId form, so a failed state must use the same
            // "netaccospf/<processId>" format.
            if (failIdList.contains(itemId)) {
                returnInfoInstance.add(ospf);
                LOGGER.debug("failIdList.contains,ospf={}", ospf);

                // Each failed instance brings along the interfaces whose ospfinterface names its
                // process ID and that pass isToHandleInterface.
                newInterfaces.stream().filter(ospfInterface ->
                    isAddInterface(curInterfaces, ospf.getProcessId(), ospfInterface))
                        .forEach(ospfInterface -> returnInfoInterface.add(ospfInterface));
            }
        }

        if (CollectionUtils.isEmpty(returnInfoInstance)) {
            return null;
        }

        RoutingInterfacesBuilder routingInterfacesBuilder = genRoutingInterfacesBuilder((RoutingInterfaces)oldConfig,
            returnInfoInstance, returnInfoInterface);

        RoutingInterfaces buildRoutingInterfaces = routingInterfacesBuilder.build();
        LOGGER.info("ospf convertToFailedConfig end, routingInterfacesBuilder={}", buildRoutingInterfaces);
        return buildRoutingInterfaces;
    }

    // Same shape as getRoutingInterfacesBuilder, but the protocol name, type and routing-instance
    // name are copied from oldConfig.
    private RoutingInterfacesBuilder genRoutingInterfacesBuilder(RoutingInterfaces oldConfig,
        List<Instance> returnInfoInstance, List<Interface> returnInfoInterface) {
        LOGGER.debug("start to genRoutingInterfacesBuilder");
        RoutingBuilder routingBuilder = buildFinalRoutingBuilder(oldConfig, returnInfoInstance);

        RoutingInterfacesBuilder routingInterfacesBuilder = new RoutingInterfacesBuilder();
        InterfacesBuilder interfacesBuilder = new InterfacesBuilder();

        if (!CollectionUtil.isCollectionEmpty(returnInfoInterface)) {
            interfacesBuilder.setInterface(returnInfoInterface);
            routingInterfacesBuilder.setInterfaces(interfacesBuilder.build());
        }

        routingInterfacesBuilder.setRouting(routingBuilder.build());
        return routingInterfacesBuilder;
    }

    // Returns the stored interface list, or a fresh empty list when the container is missing or
    // empty, so the stream in convertToFailedConfig never sees null.
    private List<Interface> getNewInterfaces(RoutingInterfaces oldConfig) {
        LOGGER.debug("start to getNewInterfaces");
        return oldConfig.getInterfaces() != null && !CollectionUtils.isEmpty(oldConfig.getInterfaces().getInterface())
                ? oldConfig.getInterfaces().getInterface() : Lists.newArrayList();
    }

    // Objects.equals tolerates a null process ID on either side; interfaces without an
    // ospfinterface are never added.
    private boolean isAddInterface(List<String> curInterfaces, Integer processId, Interface ospfInterface) {
        LOGGER.debug("start to isAddInterface");
        return ospfInterface.getOspfinterface() != null
                && Objects.equals(ospfInterface.getOspfinterface().getOspfProcessId(), processId)
                && isToHandleInterface(curInterfaces, ospfInterface);
    }

    // Reads name and type from index 0 of oldConfig's routing-instance and protocol lists, which
    // convertToFailedConfig has already walked through.
    private RoutingBuilder buildFinalRoutingBuilder(RoutingInterfaces oldConfig,
                                                    List<Instance> returnInfoInstance) {
        LOGGER.debug("start to buildFinalRoutingBuilder");
        OspfadapterBuilder ospfadapterBuilder = new OspfadapterBuilder();
        ospfadapterBuilder.setInstance(returnInfoInstance);

        RoutingProtocolBuilder routingProtocolBuilder = new RoutingProtocolBuilder();
        routingProtocolBuilder.setName(oldConfig.getRouting().getRoutingInstance().get(0).
            getRoutingProtocols().getRoutingProtocol().get(0).getName());
        routingProtocolBuilder.setType(oldConfig.getRouting().getRoutingInstance().get(0).
            getRoutingProtocols().getRoutingProtocol().get(0).getType());
        routingProtocolBuilder.setOspfadapter(ospfadapterBuilder.build());

        List<RoutingProtocol> routingProtocolList = new ArrayList<>();
        routingProtocolList.add(routingProtocolBuilder.build());

        RoutingProtocolsBuilder routingProtocolsBuilder = new RoutingProtocolsBuilder();
        routingProtocolsBuilder.setRoutingProtocol(routingProtocolList);

        RoutingInstanceBuilder routingInstanceBuilder = new RoutingInstanceBuilder();
        routingInstanceBuilder.setName(oldConfig.getRouting().getRoutingInstance().get(0).getName());
        routingInstanceBuilder.setRoutingProtocols(routingProtocolsBuilder.build());

        List<RoutingInstance> routingInstanceList = new ArrayList<>();
        routingInstanceList.add(routingInstanceBuilder.build());

        RoutingBuilder routingBuilder = new RoutingBuilder();
        routingBuilder.setRoutingInstance(routingInstanceList);
        return routingBuilder;
    }

    // Maps the operation string to a code once per state through getOperType(String) and keeps the
    // ids of states whose integer code equals it. Example: "replace" gives the update code, so a
    // state "netaccospf/3" with that code is kept and one with the delete code is skipped.
    private List<String> getFailIds(List<FeatureItemStateContent> failedConfigStates, String operation) {
        LOGGER.debug("start to getFailIds");
        List<String> failIdList = new ArrayList<>();

        for (FeatureItemStateContent feature : failedConfigStates) {
            if (feature.getOperation() == getOperType(operation)) {
                failIdList.add(feature.getId());
            }
        }
        return failIdList;
    }

    @Override
    public void reconfig(String deviceId, ConfigTemplate grpConfig, ConfigTemplate devConfig) {
        LOGGER.info("ospf reconfig start, deviceId={}, grpConfig={}, devConfig={}", deviceId, grpConfig, devConfig);
        RoutingInterfaces routingInterfaces = (RoutingInterfaces)devConfig.getConfigContent();

        // A missing container or empty list becomes a fresh empty list, so the loop needs no null
        // check.
        List<Interface> oldInterfaces = routingInterfaces.getInterfaces() != null
                && !CollectionUtils.isEmpty(routingInterfaces.getInterfaces().getInterface())
                ? routingInterfaces.getInterfaces().getInterface() : Lists.newArrayList();

        List<Interface> newInterfaces = Lists.newArrayList();
        for (Interface oldInterface : oldInterfaces) {
            if (null != oldInterface.getOspfinterface()
                && (OperationBase.Delete == oldInterface.getOspfinterface().getOperation()
                || OperationBase.Remove == oldInterface.getOspfinterface().getOperation())) {
                continue;
            }
            newInterfaces.add(oldInterface);
        }
        RoutingInterfacesBuilder routingInterfacesBuilder = new RoutingInterfacesBuilder();
        // When every interface was dropped, the rebuilt tree has no interfaces container.
        if (!CollectionUtil.isCollectionEmpty(newInterfaces)) {
            InterfacesBuilder interfacesBuilder = new InterfacesBuilder();
            interfacesBuilder.setInterface(newInterfaces);
            routingInterfacesBuilder.setInterfaces(interfacesBuilder.build());
        }
        routingInterfacesBuilder.setRouting(routingInterfaces.getRouting());
        devConfig.setConfigContent(routingInterfacesBuilder.build());
        LOGGER.info("ospf reconfig end, routingInterfacesBuilder={}", routingInterfacesBuilder.build());
        super.reconfig(deviceId, grpConfig, devConfig);
    }

    @Override
    public Map<String, DataObject> batchReconfig(String deviceId, List<ConfigTemplate> configList, String type) {
        return null;
    }

    @Override
    public Object convertToView(DataObject dataObject, MultivaluedMap<String, String> multivaluedMap)
            throws BaseException {
        LOGGER.debug("start to convertToView");
        return null;
    }

    // Names starting with "Vlanif" or holding a dot, such as "Vlanif10" or a sub-interface "X.5",
    // pass only when listed in curInterfaces; every other name, such as "X", passes.
    private boolean isToHandleInterface(List<String> curInterfaces, Interface oldInterface) {
        LOGGER.debug("start to isToHandleInterface");
        // 不处理的情况
        if (oldInterface.getName().startsWith(VLANIF_NAME_PREFIX) || oldInterface.getName().contains(".")) {
            // 当前设备不关联对应的子接口或者vlanif,对于这样的接口将不进行展示和下发
            return curInterfaces.contains(oldInterface.getName());
        }
        return  true;
    }

    private List<String> getTemplateAllInterfaceNames(String deviceId) {
        LOGGER.debug("deviceid:{}", deviceId);
        return Lists.newArrayList();
    }

}
