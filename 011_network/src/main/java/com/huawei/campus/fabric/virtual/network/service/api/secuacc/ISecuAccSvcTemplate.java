package com.huawei.campus.fabric.virtual.network.service.api.secuacc;

import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.UserAccessDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.WiredAccessInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.WirelessService;

/**
 * ISecuAccSvcTemplate
 *
 */
public interface ISecuAccSvcTemplate {
    /**
     * buildWiredAccessInfo
     *
     * @param macAccessDto macAccessDto
     * @return WiredAccessInfo
     * @throws BaseException BaseException
     */
    WiredAccessInfo buildWiredAccessInfo(UserAccessDto macAccessDto) throws BaseException;

    /**
     * buildWirelessAccessInfo
     *
     * @param macAccessDto macAccessDto
     * @return WirelessService
     * @throws BaseException BaseException
     */
    WirelessService buildWirelessAccessInfo(UserAccessDto macAccessDto) throws BaseException;

    /**
     * generateWiredAccessDto
     *
     * @param wiredAccessInfo wiredAccessInfo
     * @return UserAccessDto
     * @throws BaseException BaseException
     */
    UserAccessDto generateWiredAccessDto(WiredAccessInfo wiredAccessInfo) throws BaseException;

    /**
     * generateWirelessAccessDto
     *
     * @param wirelessService wirelessService
     * @return UserAccessDto
     * @throws BaseException BaseException
     */
    UserAccessDto generateWirelessAccessDto(WirelessService wirelessService) throws BaseException;
}
