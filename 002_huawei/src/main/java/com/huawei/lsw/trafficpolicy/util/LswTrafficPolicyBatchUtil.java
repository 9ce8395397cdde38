/*
 * Validates the ids of a batch delete request and turns the stored device configuration into
 * per-policy success and failure results. Each request id is a "deviceId,policyId" pair, and both
 * halves must be UUIDs. Results are written to the caller's lists, and a policy counts as deleted
 * when it is absent from the device configuration or is marked with the Remove operation.
 */
package com.huawei.lsw.trafficpolicy.util;

import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigFailResult;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.common.util.constants.PatternConstants;
import com.huawei.common.util.CommonValidateUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.LswtrafficPolicies;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.LswtrafficPolicyBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;

public final class LswTrafficPolicyBatchUtil {
    private LswTrafficPolicyBatchUtil() {
    }

    /**
     * 校验请求参数是否合法
     * @param tempIds List<String> output
     * @param deviceIds List<String> output
     * @param ids List<String> input
     * @throws ValidatorException 校验出错
     */
    public static void checkBatchDeleteIds(List<String> tempIds, List<String> deviceIds, List<String> ids)
        throws ValidatorException {
        String tempId = null;
        Matcher matcher = null;
        // Entries are processed in input order, and the first invalid entry throws, leaving the
        // earlier pairs already appended to both output lists.
        for (Iterator<?> iterator = ids.iterator(); iterator.hasNext();) {
            String id = (String) iterator.next();
            // Lowercasing happens before validation, so "AB…,CD…" is stored as "ab…,cd…" in
            // tempIds.
            tempId = StringUtil.toLowerCase(id.trim());
            String[] tempIdStrs = tempId.split(",");
            // Splitting on commas must give exactly two parts. "x,,y" yields three parts and is
            // rejected, with the parts included in the exception.
            if (tempIdStrs.length != 2) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", tempIdStrs);
            }

            // 校验设备Id
            String deviceId = tempIdStrs[0];
            matcher = PatternConstants.UUID.matcher(deviceId);
            if (!matcher.matches()) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {deviceId});
            }

            // 校验策略Id
            String processId = tempIdStrs[1];
            CommonValidateUtil.validateUuid(processId, "Policy ID");
            // deviceIds may receive the same device more than once, and tempIds gets the whole
            // lowercased pair, not only the policy id.
            deviceIds.add(deviceId);
            tempIds.add(tempId);
        }
    }

    /**
     * 转换删除结果
     * @param oldConfigMap oldConfigMap
     * @param device device
     * @param deleteProcess deleteProcess
     * @param successList successList
     * @param failList failList
     */
    public static void convertDeleteResult(Map<String, ConfigTemplate> oldConfigMap, DeviceEntity device,
        Map<String, List<String>> deleteProcess, List<ConfigCommonResult> successList,
        List<ConfigFailResult> failList) {
        ConfigTemplate configTemplate = oldConfigMap.get(device.getId());
        DataObject deviceConfig = configTemplate.getConfigContent();
        // When the template belongs to another object or holds a different content type, the
        // method returns without adding any result for this device.
        if (!device.getId().equals(configTemplate.getObjectId()) || !(deviceConfig instanceof LswtrafficPolicies)) {
            return;
        }
        LswtrafficPolicies lswtrafficPolicies = (LswtrafficPolicies) deviceConfig;
        Map<String, LswtrafficPolicyBusiness> oldPolicyMap = getTrafficPolicyMap(
            lswtrafficPolicies.getLswtrafficPolicyBusiness());
        // The ids come from deleteProcess under the device id, and each one adds exactly one
        // success or one failure result.
        List<String> deleteIds = deleteProcess.get(device.getId());
        for (String polictId : deleteIds) {
            convertSinglePolictResult(oldPolicyMap, device, successList, failList, polictId);
        }
    }

    private static void convertSinglePolictResult(Map<String, LswtrafficPolicyBusiness> oldPolicyMap,
        DeviceEntity device, List<ConfigCommonResult> successList, List<ConfigFailResult> failList,
        String polictId) {
        ConfigCommonResult tempResult = new ConfigCommonResult();
        // A policy that is absent from the stored config counts as deleted, and its id doubles as
        // its name because there is no policy object to read a name from.
        if (!oldPolicyMap.containsKey(polictId)) {
            tempResult = new ConfigCommonResult();
            tempResult.setId(polictId);
            tempResult.setName(polictId);
            tempResult.setDescription(device.getName());
            successList.add(tempResult);
        } else {
            LswtrafficPolicyBusiness policyBusiness = oldPolicyMap.get(polictId);
            // A policy still present without a Remove operation is reported as a failure with code
            // 04777705 and the localized in-use message.
            if (!OperationBase.Remove.equals(policyBusiness.getOperationType())) {
                tempResult.setId(policyBusiness.getId());
                tempResult.setName(policyBusiness.getPolicyName());
                tempResult.setDescription(device.getName());
                ConfigFailResult configFailResult = new ConfigFailResult();
                configFailResult.setFailErrCode("04777705");
                configFailResult.setErrMsg(
                        MessageUtil.getMessage("core.validator.lsw.traffic.config.is.use.0x04777705"));
                configFailResult.setData(tempResult);
                failList.add(configFailResult);
            } else {
                // A policy marked Remove is reported as a success under its stored name.
                tempResult = new ConfigCommonResult();
                tempResult.setId(polictId);
                tempResult.setName(policyBusiness.getPolicyName());
                tempResult.setDescription(device.getName());
                successList.add(tempResult);
            }
        }
    }

    private static Map<String, LswtrafficPolicyBusiness> getTrafficPolicyMap(
        List<LswtrafficPolicyBusiness> lswtrafficPolicyCfgs) {
        Map<String, LswtrafficPolicyBusiness> oldPolicyMap = new HashMap<>();
        // A null or empty list gives an empty map, so every requested id then counts as a success.
        if (CollectionUtil.isCollectionEmpty(lswtrafficPolicyCfgs)) {
            return oldPolicyMap;
        }

        for (LswtrafficPolicyBusiness lswtrafficPolicyBusiness : lswtrafficPolicyCfgs) {
            // When two policies share an id, the later one replaces the earlier.
            oldPolicyMap.put(lswtrafficPolicyBusiness.getId(), lswtrafficPolicyBusiness);
        }
        return oldPolicyMap;
    }
}
