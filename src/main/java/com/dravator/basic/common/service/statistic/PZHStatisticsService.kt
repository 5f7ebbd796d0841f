package com.dravator.basic.common.service.statistic

/** Statistics of the PZH flavor. */
interface PZHStatisticsService : BaseStatisticsService
