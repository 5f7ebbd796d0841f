/*
 * Small null-guarded helpers for accessibility: checking whether the system accessibility manager
 * is enabled, speaking an announcement from a view, and setting a view's content description.
 */
package app.scan;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

public class AccessibilityUtils {
    /**
     * 检查系统结构是否已启动监听服务
     *
     * @param context 上下文
     * @return true 监听服务已启用, false 监听服务未启动
     */
    public static boolean isAccessibilityEnabled(Context context) throws RuntimeException {
        // A null context counts as disabled rather than failing.
        if (context == null) {
            return false;
        }
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return accessibilityManager.isEnabled();
    }

    public static void announceText(View view, String text) {
        // A null view, or null or empty text, is ignored, so nothing is announced.
        if (view == null || TextUtils.isEmpty(text)) return;
        view.announceForAccessibility(text);
    }

    public static void setDescription(View view, String description) {
        if (view == null || TextUtils.isEmpty(description)) return;
        view.setContentDescription(description);
    }
}
