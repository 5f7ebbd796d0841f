/*
 * Home-screen widget whose container opens the main activity with a deep-link URI that points to
 * an inner module. On each update it builds one set of views for every widget id and hands it to
 * the widget manager.
 */
package net.dravator.widget.bcx

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews

import nk.RouteNavigator

class MSBWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(
        context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray
    ) {
        appWidgetIds.forEach { appWidgetId ->
            val views = RemoteViews(
                context.packageName,
                R.layout.widget_bcx_msb
            ).apply {
                // The target activity class comes from the route table rather than from a direct
                // class reference.
                val toIntent = Intent(context, RouteNavigator.build("/main/main").destination)
                // Encoding turns the colon in "innerModule:1002" into "%3A", so it stays inside
                // the redirect_url query value.
                toIntent.data = Uri.parse("xinhuammc508cfbe9292471d91ddcadb72e58faa://h5?redirect_url=" + Uri.encode("innerModule:1002"))
                // Every widget uses request code 0 and an equal intent, so they share one
                // PendingIntent. FLAG_UPDATE_CURRENT refreshes it in place, and FLAG_IMMUTABLE is
                // required on newer Android versions.
                val pendingIntent = PendingIntent.getActivity(
                    context, 0, toIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                setOnClickPendingIntent(R.id.widget_bcx_container, pendingIntent)
            }

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

}
