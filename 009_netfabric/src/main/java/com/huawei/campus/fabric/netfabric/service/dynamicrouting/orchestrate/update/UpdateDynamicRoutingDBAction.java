/*
 * Writes the requested dynamic-routing change through IDynamicRoutingService and, when the service
 * returns BGP configuration to deploy, stores it in GtMapUtil under "nefabric-dynamicrouting" for
 * the AOC actions later in the same task to send.
 */
package com.huawei.campus.fabric.netfabric.service.dynamicrouting.orchestrate.update;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.netfabric.dao.dynamicrouting.entity.DynamicRoutingEntityManger;
import com.huawei.campus.fabric.netfabric.model.common.INetFabricConstants;
import com.huawei.campus.fabric.netfabric.service.dynamicrouting.api.IDynamicRoutingService;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.DynamicRoutingCfg;

/**
 * @Description 更新数据库同步
 */
public class UpdateDynamicRoutingDBAction extends CommonSyncAction implements INetFabricConstants {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "update-dynamic-routing";

    public UpdateDynamicRoutingDBAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        DynamicRoutingCfg input = (DynamicRoutingCfg) getInput();
        // The service is looked up from the Spring context on each call rather than held in a
        // field.
        IDynamicRoutingService service = SpringBeanFactory.getBean(IDynamicRoutingService.class);
        DynamicRoutingEntityManger cfg2Deploy = service.updateDynamicRoutingCfg(input);
        // Nothing is stored when the result is null or carries no BGP config, which makes the
        // later AOC run steps return SUCCESS without sending anything; this step returns SUCCESS
        // in every case.
        if ((null != cfg2Deploy) && !cfg2Deploy.isBgpCfgEmpty()) {
            GtMapUtil.putValue(gid, getTaskServiceId(), "nefabric-dynamicrouting", cfg2Deploy);
        }
        return CommonRuleToken.SUCCESS;
    }
}
