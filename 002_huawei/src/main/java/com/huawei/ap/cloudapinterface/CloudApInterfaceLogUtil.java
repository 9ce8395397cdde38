/*
 * Builds the operation-log record for a cloud AP interface configuration change by filling a
 * ConfigFrameworkLogObject with an ordered list of detail strings. convertToLogForUI sets the log
 * id, operation key and WARNING level, then appends device identity entries, interface fields read
 * from a CloudInterfaceConfigBox, and the exception's error details. convertSceneLog supplies the
 * scene-dependent part of the interface fields and hands VLAN, MAC and PC parameter formatting to
 * CloudApInterfaceCommonLogUtil. The entries are positional, so missing data is padded with empty
 * strings to keep later entries in place.
 */
package com.huawei.ap.cloudapinterface;

import com.huawei.ap.commoninterface.cloudinterface.model.CloudApInterfaceConfig;
import com.huawei.ap.commoninterface.cloudinterface.model.CloudInterfaceConfigBox;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.cfgservice.util.operationlog.OperationLogHelper;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.common.util.CommonDeviceUtil;
import com.huawei.common.util.logutil.OprationLogUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * AP类的接口配置
 * 接口场景日志util
 *
 **/
public final class CloudApInterfaceLogUtil {
    private static CloudApInterfaceLogUtil instance = new CloudApInterfaceLogUtil();

    /**
     * Count of blank entries used when no CloudInterfaceConfigBox is given: one interface-name
     * slot plus INTERFACE_CONFIG_PARAM_NUM, that is 1 + 4 = 5.
     */
    private static final int LOG_MAX_LEN = 5;

    /**
     * Blank entries used when the box has no interface config, covering description, LLDP status
     * and the two scene slots that convertSceneLog would otherwise fill.
     */
    private static final int INTERFACE_CONFIG_PARAM_NUM = 4;

    private static final String LOG_ID = "01:73:10:9a";

    private static final String OPERATION_UPDATE =
        "log.operation.configframework.config.update.cloudapinterface.operation";

    private static final String OPERATION_OBJECT = "log.operation.configframework.cloudapinterface.object";

    private static final String INTERFACE_SENCE_UP_DIRECTSWITCH_DETAIL =
        "log.operation.configframework.cloudapinterface.up.direct.switch.detail";

    private static final String INTERFACE_SENCE_DIRECTSWITCH_DETAIL =
        "log.operation.configframework.cloudapinterface.direct.switch.detail";

    private static final String INTERFACE_SENCE_DIRECTPC_DETAIL =
        "log.operation.configframework.cloudapinterface.direct.pc.detail";

    private CloudApInterfaceLogUtil() {
        // ignored
    }

    /**
     * 获取该类实例
     *
     * @return 该类的实例对象
     */
    public static CloudApInterfaceLogUtil getInstance() {
        return instance;
    }

    /**
     * Fills logObject in place and returns the same instance. The detail list always starts with
     * objectId, objName and the ESN looked up from objectId, and always ends with the English and
     * Chinese error details of exception. For example, a null northboundObject gives three
     * identity entries, five empty strings and two error entries.
     */
    public static ConfigFrameworkLogObject convertToLogForUI(ConfigFrameworkLogObject logObject, String objectId,
            String objName, Object northboundObject, BaseException exception) {
        CloudApInterfaceCommonLogUtil.setConfigFrameworkLogObject(logObject, LOG_ID, OPERATION_UPDATE,
            WriteOperationLogInput.Level.WARNING);
        List<String> operationDetails = new ArrayList<>();
        operationDetails.add(objectId);
        operationDetails.add(objName);
        operationDetails.add(CommonDeviceUtil.getEsnByDeviceId(objectId));

        // A null northboundObject also takes this branch, because instanceof is false for null.
        if (!(northboundObject instanceof CloudInterfaceConfigBox)) {
            String[] params = new String[LOG_MAX_LEN];
            Arrays.fill(params, "");
            operationDetails.addAll(Arrays.asList(params));
        } else {
            CloudInterfaceConfigBox box = (CloudInterfaceConfigBox) northboundObject;
            List<String> ifnames = box.getConfigIfNames();
            // A list that CollectionUtil reports as empty logs as an empty string; otherwise the
            // list's toString form, such as [a, b], is written.
            operationDetails.add(CollectionUtil.isCollectionEmpty(ifnames) ? "" : ifnames.toString());
            CloudApInterfaceConfig interfaceConfig = box.getInterfaceConfig();
            if (interfaceConfig == null) {
                String[] params = new String[INTERFACE_CONFIG_PARAM_NUM];
                Arrays.fill(params, "");
                operationDetails.addAll(Arrays.asList(params));
            } else {
                operationDetails.add(OperationLogHelper.getParamStr(interfaceConfig.getDescription()));
                operationDetails.add(OperationLogHelper.getParamStr(interfaceConfig.getLldpStatus()));
                convertSceneLog(operationDetails, interfaceConfig);
            }
        }
        operationDetails.add(OprationLogUtil.getErrorDetail(exception));
        operationDetails.add(OprationLogUtil.getErrorCNDetail(exception));
        logObject.setOperationDetails(operationDetails);
        logObject.setOperationObjectKey(OPERATION_OBJECT);
        return logObject;
    }

    /**
     * Appends the scene-dependent entries chosen by getSence(). A "root" or unrecognised scene
     * adds exactly two entries, while "uppoint", "endpoint" and "accessStrict" pass a detail key
     * and formatted parameters to addSenceDetail.
     */
    private static void convertSceneLog(List<String> operationDetails, CloudApInterfaceConfig interfaceConfig) {
        // A null scene fills the two scene slots with blanks.
        if (interfaceConfig.getSence() == null) {
            operationDetails.add("");
            operationDetails.add("");
            return;
        }
        switch (interfaceConfig.getSence()) {
            // The root scene logs the fixed text WLAN in both slots.
            case "root":
                operationDetails.add("WLAN");
                operationDetails.add("WLAN");
                break;
            case "uppoint":
                // The uplink scene records only the default VLAN and the trunk VLAN.
                String defaultVlanId = OperationLogHelper.getParamStr(interfaceConfig.getDefaultVlanId());
                String trunkVlan = OperationLogHelper.getParamStr(interfaceConfig.getTrunkVlan());
                String[] upParams = new String[]{defaultVlanId, trunkVlan};
                CloudApInterfaceCommonLogUtil.addSenceDetail(operationDetails, INTERFACE_SENCE_UP_DIRECTSWITCH_DETAIL,
                    upParams);
                break;
            case "endpoint":
                // The endpoint scene adds the MAC limit and maximum MAC count after the two VLAN
                // values, in the order the array is built.
                String defaultVlanId1 = OperationLogHelper.getParamStr(interfaceConfig.getDefaultVlanId());
                String trunkVlan1 = OperationLogHelper.getParamStr(interfaceConfig.getTrunkVlan());
                String macLimit = OperationLogHelper.getParamStr(interfaceConfig.getMacLimit());
                String defaultMaxCount = OperationLogHelper.getParamStr(interfaceConfig.getMacMaxNumber());
                String[] params = new String[]{defaultVlanId1, trunkVlan1, macLimit, defaultMaxCount};
                CloudApInterfaceCommonLogUtil.addSenceDetail(operationDetails, INTERFACE_SENCE_DIRECTSWITCH_DETAIL,
                    params);
                break;
            case "accessStrict":
                String[] pcParams = CloudApInterfaceCommonLogUtil.getDirectPcParams(interfaceConfig);
                CloudApInterfaceCommonLogUtil.addSenceDetail(operationDetails, INTERFACE_SENCE_DIRECTPC_DETAIL,
                    pcParams);
                break;
            default:
                // Any other scene name is written verbatim into both slots.
                operationDetails.add(interfaceConfig.getSence());
                operationDetails.add(interfaceConfig.getSence());
                break;
        }
    }
}
