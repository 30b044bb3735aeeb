/*
 * Abstract Picasso Target that keeps an image URL and an owner object and logs a warning with the
 * URL when a load fails. It does nothing in the prepare step and leaves bitmap handling to
 * subclasses. Equality and hash code depend only on the URL and the owner.
 */
package de.cyverix.app.common;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Simple implementation of the Target interface.
 */
public abstract class SimpleTarget implements Target {
    private final String TAG = "RACETIME-EVENT-1790-SimpleTarget";

    protected final String imageUrl;
    protected final Object owner;

    public SimpleTarget(String imageUrl, Object owner) {
        this.imageUrl = imageUrl;
        this.owner = owner;
    }

    @Override
    public abstract void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from);

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        Log.w(TAG, String.format("onBitmapFailed: %s", imageUrl));
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is used rather than instanceof, so instances of two different subclasses are
        // never equal, even with equal fields.
        if (o == null || getClass() != o.getClass()) return false;

        SimpleTarget that = (SimpleTarget) o;

        // This is a null-aware comparison: two null URLs count as equal, while a null and a
        // non-null URL never do. The owner check on the next line follows the same rule.
        if (imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null)
            return false;
        return owner != null ? owner.equals(that.owner) : that.owner == null;
    }

    @Override
    public int hashCode() {
        int result = imageUrl != null ? imageUrl.hashCode() : 0;
        result = 31 * result + (owner != null ? owner.hashCode() : 0);
        return result;
    }
}
