// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.device.impl;

import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackBean;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackInfoBean;
import com.huawei.campus.cfgservice.spi.device.model.StackMemBean;
import com.huawei.campus.fabric.spi.device.DeviceServiceService;
import com.huawei.campus.networkresource.client.model.DeviceDetails;
import com.huawei.campus.networkresource.client.model.DeviceStacks;
import com.huawei.campus.networkresource.client.model.GetDeviceStackDetail;
import com.huawei.campus.networkresource.client.model.StackMember;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Collections;
import com.huawei.campus.cfgservice.spi.device.model.DeviceType;
import java.util.List;

public class DeviceStackApiImpl {
    private static final DeviceStackApiImpl INSTANCE = new DeviceStackApiImpl();



    public static DeviceStackApiImpl getInstance() {
        return INSTANCE;
    }

    /**
     * The devices of the ids (getDeviceInfoByDevIdsNoLimit).
     */
    public List<DeviceStackInfoBean> getDeviceInfoByDevIds(List<String> deviceIds) throws BaseException {
        return getDeviceInfoByDevIdsNoLimit(deviceIds);
    }

    /**
     * Stack details of the ids: a stack put to DeviceServiceService with its stack type and, when asked, its members;
     * any other device as getDeviceStackByDevIds answers it (a member with manage type 2, else a single device).
     */
    public List<DeviceStackBean> getStackInfoByIdList(List<String> stackIds, boolean withMembers) throws BaseException {
        List<DeviceStackBean> beans = new ArrayList<>();
        for (String id : stackIds) {
            List<DeviceStacks> stacks = DeviceServiceService.syncStack(Collections.singletonList(id), withMembers);
            if (stacks.isEmpty()) {
                beans.addAll(getDeviceStackByDevIds(Collections.singletonList(id), null));
                continue;
            }
            DeviceStacks stack = stacks.get(0);
            DeviceStackBean bean = new DeviceStackBean();
            bean.setId(stack.getId());
            bean.setName(stack.getName());
            bean.setEsn(stack.getEsn());
            bean.setType(stack.getType());
            bean.setModel(stack.getModel());
            bean.setDeviceGroupId(stack.getDeviceGroupId());
            bean.setTenantId(stack.getTenantId());
            bean.setStatus(stack.getStatus());
            bean.setDeviceStackType(GetDeviceStackDetail.ManageTypeEnum.NUMBER_1);
            if (withMembers) {
                bean.setStackMembers(members(stack, null));
            }
            beans.add(bean);
        }
        return beans;
    }

    /** The stack's members, those of the given device ids when ids are given. */
    private static List<StackMemBean> members(DeviceStacks stack, List<String> deviceIds) {
        List<StackMemBean> beans = new ArrayList<>();
        for (StackMember member : stack.getStackMembers() == null ? new ArrayList<StackMember>()
            : stack.getStackMembers()) {
            if (deviceIds == null || deviceIds.contains(member.getDeviceId())) {
                StackMemBean bean = new StackMemBean();
                bean.setDeviceId(member.getDeviceId());
                bean.setStackId(stack.getId());
                bean.setSlotId(member.getSlotId());
                bean.setRole(member.getRole());
                bean.setStatus(member.getStatus());
                beans.add(bean);
            }
        }
        return beans;
    }

    /**
     * The site's stacks (1), with their members as getStackInfoByIdList gives them, and single devices (0), as the
     * config framework's group lookup (AbstractConfigHandler.getDeviceEntitysByGroupIdFromYaml) lists them.
     */
    public List<DeviceStackBean> getDeviceStackBySiteId(String siteId) throws BaseException {
        List<DeviceStackBean> beans = new ArrayList<>();
        for (DeviceEntity device : AbstractConfigHandler.getDeviceEntitysByGroupIdFromYaml(siteId)) {
            beans.add(stackBean(device));
        }
        return beans;
    }

    /**
     * The devices of the ids (of the tenant, when one is given), each with its manage type (1 a stack put to
     * DeviceServiceService, with its members, 2 one of its members, with the stack's id, 0 any other device).
     */
    public List<DeviceStackBean> getDeviceStackByDevIds(List<String> deviceIds, String tenantId) throws BaseException {
        List<DeviceStackBean> beans = new ArrayList<>();
        for (DeviceEntity device : IDeviceApi.getInstance().getDeviceByIds(deviceIds).getData()) {
            if (tenantId == null || tenantId.equals(device.getTenantId())) {
                beans.add(stackBean(device));
            }
        }
        return beans;
    }

    private static DeviceStackBean stackBean(DeviceEntity device) throws BaseException {
        DeviceStackBean bean = new DeviceStackBean();
        bean.setId(device.getId());
        bean.setName(device.getName());
        bean.setEsn(device.getEsn());
        bean.setType(device.getType());
        bean.setDeviceGroupId(device.getDeviceGroupId());
        bean.setTenantId(device.getTenantId());
        bean.setStatus(device.getStatus());
        bean.setSoftwareVersion(device.getSoftwareVersion());
        bean.setModel(device.getModel());
        bean.setDeviceStackType(
            GetDeviceStackDetail.ManageTypeEnum.values()[DeviceServiceService.manageType(device.getId())]);
        bean.setStackId(stackIdOf(device.getId()));
        for (DeviceStacks stack : DeviceServiceService.syncStack(Collections.singletonList(device.getId()), true)) {
            bean.setStackMembers(members(stack, null));
        }
        return bean;
    }

    /** The id of the stack the device is a member of, null for none. */
    private static String stackIdOf(String deviceId) {
        DeviceStacks stack = DeviceServiceService.stackOf(deviceId);
        return stack == null ? null : stack.getId();
    }

    /**
     * The devices of the ids, each with its manage type (1 a stack put to DeviceServiceService, 2 one of its members,
     * with the stack's id, 0 any other device).
     */
    public List<DeviceStackInfoBean> getDeviceInfoByDevIdsNoLimit(List<String> deviceIds) throws BaseException {
        List<DeviceStackInfoBean> beans = new ArrayList<>();
        for (DeviceEntity device : IDeviceApi.getInstance().getDeviceByIds(deviceIds).getData()) {
            beans.add(info(device));
        }
        return beans;
    }

    private static DeviceStackInfoBean info(DeviceEntity device) {
        DeviceStackInfoBean bean = new DeviceStackInfoBean();
        bean.setId(device.getId());
        bean.setName(device.getName());
        bean.setLogicLinkId(device.getLogicLinkId());
        bean.setStatus(device.getStatus());
        bean.setEsn(device.getEsn());
        bean.setDeviceGroupId(device.getDeviceGroupId());
        bean.setTenantId(device.getTenantId());
        bean.setManageType(DeviceDetails.ManageTypeEnum.values()[DeviceServiceService.manageType(device.getId())]);
        bean.setStackId(stackIdOf(device.getId()));
        return bean;
    }

    /**
     * The member records of those device ids that are members of a stack put to DeviceServiceService.
     */
    public List<StackMemBean> queryStackMemberInfoByDevIds(List<String> deviceIds) throws BaseException {
        List<StackMemBean> beans = new ArrayList<>();
        DeviceServiceService.getStacks().forEach(stack -> beans.addAll(members(stack, deviceIds)));
        return beans;
    }

    /**
     * The site's devices of the given types, each with its manage type (and a member with its stack's id).
     */
    public List<DeviceStackInfoBean> getDeviceBySiteIdAndDeviceType(String siteId, List<String> deviceTypes) {
        List<DeviceStackInfoBean> beans = new ArrayList<>();
        for (DeviceEntity device : IDeviceApi.getInstance().devicesOfGroup(siteId)) {
            if (deviceTypes.contains(device.getType())) {
                beans.add(info(device));
            }
        }
        return beans;
    }

    /** Ids of the tenant's devices in the sites, of the types, whose manage type (0, 1 or 2) is listed. */
    @SuppressWarnings("unchecked")
    public <R> R getDevIdsByTenantIdSiteIds(String tenantId, Object siteIds, List<Integer> manageTypes, List<DeviceType> deviceTypes) {
        List<String> ids = new ArrayList<>();
        for (String siteId : (List<String>) siteIds) {
            for (DeviceEntity device : IDeviceApi.getInstance().devicesOfGroup(siteId)) {
                if (tenantId.equals(device.getTenantId()) && manageTypes.contains(DeviceServiceService.manageType(device.getId()))
                    && deviceTypes.stream().anyMatch(type -> type.name().equalsIgnoreCase(device.getType()))) {
                    ids.add(device.getId());
                }
            }
        }
        return (R) ids;
    }
}
