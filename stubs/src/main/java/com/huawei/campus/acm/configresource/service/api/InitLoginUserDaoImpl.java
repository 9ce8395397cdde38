// Stand-in for the config resource service's table of the tenants' initial login users; kept in memory.
package com.huawei.campus.acm.configresource.service.api;

import com.huawei.campus.acm.configresource.service.entity.basecfg.InitLoginUserEntity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

@Component
public class InitLoginUserDaoImpl implements IInitLoginUserDao {
    private final Map<String, InitLoginUserEntity> users = new ConcurrentHashMap<>();

    private static String key(String tenantId, String userName) {
        return tenantId + '\n' + userName;
    }

    @Override
    public InitLoginUserEntity getInitLoginUserByTenantIdAndUserName(String tenantId, String userName) {
        return users.get(key(tenantId, userName));
    }

    @Override
    public void insertInitLoginUser(InitLoginUserEntity user) {
        users.put(key(user.getTenantId(), user.getUserName()), user);
    }
}
