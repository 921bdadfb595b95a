/*
 * Image load callbacks for start, failure and clearing; each does nothing by default.
 */
package app.image;

import android.graphics.drawable.Drawable;

public interface DrawableTarget {
    default void onLoadCleared(Drawable drawable) {}

    default void onLoadFailed(Drawable drawable) {}

    default void onLoadStarted(Drawable drawable) {}
}
