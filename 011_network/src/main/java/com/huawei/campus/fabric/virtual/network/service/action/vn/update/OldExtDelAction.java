/*
 * Removes the old exclusive external gateways whose ids an update task stored as a String array in
 * the context map. process builds one DeleteExternalGatewayInput per id and calls
 * ExternalGatewayDao.updateConnIntTypeByIds for the same ids. callSubRule later sends the queued
 * inputs to the external-gateway service one at a time. Unlike the tenant-update action, this
 * action checks no network type.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.update;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExternalGatewayDao;
import com.huawei.campus.fabric.virtual.network.service.impl.process.UpdateIssueProcessor;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914.DeleteExternalGatewayInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914.DeleteExternalGatewayInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914.HuaweiAcIapiSvoExternalGatewayService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid;

/**
 * 删除无用的互斥外出口
 *
 */
public class OldExtDelAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-old-ext-del-srv";

    /**
     * Filled by process and drained by callSubRule. It stays empty when no ids were stored, and
     * callSubRule then sends nothing.
     */
    private final List<DeleteExternalGatewayInput> deleteGwInput = new ArrayList<>();

    /**
     * 构造函数
     */
    public OldExtDelAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // The context value must be a String array, or the cast throws ClassCastException. A null
        // or empty array ends the step with SUCCESS before any request or database change is made.
        String[] extArray = (String[])GtMapUtil.getCtxMap(getGid(), getTaskServiceId())
            .get(UpdateIssueProcessor.getAddOldEclusiveExtTag());
        if (CollectionUtil.isArrayEmpty(extArray)) {
            return CommonRuleToken.SUCCESS;
        }
        List<String> oldExts = Arrays.asList(extArray);
        for (String id : oldExts) {
            DeleteExternalGatewayInputBuilder builder = new DeleteExternalGatewayInputBuilder();
            // Each stored id string is wrapped in a Uuid to fill the id of the delete request.
            builder.setId(new Uuid(id));
            deleteGwInput.add(builder.build());
        }
        ExternalGatewayDao dao = new ExternalGatewayDao(gid);
        // The database update runs here in process, before any delete RPC is sent in callSubRule.
        // The ids are copied into a new ArrayList because Arrays.asList returns a fixed-size view
        // backed by the array.
        dao.updateConnIntTypeByIds(new ArrayList<>(oldExts));
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (!CollectionUtil.isCollectionEmpty(deleteGwInput)) {
            for (DeleteExternalGatewayInput item : deleteGwInput) {
                super.rpcRequest(HuaweiAcIapiSvoExternalGatewayService.class, item, getCommonTransfrom(),
                    1800000L);
            }
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

}
