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
    <T> T patchTags(String domainId, DomainTagsInBean tags);
    DomainOutBean queryDomainById(String domainId) throws ServiceException;
    DomainsOutBean queryDomains(Object name, String key, String value, int pageIndex, int pageSize, String sortKey, Object option, boolean flag) throws ServiceException;
    <T> T queryDomains(Object name, String key, String value, Integer pageIndex, int pageSize, Object sortKey, Object option, boolean flag);
    DomainsOutBean queryDomains(Object name, String key, String value, Integer pageIndex, Integer pageSize, String sortKey, Object option, boolean flag);
    DomainsOutBean queryDomains(String name, String key, String value, int pageIndex, int pageSize, String sortKey, Object option, boolean flag) throws ServiceException;
    DomainsListOutBean queryDomainsByIdList(DomainIdsBean ids, String action);
    DomainTagOutBean queryTag(String tagKey, String domainId) throws ServiceException;
}
