package com.dravator.basic.common.utils;

/** A listener a statistics service is given. */
public interface StatisticListener {
}
