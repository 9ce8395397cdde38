// Stand-in for the account service's blacklist: the entry put into ServiceData ("userblacklist#<blacklistUserId>",
// a BlacklistUserDto); an id not put in is on no blacklist.
package com.huawei.campus.account.servicecommapi.userinfo.client.api;

import com.huawei.campus.account.servicecommapi.userinfo.client.model.BlacklistUserDto;
import com.huawei.campus.account.servicecommapi.userinfo.client.model.QueryBlacklistUsersInputDto;
import com.huawei.campus.account.servicecommapi.userinfo.client.model.QueryBlacklistUsersOutputDto;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import net.campusctl.stubs.ServiceData;

import org.springframework.stereotype.Component;

@Component
public class UserBlacklistInternalStandIn implements UserBlacklistInternal {
    /** Hands this service out through the inner-service factory. */
    @PostConstruct
    public void register() {
        ServiceData.put(ServiceData.key("innerservice", UserBlacklistInternal.class.getName()), this);
    }

    @Override
    public QueryBlacklistUsersOutputDto queryUserBlacklist(QueryBlacklistUsersInputDto input) {
        BlacklistUserDto entry = ServiceData.answer(ServiceData.key("userblacklist", input.getBlacklistUserId()));
        List<BlacklistUserDto> found = new ArrayList<>();
        if (entry != null) {
            found.add(entry);
        }
        QueryBlacklistUsersOutputDto output = new QueryBlacklistUsersOutputDto();
        output.setBlacklistUserDto(found);
        return output;
    }
}
