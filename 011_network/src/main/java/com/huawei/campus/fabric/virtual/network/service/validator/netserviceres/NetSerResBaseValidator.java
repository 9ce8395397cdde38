/*
 * Validates a NetServiceResDto and throws ValidatorException with a message code at the first rule
 * it breaks. checkNetServiceRes runs the base checks, then rejects RADIUS or PORTAL server types
 * when the VRF name is a DHCP VRF. It then calls NetSerResInitInputHelper.initInput, requires a
 * ConnType and hands the interconnect devices to NetSerResDeviceValidator. checkBaseInfo covers
 * the name, description, server types and loopback number, and passes the connection-type rules to
 * NetSerResConTypeValidator. checkRadius and checkPortal validate the server ID list for their own
 * server type.
 */
package com.huawei.campus.fabric.virtual.network.service.validator.netserviceres;

import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.common.util.CommonUuidUtil;
import com.huawei.campus.fabric.common.util.pattern.PatternConstants;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.NetServiceResDto;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.enumer.ServerType;
import com.huawei.campus.fabric.virtual.network.service.validator.CommonValidator;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * NetServiceRes 服务公共校验处理
 *
 */
public final class NetSerResBaseValidator {
    private static final Logger log = LoggerFactory.getLogger(NetSerResBaseValidator.class);

    private static final String DHCP_VRF_PREFIX = "dhcpvrf_";

    /**
     * Shared cap on both the RADIUS and the Portal server ID lists; a list of 16 passes and 17 is
     * rejected.
     */
    private static final int MAX_PROFILE_NUM = 16;

    /**
     * Static methods only; the private constructor keeps the class from being instantiated.
     */
    private NetSerResBaseValidator() {
    }

    /**
     * 入口
     *
     * @param input input
     * @throws BaseException e
     */
    public static void checkNetServiceRes(NetServiceResDto input) throws BaseException {
        checkBaseInfo(input);
        // Matches the marker anywhere in the VRF name, not only at its start, so both "dhcpvrf_a"
        // and "x_dhcpvrf_a" count. checkBaseInfo has already thrown for an empty ServerType before
        // the contains calls below run.
        if (StringUtil.isNotEmpty(input.getVrfName()) && input.getVrfName().contains(DHCP_VRF_PREFIX)) {
            if (input.getServerType().contains(ServerType.RADIUS)
                || input.getServerType().contains(ServerType.PORTAL)) {
                throw new ValidatorException("virtualnetwork.validator.radius.portal.not.support.0x014d0911");
            }
        }
        NetSerResInitInputHelper.initInput(input);
        // Checked only after initInput, so it judges ConnType as it stands once that call returns;
        // the connection-type rules in checkBaseInfo ran earlier and do nothing while ConnType is
        // null.
        if (input.getConnType() == null) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"ConnType"});
        }

        // Reached only when every earlier rule has passed.
        NetSerResDeviceValidator.checkResDevices(input);
    }

    /**
     * checkBaseInfo
     *
     * @param input input
     * @throws BaseException e
     */
    public static void checkBaseInfo(NetServiceResDto input) throws BaseException {
        if (input == null) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"NetServiceRes"});
        }
        // The rejected name is echoed as the message argument.
        if (!CommonStringUtil.isPatternValid(input.getName(), PatternConstants.CHINESE)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {input.getName()});
        }
        // A blank description is skipped; otherwise it goes through the common string check with
        // 255 passed as the limit.
        if (!StringUtil.isTrimStrEmpty(input.getDescription())) {
            CommonValidator.checkCommonStr(input.getDescription(), "description",
                255, null);
        }
        if (CollectionUtil.isCollectionEmpty(input.getServerType())) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"ServerType"});
        }
        // LoopBackNum is optional; when set it must pass the common integer check with bounds 1
        // and 15.
        if (input.getLoopBackNum() != null) {
            CommonValidator.checkCommonInteger(input.getLoopBackNum(), "Loopback Interface Number", 1, 15);
        }
        // Both checks compare ConnType using enum equals, so a null ConnType at this point passes
        // them untouched.
        NetSerResConTypeValidator.checkRemote(input);
        NetSerResConTypeValidator.checkServer(input);
    }

    /**
     * checkRadius
     *
     * @param input input
     * @throws ValidatorException e
     */
    public static void checkRadius(NetServiceResDto input) throws ValidatorException {
        // Applies only when RADIUS is among the server types: the list must be non-empty, every ID
        // must be a UUID, and the count must not exceed MAX_PROFILE_NUM. IDs are checked before
        // the count, so a list of 20 entries with one malformed ID fails as invalid rather than as
        // over the limit.
        if (input.getServerType().contains(ServerType.RADIUS)) {
            if (CollectionUtil.isCollectionEmpty(input.getRadiusServerId())) {
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"RadiusServer"});
            }
            for (String radiusId : input.getRadiusServerId()) {
                if (!CommonUuidUtil.isUuid(radiusId)) {
                    throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {"RadiusServer"});
                }
            }
            if (input.getRadiusServerId().size() > MAX_PROFILE_NUM) {
                throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024",
                    new String[] {"RadiusServer", MAX_PROFILE_NUM + ""});
            }
        }
    }

    /**
     * checkPortal
     *
     * @param input input
     * @throws ValidatorException e
     */
    public static void checkPortal(NetServiceResDto input) throws ValidatorException {
        // Same rules as checkRadius, applied to the Portal server ID list when PORTAL is among the
        // server types.
        if (input.getServerType().contains(ServerType.PORTAL)) {
            if (CollectionUtil.isCollectionEmpty(input.getPortalServerId())) {
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"PortalServer"});
            }
            for (String portalId : input.getPortalServerId()) {
                if (!CommonUuidUtil.isUuid(portalId)) {
                    throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {"PortalServer"});
                }
            }

            if (input.getPortalServerId().size() > MAX_PROFILE_NUM) {
                throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024",
                    new String[] {"PortalServer", MAX_PROFILE_NUM + ""});
            }
        }
    }
}
