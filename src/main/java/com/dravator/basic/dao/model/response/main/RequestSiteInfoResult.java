package com.dravator.basic.dao.model.response.main;

/** The site configuration as parsed from its JSON. */
public class RequestSiteInfoResult {

    private String siteId;
    private String siteName;

    public String getSiteId() {
        return siteId;
    }

    public String getSiteName() {
        return siteName;
    }
}
