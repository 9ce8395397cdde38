/*
 * A synchronous step that hands a fabric update to the L3 route logic. It reads a fabric array and
 * an optional site OSPF array from the task context map, which earlier steps must fill under these
 * keys. It then calls L3RouteProcess.onFabricUpdate with the first fabric and the OSPF list. When
 * the fabric array is absent or empty, it only logs and succeeds.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.fabric.update;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricSiteOspfEntity;
import com.huawei.campus.fabric.fabricmanager.service.process.L3RouteProcess;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * L3Route Manange domian Update.
 */
public class L3RouteOnFabricUpdateAction extends CommonSyncAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-l3-route-on-fabric-update-srv";

    private static final Logger LOGGER = LoggerFactory.getLogger(L3RouteOnFabricUpdateAction.class);

    /**
     * constructor.
     */
    public L3RouteOnFabricUpdateAction() {
        super(L3RouteOnFabricUpdateAction.STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // The context value must be a FabricManagerEntity array; any other type fails with a
        // ClassCastException.
        FabricManagerEntity[] fabrics = (FabricManagerEntity[]) GtMapUtil.getCtxMap(gid, getTaskServiceId())
            .get("fabricmanager_fabric_db_list");
        if (CollectionUtil.isArrayEmpty(fabrics)) {
            LOGGER.info("no fabric to list in GtMap.");
            return CommonRuleToken.SUCCESS;
        }
        // A missing OSPF array leaves this list empty, and the empty list is still passed to route
        // processing rather than skipping the call.
        List<FabricSiteOspfEntity> ospfEntitys = new ArrayList<FabricSiteOspfEntity>();
        FabricSiteOspfEntity[] tempList = (FabricSiteOspfEntity[]) GtMapUtil.getCtxMap(getGid(), getTaskServiceId())
            .get("fabricmanager_fabric_siteospf_db_list");
        if (tempList != null) {
            ospfEntitys.addAll(Arrays.asList(tempList));
        }
        // Only the first fabric in the array is used; any further entries are ignored.
        L3RouteProcess.INSTANCE.onFabricUpdate(gid, fabrics[0], ospfEntitys);
        return CommonRuleToken.SUCCESS;
    }
}
