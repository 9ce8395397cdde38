/*
 * Checks which of a list of account names exist on one LDAP server for the caller's tenant. The
 * handler reads the tenant id from the headers and validates the request through
 * validateCheckExistAccountInDto. It asks LdapServiceApi for the check and maps the answer to
 * CheckExistAccountOutDto with errcode "0". Validation throws ValidatorException for bad fields
 * and BusinessException for a missing body. Both are caught along with DataAccessException, logged
 * in encoded form and turned into an error Response.
 */
package com.huawei.campus.ldap.ui.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.account.thirdauth.ldap.northbound.api.LdapNoSyncNorthBoundService;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.CheckExistAccountInDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.CheckExistAccountOutDto;
import com.huawei.campus.core.utils.EncodeForLog;
import com.huawei.campus.ldap.model.api.LdapServiceApi;
import com.huawei.campus.ldap.model.dto.LdapAccountCheckDto;
import com.huawei.campus.ldap.ui.utils.ParaBuilderUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.ExceptionUtil;
import com.huawei.ncecommon.exceptionconvert.util.RegularUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Optional;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * LDAP未同步服务 北向接口实现类
 */
@Service
public class LdapNoSyncNorthBoundServiceImpl implements LdapNoSyncNorthBoundService {

    private static final Logger LOGGER = LoggerFactory.getLogger(LdapNoSyncNorthBoundServiceImpl.class);
    /**
     * Exact length the LDAP server id must have.
     */
    private static final int NUMBER_36 = 36;
    /**
     * Upper bound on the length of each account name.
     */
    private static final int NUMBER_128 = 128;

    @Autowired
    private LdapServiceApi ldapServiceApi;

    /**
     * 通过LDAP服务器ID检查LDAP服务器上是否存在该账号接口
     *
     * @param checkExistAccountInDto 账号检查入参
     * @param securityContext 安全上下文
     * @param headers 请求头
     * @return CheckExistAccountOutDto 账号检查结果
     * @throws ServiceException 服务异常
     */
    @Override
    public Response checkExistLdapAccountByServerId(CheckExistAccountInDto checkExistAccountInDto,
                                                    SecurityContext securityContext, HttpHeaders headers)
            throws ServiceException {
        LOGGER.info("[LdapNoSyncNorthBoundServiceImpl] checkExistLdapAccountByServerId starts!");
        try {
            // Tenant id is taken before validation and, unlike the other northbound handlers here,
            // is not length-checked.
            String tenantId = ParaBuilderUtil.getTenantId(headers);
            // 接口入参检查
            this.validateCheckExistAccountInDto(checkExistAccountInDto);
            // 账号检查
            LdapAccountCheckDto ldapAccountCheckDto = ldapServiceApi.
                    checkExistLdapAccountByServerId(tenantId,
                            checkExistAccountInDto.getLdapServerId(), checkExistAccountInDto.getAccountName());
            // 数据模型转换
            return Response.ok(convert2CheckExistAccountOutDto(ldapAccountCheckDto)).status(200).build();
        } catch (ValidatorException | DataAccessException | BusinessException e) {
            // The exception is passed through EncodeForLog before it reaches the log.
            LOGGER.error("[LdapNoSyncNorthBoundServiceImpl] checkExistLdapAccountByServerId catch exception {}!",
                    EncodeForLog.encodeForLog(e));
            return ExceptionUtil.exceptionToResponse(e);
        }
    }

    /**
     * Copies tenant, server id and the existing and non-existing account lists from the service
     * result, and marks the call successful with errcode "0" and an empty errmsg.
     */
    private CheckExistAccountOutDto convert2CheckExistAccountOutDto(LdapAccountCheckDto ldapAccountCheckDto) {
        CheckExistAccountOutDto checkExistAccountOutDto = new CheckExistAccountOutDto();
        checkExistAccountOutDto.setErrcode("0");
        checkExistAccountOutDto.setErrmsg("");
        checkExistAccountOutDto.setTenantId(ldapAccountCheckDto.getTenantId());
        checkExistAccountOutDto.setLdapServerId(ldapAccountCheckDto.getLdapServerId());
        checkExistAccountOutDto.setExistingAccount(ldapAccountCheckDto.getExistingAccount());
        checkExistAccountOutDto.setNonExistingAccount(ldapAccountCheckDto.getNonExistingAccount());
        return checkExistAccountOutDto;
    }

    private void validateCheckExistAccountInDto(CheckExistAccountInDto checkExistAccountInDto)
            throws BusinessException, ValidatorException {
        // A null body raises BusinessException with its own code instead of the validator code
        // used for bad fields.
        if (!Optional.ofNullable(checkExistAccountInDto).isPresent()) {
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }

        // serverId 为36位字符串。不允许为空格
        if (StringUtil.isTrimStrEmpty(checkExistAccountInDto.getLdapServerId()) || !RegularUtil
                .isStrLengthInRange(checkExistAccountInDto.getLdapServerId(), NUMBER_36, NUMBER_36)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"com.huawei.campus.account.guest.third.auth.service"});
        }

        // 账号名称列表不能为空
        if (!Optional.ofNullable(checkExistAccountInDto.getAccountName()).isPresent()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"com.huawei.campus.account.guest.third.auth.service"});
        }

        // Each name must be 1 to 128 characters long, so an empty name or a 129-character name
        // fails the whole request.
        for (String an : checkExistAccountInDto.getAccountName()) {
            if (!RegularUtil.isStrLengthInRange(an, 1, NUMBER_128)) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {"com.huawei.campus.account.guest.third.auth.service"});
            }
        }
    }
}
