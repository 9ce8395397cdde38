/*
 * Picks the parameter assembler by association mode: wired gives ClientSecAccParamAssemble and
 * wireless gives ExtendAPSecAccParamAssemble. Any other mode raises a BusinessException with the
 * shared internal error code. The caller still has to set the returned object's fields.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.secuacc;

import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.AssociationMode;

/**
 * 安全接入参数组装工厂类
 *
 */
public final class DefaultVnSecAccAssembleFactory {
    /**
     * 私有构造器，防止实例化
     */
    private DefaultVnSecAccAssembleFactory() {
    }

    public static AbstractSecAccParmAssemble<?> createConcreteImpl(AssociationMode mode) throws BusinessException {
        AbstractSecAccParmAssemble<?> assembleImpl = null;
        // A null mode makes the switch throw NullPointerException before any case is checked.
        switch (mode) {
            case WiredAssociation:
                assembleImpl = new ClientSecAccParamAssemble();
                break;
            case WirelessAssociation:
                assembleImpl = new ExtendAPSecAccParamAssemble();
                break;
            default:
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        return assembleImpl;
    }

}
