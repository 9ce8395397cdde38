/*
 * Static argument and permission checks for virtual network requests, each of which returns
 * normally or throws ValidatorException with a message code and parameters. UUID checks come in a
 * lenient form that accepts an empty value and a strict form that rejects it, and
 * checkVNConnectionUUID applies the lenient form to a connection's four ids. Query checks cap the
 * page size at PAGE_SIZE_LIMIT, and the permission checks read the caller's rights from the HTTP
 * headers.
 */
package com.huawei.campus.fabric.virtual.network.northbound.validate;

import com.huawei.campus.fabric.common.util.CommonUuidUtil;
import com.huawei.campus.fabric.spi.aaa.TokenHelperWrapper;
import com.huawei.campus.fabric.spi.aaa.VNAssignedUtil;
import com.huawei.campus.fabric.virtual.network.northbound.vnconn.dto.VNConnectionDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.ObjInfo;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.QueryMulticastInfoDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.QueryVirtualNetworkDto;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Collections;

import javax.ws.rs.core.HttpHeaders;

/**
 * 公共校验
 *
 */
public final class CommonValidator {
    /**
     * Inclusive upper bound for page sizes: 100 passes and 101 is rejected.
     */
    private static final int PAGE_SIZE_LIMIT = 100;

    private CommonValidator() {
    }

    /**
     * 校验VNConnection的UUID合法性
     *
     * @param input 入参
     * @throws ValidatorException 参数非法
     */
    public static void checkVNConnectionUUID(VNConnectionDto input) throws ValidatorException {
        if (input == null) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"input"});
        }

        // Ids are checked in the order id, fabricId, localVnId, peerVnId. The first invalid one
        // throws, and empty ids are accepted.
        checkUUID4NULL(input.getId());
        checkUUID4NULL(input.getFabricId());
        checkUUID4NULL(input.getLocalVnId());
        checkUUID4NULL(input.getPeerVnId());
    }

    /**
     * 校验UUID合法性，可能为空
     *
     * @param id id
     * @throws ValidatorException 参数非法
     */
    public static void checkUUID4NULL(String id) throws ValidatorException {
        // Empty is allowed; only a non-empty value that CommonUuidUtil.isUuid rejects fails, and
        // that value becomes the message parameter.
        if (StringUtil.isNotEmpty(id) && !CommonUuidUtil.isUuid(id)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[]{id});
        }
    }

    /**
     * 校验UUID合法性，不能为空
     *
     * @param id id
     * @throws ValidatorException 参数非法
     */
    public static void checkUUID4NotNULL(String id) throws ValidatorException {
        // Empty is rejected along with any non-UUID, and the value itself, possibly null, becomes
        // the message parameter.
        if (StringUtil.isStringEmpty(id) || !CommonUuidUtil.isUuid(id)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[]{id});
        }
    }

    /**
     * 校验UUID合法性，不能为空
     *
     * @param objInfo objInfo
     * @throws ValidatorException 参数非法
     */
    public static void checkUUID4NotNULL(ObjInfo objInfo) throws ValidatorException {
        // A null objInfo short-circuits before getId is called. The message names the field "id"
        // rather than echoing the value.
        if (objInfo == null || StringUtil.isStringEmpty(objInfo.getId()) || !CommonUuidUtil.isUuid(objInfo.getId())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[]{"id"});
        }
    }

    /**
     * 校验QueryObject入参
     *
     * @param queryObj 虚拟网查询条件
     * @throws ValidatorException 参数非法
     */
    public static void checkQueryObject(QueryVirtualNetworkDto queryObj) throws ValidatorException {
        // A null query object is reported with the same PAGE_MAX_NUM code as an oversized page; a
        // null page size is accepted.
        if (queryObj == null || (queryObj.getPageSize() != null && queryObj.getPageSize() > PAGE_SIZE_LIMIT)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"PAGE_MAX_NUM"});
        }
    }

    /**
     * 校验QueryObject入参
     *
     * @param queryObj 组播信息查询条件
     * @throws ValidatorException 参数非法
     */
    public static void checkQueryObject(QueryMulticastInfoDto queryObj) throws ValidatorException {
        // Same rule as the virtual network query: null object fails, null page size passes, a page
        // size of 101 fails.
        if (queryObj == null || (queryObj.getPageSize() != null && queryObj.getPageSize() > PAGE_SIZE_LIMIT)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"PAGE_MAX_NUM"});
        }
    }

    /**
     * 校验每页最大数量
     *
     * @param pageMaxNum 每页最大数量
     * @throws ValidatorException 参数非法
     */
    public static void checkQueryObject(int pageMaxNum) throws ValidatorException {
        // Only the upper bound is checked, so zero and negative values pass.
        if (pageMaxNum > PAGE_SIZE_LIMIT) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"PAGE_MAX_NUM"});
        }
    }

    /**
     * 校验用户ID和用户类型
     *
     * @param userId userId
     * @param userType userType
     * @throws ValidatorException 校验异常
     */
    public static void checkManageableVnParam(String userId, String userType) throws ValidatorException {
        // Both values must be non-empty; failing either one gives a single error naming "id or
        // type".
        if (StringUtil.isStringEmpty(userId) || StringUtil.isStringEmpty(userType)) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"id or type"});
        }
    }

    /**
     * 虚拟网资源权限校验
     *
     * @param vnId 虚拟网ID
     * @param httpheaders http信息
     * @throws ValidatorException 权限非法
     */
    public static void vnPermissionValidate(String vnId, HttpHeaders httpheaders) throws ValidatorException {
        // Order matters: a caller without all-site rights gets the all-site error even if the
        // virtual network is assigned to it. The assignment check runs only for callers that pass
        // the first check.
        if (!TokenHelperWrapper.ifAuthorizeAllSites(httpheaders)) {
            throw new ValidatorException("publicinfocode.no.all.site.permission.0x00c8005b");
        }

        if (!VNAssignedUtil.isVNAssigned(httpheaders, Collections.singletonList(vnId))) {
            throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
        }
    }

    /**
     * 校验是否有全量site权限
     *
     * @param httpheaders 请求信息
     * @throws ValidatorException 权限非法异常
     */
    public static void sitePermissionValidate(HttpHeaders httpheaders) throws ValidatorException {
        // Same all-site check as the first step of vnPermissionValidate, with no virtual network
        // check.
        if (!TokenHelperWrapper.ifAuthorizeAllSites(httpheaders)) {
            throw new ValidatorException("publicinfocode.no.all.site.permission.0x00c8005b");
        }
    }
}
