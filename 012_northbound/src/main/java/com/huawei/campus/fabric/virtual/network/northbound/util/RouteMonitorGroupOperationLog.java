/*
 * Turns a route monitor group create, update or delete call into a WriteOperationLogInput without
 * writing it anywhere. buildRoutMonitorLog picks the log id, action key and level from the
 * operator string. It then fills a positional detail list, either from the group DTO through the
 * first buildDetailList overload or from the delete response through the second. Next it appends
 * error detail or two blank entries, and sets the result. Text that depends on language is
 * rendered twice, once for Locale.US and once for Locale.CHINA.
 */
package com.huawei.campus.fabric.virtual.network.northbound.util;

import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.NqaInstance;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.RouteMinitorGrpDeleteRespDto;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.RouteMonitorGrpDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * 监测组操作日志生成类
 */
public final class RouteMonitorGroupOperationLog {
    /**
     * Compared with the operator argument, and CREATE and DELETE are also compared with each
     * NqaInstance's config operation in nqaInfo.
     */
    private static final String CREATE = "create";

    private static final String UPDATE = "update";

    private static final String DELETE = "delete";

    /**
     * Log ids passed to setLogId, one per operation branch.
     */
    private static final String CREATE_ID = "01:4d:01:a1";

    private static final String UPDATE_ID = "01:4d:01:a2";

    private static final String DELETE_ID = "01:4d:01:a3";

    /**
     * Message keys for the action of each operation, set through setOperationKey.
     */
    private static final String CREATE_ROUTE_MONITOR_GROUP_ACTION =
        "log.operation.route.monitor.group.action.create";

    private static final String UPDATE_ROUTE_MONITOR_GROUP_ACTION =
        "log.operation.route.monitor.group.action.udpate";

    private static final String DELETE_ROUTE_MONITOR_GROUP_ACTION =
        "log.operation.route.monitor.group.action.delete";

    private static final String OBJECT_ROUTE_MONITOR_GROUP =
        "log.operation.route.monitor.object";

    private static final String OBJECT_VIRTUAL_NETWORK =
        "log.operation.virtual.network.service";

    /**
     * Keys for the relation between NQA instances, resolved in both locales depending on the
     * group's operator.
     */
    private static final String NQA_ROUTE_RELATION_OR =
        "log.operation.virtual.network.service.nqa.route.relation.or";

    private static final String NQA_ROUTE_RELATION_AND =
        "log.operation.virtual.network.service.nqa.route.relation.and";

    /**
     * Keys for the labels that open the added and deleted NQA groups in nqaInfo, resolved in the
     * caller's locale.
     */
    private static final String MONITOR_NQA_ADD =
        "log.operation.infocode.prefix.vn.CREATE";

    private static final String MONITOR_NQA_DEL =
        "log.operation.infocode.prefix.vn.DELETE";

    /**
     * Matched against each delete response entry's result to sort names into the success and
     * failed lists.
     */
    private static final String SUCCESS = "success";

    private static final String FAILED = "failed";

    private RouteMonitorGroupOperationLog(){

    }

    /**
     * <功能描述:构造监测组的操作日志对象>
     *
     * @param operator 操作方式，包括创建、删除和修改
     * @param input DTO对象
     * @param exception BaseException对象
     * @param deleteDto 删除参数传输对象
     * @param isSuccess 是否成功
     * @return 操作日志对象
     */
    public static WriteOperationLogInput buildRoutMonitorLog(String operator, RouteMonitorGrpDto input,
            BaseException exception, RouteMinitorGrpDeleteRespDto deleteDto, boolean isSuccess) {
        WriteOperationLogInput writeOperationLogInput = new WriteOperationLogInput();
        writeOperationLogInput.setServiceNameKey(OBJECT_VIRTUAL_NETWORK);
        writeOperationLogInput.setOperationObjKey(OBJECT_ROUTE_MONITOR_GROUP);
        List<String> detailList = new ArrayList<>();
        // The constant is on the left, so a null or unknown operator matches no branch. In that
        // case the id, action key and level are never set and the list holds only the trailing
        // entries.
        if (CREATE.equals(operator)) {
            writeOperationLogInput.setLogId(CREATE_ID);
            writeOperationLogInput.setOperationKey(CREATE_ROUTE_MONITOR_GROUP_ACTION);
            writeOperationLogInput.setLevel(WriteOperationLogInput.Level.NOTICE);
            // Create and update share the DTO-based detail layout and differ only in log id,
            // action key and level.
            buildDetailList(input, detailList);
        } else if (UPDATE.equals(operator)) {
            writeOperationLogInput.setLogId(UPDATE_ID);
            writeOperationLogInput.setOperationKey(UPDATE_ROUTE_MONITOR_GROUP_ACTION);
            writeOperationLogInput.setLevel(WriteOperationLogInput.Level.WARNING);
            buildDetailList(input, detailList);
        } else if (DELETE.equals(operator)) {
            writeOperationLogInput.setLogId(DELETE_ID);
            writeOperationLogInput.setOperationKey(DELETE_ROUTE_MONITOR_GROUP_ACTION);
            writeOperationLogInput.setLevel(WriteOperationLogInput.Level.WARNING);
            // Delete ignores the group DTO and logs only success and failed names from the delete
            // response.
            buildDetailList(deleteDto, detailList);
        }
        // On failure the exception is handed to CommonLogUtil to add its detail; on success two
        // empty strings are appended in its place.
        if (!isSuccess) {
            CommonLogUtil.buildErrorMessage(detailList, exception);
        } else {
            detailList.add("");
            detailList.add("");
        }

        writeOperationLogInput.setDetailParam(detailList);
        // The result depends only on isSuccess, not on whether exception is null.
        writeOperationLogInput.setResult(
            isSuccess ? WriteOperationLogInput.Result.SUCCESSFUL : WriteOperationLogInput.Result.FAILURE);
        return writeOperationLogInput;
    }

    /**
     * <功能描述:构造创建、修改监测组的日志数据>
     *
     * @param input 监测组的DTO对象
     * @param detailList 参数列表
     */
    private static void buildDetailList(RouteMonitorGrpDto input, List<String> detailList) {
        // With no DTO, eight empty strings are added. The non-null branch adds nine entries: name,
        // description, device, NQA summary in two locales, relation in two locales, then the up
        // and down delays.
        if (null == input) {
            detailList.add("");
            detailList.add("");
            detailList.add("");
            detailList.add("");
            detailList.add("");
            detailList.add("");
            detailList.add("");
            detailList.add("");
        } else {
            detailList.add(input.getName());
            detailList.add(input.getDescription());
            detailList.add(input.getDeviceName());
            // The NQA summary is built twice, English first and then Chinese, so the two sit next
            // to each other in the list.
            detailList.add(nqaInfo(input, Locale.US));
            detailList.add(nqaInfo(input, Locale.CHINA));
            // The relation is chosen from the operator's string form; "OR" logs the OR message and
            // any other value logs the AND message.
            if ("OR".equals(input.getOperator().toString())) {
                detailList.add(MessageUtil.getMessage(NQA_ROUTE_RELATION_OR, Locale.US));
                detailList.add(MessageUtil.getMessage(NQA_ROUTE_RELATION_OR, Locale.CHINA));
            } else {
                detailList.add(MessageUtil.getMessage(NQA_ROUTE_RELATION_AND, Locale.US));
                detailList.add(MessageUtil.getMessage(NQA_ROUTE_RELATION_AND, Locale.CHINA));
            }
            detailList.add(String.valueOf(input.getTriggerUpDelay()));
            detailList.add(String.valueOf(input.getTriggerDownDelay()));
        }
    }

    /**
     * <功能描述:构造删除监测组的日志数据>
     *
     * @param deleteRespDto 删除参数传输对象
     * @param detailList 参数列表
     */
    private static void buildDetailList(RouteMinitorGrpDeleteRespDto deleteRespDto, List<String> detailList) {
        // A null delete response gives two empty entries, keeping the success and failed slots in
        // the list.
        if (deleteRespDto == null) {
            detailList.add("");
            detailList.add("");
        } else {
            // Names of entries whose result equals "success", rendered with List.toString. For
            // example, entries g1 and g2 give "[g1, g2]", and an empty or missing response list
            // gives "". Entries with any other result appear in neither list.
            String successName = CollectionUtil.isCollectionEmpty(deleteRespDto.getDeleteRMGResponseDto())
                    ? "" : deleteRespDto.getDeleteRMGResponseDto().stream()
                    .filter(val -> SUCCESS.equals(val.getResult()))
                    .map(val -> val.getName())
                    .collect(Collectors.toList()).toString();
            // Uses the same filter with "failed", so the failed slot follows the success slot in
            // the list.
            String failedName = CollectionUtil.isCollectionEmpty(deleteRespDto.getDeleteRMGResponseDto())
                    ? "" : deleteRespDto.getDeleteRMGResponseDto().stream()
                    .filter(val -> FAILED.equals(val.getResult()))
                    .map(val -> val.getName())
                    .collect(Collectors.toList()).toString();
            detailList.add(successName);
            detailList.add(failedName);
        }
    }

    /**
     * <功能描述:构造nqa信息>
     *
     * @param input 监测组对象
     * @param local 设置语言
     * @return nqa信息
     */
    private static String nqaInfo(RouteMonitorGrpDto input, Locale local) {
        // Builds a text of the form {[addLabel:n1,n2][delLabel:n3]}. Instances whose config
        // operation is neither create nor delete are left out, and if there are none of either
        // kind the result is "{}".
        List<NqaInstance> nqaList = input.getNqaList();

        List<NqaInstance> addNqa = nqaList.stream()
                .filter(nqa -> nqa.getConfigOperation().equals(CREATE))
                .collect(Collectors.toList());
        List<NqaInstance> delNqa = nqaList.stream()
                .filter(nqa -> nqa.getConfigOperation().equals(DELETE))
                .collect(Collectors.toList());
        StringBuilder nqaInfo = new StringBuilder();
        nqaInfo.append('{');
        if (!CollectionUtil.isCollectionEmpty(addNqa)) {
            nqaInfo.append('[');
            nqaInfo.append(MessageUtil.getMessage(MONITOR_NQA_ADD, local));
            nqaInfo.append(':');
            addNqa.forEach(nqa -> nqaInfo.append(nqa.getNqaName()).append(","));
            // This is only reached when addNqa has entries, so there is always a trailing comma to
            // drop. For example, names a and b give "a,b," and then "a,b".
            nqaInfo.deleteCharAt(nqaInfo.length() - 1);
            nqaInfo.append(']');
        }
        if (!CollectionUtil.isCollectionEmpty(delNqa)) {
            nqaInfo.append('[');
            nqaInfo.append(MessageUtil.getMessage(MONITOR_NQA_DEL, local));
            nqaInfo.append(':');
            delNqa.forEach(nqa -> nqaInfo.append(nqa.getNqaName()).append(","));
            // Removes the trailing comma from the delete group, as for the add group above.
            nqaInfo.deleteCharAt(nqaInfo.length() - 1);
            nqaInfo.append(']');
        }
        nqaInfo.append('}');
        return nqaInfo.toString();
    }

}
