/*
 * Turns a BaseException into a REST Response carrying a readable, localized error message.
 * exceptionToResponse first gets a base response from RestfulInfoCodeUtil. It then calls
 * convertErrorInfo to rewrite the exception's error code into a message key, calls getErrorMessage
 * to resolve that key into text, and finally rebuilds the response with a status chosen from the
 * exception type. Topology-validation keys take a round trip: convertErrorInfo appends the device
 * names as "deviceList=[a,b]", and getErrorMessage cuts them back out as a single message
 * argument. Source-conflict codes are handed to SourceConflictInfoCodeUtil.
 */
package com.huawei.campus.fabric.common.util.infocode;

import com.huawei.campus.fabric.spi.device.DeviceServiceService;
import com.huawei.campus.networkresource.client.model.DeviceResponseBean;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.model.infocode.Errors;
import com.huawei.ncecommon.exceptionconvert.model.infocode.RestfulInfoCodeUtil;
import com.huawei.ncecommon.exceptionconvert.util.ExceptionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Arrays;
import java.util.Locale;

import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * CommonInfoCodeUtil
 *
 */
public final class CommonInfoCodeUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(CommonInfoCodeUtil.class);

    private static final String ERR_CODE_EQUALS_ERR_MSG = "errCode equals errMsg：{}";

    /**
     * Equals the length of TOPO_VALIDATOR_TAG, so the substring of the device list starts just
     * after its "[".
     */
    private static final int TOPO_INVALID_SUB = 12;

    /**
     * Trims the closing "]" off the end of the encoded error code.
     */
    private static final int END_INDEX = 1;

    private static final int BEGIN_INDEX = 0;

    private static final String TOPO_VALIDATOR_TAG = "deviceList=[";

    /**
     * Message keys whose text takes one device-list argument; convertErrorInfo encodes the list
     * for these keys and getErrorMessage decodes it.
     */
    private static final String[] TOPO_VALIDATOR_WITH_DEVICE = {
        "fabricmanager.topo.validator.path.exist.more.than.one.0x014b1501",
        "fabricmanager.topo.validator.path.not.exist.0x014b1401"};

    private CommonInfoCodeUtil() {
    }

    /**
     * 将异常转化为BaseException异常
     *
     * @param ex 异常
     * @return 转化后的异常
     */
    public static BaseException conversionToBaseException(Exception ex) {
        return ExceptionUtil.conversionToBaseException(ex);
    }

    /**
     * exceptionToResponse
     *
     * @param ex 异常
     * @return Response
     */
    public static Response exceptionToResponse(BaseException ex) {
        // The base response may have no entity; it is then returned unchanged, and so is a
        // response with an empty error list.
        Response response = RestfulInfoCodeUtil.exceptionToResponse(ex);

        Object object = response.getEntity();
        if (null == object) {
            return response;
        }
        // Assumes the entity built by RestfulInfoCodeUtil is an Errors object.
        Errors errors = (Errors) object;
        if (CollectionUtil.isCollectionEmpty(errors.getError())) {
            return response;
        }
        // Only the first error's message is replaced, using the converted key and the exception's
        // own params as message arguments.
        errors.getError()
            .get(0)
            .setErrorMessage(getErrorMessage(convertErrorInfo(ex, errors), ex.getParams()));
        // A new response is built that keeps only the errors entity: ValidatorException gives 400
        // and every other exception gives 500, whatever status the base response had.
        if (ex instanceof ValidatorException) {
            return Response.status(Response.Status.BAD_REQUEST)
                .entity(errors)
                .build();
        }
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
            .entity(errors)
            .build();
    }

    /**
     * getErrorMessage
     *
     * @param errorCode errorCode
     * @param args      args
     * @return String
     */
    public static String getErrorMessage(String errorCode, Object[] args) {
        if (StringUtil.isStringEmpty(errorCode)) {
            return "";
        }
        // For example, "<key>deviceList=[sw1,sw2]" splits into the key and "sw1,sw2". The list
        // starts 12 characters past the tag and its last character is dropped.
        if (errorCode.contains(TOPO_VALIDATOR_TAG)) {
            String topoValidator = errorCode.substring(0, errorCode.indexOf(TOPO_VALIDATOR_TAG));
            if (Arrays.asList(TOPO_VALIDATOR_WITH_DEVICE).contains(topoValidator)) {
                String deviceList =
                    errorCode.substring(errorCode.indexOf(TOPO_VALIDATOR_TAG) + TOPO_INVALID_SUB,
                        errorCode.length() - END_INDEX);
                return MessageUtil.getMessage(topoValidator, new String[] {deviceList});
            }
            // The tag is present but the prefix is not one of the known topology keys, so no
            // message is produced.
            return "";
        }
        // Strings built by SourceConflictInfoCodeUtil.conflictErrors begin with "source_conflict "
        // and are parsed there.
        if (errorCode.contains("source_conflict")) {
            return SourceConflictInfoCodeUtil.getSourceConfictError(errorCode, null);
        }

        // This comparison ignores case, unlike the driver-not-found check below.
        if ("aoc.datastore.source.conflict.0x01600004".equalsIgnoreCase(errorCode)) {
            return SourceConflictInfoCodeUtil.getSourceConflictErrorWithSource(args, null);
        }

        if ("ecsdrivermgr.ecsdriver.driver.not.found.error.0x007a0002".equals(errorCode)) {
            return MessageUtil.getMessage("virtualnetwork.validator.driver.not.found.0x014d0b01");
        }

        String errorMessage = null;
        // A null args array uses the lookup without message arguments.
        if (args == null) {
            errorMessage = MessageUtil.getMessage(errorCode);
        } else {
            errorMessage = MessageUtil.getMessage(errorCode, args);
        }
        // A lookup result equal to the key, ignoring case, counts as unresolved and is replaced by
        // the publicinfocode.internal.err message.
        if (errorCode.equalsIgnoreCase(errorMessage)) {
            LOGGER.error(ERR_CODE_EQUALS_ERR_MSG, errorMessage);
            return MessageUtil.getMessage("publicinfocode.internal.err.0x00c80018");
        }
        LOGGER.error(ERR_CODE_EQUALS_ERR_MSG, errorMessage);
        return errorMessage;
    }

    /**
     * getErrorMessage
     *
     * @param errorCode errorCode
     * @param args      args
     * @param locale    local
     * @return String
     */
    public static String getErrorMessage(String errorCode, Object[] args, Locale locale) {
        // Same steps as the two-argument overload, but the locale is passed to every lookup. An
        // unresolved key falls back to publicinfocode.operation.failed instead of internal.err.
        if (StringUtil.isStringEmpty(errorCode)) {
            return "";
        }
        if (errorCode.contains(TOPO_VALIDATOR_TAG)) {
            String topoValidator = errorCode.substring(0, errorCode.indexOf(TOPO_VALIDATOR_TAG));
            if (Arrays.asList(TOPO_VALIDATOR_WITH_DEVICE).contains(topoValidator)) {
                String deviceList =
                    errorCode.substring(errorCode.indexOf(TOPO_VALIDATOR_TAG) + TOPO_INVALID_SUB,
                        errorCode.length() - END_INDEX);
                return MessageUtil.getMessage(topoValidator, new String[] {deviceList}, locale);
            }
            return "";
        }
        if (errorCode.contains("source_conflict")) {
            return SourceConflictInfoCodeUtil.getSourceConfictError(errorCode, locale);
        }

        if ("aoc.datastore.source.conflict.0x01600004".equalsIgnoreCase(errorCode)) {
            return SourceConflictInfoCodeUtil.getSourceConflictErrorWithSource(args, locale);
        }
        if ("ecsdrivermgr.ecsdriver.driver.not.found.error.0x007a0002".equals(errorCode)) {
            return MessageUtil.getMessage("virtualnetwork.validator.driver.not.found.0x014d0b01", locale);
        }

        String errorMessage = null;
        if (args == null) {
            errorMessage = MessageUtil.getMessage(errorCode, locale);
        } else {
            errorMessage = MessageUtil.getMessage(errorCode, args, locale);
        }
        if (errorCode.equalsIgnoreCase(errorMessage)) {
            LOGGER.error(ERR_CODE_EQUALS_ERR_MSG, errorMessage);
            return MessageUtil.getMessage("publicinfocode.operation.failed.0x00c80029", locale);
        }
        LOGGER.error(ERR_CODE_EQUALS_ERR_MSG, errorMessage);
        return errorMessage;
    }

    /**
     * convertErrorInfo
     *
     * @param be      异常
     * @param errorBe errorBe
     * @return 转换后的错误
     */
    public static String convertErrorInfo(BaseException be, Errors errorBe) {
        String errorCode = be.getErrorCode();
        String[] errorParam = be.getParams();

        // The exception itself is passed last, so the logger records its stack trace as well as
        // the code and params.
        LOGGER.error("errCode equals errMsg {} {}", errorCode, errorParam, be);

        // An exception without an error code maps to the generic operation-failed key.
        if (StringUtil.isStringEmpty(errorCode)) {
            return "publicinfocode.operation.failed.0x00c80029";
        }
        // For example, params ["sw1","sw2"] give "<key>deviceList=[sw1,sw2,"; the replace step
        // then turns the trailing comma into "]".
        if (Arrays.asList(TOPO_VALIDATOR_WITH_DEVICE).contains(errorCode)) {
            StringBuilder errorMsg = new StringBuilder();
            errorMsg.append(errorCode)
                .append(TOPO_VALIDATOR_TAG);
            for (String deviceName : errorParam) {
                errorMsg.append(deviceName)
                    .append(',');
            }
            errorMsg.replace(errorMsg.length() - 1, errorMsg.length(), "]");
            return errorMsg.toString();
        }
        // Codes containing underscores need the first error's code from the REST errors; without
        // it, the generic operation-failed key is used.
        if (errorCode.contains("_")) {
            if (errorBe == null || CollectionUtil.isCollectionEmpty(errorBe.getError())) {
                return "publicinfocode.operation.failed.0x00c80029";
            }
            errorCode = errorCode.replace('_', '.');
            // For example, "DB_ERROR" with error code "E1" becomes "publicinfocode.db.error.e1".
            // Lowercasing with Locale.ROOT keeps the result the same under any default locale.
            StringBuilder builder = new StringBuilder();
            builder.append("publicinfocode.")
                .append(errorCode)
                .append('.')
                .append(errorBe.getError()
                    .get(0)
                    .getErrorInfo()
                    .getErrorCode());
            errorCode = builder.toString()
                .toLowerCase(Locale.ROOT);
        }

        // Every non-topology key passes through here, so a datastore conflict whose params hold
        // "Source conflict" is replaced by a "source_conflict ..." string.
        return SourceConflictInfoCodeUtil.conflictErrors(errorCode, errorParam);
    }

    /**
     * getDeviceName
     *
     * @param deviceId 设备id
     * @return 设备名
     */
    public static String getDeviceNameById(String deviceId) {
        // Returns the name of the first device returned. An empty result or a BaseException gives
        // the "unkown device" placeholder, while other exceptions propagate.
        try {
            DeviceResponseBean devs = DeviceServiceService.getDeviceById(deviceId);
            if (CollectionUtil.isCollectionEmpty(devs.getData())) {
                return "unkown device";
            }
            return devs.getData()
                .get(0)
                .getName();
        } catch (BaseException e) {
            return "unkown device";
        }
    }
}
