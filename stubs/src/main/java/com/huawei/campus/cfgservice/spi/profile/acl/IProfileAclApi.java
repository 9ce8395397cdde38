// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.profile.acl;

public class IProfileAclApi {
    private static final IProfileAclApi INSTANCE = new IProfileAclApi();



    public static IProfileAclApi getInstance() {
        return INSTANCE;
    }

    public <R> R getAclTemplateDetailById(String arg0) throws com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException {
        return null;
    }

    public <R> R getAclTemplate(String arg0, String arg1) {
        return null;
    }
}
