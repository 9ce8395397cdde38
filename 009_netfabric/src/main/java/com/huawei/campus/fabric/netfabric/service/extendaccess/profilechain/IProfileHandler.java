package com.huawei.campus.fabric.netfabric.service.extendaccess.profilechain;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchUpdateProfileServerInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.SecAccMgtParamBuilder;

/**
 * profile handler
 */
public interface IProfileHandler {
    /**
     * handle
     *
     * @param profileServerInput profile server input
     * @param dbNetConfigEntity dbNetConfigEntity
     * @param paramBuilder paramBuilder
     * @param handlerChain handlerChain
     * @param deviceId deviceId
     * @throws BaseException BaseException
     */
    void handleProfile(MgrorchUpdateProfileServerInput profileServerInput,
                       MgrSecuAccNetConfigEntity dbNetConfigEntity,
                       SecAccMgtParamBuilder paramBuilder, ProfileHandlerChain handlerChain, String deviceId)
        throws BaseException;
}
