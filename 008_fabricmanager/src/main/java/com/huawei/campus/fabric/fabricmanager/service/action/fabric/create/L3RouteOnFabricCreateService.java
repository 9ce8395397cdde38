/*
 * Synchronous workflow step that applies layer-3 route settings when a fabric is created. It reads
 * the fabric entity array from the shared context map and calls the L3 route process for the first
 * fabric only. It returns SUCCESS whether or not a fabric was found.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.fabric.create;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.service.process.L3RouteProcess;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 三层路由设置，在创建fabric时对首个fabric执行
 *
 */
public class L3RouteOnFabricCreateService extends CommonSyncAction {
    private static final long serialVersionUID = 1L;
    private static final String STEP_NAME = "step-l3-route-on-fabric-create-srv";
    private static final Logger LOGGER = LoggerFactory.getLogger(L3RouteOnFabricCreateService.class);

    public L3RouteOnFabricCreateService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        FabricManagerEntity[] fabrics =
                (FabricManagerEntity[]) GtMapUtil.getCtxMap(gid, getTaskServiceId())
                        .get("fabricmanager_fabric_db_list");
        // An empty or missing fabric list skips route setup instead of failing; when fabrics are
        // present, only fabrics[0] is handled.
        if (CollectionUtil.isArrayEmpty(fabrics)) {
            LOGGER.info("no fabric to list in ProcessBgpConfigService.");
            return CommonRuleToken.SUCCESS;
        }
        //同步调用
        L3RouteProcess.INSTANCE.onFabricCreate(gid, fabrics[0]);
        return CommonRuleToken.SUCCESS;
    }
}
