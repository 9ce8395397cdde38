/*
 * Decides whether the endpoint behind a RADIUS request may be admitted without authentication,
 * using the tenant's endpoint management config. isAutoAccessEnable is the entry point. Endpoints
 * in ICONNECT_GROUP depend only on an SN check. Other endpoints first try the approval path and
 * then fall back to the identified, unidentified and registered switches. The approval path writes
 * the request's device binding onto the endpoint. Endpoints that fail approval are moved to
 * approval-pending, and a third-party endpoint is also pushed to intelligent access control, as a
 * side effect of the decision.
 */
package com.huawei.secospace.radius.server.authcommon;

import com.huawei.campus.radius.endpoint.util.EndpointGroupUtil;
import com.huawei.campus.radius.endpoint.util.EndpointProfileUtil;
import com.huawei.campus.radiusserver.spi.endpoint.entity.EndpointEntity;
import com.huawei.campus.radiusserver.spi.endpoint.entity.EndpointGroupEntity;
import com.huawei.campus.radiusserver.spi.endpoint.entity.EndpointMgrConfigEntity;
import com.huawei.campus.radiusserver.spi.endpoint.util.EndpointSpiUtil;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.secospace.component.policycenter.domain.FilterRuleEntity;

import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 接入控制终端个性化处理类。
 *
 */
public final class AcmMacAutoAccessUtil {
    private static final Logger log = LoggerFactory.getLogger(AcmMacAutoAccessUtil.class);

    /**
     * 三方终端。
     */
    private static final Integer THIRD_TERMINAL = 6;

    /**
     * i认证组ID
     */
    private static final String ICONNECT_GROUP = "-10";

    /**
     * 未识别组的bsid
     */
    private static final String UN_IDENTIFIED = "00001";

    private AcmMacAutoAccessUtil() {

    }

    /**
     * 是否免认证接入。
     *
     * @param request  request
     * @param acmFilterEntity acmFilterEntity
     * @return boolean
     */
    public static boolean isAutoAccessEnable(RadiusRequest request, FilterRuleEntity acmFilterEntity) {
        // The filter rule must be non-null. A missing endpoint denies auto access before any
        // config lookup.
        EndpointEntity endpointEntity = acmFilterEntity.getEndpointEntity();
        if (null == endpointEntity) {
            log.debug("endpoint is null.");
            return false;
        }
        // Config is looked up per tenant, and a tenant without endpoint config is always denied.
        EndpointMgrConfigEntity configEntity = EndpointGroupUtil.getEndpointConfig(request.getTenantId());
        if (configEntity == null) {
            log.error("configEntity is null. tenantId = {}", request.getTenantId());
            return false;
        }

        // Optional.of is safe because the endpoint was null-checked above. A missing
        // classification or group id yields "", which never equals ICONNECT_GROUP, so control goes
        // to the approval path.
        String endPointGroupId = Optional.of(endpointEntity).map(EndpointEntity::getDeviceClassification).map(
                EndpointGroupEntity::getId).orElse("");
        boolean isAutoLogin;
        // For this group the result comes only from the SN check on the received attributes,
        // tenant and device MAC, and no config switch applies.
        if (ICONNECT_GROUP.equals(endPointGroupId)) {
            isAutoLogin = EndpointProfileUtil.checkSn(request.getRecvAttributeList(), request.getTenantId(),
                    request.getDeviceMac());
        } else if (isApprovalAccess(configEntity, endpointEntity, request)) {
            request.appendAuthProcessStep(660);
            isAutoLogin = true;
        } else {
            // Step 661 is recorded whenever the approval path returns false, including when
            // approval is simply not required.
            request.appendAuthProcessStep(661);
            // 终端是否识别
            boolean isIdentify = EndpointGroupUtil.isIdentify(endpointEntity);

            // The switches are tried in order. For example, with autoMac false, an identified
            // endpoint skips the first two branches and passes only if autoRegisterMac is on and
            // the endpoint is registered.
            if (configEntity.isAutoMac() && isIdentify) {
                // 已识别终端免认证
                isAutoLogin = true;
            } else if (configEntity.isUnidentifiedEnabled() && !isIdentify) {
                // 未识别终端免认证
                isAutoLogin = true;
            } else {
                // 只对注册终端免认证
                isAutoLogin = configEntity.isAutoRegisterMac() && endpointEntity.isRegistered();
            }
        }

        return isAutoLogin;
    }

    /**
     * Acts only when access was not granted. It then updates the intelligent-access terminal info
     * and moves the endpoint to approval-pending under its self-defined group.
     */
    private static void update2IntelligentAndAccount(EndpointEntity endPoint, RadiusRequest request,
            boolean accessFlag) {
        if (!accessFlag) {
            log.debug("Update terminal info to intelligent access control.");

            /* 更新华为第三方认证智能终端对象*/
            IntelligentAccessApiUtil.getInstance().updateTerminalInfo2Intelligent(request, endPoint);

            // An endpoint with no self-defined group is moved with a null group id.
            String groupId = null == endPoint.getSelfDefinedGroup() ? null : endPoint.getSelfDefinedGroup().getId();
            EndpointSpiUtil.transfer2ApprovalPending(endPoint, groupId);
        }
    }

    /**
     * 终端审批状态检测
     *
     * @param endpoint endpoint
     * @return boolean
     */
    private static boolean isApprovalValid(EndpointEntity endpoint) {
        // Both approval status and expiration status must equal 1. For example, approval 1 with
        // expiration 0 gives false.
        boolean approvalFlag = endpoint.getApprovalStatus() == 1;
        boolean engStatusFlag = endpoint.getExpirationStatus() == 1;

        return approvalFlag && engStatusFlag;
    }

    /**
     * 终端审批免认证接入判断。
     *
     * @param configEntity  configEntity
     * @param endpoint endpoint
     * @param request request
     * @return boolean
     */
    private static boolean isApprovalAccess(EndpointMgrConfigEntity configEntity, EndpointEntity endpoint,
            RadiusRequest request) {
        // The checks run in order: approval enabled, a non-empty group list, group membership,
        // then the endpoint's own approval state. Only the last step has side effects.
        if (!configEntity.isApprovalRequired()) {
            return false;
        }

        if (CollectionUtil.isCollectionEmpty(configEntity.getSelfDefinedGroupList())) {
            log.debug("The endpoint config enable approval, but no group info. Deny access user.");
            return false;
        }

        if (!isIncludeApprovalGroups(configEntity.getSelfDefinedGroupList(), endpoint)) {
            log.debug("The endpoint config enable approval, but endpoint is not in config group. Deny access user.");
            return false;
        }

        return isIncludeApprovalAllowAccess(endpoint, request);
    }

    private static boolean isIncludeApprovalGroups(List<EndpointGroupEntity> selfDefinedGroupList,
            EndpointEntity endpoint) {
        for (EndpointGroupEntity entity : selfDefinedGroupList) {
            // Membership is substring containment of the group bsid in the endpoint's bsid string,
            // so any group bsid that appears inside that string matches.
            if (endpoint.toBsidString().contains(entity.getBsid())) {
                return true;
            }
            // A group with bsid UN_IDENTIFIED also matches any endpoint not yet identified, even
            // when its bsid string does not contain that value.
            if (UN_IDENTIFIED.equals(entity.getBsid()) && !endpoint.isIdentified()) {
                return true;
            }
        }
        return false;
    }

    private static boolean isIncludeApprovalAllowAccess(EndpointEntity endpoint, RadiusRequest request) {
        // The request's device MAC, port, name and VLAN are written onto the endpoint before the
        // status check, so they are set whatever the outcome.
        endpoint.setBindingDeviceMac(request.getDeviceMac());
        endpoint.setBindingDevicePort(request.getNasPortPort());
        endpoint.setBindingDeviceName(request.getDeviceName());
        endpoint.setBindingDeviceVlan(request.getNasPortVlan());

        boolean isThirdEndpoint = THIRD_TERMINAL.equals(endpoint.getSource());
        boolean accessEnable = isApprovalValid(endpoint);

        // A third-party endpoint (source 6) is always admitted on this path. Only its side effects
        // depend on the approval check.
        if (isThirdEndpoint) {
            update2IntelligentAndAccount(endpoint, request, accessEnable);
            return true;
        }

        // Any other endpoint is admitted only when it is approved and not expired. Otherwise it is
        // moved to approval-pending.
        checkAndUpdateTerminal(accessEnable, endpoint);
        return accessEnable;
    }

    private static void checkAndUpdateTerminal(boolean accessEnable, EndpointEntity endpoint) {
        if (!accessEnable) {
            String groupId = null == endpoint.getSelfDefinedGroup() ? null : endpoint.getSelfDefinedGroup().getId();
            EndpointSpiUtil.transfer2ApprovalPending(endpoint, groupId);
        }
    }
}
