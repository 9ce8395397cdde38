/*
 * A synchronous workflow step that reads its input as an array of stack identifiers and fetches
 * the stack device service from the Spring bean factory. It then updates the stack member
 * reference information for those stacks under the current workflow gid and reports success.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.device;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricStackDeviceService;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Arrays;

/**
 * 更新堆叠成员关联信息
 */
public class FabricDeviceConvertService extends CommonSyncAction {
    private static final long serialVersionUID = 1102531614124862126L;

    private static final String STEP_NAME = "step-fabricManage-device-convert-srv";

    public FabricDeviceConvertService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {

        // The input must be a String array; any other type fails this cast, and a null array makes
        // Arrays.asList below throw NullPointerException.
        String[] stackLst = (String[])getInput();

        IFabricStackDeviceService fabricStackDeviceService = SpringBeanFactory.getBean(
            IFabricStackDeviceService.class);

        fabricStackDeviceService.updateStackMemberRefInfo(Arrays.asList(stackLst), gid);

        return CommonRuleToken.SUCCESS;
    }
}
