package com.dravator.basic.common.service.statistic

/** Statistics outside the flavors. */
interface OtherStatisticService : BaseStatisticsService
