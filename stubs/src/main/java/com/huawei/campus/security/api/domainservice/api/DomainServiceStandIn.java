// Stand-in for the security service's domain (tenant) API: it knows no tenant domains, and keeps each tag change
// it is handed (ServiceData.sent("patchTags")).
package com.huawei.campus.security.api.domainservice.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.security.api.domainservice.model.DomainIdsBean;
import com.huawei.campus.security.api.domainservice.model.DomainOutBean;
import com.huawei.campus.security.api.domainservice.model.DomainTagOutBean;
import com.huawei.campus.security.api.domainservice.model.DomainTagsInBean;
import com.huawei.campus.security.api.domainservice.model.DomainsListOutBean;
import com.huawei.campus.security.api.domainservice.model.DomainsOutBean;

import net.campusctl.stubs.ServiceData;

import java.util.Arrays;

public class DomainServiceStandIn implements DomainService {
    @Override
    public <T> T patchTags(String domainId, DomainTagsInBean tags) {
        ServiceData.record("patchTags", Arrays.asList(domainId, tags));
        return null;
    }

    @Override
    public DomainOutBean queryDomainById(String domainId) throws ServiceException {
        throw new ServiceException("no domain " + domainId);
    }

    @Override
    public DomainsOutBean queryDomains(Object a, String b, String c, int d, int e, String f, Object g, boolean h) {
        return new DomainsOutBean();
    }

    @Override
    public <T> T queryDomains(Object a, String b, String c, Integer d, int e, Object f, Object g, boolean h) {
        return null;
    }

    @Override
    public DomainsOutBean queryDomains(Object a, String b, String c, Integer d, Integer e, String f, Object g,
        boolean h) {
        return new DomainsOutBean();
    }

    @Override
    public DomainsOutBean queryDomains(String a, String b, String c, int d, int e, String f, Object g, boolean h) {
        return new DomainsOutBean();
    }

    @Override
    public DomainsListOutBean queryDomainsByIdList(DomainIdsBean ids, String method) {
        return new DomainsListOutBean();
    }

    @Override
    public DomainTagOutBean queryTag(String domainId, String tagName) {
        return null;
    }
}
