/*
 * Validates an NQA test request against the device's stored ArnqaBusiness before it is applied,
 * through one shared instance. A create is checked against stored tests for count and name
 * clashes, then given a new id, defaulted and range-checked through ArNqaValidatorUtil. An update
 * must name a stored, non-removed test and may not change its fixed fields. The first failing rule
 * throws ValidatorException with a message key and the offending value.
 */
package com.huawei.ar.arnqa;

import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnqa.business.rev180723.ArnqaBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnqa.business.rev180723.arnqas.Arnqa;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;

public final class ArNqaValidator {
    private static final String NQA = "NQA";
    private static final int MIN_1 = 1;
    private static final int MAX_15 = 15;
    private static final int MAX_60 = 60;

    private static final String CONFIG_OPERATION_UPDATE = "update";

    private static final String CONFIG_OPERATION_CREATE = "create";

    /**
     * Defaults for fields left null on create. They pass the relation rules, since frequency 22
     * exceeds count 5 times interval 4, which is 20, and timeout 3 is below interval 4.
     */
    private static final Integer COUNT = 5;
    private static final Integer FREQUENCY = 22;
    private static final Integer TIMEOUT = 3;
    private static final Integer INTERVAL = 4;

    private static final int MAX_NQA_NUM = 64;

    private static ArNqaValidator instance = new ArNqaValidator();

    private ArNqaValidator() {

    }

    public static ArNqaValidator getInstance() {
        return instance;
    }

    /**
     * On create this mutates body, assigning its id and filling defaults. Any operation other than
     * create or update passes after the null checks only.
     */
    public void validatorArNqaConfig(ArNqaConfig body, DataObject oldConfig,
            String operation) throws ValidatorException {
        // 参数空值校验
        ArNqaValidatorUtil.validatorNullParam(body);
        if (CONFIG_OPERATION_CREATE.equals(operation)) {
            // 测试实例上限校验
            validateTestNames(body, oldConfig);
            // Any id sent by the client is replaced, while a create refused by the limit or name
            // checks above keeps its id.
            body.setId(UUIDUtil.generateUuid());
            ArNqaValidatorUtil.validatorTestName(body.getTestName());
            ArNqaValidatorUtil.validatorIp(body.getDestination());
            body.setCount(null == body.getCount() ? COUNT : body.getCount());
            body.setFrequency(null == body.getFrequency() ? FREQUENCY : body.getFrequency());
            body.setNqaTimeout(null == body.getNqaTimeout() ? TIMEOUT : body.getNqaTimeout());
            // Defaults must be set before the range checks, because validatorNum takes int and
            // unboxing a null field would throw.
            body.setInterval(null == body.getInterval() ? INTERVAL : body.getInterval());
            // 参数范围校验
            ArNqaValidatorUtil.validatorNum(body.getFrequency(), MIN_1, MAX_60);
            ArNqaValidatorUtil.validatorNum(body.getCount(), MIN_1, MAX_15);
            ArNqaValidatorUtil.validatorNum(body.getInterval(), MIN_1, MAX_60);
            ArNqaValidatorUtil.validatorNum(body.getNqaTimeout(), MIN_1, MAX_60);
            // 参数关系校验
            ArNqaValidatorUtil.validatorRelation(body);
        } else if (CONFIG_OPERATION_UPDATE.equals(operation)) {
            // A null stored config fails this test too, so updating on a device with nothing
            // stored reports the test as not existing.
            if (!(oldConfig instanceof ArnqaBusiness)) {
                throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                        new String[] {body.getTestName()});
            }
            // Removed entries are left out, so an update naming a test marked for removal is
            // rejected as not existing.
            Set<String> ids =
                    ((ArnqaBusiness) oldConfig).getArnqa()
                            .stream()
                            .filter(val -> !OperationBase.Remove.equals(val.getOperation())).map(val -> val.getId())
                            .collect(Collectors.toSet());
            if (!ids.contains(body.getId())) {
                throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                        new String[] {body.getTestName()});
            }
            Arnqa arnqa =
                    ((ArnqaBusiness) oldConfig).getArnqa()
                            .stream()
                            .filter(val -> val.getId().equals(body.getId()))
                            .collect(Collectors.toList())
                            .get(0);
            compareOldAndNewConfig(body, arnqa);
        }
    }

    /**
     * Skipped when nothing is stored, so a device's first create passes both checks. The limit
     * check runs first: with 64 distinct names stored, a request is refused for the limit even if
     * its name also clashes.
     */
    private void validateTestNames(ArNqaConfig body, DataObject oldConfig) throws ValidatorException {
        if (null != oldConfig) {
            ArnqaBusiness oldArnqaBusiness = (ArnqaBusiness) oldConfig;
            // nqa测试实例名称集合校验
            Set<String> testNames =
                    oldArnqaBusiness.getArnqa()
                            .stream()
                            .filter(arnqa -> !OperationBase.Remove.equals(arnqa.getOperation()))
                            .map(val -> val.getTestName())
                            .collect(Collectors.toSet());
            // nqa超过64条测试实例配置时，报错
            if (testNames.size() >= MAX_NQA_NUM) {
                throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024",
                        new String[] {NQA, String.valueOf(MAX_NQA_NUM)});
            }

            if (!CollectionUtil.isCollectionEmpty(testNames) && testNames.contains(body.getTestName())) {
                throw new ValidatorException("publicinfocode.object.exist.0x00c80005",
                        new String[] {body.getTestName()});
            }
        }
    }

    /**
     * Values must be decimal integers of at least 1. "0" is rejected with that value in the
     * message, while a non-numeric value makes Integer.parseInt throw NumberFormatException rather
     * than ValidatorException.
     */
    public void validatorPage(String pageNum, String pageSize) throws ValidatorException {
        if (Integer.parseInt(pageNum) < 1) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {pageNum});
        }
        if (Integer.parseInt(pageSize) < 1) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {pageSize});
        }
    }

    /**
     * Destination is the only compared field that may change, provided it is IPv4. A null new
     * count, frequency, interval or timeout counts as a change because Integer.equals(null) is
     * false.
     */
    private void compareOldAndNewConfig(ArNqaConfig body, Arnqa arnqa) throws ValidatorException {
        ArNqaValidatorUtil.validatorCantNotModify(arnqa.getTestName(), body.getTestName());
        ArNqaValidatorUtil.validatorCantNotModify(arnqa.getSourceInterface(), body.getSourceInterface());
        ArNqaValidatorUtil.validatorCantNotModify(arnqa.getCount(), body.getCount());
        ArNqaValidatorUtil.validatorCantNotModify(arnqa.getFrequency(), body.getFrequency());
        ArNqaValidatorUtil.validatorCantNotModify(arnqa.getInterval(), body.getInterval());
        ArNqaValidatorUtil.validatorCantNotModify(arnqa.getTimeout(), body.getNqaTimeout());
        ArNqaValidatorUtil.validatorIp(body.getDestination());
    }
}
