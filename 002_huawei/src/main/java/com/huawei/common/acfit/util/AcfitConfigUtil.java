/*
 * Decides for each AC (access controller) whether to push its stored fit-AP configuration or raise
 * alarms, and holds the device and link lookups that decision needs. deploy takes AC ids, reads
 * all fit-AP link pages through findAcIdAndFitApLinksMap and queryFitApLinkPaged, and sorts the
 * ACs into deploy and alarm lists. deployOrAlarm then resolves device entities with
 * getAcInfosByIds and calls deployAllConfig or the AcfitAlarmUtil wrappers. Each deploy method
 * loads the stored AcfitBusiness template, drops fit APs marked Remove or Delete, sets an
 * operation, and records state under a new message id. It then runs alarm handling, reduces the
 * fit-AP entries and hands the result to BusinessConfigService. A second path collects AP ids from
 * sites (getAllApDeviceIds), filters out APs already bound to an AC in 1000-id chunks, and loads
 * the remaining devices.
 */
package com.huawei.common.acfit.util;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.networkresource.client.api.DeviceAcFitApLinkNorthbound;
import com.huawei.campus.networkresource.client.model.FitApLinkCmptDto;
import com.huawei.campus.networkresource.client.model.FitApLinksOutput;
import com.huawei.campus.networkresource.client.model.QueryFitApLinksInput;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.common.acfit.AcfitHandler;
import com.huawei.common.acfit.AcfitUtil;
import com.huawei.common.acfit.constants.AcFitConstants;
import com.huawei.common.acfit.model.AcFit;
import com.huawei.common.acfit.model.SiteApInfoDto;
import com.huawei.common.acfit.validator.AcfitValidator;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.PlatformException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 瘦ap配置工具类
 */
public final class AcfitConfigUtil {
    private static final Logger LOG = LoggerFactory.getLogger(AcfitConfigUtil.class);

    /**
     * The class holds only static helpers, so the private constructor keeps it from being
     * instantiated.
     */
    private AcfitConfigUtil() {
    }

    /**
     * 更新告警决策表
     *
     * @param deviceId 设备id
     * @throws BaseException BaseException
     */
    public static void alarmConfigStateUpdate(String deviceId) throws BaseException {
        // Delegates with the same device id. deployOrAlarm calls this for each AC whose fit-AP
        // links report a problem.
        AcfitAlarmUtil.alarmConfigStateUpdate(deviceId);
    }

    /**
     * 部署新增ac的全量配置
     * 1.获取数据库中当前ac的配置
     * 2.去除删除的fitap，修改operation为replace
     * 3.调用通道进行全量配置
     *
     * @param deviceEntity 设备对象
     */
    public static void deployAllConfig(DeviceEntity deviceEntity) {
        // A null device only logs and returns, so deployOrAlarm can pass a map lookup that found
        // nothing without failing here.
        if (null == deviceEntity) {
            LOG.error("deviceEntity is null");
            return;
        }
        String deviceId = deviceEntity.getId();
        String tenantId = deviceEntity.getTenantId();
        DeviceInfoOnStackService deviceInfoOnStackService =
                SpringBeanFactory.getBean(DeviceInfoOnStackService.class);
        List<String> deviceIds = new ArrayList<>();
        deviceIds.add(deviceId);
        try {
            // The device is read again from the stack-aware YAML source. It must exist there with
            // the same tenant as the passed entity; otherwise a ValidatorException is raised
            // before any configuration is read or sent.
            List<DeviceEntity> devices = deviceInfoOnStackService.getDevicesInfoByIdsFromYaml(deviceIds);
            if (CollectionUtil.isCollectionEmpty(devices) || !tenantId.equals(devices.get(0).getTenantId())) {
                throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[] {"device"});
            }
            BusinessConfigService businessConfigservice = SpringBeanFactory.getBean(BusinessConfigService.class);
            AcfitHandler acfitHandler = new AcfitHandler();
            Map<String, String> messageIdMap = new HashMap<>();
            // One message id per device, prefixed DEVICECONFIG_, is shared by the state update and
            // the config call below, so both refer to the same delivery.
            messageIdMap.put(deviceId, "DEVICECONFIG_" + UUIDUtil.generateUuid());
            ConfigTemplate changeConfig = acfitHandler.getConfigTemplate(deviceId, EConfigObjectType.DEVICE,
                    AcfitBusiness.class.getName(), tenantId);
            AcfitBusiness dataObject = (AcfitBusiness) changeConfig.getConfigContent();
            // Nothing is deployed when the stored template has no AcfitBusiness content or an
            // empty fit-AP list, and alarms are not touched in that case either.
            if (null == dataObject || CollectionUtil.isCollectionEmpty(dataObject.getFitApList())) {
                LOG.info("to replace data is empty.");
                return;
            }
            LOG.info("dataObject.getFitApList() is {}", dataObject.getFitApList());
            // Fit APs marked Remove or Delete are removed in place from the list held by the
            // loaded template content. For example, APs with Merge, Delete and Replace leave only
            // the Merge and Replace entries.
            dataObject.getFitApList().removeIf(fitAp -> isRemoveOrDeleteFitAp(fitAp.getOperation()));
            AcfitBusinessBuilder builder = new AcfitBusinessBuilder(dataObject);
            // 修改操作标识为replace
            builder.setOperation(OperationBase.Replace);
            AcfitHandler handler = new AcfitHandler();
            // The config state is recorded with the full, unreduced fit-AP entries.
            // getAcFitAndAlarm then runs on a separate build, and its returned object is not used
            // in this method.
            handler.updateConfigState(AcfitBusiness.class.getName(), builder.build(), messageIdMap);
            getAcFitAndAlarm(deviceId, builder.build());
            // 进行全量配置
            builder.setFitApList(AcfitUtil.reduceFitApConfig(builder.getFitApList()));
            // Uses BusinessConfigService.config, while deployReviseConfig sends the same payload
            // shape through synconfig.
            businessConfigservice.config(messageIdMap, AcfitBusiness.class.getName(), builder.build(), null);
            LOG.info("config whole success.");
        } catch (BaseException e) {
            LOG.error("[AcfitHandler] deployAllConfig deviceId is {} error:", deviceId, e);
        }
    }

    /**
     * 全量部署修改的配置内容
     * 1.获取dataObject
     * 2.去除删除的fitap，operation设置为replace
     * 3.调用同步check通道进行配置
     *
     * @param deviceEntity 设备对象
     */
    public static void deployReviseConfig(DeviceEntity deviceEntity) {
        // Follows the same steps as deployAllConfig, but with no tenant check against the stack
        // data and no log when the content is empty.
        if (null == deviceEntity) {
            LOG.error("deviceEntity is null");
            return;
        }
        String deviceId = deviceEntity.getId();
        try {
            BusinessConfigService businessConfigservice = SpringBeanFactory.getBean(BusinessConfigService.class);
            AcfitHandler acfitHandler = new AcfitHandler();
            Map<String, String> messageIdMap = new HashMap<>();
            messageIdMap.put(deviceId, "DEVICECONFIG_" + UUIDUtil.generateUuid());
            ConfigTemplate changeConfig = acfitHandler.getConfigTemplate(deviceId, EConfigObjectType.DEVICE,
                    AcfitBusiness.class.getName(), deviceEntity.getTenantId());
            AcfitBusiness dataObject = (AcfitBusiness) changeConfig.getConfigContent();
            if (null == dataObject || CollectionUtil.isCollectionEmpty(dataObject.getFitApList())) {
                return;
            }
            // 不对删除的fitap做处理
            dataObject.getFitApList().removeIf(fitAp -> isRemoveOrDeleteFitAp(fitAp.getOperation()));
            AcfitBusinessBuilder builder = new AcfitBusinessBuilder(dataObject);
            // 修改操作标识为replace
            builder.setOperation(OperationBase.Replace);
            // Reuses the handler that loaded the template for the state update, with the same
            // message id that synconfig receives.
            acfitHandler.updateConfigState(AcfitBusiness.class.getName(), builder.build(), messageIdMap);
            getAcFitAndAlarm(deviceId, builder.build());
            // 进行同步check配置
            builder.setFitApList(AcfitUtil.reduceFitApConfig(builder.getFitApList()));
            // synconfig is the synchronous check channel named in this method's own comment. A
            // BaseException from any step ends in the catch below, which only logs.
            businessConfigservice.synconfig(messageIdMap, AcfitBusiness.class.getName(), builder.build(), null);
            LOG.info("deployReviseConfig success.");
        } catch (BaseException e) {
            LOG.error("deployReviseConfig deviceId is {} error:", deviceId, e);
        }
    }

    /**
     * Deploys only the fit APs whose ESN is in fitApEsnList, using Merge instead of Replace.
     * Returns without action when the device is null or the ESN list is null or empty.
     */
    public static void deployAcFitConfig(DeviceEntity deviceEntity, List<String> fitApEsnList) {
        if (deviceEntity == null || CollectionUtil.isCollectionEmpty(fitApEsnList)) {
            return;
        }
        String deviceId = deviceEntity.getId();
        try {
            AcfitHandler acfitHandler = new AcfitHandler();
            // 获取数据库中配置
            ConfigTemplate changeConfig = acfitHandler.getConfigTemplate(deviceId, EConfigObjectType.DEVICE,
                    AcfitBusiness.class.getName(), deviceEntity.getTenantId());
            // Unlike the two methods above, this one also guards against a missing template, or
            // content of another type, before casting.
            if (changeConfig == null || !(changeConfig.getConfigContent() instanceof AcfitBusiness)) {
                return;
            }
            AcfitBusiness oldConfig = (AcfitBusiness) changeConfig.getConfigContent();
            if (null == oldConfig || CollectionUtil.isCollectionEmpty(oldConfig.getFitApList())) {
                return;
            }
            // An AP is kept only if it is not marked Remove or Delete and its ESN is in
            // fitApEsnList. For example, with list [E1, E3] and stored APs E1 (Merge), E2 (Merge)
            // and E3 (Delete), only E1 remains.
            oldConfig.getFitApList()
                    .removeIf(
                            fitAp -> isRemoveOrDeleteFitAp(fitAp.getOperation()) || !fitApEsnList.contains(
                                    fitAp.getEsn()));
            AcfitBusinessBuilder builder = new AcfitBusinessBuilder(oldConfig);
            // 修改原有fitap的标识merge
            builder.setOperation(OperationBase.Merge);
            Map<String, String> messageIdMap = new HashMap<>();
            messageIdMap.put(deviceId, "DEVICECONFIG_" + UUIDUtil.generateUuid());
            // The state is recorded before apSynFlag is set, so the recorded object lacks the flag
            // while the object sent below carries it.
            acfitHandler.updateConfigState(AcfitBusiness.class.getName(), builder.build(), messageIdMap);
            // 设置apSynFlag的值为1
            builder.setApSynFlag(1);
            // Here the object returned by getAcFitAndAlarm becomes the base of the payload, so any
            // change made by the alarm step reaches the device. The two deploy methods above
            // discard that returned object.
            AcfitBusinessBuilder newBuilder = new AcfitBusinessBuilder(getAcFitAndAlarm(deviceId, builder.build()));
            newBuilder.setFitApList(AcfitUtil.reduceFitApConfig(newBuilder.getFitApList()));
            BusinessConfigService businessConfigservice = SpringBeanFactory.getBean(BusinessConfigService.class);

            businessConfigservice.config(messageIdMap, AcfitBusiness.class.getName(), newBuilder.build(), null);
            LOG.info("deployAcFitConfig success.");
        } catch (BaseException e) {
            LOG.error("deployAcFitConfig deviceId is {} error:", deviceId, e);
        }
    }

    /**
     * 获取AC设备信息
     *
     * @param esnsList AC的ESN列表
     * @return ac信息，esn为key
     * @throws BaseException 基础异常
     */
    public static Map<String, DeviceEntity> getAcInfos(List<String> esnsList) throws BaseException {
        LOG.info("[AcfitConfigUtil] getAcInfos start acEsnsList is {}", esnsList);
        // The result is keyed by ESN. An ESN with no matching device is simply absent, and if two
        // devices share an ESN, the later one in the returned list wins.
        List<DeviceEntity> devicesList = IDeviceApi.getInstance().getDeviceByEsns(esnsList);
        Map<String, DeviceEntity> acEsnAndDeviceEntity = new HashMap<>();
        if (CollectionUtil.isCollectionEmpty(devicesList)) {
            // 有可能没有这个ESN的AC设备，不要抛异常
            LOG.error("[AcfitConfigUtil]getDeviceByEsns rpcResult2 is null");
            return acEsnAndDeviceEntity;
        }
        for (DeviceEntity device : devicesList) {
            acEsnAndDeviceEntity.put(device.getEsn(), device);
        }
        return acEsnAndDeviceEntity;
    }

    /**
     * 校验瘦AP是否满足纳管条件
     *
     * @param acEsn        ac ESN
     * @param apEsns       ap ESN 列表
     * @param apEsnAndModel ap ESN 和 型号 映射
     * @return ESN 和 纳管状态
     * @throws ServiceException 服务异常
     * @throws FrameworkException 框架异常
     */
    public static Map<String, Integer> validateFitAp(String acEsn, List<String> apEsns,
            Map<String, String> apEsnAndModel) throws ServiceException, FrameworkException {
        // Delegates to the AcfitValidator singleton and returns its ESN-to-state map unchanged.
        return AcfitValidator.getInstance().validateFitAp(acEsn, apEsns, apEsnAndModel);
    }

    /**
     * 获取ac下fitap连接情况，部署或者告警
     *
     * @param acIdList 设备ID列表
     */
    public static void deploy(List<String> acIdList) {
        // Any BaseException from the link query, the device lookup or the alarm update stops the
        // whole run and is only logged, so ACs not yet handled get no deployment or alarm.
        try {
            LOG.info("[AcfitConfigUtil] deploy start.");
            Map<String, List<FitApLinkCmptDto>> data = findAcIdAndFitApLinksMap(acIdList);
            List<String> acDeploy = new ArrayList<>();
            List<String> acAlarm = new ArrayList<>();
            List<String> acDeviceAlarm = new ArrayList<>();
            // 没有查到link数据的ac都需要部署
            for (String acId : acIdList) {
                if (!data.containsKey(acId)) {
                    acDeploy.add(acId);
                }
            }
            // 如果data不为空进行更新部署或者告警列表
            updateAcDeployOrAlarmList(data, acDeploy, acAlarm, acDeviceAlarm);
            deployOrAlarm(acDeploy, acAlarm, acDeviceAlarm);
            LOG.info("[AcfitConfigUtil] deploy end");
        } catch (BaseException e) {
            LOG.error("[AcfitConfigUtil] deploy error :", e);
        }
    }

    /**
     * An AC is deployed only when each of its links reports FITAP_NORMAL or
     * FITAP_MODEL_UNSUPPORTED. The first link with any other reason stops the scan and puts the AC
     * into both alarm lists. For example, reasons [normal, unsupported] mean deploy, while
     * [normal, other] means alarm. An empty link list keeps flag true.
     */
    private static void updateAcDeployOrAlarmList(Map<String, List<FitApLinkCmptDto>> data, List<String> acDeploy,
            List<String> acAlarm, List<String> acDeviceAlarm) {
        for (Map.Entry<String, List<FitApLinkCmptDto>> entry : data.entrySet()) {
            String acId = entry.getKey();
            List<FitApLinkCmptDto> fitApLinkCmptDtoList = entry.getValue();
            boolean flag = true;
            for (FitApLinkCmptDto cmptDto : fitApLinkCmptDtoList) {
                int fitApStatus = cmptDto.getApExceptionReason();
                if (AcFitConstants.FITAP_NORMAL != fitApStatus
                        && AcFitConstants.FITAP_MODEL_UNSUPPORTED != fitApStatus) {
                    flag = false;
                    break;
                }
            }
            // 1.ap全部未绑定或者ap绑定后全部正常
            if (flag) {
                acDeploy.add(acId);
            } else {
                // 2.ap绑定存在问题
                acAlarm.add(acId);
                acDeviceAlarm.add(acId);
            }
        }
    }

    /**
     * ACs to deploy get full configuration and then alarm type 1. Each id in acAlarm gets its
     * alarm decision table updated, and each id in acDeviceAlarm gets alarm type 0. Since
     * updateAcDeployOrAlarmList fills both alarm lists together, every alarmed AC goes through
     * both steps.
     */
    private static void deployOrAlarm(List<String> acDeploy, List<String> acAlarm, List<String> acDeviceAlarm)
            throws BaseException {
        LOG.info("[AcfitConfigUtil] deployOrAlarm acDeploy is {} acAlarm is {} acDeviceAlarm is {}", acDeploy, acAlarm,
                acDeviceAlarm);
        if (!CollectionUtil.isCollectionEmpty(acDeploy)) {
            for (String acId : acDeploy) {
                // An id that getAcInfosByIds cannot resolve yields null here, which
                // deployAllConfig ignores. A BaseException from the lookup propagates to deploy
                // and ends the remaining work.
                deployAllConfig(getAcInfosByIds(acDeploy).get(acId));
                doAlarm(getAcInfosByIds(acDeploy).get(acId), 1);
            }
        }
        if (!CollectionUtil.isCollectionEmpty(acAlarm)) {
            for (String acId : acAlarm) {
                alarmConfigStateUpdate(acId);
            }
        }
        if (!CollectionUtil.isCollectionEmpty(acDeviceAlarm)) {
            for (String acId : acDeviceAlarm) {
                doAlarm(getAcInfosByIds(acDeviceAlarm).get(acId), 0);
            }
        }
    }

    /**
     * ap和ac连接告警
     *
     * @param device 设备信息
     * @param alarmType 告警类型
     */
    public static void doAlarm(DeviceEntity device, int alarmType) {
        // Delegates the device and alarm type unchanged. This class passes 1 after a deployment
        // and 0 for ACs with faulty links.
        AcfitAlarmUtil.doAlarm(device, alarmType);
    }

    /**
     * 判断ac的状态
     *
     * @param acId ac设备id
     * @return boolean
     */
    public static boolean judgeStatus(String acId) {
        // Delegates to WacGroupUtil and returns its answer unchanged.
        return WacGroupUtil.judgeStatus(acId);
    }

    /**
     * 获取每个ac所在wac-group中所有ac的id
     *
     * @param acIdEsnMap ac id与esn映射
     * @return Map
     */
    public static Map<String, List<String>> getAcIdAndAllAcIdsMap(Map<String, String> acIdEsnMap) {
        // An AC already listed in a group collected earlier is skipped, so each group is stored
        // once, under the first of its members met in the map's iteration order. For example, if A
        // is met first and the ids returned for A's group include B, then B gets no entry of its
        // own.
        Map<String, List<String>> acIdAndAllacIds = new HashMap<>();
        for (Map.Entry<String, String> acIdAndEsnEntry : acIdEsnMap.entrySet()) {
            String acId = acIdAndEsnEntry.getKey();
            // 同一组只处理一次
            if (acIdAndAllacIds.values().stream().anyMatch(groupIds -> groupIds.contains(acId))) {
                continue;
            }
            List<String> wacGroupIds = new ArrayList<>();
            String acEsn = acIdAndEsnEntry.getValue();
            List<AcFit> allWacGroupAcFits = WacGroupUtil.getAllWacGroupAcFits(acId, acEsn);
            for (AcFit acFit : allWacGroupAcFits) {
                wacGroupIds.add(acFit.getAcId());
            }
            acIdAndAllacIds.put(acId, wacGroupIds);
        }
        return acIdAndAllacIds;
    }

    /**
     * 根据设备id获取ac设备信息acId需要处理成deviceId
     *
     * @param idLists 设备id列表
     * @return ac信息，acId为key
     * @throws BaseException 基础异常
     */
    public static Map<String, DeviceEntity> getAcInfosByIds(List<String> idLists) throws BaseException {
        LOG.info("[AcfitConfigUtil] getAcInfosByIds start acIdList is {}", idLists);
        Map<String, DeviceEntity> acIdAndDeviceEntity = new HashMap<>();
        // A null or empty list returns an empty map without touching any service.
        if (CollectionUtil.isCollectionEmpty(idLists)) {
            LOG.info("[AcfitConfigUtil] getAcInfosByIds idLists is null");
            return acIdAndDeviceEntity;
        }
        DeviceInfoOnStackService deviceInfoOnStackService =
                SpringBeanFactory.getBean(DeviceInfoOnStackService.class);
        if (null == deviceInfoOnStackService) {
            LOG.error("[AcfitConfigUtil] getAcInfosByIds Get deviceInfoOnStackService is null!");
            throw new ValidatorException("publicinfocode.service.abnormal.0x00c80012");
        }
        // 因为入参是 acid， 目前没有提供不分堆叠直接获取到 DeviceEntity 的方法，因此做了此处理
        List<String> stackIds = new ArrayList<>();
        List<String> noStackIds = new ArrayList<>();
        for (String id : idLists) {
            if (deviceInfoOnStackService.isDeviceStack(id)) {
                stackIds.add(id);
            } else {
                noStackIds.add(id);
            }
        }
        LOG.info("[AcfitConfigUtil] getAcInfosByIds stackIds is {} noStackIds is {}", stackIds, noStackIds);
        if (!CollectionUtil.isCollectionEmpty(stackIds)) {
            doGetStackDeviceInfo(stackIds, deviceInfoOnStackService, acIdAndDeviceEntity);
        }
        if (!CollectionUtil.isCollectionEmpty(noStackIds)) {
            doGetDeviceInfo(noStackIds, acIdAndDeviceEntity);
        }
        return acIdAndDeviceEntity;
    }

    /**
     * A null result, a non-blank error code or empty data only logs and returns. The map then
     * lacks these ids, and callers see them as missing rather than as an error.
     */
    private static void doGetDeviceInfo(List<String> noStackIds, Map<String, DeviceEntity> acIdAndDeviceEntity)
            throws BusinessException, ValidatorException, PlatformException {
        ServiceCommResult<List<DeviceEntity>> result = IDeviceApi.getInstance().getDeviceByIds(noStackIds);
        if (result == null) {
            LOG.error("getDeviceByIds is null");
            return;
        }
        if (!StringUtil.isTrimStrEmpty(result.getErrorCode())) {
            LOG.error("get devs errorMsg {}", result.getErrorMessage());
            return;
        }
        if (CollectionUtil.isCollectionEmpty(result.getData())) {
            LOG.info("data is empty");
            return;
        }
        List<DeviceEntity> devicesList = result.getData();
        for (DeviceEntity device : devicesList) {
            LOG.info("[AcfitConfigUtil] doGetDeviceInfo deviceName is {}", device.getName());
            acIdAndDeviceEntity.put(device.getId(), device);
        }
    }

    /**
     * Unlike the non-stack path, an empty answer here raises ValidatorException. Each entry is a
     * new DeviceEntity with only id, group, tenant, ESN, status, name, type and logic link id
     * copied, so its other fields keep their defaults.
     */
    private static void doGetStackDeviceInfo(List<String> stackIds,
            DeviceInfoOnStackService deviceInfoOnStackService, Map<String, DeviceEntity> acIdAndDeviceEntity)
            throws BaseException {
        List<DeviceEntity> acDeviceInfo = deviceInfoOnStackService.getDevicesInfoByIdsFromYaml(stackIds);
        if (CollectionUtil.isCollectionEmpty(acDeviceInfo)) {
            LOG.error("[AcfitConfigUtil] doGetStackDeviceInfo getDevicesInfoByIds is empty.");
            throw new ValidatorException("publicinfocode.service.abnormal.0x00c80012");
        }
        for (DeviceEntity device : acDeviceInfo) {
            DeviceEntity deviceEntity = new DeviceEntity();
            deviceEntity.setId(device.getId());
            deviceEntity.setDeviceGroupId(device.getDeviceGroupId());
            deviceEntity.setTenantId(device.getTenantId());
            deviceEntity.setEsn(device.getEsn());
            deviceEntity.setStatus(device.getStatus());
            deviceEntity.setName(device.getName());
            deviceEntity.setType(device.getType());
            deviceEntity.setLogicLinkId(device.getLogicLinkId());
            LOG.info("[AcfitConfigUtil] doGetStackDeviceInfo stackdeviceName is {}", deviceEntity.getName());
            acIdAndDeviceEntity.put(device.getId(), deviceEntity);
        }
    }

    /**
     * 告警状态更新
     *
     * @param deviceId 设备id
     * @param newAcfit AcfitBusiness对象
     * @return AcfitBusiness对象
     * @throws BaseException 基础异常
     */
    public static AcfitBusiness getAcFitAndAlarm(String deviceId, AcfitBusiness newAcfit) throws BaseException {
        // Returns the object produced by the alarm step. deployAcFitConfig sends that object,
        // while the other deploy methods ignore it.
        return AcfitAlarmUtil.getAcFitAndAlarm(deviceId, newAcfit);
    }

    /**
     * 将list等分为若干子list
     *
     * @param list 需要分割的list
     * @param len 每个list中包含的元素个数
     * @param <T> 分割的元素类型
     * @return 分割后的list
     */
    public static <T> List<List<T>> getSubList(List<T> list, int len) {
        // Returns null, not an empty list, for a null or empty list or for len below 1. For each
        // start index that is a multiple of len, the stream takes the first (count + 1) * len
        // elements and skips count * len of them. For example, 5 elements with len 2 give [e0,
        // e1], [e2, e3], [e4].
        if (!CollectionUtil.isCollectionEmpty(list) && (len >= 1)) {
            List<List<T>> resultList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (i % len == 0) {
                    long count = i / len;
                    List<T> subList =
                            list.stream().limit((count + 1) * len).skip(count * len).collect(Collectors.toList());
                    resultList.add(subList);
                }
            }
            return resultList;
        }
        return null;
    }

    /**
     * 过滤已经绑定在ac上的瘦ap
     *
     * @param apDeviceIds 批量Id
     */
    public static void filterBindFitAp(List<String> apDeviceIds) {
        // Changes the caller's list in place by removing each id that appears as a fit AP in the
        // link table. With no links found, or on a BusinessException from the query, the list is
        // left unchanged.
        try {
            if (CollectionUtil.isCollectionEmpty(apDeviceIds)) {
                LOG.error("filterBindFitAp apDeviceIds is null");
                return;
            }
            QueryFitApLinksInput fitApLinksInput = new QueryFitApLinksInput();
            fitApLinksInput.setFitApIds(apDeviceIds);
            // 查询瘦ap在link表中是否存在
            List<FitApLinkCmptDto> list = queryFitApLinkPaged(fitApLinksInput, 1);
            if (CollectionUtil.isCollectionEmpty(list)) {
                LOG.info("filterBindFitAp queryLinks is null");
                return;
            }
            // 如果link表不为空，去除已经存在link中的ap设备信息
            Set<String> bindApDeviceIds = new HashSet<>();
            for (FitApLinkCmptDto fitApLinkCmptDto : list) {
                // Null entries in the link result are skipped rather than adding a null id.
                if (fitApLinkCmptDto != null) {
                    bindApDeviceIds.add(fitApLinkCmptDto.getFitApId());
                }
            }
            Iterator<String> iterator = apDeviceIds.iterator();
            while (iterator.hasNext()) {
                if (bindApDeviceIds.contains(iterator.next())) {
                    iterator.remove();
                }
            }
        } catch (BusinessException e) {
            LOG.error("[AcfitConfigUtil]filterBindFitAp has exception: ", e);
        }
    }

    /**
     * 获取未绑定在ac上的ap设备信息
     *
     * @param allApDeviceIds 所有ap设备id
     * @return ap设备信息
     * @throws BusinessException 业务异常
     */
    public static List<DeviceEntity> getApDeviceList(Set<String> allApDeviceIds) throws BusinessException {
        // Returns null rather than an empty list when the input is empty, when every AP is already
        // bound, when the device query returns null, or when no devices are found. The set is
        // copied into a new list first, so the caller's set is not modified.
        if (CollectionUtil.isCollectionEmpty(allApDeviceIds)) {
            return null;
        }
        // 将ap按每组1000个分组，分批查询link
        List<List<String>> totalList = getSubList(Lists.newArrayList(allApDeviceIds), 1000);
        // 去除已经绑定在ac上的ap
        List<String> newApDeviceIds = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(totalList)) {
            for (List<String> subList : totalList) {
                if (!CollectionUtil.isCollectionEmpty(subList)) {
                    filterBindFitAp(subList);
                    newApDeviceIds.addAll(subList);
                }
            }
        }
        // 如果过滤绑定过的ap之后，瘦ap为空，返回null
        if (CollectionUtil.isCollectionEmpty(newApDeviceIds)) {
            LOG.warn("[AcfitConfigUtil] getApDeviceList newApDeviceIds is null");
            return null;
        }
        ServiceCommResult<List<DeviceEntity>> deviceByIds = IDeviceApi.getInstance().getDeviceByIds(newApDeviceIds);
        if (null == deviceByIds || CollectionUtil.isCollectionEmpty(deviceByIds.getData())) {
            LOG.error("[AcfitConfigUtil] getDeviceByIds is null");
            return null;
        }
        return deviceByIds.getData();
    }

    /**
     * 获取ac下的站点中所有的下瘦ap的设备id
     *
     * @param acfit            acfit
     * @return Set<String> ap设备id Set集合
     */
    public static Set<String> getAllApDeviceIds(AcFit acfit) {
        // For a site in select mode, every AP device of the site is added except those already in
        // its apDeviceIdList. For any other site, exactly its apDeviceIdList is added. The Set
        // drops ids that repeat across sites.
        Set<String> allApDeviceIds = new HashSet<>();

        List<SiteApInfoDto> siteApInfoList = acfit.getSiteApInfoList();
        if (CollectionUtil.isCollectionEmpty(siteApInfoList)) {
            LOG.warn("getAllApDeviceIds siteApInfoList is null!");
            return allApDeviceIds;
        }
        for (SiteApInfoDto siteApInfoDto : siteApInfoList) {
            boolean selectMode = siteApInfoDto.isSelectMode();
            if (selectMode) {
                updateAllSiteAp(siteApInfoDto, allApDeviceIds);
            } else {
                List<String> apDeviceIdList = siteApInfoDto.getApDeviceIdList();
                for (String addApId : apDeviceIdList) {
                    allApDeviceIds.add(addApId);
                }
            }
        }
        LOG.info("getAllApDeviceIds allApDeviceIds is {}", allApDeviceIds);
        return allApDeviceIds;
    }

    private static void updateAllSiteAp(SiteApInfoDto siteApInfoDto, Set<String> allApDeviceIds) {
        try {
            // Queries devices of type AP in the site's group. On a null or empty result, or a
            // BusinessException, it only logs and leaves the set with whatever was added so far.
            ServiceCommResult<List<DeviceEntity>> devicesByGroupIdAndType =
                    IDeviceApi.getInstance().getDevicesByGroupIdAndType(siteApInfoDto.getSiteId(), "AP");
            if (null == devicesByGroupIdAndType || CollectionUtil.isCollectionEmpty(
                    devicesByGroupIdAndType.getData())) {
                LOG.error("updateAllSiteAp getDevicesByGroupIdAndType is error");
                return;
            }
            // 站点ap中已在apDeviceIdList中的不再添加
            List<String> apDeviceIdList = siteApInfoDto.getApDeviceIdList();
            for (DeviceEntity apDevice : devicesByGroupIdAndType.getData()) {
                String apDeviceId = apDevice.getId();
                // A null or empty apDeviceIdList lets every AP of the site through.
                if (!CollectionUtil.isCollectionEmpty(apDeviceIdList) && apDeviceIdList.contains(apDeviceId)) {
                    LOG.info("getAllApDeviceIds apDeviceId is {} no need delete or add", apDeviceId);
                    continue;
                }
                allApDeviceIds.add(apDeviceId);
            }
        } catch (BusinessException e) {
            LOG.error("updateAllSiteAp error", e);
        }
    }

    /**
     * 根据ac id列表查询fitap link，并按ac id分组
     *
     * @param acIds 传入参数acId
     * @return ac id与fitap link列表的映射
     * @throws BusinessException 业务异常
     */
    public static Map<String, List<FitApLinkCmptDto>> findAcIdAndFitApLinksMap(List<String> acIds)
            throws BusinessException {
        // Reads all link pages for the given ACs and groups the links by the AC id on each link,
        // keeping query order within each group. ACs with no links get no key, which deploy uses
        // to send them to deployment.
        Map<String, List<FitApLinkCmptDto>> acIdAndFitApLinkList = new HashMap<>();
        // 根据acids查询fitaplink列表，pageSize默认1000条
        if (CollectionUtil.isCollectionEmpty(acIds)) {
            LOG.error("findFitApLinksByIds acIds is null");
            return acIdAndFitApLinkList;
        }
        QueryFitApLinksInput input = new QueryFitApLinksInput();
        input.setAcIds(acIds);
        List<FitApLinkCmptDto> queryFitApLinkPaged = queryFitApLinkPaged(input, 1);
        for (FitApLinkCmptDto fitApLinkCmptDto : queryFitApLinkPaged) {
            // 将link按照acid进行分类
            String acId = fitApLinkCmptDto.getAcId();
            if (acIdAndFitApLinkList.containsKey(acId)) {
                acIdAndFitApLinkList.get(acId).add(fitApLinkCmptDto);
            } else {
                List<FitApLinkCmptDto> fitApLinkCmptDtos = new ArrayList<>();
                fitApLinkCmptDtos.add(fitApLinkCmptDto);
                acIdAndFitApLinkList.put(acId, fitApLinkCmptDtos);
            }
        }
        return acIdAndFitApLinkList;
    }

    /**
     * Fetches the page at pageIndex with a fixed size of 1000 and, while the page is non-empty,
     * recurses into the next page, appending results in page order. For example, with 2500 links,
     * pages 1 to 3 return 1000, 1000 and 500, and the empty page 4 ends the recursion. The same
     * input object is reused, so its pageIndex ends at the last page tried.
     */
    private static List<FitApLinkCmptDto> queryFitApLinkPaged(QueryFitApLinksInput input, int pageIndex)
            throws BusinessException {
        List<FitApLinkCmptDto> fitApLinkList = new ArrayList<>();
        try {
            DeviceAcFitApLinkNorthbound api = InnerServiceFactory.getInstance().create(
                    DeviceAcFitApLinkNorthbound.class);
            if (api == null) {
                LOG.error("DeviceAcFitApLinkNorthbound is null");
                throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
            }
            input.setPageIndex(pageIndex);
            input.setPageSize(1000);
            FitApLinksOutput queryLinks = api.queryLinks(input);
            if (queryLinks != null && !CollectionUtil.isCollectionEmpty(queryLinks.getList())) {
                fitApLinkList.addAll(queryLinks.getList());
                fitApLinkList.addAll(queryFitApLinkPaged(input, pageIndex + 1));
            }
        } catch (FrameworkException | ServiceException e) {
            LOG.error("query fitAplink Paged Error");
            // Framework and service exceptions from any page, including those from deeper
            // recursive calls, are turned into a BusinessException for the caller.
            throw new BusinessException("publicinfocode.operation.failed.0x00c80029", e);
        }
        return fitApLinkList;
    }

    /**
     * 判断下发参数是否为删除或者移除标识
     *
     * @param operation 判断标识
     * @return true或者false
     */
    public static boolean isRemoveOrDeleteFitAp(OperationBase operation) {
        // Calls equals on the constants, so a null operation gives false and the filters above
        // keep such fit APs.
        return OperationBase.Remove.equals(operation) || OperationBase.Delete.equals(operation);
    }
}
