package com.dravator.basic.common.service.statistic

/** Statistics of the SJ flavor. */
interface SJStatisticsService : BaseStatisticsService
