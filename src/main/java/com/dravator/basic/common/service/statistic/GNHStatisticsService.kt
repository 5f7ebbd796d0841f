package com.dravator.basic.common.service.statistic

/** Statistics of the GNH flavor. */
interface GNHStatisticsService : BaseStatisticsService
