package com.dravator.basic.common.service

import com.alibaba.android.arouter.facade.template.IProvider

/** The subscribe module's service. */
interface SubscribeModuleService : IProvider
