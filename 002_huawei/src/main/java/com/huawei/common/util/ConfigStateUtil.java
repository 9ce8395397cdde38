/*
 * Translates delivery operations into the integer codes stored in config-state records, and marks
 * security-zone changes as pending through ConfigStateService. getConfigStateOperation maps an
 * operation to 0, 2 or 1. checkOperation reads those same stored codes back against the words
 * create, update and delete, so the two methods must keep one mapping.
 * updateSecurityZoneConfigStatus builds a single ConfigStateModel from a device and keys its item
 * set under a fixed security-zone identifier. It then hands the model to the service bean fetched
 * from Spring at call time. The class holds no mutable state.
 */
package com.huawei.common.util;

import com.huawei.campus.acm.configstate.api.ConfigStateService;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configstate.model.ConfigStateModel;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * 变更状态工具类
 *
 */
public final class ConfigStateUtil {
    /**
     * Map key under which the security-zone items are handed to the state service; it is a fully
     * qualified generated type name kept as a plain string.
     */
    private static final String SECURITY_ZONE_POLICYIDENTIFY
            = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecurityzone.rev200821"
            + ".FwSecurityzoneBusiness";

    /**
     * Private so the utility is used only through its static methods.
     */
    private ConfigStateUtil() {
    }

    /**
     * 将下发操作类型转换为数据库配置状态
     * @param operation 下发操作类型
     * @return 数据库配置状态（0：创建/合并，2：替换，1：删除）
     */
    public static int getConfigStateOperation(OperationBase operation) {
        // A null operation is treated like Merge and yields 0, so it is recorded as create/merge.
        if (null == operation) {
            return 0;
        }
        // Only Merge and Replace are mapped explicitly; every other OperationBase constant falls
        // to the default and yields 1.
        switch (operation) {
            case Merge:
                return 0;
            case Replace:
                return 2;
            default:
                return 1;
        }
    }

    /**
     * 更新安全区域变更状态为待发放
     *
     * @param device 设备实体对象
     * @param msgId MessageId
     * @param items 配置项状态集合
     * @throws BaseException 业务异常
     */
    public static void updateSecurityZoneConfigStatus(
            DeviceEntity device, String msgId, Set<ConfigFeatureItemStateModel> items) throws BaseException {
        // The device must not be null, and its id must be a UUID string, since UUID.fromString
        // throws IllegalArgumentException otherwise; a null group id is passed through as null
        // instead of being parsed.
        ConfigStateModel configStateModel = new ConfigStateModel();
        // 设置设备id
        configStateModel.setDeviceId(UUID.fromString(device.getId()));
        // 设置租户id
        configStateModel.setTenantId(device.getTenantId());
        // 设置设备组id
        configStateModel.setDeviceGroupId(device.getDeviceGroupId() == null ? null
                : UUID.fromString(device.getDeviceGroupId()));
        // 设置设备类型
        configStateModel.setDeviceType(device.getType());
        // 设置设备esn
        configStateModel.setEsn(device.getEsn());
        // 设置设备名字
        configStateModel.setDeviceName(device.getName());
        // 设置下发消息id
        configStateModel.setMessageId(msgId);
        // The map has exactly one entry, so only security-zone items are marked; an empty items
        // set still produces that entry.
        HashMap<String, Set<ConfigFeatureItemStateModel>> configState = new HashMap<String, Set<ConfigFeatureItemStateModel>>();
        configState.put(SECURITY_ZONE_POLICYIDENTIFY, items);
        configStateModel.setConfigState(configState);
        List<ConfigStateModel> stateModels = new ArrayList<>();
        stateModels.add(configStateModel);
        // The service bean is fetched from Spring on each call, so this only works once the
        // application context provides ConfigStateService; the list always holds exactly one
        // model.
        SpringBeanFactory.getBean(ConfigStateService.class).updateConfigStateToDeployByItemId(stateModels);
    }

    /**
     * 检测设备记录和下发的配置项统一
     *
     * @param itemStateContents 设备记录
     * @param operation 下发配置项
     * @return true为一致，fasle为不一致
     */
    public static boolean checkOperation(List<FeatureItemStateContent> itemStateContents, String operation) {
        // Each flag is set when StringUtil.equal matches its word. An operation matching none of
        // the three leaves all flags false, so the loop can never return true.
        boolean isCreate = StringUtil.equal("create", operation);
        boolean isUpdate = StringUtil.equal("update", operation);
        boolean isDelete = StringUtil.equal("delete", operation);
        // Returns on the first record whose stored code matches the requested word, using the
        // codes from getConfigStateOperation. Example: records with codes [1, 0] and operation
        // create return true at the second record. A null list throws NullPointerException here.
        for (FeatureItemStateContent content : itemStateContents) {
            if (0 == content.getOperation() && isCreate) {
                return true;
            }
            if (2 == content.getOperation() && isUpdate) {
                return true;
            }
            if (1 == content.getOperation() && isDelete) {
                return true;
            }
        }
        // Reached when the list is empty or no record carries the code for the requested
        // operation.
        return false;
    }
}
