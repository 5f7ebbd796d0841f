package com.dravator.basic.common.service.statistic

/**
 * 积分埋点
 */
interface IntegralStatisticService : BaseStatisticsService
