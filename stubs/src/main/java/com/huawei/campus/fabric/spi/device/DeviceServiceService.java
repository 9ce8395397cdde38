// Stand-in for the device-management service client: an in-memory device inventory and resource-reference store;
// the sites are those the site manager keeps (ISiteMgrApi).
package com.huawei.campus.fabric.spi.device;

import com.huawei.campus.cfgservice.spi.ISiteMgrApi;
import com.huawei.campus.cfgservice.spi.site.model.SiteDto;
import com.huawei.campus.networkresource.client.model.DeviceBaseBean;
import com.huawei.campus.networkresource.client.model.DeviceBean;
import com.huawei.campus.networkresource.client.model.DeviceFunctionEnableInfo;
import com.huawei.campus.networkresource.client.model.DeviceGroupBean;
import com.huawei.campus.networkresource.client.model.DeviceResponseBean;
import com.huawei.campus.networkresource.client.model.DeviceStacks;
import com.huawei.campus.networkresource.client.model.RetInfo;
import com.huawei.campus.networkresource.client.model.StackMember;
import com.huawei.campus.sysconfig.resourcereference.client.model.ResourceReferenceConditionByTypeDtos;
import com.huawei.campus.sysconfig.resourcereference.client.model.ResourceReferenceInfoDto;
import com.huawei.campus.sysconfig.resourcereference.client.model.ResourceReferenceInfoDtos;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DeviceServiceService {
    private static final Map<String, DeviceBean> DEVICES = new ConcurrentHashMap<>();

    private static final List<ResourceReferenceInfoDto> REFERENCES = new CopyOnWriteArrayList<>();

    private static final Map<String, DeviceStacks> STACKS = new ConcurrentHashMap<>();

    private DeviceServiceService() {
    }

    /** Adds a device to the inventory (what device management holds). */
    public static void putDevice(DeviceBean device) {
        DEVICES.put(device.getId(), device);
    }

    /** Adds a stack to the inventory. */
    public static void putStack(DeviceStacks stack) {
        STACKS.put(stack.getId(), stack);
    }

    /** The stacks put so far (the one record of each stack and its members, read by the fabric and 002's stand-ins). */
    public static List<DeviceStacks> getStacks() {
        return new ArrayList<>(STACKS.values());
    }

    /**
     * The device's manage type, told from the stacks put: 1 a stack, 2 a member of one, 0 any other device (the one
     * answer the device-manager stand-ins give).
     */
    public static int manageType(String deviceId) {
        return STACKS.containsKey(deviceId) ? 1 : stackOf(deviceId) == null ? 0 : 2;
    }

    /** The stack put with this device among its members, null when there is none. */
    public static DeviceStacks stackOf(String deviceId) {
        return STACKS.values().stream().filter(stack -> stack.getStackMembers() != null && stack.getStackMembers()
            .stream().anyMatch(member -> Objects.equals(deviceId, member.getDeviceId()))).findFirst().orElse(null);
    }

    /** The resource references saved so far. */
    public static List<ResourceReferenceInfoDto> getReferences() {
        return REFERENCES;
    }

    public static DeviceResponseBean getDeviceById(String deviceId) throws BaseException {
        List<DeviceBean> data = new ArrayList<>();
        if (deviceId != null && DEVICES.containsKey(deviceId)) {
            data.add(DEVICES.get(deviceId));
        }
        DeviceResponseBean bean = new DeviceResponseBean();
        bean.setData(data);
        bean.setTotalRecords(data.size());
        return bean;
    }

    public static void saveResourceReferences(ResourceReferenceInfoDtos input) throws BaseException {
        if (input.getResourceReferenceInfoDtosList() != null) {
            REFERENCES.addAll(input.getResourceReferenceInfoDtosList());
        }
    }

    public static void deleteResourceReByParameters(ResourceReferenceConditionByTypeDtos input)
        throws BaseException {
        if (input.getResourceReferenceConditionDtoList() == null) {
            return;
        }
        input.getResourceReferenceConditionDtoList().forEach(cond -> REFERENCES.removeIf(
            ref -> Objects.equals(ref.getResourceId(), cond.getResourceId())
                && Objects.equals(ref.getReferenceName(), cond.getReferenceName())));
    }

    public static DeviceResponseBean getDeviceByIds(List<String> deviceIds) throws BaseException {
        List<DeviceBean> data = new ArrayList<>();
        for (String deviceId : deviceIds) {
            if (DEVICES.containsKey(deviceId)) {
                data.add(DEVICES.get(deviceId));
            }
        }
        DeviceResponseBean bean = new DeviceResponseBean();
        bean.setData(data);
        bean.setTotalRecords(data.size());
        return bean;
    }

    /** The VXLAN function needs the licence, which the licence stand-in refuses: device management answers so. */
    public static RetInfo enableDeviceFunction(List<DeviceFunctionEnableInfo> devices) throws BaseException {
        RetInfo ret = new RetInfo();
        ret.setErrCode("publicinfocode.vxlan.license.not.enough");
        ret.setErrMsg("no licence for " + devices.size() + " device(s)");
        return ret;
    }

    public static RetInfo disableDeviceFunction(List<DeviceFunctionEnableInfo> devices) throws BaseException {
        RetInfo ret = new RetInfo();
        ret.setErrCode("0");
        return ret;
    }

    /**
     * The tenant's stacks and single devices as device management reports them: base information, site and manage
     * type (0 single, 1 stack); the members (2) are read from the stack record (syncStack).
     */
    public static List<DeviceBaseBean> syncDevice(String tenantId) throws BaseException {
        List<DeviceBaseBean> ret = new ArrayList<>();
        for (DeviceBean device : DEVICES.values()) {
            if ((tenantId == null || tenantId.equals(device.getTenantId()))
                && device.getManageType() != DeviceBean.ManageTypeEnum.NUMBER_2) {
                DeviceBaseBean base = new DeviceBaseBean();
                base.setId(device.getId());
                base.setName(device.getName());
                base.setEsn(device.getEsn());
                base.setDeviceModel(device.getModel());
                base.setDeviceType(device.getType());
                base.setSiteId(device.getDeviceGroupId());
                base.setManageType(device.getManageType() == null ? 0
                    : Integer.valueOf(device.getManageType().getValue()));
                base.setStatus(DeviceBaseBean.StatusEnum.NORMAL);
                ret.add(base);
            }
        }
        return ret;
    }

    /** The tenant's sites, as the site manager keeps them (ISiteMgrApi). */
    public static List<DeviceGroupBean> syncDeviceGroup(String tenantId) throws BaseException {
        List<DeviceGroupBean> ret = new ArrayList<>();
        List<SiteDto> sites = ISiteMgrApi.getInstance().getSitesByTenantId(tenantId);
        for (SiteDto site : sites) {
            DeviceGroupBean bean = new DeviceGroupBean();
            bean.setId(site.getId());
            bean.setName(site.getName());
            bean.setTenantId(tenantId);
            ret.add(bean);
        }
        return ret;
    }

    /**
     * The stacks among the given devices; a member that names no name or ESN has those of the device put for it.
     */
    public static List<DeviceStacks> syncStack(List<String> stackIds, boolean withMembers) throws BaseException {
        List<DeviceStacks> ret = new ArrayList<>();
        for (String stackId : stackIds) {
            if (!STACKS.containsKey(stackId)) {
                continue;
            }
            DeviceStacks answer = new Gson().fromJson(new Gson().toJson(STACKS.get(stackId)), DeviceStacks.class);
            for (StackMember member : answer.getStackMembers() == null ? new ArrayList<StackMember>()
                : answer.getStackMembers()) {
                DeviceBean device = DEVICES.get(member.getDeviceId());
                if (device != null && member.getDeviceName() == null) {
                    member.setDeviceName(device.getName());
                }
                if (device != null && member.getEsn() == null) {
                    member.setEsn(device.getEsn());
                }
            }
            ret.add(answer);
        }
        return ret;
    }
}
