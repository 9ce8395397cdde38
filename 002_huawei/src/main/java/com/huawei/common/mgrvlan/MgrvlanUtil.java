/*
 * Static helpers that turn a management VLAN request into southbound MgrvlanBusiness changes for
 * AP, LSW and firewall devices. doMgrvlanConvert builds the new business from the request and the
 * old stored business, carries over the old Vlanif for AP, and for LSW replaces or removes the
 * default static route; changeStaticRouteConfig sends that route to the static route service by
 * the same rules. deleteApConfig, deleteLswConfig and deleteOldStaticRoute build the removal
 * variant. lockMgrVlan takes a per-site advisory lock, mirroGroupHandle adds missing firewall
 * mirror peers to a request, and validateDevicePermission checks that devices belong to the target
 * site.
 */
package com.huawei.common.mgrvlan;

import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.dao.ConfigTemplateDao;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.service.util.ConfigTemplateCommonStringUtil;
import com.huawei.campus.cfgservice.spi.deploymgr.IDeployInfoSpi;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.sync.device.dao.CfgDeviceEntity;
import com.huawei.campus.cfgservice.sync.device.dao.CfgDeviceEntityDao;
import com.huawei.campus.cfgservice.util.properties.CommonPropertiesUtils;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.mgrvlan.model.MgrvlanConfig;
import com.huawei.common.mgrvlan.model.MgrvlanDeviceInfo;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwhrp.task.FwHrpFwPnpvlanModifyTask;
import com.huawei.fw.fwhrp.utils.FwHrpUtils;
import com.huawei.lsw.lswstaticroute.util.LswStaticRouteApi;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524._static.route.info.StaticRoute;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524._static.route.info.StaticRouteBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524.common._static.route.StaticRoutes;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524.common._static.route._static.routes.StaticRouteInfos;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticroute.rev180525.LswStaticrouteBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusinessBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mgrvlan Southbound Config
 *
 */
final class MgrvlanUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(MgrvlanUtil.class);

    /**
     * Class name of the LSW static route business, passed as the template type when looking up a
     * device's existing static route templates.
     */
    private static final String STATIC_ROUTE =
        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticroute.rev180525.LswStaticrouteBusiness";

    /**
     * First key of the two-key advisory lock; the second key is a hash of the site value, so
     * different sites get different second keys unless their hashes collide.
     */
    private static final int MGRVLAN_UPDATE_ADVISORYLOCK = -1879019776;

    private MgrvlanUtil() {
    }

    static void lockMgrVlan(String siteId) throws DataAccessException {
        // The site id joined with the management VLAN business class name is hashed with bkdrHash
        // to form the second lock key.
        String lockValue = siteId + "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness";

        // 数据库锁
        ConfigTemplateDao configTemplateDao = SpringBeanFactory.getBean(ConfigTemplateDao.class);
        configTemplateDao.getAdvisoryLock(MGRVLAN_UPDATE_ADVISORYLOCK,
            ConfigTemplateCommonStringUtil.bkdrHash(lockValue.toCharArray()));
    }

    /**
     * Fills newMvBuilder with the AP removal variant, reading only the stored business.
     */
    static void deleteApConfig(MgrvlanBusiness deleteMgrVlan, MgrvlanBusinessBuilder newMvBuilder) {
        LOGGER.debug("deleteApConfig start");
        // The old Vlanif is named only when a VLAN id exists, e.g. id 20 gives Vlanif20. The
        // device is then switched to dynamic addressing, and the old address, mask, gateway and
        // DNS values are passed through.
        if (null != deleteMgrVlan.getManagementVlanId()) {
            newMvBuilder.setOldVlanIf("Vlanif" + deleteMgrVlan.getManagementVlanId());
        }
        newMvBuilder.setGetIpAddressMode(MgrvlanBusiness.GetIpAddressMode.Dynamic);
        newMvBuilder.setSlaveDnsAddress(deleteMgrVlan.getSlaveDnsAddress());
        newMvBuilder.setMasterDnsAddress(deleteMgrVlan.getMasterDnsAddress());
        newMvBuilder.setGatewayAddress(deleteMgrVlan.getGatewayAddress());
        newMvBuilder.setIpAddress(deleteMgrVlan.getIpAddress());
        newMvBuilder.setIpAddressMask(deleteMgrVlan.getIpAddressMask());
    }

    /**
     * Builds an LSW delete. The old VLAN id is used without a null check; no old address mode
     * counts as not static.
     */
    static void deleteLswConfig(MgrvlanBusiness deleteMgrVlan, MgrvlanBusinessBuilder newMvBuilder) {
        LOGGER.debug("deleteLswConfig start");
        newMvBuilder.setGetIpAddressMode(MgrvlanBusiness.GetIpAddressMode.Dynamic);
        newMvBuilder.setOldVlanIf("Vlanif" + deleteMgrVlan.getManagementVlanId());
        // A stored address mode whose int value is 0 is taken as static and sets
        // oldConfigStaticAddress to true.
        if (null != deleteMgrVlan.getGetIpAddressMode() && 0 == deleteMgrVlan.getGetIpAddressMode().getIntValue()) {
            newMvBuilder.setOldConfigStaticAddress(true);
        } else {
            newMvBuilder.setOldConfigStaticAddress(false);
        }
        // A missing list becomes an empty one, so this builder field is never left null.
        newMvBuilder.setAllStaticManagementVlanId(
                Optional.ofNullable(deleteMgrVlan.getAllStaticManagementVlanId()).orElseGet(ArrayList::new));
    }

    /**
     * Returns the builder rather than a built business. oldMgrvlanBusiness may be null, in which
     * case no old Vlanif, business id or route name is reused.
     */
    static MgrvlanBusinessBuilder doMgrvlanConvert(MgrvlanConfig body, MgrvlanBusiness oldMgrvlanBusiness,
                                                   String devType) {
        LOGGER.debug("doMgrvlanConvert start");
        // The request object builds the base business itself; the old state is consulted below
        // only for the Vlanif and the existing route.
        MgrvlanBusinessBuilder mgrvlanBusinessBuilder = body.convertToMgrvlanConfig(devType, oldMgrvlanBusiness);

        String businessId = null;
        StaticRoute oldStaticRoute = null;
        String oldRouteName = null;
        if (oldMgrvlanBusiness != null) {
            buildOldVlanif(devType, oldMgrvlanBusiness, mgrvlanBusinessBuilder);
            // An old route already marked Remove is ignored, so its business id and name are not
            // reused and no second removal is produced.
            if (null != oldMgrvlanBusiness.getStaticRoute() && !OperationBase.Remove
                .equals(oldMgrvlanBusiness.getStaticRoute().getOperation())) {
                oldStaticRoute = oldMgrvlanBusiness.getStaticRoute();
                businessId = oldMgrvlanBusiness.getStaticRoute().getBusinessId();
                oldRouteName = oldMgrvlanBusiness.getStaticRoute().getRouteName();
            }
        }
        // For LSW only: a gateway yields a replacing default route, and no gateway with an active
        // old route resends that route as Remove. Other device types get no route change here.
        if (StringUtil.equal(devType, "LSW") && null != body.getGatewayAddress()) {
            StaticRouteBuilder builder = getStaticRouteBuilder(body, businessId, oldRouteName);
            mgrvlanBusinessBuilder.setStaticRoute(builder.build());
            LOGGER.info("[MgrvlanHandler] convertToChangeConfig mgrvlanBusinessBuilder is {}",
                mgrvlanBusinessBuilder.build());
        } else if (StringUtil.equal(devType, "LSW") && null != oldStaticRoute) {
            StaticRouteBuilder staticRouteBuilder = new StaticRouteBuilder(oldStaticRoute);
            staticRouteBuilder.setOperation(OperationBase.Remove);
            mgrvlanBusinessBuilder.setStaticRoute(staticRouteBuilder.build());
            LOGGER.info("[MgrvlanHandler] convertToChangeConfig remove mgrvlanBusinessBuilder is {}",
                mgrvlanBusinessBuilder.build());
        }
        return mgrvlanBusinessBuilder;
    }

    private static StaticRouteBuilder getStaticRouteBuilder(MgrvlanConfig body, String businessId,
                                                            String oldRouteName) {
        LOGGER.debug("getStaticRouteBuilder start");
        StaticRouteBuilder builder = new StaticRouteBuilder();
        builder.setFromSource("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness");
        builder.setModifyEnable(false);
        builder.setNextHopAddress(body.getGatewayAddress());
        builder.setPriority(1L);
        builder.setMask("0");
        builder.setDestinationPrefix("0.0.0.0");
        // Reusing the old business id keeps the same route identity across edits; with no old
        // route a fresh UUID is generated.
        builder.setBusinessId(businessId == null ? UUIDUtil.generateUuid() : businessId);
        builder.setOperation(OperationBase.Replace);
        // 业务内容没有变化时，沿用已有的路由名称
        String routeName = getRouteName(body.getDeviceInfoList(), body.getGatewayAddress());
        builder.setRouteName(routeName);
        // When no matching template route is found, the business id doubles as the route name.
        if (routeName == null) {
            builder.setRouteName(builder.getBusinessId());
        }
        // When the name changes, the old name goes into repeatRouteName. For example, old r1 with
        // new name b sets repeatRouteName to r1, while an unchanged name clears it.
        if (oldRouteName != null && !oldRouteName.equals(builder.getRouteName())) {
            builder.setRepeatRouteName(oldRouteName);
        } else {
            builder.setRepeatRouteName(null);
        }
        return builder;
    }

    /**
     * Searches the static route templates of the request's device for a live default route through
     * the same gateway.
     */
    private static String getRouteName(List<MgrvlanDeviceInfo> deviceInfos, String gatewayAddress) {
        LOGGER.debug("getRouteName start");
        // Only the first device's templates are read, so deviceInfos must hold at least one entry.
        Map<String, ConfigTemplate> templateMap = CommonUtil.getTemplates(
            Stream.of(deviceInfos.get(0).getDeviceId()).collect(Collectors.toList()), "", STATIC_ROUTE);
        if (CollectionUtil.isMapEmpty(templateMap)) {
            return null;
        }
        for (Map.Entry<String, ConfigTemplate> entry : templateMap.entrySet()) {
            if (entry.getValue().getConfigContent() instanceof LswStaticrouteBusiness) {
                LswStaticrouteBusiness business = (LswStaticrouteBusiness) entry.getValue().getConfigContent();
                // Only the first route of the first route group is compared. A business with no
                // routes ends the search with null even if other templates remain.
                if (CollectionUtil.isCollectionEmpty(business.getStaticRoutes()) || CollectionUtil
                    .isCollectionEmpty(business.getStaticRoutes().get(0).getStaticRouteInfos())) {
                    return null;
                }
                StaticRoute staticRoute = business.getStaticRoutes().get(0).getStaticRouteInfos().get(0)
                    .getStaticRoute();
                boolean equalStaticRoute = gatewayAddress.equalsIgnoreCase(staticRoute.getNextHopAddress()) && "0.0.0.0"
                                               .equalsIgnoreCase(staticRoute.getDestinationPrefix()) && "0".equalsIgnoreCase(staticRoute.getMask());
                if (!OperationBase.Remove.equals(staticRoute.getOperation()) && equalStaticRoute) {
                    return staticRoute.getRouteName();
                }
            }
        }
        return null;
    }

    private static void buildOldVlanif(String type, MgrvlanBusiness oldDeviceMgrvlanConfig,
                                       MgrvlanBusinessBuilder businessBuilder) {
        LOGGER.debug("buildOldVlanif start");
        // Only AP configs inherit old values here; for other types this method changes nothing.
        if ("AP".equals(type) && null != oldDeviceMgrvlanConfig) {
            if (null != oldDeviceMgrvlanConfig.getManagementVlanId()) {
                businessBuilder.setOldVlanIf("Vlanif" + oldDeviceMgrvlanConfig.getManagementVlanId());
            }
            // 新配置为动态获取时，带入旧Vlan的ip等信息
            if (businessBuilder.getGetIpAddressMode().equals(MgrvlanBusiness.GetIpAddressMode.Dynamic)) {
                LOGGER.info("new config is null");
                businessBuilder.setIpAddress(oldDeviceMgrvlanConfig.getIpAddress());
                businessBuilder.setIpAddressMask(oldDeviceMgrvlanConfig.getIpAddressMask());
                businessBuilder.setGatewayAddress(oldDeviceMgrvlanConfig.getGatewayAddress());
                businessBuilder.setMasterDnsAddress(oldDeviceMgrvlanConfig.getMasterDnsAddress());
                businessBuilder.setSlaveDnsAddress(oldDeviceMgrvlanConfig.getSlaveDnsAddress());
            }
        }
    }

    static void mirroGroupHandle(MgrvlanConfig body) {
        LOGGER.debug("mirroGroupHandle start");
        // Iterating a copy lets peers be appended to the body's list during the loop without
        // concurrent modification; appended peers are not examined themselves.
        List<MgrvlanDeviceInfo> deviceInfoListOri = new ArrayList<>(body.getDeviceInfoList());
        for (MgrvlanDeviceInfo deviceInfo : deviceInfoListOri) {
            //多选FW的时候,查询下主备是不是都被选上了,没选上的话补上
            if (FwHrpUtils.isFwInMirrorGroup(deviceInfo.getDeviceId())) {
                String deviceIdPeer = FwHrpUtils.getFwMirrorGroupPeerDeviceId(deviceInfo.getDeviceId());
                if (StringUtil.isNotEmpty(deviceIdPeer)) {
                    // The peer is added only if it is absent from the original selection. For
                    // example, picking only one member of a pair appends the other with its ESN,
                    // name and type.
                    if (deviceInfoListOri
                        .stream()
                        .map(MgrvlanDeviceInfo::getDeviceId)
                        .noneMatch(deviceIdPeer::equals)) {
                        LOGGER.info("the count of device before {}, deviceIdPeer {}",
                            body.getDeviceInfoList().size(), deviceIdPeer);
                        DeviceEntity deviceInfoPeer = FwHrpUtils.getDeviceInfoByDeviceId(deviceIdPeer);
                        MgrvlanDeviceInfo mgrvlanDeviceInfoPeer = new MgrvlanDeviceInfo();
                        mgrvlanDeviceInfoPeer.setDeviceId(deviceIdPeer);
                        mgrvlanDeviceInfoPeer.setDeviceEsn(deviceInfoPeer.getEsn());
                        mgrvlanDeviceInfoPeer.setDeviceName(deviceInfoPeer.getName());
                        mgrvlanDeviceInfoPeer.setDeviceType(deviceInfoPeer.getType());
                        // The body's own list is mutated, so it must be modifiable.
                        body.getDeviceInfoList().add(mgrvlanDeviceInfoPeer);
                        LOGGER.info("the count of device after {}.", body.getDeviceInfoList().size());
                    }
                }
            }
        }
    }

    /**
     * Applies the route side of a change for the device objectId through LswStaticRouteApi. When
     * the request has a gateway, business must already hold the route built for it.
     */
    static void changeStaticRouteConfig(MgrvlanConfig config, String objectId, String tenantId,
                                        MgrvlanBusiness business, MgrvlanBusiness oldBusiness)
        throws BaseException {
        LOGGER.debug("changeStaticRouteConfig start");
        StaticRoute oldStaticRoute = null;
        // Same rule as doMgrvlanConvert: an old route already marked Remove counts as no route.
        if (oldBusiness != null) {
            if (oldBusiness.getStaticRoute() != null && !OperationBase.Remove
                .equals(oldBusiness.getStaticRoute().getOperation())) {
                oldStaticRoute = oldBusiness.getStaticRoute();
            }
        }

        // With a gateway, the route on business is sent as is. Otherwise only an active old route
        // is sent again as Remove, and with neither nothing is sent.
        if (null != config.getGatewayAddress()) {
            LswStaticRouteApi.handleStaticRoute(business.getStaticRoute(), tenantId, objectId,
                EConfigObjectType.DEVICE);
        } else if (null != oldStaticRoute) {
            StaticRouteBuilder staticRouteBuilder = new StaticRouteBuilder(oldStaticRoute);
            staticRouteBuilder.setOperation(OperationBase.Remove);
            LswStaticRouteApi.handleStaticRoute(staticRouteBuilder.build(), tenantId, objectId, EConfigObjectType.DEVICE);
        }
    }

    static void deleteOldStaticRoute(String id, MgrvlanBusiness deleteMgrVlan, MgrvlanBusinessBuilder newMvBuilder,
                                     String tenantId) throws BaseException {
        LOGGER.debug("deleteOldStaticRoute start");
        // The Remove route is both recorded on the new business and sent to the static route
        // service; with no stored route nothing happens.
        if (null != deleteMgrVlan.getStaticRoute()) {
            StaticRouteBuilder staticRouteBuilder = new StaticRouteBuilder(deleteMgrVlan.getStaticRoute());
            staticRouteBuilder.setOperation(OperationBase.Remove);
            newMvBuilder.setStaticRoute(staticRouteBuilder.build());
            LswStaticRouteApi.handleStaticRoute(staticRouteBuilder.build(), tenantId, id, EConfigObjectType.DEVICE);
        }

    }

    static void notifyHrpPnpVlan(String deviceId, String tenantId) {
        // Only firewalls in a mirror group trigger the pnp VLAN modify task; other devices return
        // after a log line.
        if (!FwHrpUtils.isFwInMirrorGroup(deviceId)) {
            LOGGER.info("device not in mirror group, deviceId = {}", deviceId);
            return;
        }
        LOGGER.info("notify device {} pnp vlan change. pnpVlanId = {}",
            deviceId, null);
        FwHrpFwPnpvlanModifyTask
            .getInstance()
            .work(tenantId, deviceId, null);
    }

    static String getBusinessIP() {
        return IDeployInfoSpi.getInstance().getBusinessIP();
    }

    static String getAcPort() {
        return CommonPropertiesUtils.getInstance().getAcPort();
    }

    /**
     * The bean is looked up from Spring on each call rather than held in a field.
     */
    static BusinessConfigService getBusinessService() {
        return SpringBeanFactory.getBean(BusinessConfigService.class);
    }

    /**
     * 校验设备权限
     *
     * @param devIds   设备id
     * @param objectId 对象id
     * @throws BaseException 基类异常
     */
    static void validateDevicePermission(List<String> devIds, String objectId) throws BaseException {
        LOGGER.debug("validateDevicePermission start");
        CfgDeviceEntity entity = CfgDeviceEntityDao.getInstance().getById(objectId);
        // objectId may name a device, in which case its site is used; otherwise it is treated as
        // the site id itself.
        String siteId = entity == null ? objectId : entity.getSiteId();
        List<DeviceEntity> deviceEntities = IDeviceApi.getInstance().getDeviceByIds(devIds).getData();
        // Every returned device must have that site as its device group. The first mismatch
        // throws, and an empty result passes.
        for (DeviceEntity deviceEntity : deviceEntities) {
            if (!StringUtil.equal(deviceEntity.getDeviceGroupId(), siteId)) {
                throw new ValidatorException("no right");
            }
        }
    }
}
