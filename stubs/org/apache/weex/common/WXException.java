package org.apache.weex.common;

/** Stand-in for Apache Weex (not served): a failed registration. */
public class WXException extends Exception {
    public WXException(String message) {
        super(message);
    }
}
