/*
 * Turns fit-AP configuration problems on an AC into recorded config states and alarms. Both
 * alarmConfigStateUpdate and getAcFitAndAlarm look up the device entity by id and build per-item
 * state models. They pass these to alarmConfigState, which wraps them in one ConfigStateModel
 * keyed by the AcfitBusiness class name and merges it through the ConfigStateService bean.
 * getAcFitAndAlarm also groups the incoming fit APs by name and compares them with names of APs
 * already in the stored device template. It flags conflicting names and returns a copy of the
 * business object in which the flagged APs are set to Merge. doAlarm separately builds an AlarmMsg
 * for a device and publishes its bytes to the alarm topic through the DMQ producer.
 */
package com.huawei.common.acfit.util;

import com.google.common.collect.Lists;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configstate.api.ConfigStateService;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configstate.model.ConfigStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.alarm.model.AlarmMsgModel.AlarmMsg;
import com.huawei.campus.cfgservice.alarm.model.AlarmMsgModel.AlarmMsg.Builder;
import com.huawei.campus.cfgservice.alarm.model.AlarmMsgModel.KeyValue;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.acfit.AcfitHandler;
import com.huawei.common.acfit.constants.AcFitConstants;
import com.huawei.common.netcfgdmq.NetcfgDmqProducer;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.acfit.business.FitApList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.acfit.business.FitApListBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Alarm util class
 **/
public final class AcfitAlarmUtil {
    private static final Logger LOG = LoggerFactory.getLogger(AcfitAlarmUtil.class);

    /**
     * Status written as-is into ConfigStateModel by alarmConfigStateUpdate.
     */
    private static final int  CONFIG_ALARM = 1;

    /**
     * Status used by getAcFitAndAlarm when it records duplicate-name items.
     */
    private static final int CONFIG_FAIL = 3;

    private AcfitAlarmUtil() {
    }

    /**
     *  Alarm config state update
     *
     * @param deviceId deviceId
     * @throws BaseException BaseException
     */
    public static void alarmConfigStateUpdate(String deviceId) throws BaseException {
        // The lookup takes a list of ids and returns a map keyed by id, so an unknown id yields
        // null and the method returns without recording any state.
        List<String> idsList = new ArrayList<>();
        idsList.add(deviceId);
        DeviceEntity deviceEntity = AcfitConfigUtil.getAcInfosByIds(idsList).get(deviceId);
        if (deviceEntity == null) {
            LOG.error("[AcfitAlarmUtil] deviceEntity is null");
            return;
        }
        LOG.info("[AcfitAlarmUtil] alarmConfigStateUpdate begin");
        // 封装告警信息
        Set<ConfigFeatureItemStateModel> featureItem = new HashSet<>();
        // A single fixed feature item with id "1" and name "acfit"; the error string is stored
        // exactly as given.
        ConfigFeatureItemStateModel stateModel = new ConfigFeatureItemStateModel();
        stateModel.setOperation(2);
        stateModel.setErrorMessage("core.validator.network.common.acfit.exist.fitap.status.error.0x00f3011b");
        stateModel.setId("1");
        stateModel.setName("acfit");
        featureItem.add(stateModel);
        // 更新脱管成功告警信息
        alarmConfigState(featureItem, deviceEntity, CONFIG_ALARM);
        LOG.info("[AcfitAlarmUtil] alarmConfigStateUpdate end");
    }

    /**
     * Builds one ConfigStateModel for the device and merges it as a singleton list. The given
     * items are stored under the AcfitBusiness class-name key. A device with a blank group id is
     * skipped without any log, because the group id has to be parsed with UUID.fromString. The
     * device id must also be a UUID string, or UUID.fromString throws IllegalArgumentException.
     */
    private static void alarmConfigState(Set<ConfigFeatureItemStateModel> featureItem, DeviceEntity deviceEntity,
        int status) {
        Map<String, Set<ConfigFeatureItemStateModel>> configState = new HashMap<>();
        configState.put("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness",
            featureItem);
        ConfigStateModel configStateModel = new ConfigStateModel();
        configStateModel.setConfigState(configState);
        if (StringUtil.isTrimStrEmpty(deviceEntity.getDeviceGroupId())) {
            return;
        }
        configStateModel.setDeviceGroupId(UUID.fromString(deviceEntity.getDeviceGroupId()));
        // A message id is generated for the device id and read back from the map by the same id;
        // if the map has no entry for it, setMessageId receives null.
        Map<String, String> messageIdMap =
            ConfigFrameworkCommonUtil.getInstance().generateMassageId(Lists.newArrayList(deviceEntity.getId()));
        configStateModel.setDeviceId(UUID.fromString(deviceEntity.getId()));
        configStateModel.setDeviceName(deviceEntity.getName());
        configStateModel.setDeviceType(deviceEntity.getType());
        configStateModel.setEsn(deviceEntity.getEsn());
        configStateModel.setMessageId(messageIdMap.get(deviceEntity.getId()));
        configStateModel.setStatus(status);
        configStateModel.setTenantId(deviceEntity.getTenantId());
        ConfigStateService configStateService = SpringBeanFactory.getBean(ConfigStateService.class);
        configStateService.mergeConfigStates(Collections.singletonList(configStateModel));
        LOG.info("[AcfitAlarmUtil] alarmConfigState end");
    }

    /**
     *  Alarm config state update
     *
     * @param deviceId deviceId
     * @param newAcfit AcfitBusiness
     * @return acfitbusiness
     * @throws BaseException BaseException
     */
    public static AcfitBusiness getAcFitAndAlarm(String deviceId, AcfitBusiness newAcfit) throws BaseException {
        List<String> idsList = new ArrayList<>();
        idsList.add(deviceId);
        DeviceEntity deviceEntity = AcfitConfigUtil.getAcInfosByIds(idsList).get(deviceId);
        if (deviceEntity == null) {
            LOG.error("[AcfitAlarmUtil] deviceEntity is null");
            return newAcfit;
        }
        LOG.info("[AcfitAlarmUtil] alarmApConfigStateUpdate begin");

        // Maps each AP name to every incoming AP carrying it, leaving out temporary APs and APs
        // bound to another WAC.
        Map<String, List<FitApList>> apNameAndFitAp = getApNameAndFitAp(newAcfit);
        LOG.info("apNameAndFitap is {}", apNameAndFitAp);
        // Holds the names of stored template APs that this request does not resend, matched by
        // ESN; the list is empty when apSynFlag is null.
        List<String> oldApNameList = getOldApNameList(newAcfit);
        LOG.info("oldApNameList is {}", oldApNameList);
        // 封装告警实体
        Set<ConfigFeatureItemStateModel> featureItem = new HashSet<>();
        List<String> alarmApNameList = new ArrayList<>();
        // A name raises no alarm only when it is legal (under 64 UTF-8 bytes), is used by exactly
        // one incoming AP and is absent from oldApNameList. Otherwise every AP under that name
        // with a non-blank ESN gets an item. For example, "A" on two APs gives two items, and "B"
        // on one AP that also appears in oldApNameList gives one item. A 70-byte name on one AP
        // also gives one item.
        for (Map.Entry<String, List<FitApList>> entry : apNameAndFitAp.entrySet()) {
            if (AcfitCommonUtil.isLegalApName(entry.getKey()) && entry.getValue().size() == 1) {
                if (!oldApNameList.contains(entry.getKey())) {
                    continue;
                }
            }
            // 名称重复
            for (FitApList fitAp : entry.getValue()) {
                if (StringUtil.isTrimStrEmpty(fitAp.getEsn())) {
                    continue;
                }
                ConfigFeatureItemStateModel stateModel = new ConfigFeatureItemStateModel();
                stateModel.setOperation(2);
                stateModel.setErrorMessage("core.validator.network.common.acfit.fitap.name.duplication.error.0x00f3011c");
                stateModel.setName(entry.getKey());
                // The ESN is the item id. alarmApNameList receives the name once per flagged AP,
                // so it can hold repeats, which matters only to the contains checks in
                // getNewAcFit.
                stateModel.setId(fitAp.getEsn());
                featureItem.add(stateModel);
                alarmApNameList.add(entry.getKey());
            }
        }
        LOG.info("alarmApConfigStateUpdate featureItem is {}", featureItem);

        // 更新告警信息
        alarmConfigState(featureItem, deviceEntity, CONFIG_FAIL);
        return getNewAcFit(newAcfit, alarmApNameList);
    }

    /**
     * Copies newAcfit. When apSynFlag is set, each AP whose name was flagged is rebuilt with
     * operation Merge and the others are kept as they are, in the original order. When apSynFlag
     * is null, the copy keeps the original list.
     */
    private static AcfitBusiness getNewAcFit(AcfitBusiness newAcfit, List<String> alarmApNameList) {
        AcfitBusinessBuilder builder = new AcfitBusinessBuilder(newAcfit);
        if (newAcfit.getApSynFlag() != null) {
            List<FitApList> newFitApList = new ArrayList<>();
            for (FitApList fitAp : newAcfit.getFitApList()) {
                if (alarmApNameList.contains(fitAp.getName())) {
                    FitApListBuilder fitApListBuilder = new FitApListBuilder(fitAp);
                    fitApListBuilder.setOperation(OperationBase.Merge);
                    newFitApList.add(fitApListBuilder.build());
                } else {
                    newFitApList.add(fitAp);
                }
            }
            builder.setFitApList(newFitApList);
        }
        return builder.build();
    }

    /**
     * Returns an empty map for null input or an empty AP list. APs keep their input order within
     * each name's list, but the HashMap gives no order over names.
     */
    private static Map<String, List<FitApList>> getApNameAndFitAp(AcfitBusiness newAcfit) {
        Map<String, List<FitApList>> apNameAndFitAp = new HashMap<>();
        if (newAcfit == null || CollectionUtil.isCollectionEmpty(newAcfit.getFitApList())) {
            return apNameAndFitAp;
        }
        for (FitApList fitAp : newAcfit.getFitApList()) {
            if (AcFitConstants.TEMP_AP_ID.equals(fitAp.getApId())
                || AcFitConstants.BOUND_OTHER_WAC.equals(fitAp.getIllegalStatus())) {
                continue;
            }
            String fitApName = fitAp.getName();
            List<FitApList> fitApInfoList = apNameAndFitAp.get(fitApName);
            if (fitApInfoList == null) {
                fitApInfoList = new ArrayList<>();
            }
            fitApInfoList.add(fitAp);
            apNameAndFitAp.put(fitApName, fitApInfoList);
        }
        return apNameAndFitAp;
    }

    /**
     * Only consulted when apSynFlag is set. Reads the stored AcfitBusiness template for the device
     * and tenant, then drops entries whose operation marks them removed or deleted. It then drops
     * entries whose ESN appears in the request, along with temporary and bound-to-other-WAC
     * entries.
     */
    private static List<String> getOldApNameList(AcfitBusiness newAcfit) throws BaseException {
        List<String> oldApNameList = new ArrayList<>();
        if (newAcfit.getApSynFlag() == null) {
            return oldApNameList;
        }
        AcfitHandler acfitHandler = new AcfitHandler();
        ConfigTemplate changeConfig = acfitHandler.getConfigTemplate(newAcfit.getDeviceId(), EConfigObjectType.DEVICE,
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness",
            newAcfit.getTenantId());
        AcfitBusiness dataObject = (AcfitBusiness) changeConfig.getConfigContent();
        if (null != dataObject && !CollectionUtil.isCollectionEmpty(dataObject.getFitApList())) {
            LOG.info("dataObject.getFitApList() is {}", dataObject.getFitApList());
            dataObject.getFitApList()
                .removeIf(fitAp1 -> AcfitConfigUtil.isRemoveOrDeleteFitAp(fitAp1.getOperation()));
            List<String> esnList = new ArrayList<>();
            for (FitApList fitAp : newAcfit.getFitApList()) {
                if (!StringUtil.isStringEmpty(fitAp.getEsn()) && !AcFitConstants.TEMP_AP_ID.equals(fitAp.getApId())
                    && !AcFitConstants.BOUND_OTHER_WAC.equals(fitAp.getIllegalStatus())) {
                    esnList.add(fitAp.getEsn());
                }
            }
            // For example, stored E1 "A" and E2 "B" with a request holding E1 renamed "C" and a
            // new E3 named "B": E1 is removed and E2 stays, so the result is ["B"]. E3 is then
            // flagged even though its name is unique within the request.
            dataObject.getFitApList()
                .removeIf(ap -> esnList.contains(ap.getEsn()) || AcFitConstants.TEMP_AP_ID.equals(ap.getApId())
                    || AcFitConstants.BOUND_OTHER_WAC.equals(ap.getIllegalStatus()));
            for (FitApList oldFitAp : dataObject.getFitApList()) {
                oldApNameList.add(oldFitAp.getName());
            }
        }
        return oldApNameList;
    }

    /**
     * alarm
     *
     * @param device device
     * @param alarmType  alarmType
     */
    public static void doAlarm(DeviceEntity device, int alarmType) {
        // Returns early when the device is null or its ESN is blank, because the ESN is carried in
        // both the location info and the additional info.
        LOG.info("[AcfitAlarmUtil] doAlarm start ,alarmType is {}", alarmType);
        if (null == device || StringUtil.isTrimStrEmpty(device.getEsn())) {
            LOG.error("[AcfitAlarmUtil] doAlarm device is null!");
            return;
        }

        // Inner id, level 2 and the SOUTH source type are fixed; the category comes from alarmType
        // and the occur time is the current epoch milliseconds.
        Builder builder = AlarmMsg.newBuilder();
        builder.setAlarmInnerId(15933447L);
        builder.setTenantId(device.getTenantId());
        builder.setAlarmLevelValue(2);
        builder.setAlarmCategoryValue(alarmType);
        builder.setOccurTime(new Date().getTime());
        builder.setSourceTypeValue(AlarmMsg.SourceType.SOUTH.getNumber());

        builder.setMocName("WACStatusIllegal");
        // The device id serves as both native MO DN and resource id, and the resource id is also
        // the message key when sending.
        builder.setNativeMoDn(device.getId());
        builder.setResourceID(device.getId());
        builder.setAlarmCause(AcFitConstants.CAUSE_CODE);
        builder.setResourceName(device.getName());
        // The group fields are set only for a non-blank group id, and the name falls back to an
        // empty name when the lookup returns null.
        if (!StringUtil.isTrimStrEmpty(device.getDeviceGroupId())) {
            builder.setGroupId(device.getDeviceGroupId());
            builder.setGroupName(Optional.ofNullable(AcfitCommonUtil.getDeviceGroupNameById(device.getDeviceGroupId()))
                .orElse(""));
        }
        // Two separate builders carrying the same WAC_ESN pair go into location info and
        // additional info.
        KeyValue.Builder keyValueBuilder = KeyValue.newBuilder();
        keyValueBuilder.setFid("WAC_ESN");
        keyValueBuilder.setValue(device.getEsn());
        builder.addLocationInfo(keyValueBuilder);
        KeyValue.Builder keyValueBuilderAdd = KeyValue.newBuilder();
        keyValueBuilderAdd.setFid("WAC_ESN");
        keyValueBuilderAdd.setValue(device.getEsn());
        builder.addAdditionalInfo(keyValueBuilderAdd);
        // Sends the serialized message to topic_fm_ne_alarm, keyed by the resource id read back
        // from the builder.
        NetcfgDmqProducer.getInstance().sendMessage("topic_fm_ne_alarm", builder.getResourceID(),
            builder.build().toByteArray());
        LOG.info("Send alarm success.");
    }
}
