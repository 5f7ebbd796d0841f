package org.apache.weex.common;

/** Stand-in for Apache Weex (not served): the HTTP adapter's answer to a page's request. */
public class WXResponse {
    public String statusCode;
    public byte[] originalData;
    public String errorMsg;
    public String toastMsg;
}
