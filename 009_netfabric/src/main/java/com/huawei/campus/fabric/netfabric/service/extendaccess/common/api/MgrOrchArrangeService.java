package com.huawei.campus.fabric.netfabric.service.extendaccess.common.api;

import com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange.MgrOrchNetElementConfModel;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.net.create.input.parameters.list.MgrorchSecuAccLinks;

/**
 * 编排业务处理类
 */
public interface MgrOrchArrangeService {
    /**
     * 业务编排主流程
     *
     * @param mgrorchLinks mgrorchLinks
     * @throws BaseException base exception
     * @return List<MgrOrchNetElementConfModel>
     */
    List<MgrOrchNetElementConfModel> mgrOrchNetSecurityAccessArrange(MgrorchSecuAccLinks mgrorchLinks)
            throws BaseException;
}
