/*
 * A RecyclerView adapter that shows one expandable row per font family. Each bind sets the family
 * name, shows a count when there is more than one font, and applies a typeface that is loaded once
 * and then cached on the item. It also wires long-click, touch and click listeners and rotates the
 * expand indicator to match the item's expanded flag. Inside each row, a nested vertical list gets
 * a new `FontAdapter` for that family's fonts on every bind.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class FontFamilyAdapter extends RecyclerView.Adapter {

  public static final int NO_SELECTION;
  /**
   * Rows are read straight from this list; a null list yields zero rows.
   */
  public ArrayList<FontFamily2> fonts;

  public FontSelectionListener  fontSelectionListener;
  public FontActionListener     fontActionListener;
  public Activity               activity;
  
  public RecyclerView recyclerView;


  /**
   * When true, every bound row hides its thumbnail; otherwise the thumbnail is shown.
   */
  public boolean hideIndicator = false;

  @Override
  public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    // Kept so other code can reach the list this adapter is attached to.
    this.recyclerView = recyclerView;
  }
  
  public FontFamilyAdapter(Activity activity, ArrayList<FontFamily2> fonts) {
    this.activity             = activity;
    this.fonts                = fonts;
  }

  @Override
  public final int getItemCount() {
    ArrayList<FontFamily2> fontFamilies = this.fonts;
    int count                       = 0;
    if (fontFamilies == null) {
      return 0;
    }
    count = this.fonts.size();
    return count;
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    final FontFamilyAdapter adapter    = this;
    final FontViewHolder fontViewHolder= (FontViewHolder) holder;
    // Taken outside the try so that the listener and child-list setup further down can use it even
    // if naming or the typeface fails.
    final FontFamily2    fontItem      = this.fonts.get(position);

    try {
      // Changes the model itself, so the stored name stays replaced after this bind.
      if (fontItem.getName().equalsIgnoreCase("Text")) {
        fontItem.setName(FontManager.getInstance().defaultTextLabel);
      }
      
      fontViewHolder.nameView.setText(fontItem.getName());

      // A family with one font, or a null list, shows no count. Three fonts show "(3)".
      if (fontItem.getFontList() != null && fontItem.getFontList().size() > 1) {
        fontViewHolder.sizeView.setVisibility(View.VISIBLE);
        fontViewHolder.sizeView.setText("(" + fontItem.getFontList().size() + ")");
      } 
      else {
        fontViewHolder.sizeView.setVisibility(View.GONE);
        fontViewHolder.sizeView.setText("");
      }

      // A typeface already cached on the item is reused, so each family's font file is loaded at
      // most once while it succeeds.
      if (fontItem.getTypeface() != null) {
        fontViewHolder.nameView.setTypeface(fontItem.getTypeface());
      } 
      else {
        Typeface fontTypeface = loadTypeface(fontItem);
        if (fontTypeface != null) {
          fontItem.setTypeface(fontTypeface);
          fontViewHolder.nameView.setTypeface(fontTypeface);
        }
      }
      
      if (adapter.hideIndicator) {
        ImageView thumbstick = fontViewHolder.thumbnail;
        if (thumbstick != null) {
          thumbstick.setVisibility(View.GONE);
        }
      } 
      else {
        ImageView thumbstick = fontViewHolder.thumbnail;
        if (thumbstick != null) {
          thumbstick.setVisibility(View.VISIBLE);
        }
      }
      
    } 
    catch (Throwable th) {  th.printStackTrace();  }
    
  
    fontViewHolder.thumbnail.setOnTouchListener(new TouchActionListener(this, fontViewHolder));

    fontViewHolder.itemView.setOnLongClickListener(new ItemLongClickListener(this, fontViewHolder));

    fontViewHolder.nameView.setOnLongClickListener(new ItemLongClickListener(this, fontViewHolder));

    // The indicator uses INVISIBLE rather than GONE, so single-font rows keep the same layout
    // width.
    if (fontItem.getFontList() != null && fontItem.getFontList().size() > 1) {
      fontViewHolder.indicator.setVisibility(View.VISIBLE);
    } 
    else {
      fontViewHolder.indicator.setVisibility(View.INVISIBLE);
    }

    if (fontItem.isExpand()) {
      fontViewHolder.expandable.setVisibility(View.VISIBLE);
      // A zero duration snaps the indicator to 90 degrees at once, which keeps a recycled row from
      // animating out of its old state.
      ObjectAnimator.ofFloat(fontViewHolder.indicator, View.ROTATION, 90.0f).setDuration(0L).start();
    } 
    else {
      fontViewHolder.expandable.setVisibility(View.GONE);
      ObjectAnimator.ofFloat(fontViewHolder.indicator, View.ROTATION, 0.0f).setDuration(0L).start();
    }
    
    fontViewHolder.nameView.setOnClickListener(new FontRowClickForwarder(fontViewHolder));
    
    // A new layout manager is built on every bind because a RecyclerView can hold only one at a
    // time and this holder may be recycled.
    LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    
    fontViewHolder.childList.setLayoutManager(layoutManager);
    
    FontAdapter fontAdapter = new FontAdapter(activity, fontItem.getFontList());
    fontAdapter.listener    = new ListenerBinding(this, fontViewHolder);
    // With nested scrolling turned off, the inner list moves with the outer one instead of taking
    // scroll gestures for itself.
    fontViewHolder.childList.setNestedScrollingEnabled(false);
    fontViewHolder.childList.setAdapter(fontAdapter);
    fontViewHolder.itemView.setOnClickListener(new FontFamilyClickListener(this, fontViewHolder, fontItem));
  }

  public final Typeface loadTypeface(FontFamily2 fontFamily) {
    try {
      if (fontFamily.getFontList() != null && fontFamily.getFontList().get(0) != null) {
        if (fontFamily.getIsOffline() == 1) {
          // Offline fonts ship inside the app's assets, so the URL is read as a path relative to
          // the asset root.
          Typeface typeface = Typeface.createFromAsset(FontManager.getInstance().getAssetManager(this.activity), ((FontItem) fontFamily.getFontList().get(0)).getFontUrl());
          return typeface;
        }
        
        Logger2.log();
        return Typeface.createFromFile(((FontItem) fontFamily.getFontList().get(0)).getFontUrl().replace("file://", ""));
      } 
      else {
        Logger2.log();
      }

      return Typeface.DEFAULT;
    } 
    catch (Throwable th) {
      th.printStackTrace();
    }
    return Typeface.DEFAULT;
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
    // Every row uses the same layout, so the view type is ignored.
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ob_font_card_download, viewGroup, false);
    return new FontViewHolder(view);
  }

  public interface FontActionListener {
    void onFontsReady(FontViewHolder fontViewHolder);
  }

  public interface FontSelectionListener {
    void onCatalogLoaded(Object font);
  }

  /**
   * Looks up the row's views once when the holder is created; binds then only change their
   * contents.
   */
  public final class FontViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView childList;
    public LinearLayout expandable;
    public ImageView    indicator;
    public TextView     nameView;
    public TextView     sizeView;
    public ImageView    thumbnail;

    public FontViewHolder(final View view) {
      super(view);
      this.thumbnail = view.findViewById(R.id.btnLayerThumb);
      this.indicator = view.findViewById(R.id.btnIndicator);
      this.nameView = view.findViewById(R.id.txtFontFamilyName);
      this.sizeView = view.findViewById(R.id.txtFontFamilySize);
      this.expandable = view.findViewById(R.id.linearExpandable);
      this.childList = view.findViewById(R.id.childRecyclerView);
    }
  }

  static {
    NO_SELECTION = 0;
  }
}
