/*
 * Wraps another KeyListener so that delete and forward-delete go through EmojiCompat first, which
 * lets a whole emoji be removed in one keypress when EmojiCompat handles it. Every other key and
 * every other callback goes straight to the wrapped listener.
 */
package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

import androidx.emoji2.text.EmojiCompat;

public final class EmojiKeyListener implements KeyListener {
    public final KeyListener delegate;
    public final EmojiKeyState emojiState;

    public EmojiKeyListener(KeyListener delegate) {
        EmojiKeyState state = new EmojiKeyState();
        this.delegate = delegate;
        this.emojiState = state;
    }

    @Override
    public final void clearMetaKeyState(View view, Editable content, int states) {
        delegate.clearMetaKeyState(view, content, states);
    }

    @Override
    public final int getInputType() {
        return delegate.getInputType();
    }

    /**
     * Returns true when EmojiCompat changed the text or when the wrapped listener handled the key;
     * otherwise it returns false.
     */
    @Override
    public final boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
        boolean hadEffect;
        boolean handled = true;

        // 67 is KEYCODE_DEL, 112 is KEYCODE_FORWARD_DEL
        switch (keyCode) {
            case 67:
                hadEffect = EmojiCompat.handleOnKeyDown(text, keyCode, event);
                break;
            case 112:
                hadEffect = EmojiCompat.handleOnKeyDown(text, keyCode, event);
                break;
            default:
                hadEffect = false;
        }

        if (hadEffect) {
            // When EmojiCompat consumes the key, one-shot meta states such as shift are reset just
            // as a normal keypress would reset them, and the delegate is not called.
            MetaKeyKeyListener.adjustMetaAfterKeypress(text);
        } else {
            handled = false;
        }

        // The delegate only sees delete keys that EmojiCompat left untouched, so the same delete
        // is never applied twice.
        if (!handled && !delegate.onKeyDown(view, text, keyCode, event)) {
            return false;
        }

        return true;
    }

    @Override
    public final boolean onKeyOther(View view, Editable content, KeyEvent event) {
        return delegate.onKeyOther(view, content, event);
    }

    @Override
    public final boolean onKeyUp(View view, Editable content, int keyCode, KeyEvent event) {
        return delegate.onKeyUp(view, content, keyCode, event);
    }

    public static final class EmojiKeyState {
    }
}
