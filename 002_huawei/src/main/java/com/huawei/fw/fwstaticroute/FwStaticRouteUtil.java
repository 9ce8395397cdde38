/*
 * Static helpers for firewall static-route configuration. They merge stored and changed routes
 * into the YANG business object, build each device's interface list for display, and build
 * batch-delete results. They also maintain the ProfileRel record that links a static route to its
 * tracked IP-link profile. buildBusinessData creates the single "public" StaticRoutes entry, and
 * deleteOldStaticRoute appends to that first entry through get(0). getNewFwInterfaceConfig merges
 * defaults with deployed interfaces by name, tags each as up or down, then sorts. The only shared
 * state is the logger and two constant strings.
 */
package com.huawei.fw.fwstaticroute;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.cbbs.util.CommonIpUtil;
import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.DeleteResult;
import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwinterface.model.FwInterfaceConfig;
import com.huawei.fw.fwinterface.model.NewFwInterfaceConfig;
import com.huawei.fw.fwstaticroute.model.FwStaticRouteDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.FwInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.fw.interfaces.business.FwInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwstaticroute.rev180110.FwStaticrouteBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwstaticroute.rev180110.FwStaticrouteBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwstaticroute.rev180110.fw.staticroute.business.StaticRoutes;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwstaticroute.rev180110.fw.staticroute.business.StaticRoutesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwstaticroute.rev180110.fw.staticroute.business._static.routes.StaticRoute;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwstaticroute.rev180110.fw.staticroute.business._static.routes.StaticRouteBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwstaticroute.rev180110.fw.staticroute.business._static.routes.StaticRouteKey;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwstaticroute.rev180110.fw.staticroute.business._static.routes._static.route.NextHop;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * [功能说明]fwstaticroute功能的公用类
 */
public final class FwStaticRouteUtil {
    private static final Logger LOG = LoggerFactory.getLogger(FwStaticRouteUtil.class);

    /**
     * Written as the policy identify of every ProfileRel built by createProfileRelEntity.
     */
    private static final String FWSTATICROUTE = "fwstaticroute";

    /**
     * Written as the profile type of every ProfileRel built by createProfileRelEntity.
     */
    private static final String FWIPLINK = "fwiplink";

    /**
     * Private so the class is used only through its static methods.
     */
    private FwStaticRouteUtil() {

    }

    /**
     * Sorts in place by device name, ignoring case, then by the part of the interface name before
     * its last "/", then by the integer after it. For "GE1/0/2" against "GE1/0/10" the prefixes
     * "GE1/0" are equal and 2 - 10 = -8, so port 2 comes first; a plain string compare would put
     * 10 first. Every name is expected to contain a "/" followed by digits, otherwise substring or
     * parseInt throws.
     */
    private static void sortCapifcAsDeviceNameAndName(List<FwInterfaceConfig> list) {
        LOG.debug("sortCapifcAsDeviceNameAndName start.");
        Collections.sort(list, (ifc1, ifc2) -> {
            // 设备名称进行升序排列
            int result = ifc1.getDeviceName().compareToIgnoreCase(ifc2.getDeviceName());
            // Only when device names tie does the interface name decide the order.
            if (0 == result) {
                // 接口名称也进行升序排列
                int if1 = ifc1.getName().lastIndexOf("/");
                int if2 = ifc2.getName().lastIndexOf("/");
                String if1Pre = ifc1.getName().substring(0, if1);
                String if2Pre = ifc2.getName().substring(0, if2);
                // 筛选出最靠近"/"符号前面字符进行比较
                if (0 == if1Pre.compareToIgnoreCase(if2Pre)) {
                    int if1Post = Integer.parseInt(ifc1.getName().substring(if1 + 1, ifc1.getName().length()));
                    int if2Post = Integer.parseInt(ifc2.getName().substring(if2 + 1, ifc2.getName().length()));
                    // A negative, zero or positive difference gives the ascending numeric order of
                    // the port suffix.
                    return if1Post - if2Post;
                } else {
                    return if1Pre.compareToIgnoreCase(if2Pre);
                }
            } else {
                return result;
            }
        });
    }

    /**
     * 下划删除
     *
     * @param businessBuilder
     * @param dataInDb
     * @param changeData
     */
    public static void deleteOldStaticRoute(FwStaticrouteBusinessBuilder businessBuilder,
        FwStaticrouteBusiness dataInDb, FwStaticrouteBusiness changeData) {
        // Nothing stored yet, so the builder is given an empty "public" route list. The two later
        // branches instead expect the builder to already hold at least one StaticRoutes entry,
        // because they call get(0) on it.
        if (dataInDb == null || dataInDb.getStaticRoutes() == null
            || dataInDb.getStaticRoutes().get(0).getStaticRoute() == null) {
            List<StaticRoute> staticRoute = new ArrayList<>();
            FwStaticRouteUtil.buildBusinessData(businessBuilder, staticRoute);
        } else if (changeData.getStaticRoutes() == null || changeData.getStaticRoutes().get(0).getStaticRoute() == null) {
            // The change carries no routes, so every stored route is kept unchanged.
            businessBuilder.getStaticRoutes().get(0).getStaticRoute().addAll(
                dataInDb.getStaticRoutes().get(0).getStaticRoute());
        } else {
            // Copies the stored routes so that removing from this list leaves the list inside
            // dataInDb untouched.
            List<StaticRoute> vlans = new ArrayList<>(dataInDb.getStaticRoutes().get(0).getStaticRoute());
            List<StaticRoute> staticRouteForDel = new ArrayList<>();
            List<StaticRoute> newData = changeData.getStaticRoutes().get(0).getStaticRoute();
            // An explicit iterator lets removeStaticRoute drop the current stored route while the
            // outer loop runs.
            Iterator<StaticRoute> iterator = vlans.iterator();
            while (iterator.hasNext()) {
                StaticRoute routingInstance = iterator.next();
                for (StaticRoute newInstance : newData) {
                    FwStaticRouteUtil.removeStaticRoute(staticRouteForDel, iterator, routingInstance, newInstance);
                }
            }
            // Only stored routes whose business id matched no changed route remain here; they are
            // kept as they were.
            businessBuilder.getStaticRoutes().get(0).getStaticRoute().addAll(vlans);
            // Remove-marked copies of edited routes are appended to the caller's change data, so
            // the old variant is deleted alongside the new one being sent.
            changeData.getStaticRoutes().get(0).getStaticRoute().addAll(staticRouteForDel);
            LOG.info("businessBuilder:{}", businessBuilder);
        }
    }

    private static void removeStaticRoute(List<StaticRoute> staticRouteForDel, Iterator<StaticRoute> iterator,
        StaticRoute routingInstance, StaticRoute newInstance) {
        if (routingInstance.getBusinessId().equals(newInstance.getBusinessId())) {
            if (!(StringUtil.equal(newInstance.getDestinationPrefix(), routingInstance.getDestinationPrefix())
                && StringUtil.equal(newInstance.getNextHop().get(0).getOutgoingInterface(),
                routingInstance.getNextHop().get(0).getOutgoingInterface())
                && StringUtil.equal(newInstance.getNextHop().get(0).getNextHopAddress(),
                routingInstance.getNextHop().get(0).getNextHopAddress()))) {
                StaticRouteBuilder staticRouteBuilder = new StaticRouteBuilder(routingInstance);
                staticRouteBuilder.setOperation(OperationBase.Remove);
                // The removal copy gets a fresh UUID as both business id and key, so it cannot
                // share a key with the edited route, which keeps the original id in the same list.
                String uuidNew = UUIDUtil.generateUuid();
                staticRouteBuilder.setBusinessId(uuidNew);
                staticRouteBuilder.withKey(new StaticRouteKey(uuidNew));
                staticRouteForDel.add(staticRouteBuilder.build());
            }
            iterator.remove();
        }
    }

    /**
     * 加载接口配置数据
     *
     * @param dataObject
     * @param entity
     * @return
     */
    public static NewFwInterfaceConfig getNewFwInterfaceConfig(
        List<DefaultInterfaceConfigsDto> defaultFwInterfaceConfigList, DataObject dataObject, DeviceEntity entity) {
        LOG.debug("getNewFwInterfaceConfig start.");
        // Stays null unless dataObject is an FwInterfacesBusiness with at least one interface,
        // which means no interface is treated as deployed.
        List<FwInterface> fwInterfaceList = null;
        if (dataObject instanceof FwInterfacesBusiness) {
            FwInterfacesBusiness fwInterfacesBusiness = (FwInterfacesBusiness) dataObject;
            if (!CollectionUtil.isCollectionEmpty(fwInterfacesBusiness.getFwInterface())) {
                fwInterfaceList = fwInterfacesBusiness.getFwInterface();
            }
        }
        // 已下发的接口配置和默认接口数据进行合并
        NewFwInterfaceConfig newFwInterfaceConfig = new NewFwInterfaceConfig();
        newFwInterfaceConfig.setDeviceEsn(entity.getEsn());
        newFwInterfaceConfig.setDeviceId(entity.getId());
        newFwInterfaceConfig.setDeviceName(entity.getName());
        // The result holds one entry per default interface; it is sorted before being stored on
        // the wrapper.
        List<FwInterfaceConfig> currentConfigList = getInterfaceConfigFromDefaultAndDb(entity,
            defaultFwInterfaceConfigList, fwInterfaceList);
        sortCapifcAsDeviceNameAndName(currentConfigList);
        newFwInterfaceConfig.setFwInterfaceConfigList(currentConfigList);
        return newFwInterfaceConfig;
    }

    /**
     * Walks the device's default interfaces. A deployed interface with the same name wins and is
     * flagged configured; otherwise the default is used with the master-link flag and flagged
     * unconfigured. Deployed interfaces absent from the default list are not returned. A null
     * default list yields an empty list. Mode and ability always come from the default entry.
     */
    private static List<FwInterfaceConfig> getInterfaceConfigFromDefaultAndDb(DeviceEntity deviceEntity,
        List<DefaultInterfaceConfigsDto> defaultInterfaceList, List<FwInterface> deployInterfaces) {
        LOG.debug("getInterfaceConfigFromDefaultAndDb start.");
        List<FwInterfaceConfig> resultList = new ArrayList<>();
        // May be null when nothing is deployed, which is why the lookup below checks for null
        // first.
        Map<String, FwInterface> interfaceMap = getInterfaceMap(deployInterfaces);
        // True when any deployed interface has master link enabled; it is passed to the
        // constructor only for interfaces that are not yet deployed.
        boolean isMasterConfigFlag = isMasterConfigFlag(deployInterfaces);
        List<String> upIfs = getUpIf(deviceEntity);
        if (null != defaultInterfaceList) {
            FwInterfaceConfig interfaceConfig;
            for (DefaultInterfaceConfigsDto itf : defaultInterfaceList) {
                if (null != interfaceMap && interfaceMap.containsKey(itf.getIfName())) {
                    interfaceConfig = new FwInterfaceConfig(interfaceMap.get(itf.getIfName()));
                    interfaceConfig.setIsConfig(true);
                } else {
                    interfaceConfig = new FwInterfaceConfig(itf, isMasterConfigFlag);
                    interfaceConfig.setIsConfig(false);
                }

                // Device identity is stamped on every entry, overriding whatever the deployed data
                // carried.
                if (null != deviceEntity) {
                    interfaceConfig.setDeviceId(deviceEntity.getId());
                    interfaceConfig.setDeviceName(deviceEntity.getName());
                    interfaceConfig.setDeviceEsn(deviceEntity.getEsn());
                }
                // An interface is "up" only if its name appears in the device's upstream interface
                // list; any other interface is "down".
                if (upIfs.contains(interfaceConfig.getName())) {
                    interfaceConfig.setStream("up");
                } else {
                    interfaceConfig.setStream("down");
                }
                interfaceConfig.setInterfaceMode(itf.getPhysicalNature());
                interfaceConfig.setInterfaceAbility(itf.getInterfaceAbility());
                resultList.add(interfaceConfig);
            }
        }
        return resultList;
    }

    /**
     * 获取up接口
     *
     * @return
     */
    private static List<String> getUpIf(DeviceEntity deviceEntity) {
        // Starts as an empty list so callers can call contains() without a null check, even when
        // the device or its upstream list is missing.
        List<String> upIfs = new ArrayList<>();
        if (null != deviceEntity && !CollectionUtil.isCollectionEmpty(deviceEntity.getUpstreamInterfaces())) {
            upIfs = deviceEntity.getUpstreamInterfaces();
        }
        // The list is passed through CommonEncodeForLog before logging.
        LOG.info("[LswInterfaceHandler] up ifs : {}", CommonEncodeForLog.commonEncodeForLog(upIfs));
        return upIfs;
    }

    /**
     * Indexes deployed interfaces by name; a later entry with a duplicate name overwrites an
     * earlier one. Returns null, not an empty map, for null or empty input.
     */
    private static Map<String, FwInterface> getInterfaceMap(List<FwInterface> deployInterfaces) {
        LOG.debug("getInterfaceMap start.");
        Map<String, FwInterface> interfaceMap = null;
        if (!CollectionUtil.isCollectionEmpty(deployInterfaces)) {
            interfaceMap = new HashMap<>();
            for (FwInterface interfaceConfig : deployInterfaces) {
                interfaceMap.put(interfaceConfig.getName(), interfaceConfig);
            }
        }
        return interfaceMap;
    }

    private static boolean isMasterConfigFlag(List<FwInterface> deployInterfaces) {
        LOG.debug("isMasterConfigFlag start.");
        // A null isMasterLinkEnable counts as false; an empty or null list gives false without
        // streaming.
        return CollectionUtil.isCollectionEmpty(deployInterfaces) ? false
            : deployInterfaces.stream().filter(xal -> xal.isMasterLinkEnable() != null && xal.isMasterLinkEnable())
                .findAny().isPresent();
    }

    /**
     * 获取批量删除返回结果
     *
     * @param ids
     * @param staticRoutes
     * @param configData
     */
    public static void setDeleteConfigData(List<String> ids, List<StaticRoute> staticRoutes, ConfigData configData) {
        // Builds one success entry for every requested id, in request order. Ids found among the
        // routes get the route's business id, its destination prefix as name and a "delete
        // successfully" description. Ids not found still appear as successes, carrying only the
        // id. With duplicate business ids, the last route wins. The result replaces any delete
        // result already on configData.
        LOG.debug("setDeleteConfigData start.");
        Map<String, StaticRoute> staticRouteMap = new HashMap<>();
        for (StaticRoute staticRoute : staticRoutes) {
            staticRouteMap.put(staticRoute.getBusinessId(), staticRoute);
        }
        List<ConfigCommonResult> successList = new ArrayList<>();
        StaticRoute staticRoute = null;
        ConfigCommonResult tempResult = null;
        for (String id : ids) {
            tempResult = new ConfigCommonResult();
            if (staticRouteMap.containsKey(id)) {
                staticRoute = staticRouteMap.get(id);
                tempResult.setId(staticRoute.getBusinessId());
                tempResult.setName(staticRoute.getDestinationPrefix());
                tempResult.setDescription("delete successfully");
            } else {
                tempResult.setId(id);
            }
            successList.add(tempResult);
        }
        DeleteResult deleteResult = new DeleteResult();
        deleteResult.setSuccessList(successList);
        configData.setDeleteResult(deleteResult);
    }

    /**
     * 创建yang实体数据
     *
     * @param vlansBuilder
     * @param staticRoute
     * @return
     */
    public static FwStaticrouteBusiness buildBusinessData(FwStaticrouteBusinessBuilder vlansBuilder,
        List<StaticRoute> staticRoute) {
        // Wraps the given routes in a single StaticRoutes entry with instance name "public". It
        // replaces any StaticRoutes list the builder held, then returns the built business object.
        LOG.debug("buildBusinessData start.");
        // 固定
        List<StaticRoutes> staticRoutes = new ArrayList<>();
        StaticRoutesBuilder routesBuilder = new StaticRoutesBuilder();
        routesBuilder.setInstanceName("public");
        routesBuilder.setStaticRoute(staticRoute);
        staticRoutes.add(routesBuilder.build());
        vlansBuilder.setStaticRoutes(staticRoutes);
        return vlansBuilder.build();
    }

    /**
     * 查询ProfileRel是否存在，不存在则增加关联关系
     *
     * @param isFind
     * @param body
     * @param profileRel
     * @param configObject
     * @throws BaseException
     */
    public static void saveIplinkProfileRel(boolean isFind, FwStaticRouteDto body, IProfileRelApi profileRel,
        ConfigObject configObject) throws BaseException {
        // Creates the route-to-IP-link relation only when no relation was found and the request
        // names a track IP-link; otherwise nothing is written.
        LOG.debug("saveIplinkProfileRel start.");
        if (!isFind && !StringUtil.isStringEmpty(body.getTrackIplinkName())) {
            ProfileRelEntity profileRelEntity = FwStaticRouteUtil.createProfileRelEntity(body, configObject);
            // 保存fwstaticroute和fwiplink配置关联关系
            profileRel.saveProfileRel(profileRelEntity);
        }
    }

    /**
     * 建立fwiplink和ProfileRel的关联关系
     *
     * @param body
     * @param profileRel
     * @param staticRoute
     * @param configObject
     * @return
     * @throws BusinessException
     */
    public static boolean establishReference(FwStaticRouteDto body, IProfileRelApi profileRel, StaticRoute staticRoute,
        ConfigObject configObject) throws BusinessException {
        // Acts only on a route that is not marked Remove and whose business id equals the request
        // id; it returns true exactly then, and false for any other route. It compares the stored
        // route's track IP-link name with the request's. None to some saves a relation. Some to
        // none deletes the existing one. Some to some replaces it. None to none changes nothing
        // but still returns true.
        LOG.debug("establishReference start.");
        if (!OperationBase.Remove.equals(staticRoute.getOperation())
            && staticRoute.getBusinessId().equals(body.getId())) {
            if (StringUtil.isStringEmpty(staticRoute.getTrackIplinkName())) {
                if (StringUtil.isNotEmpty(body.getTrackIplinkName())) {
                    ProfileRelEntity profileRelEntity = FwStaticRouteUtil.createProfileRelEntity(body, configObject);
                    // 保存fwstaticroute和fwiplink配置关联关系
                    profileRel.saveProfileRel(profileRelEntity);
                }
            } else if (StringUtil.isStringEmpty(body.getTrackIplinkName())) {
                // 删除fwstaticroute和fwiplink配置关联关系
                // 获取profil联合表的id
                String profileEntityId = profileRel.getProfileRelBypolicyId(body.getId()).get(0).getId();
                List<String> ids = new ArrayList();
                ids.add(profileEntityId);
                profileRel.deleteProfileRelByID(ids);
            } else {
                // 建立新的关联关系
                String profileEntityId = profileRel.getProfileRelBypolicyId(body.getId()).get(0).getId();
                List<String> ids = new ArrayList<>();
                ids.add(profileEntityId);

                // 删除fwstaticroute和fwiplink配置关联关系
                profileRel.deleteProfileRelByID(ids);
                ProfileRelEntity profileRelEntity = FwStaticRouteUtil.createProfileRelEntity(body, configObject);

                // 保存fwstaticroute和fwiplink配置关联关系
                profileRel.saveProfileRel(profileRelEntity);
            }
            return true;
        }
        return false;
    }

    /**
     * 构造profileRelEntity信息
     *
     * @param body
     * @return
     */
    private static ProfileRelEntity createProfileRelEntity(FwStaticRouteDto body, ConfigObject configObject) {
        // Links the static route (policy id is the request id, identify "fwstaticroute") to the
        // IP-link profile (profile id is the track IP-link id, type "fwiplink"). The link is
        // scoped to the tenant and the configured object. Each call generates a new random id.
        LOG.debug("createProfileRelEntity start.");
        ProfileRelEntity profileRelEntity = new ProfileRelEntity();
        profileRelEntity.setId(UUID.randomUUID().toString());
        profileRelEntity.setTenantId(configObject.getTenantId());
        profileRelEntity.setProfileId(body.getTrackIplinkId());
        profileRelEntity.setProfileType(FwStaticRouteUtil.FWIPLINK);
        profileRelEntity.setObjectId(configObject.getObjectId());
        profileRelEntity.setObjectType(configObject.getObjectType().getValue());
        profileRelEntity.setPolicyId(body.getId());
        profileRelEntity.setPolicyIdentify(FwStaticRouteUtil.FWSTATICROUTE);
        return profileRelEntity;
    }

    /**
     * 掩码规范化
     *
     * @param route
     * @return
     */
    public static String normalMask(StaticRoute route) {
        LOG.debug("normalMask start.");
        if (CommonIpUtil.isNumMask(route.getMask())) {
            return route.getDestinationPrefix() + "/" + route.getMask();
        }
        return route.getDestinationPrefix() + " " + route.getMask();
    }

    public static boolean isRouteMatch(StaticRoute route, String queryValue) {
        LOG.debug("isRouteMatch start.");
        if (OperationBase.Remove.equals(route.getOperation())) {
            return false;
        }
        if (StringUtil.isStringEmpty(queryValue)) {
            return true;
        }
        return route.getDestinationPrefix().contains(queryValue)
            || (route.getNextHop().get(0).getNextHopAddress() != null && route.getNextHop().get(0).getNextHopAddress()
                .contains(queryValue));
    }

    /**
     * Collects into the caller's list the names of up interfaces on the device whose id equals
     * configObject's object id. Each name is added once, in order of first appearance across all
     * devices' lists.
     */
    public static void handFwInterface(List<NewFwInterfaceConfig> totalFwInterfaceConfigList,
        List<String> fwInterfaceNameList, ConfigObject configObject) {
        for (NewFwInterfaceConfig newFwInterfaceConfig : totalFwInterfaceConfigList) {
            List<FwInterfaceConfig> fwInterfaceConfigList = newFwInterfaceConfig.getFwInterfaceConfigList();
            for (FwInterfaceConfig fwInterfaceConfig : fwInterfaceConfigList) {
                addFwInterfaceConfigName(fwInterfaceNameList, configObject, fwInterfaceConfig);
            }
        }
    }

    private static void addFwInterfaceConfigName(List<String> fwInterfaceNameList, ConfigObject configObject,
        FwInterfaceConfig fwInterfaceConfig) {
        // Both conditions must hold; interfaces of other devices, and down interfaces of this
        // device, are ignored.
        if ("up".equals(fwInterfaceConfig.getStream())
            && configObject.getObjectId().equals(fwInterfaceConfig.getDeviceId())) {
            if (!fwInterfaceNameList.contains(fwInterfaceConfig.getName())) {
                fwInterfaceNameList.add(fwInterfaceConfig.getName());
            }
            // Logs the whole accumulated list each time an up interface of this device is seen,
            // including when its name was already present.
            LOG.info("[FwStaticRoute] fwInterfaceName is : {}",
                CommonEncodeForLog.commonEncodeForLog(fwInterfaceNameList.toArray()));
        }
    }

    /**
     * 获取deviceGroupId
     *
     * @param configObject
     * @return
     * @throws BusinessException
     */
    public static String getDeviceGroupId(ConfigObject configObject) throws BusinessException {
        // Looks the device up through the IDeviceApi singleton. It returns null when the result is
        // null or unsuccessful, and otherwise returns the device's group id.
        LOG.debug("getDeviceGroupId start.");
        String deviceGroupId = null;
        ServiceCommResult<DeviceEntity> result = IDeviceApi.getInstance().getDeviceById(configObject.getObjectId());
        boolean flag = null != result && result.isSuccessful();
        if (flag) {
            // A successful result is expected to carry a device entity in getData().
            deviceGroupId = result.getData().getDeviceGroupId();
        }
        return deviceGroupId;
    }
}
