package org.apache.weex.common;

import java.util.Map;

/** Stand-in for Apache Weex (not served): a page's HTTP request handed to the HTTP adapter. */
public class WXRequest {
    public Map<String, String> paramMap;
    public String url;
    public String method;
    public String body;
}
