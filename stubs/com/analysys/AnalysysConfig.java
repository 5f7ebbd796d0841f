/*
 * The setters only store values into public fields. Of these fields, this stub's
 * AnalysysAgent.init reads just appKey and channel.
 */
package com.analysys;

/**
 * Stand-in for the Analysys analytics SDK's settings (the SDK is not served): the values the
 * program sets, kept for {@link AnalysysAgent#init}.
 */
public class AnalysysConfig {

    public String appKey;
    public String channel;
    public boolean autoProfile;
    public boolean allowTimeCheck;
    public long maxDiffTimeInterval;
    public boolean autoTrackPageView;
    public boolean autoTrackFragmentPageView;
    public boolean autoTrackClick;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setAutoProfile(boolean autoProfile) {
        this.autoProfile = autoProfile;
    }

    public void setAllowTimeCheck(boolean allowTimeCheck) {
        this.allowTimeCheck = allowTimeCheck;
    }

    public void setMaxDiffTimeInterval(long maxDiffTimeInterval) {
        this.maxDiffTimeInterval = maxDiffTimeInterval;
    }

    public void setAutoTrackPageView(boolean autoTrackPageView) {
        this.autoTrackPageView = autoTrackPageView;
    }

    public void setAutoTrackFragmentPageView(boolean autoTrackFragmentPageView) {
        this.autoTrackFragmentPageView = autoTrackFragmentPageView;
    }

    public void setAutoTrackClick(boolean autoTrackClick) {
        this.autoTrackClick = autoTrackClick;
    }
}
