/*
 * Resets firewall interface configuration on one device. It takes a request that lists interface
 * names and checks them. It then marks the matching entries in the stored interface intent as
 * Remove, or shrinks the member list of an Eth-Trunk entry, and saves that changed intent. Next it
 * unbinds zone relations and sends a delete model through the handler. config drives the flow: the
 * validators run first, then deleteToChangeConfig fills the needToDelete, delRelProfileList and
 * toDeleteNames collections that the later steps read. validatorConfigTime is a separate entry
 * point that uses the operation times stamped here to check how soon a removed interface is
 * configured again.
 */
package com.huawei.fw.fwinterface;

import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.DeleteResult;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.FrameworkNorthboundCommonData;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.nereference.IGenericNeReference;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.uplinkmng.model.UplinkPort;
import com.huawei.common.uplinkmng.model.UplinkPortInfo;
import com.huawei.common.util.CommonUtil;
import com.huawei.common.util.ProfileRelUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwhrp.utils.FwHrpUtils;
import com.huawei.fw.fwinterface.model.FwInterfaceResetConfig;
import com.huawei.fw.fwinterface.model.FwInterfacesConfig;
import com.huawei.fw.fwinterface.model.InterfaceInfo;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.apache.commons.collections.MapUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.FwInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.FwInterfacesBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.fw.interfaces.business.FwInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.fw.interfaces.business.FwInterfaceBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FwInterfaceConfigResetUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwInterfaceConfigResetUtil.class);

    /**
     * Source type passed to delSimpleReference, so that only the SecurityZone references held by
     * firewall interfaces are removed.
     */
    private static final String SOURCE_TYPE_FWINTERFACE = "fwinterface";

    /**
     * Name prefix that sends an intent entry to the member-list branch of deleteToTotalConfig
     * instead of whole-entry removal.
     */
    private static final String ETH_TRUNK = "Eth-Trunk";

    private FwInterfaceConfigResetUtil() {
    }

    /**
     * getSpecialNorthboundObject
     *
     * @param body body
     * @return Object
     * @throws ValidatorException ValidatorException
     */
    public static Object getSpecialNorthboundObject(String body) throws ValidatorException {
        LOGGER.info("getSpecialNorthboundObject!");
        // Parses the request body into a FwInterfaceResetConfig through the framework helper;
        // config later accepts only that type.
        return ConfigFrameworkCommonUtil.getInstance().getSpecialNorthboundObject(FwInterfaceResetConfig.class, body);
    }

    /**
     * config     method
     *
     * @param handler                     handler
     * @param specialNorthboundData       specialNorthboundData
     * @param specialNorthboundObjectList specialNorthboundObjectList
     * @return ConfigData
     * @throws BaseException exception
     */
    public static ConfigData config(FwInterfaceHandler handler,
                                    FrameworkNorthboundCommonData specialNorthboundData,
                                    Object specialNorthboundObjectList) throws BaseException {
        // Order matters here. All validation and the intent diff run before saveConfig, so a bad
        // name aborts before anything is stored. delRelProfile must also run before
        // deleteConfigBuilder.build(), because it may set removeZoneProfileId on the builder.
        LOGGER.info("reset config start!");
        List<String> interfaceNames = validatorAndGetFwInterfaceNames(specialNorthboundObjectList);
        String objectId = specialNorthboundData.getObjectId();
        String tenantId = specialNorthboundData.getTenantId();
        // objectId is passed on as the device id for the uplink and heartbeat checks.
        validatorInterface(interfaceNames, objectId, tenantId);
        EConfigObjectType objectType = specialNorthboundData.getObjectType();

        String policyIdentify = handler.getBusinessClassName();

        // 获取当前这个业务已经存在的配置模板
        ConfigTemplate oldConfigTemplate = handler.getConfigTemplate(objectId, objectType, policyIdentify, tenantId);

        List<FwInterface> needToDelete = new ArrayList<>();
        List<FwInterface> delRelProfileList = new ArrayList<>();
        Set<String> toDeleteNames = new HashSet<>();
        // Fills needToDelete with the entries sent to the device, delRelProfileList with the
        // originals whose zone relations go, and toDeleteNames with the names reported back. It
        // returns the full intent with those changes applied, which is what gets saved.
        DataObject changeConfig = deleteToChangeConfig(oldConfigTemplate,
                needToDelete, delRelProfileList, toDeleteNames, interfaceNames);
        // changeConfig 用来刷数据库的
        // 构造删除配置的模型
        FwInterfacesBusinessBuilder deleteConfigBuilder = new FwInterfacesBusinessBuilder();
        deleteConfigBuilder.setFwInterface(needToDelete);

        //删除接口对应引用关系
        delRelProfile(delRelProfileList, objectId, objectType.getValue(), tenantId, deleteConfigBuilder);
        // 保存配置
        handler.saveConfig(oldConfigTemplate, changeConfig, tenantId);

        //生成ConfigCommonResult返回给北向
        List<ConfigCommonResult> successList = new ArrayList<>();
        // Built from toDeleteNames, so a trunk change reports the removed member names, not the
        // trunk name.
        setReturnData(toDeleteNames, successList);

        // 获取需要处理的网元列表
        List<String> deviceIdList = handler.getDeviceIdList(objectId, objectType, tenantId);

        // 生成消息ID
        Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(deviceIdList);

        // 更新配置状态
        handler.updateConfigState(policyIdentify, deleteConfigBuilder.build(), messageIdMap);
        // 获取adapter参数
        String dataSourceId = handler.getAdapterParams(objectId, objectType.getValue(), deleteConfigBuilder.build());
        // 调用接口，下发配置
        handler.config(messageIdMap, policyIdentify, deleteConfigBuilder.build(), dataSourceId);

        // Only the delete result is filled, holding one success entry per removed name.
        ConfigData configData = new ConfigData();
        DeleteResult deleteResultTmp = new DeleteResult();
        deleteResultTmp.setSuccessList(successList);
        configData.setDeleteResult(deleteResultTmp);
        return configData;
    }


    /**
     * 北向请求参数校验
     *
     * @param specialNorthboundObjectList FwInterfaceResetConfig
     * @return 配置请求的interface名称列表
     * @throws ValidatorException 参数校验异常
     */
    private static List<String> validatorAndGetFwInterfaceNames(Object specialNorthboundObjectList)
            throws ValidatorException {
        // A null or wrongly typed object fails the instanceof test, so it is rejected with the
        // same error as an empty name list.
        if (!(specialNorthboundObjectList instanceof FwInterfaceResetConfig)
                || CollectionUtil.isCollectionEmpty(((FwInterfaceResetConfig) specialNorthboundObjectList).
                getInterfaceNames())) {
            LOGGER.error("input ids is invalidation");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"interfaceNames"});
        }
        // Blank names are dropped. A list holding only blanks, e.g. [" ", ""], then fails the
        // second check below. Later steps work on this filtered list, and getNewFwInterface
        // changes it in place on error.
        List<String> interFaceNames = ((FwInterfaceResetConfig) specialNorthboundObjectList).getInterfaceNames()
                .stream()
                .filter(name -> !StringUtil.isTrimStrEmpty(name)).collect(Collectors.toList());
        if (CollectionUtil.isCollectionEmpty(interFaceNames)) {
            LOGGER.error("input ids is null");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"interfaceNames"});
        }
        return interFaceNames;
    }

    /**
     * 接口校验
     * 1. 校验interface是否属于上链接口
     * 2. 校验interface是否属于心跳接口
     *
     * @param interfaceNames 所有要配置的interface Name
     * @param deviceId       当前设备id
     * @param tenantId       租户id
     * @throws ValidatorException 接口校验异常
     * @throws BusinessException  获取上链口信息异常
     */
    private static void validatorInterface(List<String> interfaceNames, String deviceId, String tenantId)
            throws ValidatorException, BusinessException {
        // deviceId here is the objectId from config; a blank device or tenant id is reported under
        // the interfaceNames parameter.
        if (CollectionUtil.isCollectionEmpty(interfaceNames)
                || StringUtil.isTrimStrEmpty(deviceId) || StringUtil.isTrimStrEmpty(tenantId)) {
            LOGGER.error("input ids is null or deviceId or tenantId is null");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"interfaceNames"});
        }
        // 校验是否属于上链接口
        validatorInterfaceIfUp(interfaceNames, deviceId);
        // 校验是否属于心跳接口
        validatorInterfaceIfHeart(interfaceNames, deviceId, tenantId);
    }

    private static void validatorInterfaceIfHeart(List<String> interfaceNames,
                                                  String deviceId, String tenantId) throws ValidatorException {

        // Heartbeat interfaces of the device's HRP setup; when there are none, there is nothing to
        // check.
        List<String> heartIfNames = FwHrpUtils.getHeartIfByDeviceId(deviceId,tenantId);
        LOGGER.info("heartIfNames:{}", heartIfNames);
        if (CollectionUtil.isCollectionEmpty(heartIfNames)) {
            return;
        }

        // A single requested heartbeat interface rejects the whole request. It uses the same error
        // code as the uplink check.
        Set<String> heartIfNameSet = new HashSet<>(heartIfNames);
        for (String name : interfaceNames) {
            if (heartIfNameSet.contains(name)) {
                throw new ValidatorException("core.validator.network.lswinterface.up.error.0304200021");
            }
        }
    }

    private static void validatorInterfaceIfUp(List<String> interfaceNames, String deviceId)
            throws ValidatorException, BusinessException {
        //对下发请求中的interface进行合法性校验
        LOGGER.info("start invalidator interface is up or not!");
        // Looks up the device's uplink ports; a missing or empty list skips the check.
        UplinkPort uplinkPort = FwInterfaceUtil.getUplinkPort(deviceId, CommonUtil.getDeviceEntity(deviceId));
        if (CollectionUtil.isCollectionEmpty(uplinkPort.getUplinkPortInfoList())) {
            return;
        }
        // Only non-blank uplink names count; if they are all blank, the check is skipped.
        Set<String> interfaceNameSet = uplinkPort.getUplinkPortInfoList().stream()
                .filter(info -> !StringUtil.isTrimStrEmpty(info.getIfName()))
                .map(UplinkPortInfo::getIfName).collect(Collectors.toSet());
        if (CollectionUtil.isCollectionEmpty(interfaceNameSet)) {
            return;
        }
        // Any requested uplink interface rejects the whole request before any intent is changed.
        for (String name : interfaceNames) {
            if (interfaceNameSet.contains(name)) {
                throw new ValidatorException("core.validator.network.lswinterface.up.error.0304200021");
            }
        }
    }

    /**
     * 重置配置 删除逻辑配置
     * 用来修改逻辑意图的模型
     *
     * @param template       模版
     * @param needToDelete   FwInterface
     * @param delRelProfileList 需要删除与profile关联关系的的FwInterface
     * @param toDeleteNames FwInterface
     * @param interfaceNames interfaceNames
     * @return DataObject
     * @throws ValidatorException ValidatorException
     */
    private static DataObject deleteToChangeConfig(ConfigTemplate template,
                                            List<FwInterface> needToDelete,
                                            List<FwInterface> delRelProfileList,
                                            Set<String> toDeleteNames, List<String> interfaceNames)
            throws ValidatorException {
        LOGGER.info("deleteToChangeConfig start!");
        // A missing template, or content of another type, means there is no interface intent to
        // reset; this is reported as data not found.
        if (template == null || !(template.getConfigContent() instanceof FwInterfacesBusiness)) {
            LOGGER.error("oldConfig instanceof FwInterfacesBusiness false or other exception");
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                    new String[]{"oldConfig"});
        }
        FwInterfacesBusiness oldConfig = (FwInterfacesBusiness) template.getConfigContent();

        List<FwInterface> interfaceList = oldConfig.getFwInterface();
        // An intent with no interface entries cannot match any requested name, so it fails here
        // instead of in the name check.
        if (CollectionUtil.isCollectionEmpty(interfaceList)) {
            LOGGER.error("oldConfig interface is null!");
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                    new String[]{"oldConfig"});
        }
        // Besides returning the new entry set, this throws when any requested name found no match,
        // so nothing is saved for a partial match.
        Set<FwInterface> newInterfaceList = getNewFwInterface(interfaceList, interfaceNames,
                toDeleteNames, needToDelete, delRelProfileList);
        LOGGER.info("needToDelete = {}", needToDelete);
        // Copies every other field of the old intent and swaps in the changed interface list; the
        // entry order follows the HashSet, not the old list.
        FwInterfacesBusinessBuilder fwInterfaceToSave = new FwInterfacesBusinessBuilder(oldConfig);
        fwInterfaceToSave.setFwInterface(new ArrayList<>(newInterfaceList));
        return fwInterfaceToSave.build();
    }

    /**
     * 计算需要删除的接口
     * 老数据中已经存在的，并且存在于下发请求中接口
     *
     * @param interfaceList  老的逻辑意图
     * @param interfaceNames interfaceNames
     * @param toDeleteNames FwInterface
     * @param needToDelete   FwInterface
     * @param delRelProfileList 需要删除与profile关联关系的的FwInterface
     * @return Set<FwInterface> 新的接口配置
     * @throws ValidatorException ValidatorException
     */
    private static Set<FwInterface> getNewFwInterface(List<FwInterface> interfaceList,
                                               List<String> interfaceNames, Set<String> toDeleteNames,
                                               List<FwInterface> needToDelete, List<FwInterface> delRelProfileList) throws ValidatorException {
        LOGGER.info("start deal fwInterface config need to delete data");
        Set<FwInterface> newInterfaceSet =
                deleteToTotalConfig(interfaceList, interfaceNames, toDeleteNames, needToDelete, delRelProfileList);

        LOGGER.info("TotalConfig end! toDeleteNames = {}, the newInterfaceSet is {},delRelProfileList = {} "
                , toDeleteNames, newInterfaceSet, delRelProfileList);

        // Every requested name must have matched something. Example: for a request [A, B] where
        // only A matched, B is left in interfaceNames after removeAll and is named in the error.
        // The caller's list is changed in place before the throw.
        if (CollectionUtil.isCollectionEmpty(toDeleteNames) || !toDeleteNames.containsAll(interfaceNames)) {
            LOGGER.error("oldFwInterfaceNames is null or not containsAll ids, toDeleteNames is {}",
                    toDeleteNames);
            interfaceNames.removeAll(toDeleteNames);
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{interfaceNames.toString()});
        }
        return newInterfaceSet;
    }

    /**
     * 按照下发的interface删除需要删除的接口的意图
     * 1. 删除物理接口时，将接口加入返回结果列表并设置操作类型为删除
     * 2. 删除虚拟接口时，若删除之后没有eth-trunk成员则删除整个虚拟接口，否则仅删除被删除的eth-trunk成员
     *
     * @param interfaceList  interfaceList
     * @param interfaceNames interfaceNames
     * @param toDeleteNames FwInterface
     * @param needToDelete   needToDelete
     * @param delRelProfileList 需要删除与profile关联关系的的FwInterface
     * @return Set<FwInterface> 新的接口配置
     * @throws ValidatorException ValidatorException
     */
    private static Set<FwInterface> deleteToTotalConfig(List<FwInterface> interfaceList,
                                                 List<String> interfaceNames, Set<String> toDeleteNames,
                                                 List<FwInterface> needToDelete,
                                                 List<FwInterface> delRelProfileList) throws ValidatorException {
        LOGGER.info("oldConfig interfaceList: {}", interfaceList);
        Set<FwInterface> newInterfaceSet = new HashSet<>();
        // One timestamp is shared by every plain entry removed in this call, both as its new
        // operation time and as the base of the interval check.
        long nowTime = System.currentTimeMillis();
        for (FwInterface fwInterface : interfaceList) {
            String fwInterfaceName = fwInterface.getName();

            // Unnamed entries and entries already marked Remove are kept as they are and never
            // matched. Resetting a name that is already removed therefore leaves it out of
            // toDeleteNames, and the request is rejected.
            if (StringUtil.isStringEmpty(fwInterfaceName)
                    || OperationBase.Remove.equals(fwInterface.getOperation())) {
                newInterfaceSet.add(fwInterface);
                continue;
            }

            List<String> memberList = fwInterface.getInterfaceMembers();

            // 属于eth-trunk逻辑意图
            if (fwInterfaceName.startsWith(ETH_TRUNK)) {
                // A trunk entry with no members is dropped from the returned set, so it is not
                // kept in the saved intent.
                if (CollectionUtil.isCollectionEmpty(memberList)) {
                    continue;
                }
                List<String> oldMemberList = new ArrayList<>(memberList);
                // Removes the requested names in place from the list the entry returns; the copy
                // keeps the original members for comparison.
                memberList.removeIf(interfaceNames::contains);
                // 没有成员被删除时保留原有配置
                if (memberList.containsAll(oldMemberList)) {
                    newInterfaceSet.add(fwInterface);
                    continue;
                }
                // Example: for Eth-Trunk1 with members [GE1/0/1, GE1/0/2] and a request [GE1/0/1],
                // the members become [GE1/0/2] and the entry is marked Replace. For a request of
                // both members, the list is empty and the entry is marked Remove.
                FwInterfaceBuilder fwInterfaceBuilder = new FwInterfaceBuilder(fwInterface);
                if (CollectionUtil.isCollectionEmpty(memberList)) {
                    fwInterfaceBuilder.setOperation(OperationBase.Remove);
                    // Only a trunk removed as a whole has its zone relations released; a shrunk
                    // trunk keeps them.
                    delRelProfileList.add(fwInterface);
                } else {
                    fwInterfaceBuilder.setOperation(OperationBase.Replace);
                    // After removeAll, oldMemberList holds just the removed members, e.g.
                    // [GE1/0/1]; when the whole trunk goes, it still holds every member.
                    oldMemberList.removeAll(memberList);
                }
                // The same built entry goes to the device delete model and to the saved intent.
                needToDelete.add(fwInterfaceBuilder.build());
                newInterfaceSet.add(fwInterfaceBuilder.build());
                toDeleteNames.addAll(oldMemberList);
                continue;
            }

            // 不属于eth-trunk逻辑意图,当为删除接口时加入删除列表,否则需要加入配置返回列表
            if (interfaceNames.contains(fwInterfaceName)) {
                FwInterface newInterface = convertGFwInterfaceValidateTime(fwInterface, nowTime);
                needToDelete.add(newInterface);
                //需要删除与profile关联关系的的FwInterface
                delRelProfileList.add(fwInterface);
                toDeleteNames.add(fwInterfaceName);
                newInterfaceSet.add(newInterface);
                continue;
            }
            // Entries not named in the request are kept unchanged.
            newInterfaceSet.add(fwInterface);
        }
        return newInterfaceSet;
    }

    private static FwInterface convertGFwInterfaceValidateTime(FwInterface oldFwInterface, Long nowTime)
            throws ValidatorException {
        LOGGER.info("convertGFwInterfaceValidateTime!");
        // The copy keeps every field of the old entry but is marked Remove, set enabled, and
        // stamped with nowTime; validatorConfigTime later reads that stamp.
        FwInterfaceBuilder fwInterfaceBuilder = new FwInterfaceBuilder(oldFwInterface);
        fwInterfaceBuilder.setOperation(OperationBase.Remove);
        fwInterfaceBuilder.setEnable(true);
        fwInterfaceBuilder.setOperationTime(String.valueOf(nowTime));
        // Entries flagged as trunk members, and entries with no prior time, skip the interval
        // check. Otherwise the previous time must parse as a long, or parseLong throws. The check
        // itself is delegated to FwEthTrunkUtil.validateTimeInterval with the current and previous
        // times.
        if (!Boolean.TRUE.equals(oldFwInterface.isMemberOfEth()) && StringUtil.isNotEmpty(oldFwInterface.getOperationTime())) {
            FwEthTrunkUtil.validateTimeInterval(
                    nowTime, Long.parseLong(oldFwInterface.getOperationTime()));
        }
        return fwInterfaceBuilder.build();
    }

    /**
     * 按照下发的interface设置删除成功之后的返回列表
     *
     * @param ids         ids
     * @param successList 返回数据
     */
    private static void setReturnData(Set<String> ids, List<ConfigCommonResult> successList) {
        // Each result carries only the name; the order follows the set's iteration, and an empty
        // set gives an empty list.
        for (String id : ids) {
            ConfigCommonResult configCommonResult = new ConfigCommonResult();
            configCommonResult.setName(id);
            successList.add(configCommonResult);
        }
    }

    /**
     * 删除逻辑意图和ne/zone关联关系
     *
     * @param needToDelete 删除的接口
     * @param deviceId 当前设备id
     * @param objectType 设备类型
     * @param tenantId 租户id
     * @param deleteConfigBuilder 删除配置的模型
     * @throws BusinessException e
     */
    private static void delRelProfile(List<FwInterface> needToDelete, String deviceId, String objectType,
                               String tenantId,
                               FwInterfacesBusinessBuilder deleteConfigBuilder)
            throws BusinessException {
        LOGGER.info("start delRelProfile!");
        // 需要和ne解除关系的接口名称列表
        List<String> deletedInterfaceNames = new ArrayList<>();

        // 需要和zone解除关系的zoneProfile id 列表
        Set<String> referenceIds = new HashSet<>();
        List<String> referenceNames = new ArrayList<>();
        // Entries without a zone profile id hold no relation and are skipped. Preset zones still
        // lose their NE relation but are not collected as references to delete or count.
        for (FwInterface fwInterface : needToDelete) {
            String zonePreId = fwInterface.getZoneProfileId();
            if (StringUtil.isStringEmpty(zonePreId)) {
                continue;
            }
            String interfaceName = fwInterface.getName();
            deletedInterfaceNames.add(interfaceName);
            if (!ProfileRelUtil.isPresetedZone(zonePreId)) {
                referenceIds.add(zonePreId);
                referenceNames.add(interfaceName);
            }
        }
        // 删除接口与网元之间的关系
        if (!CollectionUtil.isCollectionEmpty(deletedInterfaceNames)) {
            LOGGER.info("need to delete interfaceNames: {}", deletedInterfaceNames);
            // Removes the ZONE-type relations of these interface names on the given object.
            ProfileRelUtil.removeRelDataByProfileType(deviceId, objectType, tenantId, "ZONE"
                    , deletedInterfaceNames);
        }

        // 删除接口与zone之间的关系
        if (!CollectionUtil.isCollectionEmpty(referenceIds)) {
            LOGGER.info("input delete ne zones: {}, interfaceNames: {}", referenceIds, referenceNames);
            IGenericNeReference reference = SpringBeanFactory.getBean(IGenericNeReference.class);
            // References are deleted before counting, so the counts below no longer include the
            // interfaces removed in this call.
            reference.delSimpleReference(new ArrayList<>(referenceIds)
                    , "SecurityZone", referenceNames, SOURCE_TYPE_FWINTERFACE
                    , deviceId);
            List<String> removeZoneProfileIds = new ArrayList<>();
            for (String rel : referenceIds) {
                // 当前设备下，该zone profile不再被使用的话，需要删除
                if (0 == reference.getNeReferenceCount(rel,
                        "SecurityZone", deviceId)) {
                    removeZoneProfileIds.add(rel);
                }
            }
            if (!CollectionUtil.isCollectionEmpty(removeZoneProfileIds)) {
                LOGGER.info("need to removeZoneProfileIds: {}", removeZoneProfileIds);
                // Set on the builder that config builds after this call, so the ids travel with
                // the delete model.
                deleteConfigBuilder.setRemoveZoneProfileId(removeZoneProfileIds);
            }
        }
    }

    /**
     * getBusinessConfigService
     *
     * @return BusinessConfigService
     */
    public static BusinessConfigService getBusinessConfigService() {
        // Fetches the BusinessConfigService bean from the Spring context on each call.
        return SpringBeanFactory.getBean(BusinessConfigService.class);
    }

    /**
     * Rejects a non-create update that configures an interface again too soon after it was
     * removed. The old config must be a FwInterfacesBusiness, and names being removed in this same
     * request (oldFilterRmConfig) are not checked. The latest recorded remove time of each
     * remaining name is compared with the current time by FwEthTrunkUtil.validateTimeInterval.
     */
    public static void validatorConfigTime(FwInterfacesConfig newConfig,
                                           DataObject oldConfig,
                                           FwInterfacesBusiness oldFilterRmConfig,
                                           String operation)
            throws ValidatorException {
        if (!(oldConfig instanceof FwInterfacesBusiness)
                || "create".equals(operation)
                || CollectionUtil.isCollectionEmpty(newConfig.getInterfaceInfoList())) {
            return;
        }
        // 需要下发的配置
        List<String> newInterfaceNames = newConfig.getInterfaceInfoList().stream()
                .filter(info -> StringUtil.isNotEmpty(info.getInterfaceName()))
                .map(InterfaceInfo::getInterfaceName).collect(Collectors.toList());
        // 配置删除数据不校验
        if (oldFilterRmConfig != null && !CollectionUtil.isCollectionEmpty(oldFilterRmConfig.getFwInterface())) {
            // Names that this change removes are taken out, so only names being configured are
            // timed.
            newInterfaceNames.removeAll(oldFilterRmConfig.getFwInterface().stream().map(FwInterface::getName)
                    .collect(Collectors.toList()));
        }
        if (CollectionUtil.isCollectionEmpty(newInterfaceNames)) {
            return;
        }
        // 老的已经删除的配置列表
        Map<String, Long> nameMapTime = getRemoveTimeMap((FwInterfacesBusiness) oldConfig, newInterfaceNames);
        if (MapUtils.isEmpty(nameMapTime)) {
            return;
        }
        // 校验当前下发时间与上次删除时间的间隔
        long nowTime = System.currentTimeMillis();
        LOGGER.info("need to validator fwInterface: {}", newInterfaceNames.toString());
        for (String interfaceName : newInterfaceNames) {
            // Names that have no recorded remove time are skipped.
            if (nameMapTime.get(interfaceName) == null) {
                continue;
            }
            FwEthTrunkUtil.validateTimeInterval(nowTime, nameMapTime.get(interfaceName));
        }
    }

    private static Map<String, Long> getRemoveTimeMap(FwInterfacesBusiness oldConfig, List<String> ids) {
        // Returns null rather than an empty map when nothing matches; the caller treats both as
        // empty through MapUtils.isEmpty.
        if (CollectionUtil.isCollectionEmpty(oldConfig.getFwInterface())) {
            return null;
        }
        // Keeps only Remove entries that have an operation time and a name from ids.
        List<FwInterface> removedInterfaces =
                oldConfig.getFwInterface().stream().filter(removeConfig ->
                        OperationBase.Remove.equals(removeConfig.getOperation())
                        && StringUtil.isNotEmpty(removeConfig.getOperationTime())
                        && ids.contains(removeConfig.getName())).collect(Collectors.toList());
        if (CollectionUtil.isCollectionEmpty(removedInterfaces)) {
            return null;
        }
        Map<String, Long> map = new ConcurrentHashMap<>();
        for (FwInterface removedInterface : removedInterfaces) {
            if (StringUtil.isStringEmpty(removedInterface.getOperationTime())) {
                continue;
            }
            // The stored time must be numeric, or parseLong throws NumberFormatException.
            Long operationTime = Long.parseLong(removedInterface.getOperationTime());
            String fwInterfaceName = removedInterface.getName();
            // When a name has several Remove entries, the latest time wins. Example: times 1000
            // and 3000 for X give X=3000.
            if (map.containsKey(fwInterfaceName)) {
                operationTime = operationTime > map.get(fwInterfaceName) ? operationTime : map.get(fwInterfaceName);
            }
            map.put(fwInterfaceName, operationTime);
        }
        return map;
    }
}
