/*
 * Builds and writes operation-log records for virtual network create, update, delete and reconfig
 * operations. The single public method maps the operation to a log id, an action key and a level,
 * then builds an ordered detail list. Create and update list the VN name, network type and gateway
 * location in English and Chinese, the fabric, the service resources, the external gateways and
 * the VRF. A failed delete re-reads the VN and its fabric from the database for names. Tenant info
 * from the headers is added before the write.
 */
package com.huawei.campus.fabric.virtual.network.northbound.util;

import com.huawei.campus.core.operationcommon.log.util.LogUtil;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.campus.fabric.common.util.CommonLogInfoUtil;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.UserGwLocation;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VirtualNetworkDto;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import javax.ws.rs.core.HttpHeaders;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * VN操作日志工具类
 */
public final class VNOperLogUtil {
    private static final Logger LOG = LoggerFactory.getLogger(VNOperLogUtil.class);

    private VNOperLogUtil() {
    }

    /**
     * VN操作日志记录
     *
     * @param request     request
     * @param virtualnetworkdto 操作的vn
     * @param operation   vN上的操作【create update delete reconfig】
     * @param exp         exception
     */
    public static void writerVNOperationLog(HttpHeaders request, VirtualNetworkDto virtualnetworkdto,
        String operation, BaseException exp) {
        String id = "";
        String action = "";
        WriteOperationLogInput.Level level = WriteOperationLogInput.Level.WARNING;
        // For an operation other than the four handled ones, this stays null and is passed as-is
        // to the log record.
        List<String> successDetails = null;
        if ("create".equals(operation)) {
            id = "01:74:10:21";
            action = "log.operation.virtual.network.virtualnetwork.create";
            level = WriteOperationLogInput.Level.NOTICE;
            successDetails = covertToUptVNDetail(virtualnetworkdto, exp);
        } else if ("update".equals(operation)) {
            id = "01:74:10:22";
            action = "log.operation.virtual.network.virtualnetwork.update";
            successDetails = covertToUptVNDetail(virtualnetworkdto, exp);
        } else if ("delete".equals(operation)) {
            id = "01:74:10:1f";
            action = "log.operation.virtual.network.virtualnetwork.delete";
            successDetails = covertToDelVNDetail(virtualnetworkdto, exp);
        } else if ("reconfig".equals(operation)) {
            id = "01:74:10:13";
            action = "log.operation.virtual.network.virtualnetwork.reconfig";
            successDetails = convertToReconfigDetail(virtualnetworkdto, exp);
        }
        WriteOperationLogInput writeOperationLogInput = new WriteOperationLogInput(id,
            "log.operation.virtual.network.virtualnetwork.object", action,
            "log.operation.virtual.network.virtualnetwork.object", successDetails);
        writeOperationLogInput.setLevel(level);
        // Success or failure comes solely from whether exp is null.
        writeOperationLogInput.setResult(exp == null
            ? WriteOperationLogInput.Result.SUCCESSFUL : WriteOperationLogInput.Result.FAILURE);
        CommonLogInfoUtil.fillTenantInfo(writeOperationLogInput, request);
        LogUtil.writeOperationLog(writeOperationLogInput);
    }

    /**
     * Null fabric or VRF values become "", and null resource or gateway lists become "[]". Present
     * lists are mapped to their names and rendered with List.toString, for example "[r1, r2]".
     */
    private static List<String> covertToUptVNDetail(VirtualNetworkDto vn, BaseException exp) {
        List<String> detailList = new ArrayList<>();
        detailList.add(CommonLogUtil.obj2String(vn.getVnName()));
        detailList.add(convertNetworkTech(vn.getEnableVlanNet(), Locale.US));
        detailList.add(convertNetworkTech(vn.getEnableVlanNet(), Locale.CHINA));
        detailList.add(convertUserGateway(vn.getUserGwLocation(), Locale.US));
        detailList.add(convertUserGateway(vn.getUserGwLocation(), Locale.CHINA));
        detailList.add(vn.getFabric() == null ? "" : vn.getFabric().getName());
        detailList.add(vn.getNetServiceResources() == null ? "[]"
                : vn.getNetServiceResources().stream().map(val -> val.getName())
                .collect(Collectors.toList()).toString());
        detailList.add(vn.getExtGateways() == null ? "[]"
                : vn.getExtGateways().stream().map(val -> val.getName())
                .collect(Collectors.toList()).toString());
        detailList.add(vn.getVrfName() == null ? "" : vn.getVrfName());
        CommonLogUtil.buildErrorMessage(detailList, exp);
        return detailList;
    }

    private static List<String> convertToReconfigDetail(VirtualNetworkDto vn, BaseException exception) {
        List<String> detailList = new ArrayList<>();
        detailList.add(CommonLogUtil.obj2String(vn.getVnName()));
        detailList.add(vn.getFabric() == null ? "" : vn.getFabric().getName());
        CommonLogUtil.buildErrorMessage(detailList, exception);
        return detailList;
    }

    /**
     * Only an explicit FALSE selects the VXLAN message; TRUE selects VLAN.
     */
    private static String convertNetworkTech(Boolean enableVlanNet, Locale locale) {
        if (enableVlanNet.equals(Boolean.FALSE)) {
            return MessageUtil.getMessage("log.operation.virtual.network.network.tech.vxlan", locale);
        } else {
            return MessageUtil.getMessage("log.operation.virtual.network.network.tech.vlan", locale);
        }
    }

    /**
     * INFABRIC selects the in-fabric message; every other location selects the out-of-fabric
     * message.
     */
    private static String convertUserGateway(UserGwLocation userGwLocation, Locale locale) {
        if (userGwLocation.equals(UserGwLocation.INFABRIC)) {
            return MessageUtil.getMessage("log.operation.virtual.network.user.gatwway.location.infabric", locale);
        } else {
            return MessageUtil.getMessage("log.operation.virtual.network.user.gatwway.location.outfabric", locale);
        }
    }

    /**
     * The list always holds name, id and fabric name, in that order, before any error text is
     * appended. On failure these come from a fresh database read; on success they come from the
     * DTO.
     */
    private static List<String> covertToDelVNDetail(VirtualNetworkDto virtualnetworkdto, BaseException exp) {
        List<String> successDetailList = new ArrayList<>();
        if (exp != null) {
            try {
                // On a failed delete the row may still exist, so its stored name and fabric are
                // read back rather than taken from the request.
                VNEntity entity = new VNDao().queryById(virtualnetworkdto.getVnId(), null);
                // When no row is found, only the id from the DTO is known, so the name and fabric
                // slots are left as "".
                if (null == entity) {
                    successDetailList.add("");
                    successDetailList.add(virtualnetworkdto.getVnId());
                    successDetailList.add("");
                } else {
                    FabricDto fabricDto = VNCommonUtil.queryFabricById(entity.getFabricId());
                    successDetailList.add(entity.getName());
                    successDetailList.add(entity.getId());
                    successDetailList.add(fabricDto.getName());
                }
            } catch (BaseException exception) {
                // If either query throws, the three fields are skipped and the list holds only the
                // error text added below.
                LOG.info("error");
            }
        } else {
            successDetailList.add(CommonLogUtil.obj2String(virtualnetworkdto.getVnName()));
            successDetailList.add(CommonLogUtil.obj2String(virtualnetworkdto.getVnId()));
            successDetailList.add(CommonLogUtil.obj2String(virtualnetworkdto.getFabric().getName()));
        }

        CommonLogUtil.buildErrorMessage(successDetailList, exp);
        return successDetailList;
    }
}
