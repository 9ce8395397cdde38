/*
 * Validates external LDAP group requests for adding, deleting, searching and querying synced
 * groups, throwing ValidatorException with a message code and, in some cases, message parameters.
 * The add, search and query checks share one shape: a null DTO or empty LDAP server id fails
 * first, then the id goes to ValidatorUtil.checkUuid, then size or length limits apply. The
 * accepted group types live in a list filled once in a static initializer. checkPathName and
 * checkGroupType return false instead of throwing.
 */
package com.huawei.campus.ldap.ui.utils;

import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteSynGroupNameListDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.GroupInfoList;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.QueryGroupSyncInDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.SearchGroupInDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 外部组参数校验工具类 ExGroupParaCheckUtil
 */
public final class ExGroupParaCheckUtil {
    /**
     * logger
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(ExGroupParaCheckUtil.class);

    /**
     * Character cap shared by path names, group types and query keywords.
     */
    private static final int PATHNAME_LENGTH = 512;

    /**
     * Maximum number of list entries for a single add or delete request.
     */
    private static final int BATCH_OP_MAX_NUM = 100;

    private static final int GROUPNAME_LENGTH = 64;

    /**
     * Filled once by the static block below with the four accepted group type strings. Matching is
     * exact and case-sensitive, so "global" is rejected.
     */
    private static final List<String> GROUPTYPE = new ArrayList<>();

    private static final String GROUPTYPE_ALL = "ALL";

    private static final String GROUPTYPE_LOCAL_DOMAIN = "Local Domain";

    private static final String GROUPTYPE_GLOBAL = "Global";

    private static final String GROUPTYPE_UNIVERSAL = "Universal";

    static {
        GROUPTYPE.add(GROUPTYPE_ALL);
        GROUPTYPE.add(GROUPTYPE_LOCAL_DOMAIN);
        GROUPTYPE.add(GROUPTYPE_GLOBAL);
        GROUPTYPE.add(GROUPTYPE_UNIVERSAL);
    }

    private ExGroupParaCheckUtil() {
    }

    /**
     * checkAddGroupInput
     *
     * @param syncGroupInDto syncGroupInDto
     * @throws ValidatorException ValidatorException
     */
    public static void checkAddGroupInput(GroupInfoList syncGroupInDto) throws ValidatorException {
        if (syncGroupInDto == null || StringUtil.isStringEmpty(syncGroupInDto.getLdapServerId())) {
            LOGGER.error("syncGroupInDto para is wrong.");
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
        } else {
            // ldapserverId
            ValidatorUtil.checkUuid(syncGroupInDto.getLdapServerId());
            // The group list must be non-null here because size() is called directly. 101 entries
            // fail and 100 pass. The params carry the operation key and the limit text "100".
            if (syncGroupInDto.getGroupInfoList().size() > BATCH_OP_MAX_NUM) {
                LOGGER.error("syncGroupInDto.getGroupInfoList.size {}",
                        syncGroupInDto.getGroupInfoList().size());
                String[] params = {"com.huawei.campus.ldap.para.validator.group.create",
                        String.valueOf(BATCH_OP_MAX_NUM)};
                throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024", params);
            }
        }
    }

    /**
     * checkDeleteGroupInput
     *
     * @param dto dto
     * @throws ValidatorException ValidatorException
     */
    public static void checkDeleteGroupInput(DeleteSynGroupNameListDto dto) throws ValidatorException {
        // A null DTO and an empty group name list both fail with the generic code.
        if (dto == null || CollectionUtil.isCollectionEmpty(dto.getGroupName())) {
            LOGGER.error("syncGroupInDto para is wrong.");
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
        } else {
            if (dto.getGroupName().size() > BATCH_OP_MAX_NUM) {
                LOGGER.error("syncGroupInDto.getGroupInfoList.size {}", dto.getGroupName().size());
                // Same 100-entry cap as add, but this exception carries no parameters.
                throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024");
            }
        }
    }

    /**
     * checkPathName
     *
     * @param pathName pathName
     * @return Boolean
     */
    public static boolean checkPathName(final String pathName) {
        // True only for a non-empty name of at most 512 characters.
        return StringUtil.isNotEmpty(pathName) && pathName.length() <= PATHNAME_LENGTH;
    }

    /**
     * check grouptype parameter
     *
     * @param groupType grouptype
     * @return Boolean
     */
    public static boolean checkGroupType(final String groupType) {
        // Applies only the 512-character path limit, with no membership test against GROUPTYPE.
        // Any non-empty string up to that length returns true.
        return StringUtil.isNotEmpty(groupType) && groupType.length() <= PATHNAME_LENGTH;
    }

    /**
     * checkSearchGroupInput
     *
     * @param searchGroupInDto searchGroupInDto
     * @throws ValidatorException ValidatorException
     */
    public static void checkSearchGroupInput(SearchGroupInDto searchGroupInDto) throws ValidatorException {
        if (searchGroupInDto == null || StringUtil.isStringEmpty(searchGroupInDto.getLdapServerId())) {
            LOGGER.error("querySyncGroupDto para is wrong.");
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
        } else {
            // ldapserverId
            ValidatorUtil.checkUuid(searchGroupInDto.getLdapServerId());
            // 最大长度64
            if (StringUtil.isNotEmpty(searchGroupInDto.getGroupName())
                    && searchGroupInDto.getGroupName().length() > GROUPNAME_LENGTH) {
                LOGGER.error("GroupName para is wrong.");
                String[] params = {"com.huawei.campus.ldap.para.validator.search.keyword"};
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", params);
            }
            // group type
            if (StringUtil.isNotEmpty(searchGroupInDto.getGroupType())
                    && !GROUPTYPE.contains(searchGroupInDto.getGroupType())) {
                // Group type is optional, and an empty value skips this check. Otherwise it must
                // equal one of the four GROUPTYPE entries. The error uses the range-error code,
                // not the invalid-input code.
                LOGGER.error("GroupType para is wrong.");
                String[] params = {"com.huawei.campus.ldap.para.validator.group.type"};
                throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036", params);
            }
        }
    }

    /**
     * checkQuerySyncGroupDto
     *
     * @param querySyncGroupDto QueryGroupSyncInDto
     * @throws ValidatorException 校验异常
     */
    public static void checkQuerySyncGroupDto(QueryGroupSyncInDto querySyncGroupDto) throws ValidatorException {
        if (querySyncGroupDto == null || StringUtil.isStringEmpty(querySyncGroupDto.getLdapServerId())) {
            LOGGER.error("querySyncGroupDto para is wrong.");
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
        } else {
            // ldapserver id
            ValidatorUtil.checkUuid(querySyncGroupDto.getLdapServerId());
            // keyword   最大长度
            if (StringUtil.isNotEmpty(querySyncGroupDto.getKeyWord())
                    && querySyncGroupDto.getKeyWord().length() > PATHNAME_LENGTH) {
                // An empty keyword passes. A non-empty keyword of 513 or more characters fails
                // under the path-name limit.
                LOGGER.error("keyword para is wrong.");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035");
            }
        }
    }
}
