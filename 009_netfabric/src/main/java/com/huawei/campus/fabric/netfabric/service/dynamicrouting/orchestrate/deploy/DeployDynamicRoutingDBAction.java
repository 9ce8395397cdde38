/*
 * Saves the incoming DynamicRoutingCfg through the IDynamicRoutingService bean and passes the
 * result on to the AOC step. The returned entity manager goes into the task map under
 * "nefabric-dynamicrouting", keyed by gid and task service id, and
 * DeployDynamicRoutingAocAction.run reads it from there.
 */
package com.huawei.campus.fabric.netfabric.service.dynamicrouting.orchestrate.deploy;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.netfabric.dao.dynamicrouting.entity.DynamicRoutingEntityManger;
import com.huawei.campus.fabric.netfabric.service.dynamicrouting.api.IDynamicRoutingService;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.DynamicRoutingCfg;

/**
 * 保存动态路由配置
 */
public class DeployDynamicRoutingDBAction extends CommonSyncAction {

    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "save-dynamic-routing";

    /**
     * Constructor
     */
    public DeployDynamicRoutingDBAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        DynamicRoutingCfg input = (DynamicRoutingCfg) getInput();

        // The service bean is looked up from Spring each time process runs; it is not kept in a
        // field.
        IDynamicRoutingService service = SpringBeanFactory.getBean(IDynamicRoutingService.class);
        DynamicRoutingEntityManger cfg2Deploy = service.saveDynamicRoutingCfg(input);
        // Nothing is stored when the service returns null or the BGP part is empty, so the AOC run
        // step skips its RPCs; this step still returns SUCCESS.
        if (null != cfg2Deploy && !cfg2Deploy.isBgpCfgEmpty()) {
            GtMapUtil.putValue(gid, getTaskServiceId(), "nefabric-dynamicrouting", cfg2Deploy);
        }

        return CommonRuleToken.SUCCESS;
    }
}
