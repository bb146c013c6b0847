/*
 * Receives results from a gradient picker dialog on behalf of a GradientFragment and turns a
 * picked gradient into a GradientColor, which goes to the fragment's editor callback and becomes
 * its adapter's selection.
 */
package unnamed;

public final class GradientSelectHandler implements GradientColorPickerDialog.GradientSelectionListener {

  public final GradientFragment fragment;

  public GradientSelectHandler(GradientFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onDismiss() {
    int currentGradient = GradientFragment.ZERO;
  }

  @Override
  public void onGradientApplied(PickerGradientColor colors, int isFree) {
    GradientColor item = new GradientColor();
    if (colors.getColorArray() != null && colors.getColorArray().length > 0) {
      item.setAngle(colors.getAngle());
      item.setGradientRadius(colors.getGradientRadius());
      item.setGradientType(colors.getGradientType());
      item.setColors(colors.getColorArray());
      item.setIsFree(isFree);
      if (fragment.editorCallback != null) {
        fragment.editorCallback.onGradientSelected("", item, "", 2);
      }
      if (fragment.gradientAdapter != null) {
        fragment.gradientAdapter.setSelectedGradient(item);
        fragment.gradientAdapter.notifyDataSetChanged();
      }
    }
  }
}
