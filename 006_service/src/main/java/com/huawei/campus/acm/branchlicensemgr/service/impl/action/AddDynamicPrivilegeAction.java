/*
 * Registers license-related permission group tags on platform roles, and "dynamic" domain tags,
 * through the inner PrivilegeService and DomainService. addDynamicPrivilege picks the cloud or
 * branch tag set from the input mode, then adds the split tag set when the split flag is set. Each
 * set builds a list of role-to-tags beans and sends them in one patchRolePermissions call, then
 * patches the ADMIN_ID domain with one dynamic tag per call. A service failure in any step
 * surfaces as one ValidatorException, and steps already sent are not undone.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl.action;

import com.huawei.bsp.remoteservice.exception.InnerServiceBusinessException;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.branchlicensemgr.model.LicenseModeDto;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.api.authservice.api.PrivilegeService;
import com.huawei.campus.security.api.authservice.model.RolePermissionGrpTagBean;
import com.huawei.campus.security.api.authservice.model.RolePermissionGrpTagInBean;
import com.huawei.campus.security.api.domainservice.api.DomainService;
import com.huawei.campus.security.api.domainservice.model.CreateDomainTagBean;
import com.huawei.campus.security.api.domainservice.model.DomainTagsInBean;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

/**
 * 功能描述：添加动态权限
 */
@Slf4j
public class AddDynamicPrivilegeAction {
    /**
     * Domain id whose tags every patchTags call in this class changes.
     */
    private static final String ADMIN_ID = "00000000-0000-0000-0000-000000000000";

    /**
     * The tag names below are sent as they are, as permission group tags, as domain dynamic
     * values, or as both.
     */
    private static final String BRANCH_LICENSE_SPLIT_ADMIN = "branch-license-split-admin";

    private static final String BRANCH_LICENSE_SPLIT_MSP = "branch-license-split-msp";

    private static final String BRANCH_SPLIT_SUB_THIRD_READ = "branch-license-split-sub-third-resource-read";

    private static final String BRANCH_LICENSE_SPLIT_MSP_BC = "branch-license-split-msp-bc";

    private static final String BRANCH_LICENSE_SPLIT_TENANT = "branch-license-split-tenant";

    private static final String BRANCH_LICENSE_SPLIT_SUB_MSP_TENANT = "branch-license-split-sub-msp-tenant";

    private static final String BRANCH_LICENSE_SPLIT_SUB_MSP_TENANT_READ = "branch-license-split-sub-msp-tenant-read";

    private static final String BRANCH_LICENSE_SPLIT_MONITOR_READ = "branch-license-split-monitor-read";

    private static final String BRANCH_LICENSE_SNS_MSP_TENANT_READ = "branch-license-sns-msp-tenant-read";

    private static final String BRANCH_LICENSE_SPLIT_SUB_THIRD_RESOURCE_SPLIT = "branch-license-split-sub-third-resource-split";

    private static final String BRANCH_LICENSE_SPLIT_SUB_THIRD_STATUS_UPDATE = "branch-license-split-sub-third-status-update";

    private static final String BRANCH_LICENSE = "branch-license";

    private static final String BRANCH_LICENSE_SPLIT_ADMIN_EMAIL_READ = "branch-license-split-admin-email-read";

    private static final String BRANCH_LICENSE_SPLIT_ADMIN_EMAIL_POST = "branch-license-split-admin-email-post";

    private static final String CLOUD_LICENSE_SYSADMIN = "cloud-license-sysadmin";

    private static final String CLOUD_LICENSE_MONITOR = "cloud-license-monitor";

    private static final String CLOUD_LICENSE_OPENAPI = "cloud-license-openapi";

    private static final String CLOUD_LICENSE_TENANTADMIN = "cloud-license-tenantadmin";

    /**
     * Role ids, used as the roleId of each RolePermissionGrpTagBean.
     */
    private static final String AUTH_ROLE_SYSADMIN = "auth:role:sysadmin";

    private static final String AUTH_ROLE_MSP_ADMINISTRATOR = "auth:role:msp:administrator";

    private static final String AUTH_ROLE_TENANT_ADMINISTRATOR = "auth:role:tenant:administrator";

    private static final String AUTH_ROLE_MONITOR = "auth:role:monitor";

    private static final String AUTH_ROLE_OPENAPI_OPERATOR = "auth:role:openapi:operator";

    private static final String AUTH_ROLE_OPENAPI_OPERATOR_MSP = "auth:role:openapi:operator:msp";

    private static final String AUTH_ROLE_OPENAPI_OPERATOR_ADMINISTRATOR = "auth:role:openapi:operator:administrator";

    /**
     * Mode matching: "cloud" and "branch" ignore case, but "sdwanbranch" must match exactly. Any
     * other mode adds no base tags, yet the split tags are still added when isSplitFlag is true.
     * Example: mode "BRANCH" with the split flag runs the branch step and then the split step.
     */
    public void addDynamicPrivilege(LicenseModeDto input) throws ValidatorException {
        try {
            log.info("addDynamicPrivilege#start");
            // Both service proxies are created once here and shared by every step below.
            PrivilegeService privilegeService = InnerServiceFactory.getInstance().create(PrivilegeService.class);
            DomainService domainService = InnerServiceFactory.getInstance().create(DomainService.class);
            // 添加权限
            if ("cloud".equalsIgnoreCase(input.getMode())) {
                addCloudLicensePrivilege(privilegeService, domainService);
            } else if ("branch".equalsIgnoreCase(input.getMode()) || "sdwanbranch".equals(input.getMode())) {
                addBranchLicensePrivilege(input, privilegeService, domainService);
            }

            // 开启拆分时添加拆分权限
            if (input.isSplitFlag()) {
                // This runs after the mode step, so cloud or branch mode with splitting on sends
                // two separate role patches.
                addBranchSubscriptionSplitLicensePrivilege(privilegeService, domainService);
            }

            log.info("addDynamicPrivilege#end");
        } catch (ServiceException | FrameworkException e) {
            // ServiceException and FrameworkException are logged and rethrown as a
            // ValidatorException that carries only the message key, so the cause appears only in
            // the log.
            log.error("addDynamicPrivilege#fail with Exception", e);
            throw new ValidatorException("core.validator.licensemgr.common.03100002");
        }
    }

    // 添加新权限
    private void addBranchSubscriptionSplitLicensePrivilege(PrivilegeService privilegeService,
        DomainService domainService) throws ServiceException, InnerServiceBusinessException {
        // Builds seven role beans. Sysadmin gets the four core split tags. MSP admin gets three of
        // those plus the two sub-MSP-tenant tags. Tenant admin gets the tenant tag plus the same
        // two. Monitor gets the monitor-read tag, and the plain openapi operator gets only the
        // third-party read tag. The MSP and administrator openapi operators both get the
        // resource-split, status-update and read tags.
        log.info("addBranchSubscriptionSplitLicensePrivilege#start");
        RolePermissionGrpTagInBean rolePermissionGrpTagInBean = new RolePermissionGrpTagInBean();
        List<RolePermissionGrpTagBean> tagBeans = new ArrayList<>();
        List<String> tagsForSysadmin = new ArrayList<>();
        tagsForSysadmin.add(BRANCH_LICENSE_SPLIT_ADMIN);
        tagsForSysadmin.add(BRANCH_LICENSE_SPLIT_MSP);
        tagsForSysadmin.add(BRANCH_LICENSE_SPLIT_MSP_BC);
        tagsForSysadmin.add(BRANCH_LICENSE_SPLIT_TENANT);
        List<String> tagsForMspadmin = new ArrayList<>();
        tagsForMspadmin.add(BRANCH_LICENSE_SPLIT_MSP);
        tagsForMspadmin.add(BRANCH_LICENSE_SPLIT_MSP_BC);
        tagsForMspadmin.add(BRANCH_LICENSE_SPLIT_TENANT);
        tagsForMspadmin.add(BRANCH_LICENSE_SPLIT_SUB_MSP_TENANT);
        tagsForMspadmin.add(BRANCH_LICENSE_SPLIT_SUB_MSP_TENANT_READ);
        List<String> tagsForTenantadmin = new ArrayList<>();
        tagsForTenantadmin.add(BRANCH_LICENSE_SPLIT_TENANT);
        tagsForTenantadmin.add(BRANCH_LICENSE_SPLIT_SUB_MSP_TENANT);
        tagsForTenantadmin.add(BRANCH_LICENSE_SPLIT_SUB_MSP_TENANT_READ);
        List<String> tagsForMonitor = new ArrayList<>();
        tagsForMonitor.add(BRANCH_LICENSE_SPLIT_MONITOR_READ);
        List<String> tagsForOpenapi = new ArrayList<>();
        tagsForOpenapi.add(BRANCH_SPLIT_SUB_THIRD_READ);
        List<String> tagsForMspOpenapi = new ArrayList<>();
        tagsForMspOpenapi.add(BRANCH_LICENSE_SPLIT_SUB_THIRD_RESOURCE_SPLIT);
        tagsForMspOpenapi.add(BRANCH_LICENSE_SPLIT_SUB_THIRD_STATUS_UPDATE);
        tagsForMspOpenapi.add(BRANCH_SPLIT_SUB_THIRD_READ);

        List<String> tagsForAdminOpenapi = new ArrayList<>();
        tagsForAdminOpenapi.add(BRANCH_LICENSE_SPLIT_SUB_THIRD_RESOURCE_SPLIT);
        tagsForAdminOpenapi.add(BRANCH_LICENSE_SPLIT_SUB_THIRD_STATUS_UPDATE);
        tagsForAdminOpenapi.add(BRANCH_SPLIT_SUB_THIRD_READ);
        tagBeans.add(getRolePermissionGrpTagBean(AUTH_ROLE_SYSADMIN, tagsForSysadmin));
        tagBeans.add(getRolePermissionGrpTagBean(AUTH_ROLE_MSP_ADMINISTRATOR, tagsForMspadmin));
        tagBeans.add(getRolePermissionGrpTagBean(AUTH_ROLE_TENANT_ADMINISTRATOR, tagsForTenantadmin));
        tagBeans.add(getRolePermissionGrpTagBean(AUTH_ROLE_MONITOR, tagsForMonitor));
        tagBeans.add(getRolePermissionGrpTagBean(AUTH_ROLE_OPENAPI_OPERATOR, tagsForOpenapi));
        tagBeans.add(getRolePermissionGrpTagBean(AUTH_ROLE_OPENAPI_OPERATOR_MSP, tagsForMspOpenapi));
        tagBeans.add(getRolePermissionGrpTagBean(AUTH_ROLE_OPENAPI_OPERATOR_ADMINISTRATOR, tagsForAdminOpenapi));
        rolePermissionGrpTagInBean.setRolePermissions(tagBeans);
        // All seven beans go out in one call; if it throws, none of the domain tags below are
        // sent.
        privilegeService.patchRolePermissions(rolePermissionGrpTagInBean);

        // 添加domain的dynamic域
        domainService.patchTags(ADMIN_ID, createDynamicType(BRANCH_LICENSE_SPLIT_ADMIN));
        // Each dynamic value goes in its own patchTags call, and the four values match the
        // sysadmin split tags; a throw stops the calls that remain.
        domainService.patchTags(ADMIN_ID, createDynamicType(BRANCH_LICENSE_SPLIT_MSP));
        domainService.patchTags(ADMIN_ID, createDynamicType(BRANCH_LICENSE_SPLIT_MSP_BC));
        domainService.patchTags(ADMIN_ID, createDynamicType(BRANCH_LICENSE_SPLIT_TENANT));
    }

    // 分支授权权限
    private void addBranchLicensePrivilege(LicenseModeDto input, PrivilegeService privilegeService,
        DomainService domainService) throws ServiceException, InnerServiceBusinessException {
        // Sysadmin always gets BRANCH_LICENSE. licenseMode "subscription" adds the two admin-email
        // tags to it. "permanent" instead gives MSP admin, tenant admin and monitor the SNS read
        // tag. Modes are compared case-sensitively, and any other value adds neither. Example:
        // "permanent" sends four beans, with sysadmin holding only branch-license.
        log.info("addBranchLicensePrivilege#start");
        RolePermissionGrpTagInBean rolePermissionGrpTagInBean = new RolePermissionGrpTagInBean();
        List<RolePermissionGrpTagBean> tagBeans = new ArrayList<>();
        List<String> licenseGroupTags = new ArrayList<>();
        licenseGroupTags.add(BRANCH_LICENSE);
        if ("subscription".equals(input.getLicenseMode())) {
            licenseGroupTags.add(BRANCH_LICENSE_SPLIT_ADMIN_EMAIL_READ);
            licenseGroupTags.add(BRANCH_LICENSE_SPLIT_ADMIN_EMAIL_POST);
            // In subscription mode these two domain tags are patched before the role permissions,
            // so they stay in place even if the role patch later fails.
            domainService.patchTags(ADMIN_ID, createDynamicType(BRANCH_LICENSE_SPLIT_ADMIN_EMAIL_READ));
            domainService.patchTags(ADMIN_ID, createDynamicType(BRANCH_LICENSE_SPLIT_ADMIN_EMAIL_POST));
        }
        if ("permanent".equals(input.getLicenseMode())) {
            // One list instance is shared by all three beans.
            List<String> tagsForMspTenant = new ArrayList<>();
            tagsForMspTenant.add(BRANCH_LICENSE_SNS_MSP_TENANT_READ);
            tagBeans.add(getRolePermissionGrpTagBean(AUTH_ROLE_MSP_ADMINISTRATOR, tagsForMspTenant));
            tagBeans.add(getRolePermissionGrpTagBean(AUTH_ROLE_TENANT_ADMINISTRATOR, tagsForMspTenant));
            tagBeans.add(getRolePermissionGrpTagBean(AUTH_ROLE_MONITOR, tagsForMspTenant));
        }
        // The sysadmin bean is added last, after the optional permanent-mode beans.
        tagBeans.add(getRolePermissionGrpTagBean(AUTH_ROLE_SYSADMIN, licenseGroupTags));

        rolePermissionGrpTagInBean.setRolePermissions(tagBeans);
        // The BRANCH_LICENSE domain tag below is patched only if this call returns without
        // throwing.
        privilegeService.patchRolePermissions(rolePermissionGrpTagInBean);

        // 添加domain的dynamic域
        domainService.patchTags(ADMIN_ID, createDynamicType(BRANCH_LICENSE));
    }

    /**
     * Sends six role beans. Sysadmin gets the cloud sysadmin tag. Monitor gets the cloud monitor
     * tag plus the split monitor-read tag. The openapi operator gets cloud openapi plus
     * third-party read, and the MSP openapi operator gets the three third-party split tags. Tenant
     * admin gets the cloud tenant-admin tag, and MSP admin gets that tag plus the MSP-BC split
     * tag. Unlike the split set, the administrator openapi operator gets no bean, and only
     * CLOUD_LICENSE_SYSADMIN is patched as a domain tag.
     */
    private void addCloudLicensePrivilege(PrivilegeService privilegeService, DomainService domainService)
        throws ServiceException, InnerServiceBusinessException {
        // 添加权限
        log.info("addCloudLicensePrivilege#start");
        RolePermissionGrpTagInBean rolePermissionGrpTagInBean = new RolePermissionGrpTagInBean();
        List<RolePermissionGrpTagBean> tagBeans = new ArrayList<>();
        List<String> tagsForSysadmin = new ArrayList<>();
        tagsForSysadmin.add(CLOUD_LICENSE_SYSADMIN);
        List<String> tagsForMonitor = new ArrayList<>();
        tagsForMonitor.add(CLOUD_LICENSE_MONITOR);
        tagsForMonitor.add(BRANCH_LICENSE_SPLIT_MONITOR_READ);
        List<String> tagsForOpenapi = new ArrayList<>();
        tagsForOpenapi.add(CLOUD_LICENSE_OPENAPI);
        tagsForOpenapi.add(BRANCH_SPLIT_SUB_THIRD_READ);
        List<String> tagsForMspOpenapi = new ArrayList<>();
        tagsForMspOpenapi.add(BRANCH_LICENSE_SPLIT_SUB_THIRD_RESOURCE_SPLIT);
        tagsForMspOpenapi.add(BRANCH_LICENSE_SPLIT_SUB_THIRD_STATUS_UPDATE);
        tagsForMspOpenapi.add(BRANCH_SPLIT_SUB_THIRD_READ);
        List<String> tagsForTenantadmin = new ArrayList<>();
        tagsForTenantadmin.add(CLOUD_LICENSE_TENANTADMIN);
        List<String> tagsForMspdmin = new ArrayList<>();
        tagsForMspdmin.add(CLOUD_LICENSE_TENANTADMIN);
        tagsForMspdmin.add(BRANCH_LICENSE_SPLIT_MSP_BC);

        tagBeans.add(getRolePermissionGrpTagBean(AUTH_ROLE_SYSADMIN, tagsForSysadmin));
        tagBeans.add(getRolePermissionGrpTagBean(AUTH_ROLE_MONITOR, tagsForMonitor));
        tagBeans.add(getRolePermissionGrpTagBean(AUTH_ROLE_OPENAPI_OPERATOR, tagsForOpenapi));
        tagBeans.add(getRolePermissionGrpTagBean(AUTH_ROLE_OPENAPI_OPERATOR_MSP, tagsForMspOpenapi));
        tagBeans.add(getRolePermissionGrpTagBean(AUTH_ROLE_TENANT_ADMINISTRATOR, tagsForTenantadmin));
        tagBeans.add(getRolePermissionGrpTagBean(AUTH_ROLE_MSP_ADMINISTRATOR, tagsForMspdmin));
        rolePermissionGrpTagInBean.setRolePermissions(tagBeans);
        privilegeService.patchRolePermissions(rolePermissionGrpTagInBean);

        // 添加domain的dynamic域
        domainService.patchTags(ADMIN_ID, createDynamicType(CLOUD_LICENSE_SYSADMIN));
    }

    /**
     * Pairs a role id with its permission group tags, forming one entry of the patch request.
     */
    private RolePermissionGrpTagBean getRolePermissionGrpTagBean(String roleId, List<String> tags) {
        RolePermissionGrpTagBean rolePermissionGrpTagBean = new RolePermissionGrpTagBean();
        rolePermissionGrpTagBean.setRoleId(roleId);
        rolePermissionGrpTagBean.setPermissionGroupTags(tags);
        return rolePermissionGrpTagBean;
    }

    /**
     * Wraps one tag, with key "dynamic" and the given value, in a new DomainTagsInBean, so each
     * patchTags call here carries a single tag.
     */
    private DomainTagsInBean createDynamicType(String dynamicValue) {
        DomainTagsInBean domainTagsInBean = new DomainTagsInBean();
        CreateDomainTagBean tagsItem = new CreateDomainTagBean();
        tagsItem.setKey("dynamic");
        tagsItem.setValue(dynamicValue);
        domainTagsInBean.addTagsItem(tagsItem);
        return domainTagsInBean;
    }
}
