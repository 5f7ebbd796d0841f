package com.zenbefen.android.factory;

import android.app.Activity;

/** A screen for Go2UtilTest to open by name. */
public class Go2UtilProbeActivity extends Activity {
}
