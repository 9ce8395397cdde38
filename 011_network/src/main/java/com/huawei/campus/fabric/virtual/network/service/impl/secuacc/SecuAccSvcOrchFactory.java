/*
 * Hands out the security-access builder for a service type, using resources loaded into the
 * inherited SecuAccSvcResourceStore fields. initResourceStore must run first so the builders are
 * constructed from populated port, VLAN and wireless data. Each builder is created on first
 * request and cached in this instance. Later calls return the cached object even if
 * initResourceStore runs again.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.secuacc;

import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.api.secuacc.ISecuAccSvcTemplate;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SecuAccType;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Token: SecuAccSvcOrchFactory
 * 描述 SecurityAccess安全接入业务编排层流程的通用处理
 *
 */
public class SecuAccSvcOrchFactory extends SecuAccSvcResourceStore {
    private static final Logger LOGGER = LoggerFactory.getLogger(SecuAccSvcOrchFactory.class);

    private SecuAccCustomSvcBuilder customSvcBuilder;
    private SecuAccWirelessSvcBuilder wirelessSvcBuilder;

    /**
     * Set the Provided resources
     *
     * @param vnInfo      the Virtual Network entity
     * @param gid the gid
     */
    public void initResourceStore(VirtualNetWork vnInfo, String gid) throws BaseException {
        // Delegates loading to the inherited init, which fills the fields read by
        // getSecuAccSvcBuilder.
        init(vnInfo, gid);
    }

    /**
     * Get the security access service builder by the service type
     *
     * @return the security access service builder, null for ALLOW
     */
    public ISecuAccSvcTemplate getSecuAccSvcBuilder(SecuAccType svcType) throws BusinessException {
        LOGGER.info("dev map info={}", staticVlans);
        // A null svcType throws NullPointerException at this enum switch. ALLOW means no builder,
        // so callers must handle a null return. A type not listed here raises an internal-error
        // BusinessException.
        switch (svcType) {
            case CUSTOM:
                if (null == customSvcBuilder) {
                    // Built from devPortMap, staticVlans and voiceVlans as they stand on the first
                    // CUSTOM request.
                    customSvcBuilder = new SecuAccCustomSvcBuilder(devPortMap, staticVlans, voiceVlans);
                }
                return customSvcBuilder;
            case WIRELESS:
                if (null == wirelessSvcBuilder) {
                    wirelessSvcBuilder = new SecuAccWirelessSvcBuilder(wirelessDevs);
                }
                return wirelessSvcBuilder;
            case ALLOW:
                return null;
            default:
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
    }

}
