/*
 * Checks a device management-authentication request and fills in the fields that come from it
 * before the request is used. A null request or an unknown auth type is rejected, and "default"
 * passes unchanged. "tacacs" and "radius" need a non-empty profile id that resolves to a server
 * profile for the tenant. For those two types the DTO is changed in place: the profile's name is
 * copied in and null Boolean switches become false. Every failure is a ValidatorException carrying
 * a message key and the name of the offending field.
 */
package com.huawei.common.devicemgrauth.validator;

import com.huawei.campus.cfgservice.spi.radiusserver.model.RadiusServerProfileEntity;
import com.huawei.campus.cfgservice.spi.radiusserver.model.TacacsServerProfileEntity;
import com.huawei.common.devicemgrauth.model.MgrAuthDto;
import com.huawei.common.devicemgrauth.util.MgrAuthUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

/**
 * MgrAuthDto入参校验类
 *
 */
public final class MgrAuthValidator {

    private MgrAuthValidator() {

    }

    /**
     * MgrAuthDto入参校验类
     *
     * @param mgrAuthDto MgrAuthDto
     * @param tenantId tenantId
     * @throws ValidatorException 校验异常
     */
    public static void validator(MgrAuthDto mgrAuthDto, String tenantId) throws ValidatorException {
        if (null == mgrAuthDto) {
            throw new ValidatorException("publicinfocode.message.input.null.validator.0x00c80045");
        }
        // The match is case-sensitive, so a value such as "TACACS" or "Radius" reaches the final
        // else and is rejected as an invalid authType.
        if ("tacacs".equals(mgrAuthDto.getAuthType())) {
            validatorTacacs(mgrAuthDto, tenantId);
        } else if ("radius".equals(mgrAuthDto.getAuthType())) {
            validatorRadius(mgrAuthDto, tenantId);
        } else if ("default".equals(mgrAuthDto.getAuthType())) {
            return;
        } else {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"authType"});
        }
        return;
    }

    /**
     * The profile id is checked before the lookup, so an empty id never reaches MgrAuthUtil. The
     * DTO is only changed after the profile is found, so a missing profile leaves the request
     * untouched. Each switch that is null becomes false and any set value is kept: cmdEnable null
     * becomes false, and true stays true.
     */
    private static void validatorTacacs(MgrAuthDto mgrAuthDto, String tenantId) throws ValidatorException {
        checkProfileId(mgrAuthDto.getProfileId());
        TacacsServerProfileEntity result = MgrAuthUtil.getTacacsInfo(tenantId, mgrAuthDto.getProfileId());
        if (null == result) {
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[] {"profileId"});
        }
        mgrAuthDto.setCmdEnable(null == mgrAuthDto.getCmdEnable() ? false : mgrAuthDto.getCmdEnable());
        mgrAuthDto.setProfileName(result.getName());
        mgrAuthDto.setAuthenticationEnable(
                null == mgrAuthDto.getAuthenticationEnable() ? false : mgrAuthDto.getAuthenticationEnable());
        mgrAuthDto.setAuthorizationEnable(
                null == mgrAuthDto.getAuthorizationEnable() ? false : mgrAuthDto.getAuthorizationEnable());
        mgrAuthDto.setAccountingEnable(
                null == mgrAuthDto.getAccountingEnable() ? false : mgrAuthDto.getAccountingEnable());
    }

    /**
     * Unlike the TACACS path, only authorization and accounting are defaulted here, and cmdEnable
     * and authenticationEnable are left as sent. authProtocol is checked only after the profile is
     * known to exist, so a missing profile is reported before a bad protocol.
     */
    private static void validatorRadius(MgrAuthDto mgrAuthDto, String tenantId) throws ValidatorException {
        checkProfileId(mgrAuthDto.getProfileId());
        RadiusServerProfileEntity result = MgrAuthUtil.getRadiusInfo(tenantId, mgrAuthDto.getProfileId());
        if (null == result) {
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[] {"profileId"});
        }
        checkAuthProtocol(mgrAuthDto.getAuthProtocol());
        mgrAuthDto.setProfileName(result.getName());
        mgrAuthDto.setAuthorizationEnable(
                null == mgrAuthDto.getAuthorizationEnable() ? false : mgrAuthDto.getAuthorizationEnable());
        mgrAuthDto.setAccountingEnable(
                null == mgrAuthDto.getAccountingEnable() ? false : mgrAuthDto.getAccountingEnable());
    }

    private static void checkProfileId(String profileId) throws ValidatorException {
        if (StringUtil.isStringEmpty(profileId)) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"profileId"});
        }
        return;
    }

    private static void checkAuthProtocol(String authProtocol) throws ValidatorException {
        // A null protocol is accepted and left null. Any other value must be exactly "CHAP" or
        // "PAP", so "chap" is rejected.
        if (null != authProtocol && !"CHAP".equals(authProtocol) && !"PAP".equals(authProtocol)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"authProtocol"});
        }
    }
}
