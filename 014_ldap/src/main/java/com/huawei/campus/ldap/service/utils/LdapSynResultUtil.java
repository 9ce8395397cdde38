/*
 * Turns stored LDAP sync results into a paged query response, and records per-account outcomes of
 * batch create, update and move calls onto a sync-result entity. convertToQuerySynResultOutModel
 * copies each entity into a response object. For failed runs it passes the stored reason string
 * through setFailedReason, which splits the string on ";" and "#" and looks up each key in the
 * i18n message bundle. The three recording methods keep no state of their own. They write into the
 * LdapSynResultEntity the caller passes in, through recordSuccess/recordFailed and the counter
 * setters, so the caller owns that entity and decides when to persist it.
 */
package com.huawei.campus.ldap.service.utils;

import com.huawei.campus.acm.accessuser.model.dto.FailDetailDto;
import com.huawei.campus.acm.accessuser.model.dto.ResultDto;
import com.huawei.campus.core.utils.bean.BeanUtil;
import com.huawei.campus.ldap.dao.entity.AccountRelaLdapEntity;
import com.huawei.campus.ldap.dao.entity.LdapSynResultEntity;
import com.huawei.campus.ldap.model.input.QuerySynResultOutModel;
import com.huawei.campus.ldap.model.obj.SynResultObj;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LDAP同步结果工具类
 *
 */
public final class LdapSynResultUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(LdapSynResultUtil.class);

    private LdapSynResultUtil() {
    }

    /**
     * 通过ldap daoEntity 组装成 querySynResultOutModel objEntity
     * 
     * @param pageIndex 分页起始页
     * @param pageSize 分页大小
     * @param totalRecords 总记录
     * @param synResults 扫描结果
     * @return 出参
     */
    public static QuerySynResultOutModel convertToQuerySynResultOutModel(Integer pageIndex, Integer pageSize,
            long totalRecords, List<LdapSynResultEntity> synResults) {
        // The response always carries error code "0" and an empty message; only the paging fields
        // and the result list depend on the input.
        QuerySynResultOutModel querySynResultOutModel = new QuerySynResultOutModel();
        querySynResultOutModel.setErrCode("0");
        querySynResultOutModel.setErrMsg("");
        querySynResultOutModel.setPageIndex(pageIndex);
        querySynResultOutModel.setPageSize(pageSize);
        // The total comes from the caller's count query, not from synResults.size(), so it can
        // exceed the size of the current page.
        querySynResultOutModel.setTotalRecords(totalRecords);

        // Output keeps the order of synResults; an empty input list gives an empty result list,
        // and the list itself must not be null.
        List<SynResultObj> synResultObjs = new LinkedList<>();
        for (LdapSynResultEntity ldapSynResultEntity : synResults) {
            LOGGER.info("id = :{}", ldapSynResultEntity.getId());
            SynResultObj synResultObj = new SynResultObj();
            // The destination comes first in this call: synResultObj is filled from the entity,
            // and the following log line shows the copied id.
            BeanUtil.copyProperties(synResultObj, ldapSynResultEntity);
            LOGGER.info("after copy id = :{}", synResultObj.getId());
            // The three time values are set by hand because their target setters carry an "L"
            // suffix that the entity's getters lack.
            synResultObj.setSyncBeginTimeL(ldapSynResultEntity.getSyncBeginTime());
            synResultObj.setSyncEndTimeL(ldapSynResultEntity.getSyncEndTime());
            synResultObj.setSyncTimeL(ldapSynResultEntity.getSyncTime());

            // 同步成功 将失败原因置空
            // 同步失败 将错误码转换为错误信息
            if (ldapSynResultEntity.getSyncResult() != 0) {
                // Any nonzero syncResult counts as a failure, and only then is the stored key
                // string turned into readable text.
                synResultObj.setSyncFailedReason(setFailedReason(ldapSynResultEntity.getSyncFailedReason()));
            } else {
                synResultObj.setSyncFailedReason(null);
            }
            synResultObjs.add(synResultObj);
        }

        querySynResultOutModel.setSynResults(synResultObjs);
        return querySynResultOutModel;
    }

    /**
     * 将错误码转换为错误信息
     *
     * @param failedReason 错误码
     * @return 错误信息
     */
    public static String setFailedReason(String failedReason) {
        // Null or empty input returns null rather than an empty string.
        if (StringUtil.isStringEmpty(failedReason)) {
            return null;
        }
        StringBuilder errorDetail = new StringBuilder();
        // Only this exact string, with its trailing ";", gets the sync-mode layout "<mode
        // label><colon> [<message>] ". A longer string that contains the same key goes through the
        // generic branch below.
        if (failedReason.equals("validator.ldap.sync.failed.error.0308000073;")) {
            errorDetail.append(MessageUtil.getMessage("com.huawei.campus.ldap.syn.result.sync.mode.error")).append(
                    MessageUtil.getMessage("com.huawei.campus.account.ldap.punctuation.colon")).append(" [").append(
                    MessageUtil.getMessage("validator.ldap.sync.failed.error.0308000073")).append("] ");
        } else {
            // Entries are separated by ";" and each is either "key" or "key#arg". For example,
            // "a.key;b.key#grp1;" gives ["a.key", "b.key#grp1"], because String.split drops
            // trailing empty parts; an input of just ";" yields no entries and an empty result.
            String[] reasons = failedReason.split(";");

            List<String> otherError = new ArrayList<>();
            List<String> syncRangeError = new ArrayList<>();
            // 根据错误原因，获取相应的错误信息描述
            // 从i18n国际化文件中获取错误信息
            for (String reason : reasons) {
                // An entry with no "#" is an other-error key. With a "#", the first part is the
                // key and the second is its single message argument; any further "#" parts are
                // ignored.
                String[] reasonDetail = reason.split("#");
                if (reasonDetail.length == 1) {
                    otherError.add(MessageUtil.getMessage(reasonDetail[0]));
                } else {
                    syncRangeError.add(MessageUtil.getMessage(reasonDetail[0],
                            new String[] {reasonDetail[1]}));
                }
            }
            // 加上例如：同步范围设置错误了 ：user组1配置的baseDN有问题， user组2配置的baseDN有问题
            if (!CollectionUtil.isCollectionEmpty(syncRangeError)) {
                // The list is appended through List.toString, so the text reads "<range
                // label><colon>[msg1, msg2]". Range errors always come before other errors.
                errorDetail.append(MessageUtil.getMessage("com.huawei.campus.ldap.syn.result.sync.range.error"))
                        .append(MessageUtil.getMessage("com.huawei.campus.account.ldap.punctuation.colon"))
                        .append(syncRangeError);
            }

            // 把剩余的所有错误拼接到error_detail,加上例如：ldap服务器不存在
            if (!CollectionUtil.isCollectionEmpty(otherError)) {
                errorDetail.append(MessageUtil.getMessage("com.huawei.campus.ldap.syn.result.sync.other.error"))
                        .append(MessageUtil.getMessage("com.huawei.campus.account.ldap.punctuation.colon"))
                        .append(otherError);
            }
        }
        LOGGER.info("errorDetail:{}", errorDetail);
        // When at least one entry was present, each non-empty list adds one labelled section, so
        // the result holds one or two sections.
        return errorDetail.toString();
    }

    /**
     * 创建账号批量返回的结果处理
     * 
     * @param accountRelaLdapEnList 账号关系Ldap实体list
     * @param batchRes 创建账号同步返回
     * @param ldapSynResult 扫描结果实体
     * @param accountIdAndNameMap 创建id和name的关系map
     * @return 成功账号关系Ldap实体list
     */
    public static List<AccountRelaLdapEntity> dealBatchAccountRes(List<AccountRelaLdapEntity> accountRelaLdapEnList,
            ResultDto batchRes, LdapSynResultEntity ldapSynResult, Map<String, String> accountIdAndNameMap) {
        // Successes are identified by account id, while failures are matched further down by
        // account name.
        List<String> successList = batchRes.getSuccessList();
        List<FailDetailDto> failList = batchRes.getFailList();
        // Fail details are keyed by name; if two entries share a name, the later one wins.
        HashMap<String, FailDetailDto> accountNameAndFailDtoMap = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(failList)) {
            // 把对应的失败的name跟FailDetailDto放在map中
            for (FailDetailDto tmpDto : failList) {
                accountNameAndFailDtoMap.put(tmpDto.getName(), tmpDto);
            }
        }
        List<AccountRelaLdapEntity> successAccountRelEnList = new ArrayList<>();
        for (AccountRelaLdapEntity tmpRelEn : accountRelaLdapEnList) {
            // The name from accountIdAndNameMap is used both in the recorded entry and to find the
            // matching fail detail.
            String accountName = accountIdAndNameMap.get(tmpRelEn.getAccountId());
            // An account whose id is absent from successList is treated as failed, whether or not
            // it appears in failList.
            if (successList.contains(tmpRelEn.getAccountId())) {
                // 创建成功
                successAccountRelEnList.add(tmpRelEn);
                // 记录成功账号
                ldapSynResult.recordSuccess(1, 0, tmpRelEn.getBaseDn(), accountName);
                ldapSynResult.setSyncAccountAddSuccess(1);
            } else {
                // 创建失败
                ldapSynResult.recordFailed(1, 0, tmpRelEn.getBaseDn(), accountName,
                        accountNameAndFailDtoMap.get(accountName).getErrorCode());
                ldapSynResult.setSyncAccountAddFailed(1);
            }
        }
        // The count covers every input account, successes and failures together.
        ldapSynResult.setSyncAccountCount(accountRelaLdapEnList.size());
        // Holds only the created accounts, in input order, so the caller can act on just those.
        return successAccountRelEnList;
    }

    /**
     * 更新/移动账号批量返回的结果处理
     * 
     * @param accountRelaLdaps 账号关系Ldap实体list
     * @param tranFlag true代表做移动操作，false 代表做更新操作
     * @param isSuccess true为成功处理 待记录日志
     * @param ldapSynResult 扫描结果实体
     * @param accountIdAndNameMap 创建id和name的关系map
     */
    public static void recordSyncAccountReult(List<AccountRelaLdapEntity> accountRelaLdaps, boolean tranFlag,
            boolean isSuccess, LdapSynResultEntity ldapSynResult, Map<String, String> accountIdAndNameMap) {
        // isSuccess marks the whole batch as succeeded or failed, and tranFlag picks the operation
        // code passed second: 1 for update, 3 for move.
        if (isSuccess) {
            if (!tranFlag) {
                // 修改账号
                for (AccountRelaLdapEntity accountRelaLdap : accountRelaLdaps) {
                    ldapSynResult.recordSuccess(1, 1, accountRelaLdap.getBaseDn(),
                            accountIdAndNameMap.get(accountRelaLdap.getAccountId()));
                }
                // 记录修改结果总数到扫描结果实体表
                ldapSynResult.setSyncAccountCount(accountRelaLdaps.size());
                // 记录修改成功账号
                ldapSynResult.setSyncAccountUpdateSuccess(accountRelaLdaps.size());
            } else {
                // 移动账号
                for (AccountRelaLdapEntity accountRelaLdap : accountRelaLdaps) {
                    ldapSynResult.recordSuccess(1, 3, accountRelaLdap.getBaseDn(),
                            accountIdAndNameMap.get(accountRelaLdap.getAccountId()));
                }
                // 记录移动结果总数到扫描结果实体表
                ldapSynResult.setSyncAccountCount(accountRelaLdaps.size());
                // 记录移动成功账号
                ldapSynResult.setSyncAccountMoveSuccess(accountRelaLdaps.size());
            }
        } else {
            if (!tranFlag) {
                // 修改账号
                for (AccountRelaLdapEntity accountRelaLdap : accountRelaLdaps) {
                    // Each failed account gets the same fixed message key instead of a code of its
                    // own.
                    ldapSynResult.recordFailed(1, 1, accountRelaLdap.getBaseDn(),
                            accountIdAndNameMap.get(accountRelaLdap.getAccountId()),
                            "publicinfocode.db.operation.failed.0x00c80006");
                }
                // 记录修改结果总数到扫描结果实体表
                ldapSynResult.setSyncAccountCount(accountRelaLdaps.size());
                // 记录修改失败账号
                ldapSynResult.setSyncAccountUpdatefailed(accountRelaLdaps.size());
            } else {
                // 移动账号
                for (AccountRelaLdapEntity accountRelaLdap : accountRelaLdaps) {
                    ldapSynResult.recordFailed(1, 3, accountRelaLdap.getBaseDn(),
                            accountIdAndNameMap.get(accountRelaLdap.getAccountId()),
                            "publicinfocode.db.operation.failed.0x00c80006");
                }
                // 记录移动结果总数到扫描结果实体表
                ldapSynResult.setSyncAccountCount(accountRelaLdaps.size());
                // 记录移动失败账号
                ldapSynResult.setSyncAccountMovefailed(accountRelaLdaps.size());
            }
        }

    }

    /**
     * 记录修改账号的失败处理
     * 
     * @param accountRelaLdaps 账号关系Ldap实体list
     * @param ldapSynResult 扫描结果实体
     * @param failIdList fail账号Id和错误码list
     */
    public static void recordUpdateAccountFailedResult(List<AccountRelaLdapEntity> accountRelaLdaps,
            LdapSynResultEntity ldapSynResult, List<FailDetailDto> failIdList) {
        // If either list is empty, nothing is recorded and no counter is touched.
        if (CollectionUtil.isCollectionEmpty(accountRelaLdaps) || CollectionUtil.isCollectionEmpty(failIdList)) {
            return;
        }
        Map<String, FailDetailDto> accountIdAndFaileDetailMap = new HashMap<>();
        // Unlike dealBatchAccountRes, failures here are keyed by account id.
        failIdList.forEach(dto -> accountIdAndFaileDetailMap.put(dto.getId(), dto));
        // 逐个记录修改失败的账号
        for (AccountRelaLdapEntity accountRelaLdap : accountRelaLdaps) {
            String tmpAccountId = accountRelaLdap.getAccountId();
            // An account with no fail entry gets an empty FailDetailDto, so its name and error
            // code come from that object's defaults, but it is still recorded as failed.
            FailDetailDto tmpDto = Optional.ofNullable(accountIdAndFaileDetailMap.get(tmpAccountId))
                    .orElseGet(FailDetailDto::new);
            ldapSynResult.recordFailed(1, 1, accountRelaLdap.getBaseDn(), tmpDto.getName(), tmpDto.getErrorCode());
        }
        // 记录修改结果总数到扫描结果实体表
        ldapSynResult.setSyncAccountCount(accountRelaLdaps.size());
        // 记录修改失败账号
        ldapSynResult.setSyncAccountUpdatefailed(accountRelaLdaps.size());
    }
}
