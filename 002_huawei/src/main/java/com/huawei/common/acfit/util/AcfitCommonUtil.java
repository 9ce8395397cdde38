/*
 * Helper lookups for fit-AP handling. They cover site (device group) names by id, an AP-name
 * length check, a stack check through DeviceInfoOnStackService, and enrichment of ApInfoDto lists.
 * updateStatus collects the AP device ids and fetches their device entities. It resolves each
 * entity's group to a site name through getGroupInfoByIds, then writes site id, site name and
 * status back into the same DTOs in place.
 */
package com.huawei.common.acfit.util;

import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.site.ISiteManagerApi;
import com.huawei.campus.cfgservice.spi.site.model.SiteDto;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.acfit.constants.AcFitConstants;
import com.huawei.common.acfit.model.ApInfoDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * common util class
 **/
public final class AcfitCommonUtil {
    private static final Logger LOG = LoggerFactory.getLogger(AcfitCommonUtil.class);

    private AcfitCommonUtil() {
    }

    /**
     * 通过设备组id获取设备组的名称
     *
     * @param deviceGroupId 组id
     * @return 组名字
     */
    public static String getDeviceGroupNameById(String deviceGroupId) {
        // A blank id, a null result or null data, or a BusinessException all yield null; doAlarm
        // replaces that null with an empty name.
        if (StringUtil.isTrimStrEmpty(deviceGroupId)) {
            LOG.info("deviceGroupId is null");
            return null;
        }
        try {
            ServiceCommResult<SiteDto> result = ISiteManagerApi.getInstance().getSiteById(deviceGroupId);
            if (result == null || result.getData() == null) {
                return null;
            }
            return result.getData().getName();
        } catch (BusinessException e) {
            LOG.error("[AcfitCommonUtil] getDeviceGroupNameById has BusinessException!", e);
            return null;
        }
    }

    /**
     * get group info by group id
     *
     * @param siteIdList group id list
     * @return group name  info
     * @throws BusinessException BusinessException
     */
    public static Map<String, String> getGroupInfoByIds(List<String> siteIdList) throws BusinessException {
        // Returns an empty map for an empty id list or when no sites are found. Unlike
        // getDeviceGroupNameById, a BusinessException from the site API propagates to the caller.
        Map<String, String> idToNameMap = new HashMap<>();
        if (CollectionUtil.isCollectionEmpty(siteIdList)) {
            LOG.info("siteIdList is null");
            return idToNameMap;
        }
        List<SiteDto> siteDtoList = ISiteManagerApi.getInstance().getSiteInfoListByIds(siteIdList).getData();
        if (CollectionUtil.isCollectionEmpty(siteDtoList)) {
            LOG.info("getSiteInfoListByIds siteDtoList is empty");
            return idToNameMap;
        }
        for (SiteDto siteDto : siteDtoList) {
            idToNameMap.put(siteDto.getId(), siteDto.getName());
        }
        return idToNameMap;
    }

    /**
     * is name legal
     *
     * @param apName ap name
     * @return result
     */
    public static boolean isLegalApName(String apName) {
        // Legal means non-null and shorter than 64 bytes in UTF-8, so 63 bytes passes and 64
        // fails. For example, 21 three-byte characters make 63 bytes and pass, while 22 such
        // characters make 66 bytes and fail.
        try {
            if (null == apName || null == apName.getBytes("UTF-8")) {
                return false;
            }
            return apName.getBytes("UTF-8").length < 64;
        } catch (UnsupportedEncodingException e) {
            LOG.error("isLegalName has UnsupportedEncodingException e:", e);
            return false;
        }
    }

    /**
     * is device stack
     *
     * @param deviceId device id
     * @return boolean
     * @throws BaseException BaseException
     */
    public static boolean isDeviceStack(String deviceId) throws BaseException {
        DeviceInfoOnStackService deviceInfoOnStackService = SpringBeanFactory.getBean(DeviceInfoOnStackService.class);
        return deviceInfoOnStackService.isDeviceStack(deviceId);
    }

    /**
     * Skips null DTOs and empty AP device ids, so the id list can be shorter than the input.
     */
    private static List<String> getIdList(List<ApInfoDto> pageApInfoList) {
        List<String> idList = new ArrayList<>();
        for (ApInfoDto apInfoDto : pageApInfoList) {
            if (apInfoDto != null && StringUtil.isNotEmpty(apInfoDto.getApDeviceId())) {
                idList.add(apInfoDto.getApDeviceId());
            }
        }
        return idList;
    }

    /**
     * update status
     *
     * @param fitApInfoList fitApInfoList
     * @throws BusinessException BusinessException
     */
    public static void updateStatus(List<ApInfoDto> fitApInfoList) throws BusinessException {
        // Nothing is changed when no id remains, or when the device lookup is null, carries a
        // non-blank error code or returns no devices.
        List<String> idList = getIdList(fitApInfoList);
        if (CollectionUtil.isCollectionEmpty(idList)) {
            return;
        }
        ServiceCommResult<List<DeviceEntity>> result = IDeviceApi.getInstance().getDeviceByIds(idList);
        if (null == result || !StringUtil.isTrimStrEmpty(result.getErrorCode())
            || CollectionUtil.isCollectionEmpty(result.getData())) {
            return;
        }
        List<DeviceEntity> deviceList = result.getData();
        // Maps device id to status and device id to group id; the set gathers distinct group ids
        // so each site appears once in the name query.
        Map<String, Integer> idAndStatusMap = new HashMap<>();
        Set<String> siteIdSet = new HashSet<>();
        HashMap<String, String> idSiteIdMap = new HashMap<>();
        for (DeviceEntity device : deviceList) {
            idAndStatusMap.put(device.getId(), device.getStatus());
            if (StringUtil.isNotEmpty(device.getDeviceGroupId())) {
                idSiteIdMap.put(device.getId(), device.getDeviceGroupId());
                siteIdSet.add(device.getDeviceGroupId());
            }
        }
        List<String> siteIdList = new ArrayList<>(siteIdSet);
        Map<String, String> idToNameMap = AcfitCommonUtil.getGroupInfoByIds(siteIdList);
        // Every non-null DTO is written, even if its device was not returned, in which case site
        // id, site name and status all become null. For example, a DTO for device d1 in group g1
        // named "Lobby" gets siteId g1, siteName "Lobby" and d1's status. A DTO bound to another
        // WAC still gets its site fields, but its status is then cleared to null.
        for (ApInfoDto apInfoDto : fitApInfoList) {
            if (apInfoDto == null) {
                continue;
            }
            String groupId = idSiteIdMap.get(apInfoDto.getApDeviceId());
            apInfoDto.setSiteId(groupId);
            apInfoDto.setSiteName(idToNameMap.get(groupId));
            apInfoDto.setStatus(idAndStatusMap.get(apInfoDto.getApDeviceId()));
            if (AcFitConstants.BOUND_OTHER_WAC.equals(apInfoDto.getIllegalStatus())) {
                apInfoDto.setStatus(null);
            }
        }
    }
}
