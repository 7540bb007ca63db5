/*
 * Holds the RecyclerView styleable attribute-ID array: three framework attributes followed by nine
 * integer resource IDs, looked up by position.
 */
package androidx.recyclerview;

public abstract class R$styleable {

    public static final int[] RecyclerView = {
        android.R.attr.orientation,
        android.R.attr.clipToPadding,
        android.R.attr.descendantFocusability,
        2130968731,
        2130968732,
        2130968733,
        2130968734,
        2130968735,
        2130968870,
        2130968948,
        2130968971,
        2130968977
    };

}
