/*
 * Answers a paged device query for a tenant. It validates the query map and fetches matching
 * devices. It drops the ones the current request may not see, turns the rest into DTOs with subnet
 * list and site name, and adds mirror group info for firewalls in a mirror group. The response
 * echoes the requested page index and size. Its total is the backend's count, taken before the
 * permission filter and before beans without an id or group are skipped, so it can be larger than
 * the number of devices returned.
 */
package com.huawei.fw.fwvpn.handler;

import com.huawei.campus.cfgservice.spi.site.model.SiteDto;
import com.huawei.campus.firewall.mirror.northbound.model.FirewallMemberInfo;
import com.huawei.campus.networkresource.client.model.DeviceBean;
import com.huawei.campus.networkresource.client.model.DeviceResponseBean;
import com.huawei.campus.networkresource.client.model.QueryDevicesInput;
import com.huawei.common.commonvpn.model.DeviceDto;
import com.huawei.common.commonvpn.model.DeviceQueryParamDto;
import com.huawei.common.commonvpn.model.DeviceResponDto;
import com.huawei.common.commonvpn.model.PermitNetworkDto;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwhrp.utils.FwHrpUtils;
import com.huawei.fw.fwvpn.FwVpnHandler;
import com.huawei.fw.fwvpn.util.DeviceSubnetUtil;
import com.huawei.fw.fwvpn.util.IpsecVpnDevUtil;
import com.huawei.fw.fwvpn.validator.FwVpnValidateUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GetAllDevicesUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(GetAllDevicesUtil.class);

    private GetAllDevicesUtil() { }

    private static class GetAllDevicesUtilHolder {
        private static final GetAllDevicesUtil INSTANCE = new GetAllDevicesUtil();
    }

    static GetAllDevicesUtil getInstance() {
        return GetAllDevicesUtilHolder.INSTANCE;
    }

    /**
     * Throws BaseException from validation or any backend lookup. An empty result is not an error:
     * it yields a response with total 0.
     */
    public DeviceResponDto getAllDevices(MultivaluedMap<String, String> queryMap, String tenantId,
        FwVpnHandler fwVpnHandler) throws BaseException {
        LOGGER.info("[FwVpnHandler] start getAllDevices.");
        DeviceQueryParamDto queryParam = FwVpnValidateUtil.INSTANCE.validateQuertParam(queryMap);
        DeviceResponseBean deviceRespon = getDevicesByParam(queryParam, tenantId);
        // A null response and a response with null data are treated the same as an empty list.
        List<DeviceBean> deviceBeans = null == deviceRespon ? null : deviceRespon.getData();
        DeviceResponDto respon = new DeviceResponDto();
        respon.setPageIndex(queryParam.getPageIndex());
        respon.setPageSize(queryParam.getPageSize());
        // The early return sets no device list, only paging and a total of 0.
        if (CollectionUtil.isCollectionEmpty(deviceBeans)) {
            LOGGER.warn("[FwVpnHandler] getAllDevices getDevicesByParams is empty");
            respon.setTotalRecords(0);
            return respon;
        }
        HttpServletRequest request = fwVpnHandler.getConfigObject().getHttpServletRequest();
        // Permission filtering uses the handler's current HTTP request and runs before any DTO or
        // subnet work, so hidden devices cost no further lookups.
        deviceBeans = CommonUtil.validateDeviceBeansPermission(request, deviceBeans);
        List<DeviceDto> deviceDtosList = buildDeviceDtoList2(deviceBeans, tenantId, fwVpnHandler);
        List<DeviceDto> deviceList = addFWMirrorInfo(deviceDtosList);
        respon.setDevices(deviceList);
        respon.setTotalRecords(deviceRespon.getTotalRecords());
        return respon;
    }
    private List<DeviceDto> addFWMirrorInfo(List<DeviceDto> deviceDtoList) {
        LOGGER.info("[FwVpnHandler] begin addFWMirrorInfo");
        for (DeviceDto de : deviceDtoList) {
            // The DTO id is converted back to a string with uuid2String for both the mirror check
            // and the member query.
            if (FwHrpUtils.isFwInMirrorGroup(UUIDUtil.uuid2String(de.getId()))) {
                FirewallMemberInfo firewallMemberInfo = IpsecVpnDevUtil.INSTANCE.getFirewallMemberInfoByDeviceId(UUIDUtil.uuid2String(de.getId()));
                if (firewallMemberInfo != null  && firewallMemberInfo.getData() != null) {
                    LOGGER.info("[FwVpnHandler] begin to insert mirrorinfo to HubVpnNodeDto");
                    de.setMirrorGroupId(firewallMemberInfo.getData().getMirrorGroupId().toString());
                    de.setMirrorGroupName(firewallMemberInfo.getData().getMirrorGroupName());
                    LOGGER.info("[FwVpnHandler] add fw ha mirror info {} {}.", firewallMemberInfo.getData().getMirrorGroupId(), firewallMemberInfo.getData().getMirrorGroupName());
                }
            }
        }
        return deviceDtoList;
    }
    /**
     * Loads the tenant's sites once. It skips null beans and beans missing an id or a group id,
     * and makes one subnet query per kept device. A group id with no matching site still yields a
     * DTO, without a group name.
     */
    private List<DeviceDto> buildDeviceDtoList2(List<DeviceBean> devs, String tenantId, FwVpnHandler fwVpnHandler)
        throws BaseException {
        List<DeviceDto> deviceList = new ArrayList<>();
        Map<String, SiteDto> siteMap = CommonUtil.getAllSitesByTenantId(tenantId);
        for (DeviceBean device : devs) {
            if (null == device || StringUtil.isStringEmpty(device.getId())
                || StringUtil.isStringEmpty(device.getDeviceGroupId())) {
                continue;
            }
            List<PermitNetworkDto> deviceSubnetList = getDeviceSubnetList(device.getId(), fwVpnHandler);
            DeviceDto deviceDto = new DeviceDto(device);
            deviceDto.setSubnet(deviceSubnetList);
            SiteDto deviceGroups = siteMap.get(device.getDeviceGroupId());
            if (null != deviceGroups) {
                deviceDto.setDeviceGroupName(deviceGroups.getName());
            }
            deviceList.add(deviceDto);
        }
        return deviceList;
    }

    private List<PermitNetworkDto> getDeviceSubnetList(String deviceId, FwVpnHandler fwVpnHandler)
        throws BaseException {
        // The tenant passed here comes from the handler's config object, not from the tenantId
        // argument of the caller.
        return DeviceSubnetUtil.getDeviceSubnetList(deviceId, fwVpnHandler.getConfigObject().getTenantId());
    }

    private DeviceResponseBean getDevicesByParam(DeviceQueryParamDto queryParam, String tenantId)
        throws BaseException {
        QueryDevicesInput input = new QueryDevicesInput();
        input.setTenantId(Collections.singletonList(tenantId));
        // A null site id becomes the literal "allSites", so the query spans every site of the
        // tenant.
        input.setSiteId(null == queryParam.getSiteId() ? "allSites" : queryParam.getSiteId());
        input.setDeviceType(queryParam.getDeviceType());
        input.setPageIndex(queryParam.getPageIndex());
        input.setPageSize(queryParam.getPageSize());
        // The role filter, with query role type 0, is set only when roles were given; otherwise no
        // role filter is applied.
        if (!CollectionUtil.isCollectionEmpty(queryParam.getDeviceRoles())) {
            input.setQueryRoleType(0);
            input.setDeviceRoles(queryParam.getDeviceRoles());
        }
        input.setKeyWord(queryParam.getKeyWord());
        return CommonUtil.getDevicesByParams(input);
    }
}
