package com.dravator.basic.dao.model.response.main;

/** The site configuration as parsed from its JSON. */
public class RequestSiteInfoResult {
}
