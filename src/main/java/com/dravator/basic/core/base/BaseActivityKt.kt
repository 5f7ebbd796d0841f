package com.dravator.basic.core.base

import androidx.appcompat.app.AppCompatActivity

/** The shell's Kotlin screens' base: the host of a scan and of its result dialogs. */
open class BaseActivityKt : AppCompatActivity()
