/*
 * Holds one business service's operation type and config state for a device, and turns the stored
 * error text into a localized message. Subclasses supply the message template key and the business
 * type. buildErrInfo fills configStatusMsg, which fillFailInfo and fillNoticeInfo then add to
 * lists, so it should run before them.
 */
package com.huawei.campus.fabric.fabricmanager.service.process.servicestatus;

import com.alibaba.fastjson.JSONArray;
import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonStateEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceDto;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;

/**
 * 设备业务配置状态
 *
 */
public abstract class AbstractServiceConfigStatus {
    /**
     * This separator between the error code and its JSON parameter array must match
     * SPLITE_ERROR_CODE, which DeviceConfigStatusProcess uses when it writes failures.
     */
    private static final String SPLIT_MARK = "spliteerrocode";
    /**
     * Two parts means an error code followed by a JSON array of parameters.
     */
    private static final int ERROR_LENGTH = 2;
    private static final int ERROR_LENGTH_ONE = 1;

    private final String operType;
    private final String configStatus;
    private String configStatusMsg;

    /**
     * service config status
     *
     * @param operType operType
     * @param configStatus configStatus
     */
    public AbstractServiceConfigStatus(String operType, String configStatus) {
        this.operType = operType;
        this.configStatus = configStatus;
    }

    /**
     * 正在向设备下发某个业务
     *
     * @param fabricDeviceDto fabricDeviceDto
     * @return  判断结果
     */
    public boolean isDeployingStatus(FabricDeviceDto fabricDeviceDto) {
        // Only the CONFIGURING state changes the DTO; every other state leaves its service status
        // as it was.
        if (FabricCommonStateEnum.CONFIGURING.toString().equals(configStatus)) {
            fabricDeviceDto.setServiceStatus(FabricCommonStateEnum.CONFIGURING.toString());
            return true;
        }
        return false;
    }

    /**
     * 下发失败时填充失败message 信息
     *
     * @param fabricDeviceDto fabricDeviceDto
     */
    public void fillFailInfo(FabricDeviceDto fabricDeviceDto) {
        if (FabricCommonStateEnum.FAIL.toString().equals(configStatus)) {
            // The message is appended to the DTO's existing list, so the caller must set a list
            // first. If the error text was empty, the appended message is null.
            fabricDeviceDto.getServiceStatusMsg().add(configStatusMsg);
        }
    }

    /**
     * 填充notice message 信息
     *
     * @param noticeInfo noticeinfo
     */
    public void fillNoticeInfo(List<String> noticeInfo) {
        if (FabricCommonStateEnum.NOTICE.toString().equals(configStatus)) {
            noticeInfo.add(configStatusMsg);
        }
    }

    /**
     * 获取模板
     *
     * @return 模板名字
     */
    public abstract String getTemplate();

    /**
     * 获取业务类型
     *
     * @return 业务类型
     */
    public abstract String getBusinessType();

    /**
     * 构造错误信息
     *
     * @param errorMassage 错误
     */
    public void buildErrInfo(String errorMassage) {
        if (StringUtil.isStringEmpty(errorMassage)) {
            this.configStatusMsg = null;
            return;
        }

        // For example, "Cspliteerrocode[\"a\",\"b\"]" splits into two parts and gives code C with
        // parameters a and b. "Cspliteerrocode" gives one part, because String.split drops
        // trailing empty strings, so code C is formatted with no parameters. Three or more parts
        // leave error null.
        String[] errors = errorMassage.split(SPLIT_MARK);
        String error = null;

        if (errors.length == ERROR_LENGTH) {
            List<String> params = JSONArray.parseArray(errors[1]).toJavaList(String.class);
            error = CommonInfoCodeUtil.getErrorMessage(errors[0], params.toArray(new String[0]));
        } else if (errors.length == ERROR_LENGTH_ONE) {
            error = CommonInfoCodeUtil.getErrorMessage(errors[0], null);
        }

        // The decoded error, which may be null, is the only argument put into the subclass's
        // template.
        this.configStatusMsg = MessageUtil.getMessage(getTemplate(), new String[] {error});
    }

    public String getConfigStatus() {
        return configStatus;
    }

    public String getConfigStatusMsg() {
        return configStatusMsg;
    }

    public String getOperType() {
        return operType;
    }
}
