// Stand-in for the RADIUS/portal authentication cache service's client: SSID authentication settings kept in memory.
package com.huawei.campus.fabric.spi.radiusportalcache;

import com.huawei.campus.acm.serviceCommonAPI.secureauth.client.model.DeleteSecureauthDto;
import com.huawei.campus.acm.serviceCommonAPI.secureauth.client.model.DeleteSecureauthParam;
import com.huawei.campus.acm.serviceCommonAPI.secureauth.client.model.Secureauth;
import com.huawei.campus.acm.serviceCommonAPI.secureauth.client.model.SecureauthDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.springframework.beans.BeanUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RadiusPortalCacheSpi {
    static final Map<String, Secureauth> CACHE = new ConcurrentHashMap<>();

    private RadiusPortalCacheSpi() {
    }

    public static void updateSecurityAuth(List<SecureauthDto> dtos) throws BaseException {
        for (SecureauthDto dto : dtos) {
            Secureauth auth = new Secureauth();
            BeanUtils.copyProperties(dto, auth);
            CACHE.put(key(dto.getSsidIdentification(), dto.getObjectId(), dto.getName()), auth);
        }
    }

    public static Secureauth getSecurityAuth(String ssidIdentification, String objectId, String name)
        throws BaseException {
        return CACHE.get(key(ssidIdentification, objectId, name));
    }

    public static void deleteSecurityAuth(DeleteSecureauthDto dto) throws BaseException {
        for (DeleteSecureauthParam param : dto.getSecureauths()) {
            CACHE.remove(key(param.getSsidIdentification(), param.getObjectId(), param.getName()));
        }
    }

    private static String key(String ssidIdentification, String objectId, String name) {
        return ssidIdentification + "/" + objectId + "/" + name;
    }
}
