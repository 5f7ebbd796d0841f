package com.dravator.basic.common.utils;

/** Told of each statistics event a service sends. */
public interface StatisticCallback {
}
