package listener;

/** A bottom sheet was shown or dismissed. */
public interface SheetVisibilityListener {
    void onSheetShown();

    void onSheetDismissed();
}
