package com.huawei.sitecli.cli.constants;

import com.huawei.campus.acm.configframework.model.ConfigframeworkExceptionConstants;
import com.huawei.campus.acm.configframework.model.IConfigCommonConstants;
import com.huawei.campus.infocode.PublicInfocodeConstants;

/**
 * 功能描述 CLI 常量定义
 *
 */
public interface CliConstants extends IConfigCommonConstants, ConfigframeworkExceptionConstants,
        PublicInfocodeConstants {
    /**
     * CliProxy Identify
     */
    String CLIPROXY_IDENTIFY = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cli.rev180101.CliProxy";
    /**
     * SiteapcliBusiness Identify.
     */
    String SITEAPCLI_IDENTIFY = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.siteapcli.rev170331"
            + ".SiteapcliBusiness";
    /**
     * SitearcliBusiness Identify.
     */
    String SITEARCLI_IDENTIFY = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331"
            + ".SitearcliBusiness";
    /**
     * SitefwcliBusiness Identify
     */
    String SITEFWCLI_IDENTIFY = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331"
            + ".SitefwcliBusiness";

    /**
     * SitelswcliBusiness Identify
     */
    String SITELSWCLI_IDENTIFY = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331"
            + ".SitelswcliBusiness";

    /**
     * site Cli type
     */
    String SITECLI_IDENTIFY = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig"
            + ".cli.rev170331.CliBusiness";

    /**
     * 默认的每页条数
     */
    int DEFAULT_PAGELIMIT = 10;
    /**
     * 混合类型字符串
     */
    String MIX_TYPE_STR = "MIX";
    /**
     * 设备类型: site
     */
    String SITE = "site";
    /**
     * 设备类型: CLI
     */
    String CLI = "CLI";
    /**
     * 设备类型: AP
     */
    String AP = "AP";
    /**
     * 设备类型: AR
     */
    String AR = "AR";
    /**
     * 设备类型: FW
     */
    String FW = "FW";
    /**
     * 设备类型: LSW
     */
    String LSW = "LSW";
    /**
     * 查询设备时入参的map key。设备的ID列表
     */
    String DEVICE_ID_LIST = "deviceIdList";
    /**
     * 比较两个list的大小，一样的情况下返回0。
     */
    int EQUAL = 0;
    /**
     * 比较两个list的大小，大的情况下返回1。
     */
    int BIGGER = 1;
    /**
     * 比较两个list的大小，小的情况下返回-1。
     */
    int SMALLER = -1;
    /**
     * AP类型：分布式
     */
    String DISTRIBUTED_AP_TYPE = "distributed AP";
    /**
     * 操作的类型。修改
     */
    String OPERATION_UPDATE = "update";
    /**
     * 操作的类型。创建
     */
    String OPERATION_CREATE = "create";
    /**
     * 操作的类型。删除
     */
    String OPERATION_DELETE = "delete";
    /**
     * 设备查询条件。设备ID
     */
    String QUERY_MAP_DEVICE_ID = "deviceId";
    /**
     * 设备查询条件。查询的设备。
     */
    String QUERY_MAP_QUERY_VALUE = "queryValue";

    /**
     * 换行符。
     */
    String LINE_SPLIT = "\r\n";

    /**
     * 提示信息
     */
    String DEVICE_TYPE_MESSAGE = "device.config.cli.device.type.message";
}
