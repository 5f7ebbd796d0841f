package com.dravator.basic.common.service.statistic

/** Cloud-coin statistics. */
interface XYCloudCoinStatisticService : BaseStatisticsService
