package org.apache.weex;

import org.apache.weex.adapter.IWXHttpAdapter;

/** Stand-in for Apache Weex (not served): the engine's settings (the app's HTTP adapter). */
public class InitConfig {
    private IWXHttpAdapter httpAdapter;

    public IWXHttpAdapter getHttpAdapter() {
        return httpAdapter;
    }

    public static class Builder {
        private final InitConfig config = new InitConfig();

        public Builder setHttpAdapter(IWXHttpAdapter adapter) {
            config.httpAdapter = adapter;
            return this;
        }

        public InitConfig build() {
            return config;
        }
    }
}
