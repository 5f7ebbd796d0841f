package com.dravator.basic.common.service.statistic

/** Statistics of the JMJPT flavor. */
interface JMJPTStatisticsService : BaseStatisticsService
