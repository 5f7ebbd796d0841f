package com.dravator.basic.common.service.statistic

/** Statistics of the BH flavor. */
interface BHStatisticsService : BaseStatisticsService
