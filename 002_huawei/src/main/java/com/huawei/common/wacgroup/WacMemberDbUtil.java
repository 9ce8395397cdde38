/*
 * Spreads fit AP links across a group of AC devices and pushes the new links to the
 * DeviceAcFitApLinkNorthbound service. notifyDeviceManager tries to link each AC in the group,
 * including the default configuration device, to the APs that the other members already hold.
 * notifyDeviceMgr2AddFitAp links a given AP list to each listed WAC device that does not have
 * those APs yet. Both paths read existing links through AcfitConfigUtil, look up device records
 * through DeviceInfoOnStackService and skip APs already linked by device ID or ESN. Both end in
 * insertLinks, which drops BOUND_OTHER_WAC links and inserts the rest one sublist at a time.
 */
package com.huawei.common.wacgroup;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.InnerServiceBusinessException;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.networkresource.client.api.DeviceAcFitApLinkNorthbound;
import com.huawei.campus.networkresource.client.model.FitApLinkCmptDto;
import com.huawei.campus.networkresource.client.model.FitApLinkDtos;
import com.huawei.campus.networkresource.client.model.InsertResultDto;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.common.acfit.constants.AcFitConstants;
import com.huawei.common.acfit.util.AcfitConfigUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.acfit.business.FitApList;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class WacMemberDbUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(WacMemberDbUtil.class);

    /**
     * Size argument given to AcfitConfigUtil.getSubList when the links to insert are split; each
     * returned sublist goes out in its own insert call.
     */
    private static final int LIST_SIZE = 2000;

    private WacMemberDbUtil() {
    }

    /**
     * NotifyDeviceManager
     *
     * @param defaultCfgDeviceId defaultCfgDevice
     * @param deviceIdList  deviceIdList
     * @throws BaseException notifyDeviceManager exception
     */
    public static void notifyDeviceManager(String defaultCfgDeviceId, List<String> deviceIdList) throws BaseException {
        // A non-blank default device and at least one group member are both required; otherwise
        // the case is only logged and nothing is read or inserted.
        if (StringUtil.isTrimStrEmpty(defaultCfgDeviceId) || CollectionUtil.isCollectionEmpty(deviceIdList)) {
            LOGGER.error("[WacMemberDbUtil] notifyDeviceManager device is null");
            return;
        }
        try {
            LOGGER.info("[WacMemberDbUtil] notifyDeviceManager device manger start!");
            // The set merges the members with the default device and drops duplicate IDs, so each
            // AC is processed once even when the default device is also in deviceIdList.
            Set<String> acIdSet = new HashSet<>(deviceIdList);
            acIdSet.add(defaultCfgDeviceId);
            // Every ID in acIdSet becomes a key, with an empty list for an AC that has no links
            // yet, so that AC still receives the other members' APs below.
            Map<String, List<FitApLinkCmptDto>> acId2Link = getAllLinkInfoFromClient(acIdSet);
            LOGGER.info("acId2Link is {}", acId2Link);
            if (CollectionUtil.isMapEmpty(acId2Link)) {
                LOGGER.info("findAcIdAndFitApLinksMap is empty.");
                return;
            }
            DeviceInfoOnStackService deviceInfoOnStackService
                    = SpringBeanFactory.getBean(DeviceInfoOnStackService.class);
            List<DeviceEntity> devices
                    = deviceInfoOnStackService.getDevicesInfoByIdsFromYaml(Lists.newArrayList(acIdSet));
            // A device missing from the lookup has no entry here, and updateFitApLinkCmptDtos then
            // adds nothing for that AC because it cannot supply its ESN and tenant.
            Map<String, DeviceEntity> acIdDevicesMap = new HashMap<>();
            for (DeviceEntity device : devices) {
                acIdDevicesMap.put(device.getId(), device);
            }
            List<FitApLinkCmptDto> toInsertFitApLinkCmptDtos = new ArrayList<>();
            // Each AC becomes the target in turn, and the links copied to it from all other
            // members collect in one shared list.
            for (Map.Entry<String, List<FitApLinkCmptDto>> entry : acId2Link.entrySet()) {
                updateFitApLinkCmptDtos(toInsertFitApLinkCmptDtos, acIdSet, acId2Link, entry, acIdDevicesMap);
            }
            // insertLinks is reached only when something new was found, so a group whose members
            // already share the same APs triggers no insert.
            if (!CollectionUtil.isCollectionEmpty(toInsertFitApLinkCmptDtos)) {
                insertLinks(toInsertFitApLinkCmptDtos);
            }
            LOGGER.info("toInsertFitApLinkCmptDtos is {}", toInsertFitApLinkCmptDtos);
        } catch (ServiceException | FrameworkException e) {
            // Service and framework failures are logged and swallowed here, so the caller sees no
            // error; notifyDeviceMgr2AddFitAp rethrows them instead.
            LOGGER.error("[WacMemberUtil]NotifyDeviceManager api error :", e);
        }
    }

    /**
     * Returns the AC-to-links map from AcfitConfigUtil after adding an empty list for each
     * requested AC that is absent from it, so get() yields a list for every requested ID.
     */
    private static Map<String, List<FitApLinkCmptDto>> getAllLinkInfoFromClient(Set<String> acIdSet)
        throws BusinessException {
        Map<String, List<FitApLinkCmptDto>> ac2Link
                = AcfitConfigUtil.findAcIdAndFitApLinksMap(Lists.newArrayList(acIdSet));
        for (String acId : acIdSet) {
            if (!ac2Link.containsKey(acId)) {
                ac2Link.put(acId, new ArrayList<>());
            }
        }
        return ac2Link;
    }

    /**
     * Queues copies of the other ACs' links, retargeted at the AC in entry, while skipping APs
     * that this AC already has. Example: A holds AP1, B holds AP2 and C also holds AP2; for target
     * A, B's AP2 is queued once, C's AP2 is skipped, and AP1 is never copied back to A itself.
     */
    private static void updateFitApLinkCmptDtos(List<FitApLinkCmptDto> toInsertFitApLinkCmptDtos,
                                                Set<String> acIdSet,
                                                Map<String, List<FitApLinkCmptDto>> acId2Link,
                                                Map.Entry<String, List<FitApLinkCmptDto>> entry,
                                                Map<String, DeviceEntity> acIdDevicesMap)
        throws BaseException {
        List<String> existApEsns = new ArrayList<>();
        List<String> existApDeviceIds = new ArrayList<>();
        // Seeds the known-AP lists with the target's current links, so APs it already holds are
        // not added again.
        updateExistApEsnAndDeviceIdList(entry.getValue(), existApEsns, existApDeviceIds);
        DeviceInfoOnStackService deviceInfoOnStackService
                = SpringBeanFactory.getBean(DeviceInfoOnStackService.class);
        String wacId = entry.getKey();
        LOGGER.info("wacId is {}", wacId);
        // The target's stack state becomes acType 1 when stacked and 0 otherwise, and that value
        // is set on every link created for this target.
        boolean isStack = deviceInfoOnStackService.isDeviceStack(wacId);
        int acType = isStack ? 1 : 0;
        for (String otherAcId : acIdSet) {
            LOGGER.info("otherAcId is {}", otherAcId);
            // Skips the target itself and any member with an empty link list.
            if (StringUtil.equal(otherAcId, entry.getKey())
                    || CollectionUtil.isCollectionEmpty(acId2Link.get(otherAcId))) {
                continue;
            }
            for (FitApLinkCmptDto fitApLinkCmptDto : acId2Link.get(otherAcId)) {
                // A link is skipped when it is null, when its AP ID or ESN is already known for
                // the target, or when the target has no device record to supply ESN and tenant.
                if (fitApLinkCmptDto == null || existApDeviceIds.contains(fitApLinkCmptDto.getFitApId())
                        || existApEsns.contains(fitApLinkCmptDto.getFitApEsn())
                        || acIdDevicesMap.get(wacId) == null) {
                    continue;
                }
                toInsertFitApLinkCmptDtos.add(
                        getFitApLinkDto(wacId, acIdDevicesMap, acType, fitApLinkCmptDto));
                // Recording the queued AP stops a later member's link to the same AP from being
                // queued twice for this target.
                addFitApLinkCmptDto(existApEsns, existApDeviceIds, fitApLinkCmptDto);
            }
        }
    }

    /**
     * Empty IDs or ESNs are not recorded, so two links that share only an empty ESN are not
     * treated as the same AP.
     */
    private static void addFitApLinkCmptDto(List<String> existApEsns, List<String> existApDeviceIds,
                                            FitApLinkCmptDto fitApLinkCmptDto) {
        if (StringUtil.isNotEmpty(fitApLinkCmptDto.getFitApId())) {
            existApDeviceIds.add(fitApLinkCmptDto.getFitApId());
        }
        if (StringUtil.isNotEmpty(fitApLinkCmptDto.getFitApEsn())) {
            existApEsns.add(fitApLinkCmptDto.getFitApEsn());
        }
    }

    /**
     * Builds a new link that keeps the source link's AP fields but takes the AC ID, ESN and tenant
     * from the target's device record; acIdDevicesMap must contain wacId, which
     * updateFitApLinkCmptDtos checks before calling.
     */
    private static FitApLinkCmptDto getFitApLinkDto(String wacId, Map<String, DeviceEntity> acIdDevicesMap,
                                                    int acType, FitApLinkCmptDto fitApLinkCmptDto) {
        FitApLinkCmptDto dto = new FitApLinkCmptDto();
        dto.setAcId(wacId);
        dto.setAcEsn(acIdDevicesMap.get(wacId).getEsn());
        dto.setTenantId(acIdDevicesMap.get(wacId).getTenantId());
        dto.setAcType(acType);
        dto.setFitApEsn(fitApLinkCmptDto.getFitApEsn());
        dto.setFitApId(fitApLinkCmptDto.getFitApId());
        dto.setFitApModel(fitApLinkCmptDto.getFitApModel());
        dto.setFitApStatus(fitApLinkCmptDto.getFitApStatus());
        dto.setApExceptionReason(fitApLinkCmptDto.getApExceptionReason());
        dto.setFitApName(fitApLinkCmptDto.getFitApName());
        return dto;
    }

    /**
     * Throws BusinessException when the remote service proxy cannot be created, before any link is
     * filtered or sent.
     */
    private static void insertLinks(List<FitApLinkCmptDto> toInsertFitApLinks)
            throws ServiceException, FrameworkException, BusinessException {
        DeviceAcFitApLinkNorthbound api
                = InnerServiceFactory.getInstance().create(DeviceAcFitApLinkNorthbound.class);
        if (api == null) {
            LOGGER.error("DeviceAcFitApLinkNorthbound is null");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        List<FitApLinkCmptDto> newFitApLinks = new ArrayList<>();
        for (FitApLinkCmptDto toInsertFitApLink : toInsertFitApLinks) {
            // Links whose exception reason equals BOUND_OTHER_WAC are dropped and never inserted;
            // the rest keep their order.
            if (!AcFitConstants.BOUND_OTHER_WAC.equals(toInsertFitApLink.getApExceptionReason())) {
                newFitApLinks.add(toInsertFitApLink);
            }
        }
        // Each sublist returned for LIST_SIZE becomes one insert request; an empty result ends the
        // method with nothing sent.
        List<List<FitApLinkCmptDto>> totalList = AcfitConfigUtil.getSubList(newFitApLinks, LIST_SIZE);
        if (CollectionUtil.isCollectionEmpty(totalList)) {
            return;
        }
        for (List<FitApLinkCmptDto> subList : totalList) {
            forFitApLinkCmptDto(api, subList);
        }
    }

    /**
     * Sends one sublist as a FitApLinkDtos insert. A null result is logged and that sublist is
     * abandoned without retry, and the failed and successful entries are only counted in the log,
     * never returned.
     */
    private static void forFitApLinkCmptDto(DeviceAcFitApLinkNorthbound api, List<FitApLinkCmptDto> subList)
            throws ServiceException, InnerServiceBusinessException {
        if (!CollectionUtil.isCollectionEmpty(subList)) {
            FitApLinkDtos fitaplinkdtos = new FitApLinkDtos();
            fitaplinkdtos.setList(subList);
            InsertResultDto result = api.insert(fitaplinkdtos);
            if (null == result) {
                LOGGER.error("notifyDeviceManager insert failed!");
                return;
            }
            List<FitApLinkCmptDto> fails = result.getFailList();
            LOGGER.error("fails size is {}", fails.size());
            List<FitApLinkCmptDto> successes = result.getSuccessList();
            LOGGER.error("successes size is {}", successes.size());
        }
    }

    /**
     * 当ac设备加入到wac组时，通知安全框架新加入ac不存在的fit ap信息
     *
     * @param wacDeviceIdList 安全框架需要知道fit ap的wac设备ID列表
     * @param fitApList       当前需要通知的fit ap列表
     * @throws BaseException 通用异常
     */
    public static void notifyDeviceMgr2AddFitAp(List<String> wacDeviceIdList, List<FitApList> fitApList)
            throws BaseException {
        try {
            // An empty device list or an empty AP list leaves nothing to link, so the method
            // returns before any lookup.
            if (CollectionUtil.isCollectionEmpty(wacDeviceIdList) || CollectionUtil.isCollectionEmpty(fitApList)) {
                return;
            }
            // Unlike getAllLinkInfoFromClient, no empty lists are added here, so a device without
            // links may be absent from this map; forDeviceEntity treats that as having no existing
            // APs.
            Map<String, List<FitApLinkCmptDto>> acId2LinkMap =
                    AcfitConfigUtil.findAcIdAndFitApLinksMap(wacDeviceIdList);

            DeviceInfoOnStackService deviceInfoOnStackService =
                    SpringBeanFactory.getBean(DeviceInfoOnStackService.class);
            // Only the devices found here are processed, so a requested ID with no device record
            // gets no links.
            List<DeviceEntity> devices = deviceInfoOnStackService.getDevicesInfoByIdsFromYaml(wacDeviceIdList);
            List<FitApLinkCmptDto> toInsertFitApLinks = new ArrayList<>();
            forDeviceEntity(fitApList, acId2LinkMap, deviceInfoOnStackService, devices, toInsertFitApLinks);
            if (!CollectionUtil.isCollectionEmpty(toInsertFitApLinks)) {
                insertLinks(toInsertFitApLinks);
            }
        } catch (ServiceException | FrameworkException e) {
            LOGGER.error("notify device mgr failed. exception is ", e);
            // Service and framework failures are logged and rethrown as BusinessException, so the
            // caller learns that the notification failed.
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
    }

    /**
     * For each device, starts from a fresh copy of the full AP list so that removals for one
     * device do not affect the next. It removes the APs the device already links and appends a
     * link for every remaining AP. Example: with APs X and Y, and the device already linked to X
     * by ESN, one new link is created for Y.
     */
    private static void forDeviceEntity(List<FitApList> fitApList,
                                        Map<String, List<FitApLinkCmptDto>> acId2LinkMap,
                                        DeviceInfoOnStackService deviceInfoOnStackService,
                                        List<DeviceEntity> devices,
                                        List<FitApLinkCmptDto> toInsertFitApLinks)
            throws BaseException {
        for (DeviceEntity device : devices) {
            List<FitApList> toInsertFitApList = Lists.newArrayList(fitApList);
            LOGGER.info("acId2LinkMap is {}", acId2LinkMap);
            if (!CollectionUtil.isCollectionEmpty(acId2LinkMap.get(device.getId()))) {
                List<String> existApEsnList = new ArrayList<>();
                List<String> existApDeviceIdList = new ArrayList<>();
                updateExistApEsnAndDeviceIdList(acId2LinkMap.get(device.getId()),
                        existApEsnList, existApDeviceIdList);
                // Filtering by ID and by ESN separately means a match on either field is enough to
                // treat the AP as already linked.
                toInsertFitApList.removeIf(val -> existApDeviceIdList.contains(val.getApDeviceId()));
                toInsertFitApList.removeIf(val -> existApEsnList.contains(val.getEsn()));
            }
            boolean isStack = deviceInfoOnStackService.isDeviceStack(device.getId());
            int acType = isStack ? 1 : 0;

            if (!CollectionUtil.isCollectionEmpty(toInsertFitApList)) {
                for (FitApList fitAp : toInsertFitApList) {
                    toInsertFitApLinks.add(getInsertDto(fitAp, acType, device));
                }
            }
        }
    }

    /**
     * Maps a FitApList entry to a link for the given device. A null AP status is replaced by the
     * fixed value 4, and the AP's illegal status becomes the link's exception reason, which
     * insertLinks checks against BOUND_OTHER_WAC.
     */
    private static FitApLinkCmptDto getInsertDto(FitApList fitAp, int acType, DeviceEntity device) {
        FitApLinkCmptDto dto = new FitApLinkCmptDto();
        dto.setAcEsn(device.getEsn());
        dto.setAcId(device.getId());
        dto.setAcType(acType);
        dto.setFitApEsn(fitAp.getEsn());
        dto.setFitApModel(fitAp.getModel());
        if (null == fitAp.getStatus()) {
            dto.setFitApStatus(4);
        } else {
            dto.setFitApStatus(fitAp.getStatus());
        }
        dto.setApExceptionReason(fitAp.getIllegalStatus());
        dto.setTenantId(device.getTenantId());
        dto.setFitApId(fitAp.getApDeviceId());
        return dto;
    }

    /**
     * Appends the AP IDs and ESNs of the given links to the caller's lists, skipping null links
     * and empty values; a null or empty link list leaves both lists unchanged.
     */
    private static void updateExistApEsnAndDeviceIdList(List<FitApLinkCmptDto> fitApLinks,
                                                        List<String> existApEsnList,
                                                        List<String> existApDeviceIdList) {
        if (CollectionUtil.isCollectionEmpty(fitApLinks)) {
            LOGGER.info("toExistApEsnAndDeviceIdList fitApLinks is null");
            return;
        }
        for (FitApLinkCmptDto fitApLinkCmptDto : fitApLinks) {
            if (fitApLinkCmptDto != null && StringUtil.isNotEmpty(fitApLinkCmptDto.getFitApId())) {
                existApDeviceIdList.add(fitApLinkCmptDto.getFitApId());
            }
            if (fitApLinkCmptDto != null && StringUtil.isNotEmpty(fitApLinkCmptDto.getFitApEsn())) {
                existApEsnList.add(fitApLinkCmptDto.getFitApEsn());
            }
        }
    }
}
