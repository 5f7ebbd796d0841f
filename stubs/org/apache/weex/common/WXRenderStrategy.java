package org.apache.weex.common;

/** Stand-in for Apache Weex (not served): how a page is rendered (after the caller returns). */
public enum WXRenderStrategy {
    APPEND_ASYNC
}
