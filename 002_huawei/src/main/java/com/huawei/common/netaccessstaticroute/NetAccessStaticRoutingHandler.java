/*
 * Converts static route settings between a request body, a device-config object holding a list of
 * StaticRoutes, and per-route state items. convertToModel builds the device object, and
 * convertToChangeConfig reuses it. convertToSaveDbConfig merges a change into the stored config,
 * matching routes by the name that NetAccessStaticRoutingUtil builds. getConfigItemList and
 * convertToFailedConfig both turn that name into an item ID, so state items and failure reports
 * line up only while both use the same util methods. Several overridden hooks only log or return
 * null.
 */
package com.huawei.common.netaccessstaticroute;

import com.google.common.base.Objects;
import com.google.common.collect.Lists;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.net.config.state.entity.common.NetConfigStateOperation;
import com.huawei.common.netaccessstaticroute.model.NetAccessStaticRoutingConfigs;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.netaccessstaticrouting.rev170110.Netaccessstaticrouting;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.netaccessstaticrouting.rev170110.NetaccessstaticroutingBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.netaccessstaticrouting.rev170110.netaccessstaticrouting.StaticRoutes;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@BusinessConfig(name = "netaccessstaticrouting", neTypes = BusinessConfig.NeTypeEnum.COMMON,
        objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE,
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig"
                + ".netaccessstaticrouting.rev170110.Netaccessstaticrouting")
public class NetAccessStaticRoutingHandler extends AbstractConfigHandler<NetAccessStaticRoutingConfigs> {
    private static final Logger LOGGER = LoggerFactory.getLogger(NetAccessStaticRoutingHandler.class);

    @Override
    public void validator(NetAccessStaticRoutingConfigs body, DataObject oldConfig) throws BaseException {
        LOGGER.debug("validator.");
    }

    /**
     * The body must be non-null, since converToModel is called on it without a check. When the
     * converted route list counts as empty by CollectionUtil, the result is null rather than a
     * container with an empty list. Callers of this and of convertToChangeConfig must handle that
     * null.
     */
    public DataObject convertToModel(NetAccessStaticRoutingConfigs netaccessStaticRoutingConfigs,
            DataObject oldConfig) throws BaseException {
        LOGGER.info("convertToModel: NetaccessStaticRoutingConfigs = {}, oldConfig = {}.",
                netaccessStaticRoutingConfigs, oldConfig);
        List<StaticRoutes> routeList = netaccessStaticRoutingConfigs.converToModel();
        LOGGER.debug("convertToModel routeList is {}", routeList);
        if (CollectionUtil.isCollectionEmpty(routeList)) {
            return null;
        }
        NetaccessstaticroutingBuilder staticRouteBuilder = new NetaccessstaticroutingBuilder();
        staticRouteBuilder.setStaticRoutes(routeList);
        return staticRouteBuilder.build();
    }

    @Override
    public void doBeforeSave(String objectId, EConfigObjectType configObjectType,
            NetAccessStaticRoutingConfigs config) throws BaseException {
        LOGGER.debug("doBeforeSave.");
    }

    @Override
    public void doAfterSave(String objectId, EConfigObjectType configObjectType,
            NetAccessStaticRoutingConfigs config, DataObject newConfig, DataObject oldConfig) throws BaseException {
        LOGGER.debug("doAfterSave.");
    }

    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        return null;
    }

    @Override
    public Object convertToView(Object config) throws BaseException {
        if (null == config) {
            return null;
        }
        // The cast only checks the type: any other class throws ClassCastException, and a matching
        // object is returned unchanged.
        return (NetAccessStaticRoutingConfigs) config;
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject dataObject) throws BaseException {
        LOGGER.debug("getNetConfigItemList: changeConfig={}", dataObject);
        if (null == dataObject) {
            return null;
        }
        Netaccessstaticrouting netaccessstaticrouting = null;
        if (dataObject instanceof Netaccessstaticrouting) {
            netaccessstaticrouting = (Netaccessstaticrouting) dataObject;
        }
        List<StaticRoutes> configList = new ArrayList<>();
        if (netaccessstaticrouting != null) {
            configList = netaccessstaticrouting.getStaticRoutes();
        }
        List<ConfigFeatureItemStateModel> stateList = new ArrayList<>();
        for (StaticRoutes config : configList) {
            ConfigFeatureItemStateModel state = new ConfigFeatureItemStateModel();
            String oper = config.getIpv4Operation();
            String itemName = NetAccessStaticRoutingUtil.getItemName(config);
            String itemId = NetAccessStaticRoutingUtil.getItemId(itemName);
            state.setName(itemName);
            state.setId(itemId);
            state.setOperation(getOperType(oper));
            stateList.add(state);
        }
        LOGGER.debug("getNetConfigItemList: result={}.", stateList);
        return stateList;
    }

    public Class<?> getUiConfigClass() {
        return NetAccessStaticRoutingConfigs.class;
    }

    /**
     * Neither delete path removes routes here; both return null for every input.
     */
    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig,
            DataObject changeConfig,ConfigData configData) throws BaseException {
        return null;
    }

    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig)
            throws BaseException {
        return null;
    }

    /**
     * The change config is exactly the converted model, so an empty body also gives null here.
     */
    @Override
    public DataObject convertToChangeConfig(NetAccessStaticRoutingConfigs body, DataObject oldConfig)
            throws BaseException {
        return convertToModel(body, oldConfig);
    }

    /**
     * Matching ignores case. "remove" or "delete" maps to DELETE, and "replace" or "update" maps
     * to UPDATE. Anything else, including null (equalsIgnoreCase returns false for it), maps to
     * CREATE. For example, "Merge" gives CREATE and "DELETE" gives DELETE.
     */
    protected int getOperType(String operation) {
        if (StringUtils.equalsIgnoreCase(operation, "remove") || StringUtils.equalsIgnoreCase(operation, "delete")) {
            return NetConfigStateOperation.DELETE.getOperation();
        } else if (StringUtils.equalsIgnoreCase(operation, "replace")
                || StringUtils.equalsIgnoreCase(operation, "update")) {
            return NetConfigStateOperation.UPDATE.getOperation();
        } else {
            return NetConfigStateOperation.CREATE.getOperation();
        }
    }

    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        LOGGER.debug("caculate all db config!,changeConfig={}, oldConfig={}", changeConfig, oldConfig);
        if (oldConfig == null) {
            return changeConfig;
        }
        Netaccessstaticrouting oldNetaccessfwstaticrouting = null;
        if (oldConfig instanceof Netaccessstaticrouting) {
            oldNetaccessfwstaticrouting = (Netaccessstaticrouting) oldConfig;
        }

        if (oldNetaccessfwstaticrouting == null || CollectionUtil
                .isCollectionEmpty(oldNetaccessfwstaticrouting.getStaticRoutes())) {
            return changeConfig;
        }

        Netaccessstaticrouting newNetaccessfwstaticrouting = null;
        if (changeConfig instanceof Netaccessstaticrouting) {
            newNetaccessfwstaticrouting = (Netaccessstaticrouting) changeConfig;
        }

        // Kept old routes come first, in their stored order, followed by the changed routes in
        // their given order.
        List<StaticRoutes> resultRoute = buildNewOldRouteTotals(newNetaccessfwstaticrouting,
                oldNetaccessfwstaticrouting.getStaticRoutes());
        NetaccessstaticroutingBuilder resultBuilder = new NetaccessstaticroutingBuilder();
        resultBuilder.setStaticRoutes(resultRoute);
        Netaccessstaticrouting result = resultBuilder.build();
        LOGGER.debug("caculate all db config end,result={}", result);
        return result;
    }

    /**
     * If the change is not a Netaccessstaticrouting, newStaticRoutes stays empty, so every old
     * route survives and nothing is appended. CollectionUtils.isNotEmpty treats null as empty, so
     * a null route list from getStaticRoutes is also safe here.
     */
    private List<StaticRoutes> buildNewOldRouteTotals(Netaccessstaticrouting newNetaccessfwstaticrouting,
            List<StaticRoutes> oldStaticRoutes) {
        List<StaticRoutes> newTotalStaticRoutes = Lists.newArrayList();
        List<StaticRoutes> newStaticRoutes = Lists.newArrayList();
        if (newNetaccessfwstaticrouting != null) {
            newStaticRoutes = newNetaccessfwstaticrouting.getStaticRoutes();
        }
        if (CollectionUtils.isNotEmpty(oldStaticRoutes)) {
            for (StaticRoutes oldStaticRoute : oldStaticRoutes) {
                convertToNewTotalStaticRoutes(newTotalStaticRoutes, newStaticRoutes, oldStaticRoute);
            }
        }
        if (CollectionUtils.isNotEmpty(newStaticRoutes)) {
            newTotalStaticRoutes.addAll(newStaticRoutes);
        }

        return newTotalStaticRoutes;
    }

    /**
     * Adds oldStaticRoute to the total only when no changed route has an equal item name.
     * Objects.equal makes null names compare equal to each other. Each old route scans the whole
     * changed list, so cost grows with the product of both list sizes.
     */
    private void convertToNewTotalStaticRoutes(List<StaticRoutes> newTotalStaticRoutes,
            List<StaticRoutes> newStaticRoutes, StaticRoutes oldStaticRoute) {
        boolean isFind = false;
        if (CollectionUtils.isNotEmpty(newStaticRoutes)) {
            for (StaticRoutes newStaticRoute : newStaticRoutes) {
                if (Objects.equal(NetAccessStaticRoutingUtil.getItemName(newStaticRoute),
                        NetAccessStaticRoutingUtil.getItemName(oldStaticRoute))) {
                    isFind = true;
                    break;
                }
            }
        }

        if (!isFind) {
            newTotalStaticRoutes.add(oldStaticRoute);
        }
    }

    @Override
    public Map<String, DataObject> batchReconfig(String deviceId, List<ConfigTemplate> configList, String type) {
        return null;
    }

    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig, List<FeatureItemStateContent> failedConfigStates,
            String operation) throws BaseException {
        LOGGER.debug("convertToFailedNetConfig start, oldConfig={}, failedConfigStates={}, operation={}", oldConfig,
                failedConfigStates, operation);
        if (CollectionUtil.isCollectionEmpty(failedConfigStates)) {
            return null;
        }
        List<String> failIdList = new ArrayList<>();
        for (FeatureItemStateContent feature : failedConfigStates) {
            // The operation string goes through getOperType, so any unrecognised value is compared
            // as CREATE.
            if (feature.getOperation() == getOperType(operation)) {
                failIdList.add(feature.getId());
            }
        }

        Netaccessstaticrouting netaccessfwstaticrouting = null;
        if (oldConfig instanceof Netaccessstaticrouting) {
            netaccessfwstaticrouting = (Netaccessstaticrouting) oldConfig;
        }

        if (netaccessfwstaticrouting == null) {
            return null;
        }

        if (CollectionUtil.isCollectionEmpty(netaccessfwstaticrouting.getStaticRoutes())) {
            LOGGER.debug("fwnetaccessstaticrouting.getRoute() is null");
            return null;
        }

        List<StaticRoutes> oldRouteList = netaccessfwstaticrouting.getStaticRoutes();
        List<StaticRoutes> returnInfoInterface = new ArrayList<>();
        convertToReturnInfoInterface(failIdList, oldRouteList, returnInfoInterface);

        if (CollectionUtil.isCollectionEmpty(returnInfoInterface)) {
            return null;
        }
        NetaccessstaticroutingBuilder netaccessfwstaticroutingBuilder = new NetaccessstaticroutingBuilder();
        netaccessfwstaticroutingBuilder.setStaticRoutes(returnInfoInterface);
        Netaccessstaticrouting result = netaccessfwstaticroutingBuilder.build();
        LOGGER.debug("convertToFailedNetConfig end, result={}", result);
        return result;
    }

    /**
     * Appends matches to returnInfoInterface in the old routes' order. IDs are rebuilt with the
     * same util calls as getConfigItemList, so they match the IDs reported in state items.
     */
    private void convertToReturnInfoInterface(List<String> failIdList, List<StaticRoutes> oldRouteList,
            List<StaticRoutes> returnInfoInterface) {
        LOGGER.debug("failIdList={}", failIdList);
        for (StaticRoutes route : oldRouteList) {
            String itemName = NetAccessStaticRoutingUtil.getItemName(route);
            String itemId = NetAccessStaticRoutingUtil.getItemId(itemName);
            LOGGER.debug("for:item={}", itemId);
            if (failIdList.contains(itemId)) {
                LOGGER.debug("failIdList.contains,route={}", route);
                returnInfoInterface.add(route);
            }
        }
    }
}
