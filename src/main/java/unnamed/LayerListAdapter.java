/*
 * Shows a list of Sticker layers as RecyclerView rows, each previewing text or an image. Each row
 * reflects its layer's selection, lock and visibility, and wires click and long-click listeners
 * bound to that sticker. The shared static AppConstants.selectedLayerIndex picks the highlighted
 * row. When showGuide is set, row 0 also carries a one-step guide: the static guideStep chooses
 * which button gets a highlight background and a tooltip. Rows are recycled, so every bind resets
 * icons, backgrounds and listeners rather than relying on a fresh view.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;

import java.util.List;

public final class LayerListAdapter extends RecyclerView.Adapter implements ItemTouchAdapter {
  /**
   * Static, so every adapter instance shares it. The values 1 to 4 select visibility, delete, lock
   * and drag in that order; any other value highlights no button.
   */
  public static int guideStep = 1;
  public Activity activity;
  public LayerCallback selectCallback;
  public LayerSelectCallback actionCallback;
  public List<Sticker> layers;
  /**
   * Only checked during bind, so a change shows on screen after the rows are rebound.
   */
  public boolean showGuide = false;

  public LayerListAdapter(List<Sticker> layers, Activity activity) {
    this.layers = layers;
    this.activity = activity;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflated with attachToRoot false because RecyclerView attaches the row itself.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mg_card_layer_list, parent, false);
    return new LayerViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    LayerViewHolder viewHolder = (LayerViewHolder) holder;
    Sticker sticker = layers.get(position);

    if (sticker != null) {
      viewHolder.setLayerData(sticker);
      // Both conditions are needed: a hidden layer at the selected index still gets the plain
      // background.
      if (AppConstants.selectedLayerIndex == position && sticker.enabled) {
        viewHolder.itemLayout.setBackgroundResource(R.color.layer_selected_sticker_bg);
      } else {
        viewHolder.itemLayout.setBackgroundResource(R.color.color_50per_black);
      }

      viewHolder.thumbButton.setOnTouchListener(new DragTouchListener(viewHolder));
      viewHolder.itemView.setOnLongClickListener(new PresetLongClickListener(this, viewHolder));
      viewHolder.stickerView.setOnLongClickListener(new LayerRowLongClickForwarder(viewHolder));
      viewHolder.textView.setOnLongClickListener(new LayerRowLongClickForwarder(viewHolder));

      // Icons are set on every bind because a recycled row may still show another layer's state.
      viewHolder.lockButton.setImageResource(sticker.isLock ? R.drawable.ic_editor_lock : R.drawable.ic_editor_unlock);
      viewHolder.visibleButton.setImageResource(sticker.enabled ? R.drawable.ic_editor_eye_show : R.drawable.ic_editor_eye_hide);
      // Delete is drawn disabled for a layer that is locked or hidden.
      if(sticker.isLock || !sticker.enabled) {
        viewHolder.deleteButton.setImageResource(R.drawable.ic_editor_delete_disable);
      } else {
        viewHolder.deleteButton.setImageResource(R.drawable.ic_editor_delete);
      }

      if (viewHolder.textView != null) {
        // White text is also the fallback when the activity is gone or has no resources, since the
        // disabled color is read through it.
        if (sticker.enabled || !AppUtils.isContextAlive(activity) || activity.getResources() == null) {
          viewHolder.textView.setTextColor(Color.WHITE);
        } else {
          BuilderUtils.applyTextColor(activity, R.color.color_layer_Text_disable, viewHolder.textView);
        }
      }

      // Listeners are rebuilt on each bind so they hold this position's sticker, not the one a
      // recycled row showed before.
      viewHolder.lockButton.setOnClickListener(
              new LockClickListener(viewHolder, this, sticker));
      viewHolder.visibleButton.setOnClickListener(
              new StickerVisibilityClickListener(viewHolder, this, sticker));
      viewHolder.stickerView.setOnClickListener(new StickerClickListener(viewHolder, this, sticker));
      viewHolder.textView.setOnClickListener(new StickerClickListener(viewHolder, this, sticker));
      viewHolder.itemView.setOnClickListener(new StickerClickListener(viewHolder, this, sticker));
      viewHolder.deleteButton.setOnClickListener(
              new DeleteClickListener(viewHolder, this, sticker));

      // Uses the binding position, so only the row currently bound at adapter position 0 shows the
      // guide.
      if (showGuide && viewHolder.getBindingAdapterPosition() == 0) {
        if (AppUtils.isContextAlive(activity)) {
          // Clears all four buttons first, so only the current step stays highlighted. For
          // example, guideStep 2 leaves only the delete button with the guide background and its
          // tooltip.
          viewHolder.resetBackgrounds();
          switch (guideStep) {
            case 1:
              viewHolder.visibleButton.setBackgroundResource(R.drawable.bg_layer_guide);
              String hideShow = activity.getString(R.string.layer_hide_show_tooltip);
              viewHolder.showTooltip(viewHolder.visibleButton, hideShow);
              break;
            case 2:
              viewHolder.deleteButton.setBackgroundResource(R.drawable.bg_layer_guide);
              String delete = activity.getString(R.string.layer_delete_tooltip);
              viewHolder.showTooltip(viewHolder.deleteButton, delete);
              break;
            case 3:
              viewHolder.lockButton.setBackgroundResource(R.drawable.bg_layer_guide);
              String lock = activity.getString(R.string.layer_lock_tooltip);
              viewHolder.showTooltip(viewHolder.lockButton, lock);
              break;
            case 4:
              viewHolder.thumbButton.setBackgroundResource(R.drawable.bg_layer_guide);
              String drag = activity.getString(R.string.layer_drag_tooltip);
              viewHolder.showTooltip(viewHolder.thumbButton, drag);
              break;
          }
        }
      }
      // Rows not decorated by the guide clear any guide highlight a recycled row may still carry.
      if (!showGuide || viewHolder.getBindingAdapterPosition() != 0) {
        viewHolder.resetBackgrounds();
      }
    }
  }

  @Override
  public int getItemCount() {
    // A null list yields no rows, so onBindViewHolder is never asked to index into it.
    if (layers == null) return 0;
    return layers.size();
  }

  /**
   * Looks up the row's views once per holder so binds reuse them. Any id missing from the layout
   * leaves its field null.
   */
  public final class LayerViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout itemLayout;
    public TextView textView;
    public ImageView stickerView;
    public ImageView visibleButton, thumbButton, lockButton, deleteButton;

    public LayerViewHolder(View itemView) {
      super(itemView);
      stickerView = (ImageView) itemView.findViewById(R.id.stickerView);
      textView = (TextView) itemView.findViewById(R.id.txtLayerText);
      thumbButton = (ImageView) itemView.findViewById(R.id.btnLayerThumb);
      lockButton = (ImageView) itemView.findViewById(R.id.btnStickerLock);
      visibleButton = (ImageView) itemView.findViewById(R.id.btnStickerVisible);
      deleteButton = (ImageView) itemView.findViewById(R.id.btnStickerDelete);
      itemLayout = (LinearLayout) itemView.findViewById(R.id.lay_sticker_item);
    }

    /**
     * Text stickers show the text view and hide the image; RotatableDrawable and AltSticker show
     * the image and hide the text. Any other type changes neither view.
     */
    void setLayerData(Sticker sticker) {
      try {
        if (sticker instanceof TextSticker) {
          if (textView == null || stickerView == null) {
            return;
          }

          textView.setVisibility(View.VISIBLE);
          stickerView.setVisibility(View.GONE);

          String text = ((TextSticker) sticker).text;
          Typeface typeface = ((TextSticker) sticker).typeface;

          // A null or empty text leaves the view's previous text in place, and non-empty text is
          // trimmed before it is shown.
          if (text != null && !text.isEmpty()) {
            textView.setText(text.trim());
          }
          if (typeface != null) {
            textView.setTypeface(typeface);
          }

        } else if (sticker instanceof RotatableDrawable || sticker instanceof AltSticker) {

          if (textView == null || stickerView == null) {
            return;
          }

          stickerView.setVisibility(View.VISIBLE);
          textView.setVisibility(View.GONE);

          Drawable stickerDrawable = sticker.getDrawable();
          // A new mutated copy from the constant state lets alpha and color filter change without
          // touching the drawable the sticker itself draws with. When there is no constant state,
          // the copy is null.
          Drawable drawable =
              stickerDrawable.getConstantState() != null
                  ? stickerDrawable.getConstantState().newDrawable().mutate()
                  : null;

          if (drawable != null) {
            // Forces full opacity in the preview whatever alpha the source drawable had.
            drawable.setAlpha(255);
            int color = (sticker).color;
            // -2 means no tint
            if (color != -2) {
              // MULTIPLY scales each channel of the drawable by the sticker color, so white areas
              // take the color and black stays black.
              drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
            } else {
              drawable.clearColorFilter();
            }
          }

          // Without a copy, the sticker's own drawable is shown with no alpha or tint applied.
          stickerView.setImageDrawable(drawable != null ? drawable : sticker.getDrawable());
        }

      } catch (Throwable t) {
        // Any failure is only logged, so the row may be left partly bound.
        t.printStackTrace();
      }
    }

    /**
     * Builds a tooltip below the given view, with no arrow and 15-unit text, that stays up when
     * touched. It does nothing if the activity is gone or the view is null, and only logs
     * failures.
     */
    public final void showTooltip(ImageView imageView, String tooltipText) {
      try {
        if (!AppUtils.isContextAlive(activity) || imageView == null) return;
        Tooltip.TooltipBuilder builder = new Tooltip.TooltipBuilder(imageView, R.style.Tooltip_layer);
        builder.dismissOnTouch = false;
        builder.arrowEnabled = false;
        builder.textSize = 15f;
        builder.gravity = Gravity.BOTTOM;
        builder.dismissListener = new EmptyDismissListener();
        builder.text = tooltipText;
        builder.show();

      } catch (Throwable e) {
        e.printStackTrace();
      }
    }

    /**
     * Resets only when all four buttons were found, so a partial layout keeps whatever backgrounds
     * it had.
     */
    public final void resetBackgrounds() {
      if (thumbButton != null
          && lockButton != null
          && visibleButton != null
          && deleteButton != null) {

        thumbButton.setBackgroundResource(R.drawable.bg_transparent);
        lockButton.setBackgroundResource(R.drawable.bg_transparent);
        visibleButton.setBackgroundResource(R.drawable.bg_transparent);
        deleteButton.setBackgroundResource(R.drawable.bg_transparent);
      }
    }
  }

  public interface LayerSelectCallback {
  }

  public interface LayerCallback {
  }
}
