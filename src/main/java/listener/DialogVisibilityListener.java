package listener;

/** A dialog was shown or dismissed. */
public interface DialogVisibilityListener {
    void onDialogShown();

    void onDialogDismissed();
}
