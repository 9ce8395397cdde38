/*
 * Shared constants for the acfit business: the business key used to look up the config handler and
 * config templates, validator error message keys, a NETCONF rpc template, alarm fields, status
 * codes and batch sizes.
 */
package com.huawei.common.acfit.constants;

public interface AcFitConstants {
    /**
     * The platform line separator, so the rpc text below differs between systems, for example "\n"
     * versus "\r\n".
     */
    String LINE_SEPARATOR = System.lineSeparator();

    /**
     * The fully qualified name of the AcfitBusiness class. RemoveBindFitAp passes it to
     * ConfigHandlerFactory, getConfigTemplate, updateConfigState and config.
     */
    String BUSINESS_NAME = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910"
            + ".AcfitBusiness";

    /**
     * pageMax
     */
    int PAGE_MAX = 1000;

    /**
     * Integer status codes: 0 here, with 2, 3, 4 and 5 below, all distinct.
     */
    Integer FITAP_NORMAL = 0;

    String EXIST_FITAP_STATUS_ERROR =
            "core.validator.network.common.acfit.exist.fitap.status.error.0x" + "00f3011b";

    /**
     * A NETCONF rpc with one %s placeholder, to be filled with the message id through
     * String.format.
     */
    String AP_INFO_MSG = "<rpc xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\" message-id=\"%s\">"
            + AcFitConstants.LINE_SEPARATOR + "<get-ap-info xmlns=\"urn:huawei:params:xml:ns:yang:huawei-wlan"
            + "-groupdevice\">" + AcFitConstants.LINE_SEPARATOR + "</get-ap-info>" + AcFitConstants.LINE_SEPARATOR
            + "</rpc>";

    /**
     * alarm inner id
     */
    long ALARM_INNER_ID = 15933447L;

    /**
     * 创建AC与FIT AP已绑定告警时,告警对象
     */
    String ALARM_MOC = "WACStatusIllegal";

    /**
     * 告警的参数(设备esn号)
     */
    String PARA_DEVICE_ESN = "WAC_ESN";

    /**
     * 创建AC与FIT AP已绑定告警时，告警原因
     */
    Integer CAUSE_CODE = 1;

    /**
     * unregisted int
     */
    int DEVICE_UNREGISTED = 4;

    /**
     * device type ap
     */
    String DEVICE_TYPE_AP = "AP";

    Integer FITAP_MODEL_UNSUPPORTED = 3;

    Integer FITAP_NOTIN_ACSITE = 2;

    /**
     * error message  . name duplication in business,FIT AP名称不能重复
     */
    String FITAP_NAME_DUPLICATION_ERROR =
            "core.validator.network.common.acfit.fitap.name.duplication" + ".error.0x00f3011c";

    /**
     * default 1000
     */
    int AP_SIZE = 1000;

    /**
     * insert default 2000
     */
    int INSERT_AP_SIZE = 2000;

    /**
     * update state default 4000
     */
    int UPDATE_STATE_SIZE = 4000;

    /**
     * max name length
     */
    int MAX_NAME_LENGTH = 64;

    /**
     * acfit config state id
     */
    String ACFIT_CONFIG_STATE_ID = "1";

    /**
     * acfit config state name
     */
    String ACFIT_CONFIG_STATE_NAME = "acfit";

    /**
     * 临时AP ID，取值-1
     */
    Integer TEMP_AP_ID = -1;

    /**
     * The message key for the error on the number of bound fit APs.
     */
    String FIT_AP_BIND_NUMBER_ERROR = "core.validator.acfit.bind.fitap.number.error" + ".0304030080";

    Integer BOUND_OTHER_WAC = 5;
}
