/*
 * Stand-in for the support library's Toolbar, which no registry serves as a jar.
 * It is the platform Toolbar, inflatable from a layout.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
