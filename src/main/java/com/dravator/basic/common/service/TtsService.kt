package com.dravator.basic.common.service

import com.alibaba.android.arouter.facade.template.IProvider

/** The text-to-speech module's service. */
interface TtsService : IProvider
