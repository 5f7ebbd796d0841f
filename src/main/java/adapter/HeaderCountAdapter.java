package adapter;

/** A list adapter with header rows before its items. */
public interface HeaderCountAdapter {

    int getHeaderCount();
}
