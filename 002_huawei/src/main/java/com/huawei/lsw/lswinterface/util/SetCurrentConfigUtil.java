/*
 * Builds, for the device being configured, its list of default interface configs tagged up or
 * down, and its stored interface config. Both go into caller-owned maps keyed by the global device
 * id. A standalone device contributes its model defaults and its own uplinks. A stack contributes
 * each member's model defaults, renamed with the member's slot id, and uplinks only from members
 * with the master role value. Board-supported defaults from globalParam are always included first.
 * getDefaultIfList then clones every collected default and sets its stream to up or down by uplink
 * name.
 */
package com.huawei.lsw.lswinterface.util;

import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.cfgservice.spi.device.impl.DeviceStackApiImpl;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackBean;
import com.huawei.campus.cfgservice.spi.device.model.StackMemBean;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswinterface.model.GlobalParam;
import com.huawei.lsw.lswinterface.util.board.LswDefaultInterfaceConfigProxy;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 公共类
 */
public final class SetCurrentConfigUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(SetCurrentConfigUtil.class);
    /**
     * Compared with each stack member's role in addUpIfs; only members with this role contribute
     * uplink names.
     */
    private static final Integer STACKROLE_MASTER = 1;
    /**
     * Number of characters just before the first '/' in an interface name that are replaced by a
     * stack member's slot id.
     */
    private static final int POSITION_OFFSET = 1;

    private SetCurrentConfigUtil() { }

    /**
     * 设置设备当前接口配置及默认接口配置
     *
     * @param defaultConfigMap 默认接口配置
     * @param currentIfConfigMap 当前设备数据
     * @param globalParam 校验参数
     * @param deviceEntity 设备对象
     * @throws BaseException 校验异常
     */
    public static void setCurrentConfig(Map<String, List<DefaultInterfaceConfigsDto>> defaultConfigMap,
            Map<String, List<LswInterface>> currentIfConfigMap,
            GlobalParam globalParam,
            DeviceEntity deviceEntity) throws BaseException {
        // Both output maps are keyed by this global device id, not by the entity's own id.
        String newdeviceId = globalParam.getDeviceId();
        List<String> upIfs = new ArrayList<>();
        List<DefaultInterfaceConfigsDto> defaultInterfaceConfigsList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(globalParam.getBoardSupportIfConfig())) {
            defaultInterfaceConfigsList.addAll(globalParam.getBoardSupportIfConfig());
        }
        // A standalone device adds its model defaults and takes its uplink names directly from the
        // entity.
        if ("device".equals(deviceEntity.getRole())) {
            fillDefaultInterfaceConfigsList(defaultInterfaceConfigsList, deviceEntity);
            upIfs = LswInterfaceCommonUtil.getUpIf(deviceEntity);
        }
        if ("stack".equals(deviceEntity.getRole())) {
            // Each member is looked up separately; a member whose device can't be found is logged
            // and skipped for both defaults and uplinks.
            List<StackMemBean> members = getStackMembers(globalParam.getDeviceId());
            for (StackMemBean member : members) {
                List<DeviceEntity> deviceMemberEntitys = CommonUtil.getDevicesByDeviceIdList(
                    Collections.singletonList(member.getDeviceId()));
                if (CollectionUtil.isCollectionEmpty(deviceMemberEntitys)) {
                    LOGGER.error("[LswInterfaceHandler]setCurrentConfig deviceMemberEntitys empty");
                    continue;
                }
                addDefaultInterfaceConfigsListOfStack(defaultInterfaceConfigsList, member, deviceMemberEntitys.get(0));
                addUpIfs(upIfs, member);
            }
        }

        // The stored config must be an LswInterfacesBusiness or null, or the cast throws
        // ClassCastException. When it is null, currentIfConfigMap gets no entry.
        LswInterfacesBusiness oldInterfaces = (LswInterfacesBusiness) globalParam.getLswinterfaceConfig();
        if (null != oldInterfaces) {
            currentIfConfigMap.put(newdeviceId, oldInterfaces.getLswInterface());
        }
        // defaultConfigMap always gets an entry, which may be an empty list. A role other than
        // device or stack leaves upIfs empty, so every default is marked down.
        defaultConfigMap.put(newdeviceId, getDefaultIfList(defaultInterfaceConfigsList, upIfs));
    }

    /**
     * 获取默认配置数据
     *
     * @param defaultInterfaceConfigsList 已有默认配置
     * @param upIfs 上行接口
     * @return List &lt;DefaultInterfaceConfigsDto>
     */
    private static List<DefaultInterfaceConfigsDto> getDefaultIfList(
            List<DefaultInterfaceConfigsDto> defaultInterfaceConfigsList, List<String> upIfs) {
        List<DefaultInterfaceConfigsDto> defaultIfList = new ArrayList<>();
        for (DefaultInterfaceConfigsDto srcDto : defaultInterfaceConfigsList) {
            // The stream is set on the clone returned by cloneDto, not on the source DTO. Names
            // found in upIfs get up, all others get down.
            DefaultInterfaceConfigsDto destDto = srcDto.cloneDto();
            if (upIfs.contains(srcDto.getIfName())) {
                destDto.setStream("up");
            } else {
                destDto.setStream("down");
            }
            defaultIfList.add(destDto);
        }
        return defaultIfList;
    }

    /**
     * 根据设备型号填充默认接口信息
     *
     * @param defaultInterfaceConfigsList 默认接口信息
     * @param deviceEntity 设备实体
     */
    public static void fillDefaultInterfaceConfigsList(List<DefaultInterfaceConfigsDto> defaultInterfaceConfigsList,
            DeviceEntity deviceEntity) {
        // A model unknown to the proxy adds nothing. A known model with an empty list is logged
        // and also adds nothing.
        if (LswDefaultInterfaceConfigProxy.getInstance().containsModel(deviceEntity.getModel())) {
            List<DefaultInterfaceConfigsDto> interfaceConfigsDtos = LswDefaultInterfaceConfigProxy.getInstance()
                    .getDefaultInterfaceConfigsList(deviceEntity);
            if (CollectionUtil.isCollectionEmpty(interfaceConfigsDtos)) {
                LOGGER.error("getDefaultInterfaceConfigsList failed. deviceEntity={}", deviceEntity);
                return;
            }
            defaultInterfaceConfigsList.addAll(interfaceConfigsDtos);
        }
    }

    /**
     * 添加堆叠成员的默认接口，接口名中第一个"/"前的槽位号替换为成员槽位号
     */
    private static void addDefaultInterfaceConfigsListOfStack(List<DefaultInterfaceConfigsDto> defaultInterfaceConfigsList,
            StackMemBean member, DeviceEntity deviceEntity) {

        LOGGER.info("model:{}", deviceEntity.getModel());
        // Members whose model the proxy doesn't know contribute no defaults.
        if (!LswDefaultInterfaceConfigProxy.getInstance().containsModel(deviceEntity.getModel())) {
            return;
        }

        defaultInterfaceConfigsList.addAll(LswDefaultInterfaceConfigProxy.getInstance()
                .getDefaultInterfaceConfigsList(deviceEntity).stream().map(dev -> {
                    DefaultInterfaceConfigsDto destDto = dev.cloneDto();
                    // Replaces the one character before the first '/' with the slot id. Example:
                    // GE0/0/1 with slot 2 finds '/' at index 3, keeps GE, appends 2 and then /0/1,
                    // giving GE2/0/1. Each name needs a '/' with at least one character before it,
                    // or substring throws.
                    int if1 = dev.getIfName().indexOf("/");
                    destDto.setIfName(dev.getIfName().substring(0,
                            if1 - POSITION_OFFSET) + member.getSlotId() + dev.getIfName().substring(if1));
                    return destDto;
                }).collect(Collectors.toList()));
    }

    private static List<StackMemBean> getStackMembers(String newdeviceId) throws BaseException {
        // Looks up stack info for the single device id with the flag set to true. No result is
        // raised as a validation error, and only the first entry's members are used.
        List<DeviceStackBean> devStackBeanList = DeviceStackApiImpl.getInstance()
                .getStackInfoByIdList(Collections.singletonList(newdeviceId), true);
        if (CollectionUtil.isCollectionEmpty(devStackBeanList)) {
            throw new ValidatorException("core.validator.network.lswinterface.deviceid.error.0304200003");
        }
        return devStackBeanList.get(0).getStackMembers();
    }

    private static void addUpIfs(List<String> upIfs, StackMemBean member) {
        // Non-master members add no uplinks, and a master whose device can't be found is skipped
        // without logging.
        if (STACKROLE_MASTER.equals(member.getRole())) {
            List<DeviceEntity> devices = CommonUtil.getDevicesByDeviceIdList(
                Collections.singletonList(member.getDeviceId()));
            if (!CollectionUtil.isCollectionEmpty(devices)) {
                upIfs.addAll(LswInterfaceCommonUtil.getUpIf(devices.get(0)));
            }
        }
    }

}
