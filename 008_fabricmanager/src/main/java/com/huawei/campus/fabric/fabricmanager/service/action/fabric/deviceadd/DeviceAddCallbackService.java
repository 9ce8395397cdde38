/*
 * After devices are added to a fabric, tells every registered device callback which devices joined
 * and which fabric they joined. The fabric is loaded from the database by the input's ID, and the
 * device list is read from the task's context map under fabricmanager_fabric_device_db_list. A
 * missing input, an empty fabric ID or an empty device array each end the step with SUCCESS and no
 * callbacks.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.fabric.deviceadd;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricManagerDao;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricDeviceCallback;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonInfo;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricDeviceInfo;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.impl.FabricDeviceServiceImpl;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeviceAddCallbackService extends CommonSyncAction {
    private static final Logger log = LoggerFactory.getLogger(DeviceAddCallbackService.class);

    private static final long serialVersionUID = 1L;
    private static final String STEP_NAME = "step-device-add-callback-srv";

    public DeviceAddCallbackService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        FabricDto input = (FabricDto) getInput();
        if (input == null || StringUtil.isStringEmpty(input.getId())) {
            // 没有FabricId，无需回调
            return CommonRuleToken.SUCCESS;
        }

        // 获取fabric对象
        FabricManagerEntity fabric = new FabricManagerDao(gid).queryById(input.getId());
        FabricCommonInfo fabricCommonInfo = null;
        // If no fabric row matches the ID, the callbacks still run but receive null as the fabric
        // info.
        if (null != fabric) {
            fabricCommonInfo = fabric.convert2FabricCommInfo();
        }

        // 获取添加到fabric的设备列表
        FabricDeviceEntity[] entities = (FabricDeviceEntity[]) GtMapUtil.getCtxMap(gid, getTaskServiceId())
                .get("fabricmanager_fabric_device_db_list");
        if (!CollectionUtil.isArrayEmpty(entities)) {
            // 设备entity转换为设备common info
            List<FabricDeviceInfo> devInfo = Arrays.stream(entities)
                    .filter(dev -> !StringUtil.isTrimStrEmpty(dev.getFabricId()))
                    .map(FabricDeviceInfo::new)
                    .collect(Collectors.toList());
            // Each callback receives the same list instance.
            for (IFabricDeviceCallback cb : FabricDeviceServiceImpl.getFabricDeviceCallbackList()) {
                cb.onFabricDeviceAdd(gid, devInfo, fabricCommonInfo);
            }
        }

        return CommonRuleToken.SUCCESS;
    }
}
