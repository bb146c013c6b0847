package unnamed;

public final class GradientSelectHandler implements GradientColorPickerDialog.GradientSelectionListener {

  public final GradientFragment fragment;

  public GradientSelectHandler(GradientFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onDismiss() {
    int currentGradient = GradientFragment.selectedIndex;
  }

  @Override
  public void onGradientApplied(GradientColor3 colors, int isFree) {
    GradientColor item = new GradientColor();
    if (colors.getColorArray() != null && colors.getColorArray().length > 0) {
      item.setAngle(colors.getAngle());
      item.setGradientRadius(colors.getGradientRadius());
      item.setGradientType(colors.getGradientType());
      item.setColors(colors.getColorArray());
      item.setIsFree(isFree);
      if (fragment.callback != null) {
        fragment.callback.onGradientSelected(item);
      }
      if (fragment.adapter != null) {
        fragment.adapter.setSelectedGradient(item);
        fragment.adapter.notifyDataSetChanged();
      }
    }
  }
}
