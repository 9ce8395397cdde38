// Stand-in for the profile service's authentication-profile client: the profiles it holds, kept in memory.
package com.huawei.campus.fabric.spi.authen;

import com.huawei.campus.profile.client.model.AuthenticationProfileDto;
import com.huawei.campus.profile.client.model.AuthenticationProfileResponse;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public final class AuthenServiceSpi {
    static final Map<String, AuthenticationProfileDto> PROFILES = new ConcurrentHashMap<>();

    private AuthenServiceSpi() {
    }

    /** A profile the profile service holds. */
    public static void putProfile(AuthenticationProfileDto profile) {
        PROFILES.put(profile.getId(), profile);
    }

    public static AuthenticationProfileResponse queryAuthProfileByIds(List<String> ids) throws BaseException {
        AuthenticationProfileResponse resp = new AuthenticationProfileResponse();
        resp.setData(ids.stream().filter(Objects::nonNull).map(PROFILES::get).filter(Objects::nonNull)
            .collect(Collectors.toList()));
        return resp;
    }
}
