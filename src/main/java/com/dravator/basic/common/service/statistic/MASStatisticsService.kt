package com.dravator.basic.common.service.statistic

/** Statistics of the MAS flavor. */
interface MASStatisticsService : BaseStatisticsService
