/*
 * Checks a firewall IP-link request before it is applied and throws a ValidatorException on the
 * first failure. The exception carries a message code and, for most checks, the name of the
 * offending field. validator() runs a device version check, then checks name, destination,
 * outgoing interface, fail times and interval, in that order. Name rules depend on the operation:
 * a create needs a well-formed name that is unique among entries not marked Remove, under a cap of
 * 64; an update needs an existing, non-removed id whose name is unchanged. The outgoing-interface
 * check also writes the real outgoing interface and next hop into the request, so it changes the
 * body it validates.
 */
package com.huawei.fw.fwiplink.validator;

import com.huawei.campus.acm.cbbs.util.CommonIpUtil;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.common.uplinkmng.model.EnumUplinkAccessType;
import com.huawei.common.uplinkmng.model.UplinkPortInfo;
import com.huawei.common.util.DeviceVersionCheckUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwiplink.model.FwIpLinkConfig;
import com.huawei.fw.fwiplink.util.FwIplinkUtil;
import com.huawei.fw.fwiplink.util.IpLinkChangeUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwiplink.rev180725.FwIplinksBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwiplink.rev180725.fw.iplinks.business.IplinkInstance;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * FwIpLinkValidator
 *
 */
public final class FwIpLinkValidator {
    /**
     * LOGGER
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(FwIpLinkValidator.class);

    /**
     * MIN_NAME_LENGTH
     */
    private static final Integer MIN_NAME_LENGTH = 1;

    /**
     * MAX_NAME_LENGTH
     */
    private static final Integer MAX_NAME_LENGTH = 32;

    /**
     * MIN_INTERVAL
     */
    private static final Integer MIN_INTERVAL = 3;

    /**
     * MAX_INTERVAL
     */
    private static final Integer MAX_INTERVAL = 10;

    /**
     * MIN_FAILTIMES
     */
    private static final Integer MIN_FAILTIMES = 2;

    /**
     * MAX_FAILTIMES
     */
    private static final Integer MAX_FAILTIMES = 10;

    /**
     * MAX_IPLINK_COUNT
     */
    private static final int MAX_IPLINK_COUNT = 64;

    /**
     * OPERATION_UPDATE
     */
    private static final String OPERATION_UPDATE = "update";

    /**
     * OPERATION_CREATE
     */
    private static final String OPERATION_CREATE = "create";

    /**
     * INPUT_NAME
     */
    private static final String INPUT_NAME = "name";

    /**
     * INPUT_ID
     */
    private static final String INPUT_ID = "id";

    /**
     * INPUT_DESTINATION
     */
    private static final String INPUT_DESTINATION = "destination";

    /**
     * INPUT_OUTGOINGINTERFACE
     */
    private static final String INPUT_OUTGOINGINTERFACE = "outgoingInterface";

    /**
     * INPUT_FAILTIMES
     */
    private static final String INPUT_FAILTIMES = "failTimes";

    /**
     * INPUT_INTERVAL
     */
    private static final String INPUT_INTERVAL = "interval";

    /**
     * INSTANCE
     */
    private static final FwIpLinkValidator INSTANCE = new FwIpLinkValidator();

    /**
     * NEXTHOP_TYPE_DHCP
     */
    private static final String NEXTHOP_TYPE_DHCP = "dhcp";

    /**
     * NEXTHOP_TYPE_DIALER
     */
    private static final String NEXTHOP_TYPE_DIALER = "dialer";

    /**
     * PATTERN
     * 名称校验规则：以字母开头，总长度2到32
     */
    private static final Pattern PATTERN = Pattern.compile("[A-Za-z]{1}[^(\"?\\s-) && \\w]{1,31}");

    /**
     * 构造函数
     */
    private FwIpLinkValidator() {
    }

    /**
     * 获取实例对象
     *
     * @return FwIpLinkValidator
     */
    public static FwIpLinkValidator getInstance() {
        // The class holds only constants, so this one shared instance serves every caller.
        return INSTANCE;
    }

    /**
     * 本类对外的校验方法入口，调度本类的各种校验方法。
     *
     * @param body     用户请求提交的参数
     * @param oldConfig 对应设备的Business表中的当前的配置
     * @param configObject 配置对象，包含设备ID和操作类型
     * @throws BaseException 异常
     */
    public void validator(FwIpLinkConfig body, DataObject oldConfig, ConfigObject configObject) throws BaseException {
        LOGGER.debug("validator start");
        // The device version check runs first, using the device id from configObject, so a device
        // that fails it has none of its fields checked.
        DeviceVersionCheckUtil.checkDeviceVersionForUplink(configObject.getObjectId(), null);
        // Each step throws on failure, so later checks run only if earlier ones pass, and the body
        // is changed only after the name and destination pass.
        this.validatorName(body, oldConfig, configObject.getOperation());
        this.validatorDestination(body);
        this.validatorOutgoingInterface(body, configObject);
        this.validatorFailTimes(body);
        this.validatorInterval(body);

    }

    /**
     * 校验name是否合法,是否存在
     *
     * @param body     用户请求提交的参数
     * @param oldConfig 对应设备的Business表中的当前的配置
     * @param operation 操作类型
     * @throws BaseException 异常
     */
    public void validatorName(FwIpLinkConfig body, DataObject oldConfig, String operation) throws BaseException {
        LOGGER.debug("validatorName start");
        FwIplinksBusiness businessdata = null;
        // A null oldConfig or one of any other type leaves businessdata null, which a create
        // treats as having no existing entries.
        if (oldConfig instanceof FwIplinksBusiness) {
            businessdata = (FwIplinksBusiness) oldConfig;
        }
        // Comparing through the constant avoids a NullPointerException on a null operation, and
        // any operation other than create or update skips name checks entirely.
        if (OPERATION_CREATE.equals(operation)) {
            this.checkCreateName(body, businessdata);
        } else if (OPERATION_UPDATE.equals(operation)) {
            this.checkUpdateName(body, businessdata);
        }
    }

    /**
     * 创建接口校验name是否合法,是否存在
     *
     * @param body 用户请求提交的参数
     * @param businessdata 数据表中的配置数据
     * @throws BaseException 异常
     */
    private void checkCreateName(FwIpLinkConfig body, FwIplinksBusiness businessdata) throws BaseException {
        LOGGER.debug("checkCreateName start");
        // Rejects a null name, an empty name, or one longer than 32 characters; for example, a
        // 33-character name fails here.
        if (null == body.getName()
            || MIN_NAME_LENGTH > body.getName().length()
            || MAX_NAME_LENGTH < body.getName().length()) {
            // name不能为空，最小长度1，最大长度32,{0}为name
            throw new ValidatorException(
                "publicinfocode.input.para.invalid.validator.0x00c80035", new String[]{INPUT_NAME});
        }
        // The pattern needs a letter followed by 1 to 31 more characters from its class, so a
        // one-character name such as "a" passes the length check above but fails here.
        this.checkName(body.getName());
        // With no stored entries, neither the uniqueness check nor the count limit applies.
        if (null != businessdata
            && !CollectionUtil.isCollectionEmpty(businessdata.getIplinkInstance())) {
            // Entries marked Remove are left out, so a name being deleted can be reused and does
            // not count toward the limit.
            List<String> oldNames = businessdata.getIplinkInstance().stream()
                .filter(mu -> !OperationBase.Remove.equals(mu.getOperation()))
                .map(val -> val.getName())
                .collect(Collectors.toList());
            // 该对象已存在{0}为name
            if (oldNames.contains(body.getName())) {
                // The name match is exact and case-sensitive.
                throw new ValidatorException("publicinfocode.object.exist.0x00c80005", new String[] {INPUT_NAME});
            }
            // Ip-Link最多配置64条
            if (MAX_IPLINK_COUNT <= oldNames.size()) {
                throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024");
            }
        }
    }

    /**
     * 更新接口校验name是否合法,是否能修改,是否存在
     *
     * @param body 用户请求提交的参数
     * @param businessdata 数据表中的配置数据
     * @throws ValidatorException 异常
     */
    private void checkUpdateName(FwIpLinkConfig body, FwIplinksBusiness businessdata)
        throws ValidatorException {
        LOGGER.debug("checkUpdateName start");
        // The stored entries are looked up by the request's id.
        Map<String, IplinkInstance> oldMapData =
            IpLinkChangeUtil.getInstance().convertBusinessDataToMap(businessdata, true);
        // 该对象不存在{0}为id
        if (!oldMapData.containsKey(body.getId())) {
            // An id that is not stored at all is reported as not existing.
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[] {INPUT_ID});
        }
        IplinkInstance oldIplinkData = oldMapData.get(body.getId());
        // An entry already marked Remove is reported with the same not-existing code as an unknown
        // id.
        if (OperationBase.Remove == oldIplinkData.getOperation()) {
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[] {INPUT_ID});
        }
        // 不能修改的参数{0}为name
        if (!oldIplinkData.getName().equals(body.getName())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{INPUT_NAME});
        }

    }

    /**
     * 校验出接口是否合法
     *
     * @param body     用户请求提交的参数
     * @param configObject 对于的操作类型
     * @throws BaseException 异常
     */
    public void validatorOutgoingInterface(FwIpLinkConfig body, ConfigObject configObject)
        throws BaseException {
        LOGGER.debug("validatorOutgoingInterface start");
        //未填出接口
        if (null == body.getOutgoingInterface()) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[]{INPUT_OUTGOINGINTERFACE});
        }
        // Resolves the named interface among the device's uplink ports; a null result means the
        // device has no such uplink port.
        UplinkPortInfo outgoingPortinfo = FwIplinkUtil
            .getUpPortInterface(configObject.getObjectId(), body.getOutgoingInterface());
        if (null == outgoingPortinfo) {
            // 不存在该接口,{0}为outgoingInterface
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{INPUT_OUTGOINGINTERFACE});
        }
        // 如果出接口是PPPOE类型，真实出接口必定不为空，如果是空抛异常
        if (EnumUplinkAccessType.PPPOE.equals(outgoingPortinfo.getAccessType())) {
            if (StringUtil.isStringEmpty(outgoingPortinfo.getLogicIfname())) {
                throw new ValidatorException("core.validator.uplink.body.port.equal.error.0x00f30111",
                    new String[]{outgoingPortinfo.getIfName()});
            }
            body.setRealOutgoingInterface(outgoingPortinfo.getLogicIfname());
            body.setNextHop(NEXTHOP_TYPE_DIALER);
        }
        if (EnumUplinkAccessType.STATICIP.equals(outgoingPortinfo.getAccessType())) {
            // The real outgoing interface is set before the next-hop check, so the body is already
            // changed if this branch throws.
            body.setRealOutgoingInterface(outgoingPortinfo.getIfName());
            if (StringUtil.isStringEmpty(outgoingPortinfo.getNextHop())) {
                throw new ValidatorException("core.validator.uplink.body.port.equal.error.0x00f30110",
                    new String[]{outgoingPortinfo.getIfName()});
            }
            // A static-IP port supplies its own configured next hop.
            body.setNextHop(outgoingPortinfo.getNextHop());
        }
        if (EnumUplinkAccessType.CELLU.equals(outgoingPortinfo.getAccessType())) {
            // A cellular port uses its own interface name and an empty next hop.
            body.setRealOutgoingInterface(outgoingPortinfo.getIfName());
            body.setNextHop("");

        }
        if (EnumUplinkAccessType.DHCPCLIENT.equals(outgoingPortinfo.getAccessType())) {
            // A DHCP-client port uses its own interface name with next hop "dhcp"; any other
            // access type leaves both body fields unchanged.
            body.setRealOutgoingInterface(outgoingPortinfo.getIfName());
            body.setNextHop(NEXTHOP_TYPE_DHCP);
        }

    }

    /**
     * 校验探测目的地址是否合法
     *
     * @param body 用户请求提交的参数
     * @throws BaseException 异常
     */
    public void validatorDestination(FwIpLinkConfig body) throws BaseException {
        LOGGER.debug("validatorDestination start");
        // The destination is required and must be an IPv4 address.
        if (null == body.getDestination() || !CommonIpUtil.isIpv4(body.getDestination())) {
            throw new ValidatorException(
                "publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{INPUT_DESTINATION});
        }
    }

    /**
     * 校验探测间隔是否合法
     *
     * @param body 用户请求提交的参数
     * @throws BaseException 异常
     */
    public void validatorInterval(FwIpLinkConfig body) throws BaseException {
        LOGGER.debug("validatorInterval start");
        // Interval is optional: null passes, otherwise it must lie in the inclusive range 3 to 10,
        // so 2 is rejected and 10 accepted.
        if (null != body.getInterval() && (MIN_INTERVAL > body.getInterval().shortValue()
            || MAX_INTERVAL < body.getInterval().shortValue())) {
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                new String[]{INPUT_INTERVAL});
        }
    }

    /**
     * 校验探测失败次数是否合法
     *
     * @param body 用户请求提交的参数
     * @throws BaseException 异常
     */
    public void validatorFailTimes(FwIpLinkConfig body) throws BaseException {
        LOGGER.debug("validatorFailTimes start");
        // Fail times is optional: null passes, otherwise it must lie in the inclusive range 2 to
        // 10, so 1 is rejected and 2 accepted.
        if (null != body.getFailTimes() && (MIN_FAILTIMES > body.getFailTimes().shortValue()
            || MAX_FAILTIMES < body.getFailTimes().shortValue())) {
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                new String[]{INPUT_FAILTIMES});
        }
    }

    /**
     * validator
     *
     * @param pageNum 页数
     * @param pageSize 大小
     * @throws ValidatorException 异常
     */
    public void validatorPage(String pageNum, String pageSize) throws ValidatorException {
        // Each parameter must parse as a decimal int of at least 1, so "0" and "-3" fail, and the
        // error argument is the raw input rather than a field name.
        LOGGER.debug("validatorPage start");
        // A ValidatorException thrown inside the try is not a NumberFormatException, so it passes
        // through the catch unchanged.
        try {
            if(Integer.parseInt(pageNum) < 1) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{pageNum});
            }
        } catch (NumberFormatException e) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {pageNum});
        }
        try {
            if(Integer.parseInt(pageSize) < 1) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{pageSize});
            }
        } catch (NumberFormatException e) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {pageSize});
        }

    }

    /**
     * checkName
     *
     * @param name 名称
     * @throws BaseException 异常
     */
    public void checkName(String name) throws BaseException {
        LOGGER.debug("checkName start");
        // matches() must consume the whole string, so a valid prefix followed by a disallowed
        // character still fails.
        Matcher matcher = PATTERN.matcher(name);
        if (!matcher.matches()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{INPUT_NAME});
        }
    }

}
