package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps an edit field to integers from 0 to 255. Returning null accepts the change and returning
 * "" rejects it.
 */
public final class RangeInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        try {
            // Remove the string out of destination that is to be replaced
            final String input = dest.toString().substring(0, dstart) + dest.toString().substring(dend);
            // Add the new string in
            final String newVal = input.substring(0, dstart) + source.toString() + input.substring(dstart);

            // For example, text "25" with "6" typed at the end becomes "256" and is rejected. Text
            // that is not a number throws and is rejected too.
            int mInput = Integer.parseInt(newVal);
            // A negative value typed into an empty field is replaced by "0".
            if(mInput<0 && input.equals("")){
                return String.valueOf(0);
            }
            if (mInput >= 0 && mInput <= 255) {
                // Reject the edit if the current text has leading zeros
                String mDest = dest.toString();
                String updatedString = mDest.replaceFirst("^0+(?!$)", "");
                // Text such as "05" that already has leading zeros blocks any further insertion.
                if (updatedString.length() < mDest.length()) {
                    return "";
                } else {
                    return null;
                }
            }
        } catch (final NumberFormatException nfe) {
            nfe.printStackTrace();
        }

        // For a deletion the source is already empty, so returning "" still lets the deletion
        // through.
        return "";
    }
}
