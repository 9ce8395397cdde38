/*
 * Wraps allocation and release of ACL number resources on a device through AclResourceSpi. Every
 * request carries the service name fabricservice and the source type Extended_Access. The
 * device-level pair uses the device id as the source id and the IPv6 advanced ACL type. The
 * template-level pair uses the ACL template id as the source id, marks the request as a profile,
 * and picks the ACL type from the template type. Each release sets the same device, tenant, source
 * id, service name and source type as its allocate counterpart.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.util;

import com.huawei.campus.fabric.spi.acl.AclServiceSpi;
import com.huawei.campus.fabric.spi.aclresource.AclResourceSpi;
import com.huawei.campus.netresource.serviceapi.client.model.AllocateNumResourceParam;
import com.huawei.campus.netresource.serviceapi.client.model.AllocateNumResourceResult;
import com.huawei.campus.netresource.serviceapi.client.model.ReleaseNumResourceParam;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * acl资源通用工具类
 *
 */
public final class AclResourceHandleUtil {

    private static final Logger log = LoggerFactory.getLogger(AclResourceHandleUtil.class);

    /**
     * Sent as the service name on every allocate and release request built here.
     */
    public static final String FABRICSERVICE = "fabricservice";

    private AclResourceHandleUtil() {

    }

    /**
     * The type is compared case-sensitively, so only "ipv4" releases a user ACL; an empty type
     * also releases the IPv6 advanced type, since it is not "ipv4".
     */
    public static void releaseDeviceAclTemplateResource(String tenantId, String devId, String type,
                                                        String aclTemplateId) throws BaseException {
        ReleaseNumResourceParam allocateParam = new ReleaseNumResourceParam();
        allocateParam.setNeId(devId);
        // type为ipv4时释放用户acl资源，否则默认为ipv6，释放高级acl
        allocateParam.setType("ipv4".equals(type) ? ReleaseNumResourceParam.TypeEnum.USER_ACL
                : ReleaseNumResourceParam.TypeEnum.ADVAN_ACL_V6);
        allocateParam.setTenantId(tenantId);
        allocateParam.setSourceId(aclTemplateId);
        allocateParam.setServiceName(FABRICSERVICE);
        allocateParam.setIsProfile(true);
        allocateParam.setSourceType("Extended_Access");
        AclResourceSpi.releaseAcl(allocateParam);
    }

    /**
     * Releases the resource taken by allocateDeviceAclResource, keyed by the device id as the
     * source id. No profile flag is set here, unlike the template release.
     */
    public static void releaseDeviceAclResource(String tenantId, String devId) throws BaseException {
        ReleaseNumResourceParam allocteParam = new ReleaseNumResourceParam();
        allocteParam.setNeId(devId);
        allocteParam.setType(ReleaseNumResourceParam.TypeEnum.ADVAN_ACL_V6);
        allocteParam.setTenantId(tenantId);
        allocteParam.setSourceId(devId);
        allocteParam.setServiceName(FABRICSERVICE);
        allocteParam.setSourceType("Extended_Access");
        AclResourceSpi.releaseAcl(allocteParam);
    }

    public static AllocateNumResourceResult allocateDeviceAclResource(String tenantId, String devId)
            throws BaseException {
        AllocateNumResourceParam allocteParam = new AllocateNumResourceParam();
        allocteParam.setNeId(devId);
        allocteParam.setType(AllocateNumResourceParam.TypeEnum.ADVAN_ACL_V6);
        allocteParam.setTenantId(tenantId);
        allocteParam.setSourceId(devId);
        allocteParam.setServiceName(FABRICSERVICE);
        allocteParam.setSourceType("Extended_Access");
        // The device-level request is limited to the numbers between these bounds.
        allocteParam.setRangeBegin(3000);
        allocteParam.setRangeEnd(3031);

        log.info("allocateDeviceAclTemplateResource param is: {}", allocteParam);

        AllocateNumResourceResult allocateNumResourceResult = AclResourceSpi.allocateACLNumResource(allocteParam);

        log.info("allocateDeviceAclTemplateResource result is: {}", allocateNumResourceResult);

        // 校验acl资源分配结果
        if (null == allocateNumResourceResult || !"0".equals(allocateNumResourceResult.getErrcode())) {
            log.info("can not get free rule acl");
            // A null result and any errcode other than "0" both end here with the same
            // internal-error code.
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        return allocateNumResourceResult;
    }

    /**
     * Unlike allocateDeviceAclResource, the result is returned without checking, so the caller
     * must handle a null result or a non-"0" errcode.
     */
    public static AllocateNumResourceResult allocateDeviceAclTemplateResource(String tenantId, String devId,
            String aclTemplateId, String aclTemplateType) throws BaseException {
        AllocateNumResourceParam allocteParam = new AllocateNumResourceParam();
        allocteParam.setNeId(devId);
        // Only the exact string "ipv6" selects ADVAN_ACL_V6; anything else, including "IPv6",
        // selects USER_ACL.
        allocteParam.setType(aclTemplateType.equals("ipv6")
                ? AllocateNumResourceParam.TypeEnum.ADVAN_ACL_V6
                : AllocateNumResourceParam.TypeEnum.USER_ACL);
        allocteParam.setTenantId(tenantId);
        allocteParam.setSourceId(aclTemplateId);
        allocteParam.setServiceName(FABRICSERVICE);
        allocteParam.setSourceType("Extended_Access");
        allocteParam.setIsProfile(Boolean.TRUE);
        // The number range comes from the aclNumber of the template looked up by the same id as
        // the source id.
        setAllocateParamAclNum(allocteParam,
                AclServiceSpi.getAclTemplateByID(aclTemplateId).getAclNumber(), aclTemplateType);
        log.info("allocateDeviceAclTemplateResource param is: {}", allocteParam);
        AllocateNumResourceResult allocateNumResourceResult = AclResourceSpi.allocateACLNumResource(allocteParam);
        log.info("allocateDeviceAclTemplateResource result is: {}", allocateNumResourceResult);
        return allocateNumResourceResult;
    }

    private static void setAllocateParamAclNum(AllocateNumResourceParam allocteParam,
            String aclNum, String aclTemplateType) {
        // A template without an ACL number falls back to the default range constants for its type,
        // again matching "ipv6" exactly.
        if (null == aclNum) {
            if (aclTemplateType.equals("ipv6")) {
                allocteParam.setRangeBegin(SecuAccConstants.IPV6_ACL_TEMPLATE_ACL_NUM_BEGIN);
                allocteParam.setRangeEnd(SecuAccConstants.IPV6_ACL_TEMPLATE_ACL_NUM_END);
            } else {
                allocteParam.setRangeBegin(SecuAccConstants.IPV4_ACL_TEMPLATE_ACL_NUM_BEGIN);
                allocteParam.setRangeEnd(SecuAccConstants.IPV4_ACL_TEMPLATE_ACL_NUM_END);
            }
            return;
        }
        // "3000-3010" gives begin 3000 and end 3010, while "3005" gives begin and end 3005. Text
        // after a second "-" is ignored, and a non-numeric part throws NumberFormatException.
        if (aclNum.contains("-")) {
            String[] rangeInfo = aclNum.split("-");
            allocteParam.setRangeBegin(Integer.valueOf(rangeInfo[0]));
            allocteParam.setRangeEnd(Integer.valueOf(rangeInfo[1]));
        } else {
            allocteParam.setRangeBegin(Integer.valueOf(aclNum));
            allocteParam.setRangeEnd(Integer.valueOf(aclNum));
        }
    }
}
