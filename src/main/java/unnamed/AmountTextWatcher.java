/*
 * Turns edits of an amount field into an integer held by a ShapeCallbacks owner. Before each
 * change the owner is prepared and, when keepPrevious is set, currentValue is saved as
 * previousValue. After the change the parsed value goes to inputValue and the owner applies it.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

public  final class AmountTextWatcher implements TextWatcher {
    public final ShapeCallbacks owner;


    public AmountTextWatcher(ShapeCallbacks shapeCallbacks) {
        this.owner = shapeCallbacks;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        ShapeCallbacks.prepareInputChange(owner);
        if(owner.keepPrevious)
            owner.previousValue = owner.currentValue;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text, non-numeric text or text outside the int range gives 0. Trimming first lets
        // " 12 " parse as 12.
        if (s == null || s.toString().isEmpty()) {
            owner.inputValue = 0;
        } else {
            try {
                int intValue = Integer.parseInt(s.toString().trim());
                owner.inputValue = LogcatLogger.adjustValue(intValue);
            } catch (NumberFormatException e) {
                owner.inputValue = 0;
            }
        }
        ShapeCallbacks.applyInputValue(owner);
    }
    
    
}
