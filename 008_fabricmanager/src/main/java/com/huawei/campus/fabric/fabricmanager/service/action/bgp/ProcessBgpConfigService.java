/*
 * Prepares BGP configuration for a fabric device from data that earlier steps left in the shared
 * task context for this gid and task service id. It reads the fabric entity list, the BGP
 * operation types and the FabricDto result from that context. When all three are present, it
 * derives a BgpConfigList from the FabricDto. It then passes that list, the first fabric entity,
 * the first operation type, the action input and the pre-modification device list to
 * BgpOrchConfigProcess. Both paths return SUCCESS, and the sub-rule hook only returns SUCCESS.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.bgp;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpConfigList;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBgpOperType;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.common.FabricProcessModel;
import com.huawei.campus.fabric.fabricmanager.service.process.BgpConfigProcess;
import com.huawei.campus.fabric.fabricmanager.service.process.BgpOrchConfigProcess;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProcessBgpConfigService extends CommonAsynAction {
    /**
     * 版本号
     */
    private static final long serialVersionUID = 1L;
    /**
     * 步骤名称
     */
    private static final String STEP_NAME = "step-fabricmanager-process-bgp-config-srv";
    /**
     * 日志打印对象
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(ProcessBgpConfigService.class);

    /**
     * 构造方法
     */
    public ProcessBgpConfigService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // The action input is a FabricDto that is passed unchanged to
        // processBgpConfig4FabricDevice; it is separate from the fabricDto read from the context
        // below.
        FabricDto input = (FabricDto) getInput();
        LOGGER.info("in ProcessBgpConfigService.input={}", input);

        FabricManagerEntity[] fabricEntityArray = (FabricManagerEntity[]) GtMapUtil.getCtxMap(gid, getTaskServiceId())
                .get("fabricmanager_fabric_db_list");
        FabricBgpOperType[] fabricOperArray = (FabricBgpOperType[]) GtMapUtil.getCtxMap(gid, getTaskServiceId())
                .get("fabricmanager_fabric_oper_bgp_type");
        FabricDto fabricDto = (FabricDto) GtMapUtil.getCtxMap(getGid(), getTaskServiceId())
                .get("fabricmanager_fabric_dto_result");

        // If any of the three context values is missing or empty, no configuration is prepared and
        // the step still succeeds.
        if (!CollectionUtil.isArrayEmpty(fabricEntityArray) && !CollectionUtil.isArrayEmpty(fabricOperArray)
                && fabricDto != null) {
            List<FabricBgpOperType> fabricOperList = Arrays.asList(fabricOperArray);

            FabricDeviceEntity[] oldEntityArray = (FabricDeviceEntity[]) GtMapUtil.getCtxMap(gid, getTaskServiceId())
                    .get("fabricmanager_fabric_before_modify_device_db_list");

            // The list of devices from before modification is optional; when it is absent an empty
            // list is passed, so the downstream call never receives null for it.
            List<FabricDeviceEntity> oldEntityList = null;
            if (CollectionUtil.isArrayEmpty(oldEntityArray)) {
                LOGGER.info("no old device to list in ProcessBgpConfigService.");
                oldEntityList = new ArrayList<>();
            } else {
                oldEntityList = Arrays.asList(oldEntityArray);
            }

            List<FabricManagerEntity> fabricEntityList = Arrays.asList(fabricEntityArray);

            BgpConfigList configList = BgpConfigProcess.INSTANCE.getBgpConfigDeployInfo(fabricDto);
            // Only the first fabric entity and the first operation type are used; for example, two
            // fabric entities and two operation types still give one FabricProcessModel built from
            // index 0 of each.
            BgpOrchConfigProcess.processBgpConfig4FabricDevice(
                    new FabricProcessModel(gid, getTaskServiceId(), fabricEntityList.get(0), configList, fabricOperList.get(0)),
                    input, oldEntityList);
        } else {
            LOGGER.info("no need to config.");
            return CommonRuleToken.SUCCESS;
        }

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "fabric-manager";
    }
}
