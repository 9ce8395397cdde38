/*
 * Deletes the dynamic-routing configuration named by the DynamicRoutingCfg input through the
 * IDynamicRoutingService bean, then hands the returned entity manager to
 * UndeployDynamicRoutingAocAction. It uses the same map key, "nefabric-dynamicrouting", scoped by
 * gid and task service id, that the deploy path uses.
 */
package com.huawei.campus.fabric.netfabric.service.dynamicrouting.orchestrate.undeloy;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.netfabric.dao.dynamicrouting.entity.DynamicRoutingEntityManger;
import com.huawei.campus.fabric.netfabric.service.dynamicrouting.api.IDynamicRoutingService;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.DynamicRoutingCfg;

/**
 * 删除动态路由
 */
public class UndeployDynamicRoutingDBAction extends CommonSyncAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "delete-dynamic-routing";

    /**
     * Constructor
     */
    public UndeployDynamicRoutingDBAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        DynamicRoutingCfg input = (DynamicRoutingCfg) getInput();

        // The service bean is looked up from Spring on each call.
        IDynamicRoutingService service = SpringBeanFactory.getBean(IDynamicRoutingService.class);
        // The service result, not the raw input, is what the AOC step later turns into RPC
        // requests.
        DynamicRoutingEntityManger cfg2Deploy = service.deleteDynamicRoutingCfg(input);

        // A null result or an empty BGP part leaves the map untouched, so the AOC run step finds
        // nothing and sends no anyrpc; SUCCESS is returned either way.
        if (null != cfg2Deploy && !cfg2Deploy.isBgpCfgEmpty()) {
            GtMapUtil.putValue(gid, getTaskServiceId(), "nefabric-dynamicrouting", cfg2Deploy);
        }

        return CommonRuleToken.SUCCESS;
    }
}
