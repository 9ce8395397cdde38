/*
 * Helpers for switch interfaces: a stack-port test, a port-type check, a firmware version test, an
 * upstream-interface lookup and a PnP start VLAN switch test. Most methods are independent static
 * checks. getupStreams is the one that calls out: it asks the device API for the device and, for a
 * stack, asks the stack API for its members, then reads upstream interfaces through getUpIf.
 * Validation failures are reported as ValidatorException, while lookup failures are logged and
 * yield an empty list.
 */
package com.huawei.lsw.lswinterface.util;

import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.impl.DeviceStackApiImpl;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackBean;
import com.huawei.campus.cfgservice.spi.device.model.StackMemBean;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswinterface.model.LswInterfaceInfoConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.pnpvlan.rev200329.PnpvlanEnableBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LswInterface常用工具类
 *
 */
public final class LswInterfaceCommonUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswInterfaceCommonUtil.class);

    /**
     * Stack member role that marks the master. It is compared with equals, so a member whose role
     * is null is never taken as master.
     */
    private static final Integer STACKROLE_MASTER = 1;

    /**
     * The slot/subslot/port numbers that end an interface name; the rest is the port type.
     */
    private static final String PORT_NUMBERS = "[0-9/]+$";

    private LswInterfaceCommonUtil() {
    }

    /**
     * 判断是否为堆叠口
     *
     * @param currentIfConfigMap 现网配置信息
     * @param interfaceInfoConfig orm的点点通信息模型封装
     * @return true ： 非堆叠口 false： 堆叠口
     */
    public static boolean isStackPort(Map<String, List<LswInterface>> currentIfConfigMap,
        LswInterfaceInfoConfig interfaceInfoConfig) {
        // Returns true, meaning not a stack port, in every case but one: the device's current list
        // holds an interface of the same name whose stack-port flag is TRUE. A null or empty map,
        // a device missing from the map, no name match or a null flag all give true.
        if (null != currentIfConfigMap && !currentIfConfigMap.isEmpty()) {
            List<LswInterface> currentIfConfigList =
                currentIfConfigMap.get(interfaceInfoConfig.getInterfaceInfo().getInterfaceDeviceId());
            if (null == currentIfConfigList) {
                return true;
            }
            for (LswInterface currentIfConfig : currentIfConfigList) {
                if (StringUtil.equal(interfaceInfoConfig.getInterfaceInfo().getInterfaceName(),
                    currentIfConfig.getInterfaceName())) {
                    // The flag is a Boolean; checking null first keeps the unboxing in the
                    // negation below from failing.
                    if (null == currentIfConfig.isStackPort()) {
                        return true;
                    } else {
                        return !currentIfConfig.isStackPort();
                    }
                }
            }
            return true;
        }
        return true;
    }

    /**
     * 判断接口的端口类型是否相同.
     * @param interfaceMemberList 成员接口列表
     */
    public static void isSamePortType(List<String> interfaceMemberList) throws ValidatorException {
        // A null or empty list is rejected before any port type is taken.
        if (CollectionUtil.isCollectionEmpty(interfaceMemberList)) {
            LOGGER.error("isSamePortType: the name of interfaceMember is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"interfaceMemberList"});
        }
        // 获取第一个接口的端口类型，即去掉槽位号/子卡号/端口号后的名称，如GE; XGE; 10GE; MultiGE;
        String flag = interfaceMemberList.get(0).replaceAll(PORT_NUMBERS, "");
        // "GE0/0/1" and "GE1/0/1" both give "GE", "10GE1/0/1" gives "10GE". Every member, the
        // first included, must have this type; a name of numbers only gives no type and is rejected.
        for (String interfaceMember : interfaceMemberList) {
            // Because this check is inside the loop, a first name with no type is rejected on the
            // first pass, before any comparison is made.
            if ("".equals(flag)) {
                LOGGER.error("isSamePortType: the name of interfaceMember is null.");
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"interfaceMemberList"});
            }
            // For example, GE0/0/1 against XGE0/0/1 compares GE with XGE and throws, while
            // Eth-Trunk1 and Eth-Trunk2 both give Eth-Trunk and pass.
            if (!flag.equals(interfaceMember.replaceAll(PORT_NUMBERS, ""))) {
                LOGGER.error("isSamePortType: the port type of the interface is not same.");
                throw new ValidatorException("core.validator.network.lswinterface.not.same.type.error.0x00f30089");
            }
        }
    }

    /**
     * 低于V200R011C10SPC550版本
     *
     * @param version 版本号
     * @return boolean true 低于550版本
     */
    public static boolean isLowerThanR11SPC550Version(String version) {
        String adjustVersion = "default";
        String spcVersion = "default";
        // A version with an SPC part counts as lower only when the part before SPC is V200R011C10
        // and the suffix sorts before 550 as text. V200R011C10SPC500 splits into V200R011C10 and
        // 500, and 500 sorts first, so the result is true; V200R011C10SPC600 gives false, as does
        // any other release with an SPC part.
        if (version.contains("SPC")) {
            String[] subVer = version.split("SPC");
            if (StringUtil.isNotEmpty(subVer[0])) {
                adjustVersion = subVer[0];
            }
            if (StringUtil.isNotEmpty(subVer[1])) {
                spcVersion = subVer[1];
            }
            if ("V200R011C10".equals(adjustVersion) && spcVersion.compareTo("550") < 0) {
                return true;
            }
        } else {
            // Without an SPC part, any version containing V200R011C10 or V200R010C00 counts as
            // lower; V200R010C00 gives true and V200R012C00 gives false.
            if (version.contains("V200R011C10") || version.contains("V200R010C00")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取上行接口列表
     *
     * @param deviceId 设备ID
     * @return List<String> 上行接口列表
     */
    public static List<String> getupStreams(String deviceId) {
        List<String> upIfs = new ArrayList<>();
        DeviceEntity entity = null;
        try {
            // A BusinessException leaves entity null, so a failed lookup ends in an empty list
            // rather than an error.
            entity = IDeviceApi.getInstance().getDeviceById(deviceId).getData();
        } catch (BusinessException e) {
            LOGGER.error("getDeviceById occurs BusinessException.");
        }
        if (null == entity) {
            return upIfs;
        }
        // A stack takes the upstream interfaces of its master member, a single device uses its
        // own, and any other role yields the empty list.
        if ("stack".equals(entity.getRole())) {
            List<String> deviceIds = new ArrayList<>();
            deviceIds.add(deviceId);
            List<DeviceStackBean> devStackBeanList = null;
            try {
                // The query uses a one-element id list, so only the first returned stack bean is
                // read below.
                devStackBeanList = DeviceStackApiImpl.getInstance().getStackInfoByIdList(deviceIds, true);
            } catch (BaseException e1) {
                LOGGER.error("getUpStream failed");
            }

            if (CollectionUtil.isCollectionEmpty(devStackBeanList)) {
                return upIfs;
            }

            List<StackMemBean> members = devStackBeanList.get(0).getStackMembers();
            List<DeviceEntity> deviceEntitys = null;
            List<String> idTemp = new ArrayList<>();
            // Collects every member with the master role, but only the first device entity fetched
            // for them is used.
            for (StackMemBean member : members) {
                if (STACKROLE_MASTER.equals(member.getRole())) {
                    idTemp.add(member.getDeviceId());
                }
            }
            deviceEntitys = CommonUtil.getDevicesByDeviceIdList(idTemp);
            if (!CollectionUtil.isCollectionEmpty(deviceEntitys)) {
                upIfs.addAll(LswInterfaceCommonUtil.getUpIf(deviceEntitys.get(0)));
            }
        } else if ("device".equals(entity.getRole())) {
            upIfs = getUpIf(entity);
        }
        return upIfs;
    }

    /**
     * 获取上游口
     *
     * @param deviceEntity 设备信息
     * @return List<String> 上游口
     */
    public static List<String> getUpIf(DeviceEntity deviceEntity) {
        // Copies into a new list, so callers may change the result without touching the entity's
        // list; a device with no upstream interfaces gives an empty list.
        List<String> upIfs = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(deviceEntity.getUpstreamInterfaces())) {
            upIfs.addAll(deviceEntity.getUpstreamInterfaces());
        }
        return upIfs;
    }

    /**
     * 设置pnpStart Vlan的开关状态
     *
     * @param mgrvlanSwitchInfoObject 开关状态
     * @return 是否可以恢复现网
     */
    public static boolean setPnpStartVlanSwitch(DataObject mgrvlanSwitchInfoObject) {
        // Returns false, meaning the network config need not be restored, only when the object is
        // a PnpvlanEnableBusiness whose pnpStartEnable is TRUE. A null object, another type, or a
        // null or false flag all give true.
        if (mgrvlanSwitchInfoObject instanceof PnpvlanEnableBusiness) {
            LOGGER.info("mgrvlan pnp swith config is {}", mgrvlanSwitchInfoObject);
            PnpvlanEnableBusiness mgrvlanSwitchInfoBusiness = ((PnpvlanEnableBusiness) mgrvlanSwitchInfoObject);
            Boolean pnpStartEnable = mgrvlanSwitchInfoBusiness.isPnpStartEnable();
            if (null != pnpStartEnable && pnpStartEnable) {
                LOGGER.info("[getPnpStartEnable] pnpStartEnable is true, not need recover.");
                return false;
            }
        }
        return true;
    }
}
