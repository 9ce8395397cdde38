/*
 * Builds an Anyrpc request that sends one YANG data object, serialized to XML, to a device for a
 * caller-chosen service and method. The result carries QName and RegisterDTP extent attributes.
 * The enum has a single INSTANCE and no state.
 */
package com.huawei.campus.fabric.fabricmanager.service.process;

import com.huawei.controller.mdftool.transformer.ModelTransformer;

import java.util.Arrays;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.extentattr.list.ExtentAttrBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * policy domain & bd group process.
 *
 */
public enum PolicyDomainProcess {

    INSTANCE;

    private static final Logger log = LoggerFactory.getLogger(PolicyDomainProcess.class);

    /**
     * 构造Anyrpc
     *
     * @param deviceId 设备id
     * @param service 服务名称
     * @param method 方法名称
     * @param qname   配置关键字段
     * @param data 配置内容
     * @return 配置回复
     */
    public AnyrpcInput buildAnyrpc(String deviceId, String service, String method, String qname,
                                   DataObject data) {
        AnyrpcInputBuilder inputBuilder = new AnyrpcInputBuilder();
        // The payload is carried as an XML string produced by ModelTransformer, while node id,
        // service name and method name select the target.
        inputBuilder.setDataObject(new ModelTransformer().ba2XmlString(data));
        inputBuilder.setNodeId(deviceId);
        inputBuilder.setServiceName(service);
        inputBuilder.setMethodName(method);
        // The QName attribute carries the caller's qname text, and RegisterDTP is fixed to the
        // string "false".
        ExtentAttrBuilder extAttrBuilder1 = new ExtentAttrBuilder();
        extAttrBuilder1.setAttrName("QName");
        extAttrBuilder1.setAttrValue(qname);
        ExtentAttrBuilder extAttrBuilder2 = new ExtentAttrBuilder();
        extAttrBuilder2.setAttrName("RegisterDTP");
        extAttrBuilder2.setAttrValue("false");
        inputBuilder.setExtentAttr(Arrays.asList(extAttrBuilder1.build(), extAttrBuilder2.build()));
        return inputBuilder.build();
    }
}
