package org.apache.weex.bridge;

/** Stand-in for Apache Weex (not served): a page's callback function handed to a native method. */
public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
