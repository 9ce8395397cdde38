/*
 * Manages policy-based route configuration for devices of the AR type. It turns a UI model into a
 * change config, merges change configs into the stored config by business id when saving or
 * deleting, and builds single-route or paged views for queries. A delete does not drop a route: it
 * marks the route and its policy entries with the Remove operation, and the views, keyword
 * matching and filterOldConfig then skip those routes. Pushing config is wrapped in
 * ArPolicyBasedRouteUtil hooks, one before the superclass push and one after it. validator stores
 * the model in a thread-local, which clean removes.
 */
package com.huawei.ar.arpolicybasedroute;

import com.huawei.ar.arpolicybasedroute.model.ArPolicyModel;
import com.huawei.ar.arpolicybasedroute.model.ArPolicyModels;
import com.huawei.ar.arpolicybasedroute.model.ClassifierBehaviorModel;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.DeviceAddToSiteConfigModel;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.IDeviceAddToSiteConfigGenerator;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configframework.pkg.annotation.Dependencies;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.common.application.Application;
import com.huawei.common.sitesaupdate.util.SaUpgradeUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arpolicybasedroute.rev171204.ArpolicybasedrouteBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arpolicybasedroute.rev171204.ArpolicybasedrouteBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arpolicybasedroute.rev171204.arpolicybasedroute.business.Policybasedroute;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arpolicybasedroute.rev171204.arpolicybasedroute.business.PolicybasedrouteBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arpolicybasedroute.rev171204.policys.PolicyEntrys;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arpolicybasedroute.rev171204.policys.PolicyEntrysBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ar策略路由的handler
 *
 */

@BusinessConfig(name = "arpolicybasedroute",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arpolicybasedroute.rev171204.ArpolicybasedrouteBusiness",
        neTypes = {BusinessConfig.NeTypeEnum.AR},
        objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE}
)
@Dependencies("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acl.rev170420.AclBusiness")
public class ArPolicyBasedRouteHandler extends AbstractConfigHandler<ArPolicyModel> implements IDeviceAddToSiteConfigGenerator {
    private static final Logger LOG = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    // Page size used when pageSize is missing, cannot be parsed, or is above MAX_PAGE_SIZE.
    private static final int DEFAULT_PAGE_SIZE = 20;

    // A larger request is not capped at this value but reset to DEFAULT_PAGE_SIZE, so pageSize=150
    // gives pages of 20.
    private static final int MAX_PAGE_SIZE = 100;

    // Pages are numbered from one; an index below this, such as 0 or -3, is raised to 1.
    private static final int DEFAULT_PAGE_INDEX = 1;

    // Feature identifier passed to getConfig in convertToFailedConfig to load this feature's
    // stored device template.
    private static final String POLICY_IDENTIFY = ArpolicybasedrouteBusiness.class.getName();
    // Holds, per thread, the model last passed to validator; clean removes it.
    private final ThreadLocal<ArPolicyModel> model = new ThreadLocal<>();

    @Override
    public List<String> deleteConfigIdsValidate(List<String> ids) throws ValidatorException {
        // Only null is rejected; an empty list passes through, and deleteToChangeConfig then
        // returns null for it.
        if (ids == null) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d");
        }
        return ids;
    }

    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig) throws BaseException {
        // Returns null when there are no ids, no old config of this feature's type, or no route
        // list, so the caller gets no change to apply.
        if (CollectionUtil.isCollectionEmpty(ids) || oldConfig == null
            || !(oldConfig instanceof ArpolicybasedrouteBusiness)
            || ((ArpolicybasedrouteBusiness) oldConfig).getPolicybasedroute() == null) {
            LOG.info("no data to delete...");
            return null;
        }

        List<Policybasedroute> routes = new ArrayList<>();
        ArpolicybasedrouteBusiness old = (ArpolicybasedrouteBusiness) oldConfig;
        // Each id is checked against every stored route, and routes already marked Remove are
        // skipped, so deleting them again adds nothing to the change.
        ids.forEach(id -> {
            for (Policybasedroute pbr : old.getPolicybasedroute()) {
                if (pbr.getBusinessId().equals(id) && !OperationBase.Remove.equals(pbr.getOperation())) {
                    PolicybasedrouteBuilder routeBuilder = new PolicybasedrouteBuilder(pbr);
                    routeBuilder.setOperation(OperationBase.Remove);
                    List<PolicyEntrys> policys = new ArrayList<>();
                    // Each entry is rebuilt with Remove so the operation reaches the route's
                    // policy entries as well as the route.
                    for (PolicyEntrys policy : routeBuilder.getPolicyEntrys()) {
                        PolicyEntrysBuilder policyBuilder = new PolicyEntrysBuilder(policy);
                        policyBuilder.setOperation(OperationBase.Remove);
                        policys.add(policyBuilder.build());
                    }
                    routeBuilder.setPolicyEntrys(policys);
                    routes.add(routeBuilder.build());
                }
            }
        });
        // Ids that match no live route leave the list empty, which returns null rather than an
        // empty change.
        if (CollectionUtil.isCollectionEmpty(routes)) {
            LOG.info("nothing to delete...");
            return null;
        }

        ArpolicybasedrouteBusinessBuilder builder = new ArpolicybasedrouteBusinessBuilder();
        builder.setPolicybasedroute(routes);
        LOG.info("to change:{}", CommonEncodeForLog.commonEncodeForLog(builder.build()));
        return builder.build();
    }

    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig, DataObject changeConfig,
                                          ConfigData configData) throws BaseException {
        // With no old routes there is nothing to merge into, so null is returned; with no change
        // routes the old config is returned unchanged.
        if (!(oldConfig instanceof ArpolicybasedrouteBusiness) ||
            ((ArpolicybasedrouteBusiness) oldConfig).getPolicybasedroute() == null) {
            return null;
        }
        if (!(changeConfig instanceof ArpolicybasedrouteBusiness) ||
            ((ArpolicybasedrouteBusiness) changeConfig).getPolicybasedroute() == null) {
            return oldConfig;
        }
        ArpolicybasedrouteBusiness old = (ArpolicybasedrouteBusiness) oldConfig;
        List<Policybasedroute> routes = new ArrayList<>();
        ArpolicybasedrouteBusiness change = (ArpolicybasedrouteBusiness) changeConfig;
        // Change routes are keyed by business id; if the change repeats an id, the later route
        // wins.
        Map<String, Policybasedroute> changeId2route = change.getPolicybasedroute().stream()
            .collect(HashMap::new, (map, route) -> {
                map.put(route.getBusinessId(), route);
            }, (sub, map) -> map.putAll(sub));
        // Old routes keep their order, and each one whose id is in the change is swapped for its
        // Remove-marked copy; change routes with unknown ids are not added.
        old.getPolicybasedroute().forEach(route -> {
            if (changeId2route.containsKey(route.getBusinessId())) {
                routes.add(changeId2route.get(route.getBusinessId()));
            } else {
                routes.add(route);
            }
        });
        ArpolicybasedrouteBusinessBuilder builder = new ArpolicybasedrouteBusinessBuilder();
        // The deleted ids and the removed routes are handed to ArPolicyBasedRouteUtil together
        // with configData before the merged config is returned.
        ArPolicyBasedRouteUtil.setDeleteConfigData(ids, change.getPolicybasedroute(), configData);
        builder.setPolicybasedroute(routes);
        LOG.info("to total:{}", CommonEncodeForLog.commonEncodeForLog(builder.build()));
        return builder.build();
    }

    @Override
    public DataObject convertToChangeConfig(ArPolicyModel arPolicyModel, DataObject oldConfig) throws BaseException {
        ArpolicybasedrouteBusinessBuilder builder = new ArpolicybasedrouteBusinessBuilder();
        List<Policybasedroute> routes = new ArrayList<>();
        routes.add(arPolicyModel.toRoute());
        builder.setPolicybasedroute(routes);
        LOG.info("to change:{}", CommonEncodeForLog.commonEncodeForLog(builder.build()));

        return builder.build();
    }

    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        // With no stored route list, the change is saved as it is.
        if (!(oldConfig instanceof ArpolicybasedrouteBusiness)
            || ((ArpolicybasedrouteBusiness) oldConfig).getPolicybasedroute() == null) {
            LOG.info("no old...");
            return changeConfig;
        }

        if (!(changeConfig instanceof ArpolicybasedrouteBusiness)) {
            LOG.info("no changeConfig...");
            return oldConfig;
        }
        ArpolicybasedrouteBusiness change = (ArpolicybasedrouteBusiness) changeConfig;
        // Change routes are indexed by business id so each stored route can be replaced in place.
        Map<String, Policybasedroute> changeId2route = change.getPolicybasedroute().stream()
            .collect(HashMap::new, (map, route) -> {
                map.put(route.getBusinessId(), route);
            }, (sub, map) -> map.putAll(sub));

        ArpolicybasedrouteBusiness old = (ArpolicybasedrouteBusiness) oldConfig;
        List<Policybasedroute> routes = new ArrayList<>();
        ArpolicybasedrouteBusinessBuilder builder = new ArpolicybasedrouteBusinessBuilder();
        // Stored routes keep their position and are replaced when the change has the same id; for
        // example, old [a, b] with change [b', c] gives [a, b', c].
        old.getPolicybasedroute().forEach(route -> {
            if (changeId2route.containsKey(route.getBusinessId())) {
                routes.add(changeId2route.get(route.getBusinessId()));
                // Removing matched ids leaves only new ids in the map, so the append below adds
                // just those, in the map's iteration order.
                changeId2route.remove(route.getBusinessId());
            } else {
                routes.add(route);
            }
        });
        routes.addAll(changeId2route.values());
        builder.setPolicybasedroute(routes);
        LOG.info("to total:{}", CommonEncodeForLog.commonEncodeForLog(builder.build()));

        return builder.build();
    }

    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        // Fetches the device to get the application name map for its device group.
        ServiceCommResult<DeviceEntity> dev = IDeviceApi.getInstance().getDeviceById(this.getConfigObject().getObjectId());
        Map<String, String> nameMap = new HashMap<>();
        // With no device, no data or an empty group id the map stays empty, so convertAppInfo
        // marks every application that has an English name as abandoned.
        if (null != dev && null != dev.getData() && !StringUtil.isStringEmpty(dev.getData().getDeviceGroupId())) {
            nameMap = SaUpgradeUtil.getAppInfoNameMap(this.getConfigObject().getTenantId(),
                dev.getData().getDeviceGroupId(), "ar");
        }

        // A query with an id returns one model or null; any other query returns the paged result.
        String id = queryMap.getFirst("id");
        if (id != null) {
            return queryPbrById(config, id, nameMap);
        }
        return queryPbrByPaged(config, queryMap, nameMap);
    }

    @Override
    public void reconfig(String deviceId, ConfigTemplate grpConfig, ConfigTemplate devConfig) {
        // Re-applies the stored device template: builds a ConfigObject from the template's tenant,
        // type and id, runs the pre-config hook with its flag set to true, then pushes with
        // configTemplate2Device.
        LOG.info("[ArPolicyBaseRoute]Reconfig deviceId is {}.", deviceId);
        if (null == devConfig) {
            LOG.warn("[ArPolicyBaseRoute]grpConfig is null.");
            return;
        }
        // Returns early unless the template content is this feature's type with at least one
        // route.
        DataObject oldConfig = devConfig.getConfigContent();
        if (!(oldConfig instanceof ArpolicybasedrouteBusiness)) {
            LOG.warn("[ArPolicyBaseRoute]oldConfig is not ArpolicybasedrouteBusiness.");
            return;
        }

        ArpolicybasedrouteBusiness arPolicy = (ArpolicybasedrouteBusiness) oldConfig;
        if (CollectionUtil.isCollectionEmpty(arPolicy.getPolicybasedroute())) {
            LOG.warn("[ArPolicyBaseRoute]PolicybasedrouteList is empty.");
            return;
        }

        try {
            ConfigObject configObject = new ConfigObject();
            configObject.setTenantId(devConfig.getTenantId());
            configObject.setObjectType(EConfigObjectType.paserFromString(devConfig.getObjectType()));
            configObject.setObjectId(devConfig.getObjectId());
            ArPolicyBasedRouteUtil.doBeforConfig(arPolicy, configObject, true);
            this.configTemplate2Device(devConfig.getObjectId(), EConfigObjectType.paserFromString(devConfig.getObjectType()), devConfig, deviceId);
        } catch (BaseException e) {
            LOG.error("reconfig has exception ", e);
        }
    }

    // Returns the first route that has the given business id and is not marked Remove, as a model
    // with application flags applied, or null.
    private Object queryPbrById(DataObject oldConfig, String id, Map<String, String> nameMap) {
        if (oldConfig == null || ((ArpolicybasedrouteBusiness) oldConfig).getPolicybasedroute() == null) {
            return null;
        }
        for (Policybasedroute pbr : ((ArpolicybasedrouteBusiness) oldConfig).getPolicybasedroute()) {
            if (!OperationBase.Remove.equals(pbr.getOperation()) && pbr.getBusinessId().equals(id)) {
                ArPolicyModel arPolicyModel = new ArPolicyModel(pbr);
                convertAppInfo(nameMap, arPolicyModel);
                return arPolicyModel;
            }
        }

        return null;
    }

    // Changes the model in place: each application whose English name is non-empty but missing
    // from nameMap is flagged abandoned; applications with empty names are left as they are.
    private void convertAppInfo(Map<String, String> nameMap, ArPolicyModel arPolicyModel) {
        if (CollectionUtil.isCollectionEmpty(arPolicyModel.getCbs())) {
            return;
        }
        for (ClassifierBehaviorModel classifier : arPolicyModel.getCbs()) {
            if (CollectionUtil.isCollectionEmpty(classifier.getSas())) {
                continue;
            }
            for (Application application : classifier.getSas()) {
                if (!StringUtil.isStringEmpty(application.getSaNameEN()) && !nameMap.containsKey(application.getSaNameEN())) {
                    application.setAbandoned(true);
                }
            }
        }
    }

    // Returns one page of matching routes together with the total count of matches; with no config
    // or no route list, an empty page with total 0 is returned.
    private Object queryPbrByPaged(DataObject config, MultivaluedMap<String, String> queryMap, Map<String, String> nameMap) {
        if (config == null || ((ArpolicybasedrouteBusiness) config).getPolicybasedroute() == null) {
            LOG.info("no data...");
            ArPolicyModels dto = new ArPolicyModels();
            dto.setTotalRecords(0);
            dto.setPbrs(new ArrayList<>());
            return dto;
        }
        List<Policybasedroute> routes = ((ArpolicybasedrouteBusiness) config).getPolicybasedroute();

        String strPageSize = queryMap.getFirst("pageSize");
        String strPageIndex = queryMap.getFirst("pageIndex");
        String queryValue = queryMap.getFirst("keyword"); //查询关键字
        int pageSize = DEFAULT_PAGE_SIZE;
        // A missing pageSize is null, which Integer.parseInt rejects with NumberFormatException,
        // so the default of 20 is kept.
        try {
            pageSize = Integer.parseInt(strPageSize);
            if (pageSize > MAX_PAGE_SIZE) {
                pageSize = DEFAULT_PAGE_SIZE;
            }
        } catch (NumberFormatException e) {
            LOG.warn("page size illegeal use defualt...");
        }

        int pageIndex = DEFAULT_PAGE_INDEX;
        // pageIndex follows the same rule: when it is missing or cannot be parsed it stays 1, and
        // values below 1 are raised to 1.
        try {
            pageIndex = Integer.parseInt(strPageIndex);
            if (pageIndex < DEFAULT_PAGE_INDEX) {
                pageIndex = DEFAULT_PAGE_INDEX;
            }
        } catch (NumberFormatException e) {
            LOG.warn("page index illegeal use defualt...");
        }

        // Removed routes are dropped before paging, so the total counts only live routes that
        // match.
        List<Policybasedroute> allMatchRoutes = routes.stream()
                .filter(rt -> isRouteMatch(rt, queryValue))
                .collect(Collectors.toList());
        // Example: 45 matches, pageIndex 3 and pageSize 20 give fromIndex 40 and toIndex min(60,
        // 45) = 45, so the page holds 5 models.
        int toIndex = pageIndex * pageSize > allMatchRoutes.size() ? allMatchRoutes.size() : pageIndex * pageSize;
        int fromIndex = (pageIndex - 1) * pageSize;
        ArPolicyModels dto = new ArPolicyModels();
        dto.setTotalRecords(allMatchRoutes.size());
        // Only a start past the end counts as out of range; with 40 matches, page 3 of 20 gives
        // subList(40, 40), which is an empty page.
        if (fromIndex > allMatchRoutes.size()) {
            dto.setPbrs(new ArrayList<>());
        } else {
            List<ArPolicyModel> limitRoutes = allMatchRoutes.subList(fromIndex, toIndex).stream()
                    .collect(ArrayList::new, (list, rt) -> list.add(new ArPolicyModel(rt)), (sub, list) -> list.addAll(sub));
            dto.setPbrs(limitRoutes);
        }
        // Flags are applied after paging, so only the returned models are changed.
        for (ArPolicyModel arPolicyModel : dto.getPbrs()) {
            convertAppInfo(nameMap, arPolicyModel);
        }
        return dto;
    }

    // Matches the keyword case-insensitively as a substring of the name, the description or the
    // string form of the apply names; an empty keyword matches every live route.
    private boolean isRouteMatch(Policybasedroute route, String queryValue) {
        if (OperationBase.Remove.equals(route.getOperation())) {
            return false;
        }

        if (StringUtil.isStringEmpty(queryValue)) {
            return true;
        }

        // Lowercases with the default locale; for example, keyword "Wan" matches a route named
        // "backup-wan".
        String patternValue = queryValue.toLowerCase(Locale.getDefault());
        // A null description or null apply names count as no match instead of failing.
        Boolean isContainDescription =
            route.getDescription() != null && route.getDescription().toLowerCase(Locale.getDefault()).contains(patternValue);
        Boolean isContainApplyNames =
            route.getApplyNames() != null && route.getApplyNames().toString().toLowerCase(Locale.getDefault()).contains(patternValue);
        return route.getName().toLowerCase(Locale.getDefault()).contains(patternValue)
            || isContainDescription
            || isContainApplyNames;
    }

    @Override
    public void config(Map<String, String> messageIdMap, String policyIdentify, DataObject changeConfig, String adapterParams)
            throws BaseException {
        // The pre-config hook runs with its flag set to false before the superclass push. The
        // post-config hook runs only after the push returns, so a push that throws skips it.
        if (!(changeConfig instanceof ArpolicybasedrouteBusiness)) {
            LOG.info("nothing to config...");
            return;
        }

        ArPolicyBasedRouteUtil.doBeforConfig((ArpolicybasedrouteBusiness) changeConfig, getConfigObject(), false);
        super.config(messageIdMap, policyIdentify, changeConfig, adapterParams);
        ArPolicyBasedRouteUtil.doAfterConfig((ArpolicybasedrouteBusiness) changeConfig, getConfigObject());
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        // Returns null for a missing or empty route list instead of an empty item list.
        if (!(changeConfig instanceof ArpolicybasedrouteBusiness)
                || ((ArpolicybasedrouteBusiness) changeConfig).getPolicybasedroute() == null
                || ((ArpolicybasedrouteBusiness) changeConfig).getPolicybasedroute().isEmpty()) {
            return null;
        }

        List<ConfigFeatureItemStateModel> items = new ArrayList<>();
        for (Policybasedroute pbr : ((ArpolicybasedrouteBusiness) changeConfig).getPolicybasedroute()) {
            ConfigFeatureItemStateModel state = new ConfigFeatureItemStateModel();
            state.setId(pbr.getBusinessId());
            state.setName(pbr.getName());
            // A route with no operation is reported as code 2; any other route's operation int
            // value is mapped through getOperation.
            state.setOperation(pbr.getOperation() == null ? 2 : getOperation(pbr.getOperation().getIntValue()));
            items.add(state);
        }

        return items;
    }

    public Class<?> getUiConfigClass() {
        // Returns the UI model class for this handler.
        return ArPolicyModel.class;
    }

    @Override
    public void validator(ArPolicyModel arPolicyModel, DataObject existingConfig) throws BaseException {
        // The model is stored in the thread-local before isValid runs, so it stays set even when
        // validation throws.
        if (arPolicyModel == null) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d");
        }
        this.model.set(arPolicyModel);
        ArpolicybasedrouteBusiness oldConfig = null;
        // The existing config is passed to isValid only when it is this feature's type; otherwise
        // null is passed.
        if (existingConfig instanceof ArpolicybasedrouteBusiness) {
            oldConfig = (ArpolicybasedrouteBusiness) existingConfig;
        }
        arPolicyModel.isValid(getConfigObject(), oldConfig);
    }

    @Override
    public void doAfterSave(String objectId, EConfigObjectType configObjectType, ArPolicyModel config,
                            DataObject totalConfig, DataObject oldConfig) throws BaseException {
        // When the total config is not this feature's type, the reference updates and the
        // superclass step are both skipped.
        if (!(totalConfig instanceof ArpolicybasedrouteBusiness)) {
            LOG.info("no old config,nothing to do ...");
            return;
        }

        // ACL references are recorded first, then NQA references, and only then does the
        // superclass post-save step run.
        ArPolicyBasedRouteUtil.doAclReference(objectId, configObjectType, totalConfig, getConfigObject());
        ArPolicyBasedRouteUtil.doNqaReference(objectId, configObjectType, totalConfig, getConfigObject());
        super.doAfterSave(objectId, configObjectType, config, totalConfig, oldConfig);
    }

    public void deviceAddDeviceGroup(DeviceAddToSiteConfigModel deviceaddtositeconfigmodel)
        throws BaseException {
        LOG.info("on deviceaddtositeconfigmodel :{}", deviceaddtositeconfigmodel);
        // Only a device moving from an earlier site triggers beforeChangeSite for that one device;
        // a first site assignment does nothing.
        if (null != deviceaddtositeconfigmodel.getOldSiteId() && !deviceaddtositeconfigmodel.getOldSiteId().isEmpty()) {
            List<String> deviceIds = new ArrayList<>();
            deviceIds.add(deviceaddtositeconfigmodel.getDeviceId());
            String tenantId = deviceaddtositeconfigmodel.getTenantId();
            ArPolicyBasedRouteService service = new ArPolicyBasedRouteService();
            service.beforeChangeSite(deviceIds, tenantId);
        }
    }

    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig, List<FeatureItemStateContent> failedConfigStates,
        String operation) throws BaseException {
        LOG.info("Convert to failed config for redeploy {}.", operation);
        // A failed create has nothing to redeploy here, so null is returned.
        if ("create".equals(operation)) {
            LOG.info("no pbr for redeploy create...");
            return null;
        }

        ConfigTemplate configTemplate = this.getConfig(this.getConfigObject().getObjectId(), EConfigObjectType.DEVICE, POLICY_IDENTIFY,
                this.getConfigObject().getTenantId());
        DataObject deviceConfig = configTemplate.getConfigContent();
        ArpolicybasedrouteBusiness dbConfig = (ArpolicybasedrouteBusiness) deviceConfig;

        if (dbConfig != null && !CollectionUtil.isCollectionEmpty(dbConfig.getPolicybasedroute())) {
            // A failed delete is retried with routes still marked Remove; any other operation is
            // retried with routes marked Replace.
            OperationBase op = "delete".equals(operation) ? OperationBase.Remove : OperationBase.Replace;
            List<Policybasedroute> pbrs = new ArrayList<>();
            // A stored route is kept when its business id equals a failed item's id and its
            // operation matches the chosen operation.
            for (Policybasedroute pbr : dbConfig.getPolicybasedroute()) {
                for (FeatureItemStateContent item : failedConfigStates) {
                    if (pbr.getBusinessId().equals(item.getId())
                            && op.equals(pbr.getOperation())) {
                        pbrs.add(pbr);
                    }
                }
            }
            ArpolicybasedrouteBusinessBuilder businessBuilder = new ArpolicybasedrouteBusinessBuilder();
            businessBuilder.setPolicybasedroute(pbrs);
            LOG.info("redeploy pbr:{}", CommonEncodeForLog.commonEncodeForLog(businessBuilder.build()));

            return businessBuilder.build();
        }

        LOG.warn("no pbr for redeploy");
        return null;
    }

    @Override
    public DataObject filterOldConfig(DataObject oldConfig) {
        if (oldConfig == null || !(oldConfig instanceof ArpolicybasedrouteBusiness)
                || ((ArpolicybasedrouteBusiness) oldConfig).getPolicybasedroute() == null) {
            return null;
        }

        ArpolicybasedrouteBusinessBuilder businessBuilder = new ArpolicybasedrouteBusinessBuilder();
        List<Policybasedroute> pbrs = new ArrayList<>();
        for (Policybasedroute pbr : ((ArpolicybasedrouteBusiness) oldConfig).getPolicybasedroute())  {
            if (!OperationBase.Remove.equals(pbr.getOperation())) {
                pbrs.add(pbr);
            }
        }
        businessBuilder.setPolicybasedroute(pbrs);
        LOG.info("filter old route:{}", CommonEncodeForLog.commonEncodeForLog(businessBuilder.build()));
        return businessBuilder.build();
    }

    @Override
    public Map<String, DataObject> batchReconfig(String deviceId, List<ConfigTemplate> configList, String type) {
        return null;
    }

    @Override
    public ConfigFrameworkLogObject convertToLogForUI(HttpServletRequest request, String objId, String objName, Object data,
                                                      BaseException exception) {
        LOG.info("convertToLogForUI start");
        // The superclass builds the log entry first, and ArPolicyBasedRouteLogUtil then adds the
        // route details to it.
        ConfigFrameworkLogObject logObject = super.convertToLogForUI(request, objId, objName, data, exception);
        ArPolicyBasedRouteLogUtil.setLogInfo(logObject, objId, data, exception);
        return logObject;
    }

    @Override
    public ConfigFrameworkLogObject convertToDeleteLogObject(HttpServletRequest request, List<String> objectIds, BaseException ex) {
        LOG.info("convertToDeleteLogObject start");
        ConfigFrameworkLogObject logObject = super.convertToDeleteLogObject(request, objectIds, ex);
        // A null id list is passed on as an empty list, with the handler's current object id.
        ArPolicyBasedRouteLogUtil.setDeleteLogInfo(Optional.ofNullable(objectIds).orElseGet(ArrayList::new),
                logObject, this.getConfigObject().getObjectId(), ex);
        return logObject;
    }

    @Override
    public void clean() {
        // Removes the thread-local model after the superclass cleanup.
        super.clean();
        this.model.remove();
    }
}
