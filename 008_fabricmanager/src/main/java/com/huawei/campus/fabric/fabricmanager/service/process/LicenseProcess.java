/*
 * Builds the request bodies that open or close a VXLAN virtual license on a switch, and reads the
 * license expiry date used when opening one. The precommit, commit and rollback builders all stamp
 * the same service name and module class onto a transaction id and device id, so the three phases
 * of one transaction address the same device. The two Anyrpc builders wrap a license payload
 * through getAnyRpcInput, which serializes it to XML and tags it with QName and RegisterDTP
 * attributes. They then add the transaction id and task service id. getLicenseExpiredDate asks the
 * license service for the status of one resource type and turns its revoke time into a date
 * string.
 */
package com.huawei.campus.fabric.fabricmanager.service.process;

import com.huawei.campus.fabric.spi.license.LicenseServiceSpi;
import com.huawei.campus.license.internal.client.model.QueryLicenseStatusInputRest;
import com.huawei.campus.license.internal.client.model.QueryLicenseStatusOutputRest;
import com.huawei.campus.license.internal.client.model.ResultDto;
import com.huawei.controller.mdftool.transformer.ModelTransformer;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.CommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.CommitInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.PrecommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.PrecommitInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.RollbackInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.RollbackInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.extentattr.list.ExtentAttrBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.virtual.license.action.rev181114.CloseDeviceVirtualLicenseInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.virtual.license.action.rev181114.OpenDeviceVirtualLicenseInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.virtual.license.action.rev181114.VirtualLicenseItemType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.NeType;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Single-constant enum, so INSTANCE is the only instance and it holds no mutable state; callers
 * reach every builder through LicenseProcess.INSTANCE.
 */
public enum LicenseProcess {

    INSTANCE;

    private static final Logger LOGGER = LoggerFactory.getLogger(LicenseProcess.class);

    /**
     * 开关纳管设备vxlan的license
     */
    private static final String LICENSE_SERVICE_PREFIX = "virtual_license";

    private static final String LICENSE_CONFIG_NAME = "VirtualLicense";

    private static final String QNAME_ATTR = "QName";

    private static final String REGISTER_DTP = "RegisterDTP";

    private static final String FALSE_STRING = "false";

    private static final String LICENSE_METHOD_OPEN = "openDeviceVirtualLicense";

    private static final String LICENSE_METHOD_CLOSE = "closeDeviceVirtualLicense";

    private static final String VXLAN_DEVICE_SERIES = "Virtual Network Automatic Management";

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static final String PERMANENT = "permanent";

    private static final String PERMANENT_TIME = "9999-12-31";

    private static final String LICENSE_SERVICE_NAME = "virtual_license";

    /**
     * Namespace-and-revision prefix in QName form; the RPC name is appended with no separator, so
     * the QName attribute for opening reads this prefix directly followed by
     * open-device-virtual-license.
     */
    private static final String QNAME_LICENSE =
        "(urn:huawei:yang:huawei-campus-iapi-dal-virtual-license-action?revision=2018-11-14)";

    private static final String OPEN_LICENSE_RPC = "open-device-virtual-license";

    private static final String CLOSE_LICENSE_RPC = "close-device-virtual-license";

    /**
     * 构造事务管理precommit下发body
     *
     * @param gid 事务id
     * @param deviceId 设备id
     * @return PrecommitInput [构造事务管理precommit下发body]
     */
    public PrecommitInput buildLicensePrecommit(String gid, String deviceId) {
        // The precommit, commit and rollback builders differ only in builder type, and each sets
        // gid, node id, service name and module class identically so the three phases match one
        // transaction on one device.
        PrecommitInputBuilder inputBuilder = new PrecommitInputBuilder();
        inputBuilder.setGid(gid);
        inputBuilder.setNodeId(deviceId);
        inputBuilder.setServiceName(LICENSE_SERVICE_NAME);
        inputBuilder.setModuleClassName("fabric-manager");
        return inputBuilder.build();
    }

    /**
     * 构造事务管理commit下发body
     *
     * @param gid 事务id
     * @param deviceId 设备id
     * @return CommitInput [构造事务管理commit下发body]
     */
    public CommitInput buildLicenseCommit(String gid, String deviceId) {
        CommitInputBuilder inputBuilder = new CommitInputBuilder();
        inputBuilder.setGid(gid);
        inputBuilder.setNodeId(deviceId);
        inputBuilder.setServiceName(LICENSE_SERVICE_NAME);
        inputBuilder.setModuleClassName("fabric-manager");
        return inputBuilder.build();
    }

    /**
     * 构造事务管理rollback下发body
     *
     * @param gid 事务id
     * @param deviceId 设备id
     * @return RollbackInput [构造事务管理rollback下发body]
     */
    public RollbackInput buildLicenseRollback(String gid, String deviceId) {
        RollbackInputBuilder inputBuilder = new RollbackInputBuilder();
        inputBuilder.setGid(gid);
        inputBuilder.setNodeId(deviceId);
        inputBuilder.setServiceName(LICENSE_SERVICE_NAME);
        inputBuilder.setModuleClassName("fabric-manager");
        return inputBuilder.build();
    }

    /**
     * 构造license获取的body
     *
     * @param gid 事务id
     * @param taskServiceId 任务服务id
     * @param deviceId 设备id
     * @param serviceId 服务id
     * @param expireDate 过期时间
     * @return AnyrpcInput
     */
    public AnyrpcInput buildLicenseAnyrpc(String gid, String taskServiceId, String deviceId, String serviceId,
        String expireDate) {
        // The open payload reuses gid as its transaction id and fixes the item type to Vxlan and
        // the device type to Lsw, sent both as text and as the enum; expireDate is passed through
        // unchanged, so it may be null or "permanent" as returned by getLicenseExpiredDate.
        OpenDeviceVirtualLicenseInputBuilder inputBuilder = new OpenDeviceVirtualLicenseInputBuilder();
        inputBuilder.setItemType(VirtualLicenseItemType.Vxlan);
        inputBuilder.setExpiredDate(expireDate);
        inputBuilder.setTransactionId(gid);
        inputBuilder.setNeId(deviceId);
        inputBuilder.setServiceId(serviceId);
        inputBuilder.setDeviceType(NeType.Lsw.toString());
        inputBuilder.setNeType(NeType.Lsw);
        // The QName value is built by plain concatenation of the namespace prefix and the RPC
        // name.
        AnyrpcInput input = getAnyRpcInput(deviceId, LICENSE_SERVICE_NAME, LICENSE_METHOD_OPEN,
            QNAME_LICENSE + OPEN_LICENSE_RPC, inputBuilder.build());
        // The builder is seeded from the finished input so node, service, method, XML body and
        // extent attributes are kept while gid and the task service id are added; taskServiceId is
        // a separate value from the serviceId placed inside the payload.
        AnyrpcInputBuilder anyrpcInputBuilder = new AnyrpcInputBuilder(input);
        anyrpcInputBuilder.setGid(gid);
        anyrpcInputBuilder.setServiceid(taskServiceId);
        return anyrpcInputBuilder.build();
    }

    /**
     * 构造license去活的body
     *
     * @param gid 事务id
     * @param taskServiceId 任务服务id
     * @param deviceId 设备id
     * @param serviceId 服务id
     * @return AnyrpcInput
     */
    public AnyrpcInput buildLicenseCloseAnyrpc(String gid, String taskServiceId, String deviceId, String serviceId) {
        // Same as the open payload but with no expiry date.
        CloseDeviceVirtualLicenseInputBuilder inputBuilder = new CloseDeviceVirtualLicenseInputBuilder();
        inputBuilder.setItemType(VirtualLicenseItemType.Vxlan);
        inputBuilder.setTransactionId(gid);
        inputBuilder.setNeId(deviceId);
        inputBuilder.setServiceId(serviceId);
        inputBuilder.setDeviceType(NeType.Lsw.toString());
        inputBuilder.setNeType(NeType.Lsw);
        LOGGER.info("CloseDeviceVirtualLicenseInputBuilder = {}", inputBuilder.build());
        // The payload is built again here for serialization, separately from the copy that was
        // logged above.
        AnyrpcInput input = getAnyRpcInput(deviceId, LICENSE_SERVICE_NAME, LICENSE_METHOD_CLOSE,
            QNAME_LICENSE + CLOSE_LICENSE_RPC, inputBuilder.build());
        AnyrpcInputBuilder anyrpcInputBuilder = new AnyrpcInputBuilder(input);
        anyrpcInputBuilder.setGid(gid);
        anyrpcInputBuilder.setServiceid(taskServiceId);
        return anyrpcInputBuilder.build();
    }

    /**
     * 获取体验license过期时间
     *
     * @param tenantId 租户ID
     * @return String
     */
    public String getLicenseExpiredDate(String tenantId) throws BaseException {
        // Only one resource type is requested, and the loop below matches results against that
        // same constant.
        QueryLicenseStatusInputRest input = new QueryLicenseStatusInputRest();
        input.setResourceTye(Arrays.asList(VXLAN_DEVICE_SERIES));
        input.setTenantId(tenantId);
        QueryLicenseStatusOutputRest output = LicenseServiceSpi.queryLicenseStatus(input);
        // A null response and an empty result list are both logged and give null rather than an
        // exception; exceptions from the query itself propagate to the caller.
        if (output == null) {
            LOGGER.error("call license api occur error");
            return null;
        }
        List<ResultDto> resultDtos = output.getResultList();
        if (CollectionUtil.isCollectionEmpty(resultDtos)) {
            LOGGER.error("call license api occur error");
            return null;
        }
        // The first result whose resource type equals the requested one decides the return value;
        // results with a null type are skipped, and if none match the method returns null.
        for (ResultDto result : resultDtos) {
            LOGGER.info("get license expired date, result is :{}", result);
            if (result.getResourceTye() != null) {
                if (result.getResourceTye().equals(VXLAN_DEVICE_SERIES)) {
                    String revokeTime = result.getRevokeTime();
                    if (StringUtil.isStringEmpty(revokeTime)) {
                        return null;
                    }
                    // revokeTime is read as epoch milliseconds and formatted in the JVM default
                    // time zone, so the calendar day can shift with the server's zone; a
                    // non-numeric value makes Long.parseLong throw NumberFormatException.
                    SimpleDateFormat dateFormat = new SimpleDateFormat(TIME_FORMAT, Locale.CHINA);
                    String timeWithSecond = dateFormat.format(new Date(Long.parseLong(revokeTime)));
                    // Cutting at the first space keeps only the date part of the formatted
                    // date-and-time text.
                    String time = timeWithSecond.split(" ")[0];
                    // A date equal to PERMANENT_TIME is reported as the word "permanent" instead
                    // of the date.
                    if (time.equals(PERMANENT_TIME)) {
                        return PERMANENT;
                    }
                    return time;
                }
            }
        }
        return null;
    }

    /**
     * PolicyDomainProcess.buildAnyrpc produces the same structure with caller-supplied values.
     */
    private AnyrpcInput getAnyRpcInput(String deviceId, String service, String method, String qname,
        DataObject dataObject) {
        AnyrpcInputBuilder inputBuilder = new AnyrpcInputBuilder();
        // The DataObject becomes an XML string through ModelTransformer; the target device and
        // method are selected by node id, service name and method name, not by the payload.
        inputBuilder.setDataObject(new ModelTransformer().ba2XmlString(dataObject));
        inputBuilder.setNodeId(deviceId);
        inputBuilder.setServiceName(service);
        inputBuilder.setMethodName(method);
        // Two extent attributes are sent: QName carries the qualified RPC name, and RegisterDTP is
        // fixed to the string "false".
        ExtentAttrBuilder extentAttrBuilder = new ExtentAttrBuilder();
        extentAttrBuilder.setAttrName(QNAME_ATTR);
        extentAttrBuilder.setAttrValue(qname);
        ExtentAttrBuilder extentAttrBuilder1 = new ExtentAttrBuilder();
        extentAttrBuilder1.setAttrName(REGISTER_DTP);
        extentAttrBuilder1.setAttrValue(FALSE_STRING);
        inputBuilder.setExtentAttr(Arrays.asList(extentAttrBuilder.build(), extentAttrBuilder1.build()));
        return inputBuilder.build();
    }

}
