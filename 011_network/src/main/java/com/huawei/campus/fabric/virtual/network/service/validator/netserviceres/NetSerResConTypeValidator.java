/*
 * Enforces which server types each connection type allows and throws ValidatorException on a
 * mismatch. SERVER connections reject OTHER. REMOTE connections reject RADIUS and PORTAL with one
 * code and OTHER with a general unsupported-operation code. Any other ConnType, or null, passes
 * both methods, since the comparisons call equals on the enum constant.
 */
package com.huawei.campus.fabric.virtual.network.service.validator.netserviceres;

import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.NetServiceResDto;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.enumer.ConnType;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.enumer.ServerType;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 校验资源连接类型
 *
 */
public final class NetSerResConTypeValidator {
    private static final Logger log = LoggerFactory.getLogger(NetSerResConTypeValidator.class);

    private NetSerResConTypeValidator() {
    }

    /**
     * checkServer
     *
     * @param input input
     * @throws ValidatorException e
     */
    public static void checkServer(NetServiceResDto input) throws ValidatorException {
        if (ConnType.SERVER.equals(input.getConnType())) {
            if (input.getServerType().contains(ServerType.OTHER)) {
                throw new ValidatorException("virtualnetwork.validator.other.not.support.0x015d3a44");
            }
        }
    }

    /**
     * checkRemote
     *
     * @param input input
     * @throws ValidatorException e
     */
    public static void checkRemote(NetServiceResDto input) throws ValidatorException {
        if (ConnType.REMOTE.equals(input.getConnType())) {
            // RADIUS and PORTAL are tested before OTHER, so an input holding both RADIUS and OTHER
            // reports the RADIUS/Portal code.
            if (input.getServerType().contains(ServerType.RADIUS)
                || input.getServerType().contains(ServerType.PORTAL)) {
                throw new ValidatorException("virtualnetwork.validator.radius.portal.not.support.0x014d0911");
            }

            if (input.getServerType().contains(ServerType.OTHER)) {
                throw new ValidatorException("publicinfocode.unsupport.operation.0x00c80037");
            }
        }
    }
}
