/*
 * Builds a device-group configuration template holding a tenant's initial login users.
 * buildInitloginuserConfigTemplates fixes the object type to DEVICE_GROUP and delegates to
 * getDefaultloginuserConfigTemplates, which fills the template's identity fields and takes its
 * content from toBuilder. toBuilder asks the shared InitLoginUserUtils for an admin user and a
 * controller user and keeps whichever are non-null. It also derives the RuUser entry from the
 * admin's name and password.
 */
package com.huawei.common.initconfigtemplates;

import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.util.constants.InitLoginUserConstants;
import com.huawei.common.initloginuser.InitLoginUserUtils;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.initloginuser.rev160709.InitloginuserBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.initloginuser.rev160709.initloginuser.business.Loginuser;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.initloginuser.rev160709.initloginuser.business.LoginuserBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.initloginuser.rev160709.initloginuser.business.RuUserBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class InitLoginUser {
    private static final Logger LOGGER = LoggerFactory.getLogger(InitLoginUser.class);

    /**
     * Shared singleton fetched once when the class loads; every toBuilder call uses it to create
     * the per-tenant user builders.
     */
    private static InitLoginUserUtils initLoginUserUtils = InitLoginUserUtils.getInstance();

    private InitLoginUser() {

    }

    /**
     * build loginuser business builder to save to configTemplate
     * @param objectId ObjectId
     * @param tenantId TenantId
     * @return configTemplate
     */
    public static ConfigTemplate buildInitloginuserConfigTemplates(String objectId, String tenantId) {
        LOGGER.info("Start to add Initloginuser default to configtemplate");
        // Callers that need a different object type call getDefaultloginuserConfigTemplates
        // directly.
        return getDefaultloginuserConfigTemplates(objectId, tenantId, EConfigObjectType.DEVICE_GROUP);
    }

    /**
     * getDefaultloginuserConfigTemplates
     * @param objectId ObjectId
     * @param tenantId TenantId
     * @param objectType ObjectType
     * @return configTemplate
     */
    public static ConfigTemplate getDefaultloginuserConfigTemplates(String objectId, String tenantId,
        EConfigObjectType objectType) {
        LOGGER.info("[getDefaultloginuserConfigTemplates] Start to add Initloginuser default to configtemplate ,"
            + "objectId :{}", objectId);
        ConfigTemplate configTemplate = new ConfigTemplate();
        configTemplate.setObjectId(objectId);
        configTemplate.setTenantId(tenantId);
        // The content is built from tenantId alone, so objectId only identifies the template and
        // never changes which users are created.
        configTemplate.setConfigContent(toBuilder(tenantId).build());
        configTemplate.setObjectType(objectType.getValue());
        // The policy identifier is the fully qualified name of the generated InitloginuserBusiness
        // type that the builder produces.
        configTemplate.setPolicyIdentify(
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.initloginuser.rev160709.InitloginuserBusiness");
        return configTemplate;
    }

    private static InitloginuserBusinessBuilder toBuilder(String tenantId) {
        List<Loginuser> loginusersList = new ArrayList<>();
        // createLoginUser may return null for either user; each result is checked below and a
        // missing user is simply left out.
        LoginuserBuilder admin = initLoginUserUtils.createLoginUser(tenantId, InitLoginUserConstants.ADMIN_USERNAME);
        LoginuserBuilder accampus = initLoginUserUtils.createLoginUser(tenantId,
                InitLoginUserConstants.CONTROLLER_USERNAME);
        RuUserBuilder ruUserBuilder = null;
        // Only the admin gets setRuEnable(true), and RuUser copies the admin's name and password;
        // these are read from the builder after build(), which still holds them.
        if (null != admin) {
            LOGGER.info("add admin to initloginusersList ");
            admin.setRuEnable(true);
            loginusersList.add(admin.build());
            ruUserBuilder = new RuUserBuilder();
            ruUserBuilder.setUserName(admin.getInitloginuserName());
            ruUserBuilder.setPassword(admin.getInitloginuserPwd());
        }
        if (null != accampus) {
            LOGGER.info("add accampus to initloginusersList ");
            // The controller user is renamed to ACCAMPUS_AND_DOMAIN before building, replacing
            // whatever name createLoginUser gave it.
            accampus.setInitloginuserName(InitLoginUserConstants.ACCAMPUS_AND_DOMAIN);
            loginusersList.add(accampus.build());
        }
        InitloginuserBusinessBuilder initloginuserBusinessBuilder = new InitloginuserBusinessBuilder();
        // If both users were null, the list is empty and no RuUser is set, so the content still
        // carries a login user list, just an empty one.
        initloginuserBusinessBuilder.setLoginuser(loginusersList);
        if (ruUserBuilder != null) {
            initloginuserBusinessBuilder.setRuUser(ruUserBuilder.build());
        }
        return initloginuserBusinessBuilder;
    }
}
