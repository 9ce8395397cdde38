// Stand-in for the security service's domain (tenant) API: DomainService, with the members the licence manager calls.
package com.huawei.campus.security.api.domainservice.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.security.api.domainservice.model.DomainIdsBean;
import com.huawei.campus.security.api.domainservice.model.DomainOutBean;
import com.huawei.campus.security.api.domainservice.model.DomainTagOutBean;
import com.huawei.campus.security.api.domainservice.model.DomainTagsInBean;
import com.huawei.campus.security.api.domainservice.model.DomainsListOutBean;
import com.huawei.campus.security.api.domainservice.model.DomainsOutBean;

public interface DomainService {
    <T> T patchTags(String arg0, DomainTagsInBean arg1);
    DomainOutBean queryDomainById(String arg0) throws ServiceException;
    DomainsOutBean queryDomains(Object arg0, String arg1, String arg2, int arg3, int arg4, String arg5, Object arg6, boolean arg7) throws ServiceException;
    <T> T queryDomains(Object arg0, String arg1, String arg2, Integer arg3, int arg4, Object arg5, Object arg6, boolean arg7);
    DomainsOutBean queryDomains(Object arg0, String arg1, String arg2, Integer arg3, Integer arg4, String arg5, Object arg6, boolean arg7);
    DomainsOutBean queryDomains(String arg0, String arg1, String arg2, int arg3, int arg4, String arg5, Object arg6, boolean arg7) throws ServiceException;
    DomainsListOutBean queryDomainsByIdList(DomainIdsBean arg0, String arg1);
    DomainTagOutBean queryTag(String arg0, String arg1) throws ServiceException;
}
