/*
 * Validates a virtual network before it is created or updated, throwing a ValidatorException with
 * a message key and arguments at the first rule that fails. Name checks apply format rules to the
 * NORMAL type, then look up duplicates in the database within the same fabric and type. Count
 * checks query the per-tenant, overall and tenants-with-VN totals, in that order, and are skipped
 * on update. Static-route next-hop checks have separate IPv4 and IPv6 entry points, and each picks
 * a per-type routine in VirtualNetworkValidatorHelperImpl from the route's next-hop type. All
 * shared state is static constants, and each database check creates its own VNDao.
 */
package com.huawei.campus.fabric.virtual.network.service.validator.vn;

import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.common.util.CommonUuidUtil;
import com.huawei.campus.fabric.common.util.pattern.PatternConstants;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.ExportRoute;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VNType;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * virtual network validate helper
 */
public final class VirtualNetworkValidatorHelper {
    private static final Logger LOGGER = LoggerFactory.getLogger(VirtualNetworkValidatorHelper.class);

    // VN数量。一个租户下VN的数量不超过1000
    private static final int MAX_VN_NUMBER = 1000;

    // VN的总数不超过30000
    private static final int TOTAL_MAX_VN_NUMBER = 30000;

    // 允许有vn的租户最大数目
    private static final int MAX_TENANT_NUMBER_HAVE_VN = 512;

    /**
     * Argument placed into the null-parameter and already-exists messages for name errors.
     */
    private static final String VN_NAME = "VN Name";

    private VirtualNetworkValidatorHelper() {
    }

    /**
     * 校验VN名称
     *
     * @param vn 虚拟网络信息
     * @param isUpdate 操作类型
     */
    public static void checkName(VirtualNetWork vn, boolean isUpdate) throws BaseException {
        // VN名称填写无效，请重新输入：名字不合法或为Default_VN
        if (null == vn.getVirtualNetworkName()) {
            // A missing name is reported as a null parameter before any other check, so the later
            // equals call and the lookup never receive a null name.
            LOGGER.error("Check virtual network fail, vnName is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{VN_NAME});
        }
        // Format rules apply only to NORMAL virtual networks; other types go straight to the
        // duplicate lookup.
        if (VNType.NORMAL == vn.getType()) {
            // A NORMAL VN named Default_VN is rejected with the same already-exists error as a
            // real duplicate, even when no such row is stored.
            if (vn.getVirtualNetworkName().equals("Default_VN")) {
                throw new ValidatorException("publicinfocode.object.exist.0x00c80005", new String[]{VN_NAME});
            }
            if (!CommonStringUtil.isPatternValid(vn.getVirtualNetworkName(), PatternConstants.CHINESE)) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{vn.getVirtualNetworkName()});
            }
        }

        // Duplicates are searched only within the VN's own fabric and type, so the same name may
        // exist in another fabric or under another type.
        VNDao dao = new VNDao();
        VNEntity vnEntity = dao.queryByName(vn.getVirtualNetworkName(), vn.getFabric().getFabricId(), vn.getType());
        if (null != vnEntity) {
            // On update the match may be the VN itself: updating VN A while keeping a name that
            // only A holds returns here, while a match with a different id, or any match on
            // create, falls through to the error.
            if (isUpdate && vn.getVnId().equals(vnEntity.getId())) {
                return;
            }
            // VN名称已经存在
            LOGGER.error("Check virtual network fail vn is already exist, name = {}", vn.getVirtualNetworkName());
            throw new ValidatorException("publicinfocode.object.exist.0x00c80005", new String[]{"VN Name"});
        }
    }

    /**
     * 检查ipv6类型静态vn的下一跳信息
     *
     * @param exportRoute 静态路由
     */
    public static void checkIpv6Helper(ExportRoute exportRoute) throws ValidatorException {
        // Each next-hop type has its own IPv6 routine; any type not listed passes without checks.
        switch (exportRoute.getNexthopType()) {
            case IPADDRESS:
                VirtualNetworkValidatorHelperImpl.checkIpv6HelperCaseIpAddress(exportRoute);
                break;
            case PORT:
                VirtualNetworkValidatorHelperImpl.checkIpv6HelperCasePort(exportRoute);
                break;
            case INSTANCE:
                VirtualNetworkValidatorHelperImpl.checkIpv6HelperCaseInstance(exportRoute);
                break;
            default:
                break;
        }
    }

    /**
     * 检查ipv4类型静态vn的下一跳信息
     *
     * @param exportRoute 静态路由
     */
    public static void checkIpv4Helper(ExportRoute exportRoute) throws ValidatorException {
        // Same dispatch as the IPv6 entry point but with the IPv4 routines, which also rewrite the
        // next-hop address into formatted form for IPADDRESS and INSTANCE.
        switch (exportRoute.getNexthopType()) {
            case IPADDRESS:
                VirtualNetworkValidatorHelperImpl.checkIpv4HelperCaseIpAddress(exportRoute);
                break;
            case PORT:
                VirtualNetworkValidatorHelperImpl.checkIpv4HelperCasePort(exportRoute);
                break;
            case INSTANCE:
                VirtualNetworkValidatorHelperImpl.checkIpv4HelperCaseInstance(exportRoute);
                break;
            default:
                break;
        }
    }

    /**
     * check vn number
     *
     * @param vn vn instance
     * @param isUpdate validate type
     * @throws BaseException throw exception
     */
    public static void validateVnNumber(VirtualNetWork vn, boolean isUpdate) throws BaseException {
        // Limits apply only on create and only when a tenant id is present; an update, or a VN
        // without a tenant id, skips all three counts.
        if (isUpdate || null == vn.getTenantId()) {
            return;
        }
        VNDao dao = new VNDao();
        // 一个租户下的vn数量
        int number = dao.countVNNumber(vn.getTenantId());
        // The test is >= because the VN being created is not counted yet: with 999 VNs in the
        // tenant creation passes, with 1000 it fails.
        if (number >= MAX_VN_NUMBER) {
            LOGGER.error("The vn instances in a tenant {} cannot exceed 1000", vn.getTenantId());
            throw new ValidatorException("virtualnetwork.validator.vn.in.one.tenant.cannot.exceed.1000.0x014d0a09");
        }
        // VN总数量
        int totalNumber = dao.countAllVNNumber();
        // The global cap is checked after the tenant cap, so a tenant at its own limit gets the
        // tenant error even when the global limit is also reached.
        if (totalNumber >= TOTAL_MAX_VN_NUMBER) {
            LOGGER.error("The vn instances in all tenant cannot exceed 30000");
            throw new ValidatorException("virtualnetwork.validator.vn.in.all.tenant.cannot.exceed.30000.0x014d0a10");
        }

        // 有vn的租户数量
        int tenantNumber = dao.countCreateVNTenantNum();
        // This counts tenants that already have a VN. The cap applies only to a tenant with no VN
        // yet; a tenant that already owns VNs does not add to this count.
        if (number == 0 && tenantNumber >= MAX_TENANT_NUMBER_HAVE_VN) {
            // Example: 512 tenants already own VNs; a tenant with 0 VNs is refused, while a tenant
            // with 3 VNs is allowed to add another.
            throw new ValidatorException("virtualnetwork.validator.max.tenant.number.have.vn.512.0x024d0a43");
        }
    }

    /**
     * 校验虚拟网络信息
     *
     * @param vn 虚拟网络信息
     */
    public static void checkVirtualNetworkHelper(VirtualNetWork vn) throws ValidatorException, BaseException {
        // VN类型填写无效
        if (null == vn.getType()) {
            LOGGER.error("Check virtual network fail, type is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"type"});
        }

        // 子网不能为空
        if (null == vn.getSubnet()) {
            LOGGER.error("Check virtual network fail, subnet is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"Subnet"});
        }

        // vnId非uuid格式
        if (!CommonUuidUtil.isUuid(vn.getVnId())) {
            // Only the presence of type and subnet and the UUID form of the id are checked here;
            // name, counts and routes are handled by the other methods of this class.
            LOGGER.error("Check virtual network fail, vn id is not uuid.");
            throw new ValidatorException(
                    "publicinfocode.input.para.invalid.validator.0x00c80035", new String[]{"VN ID"});
        }
    }
}
