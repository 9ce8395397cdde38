/*
 * Fills a ConfigFrameworkLogObject with the operation log details for creating or updating an AP
 * VPN configuration. gengrateLogObj sets the fixed keys and level, then picks create or update
 * from the HTTP method. It calls generateParams to build the ordered parameter list and sets the
 * result from whether an exception was passed. generateParams reads the VpnConfig fields and calls
 * getIpsecProfileName, which turns the IPsec template id into a proposal name only when the
 * proposal's tenant matches the caller's token domain.
 */
package com.huawei.ap.apvpn;

import com.huawei.ap.apvpn.model.VpnConfig;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.cfgservice.spi.profile.proposal.IProfileProposalApi;
import com.huawei.campus.cfgservice.spi.profile.proposal.model.VpnProposalSpiEntity;
import com.huawei.campus.cfgservice.util.operationlog.OperationLogHelper;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.campus.security.api.TokenHelper;
import com.huawei.campus.security.model.Domain;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * OperationLogUtil
 *
 */
public final class OperationLogUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(OperationLogUtil.class);

    /**
     * Written into detail slots that cannot be filled, and returned by getIpsecProfileName on
     * every failed lookup, so the log always receives a value.
     */
    private static final String SPACE = "";

    /**
     * Initial list capacity only. Before error details are added, the list holds 9 entries: object
     * name, "site", and seven VPN values, so capacity 11 leaves spare room for what setErrorDetail
     * adds.
     */
    private static final int PARAMS_LENGTH = 11;

    /**
     * Equals the seven VPN-specific entries added in the VpnConfig branch, so both branches
     * produce a list of the same length.
     */
    private static final int FAIL_PARAMS_LEN = 7;

    private OperationLogUtil() {
    }

    /**
     * 组装操作日志的必要信息
     *
     * @param request          request
     * @param logObject        logObject
     * @param objName          objName
     * @param northboundObject northboundObject
     * @param exception        exception
     * @return ConfigFrameworkLogObject
     */
    public static ConfigFrameworkLogObject gengrateLogObj(HttpServletRequest request,
                                                          ConfigFrameworkLogObject logObject,
                                                          Object northboundObject,
                                                          String objName,
                                                          BaseException exception) {
        // These three values are set the same way for every call; only the log id, operation key
        // and result depend on the request and the exception.
        logObject.setServiceNameKey("log.operation.configframework.config.service");
        logObject.setOperationObjectKey("log.operation.configframework.apvpn.object");
        logObject.setLevel(WriteOperationLogInput.Level.WARNING);
        // post 是创建, 其他是更新
        if ("post".equalsIgnoreCase(request.getMethod())) {
            logObject.setLogId("01:73:10:73");
            logObject.setOperationKey("log.operation.configframework.apvpn.create");
        } else {
            logObject.setLogId("01:73:10:74");
            logObject.setOperationKey("log.operation.configframework.apvpn.update");
        }
        // The parameters are built before the result is set. The exception passed here also feeds
        // the error detail in generateParams.
        generateParams(request, logObject, northboundObject, objName, exception);
        if (null != exception) {
            logObject.setLogResult(WriteOperationLogInput.Result.FAILURE);
        } else {
            logObject.setLogResult(WriteOperationLogInput.Result.SUCCESSFUL);
        }
        return logObject;
    }

    private static void generateParams(HttpServletRequest request,
                                       ConfigFrameworkLogObject logObject,
                                       Object northboundObject,
                                       String objName,
                                       BaseException exception) {
        // The order of additions fixes each value's position: name, "site", connection name, peer
        // address, local id type, local id value, refined ACL, filter ACL, profile name, then
        // error details.
        List<String> params = new ArrayList<>(PARAMS_LENGTH);
        params.add(OperationLogHelper.getParamStr(objName));
        // 如果有table, 那么需要参数记录时携带的键值
        params.add("site");
        // A null northboundObject also takes this branch, because instanceof is false for null.
        // The seven slots are then padded instead of left out.
        if (!(northboundObject instanceof VpnConfig)) {
            LOGGER.error("northboundObject instanceof FwNetworkConfig false.");
            for (int i = 0; i < FAIL_PARAMS_LEN; i++) {
                params.add(SPACE);
            }
        } else {
            VpnConfig config = (VpnConfig) northboundObject;
            // 对象特有的数据
            params.add(OperationLogHelper.getParamStr(config.getIpsecConnectionName()));
            params.add(OperationLogHelper.getParamStr(config.getPeerAddress()));
            params.add(OperationLogHelper.getParamStr(config.getLocalIdType()));
            params.add(OperationLogHelper.getParamStr(config.getLocalIdValue()));
            params.add(OperationLogHelper.getParamStr(config.getRefinedAcl()));
            params.add(OperationLogHelper.getParamStr(config.getFilterAcl()));
            // This is the only value that needs a lookup: the stored template id is replaced by
            // the proposal's name, or by SPACE.
            params.add(getIpsecProfileName(request, config.getIpsecTemplateId()));
        }

        // 设置错误原因
        OperationLogHelper.setErrorDetail(exception, params);
        // The list is attached on both the success path and the failure path.
        logObject.setOperationDetails(params);
    }

    private static String getIpsecProfileName(HttpServletRequest req, String id) {
        // A null template id skips the lookup entirely.
        if (null == id) {
            LOGGER.error("id is null");
            return SPACE;
        }
        // The tenant check below needs the caller's domain id. Without a domain or its id, the
        // name is not disclosed.
        Domain domain = TokenHelper.getDomain(req);
        if (domain == null || domain.getId() == null) {
            return SPACE;
        }
        try {
            VpnProposalSpiEntity temp = IProfileProposalApi.getInstance().getVpnProposalById(id);
            // The name is returned only when the proposal exists and its tenant id equals the
            // domain id. For example, a proposal owned by another tenant yields SPACE, the same as
            // a missing proposal.
            return (null != temp && Objects.equals(domain.getId(), temp.getTenantId()))
                    ? temp.getName() : SPACE;
        } catch (BusinessException e) {
            // Only BusinessException is caught and logged with the id, then execution falls
            // through to return SPACE. Other exceptions from the lookup propagate to the caller.
            LOGGER.error("IpsecProfileID2NameLog getVpnProposalById error:{}.", id);
        }
        return SPACE;
    }
}
