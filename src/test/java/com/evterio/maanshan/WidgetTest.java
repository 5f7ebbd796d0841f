/*
 * Checks that tapping the widget's container opens MainActivity with redirect_url set to
 * innerModule:1002. The widget is created through Robolectric's shadow AppWidgetManager with the
 * app's widget layout, and the started intent is read straight after the click.
 */
package com.evterio.maanshan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import net.dravator.widget.bcx.MSBWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    @Test
    public void tapOnTheWidgetOpensTheMainScreen() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        // The shadow manager inflates the given layout for the provider and returns the new
        // widget's id.
        int id = widgets.createWidget(MSBWidgetProvider.class, R.layout.widget_bcx_msb);
        View view = widgets.getViewFor(id);
        view.findViewById(net.dravator.widget.bcx.R.id.widget_bcx_container).performClick();
        // Read directly after the click, with no waiting or looper run.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("innerModule:1002", started.getData().getQueryParameter("redirect_url"));
    }
}
