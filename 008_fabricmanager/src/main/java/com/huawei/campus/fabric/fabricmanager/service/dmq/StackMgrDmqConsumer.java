/*
 * Consumes stack device events that arrive as UTF-8 JSON. The payload is decoded into a
 * StackDeviceMsg. Its type selects the operation, and its data field holds a second JSON document,
 * a StackDeviceModel. That model is passed to the matching FabricStackDevDmqProcess method.
 * Messages with a blank type, blank data or a blank model id are dropped without logging.
 */
package com.huawei.campus.fabric.fabricmanager.service.dmq;

import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.campus.fabric.common.util.dmq.FabricBaseDmqTask;
import com.huawei.campus.fabric.fabricmanager.service.dmq.constants.FabricDMQConstants;
import com.huawei.campus.fabric.spi.dmq.stack.StackDeviceModel;
import com.huawei.campus.fabric.spi.dmq.stack.StackDeviceMsg;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.nio.charset.Charset;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StackMgrDmqConsumer extends FabricBaseDmqTask {
    private static final Logger log = LoggerFactory.getLogger(StackMgrDmqConsumer.class);

    @Override
    protected void handle(byte[] data) throws BaseException {
        StackDeviceMsg stackMsg = GeneralConstants.GSON.fromJson(
            new String(data, Charset.forName("UTF-8")), StackDeviceMsg.class);
        // Data is checked before the second fromJson call, so a message that has a type such as
        // create but no data returns here without being parsed further.
        if (StringUtil.isTrimStrEmpty(stackMsg.getType()) || StringUtil.isTrimStrEmpty(stackMsg.getData())) {
            return;
        }
        StackDeviceModel stackModel = GeneralConstants.GSON.fromJson(stackMsg.getData(), StackDeviceModel.class);
        // An id-less model cannot name a stack device, so it is dropped before the info log and
        // before any processing.
        if (StringUtil.isTrimStrEmpty(stackModel.getId())) {
            return;
        }
        log.info("Begin to process stack event {}.", stackMsg);
        // Matching is exact and case-sensitive. For example, "Create" or any unlisted type falls
        // to default and is ignored after being logged.
        switch (stackMsg.getType()) {
            case "create":
                // 创建堆叠设备
                FabricStackDevDmqProcess.createStackDevice(stackModel);
                break;
            case "modify":
                // 修改堆叠设备
                FabricStackDevDmqProcess.updateStackBasicInfo(stackModel);
                break;
            case "status_change":
                // 设备状态变更
                FabricStackDevDmqProcess.updateStackStatus(stackModel);
                break;
            case "delete":
                // 删除堆叠设备
                FabricStackDevDmqProcess.deleteStackDevice(stackModel);
                break;
            case "add_member":
                // 堆叠加成员
                FabricStackDevDmqProcess.addStackmember(stackModel);
                break;
            case "remove_member":
                // 堆叠移除成员
                FabricStackDevDmqProcess.removeStackmember(stackModel);
                break;
            case "convert":
                // 转换堆叠设备
                FabricStackDevDmqProcess.convertStackDevice(stackModel);
                break;
            default:
                break;
        }
    }

    @Override
    public String getTopic() {
        return FabricDMQConstants.STACK_TOPIC_NAME;
    }
}
