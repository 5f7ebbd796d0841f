package com.dravator.basic.common.service.statistic

/** Statistics of the DG flavor. */
interface DGStatisticsService : BaseStatisticsService
