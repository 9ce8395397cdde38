// Stand-in for the security service's user API: the users of a tenant are those put into ServiceData under
// "authservice.users#<tenant id>" (a list of UserData), answered a page at a time (index from 1); none otherwise.
package com.huawei.campus.security.api.authservice.api;

import com.huawei.campus.security.api.authservice.model.user.UserData;
import com.huawei.campus.common.util.page.PageUtil;
import com.huawei.campus.security.api.authservice.model.user.UsersInfoBean;

import net.campusctl.stubs.ServiceData;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import org.springframework.stereotype.Component;

@Component
public class UserServiceStandIn implements UserService {
    /** Hands this service out through the inner-service factory. */
    @PostConstruct
    public void register() {
        ServiceData.put(ServiceData.key("innerservice", UserService.class.getName()), this);
    }

    @Override
    public UsersInfoBean queryUserByPage(String tenantId, Integer pageSize, int pageIndex, Object filter,
        boolean exact) {
        List<UserData> users = ServiceData.answer(ServiceData.key("authservice.users", tenantId));
        List<UserData> held = users == null ? new ArrayList<>() : users;
        UsersInfoBean page = new UsersInfoBean();
        page.setData(new ArrayList<>(PageUtil.logicalPaging(held, pageIndex, pageSize).getDataList()));
        return page;
    }
}
