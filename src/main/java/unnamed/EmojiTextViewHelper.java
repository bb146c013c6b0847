/*
 * Adds or strips EmojiCompat emoji handling on a single TextView through its input filters and its
 * transformation method. The outer class always delegates to a DisabledHelper. That helper
 * forwards to its EnabledHelper only when EmojiCompat is configured; otherwise it hands inputs
 * back unchanged. The enabled flag lives in EnabledHelper and is shared by both helpers. Without
 * EmojiCompat, setEnabled only records the flag, and isEnabled reports it later.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

public final class EmojiTextViewHelper {
    public final Helper delegate;

    /**
     * Every method of this base throws a NullPointerException (throw null), so callers must work
     * with a subclass instance.
     */
    public static class Helper {
        public InputFilter[] filterInputs(InputFilter[] inputFilter) {
            throw null;
        }

        public boolean isEnabled() {
            throw null;
        }

        public void updateTransformation(boolean z) {
            throw null;
        }

        public void setEnabled(boolean z) {
            throw null;
        }

        public TransformationMethod wrapTransformation(TransformationMethod transformationMethod) {
            throw null;
        }
    }

    /**
     * A null view is rejected here, so neither helper checks for null later.
     */
    public EmojiTextViewHelper(TextView textView) {
        if (textView != null) {
            this.delegate = new DisabledHelper(textView);
            return;
        }
        throw new NullPointerException("textView cannot be null");
    }

    public static final class DisabledHelper extends Helper {
        public final EnabledHelper enabledHelper;

        public DisabledHelper(TextView textView) {
            this.enabledHelper = new EnabledHelper(textView);
        }

        @Override
        public final InputFilter[] filterInputs(InputFilter[] inputFilterArr) {
            return !EmojiCompat.isConfigured() ? inputFilterArr : this.enabledHelper.filterInputs(inputFilterArr);
        }

        @Override
        public final boolean isEnabled() {
            return this.enabledHelper.enabled;
        }

        @Override
        public final void updateTransformation(boolean z) {
            if (EmojiCompat.isConfigured()) {
                this.enabledHelper.updateTransformation(z);
            }
        }

        @Override
        public final void setEnabled(boolean z) {
            // Without EmojiCompat only the flag changes, and the view's filters and transformation
            // stay as they are.
            if (!EmojiCompat.isConfigured()) {
                this.enabledHelper.enabled = z;
            } else {
                this.enabledHelper.setEnabled(z);
            }
        }

        @Override
        public final TransformationMethod wrapTransformation(TransformationMethod transformationMethod) {
            return !EmojiCompat.isConfigured() ? transformationMethod : this.enabledHelper.wrapTransformation(transformationMethod);
        }
    }

    public static final class EnabledHelper extends Helper {
        public boolean enabled;
        public final EmojiFilter emojiFilter;
        public final TextView textView;

        public EnabledHelper(TextView textView) {
            this.textView = textView;
            this.enabled = true;
            this.emojiFilter = new EmojiFilter(textView);
        }

        @Override
        public final InputFilter[] filterInputs(InputFilter[] inputFilterArr) {
            int i = 0;
            // When disabled, every EmojiFilter is removed, not only this helper's own, and the
            // other filters keep their order. The SparseArray only records which indexes to skip;
            // for example, [A, Emoji, B] becomes [A, B]. If none are found, the same array is
            // returned.
            if (!this.enabled) {
                SparseArray sparseArray = new SparseArray(1);
                int i2 = 0;
                while (i2 < inputFilterArr.length) {
                    if (inputFilterArr[i2] instanceof EmojiFilter) {
                        sparseArray.put(i2, inputFilterArr[i2]);
                    }
                    i2++;
                }
                if (sparseArray.size() == 0) {
                    return inputFilterArr;
                }
                int length = inputFilterArr.length;
                InputFilter[] inputFilterArr2 = new InputFilter[(inputFilterArr.length - sparseArray.size())];
                int i3 = 0;
                while (i < length) {
                    if (sparseArray.indexOfKey(i) < 0) {
                        inputFilterArr2[i3] = inputFilterArr[i];
                        i3++;
                    }
                    i++;
                }
                return inputFilterArr2;
            } else {
                // When enabled, this helper's own filter is appended once. If it is already there
                // (identity check), the input array is returned as is, so repeated calls never add
                // it twice. For example, [A] becomes [A, emojiFilter].
                int length2 = inputFilterArr.length;
                for (int i4 = 0; i4 < length2; i4++) {
                    if (inputFilterArr[i4] == this.emojiFilter) {
                        return inputFilterArr;
                    }
                }
                InputFilter[] inputFilterArr3 = new InputFilter[(length2 + 1)];
                System.arraycopy(inputFilterArr, 0, inputFilterArr3, 0, length2);
                inputFilterArr3[length2] = this.emojiFilter;
                return inputFilterArr3;
            }
        }

        @Override
        public final boolean isEnabled() {
            return this.enabled;
        }

        @Override
        public final void updateTransformation(boolean z) {
            // Acts only when the argument is true; false leaves the current transformation
            // untouched.
            if (z) {
                this.textView.setTransformationMethod(wrapTransformation(this.textView.getTransformationMethod()));
            }
        }

        @Override
        public final void setEnabled(boolean z) {
            this.enabled = z;
            // Both the transformation and the filters are rebuilt from the view's current ones.
            // Turning the helper off therefore unwraps and strips what turning it on added.
            this.textView.setTransformationMethod(wrapTransformation(this.textView.getTransformationMethod()));
            this.textView.setFilters(filterInputs(this.textView.getFilters()));
        }

        @Override
        public final TransformationMethod wrapTransformation(TransformationMethod transformationMethod) {
            // When disabled, an EmojiTransformation is unwrapped back to the method it wraps.
            if (!this.enabled) {
                return transformationMethod instanceof EmojiTransformation ? ((EmojiTransformation) transformationMethod).original : transformationMethod;
            }
            // When enabled, the method is wrapped once. An existing EmojiTransformation or a
            // PasswordTransformationMethod is returned unchanged, so password text is not wrapped
            // and wrappers never nest.
            return !(transformationMethod instanceof EmojiTransformation) && !(transformationMethod instanceof PasswordTransformationMethod) ? new EmojiTransformation(transformationMethod) : transformationMethod;
        }
    }
}
