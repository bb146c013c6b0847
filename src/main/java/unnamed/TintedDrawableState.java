/*
 * Shared state for TintedDrawable. The copy constructor takes over flags, the wrapped drawable's
 * state and the tint settings, and each newDrawable call builds a TintedDrawable over this state,
 * with or without Resources.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class TintedDrawableState extends Drawable.ConstantState 
{
    public int flags;
    public Drawable.ConstantState delegateState;
    public ColorStateList tintList = null;
    public PorterDuff.Mode tintMode = TintDefaults.DEFAULT_TINT_MODE;

    public TintedDrawableState(TintedDrawableState state) 
	{
        // A null source leaves the defaults: flags 0, no delegate, a null tint list and the
        // default tint mode.
        if (state != null) {
            this.flags = state.flags;
            this.delegateState = state.delegateState;
            this.tintList = state.tintList;
            this.tintMode = state.tintMode;
        }
    }

    @Override
    public final Drawable newDrawable() 
	{
        return new TintedDrawable(this, null);
    }

    @Override
    public final Drawable newDrawable(Resources res) 
	{
        return new TintedDrawable(this, res);
    }

    @Override
    public final int getChangingConfigurations() 
	{
        // Own flags are ORed with the delegate's, for example 0x1 and a delegate reporting 0x4
        // give 0x5; a missing delegate adds 0.
        return this.flags | (this.delegateState != null ? this.delegateState.getChangingConfigurations() : 0);
    }
}
