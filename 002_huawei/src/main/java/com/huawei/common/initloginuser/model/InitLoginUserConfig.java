/*
 * Carries one init login user, either as a request body or as a view of a stored Loginuser record.
 * Lombok generates the getters and setters, and toString leaves out both password fields so
 * logging the object does not print them. The validator reads the object field by field.
 */
package com.huawei.common.initloginuser.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.initloginuser.rev160709.initloginuser.business.Loginuser;

@Getter
@Setter
@ToString(exclude = {"passwd", "confirmPasswd"})
public class InitLoginUserConfig
{
    private String level;

    private List<String> type;

    private String name;

    private String id;

    private String passwd;

    private String confirmPasswd;

    private Boolean ruEnable;

    private String modifyType;

    public InitLoginUserConfig()
    {

    }

    // Copies field by field; the type list is the same List object as the source's, so changing
    // one changes both. A null source leaves every field null.
    public InitLoginUserConfig(InitLoginUserConfig loginUser)
    {
        if (null != loginUser)
        {
            this.passwd = loginUser.passwd;
            this.confirmPasswd = loginUser.confirmPasswd;
            this.id = loginUser.id;
            this.level = loginUser.level;
            this.name = loginUser.name;
            this.type = loginUser.type;
            this.ruEnable = loginUser.ruEnable;
            this.modifyType = loginUser.modifyType;
        }
    }

    // Passing null leaves every field null, not the empty strings set below.
    public InitLoginUserConfig(Loginuser loginUser)
    {
        // 密码和修改类型不从已有配置带出，置为空串
        if (null != loginUser)
        {
            this.id = loginUser.getId();
            this.type = loginUser.getInitloginuserType();
            this.name = loginUser.getInitloginuserName();
            this.level = loginUser.getInitloginuserLevel();
            this.confirmPasswd = "";
            this.passwd = "";
            this.ruEnable = loginUser.isRuEnable();
            this.modifyType = "";
        }
    }


}
