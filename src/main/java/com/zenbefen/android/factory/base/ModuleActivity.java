package com.zenbefen.android.factory.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.util.ConfigureUtils;

/**
 * A plain screen that shows the fragment of the module named by the "extra" Bundle's "sign"
 * (ConfigureUtils.getFragment, the Bundle as its arguments): where a link to a module that is no
 * main-screen tab opens (Go2Util).
 */
public class ModuleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Bundle extra = getIntent().getBundleExtra("extra");
        Fragment fragment = extra == null ? null : ConfigureUtils.getFragment(this, extra);
        if (fragment == null) {
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }
}
