/*
 * Prepares fit-AP binding data for an AC before it is saved and sent. doBeforeSave either builds
 * ApInfoDto entries from the device list, rejecting duplicate names, or fills caller-supplied
 * entries from the device with the same ESN. getNeedAddApConfig compares new FitApList entries
 * with the stored ones, matching by AP device id and then by ESN, and keeps only entries that are
 * new or changed. removeUnNeedBindFitAp loads every AcfitBusiness template and has AcfitUtil flag
 * APs already listed elsewhere. updateOldFitApList strips remove/delete entries in place and is
 * run on copies before any comparison; the class holds no state besides its logger.
 */
package com.huawei.common.acfit;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.acfit.constants.AcFitConstants;
import com.huawei.common.acfit.model.AcFit;
import com.huawei.common.acfit.model.ApInfoDto;
import com.huawei.common.acfit.util.AcfitCommonUtil;
import com.huawei.common.acfit.util.AcfitConfigUtil;
import com.huawei.common.acfit.util.AcfitDmqUtil;
import com.huawei.common.acfit.util.SingleComparator;
import com.huawei.common.acfit.util.WacGroupUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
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

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.acfit.business.FitApList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.acfit.business.FitApListBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * acfit处理帮助静态类
 *
 */
public final class AcfitHandlerHelper {
    private static final Logger LOGGER = LoggerFactory.getLogger(AcfitHandlerHelper.class);

    // ap名称重复错误码
    private static final String AP_NAME_REPEAT_ERROR = "core.validator.acfit.ap.name.repeat.error.0304030081";

    /**
     * Static helper with no instances.
     */
    private AcfitHandlerHelper() {
    }

    /**
     * 获取实际要待保存的配置
     *
     * @param config 配置
     * @param deviceList 设备列表
     * @throws BusinessException 业务异常
     * @throws ValidatorException 校验异常
     * @throws PlatformException 平台异常
     */
    public static void doBeforeSave(AcFit config, List<DeviceEntity> deviceList) throws BusinessException,
            ValidatorException, PlatformException {
        // Keyed by ESN, so a device without an ESN is never found for a supplied AP entry; with
        // duplicate ESNs the later device wins.
        Map<String, DeviceEntity> deviceMap = new HashMap<>();
        // The set collapses repeated site ids so each group name is looked up once.
        Set<String> siteIdSet = new HashSet<>();
        if (!CollectionUtil.isCollectionEmpty(deviceList)) {
            for (DeviceEntity device : deviceList) {
                if (StringUtil.isNotEmpty(device.getEsn())) {
                    deviceMap.put(device.getEsn(), device);
                }
                if (StringUtil.isNotEmpty(device.getDeviceGroupId())) {
                    siteIdSet.add(device.getDeviceGroupId());
                }
            }
        }

        List<String> siteIdList = new ArrayList<>(siteIdSet);
        Map<String, String> idToNameMap = AcfitCommonUtil.getGroupInfoByIds(siteIdList);

        // 如果AP列表为空, 根据设备列表组装AP数据
        if (CollectionUtil.isCollectionEmpty(config.getFitApInfoList())) {
            // Only this branch checks for duplicate names; entries supplied by the caller are not
            // name-checked here.
            config.setFitApInfoList(getFitApInfoListByUi(deviceList, idToNameMap, config.getAcId()));
        } else {// 如果AP列表不为空, 根据设备信息补全AP数据并设置id
            for (ApInfoDto apInfoDto : config.getFitApInfoList()) {
                // The device may be null when no device has this ESN; convertToApInfoDto then
                // keeps the entry's own fields.
                DeviceEntity device = deviceMap.get(apInfoDto.getEsn());
                convertToApInfoDto(apInfoDto, device, idToNameMap);
            }
        }
    }

    /**
     * Builds one ApInfoDto per device, each with a fresh UUID and FITAP_NORMAL, and runs two name
     * checks: among the candidates themselves, then against the AP entries already stored for
     * acId. A stored name only conflicts when the candidate's device id is absent from the stored
     * device ids. For example, stored "ap1" with device d1 and candidate "ap1" with d1 pass, while
     * candidate "ap1" with d2 throws.
     */
    private static List<ApInfoDto> getFitApInfoListByUi(List<DeviceEntity> deviceList,
            Map<String, String> idToNameMap, String acId) throws ValidatorException {
        List<ApInfoDto> fitApInfoList = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(deviceList)) {
            return fitApInfoList;
        }
        Set<String> apNameSet = new HashSet<>();
        for (DeviceEntity apDevice : deviceList) {
            // 校验候选AP中是否有重名AP
            if (apNameSet.contains(apDevice.getName())) {
                throw new ValidatorException(AP_NAME_REPEAT_ERROR, new String[] {apDevice.getName()});
            }
            ApInfoDto apInfoDto = new ApInfoDto();
            apInfoDto.setDeviceModel(apDevice.getModel());
            apInfoDto.setEsn(apDevice.getEsn());
            apInfoDto.setName(apDevice.getName());
            // Site name is null when the device's group id had no entry in the looked-up map.
            apInfoDto.setSiteName(idToNameMap.get(apDevice.getDeviceGroupId()));
            apInfoDto.setSiteId(apDevice.getDeviceGroupId());
            apInfoDto.setStatus(apDevice.getStatus());
            apInfoDto.setId(UUIDUtil.generateUuid());
            apInfoDto.setIllegalStatus(AcFitConstants.FITAP_NORMAL);
            apInfoDto.setApDeviceId(apDevice.getId());
            fitApInfoList.add(apInfoDto);
            apNameSet.add(apInfoDto.getName());
        }

        // 校验已绑定的AP名称是否和候选名称重名(非同一个ap)
        List<FitApList> oldFitApList = WacGroupUtil.queryOldAcFitConfig(acId);
        // With nothing stored for this AC, only the in-list name check applies.
        if (CollectionUtil.isCollectionEmpty(oldFitApList)) {
            return fitApInfoList;
        }
        Set<String> oldApNameSet = new HashSet<>();
        Set<String> apDeviceIdSet = new HashSet<>();
        for (FitApList oldFitAp : oldFitApList) {
            // 记录已绑定AP的设备id, 同一个AP不算重名
            if (StringUtil.isNotEmpty(oldFitAp.getApDeviceId())) {
                apDeviceIdSet.add(oldFitAp.getApDeviceId());
            }
            oldApNameSet.add(oldFitAp.getName());
        }
        for (ApInfoDto apInfoDto : fitApInfoList) {
            if (!apDeviceIdSet.contains(apInfoDto.getApDeviceId()) && oldApNameSet.contains(apInfoDto.getName())) {
                LOGGER.error("getFitApInfoListByUi ap name {} repeat", apInfoDto.getName());
                throw new ValidatorException(AP_NAME_REPEAT_ERROR, new String[] {apInfoDto.getName()});
            }
        }
        return fitApInfoList;
    }

    /**
     * Copies model, name, site name, status and device id from the matched device when one exists;
     * ESN and site id keep their supplied values.
     */
    private static void convertToApInfoDto(ApInfoDto apInfoDto, DeviceEntity device,
            Map<String, String> idToNameMap) {
        if (device != null) {
            apInfoDto.setDeviceModel(device.getModel());
            apInfoDto.setName(device.getName());
            apInfoDto.setSiteName(idToNameMap.get(device.getDeviceGroupId()));
            apInfoDto.setStatus(device.getStatus());
            apInfoDto.setApDeviceId(device.getId());
        }
        // The id is replaced with a new UUID on every save, even for entries that already had one.
        apInfoDto.setId(UUIDUtil.generateUuid());
        // 未设置非法状态时默认为正常
        if (apInfoDto.getIllegalStatus() == null) {
            apInfoDto.setIllegalStatus(AcFitConstants.FITAP_NORMAL);
        }
    }

    /**
     * 获取apId修改前需要增加进dmq队列的ap配置
     *
     * @param oldFitApList 已绑定AP信息
     * @param newFitApList 待绑定AP信息
     * @return 需要增加进dmq队列的AP配置信息
     */
    public static List<FitApList> getNeedAddApConfig(List<FitApList> oldFitApList,
            List<FitApList> newFitApList) {
        // Returns the entries to queue. An empty new list is returned as given, and an empty old
        // list means every new entry is returned. Otherwise each new entry is matched to a stored
        // one: unmatched entries are added unchanged, and matched ones go to setNeedAddFitApList
        // when apId is null or TEMP_AP_ID, else to updateNeedAddFitApList. Names are filled from
        // the ESN at the end in both non-empty paths.
        LOGGER.debug("getNeedAddApConfig start.");
        if (CollectionUtil.isCollectionEmpty(newFitApList)) {
            return newFitApList;
        }

        if (CollectionUtil.isCollectionEmpty(oldFitApList)) {
            return convertFitApNameToEsn(newFitApList);
        }

        // A copy is filtered so the caller's old list keeps its remove/delete entries.
        List<FitApList> newOldFitApList = new ArrayList<>();
        newOldFitApList.addAll(oldFitApList);
        updateOldFitApList(newOldFitApList);

        Map<String, FitApList> apAndFitApListMap = new HashMap<>();
        updateApAndFitApListMap(apAndFitApListMap, newOldFitApList);

        List<FitApList> needAddFitApList = new ArrayList<>();
        for (FitApList fitAp : newFitApList) {
            FitApList oldFitAp = getOldFitAp(fitAp, apAndFitApListMap);
            if (oldFitAp == null) {
                needAddFitApList.add(fitAp);
                continue;
            }
            // The builder starts from the stored entry so untouched fields keep stored values; the
            // overwrites below do not by themselves cause the entry to be queued, only the
            // helpers' flags do.
            FitApListBuilder builder = new FitApListBuilder(oldFitAp);
            builder.setApDeviceId(fitAp.getApDeviceId());
            // 更新站点名称、状态和非法状态字段
            builder.setSiteName(fitAp.getSiteName());
            builder.setStatus(fitAp.getStatus());
            builder.setIllegalStatus(fitAp.getIllegalStatus());
            // 绑定AP， 或者已经绑定其他AC下需要更新成绑定其它AC状态值
            if (fitAp.getApId() == null || AcFitConstants.TEMP_AP_ID.equals(fitAp.getApId())) {
                setNeedAddFitApList(fitAp, builder, oldFitAp, needAddFitApList);
                continue;
            }

            // 更新页面回显信息
            updateNeedAddFitApList(fitAp, oldFitAp, builder, needAddFitApList);
        }
        LOGGER.debug("getNeedAddApConfig end.");

        return convertFitApNameToEsn(needAddFitApList);
    }

    /**
     * Queues the merged entry only when a non-empty new model differs from the stored one, or the
     * stored entry was BOUND_OTHER_WAC. The apId is copied only over a stored TEMP_AP_ID and does
     * not trigger queuing alone. Example: stored model X, new model Y, stored status normal gives
     * a queued entry with model Y; an empty new model queues nothing.
     */
    private static void setNeedAddFitApList(FitApList fitAp, FitApListBuilder builder, FitApList oldFitAp,
            List<FitApList> needAddFitApList) {
        boolean isAddFlag = false;
        if (StringUtil.isNotEmpty(fitAp.getModel()) && !fitAp.getModel().equals(oldFitAp.getModel())) {
            builder.setModel(fitAp.getModel());
            isAddFlag = true;
        }

        if (AcFitConstants.BOUND_OTHER_WAC.equals(oldFitAp.getIllegalStatus())) {
            builder.setIllegalStatus(fitAp.getIllegalStatus());
            isAddFlag = true;
        }

        if (AcFitConstants.TEMP_AP_ID.equals(oldFitAp.getApId())) {
            builder.setApId(fitAp.getApId());
        }

        if (isAddFlag) {
            needAddFitApList.add(builder.build());
        }
    }

    /**
     * The device id is tried first; the ESN is the fallback when the id is empty or unknown.
     */
    private static FitApList getOldFitAp(FitApList fitAp, Map<String, FitApList> apAndFitApListMap) {
        FitApList oldFitAp = null;
        if (StringUtil.isNotEmpty(fitAp.getApDeviceId())) {
            oldFitAp = apAndFitApListMap.get(fitAp.getApDeviceId());
        }
        if (oldFitAp == null && StringUtil.isNotEmpty(fitAp.getEsn())) {
            oldFitAp = apAndFitApListMap.get(fitAp.getEsn());
        }
        return oldFitAp;
    }

    /**
     * Returns new copies; a copy takes its ESN as name when the name is empty and the ESN is not,
     * e.g. name "" with ESN "ABC" becomes name "ABC".
     */
    private static List<FitApList> convertFitApNameToEsn(List<FitApList> fitApList) {
        LOGGER.debug("convertFitApNameToEsn start.");
        List<FitApList> newFitApList = new ArrayList<>();
        for (FitApList fitAp : fitApList) {
            FitApListBuilder builder = new FitApListBuilder(fitAp);
            if (StringUtil.isStringEmpty(fitAp.getName()) && StringUtil.isNotEmpty(fitAp.getEsn())) {
                builder.setName(fitAp.getEsn());
            }
            newFitApList.add(builder.build());
        }
        return newFitApList;
    }

    /**
     * Device ids and ESNs share one map, so each stored entry can appear under two keys; a later
     * entry with the same key replaces an earlier one.
     */
    private static void updateApAndFitApListMap(Map<String, FitApList> apAndFitApListMap,
            List<FitApList> newOldFitApList) {
        LOGGER.debug("updateApAndFitApListMap start.");
        for (FitApList fitAp : newOldFitApList) {
            if (StringUtil.isNotEmpty(fitAp.getApDeviceId())) {
                apAndFitApListMap.put(fitAp.getApDeviceId(), fitAp);
            }

            if (StringUtil.isNotEmpty(fitAp.getEsn())) {
                apAndFitApListMap.put(fitAp.getEsn(), fitAp);
            }
        }
    }

    /**
     * For entries with a real apId, queues the merged entry when the apId differs per
     * SingleComparator.issEquals, a non-empty model or name differs, or the stored entry was
     * BOUND_OTHER_WAC. Example: stored apId 5 and new apId 7 queues an entry with apId 7.
     */
    private static void updateNeedAddFitApList(FitApList fitAp, FitApList oldFitAp, FitApListBuilder builder,
            List<FitApList> needAddFitApList) {
        LOGGER.debug("updateNeedAddFitApList start.");
        boolean isNeedUpdateFlag = false;
        if (!SingleComparator.issEquals(fitAp.getApId(), oldFitAp.getApId())) {
            builder.setApId(fitAp.getApId());
            isNeedUpdateFlag = true;
        }

        if (StringUtil.isNotEmpty(fitAp.getModel()) && !fitAp.getModel().equals(oldFitAp.getModel())) {
            builder.setModel(fitAp.getModel());
            isNeedUpdateFlag = true;
        }

        if (StringUtil.isNotEmpty(fitAp.getName()) && !fitAp.getName().equals(oldFitAp.getName())) {
            builder.setName(fitAp.getName());
            isNeedUpdateFlag = true;
        }

        if (AcFitConstants.BOUND_OTHER_WAC.equals(oldFitAp.getIllegalStatus())) {
            builder.setIllegalStatus(fitAp.getIllegalStatus());
            isNeedUpdateFlag = true;
        }

        if (isNeedUpdateFlag) {
            needAddFitApList.add(builder.build());
        }
    }

    /**
     * 更新老fitApList 移除remove或者delete
     *
     * @param oldFitApList 老的数据
     */
    public static void updateOldFitApList(List<FitApList> oldFitApList) {
        // Removes entries through the iterator, so the list must allow removal; which operations
        // count is decided by AcfitConfigUtil.isRemoveOrDeleteFitAp.
        LOGGER.debug("updateOldFitApList start.");
        // 删除remove操作的ap 为后面的计算做准备
        Iterator<FitApList> oldIterator = oldFitApList.iterator();
        while (oldIterator.hasNext()) {
            FitApList ap = oldIterator.next();
            if (AcfitConfigUtil.isRemoveOrDeleteFitAp(ap.getOperation())) {
                oldIterator.remove();
            }
        }
    }

    /**
     * 移除不需要下发的信息
     *
     * @param addInfo 瘦中心配置下发信息
     * @throws BusinessException 业务异常
     */
    public static void removeUnNeedBindFitAp(AcfitBusiness addInfo) throws BusinessException {
        // Nothing to filter, so no templates are loaded.
        if (CollectionUtil.isCollectionEmpty(addInfo.getFitApList())) {
            return;
        }
        LOGGER.info("removeUnNeedBindFitAp start.");
        BusinessConfigTemplateService templateService =
                SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        List<ConfigTemplate> allConfigTemplateList = templateService.getTemplatesByPolicy(AcfitBusiness.class.getName());
        if (CollectionUtil.isCollectionEmpty(allConfigTemplateList)) {
            return;
        }
        LOGGER.info("removeUnNeedBindFitAp allConfigTemplateList is {}", allConfigTemplateList.size());
        Set<String> allApDeviceIdList = new HashSet<>();
        Set<String> allApDeviceEsnList = new HashSet<>();
        // Templates whose device id is in this set are skipped by queryAllBindApInfo, so their APs
        // are not counted as bound elsewhere.
        Set<String> acIdSet = AcfitDmqUtil.getAcIdSet(addInfo.getDeviceId());
        // 查询所有绑定ap的信息
        AcfitUtil.queryAllBindApInfo(allConfigTemplateList, allApDeviceIdList, allApDeviceEsnList, acIdSet);
        // The template list is not used again once the bound ids and ESNs are collected.
        allConfigTemplateList.clear();

        // 过滤发现的绑定向其他WAC的ap
        AcfitUtil.filterOutBindOtherAp(addInfo, allApDeviceIdList, allApDeviceEsnList);
    }
}
