package com.dravator.basic.common.utils;

/** An event callback a statistics service is given. */
public interface StatisticEvent {
}
