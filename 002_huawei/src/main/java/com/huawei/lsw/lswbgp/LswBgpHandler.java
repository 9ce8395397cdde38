/*
 * Handles BGP device configuration: incoming payloads become an LswbgpAdapter tree, which is
 * merged with the stored tree and reported as a single state item. convertToSaveDbConfig drives
 * the merge. It reads the BGP routing node under the first routing instance and first routing
 * protocol of both trees, then rebuilds a tree with one instance and one protocol whose router,
 * neighbors, neighbor groups and operation come from the private helpers. A Delete or Remove
 * operation on the change's BGP routing node puts the helpers into removal mode, where the stored
 * router and neighbors are copied with operation Remove. Otherwise new entries win, and stored
 * ones are kept only when no entry with the same key is already present. The class keeps no state
 * besides its logger.
 */
package com.huawei.lsw.lswbgp;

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

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.lang3.StringUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.LswbgpAdapter;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.LswbgpAdapterBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.RoutingInstance;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.RoutingInstanceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.RoutingProtocolsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.RoutingProtocol;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.RoutingProtocolBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.BgpRouting;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.BgpRoutingBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.BgpNeighborGroupsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.BgpNeighborsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.BgpRouter;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.BgpRouterBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.bgp.neighbor.groups.BgpNeighborGroup;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.bgp.neighbors.BgpNeighbor;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.bgp.neighbors.BgpNeighborBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The annotation binds this handler to the name lswbgp and to the LswbgpAdapter class name, the
 * same class that convertToChangeConfig asks the JSON service to build.
 */
@BusinessConfig(name = "lswbgp", businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.LswbgpAdapter",
        neTypes = BusinessConfig.NeTypeEnum.LSW, objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE)
public class LswBgpHandler extends AbstractConfigHandler<BasePayload> {

    private static final Logger LOGGER = LoggerFactory.getLogger(LswBgpHandler.class);

    @Override
    public DataObject convertToChangeConfig(BasePayload body, DataObject oldConfig) throws BaseException {
        // The service is looked up from the Spring context on every call rather than held in a
        // field.
        NormalizedNodeJsonService normalizedNodeJsonService = SpringBeanFactory.getBean(NormalizedNodeJsonService.class);
        // Passes the adapter class name and the raw payload to the service and returns its result
        // as is; oldConfig plays no part in the conversion.
        return normalizedNodeJsonService.convertFrom(LswbgpAdapter.class.getName(), body.getPayload());

    }

    /**
     * Returns BasePayload.class, the same type the handler is parameterised with.
     */
    public Class<?> getUiConfigClass() {
        return BasePayload.class;
    }

    @Override
    public void validator(BasePayload body, DataObject oldConfig) throws BaseException {
        LOGGER.debug("validate");

    }

    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        return null;
    }

    /**
     * Merges the changed BGP config with the stored one into a single routing instance.
     */
    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig)
            throws BaseException {
        // Logs both complete configuration trees at info level on every save.
        LOGGER.info("changeConfig={}, oldConfig={}.", changeConfig, oldConfig);
        // A null on either side fails instanceof, so with no stored adapter (for example on the
        // first save) the change is saved exactly as received and no merge happens.
        if (!(oldConfig instanceof LswbgpAdapter) || !(changeConfig instanceof LswbgpAdapter)) {
            return changeConfig;
        }
        LswbgpAdapter newRouting = (LswbgpAdapter) changeConfig;
        LswbgpAdapter oldRouting = (LswbgpAdapter) oldConfig;
        // Each get(0) requires a non-empty list: an empty routing-instance or routing-protocol
        // list throws IndexOutOfBoundsException, and a null routing-protocols container throws
        // NullPointerException. The same holds for the old tree below.
        BgpRouting newBgpRouting =
                newRouting.getRoutingInstance()
                        .get(0)
                        .getRoutingProtocols()
                        .getRoutingProtocol()
                        .get(0)
                        .getBgpRouting();
        BgpRouting oldBgpRouting =
                oldRouting.getRoutingInstance()
                        .get(0)
                        .getRoutingProtocols()
                        .getRoutingProtocol()
                        .get(0)
                        .getBgpRouting();
        // The result is built from fresh builders, so any routing instance or protocol after the
        // first in either tree is dropped from the saved config.
        LswbgpAdapterBuilder routingBuilder = new LswbgpAdapterBuilder();
        RoutingInstanceBuilder routingInstanceBuilder = new RoutingInstanceBuilder();
        RoutingProtocolsBuilder routingProtocolsBuilder = new RoutingProtocolsBuilder();
        List<RoutingProtocol> routingProtocols = new ArrayList<>(1);
        RoutingProtocolBuilder routingProtocolBuilder = new RoutingProtocolBuilder();
        // The protocol name, like the instance name set further down, comes only from the change;
        // the stored names are not consulted.
        routingProtocolBuilder.setName(
                newRouting.getRoutingInstance()
                        .get(0)
                        .getRoutingProtocols()
                        .getRoutingProtocol()
                        .get(0)
                        .getName());
        BgpRoutingBuilder bgpRoutingBuilder = new BgpRoutingBuilder();
        // The router must be resolved from the change's operation before neighbors are merged,
        // because both helpers key their removal mode on the same newBgpRouting operation.
        bgpRoutingBuilder.setBgpRouter(generateBgpRouter(newBgpRouting, oldBgpRouting));
        List<BgpNeighbor> bgpNeighbors = new ArrayList<>();
        combineBgpPeer(newBgpRouting, oldBgpRouting, bgpNeighbors);
        // A neighbors container is always set, even when the merged list is empty.
        bgpRoutingBuilder.setBgpNeighbors(new BgpNeighborsBuilder().setBgpNeighbor(bgpNeighbors).build());
        List<BgpNeighborGroup> bgpNeighborGroups = new ArrayList<>();
        // Unlike neighbors, groups get no removal mode: on a Delete or Remove request they are
        // merged the same way and keep whatever operations they carry.
        combinePeerGroup(newBgpRouting, oldBgpRouting, bgpNeighborGroups);
        bgpRoutingBuilder.setBgpNeighborGroups(new BgpNeighborGroupsBuilder().setBgpNeighborGroup(bgpNeighborGroups)
                .build());
        // The saved BGP routing node is always marked either Remove or Replace, never left with
        // the change's original operation.
        bgpRoutingBuilder.setOperation(generateOperation(newBgpRouting));
        routingProtocolBuilder.setBgpRouting(bgpRoutingBuilder.build());
        routingProtocols.add(routingProtocolBuilder.build());
        routingProtocolsBuilder.setRoutingProtocol(routingProtocols);
        routingInstanceBuilder.setName(newRouting.getRoutingInstance().get(0).getName());
        routingInstanceBuilder.setRoutingProtocols(routingProtocolsBuilder.build());
        List<RoutingInstance> routingInstances = new ArrayList<>(1);
        routingInstances.add(routingInstanceBuilder.build());
        routingBuilder.setRoutingInstance(routingInstances);
        LswbgpAdapter result = routingBuilder.build();
        LOGGER.info("result={}}.", result);
        return result;
    }

    /**
     * Delete and Remove both map to Remove; any other value, including null, maps to Replace.
     */
    private OperationBase generateOperation(BgpRouting newBgpRouting) {
        if (OperationBase.Delete.equals(newBgpRouting.getOperation())
                || OperationBase.Remove.equals(newBgpRouting.getOperation())) {
            return OperationBase.Remove;
        }
        return OperationBase.Replace;
    }

    /**
     * On Delete or Remove with a stored router, returns a copy of the stored router marked Remove.
     * In every other case it returns the change's router unchanged, which may be null when a
     * delete arrives and nothing is stored.
     */
    private BgpRouter generateBgpRouter(BgpRouting newBgpRouting, BgpRouting oldBgpRouting) {
        if ((OperationBase.Delete.equals(newBgpRouting.getOperation())
                || OperationBase.Remove.equals(newBgpRouting.getOperation()))
                && null != oldBgpRouting.getBgpRouter()) {
            BgpRouterBuilder builder = new BgpRouterBuilder(oldBgpRouting.getBgpRouter());
            builder.setOperation(OperationBase.Remove);
            return builder.build();
        }
        return newBgpRouting.getBgpRouter();
    }

    // On delete all stored neighbors are marked for removal; otherwise new neighbors win over stored ones.
    private void combineBgpPeer(BgpRouting newBgpRouting, BgpRouting oldBgpRouting, List<BgpNeighbor> bgpNeighbors) {
        if (OperationBase.Delete.equals(newBgpRouting.getOperation())
                || OperationBase.Remove.equals(newBgpRouting.getOperation())) {
            // In removal mode any neighbors listed in the change are ignored; only the stored ones
            // are emitted, each marked Remove.
            setAllRemove(oldBgpRouting, bgpNeighbors);
            return;
        }
        if ((newBgpRouting.getBgpNeighbors() != null) && (newBgpRouting.getBgpNeighbors().getBgpNeighbor() != null)) {
            bgpNeighbors.addAll(newBgpRouting.getBgpNeighbors().getBgpNeighbor());
        }
        addNeighbors(oldBgpRouting, bgpNeighbors);
    }

    private void addNeighbors(BgpRouting oldBgpRouting, List<BgpNeighbor> bgpNeighbors) {
        if (oldBgpRouting.getBgpNeighbors() == null
                || oldBgpRouting.getBgpNeighbors().getBgpNeighbor() == null) {
            return;
        }
        for (BgpNeighbor bgpNeighbor : oldBgpRouting.getBgpNeighbors().getBgpNeighbor()) {
            boolean exist = false;
            for (BgpNeighbor currentBgpNeighbor : bgpNeighbors) {
                if (StringUtils.equals(bgpNeighbor.getPeerAddress(), currentBgpNeighbor.getPeerAddress())) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                bgpNeighbors.add(bgpNeighbor);
            }
        }
    }

    /**
     * Copies each stored neighbor through its builder and sets operation Remove, leaving every
     * other field as stored. A stored list of three neighbors yields three Remove entries.
     */
    private void setAllRemove(BgpRouting oldBgpRouting, List<BgpNeighbor> bgpNeighbors) {
        if (oldBgpRouting.getBgpNeighbors() == null
                || oldBgpRouting.getBgpNeighbors().getBgpNeighbor() == null) {
            return;
        }
        for (BgpNeighbor bgpNeighbor : oldBgpRouting.getBgpNeighbors().getBgpNeighbor()) {
            BgpNeighborBuilder newBgpNeighbor = new BgpNeighborBuilder(bgpNeighbor);
            newBgpNeighbor.setOperation(OperationBase.Remove);
            bgpNeighbors.add(newBgpNeighbor.build());
        }
    }

    // New peer groups first, then stored ones whose name is not already present.
    private void combinePeerGroup(BgpRouting newBgpRouting, BgpRouting oldBgpRouting,
                                  List<BgpNeighborGroup> bgpNeighborGroups) {
        if ((newBgpRouting.getBgpNeighborGroups() != null)
                && (newBgpRouting.getBgpNeighborGroups().getBgpNeighborGroup() != null)) {
            bgpNeighborGroups.addAll(newBgpRouting.getBgpNeighborGroups().getBgpNeighborGroup());
        }
        if (oldBgpRouting.getBgpNeighborGroups() == null
                || oldBgpRouting.getBgpNeighborGroups().getBgpNeighborGroup() == null) {
            return;
        }
        // Matches on group name with the same null-equal comparison and growing-list scan as
        // addNeighbors, so new groups replace stored groups of the same name.
        for (BgpNeighborGroup bgpNeighborGroup : oldBgpRouting.getBgpNeighborGroups().getBgpNeighborGroup()) {
            boolean exist = false;
            for (BgpNeighborGroup currentBgpNeighborGroup : bgpNeighborGroups) {
                if (StringUtils.equals(bgpNeighborGroup.getNbrGrpName(), currentBgpNeighborGroup.getNbrGrpName())) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                bgpNeighborGroups.add(bgpNeighborGroup);
            }
        }
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        LOGGER.info("start SdwanRouteBgpHandler");
        LOGGER.info("changeConfig: {}", changeConfig);
        // Any other input, including null, returns null rather than an empty list.
        if (changeConfig instanceof LswbgpAdapter) {
            LswbgpAdapter lswbgpAdapter = (LswbgpAdapter) changeConfig;
            // Reads the change's first instance and protocol, so the same non-empty-list
            // precondition as in the merge applies.
            BgpRouting bgpRouting = lswbgpAdapter
                    .getRoutingInstance()
                    .get(0)
                    .getRoutingProtocols()
                    .getRoutingProtocol()
                    .get(0)
                    .getBgpRouting();
            OperationBase operation = bgpRouting.getOperation();
            List<ConfigFeatureItemStateModel> statLst = new ArrayList<>();
            // Exactly one item is reported per call, always with the fixed id and name
            // VPN-Default, whatever neighbors or groups changed.
            ConfigFeatureItemStateModel stat = new ConfigFeatureItemStateModel();
            stat.setOperation(getOperType(operation));
            stat.setId("VPN-Default");
            stat.setName("VPN-Default");
            statLst.add(stat);
            return statLst;
        }
        return null;
    }

    /**
     * Delete or Remove gives DELETE, Replace gives UPDATE, and any other value, including null,
     * gives CREATE.
     */
    private int getOperType(OperationBase operationBase) {
        if ((OperationBase.Delete == operationBase) || (OperationBase.Remove == operationBase)) {
            return NetConfigStateOperation.DELETE.getOperation();
        }
        if (OperationBase.Replace == operationBase) {
            return NetConfigStateOperation.UPDATE.getOperation();
        }
        return NetConfigStateOperation.CREATE.getOperation();
    }

    @Override
    public Map<String, DataObject> batchReconfig(String deviceId, List<ConfigTemplate> configList, String type) {
        // Returns null for every device, template list and type.
        return null;
    }

    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig,
                                            List<FeatureItemStateContent> failedConfigStates,
                                            String operation) throws BaseException {
        LOGGER.info("convertToFailedNetConfig start, oldConfig={},failedConfigStates={},operation={}",
                oldConfig, failedConfigStates, operation);
        // When the failed-state list is reported empty, returns null. Otherwise it returns the
        // stored config unchanged, without using which items failed or the operation.
        if (CollectionUtil.isCollectionEmpty(failedConfigStates)) {
            LOGGER.debug("failedConfigStates is null");
            return null;
        }
        return oldConfig;
    }
}
