/*
 * Translates LDAP and AD third-party authentication data between the northbound request/response
 * models and the service-layer DTOs, in both directions. The fulfill methods copy service results
 * into output objects the caller already built, while the convert methods create and return new
 * objects. fulfillQueryAdOrLdapOutput and convertToModifyAdOrLdapSyncTypeOutput both reuse
 * fulfillSyncTypePara for the sync section, and convertToSyncTypeParaInput relies on the two
 * private helpers for the reverse mapping. The class keeps no state besides its logger, so calls
 * can come in any order.
 */
package com.huawei.campus.ldap.ui.utils;

import com.huawei.campus.account.thirdauth.ldap.northbound.model.AdAdvancedPara;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.AdvancedPara;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.BasicPara;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ConnectPara;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteAdOrLdapObject;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteAdOrLdapOutput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteAdOrLdapOutputData;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.EscapePara;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.LdapAdvancedPara;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ModifyAdOrLdapSyncTypeOutput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ModifyAdOrLdapSyncTypeOutputData;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.QueryAdOrLdapObject;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.QueryAdOrLdapOutput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.SynSchedulerPara;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.SynSettingsPara;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.SyncTypePara;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.TestConnectionInput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.TestConnectionOutput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.TestConnectionOutputDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.TestConnectionResult;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ThirdAuthObject;
import com.huawei.campus.ldap.model.dto.AdAdvancedParaObj;
import com.huawei.campus.ldap.model.dto.AdvancedParaObj;
import com.huawei.campus.ldap.model.dto.BasicParaObj;
import com.huawei.campus.ldap.model.dto.ConnectParaObj;
import com.huawei.campus.ldap.model.dto.DeleteConfigObj;
import com.huawei.campus.ldap.model.dto.EscapeParaObj;
import com.huawei.campus.ldap.model.dto.LdapAdvancedParaObj;
import com.huawei.campus.ldap.model.dto.QueryConfigObj;
import com.huawei.campus.ldap.model.dto.SynSchedulerParaObj;
import com.huawei.campus.ldap.model.dto.SynSettingsParaObj;
import com.huawei.campus.ldap.model.dto.SyncTypeParaObj;
import com.huawei.campus.ldap.model.dto.TestConnectOutputResultObj;
import com.huawei.campus.ldap.model.dto.TestConnetOutputObj;
import com.huawei.campus.ldap.model.input.SyncTypeParaInput;
import com.huawei.campus.ldap.model.output.DeleteConfigOutput;
import com.huawei.campus.ldap.model.output.QueryConfigOutput;
import com.huawei.campus.ldap.model.output.SyncTypeParaOutput;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Final with a private constructor, so the class is only a holder for static conversion methods
 * and cannot be instantiated or subclassed.
 */
public final class CommonParaBuilderUtil {
    /**
     * Written to only by convertToTestConnectionResult, on both its success and its null-input
     * path.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(CommonParaBuilderUtil.class);

    private CommonParaBuilderUtil() {
    }

    /**
     * 填充DeleteAdOrLdapOutput
     *
     * @param deleteAdOrLdapOutput 填充的对象
     * @param deleteConfigOutput   对应的数据源
     */
    public static void fulfillDeleteAdOrLdapOutput(DeleteAdOrLdapOutput deleteAdOrLdapOutput,
                                                   DeleteConfigOutput deleteConfigOutput) {
        // The error code and message pass through unchanged, so the northbound caller sees the
        // service layer's own values.
        deleteAdOrLdapOutput.setErrcode(deleteConfigOutput.getErrCode());
        deleteAdOrLdapOutput.setErrmsg(deleteConfigOutput.getErrMsg());
        // The output's data object must already exist before this call. No list setter is ever
        // called, so results reach the output only through the lists that getSuccessList and
        // getFailList return, and anything already in them is kept.
        DeleteAdOrLdapOutputData data = deleteAdOrLdapOutput.getData();
        List<DeleteAdOrLdapObject> successList = data.getSuccessList();
        // Each source entry becomes a new object with its service name, id and result copied. For
        // example, a source holding two successes and one failure adds two entries here and one in
        // the loop below. A null source list would throw here.
        for (DeleteConfigObj deleteConfigObj : deleteConfigOutput.getSuccessList()) {
            DeleteAdOrLdapObject obj = new DeleteAdOrLdapObject();
            obj.setServiceName(deleteConfigObj.getServiceName());
            obj.setId(deleteConfigObj.getId());
            obj.setResult(deleteConfigObj.getResult());
            successList.add(obj);
        }
        // Failures are mapped the same way but kept in their own list, so callers can tell which
        // deletions did not succeed.
        List<DeleteAdOrLdapObject> failList = data.getFailList();
        for (DeleteConfigObj deleteConfigObj : deleteConfigOutput.getFailList()) {
            DeleteAdOrLdapObject obj = new DeleteAdOrLdapObject();
            obj.setServiceName(deleteConfigObj.getServiceName());
            obj.setId(deleteConfigObj.getId());
            obj.setResult(deleteConfigObj.getResult());
            failList.add(obj);
        }
    }

    /**
     * 填充SyncTypePara
     *
     * @param syncTypePara    填充的SyncType
     * @param syncTypeParaObj 填充数据源
     */
    public static void fulfillSyncTypePara(SyncTypePara syncTypePara, SyncTypeParaObj syncTypeParaObj) {
        // 转化为外层数据模型
        SynSettingsParaObj synSettingsParaObj = syncTypeParaObj.getSynSettingsParaObj();
        // Reads the settings, scheduler and escape sub-objects with no null checks, so the source
        // must carry all three. convertToSyncTypeParaInput, in contrast, can leave the scheduler
        // unset.
        SynSettingsPara synSettingsPara = new SynSettingsPara();
        synSettingsPara.setSynType(synSettingsParaObj.getSynType());
        synSettingsPara.setSyncAccount(synSettingsParaObj.getSyncAccount());
        synSettingsPara.setQuickSynEnable(synSettingsParaObj.getQuickSynEnable());
        synSettingsPara.setOrgId(synSettingsParaObj.getOrgId());
        synSettingsPara.setUserGroupPath(synSettingsParaObj.getUserGroupPath());
        synSettingsPara.setLoginType(synSettingsParaObj.getLoginType());
        synSettingsPara.setForcePkiAuth(synSettingsParaObj.getForcePkiAuth());
        synSettingsPara.setTacacsLoginFlag(synSettingsParaObj.getTacacsLoginFlag());
        synSettingsPara.setBelongOrgAttr(synSettingsParaObj.getBelongOrgAttr());
        synSettingsPara.setParentOrgAttr(synSettingsParaObj.getParentOrgAttr());
        synSettingsPara.setParentOrgFormula(synSettingsParaObj.getParentOrgFormula());
        synSettingsPara.setUserOrgFormula(synSettingsParaObj.getUserOrgFormula());
        // A freshly built settings object replaces whatever settings syncTypePara held before. The
        // scheduler and escape sections below are replaced the same way.
        syncTypePara.setSynSettingsPara(synSettingsPara);

        // Status is copied outward here, but convertToSynSchedulerParaObj does not carry status in
        // the inbound direction.
        SynSchedulerParaObj synSchedulerParaObj = syncTypeParaObj.getSynSchedulerParaObj();
        SynSchedulerPara synSchedulerPara = new SynSchedulerPara();
        synSchedulerPara.setEnable(synSchedulerParaObj.getEnable());
        synSchedulerPara.setSyncScheduleType(synSchedulerParaObj.getSyncScheduleType());
        synSchedulerPara.setHour(synSchedulerParaObj.getHour());
        synSchedulerPara.setSynUserForSchedule(synSchedulerParaObj.getSynUserForSchedule());
        synSchedulerPara.setStatus(synSchedulerParaObj.getStatus());
        synSchedulerPara.setMinute(synSchedulerParaObj.getMinute());
        syncTypePara.setSynSchedulerPara(synSchedulerPara);

        // Only the single escape flag is carried over.
        EscapePara escapePara = new EscapePara();
        escapePara.setAuthPassOnLdapMalfunction(syncTypeParaObj.getEscapeParaObj().getAuthPassOnLdapMalfunction());
        syncTypePara.setEscapePara(escapePara);
    }

    /**
     * 填充QueryAdOrLdapOutput
     *
     * @param queryAdOrLdapOutput 需要填充的对象
     * @param queryConfigOutput   数据源
     */
    public static void fulfillQueryAdOrLdapOutput(QueryAdOrLdapOutput queryAdOrLdapOutput,
                                                  QueryConfigOutput queryConfigOutput) {
        // Builds a new list and then sets it, so any earlier data on the output is replaced rather
        // than added to. This differs from the delete fill above, which appends.
        List<QueryAdOrLdapObject> data = new ArrayList<>();
        for (QueryConfigObj queryConfigObj : queryConfigOutput.getData()) {
            QueryAdOrLdapObject queryAdOrLdapObject = new QueryAdOrLdapObject();
            // The source's syncResult is stored in the output's synResult field.
            queryAdOrLdapObject.setSynResult(queryConfigObj.getSyncResult());
            ThirdAuthObject thirdAuthObject = new ThirdAuthObject();
            // Every entry must have a non-null third-party auth object, because it is dereferenced
            // here and again for the connection and sync parameters.
            thirdAuthObject.setId(queryConfigObj.getThirdAuthObj().getId());
            thirdAuthObject.setHasPermission(queryConfigObj.getThirdAuthObj().getHasPermission());
            // 将ConnectParaObj转化为外部数据模型
            ConnectPara connectPara = ParaBuilderUtil.convertToConnectPara(queryConfigObj.getThirdAuthObj().getConnectObj());
            thirdAuthObject.setConnectPara(connectPara);
            SyncTypePara syncTypePara = new SyncTypePara();
            // Reuses the outbound sync mapping, so each entry's sync parameters must contain
            // settings, scheduler and escape objects.
            fulfillSyncTypePara(syncTypePara, queryConfigObj.getThirdAuthObj().getSyncTypeParaObj());
            thirdAuthObject.setSyncTypePara(syncTypePara);
            queryAdOrLdapObject.setThirdAuthObject(thirdAuthObject);
            data.add(queryAdOrLdapObject);
        }
        queryAdOrLdapOutput.setData(data);
    }

    /**
     * 将testConnection的入参转化为ConnectParaObj对象
     *
     * @param input 入参
     * @return ConnectParaObj模型
     */
    public static ConnectParaObj testConnectionInputToBasicPara(TestConnectionInput input) {
        // 获取输入Input connectPara对象
        ConnectPara inputConnectPara = input.getConnectPara();
        // 获取输入Input basicPara对象
        BasicPara inputBasicPara = inputConnectPara.getBasicPara();
        // 定义basicPara返回对象
        BasicParaObj basicParaObj = new BasicParaObj();
        basicParaObj.setServiceName(inputBasicPara.getServiceName());
        basicParaObj.setType(inputBasicPara.getType());
        basicParaObj.setIp(inputBasicPara.getIp());
        basicParaObj.setSecondaryIp(inputBasicPara.getSecondaryIp());
        basicParaObj.setPort(inputBasicPara.getPort());
        basicParaObj.setDomainName(inputBasicPara.getDomainName());
        basicParaObj.setBaseDn(inputBasicPara.getBaseDn());
        // Credentials and TLS flags are copied exactly as received. The getter and setter names
        // differ only in letter case, for example getUsername to setUserName and getTlSEnable to
        // setTlsEnable.
        basicParaObj.setUserName(inputBasicPara.getUsername());
        basicParaObj.setPassword(inputBasicPara.getPassword());
        basicParaObj.setCerCheckEnable(inputBasicPara.getCerCheckEnable());
        basicParaObj.setTlsEnable(inputBasicPara.getTlSEnable());
        basicParaObj.setTlsVersion(inputBasicPara.getTlSVersion());

        // 获取输入Input advancePara对象
        AdvancedPara inputAdvancedPara = inputConnectPara.getAdvancedPara();
        // 定义advancePara返回对象
        AdvancedParaObj advancedParaObj = new AdvancedParaObj();
        // advancedParaObj is created and attached even when the input has no advanced section. In
        // that case the result holds an empty advanced object rather than null.
        if (null != inputAdvancedPara) {
            // 获取输入Input adAdvancePara对象
            AdAdvancedPara adAdvancedPara = inputAdvancedPara.getAdAdvancedPara();
            // The AD object is attached only when the input carried an AD section. For example,
            // input with only LDAP advanced settings leaves the AD field of advancedParaObj unset.
            AdAdvancedParaObj adAdvancedParaObj = new AdAdvancedParaObj();
            if (null != adAdvancedPara) {
                adAdvancedParaObj.setSpnName(adAdvancedPara.getSpnName());
                adAdvancedParaObj.setSpnPassword(adAdvancedPara.getSpnPassword());
                adAdvancedParaObj.setAccountNameCode(adAdvancedPara.getAccountNameCode());
                adAdvancedParaObj.setAdminUsername(adAdvancedPara.getAdminUsername());
                adAdvancedParaObj.setEncryptAdminPassword(adAdvancedPara.getEncryptAdminPassword());
                adAdvancedParaObj.setPort(adAdvancedPara.getPort());
                advancedParaObj.setAdAdvancedParaObj(adAdvancedParaObj);
            }

            // 获取输入Input ldapAdvancePara对象
            LdapAdvancedPara ldapAdvancedPara = inputAdvancedPara.getLdapAdvancedPara();
            // The LDAP advanced object follows the same rule and is attached only when present in
            // the input.
            LdapAdvancedParaObj ldapAdvancedParaObj = new LdapAdvancedParaObj();
            if (null != ldapAdvancedPara) {
                ldapAdvancedParaObj.setDomain(ldapAdvancedPara.getDomain());
                ldapAdvancedParaObj.setDomainEnable(ldapAdvancedPara.getDomainEnable());
                ldapAdvancedParaObj.setEncodeType(ldapAdvancedPara.getEncodeType());
                advancedParaObj.setLdapAdvancedParaObj(ldapAdvancedParaObj);
            }
        }

        // 定义connectPara 返回对象
        ConnectParaObj connectParaObj = new ConnectParaObj();
        connectParaObj.setBasicParaObj(basicParaObj);
        connectParaObj.setAdvancedParaObj(advancedParaObj);

        return connectParaObj;
    }

    /**
     * 将服务层返回模型转化为外部交互模型
     *
     * @param testConnetOutputObj 返回的数据源
     * @return 返回外部交互数据模型
     * @throws ValidatorException 验证异常
     */
    public static TestConnectionOutput convertToTestConnectionResult(TestConnetOutputObj testConnetOutputObj)
            throws ValidatorException {
        // A null service result is treated as an internal error and raises a ValidatorException
        // with a message key. Any non-null result is converted and logged as a success.
        if (null != testConnetOutputObj) {
            // 构造主服务外部交互数据模型
            TestConnectionResult masterNorth = new TestConnectionResult();
            // masterNorth is attached to the output even when the service returned no master
            // result, leaving its IP and connect result unset.
            if (null != testConnetOutputObj.getMaster()) {
                TestConnectOutputResultObj masterService = testConnetOutputObj.getMaster();
                masterNorth.setServerIp(masterService.getServerIp());
                // 转换国际化信息
                masterNorth.setConnectResult(MessageUtil.getMessage(masterService.getConnectResult()));
            }
            // 构造备服务外部交互数据模型
            TestConnectionResult secondaryNorth = new TestConnectionResult();
            // Same handling as for the master. A missing secondary result still produces an empty
            // secondary entry.
            if (null != testConnetOutputObj.getSecondary()) {
                TestConnectOutputResultObj secondaryService = testConnetOutputObj.getSecondary();
                secondaryNorth.setServerIp(secondaryService.getServerIp());
                // 转换国际化信息
                secondaryNorth.setConnectResult(MessageUtil.getMessage(secondaryService.getConnectResult()));
            }

            // 构造数据模型
            TestConnectionOutputDto testConnectionOutputDto = new TestConnectionOutputDto();
            testConnectionOutputDto.setMaster(masterNorth);
            testConnectionOutputDto.setSecondary(secondaryNorth);

            // 构造北向交互数据模型
            TestConnectionOutput testConnectionOutput = new TestConnectionOutput();
            // The error code is "0" for every non-null input. Whether the connection test passed
            // is carried only by the test result field copied on the next line.
            testConnectionOutput.setErrcode("0");
            testConnectionOutput.setTestRestult(testConnetOutputObj.getTestResult());
            testConnectionOutput.setData(testConnectionOutputDto);

            LOGGER.info("testConnectivity success.");
            return testConnectionOutput;
        } else {
            // Reached only when the argument itself is null. Missing master or secondary results
            // inside it are handled above without error.
            LOGGER.error("testConnetOutputObj parameter is null.");
            throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
        }
    }

    /**
     * 将部分参数转化为SyncTypeParaInput
     *
     * @param id           id
     * @param tenantId     租户id
     * @param type         类型
     * @param syncTypePara 同步参数
     * @return ui层入参模型
     */
    public static SyncTypeParaInput convertToSyncTypeParaInput(String id, String tenantId, Integer type,
                                                               SyncTypePara syncTypePara) {
        // id, tenantId and type are copied unchanged and are not validated here.
        SyncTypeParaInput syncTypeParaInput = new SyncTypeParaInput();
        syncTypeParaInput.setId(id);
        syncTypeParaInput.setTenantId(tenantId);
        syncTypeParaInput.setType(type);

        // 构建synSettingsParaObj对象
        SynSettingsPara synSettingsPara = syncTypePara.getSynSettingsPara();
        // syncTypePara itself must be non-null. Its settings may be null, because the helper then
        // returns an empty settings object, so the result always has one.
        SynSettingsParaObj synSettingsParaObj = convertToSynSettingsParaObj(synSettingsPara);
        SyncTypeParaObj syncTypeParaObj = new SyncTypeParaObj();
        syncTypeParaObj.setSynSettingsParaObj(synSettingsParaObj);

        // The scheduler is optional on input and stays unset when absent. fulfillSyncTypePara
        // reads the scheduler without a null check, so an object built without one cannot be
        // mapped back through it.
        if (null != syncTypePara.getSynSchedulerPara()) {
            SynSchedulerPara synSchedulerPara = syncTypePara.getSynSchedulerPara();
            SynSchedulerParaObj synSchedulerParaObj = convertToSynSchedulerParaObj(synSchedulerPara);
            syncTypeParaObj.setSynSchedulerParaObj(synSchedulerParaObj);
        }
        EscapeParaObj escapeParaObj = new EscapeParaObj();
        // A missing escape section defaults the flag to 0. A present section's value is passed
        // through as given.
        if (syncTypePara.getEscapePara() == null) {
            escapeParaObj.setAuthPassOnLdapMalfunction(0);
        } else {
            escapeParaObj.setAuthPassOnLdapMalfunction(syncTypePara.getEscapePara().getAuthPassOnLdapMalfunction());
        }
        syncTypeParaObj.setEscapeParaObj(escapeParaObj);
        syncTypeParaInput.setSyncTypeParaObj(syncTypeParaObj);
        return syncTypeParaInput;
    }

    /**
     * Copies five scheduler fields. Status is not one of them, although fulfillSyncTypePara copies
     * status in the other direction.
     */
    private static SynSchedulerParaObj convertToSynSchedulerParaObj(SynSchedulerPara synSchedulerPara) {
        SynSchedulerParaObj synSchedulerParaObj = new SynSchedulerParaObj();
        synSchedulerParaObj.setEnable(synSchedulerPara.getEnable());
        synSchedulerParaObj.setSyncScheduleType(synSchedulerPara.getSyncScheduleType());
        synSchedulerParaObj.setHour(synSchedulerPara.getHour());
        synSchedulerParaObj.setMinute(synSchedulerPara.getMinute());
        synSchedulerParaObj.setSynUserForSchedule(synSchedulerPara.getSynUserForSchedule());
        return synSchedulerParaObj;
    }

    /**
     * A null argument yields an empty settings object rather than null, which lets
     * convertToSyncTypeParaInput attach settings unconditionally.
     */
    private static SynSettingsParaObj convertToSynSettingsParaObj(SynSettingsPara synSettingsPara) {
        SynSettingsParaObj synSettingsParaObj = new SynSettingsParaObj();
        if (synSettingsPara != null) {
            synSettingsParaObj.setSynType(synSettingsPara.getSynType());
            synSettingsParaObj.setSyncAccount(synSettingsPara.getSyncAccount());
            synSettingsParaObj.setQuickSynEnable(synSettingsPara.getQuickSynEnable());
            // orgId is skipped only when it equals the empty string, so a null orgId is still
            // passed to the setter. userGroupPath is instead skipped whenever
            // StringUtil.isStringEmpty reports it empty.
            if (!"".equals(synSettingsPara.getOrgId())) {
                synSettingsParaObj.setOrgId(synSettingsPara.getOrgId());
            }
            if (!StringUtil.isStringEmpty(synSettingsPara.getUserGroupPath())) {
                synSettingsParaObj.setUserGroupPath(synSettingsPara.getUserGroupPath());
            }
            // The remaining login, PKI, TACACS and organization attribute and formula fields are
            // copied without any filtering.
            synSettingsParaObj.setLoginType(synSettingsPara.getLoginType());
            synSettingsParaObj.setForcePkiAuth(synSettingsPara.getForcePkiAuth());
            synSettingsParaObj.setTacacsLoginFlag(synSettingsPara.getTacacsLoginFlag());
            synSettingsParaObj.setParentOrgAttr(synSettingsPara.getParentOrgAttr());
            synSettingsParaObj.setUserOrgFormula(synSettingsPara.getUserOrgFormula());
            synSettingsParaObj.setParentOrgFormula(synSettingsPara.getParentOrgFormula());
            synSettingsParaObj.setBelongOrgAttr(synSettingsPara.getBelongOrgAttr());
        }
        return synSettingsParaObj;
    }

    /**
     * 装配ModifyAdOrLdapSyncTypeOutput对象返回
     *
     * @param syncTypeParaOutput 数据源
     * @return 返回参数
     */
    public static ModifyAdOrLdapSyncTypeOutput convertToModifyAdOrLdapSyncTypeOutput(SyncTypeParaOutput syncTypeParaOutput) {
        // The error message and code pass straight through from the service output, with only the
        // id and sync parameters repackaged under data.
        ModifyAdOrLdapSyncTypeOutput modifyAdOrLdapSyncTypeOutput = new ModifyAdOrLdapSyncTypeOutput();
        modifyAdOrLdapSyncTypeOutput.setErrmsg(syncTypeParaOutput.getErrMsg());
        modifyAdOrLdapSyncTypeOutput.setErrcode(syncTypeParaOutput.getErrCode());
        ModifyAdOrLdapSyncTypeOutputData data = new ModifyAdOrLdapSyncTypeOutputData();
        data.setId(syncTypeParaOutput.getId());
        SyncTypePara syncTypePara = new SyncTypePara();
        // The service output's sync parameters must include settings, scheduler and escape
        // objects, because fulfillSyncTypePara dereferences all three.
        fulfillSyncTypePara(syncTypePara, syncTypeParaOutput.getSyncTypeParaObj());
        data.setSyncTypePara(syncTypePara);
        modifyAdOrLdapSyncTypeOutput.setData(data);
        return modifyAdOrLdapSyncTypeOutput;
    }
}
