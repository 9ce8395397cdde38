/*
 * Builds a SystemApplication from two remote calls to the SA inner API. The first call lists
 * applications for a device group, tenant and device type and also returns a version string. The
 * second call uses that version to fetch the category tree, whose categories and sub-categories
 * are then added. FrameworkException and ServiceException are logged and swallowed, so callers get
 * whatever was collected before the failure, possibly nothing; a BusinessException for a bad
 * version propagates.
 */
package com.huawei.common.application;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.fabric.common.util.CommonNumUtil;
import com.huawei.campus.cfgservice.sa.inner.api.client.api.SAInnerApi;
import com.huawei.campus.cfgservice.sa.inner.api.client.model.AppSuperClassListDto;
import com.huawei.campus.cfgservice.sa.inner.api.client.model.SaListDto;
import com.huawei.campus.cfgservice.sa.inner.api.client.model.SaListInputParam;
import com.huawei.campus.cfgservice.sa.inner.api.client.model.SaTreeByVersionInputParam;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SystemApplicationService {

    private static final Logger LOGGER = LoggerFactory.getLogger(SystemApplicationService.class);

    /**
     * get applications or categorys by service .
     *
     * @param deviceGroupId deviceGroupId
     * @param tenantId tenantId
     * @param deviceType deviceType
     * @return SystemApplication
     * @throws BusinessException BusinessException
     */
    public SystemApplication getApplications(String deviceGroupId, String tenantId, String deviceType) {
        SystemApplication systemApp = new SystemApplication();
        SAInnerApi service = null;
        try {
            service = InnerServiceFactory.getInstance().create(SAInnerApi.class);
            SaListInputParam saListInputParam = new SaListInputParam();
            saListInputParam.setDeviceGroupId(deviceGroupId);
            saListInputParam.setTenantId(tenantId);
            saListInputParam.setType(deviceType);

            SaListDto saListDto = service.getSaList(saListInputParam);
            // A null list adds no applications, but the version is still checked; each application
            // is keyed by its id and linked to its sub-category through getClassId.
            if (saListDto.getSaList() != null) {
                saListDto.getSaList().forEach(sa -> {
                    systemApp.addApplication(new Application(sa, sa.getClassId()));
                });
            }
            String version = saListDto.getVersion();
            if (version == null) {
                throw new BusinessException("publicinfocode.data.not.exist.0x00c80014");
            }

            // The version must look like "<number>-<rest>". For "2-V100" the split gives
            // ["2","V100"], so saType is 2 and version is "V100". Only the first two parts are
            // used, so "2-V1-R3" sends "V1". A string without a dash throws data-not-exist.
            String[] versionType = version.split("-");
            if (versionType.length <= 1) {
                throw new BusinessException("publicinfocode.data.not.exist.0x00c80014");
            }

            // Guards the Integer.parseInt below, turning a non-numeric first part into an
            // internal-error BusinessException.
            if (!CommonNumUtil.isIntNumber(versionType[0])) {
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
            SaTreeByVersionInputParam saTreeByVersionInputParam = new SaTreeByVersionInputParam();
            saTreeByVersionInputParam.setSaType(Integer.parseInt(versionType[0]));
            saTreeByVersionInputParam.setVersion(versionType[1]);

            AppSuperClassListDto appSuperClassListDto = service.getSaTreeByVersion(saTreeByVersionInputParam);
            // With no category tree, the applications alone are returned.
            if (appSuperClassListDto.getAppSuperClassList() == null) {
                return systemApp;
            }

            appSuperClassListDto.getAppSuperClassList().forEach(superClass -> {
                systemApp.addApplicationCategory(new Application(superClass));

                // This return leaves only the current lambda call, so a category with no
                // sub-categories is still recorded and the loop moves on to the next one.
                if (superClass.getSaClassList() == null) {
                    return;
                }
                superClass.getSaClassList().forEach(saClass -> {
                    systemApp.addApplicationSubCategory(new Application(saClass, superClass.getId()));
                });
            });
        } catch (FrameworkException e1) {
            LOGGER.error("getApplications has FrameworkException.", e1);
        } catch (ServiceException e2) {
            LOGGER.error("getApplications has ServiceException.", e2);
        }
        return systemApp;
    }
}
