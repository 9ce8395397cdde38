/*
 * Static checks run on multicast request inputs before they go further. Single IDs are tested with
 * CommonUuidUtil.isUuid. A delete request needs a valid virtual-network ID and a non-empty list of
 * valid IDs. A query request needs a valid virtual-network ID and a page size within a fixed
 * limit. Every failure throws ValidatorException with the same message key, and only the argument
 * naming the bad value changes.
 */
package com.huawei.campus.fabric.virtual.network.northbound.util;

import com.huawei.campus.fabric.common.util.CommonUuidUtil;
import com.huawei.campus.virtual.multicast.yaml.model.BatchDeleteDto;
import com.huawei.campus.virtual.multicast.yaml.model.BatchQueryDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;

/**
 * 组播Validator工具类
 *
 */

public final class MulticastCommonValidator {
    /**
     * Upper bound for the pageNum of a query: 1000 passes and 1001 is rejected.
     */
    private static final int PAGE_SIZE_LIMIT = 1000;

    private MulticastCommonValidator() {
    }

    /**
     * 校验可为NULL参数合法性
     *
     * @param checkParam 校验参数
     * @throws ValidatorException 格式非法
     */
    public static void checkUUID4NULL(String checkParam) throws ValidatorException {
        // Passes when StringUtil.isNotEmpty reports no content, so an absent value is accepted;
        // any value with content must be a UUID.
        if (!StringUtil.isNotEmpty(checkParam) || CommonUuidUtil.isUuid(checkParam)) {
            return;
        }
        throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{checkParam});
    }

    /**
    * 校验不可为NULL的必填合法性
    *
    * @param checkParam 校验参数
    * @throws ValidatorException 格式非法
    */
    public static void checkUUID4NotNULL(String checkParam) throws ValidatorException {
        // Unlike checkUUID4NULL, an empty value fails here; a value passes only if it is non-empty
        // and a UUID.
        if (!StringUtil.isStringEmpty(checkParam) && CommonUuidUtil.isUuid(checkParam)) {
            return;
        }
        throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{checkParam});
    }

    /**
    *校验删除参数
    *
    * @param batchDeleteDto 删除参数
    * @throws ValidatorException 格式非法
     */
    public static void checkDeleteDto(BatchDeleteDto batchDeleteDto) throws ValidatorException {
        // The virtual-network ID is checked first, so when both it and the list are bad, the
        // exception names the vnId.
        checkUUID4NotNULL(batchDeleteDto.getVnId());
        checkUUIDList4NotNULL(batchDeleteDto.getIds());
    }

    /**
     * 校验不可为空的id集合合法性
     *
     * @param ids id集合
     * @throws ValidatorException 格式非法
     */
    private static void checkUUIDList4NotNULL(List<String> ids) throws ValidatorException {
        // An empty or absent list is rejected with the literal "id" as the argument, since there
        // is no value to report.
        if (CollectionUtil.isCollectionEmpty(ids)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"id"});
        }
        for (String id : ids) {
            // Stops at the first non-UUID entry and reports that entry; duplicate IDs are not
            // checked.
            if (!CommonUuidUtil.isUuid(id)) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{id});
            }
        }
    }

    /**
     * 校验查询参数
     *
     * @param batchQueryDto 查询参数
     * @throws ValidatorException 格式非法
     */
    public static void checkQueryDto(BatchQueryDto batchQueryDto) throws ValidatorException {
        checkUUID4NotNULL(batchQueryDto.getVnId());
        // A null pageNum is allowed and only values above PAGE_SIZE_LIMIT fail; pageIndex, sort
        // and keyword are not checked here.
        if (batchQueryDto.getPageNum() != null && batchQueryDto.getPageNum() > PAGE_SIZE_LIMIT) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"Query Param"});
        }
    }
}
