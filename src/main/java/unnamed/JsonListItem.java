/*
 * Holds one template entry as read by Gson: preview image references, numeric flags, canvas size,
 * frame and background settings, lists of sticker, text and mask layers, single "changed" layers
 * and a save path. Objects come from Gson, from one of the four constructors, or from another item
 * through setAllValue, copy() or clone(). Those three copy different sets of fields. setAllValue
 * and copy() share nested objects and lists by reference, while clone() gives the new item its own
 * clones of them. The nativeAd field has no Gson annotations and is set only through setNativeAd.
 */
package unnamed;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

//This is item of JsonList
public class JsonListItem implements Serializable, Cloneable {

    /**
     * Of these four string fields, copy() carries over only sampleImg, while setAllValue and
     * clone() carry over all four.
     */
    @SerializedName("sample_image")
    @Expose
    private String sampleImg;
    @SerializedName("webp_original_img")
    @Expose
    private String webpOriginalImg;
    @SerializedName("webp_original_after_img")
    @Expose
    private String webpOriginalAfterImg;
    @SerializedName("sample_gif")
    @Expose
    private String sampleGif;
    /**
     * Gson builds this class through its no-arg constructor, so this default of true stays when
     * the key is missing from the JSON; setAllValue does not copy this field, but copy() and
     * clone() do.
     */
    @SerializedName("is_preview_original")
    @Expose
    private Boolean isPreviewOriginal = true;

    /**
     * Boxed, so it stays null when the key is missing; getIsFeatured returns that null as it is.
     */
    @SerializedName("is_featured")
    @Expose
    private Integer isFeatured;

    @SerializedName("content_type")
    @Expose
    private Integer contentType;

    /**
     * Starts at 0, but the five-argument constructor overwrites it with its argument, which may be
     * null.
     */
    @SerializedName("is_offline")
    @Expose
    private Integer isOffline = 0;

    @SerializedName("json_id")
    @Expose
    private Integer jsonId;

    @SerializedName("is_portrait")
    @Expose
    private Integer isPortrait;

    @SerializedName("frame_json")
    @Expose
    private FrameConfig frameJson;

    @SerializedName("background_json")
    @Expose
    private BackgroundJson backgroundJson;

    /**
     * Primitive float, so a missing "height" key leaves 0 rather than null; the same holds for
     * width.
     */
    @SerializedName("height")
    @Expose
    private float height;

    @SerializedName("width")
    @Expose
    private float width;

    /**
     * The three lists declared here start null and are filled only by Gson or a setter; clone()
     * turns a null in any of them into an empty list in the copy.
     */
    @SerializedName("image_sticker_json")
    @Expose
    private ArrayList<ImageStickerJson> imageStickerJson = null;

    @SerializedName("text_json")
    @Expose
    private ArrayList<TextSticker2> textJson = null;

    @SerializedName("sticker_json")
    @Expose
    private ArrayList<StickerSettings> stickerJson = null;

    /**
     * Unlike the three lists above it, clone() keeps this list null when it is null, and neither
     * setAllValue nor copy() transfers it.
     */
    @SerializedName("frame_image_sticker_json")
    @Expose
    private ArrayList<FrameImageSticker> frameImageStickerJson = null;

    /**
     * Read and written through getMaskBackgroundFrameJson and setMaskBackgroundFrameJson, whose
     * names differ from the field; clone() keeps a null here as null.
     */
    @SerializedName("background_frame_image_json")
    @Expose
    private ArrayList<MaskBackgroundFrame> backgroundFrameImageJson;

    @SerializedName("is_free")
    @Expose
    private Integer isFree;

    @SerializedName("reEdit_Id")
    @Expose
    private Integer reEdit_Id;

    /**
     * Each of the seven changed_* fields holds a single object rather than a list; clone() clones
     * each non-null one, while setAllValue and copy() leave them all out.
     */
    @SerializedName("changed_text_json")
    @Expose
    private TextSticker2 changedTextJson = null;

    @SerializedName("changed_image_sticker_json")
    @Expose
    private ImageStickerJson changedImageStickerJson = null;

    @SerializedName("changed_sticker_json")
    @Expose
    private StickerSettings changedStickerJson = null;

    @SerializedName("changed_background_json")
    @Expose
    private BackgroundJson changedBackgroundJson = null;

    @SerializedName("changed_layer_json")
    @Expose
    private EditSnapshot changedLayerJson = null;

    @SerializedName("changed_frame_sticker_json")
    @Expose
    private FrameImageSticker changedFrameStickerJson = null;

    @SerializedName("changed_bg_mask_frame_json")
    @Expose
    private MaskBackgroundFrame changedBackgroundFrameJson = null;

    /**
     * No method here copies this explicitly; clone() carries it only through the field-by-field
     * copy made by super.clone().
     */
    @SerializedName("save_file_path")
    @Expose
    private String saveFilePath;

    @SerializedName("is_show_last_edit_dialog")
    @Expose
    private boolean isShowLastEditDialog = false;

    /**
     * Starts non-null, but setPrefixUrl and setAllValue can replace it with whatever the source
     * holds, including null.
     */
    @SerializedName("prefix_url")
    @Expose
    private String prefixUrl = "";

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Every constructor sets this and isSelected to false, and Gson uses the no-arg constructor,
     * so they stay false when their keys are missing; setFavorite or setSelected with null leaves
     * a null that throws if a caller unboxes it.
     */
    @SerializedName("is_favorite")
    @Expose
    private Boolean isFavorite;

    @SerializedName("is_selected")
    @Expose
    private Boolean isSelected;

    /**
     * The only field without Gson annotations; setAllValue and copy() skip it, and clone() shares
     * the same NativeAd reference through super.clone().
     */
    private NativeAd nativeAd;

    public JsonListItem() {
        this.isFavorite = false;
        this.isSelected = false;
    }

    /**
     * Like the no-arg constructor, but also sets the id; every other field keeps its declared
     * default.
     */
    public JsonListItem(Integer jsonId) {
        this.isFavorite = false;
        this.isSelected = false;
        this.jsonId = jsonId;
    }

    public JsonListItem(Integer jsonId, String name) {
        this.isFavorite = false;
        this.isSelected = false;
        this.jsonId = jsonId;
        this.name = name;
    }

    /**
     * The super() call adds nothing beyond the implicit one; unlike the other constructors, this
     * one overrides the isOffline default with its argument.
     */
    public JsonListItem(String sampleImg, Integer isFeatured, Integer isOffline, Integer jsonId, Integer isFree) {
        super();
        this.isFavorite = false;
        this.isSelected = false;
        this.sampleImg = sampleImg;
        this.isFeatured = isFeatured;
        this.isOffline = isOffline;
        this.jsonId = jsonId;
        this.isFree = isFree;
    }

    public BackgroundJson getBackgroundJson() {
        return backgroundJson;
    }

    public MaskBackgroundFrame getChangedBackgroundFrameJson() {
        return changedBackgroundFrameJson;
    }

    public BackgroundJson getChangedBackgroundJson() {
        return changedBackgroundJson;
    }

    public FrameImageSticker getChangedFrameStickerJson() {
        return changedFrameStickerJson;
    }

    public ImageStickerJson getChangedImageStickerJson() {
        return changedImageStickerJson;
    }

    public EditSnapshot getChangedLayerJson() {
        return changedLayerJson;
    }

    public StickerSettings getChangedStickerJson() {
        return changedStickerJson;
    }

    public TextSticker2 getChangedTextJson() {
        return changedTextJson;
    }

    public Integer getContentType() {
        return contentType;
    }

    public Boolean getFavorite() {
        return isFavorite;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it also show in this item; the
     * same holds for every list getter here.
     */
    public ArrayList<FrameImageSticker> getFrameImageStickerJson() {
        return frameImageStickerJson;
    }

    public FrameConfig getFrameJson() {
        return frameJson;
    }

    public float getHeight() {
        return height;
    }

    public ArrayList<ImageStickerJson> getImageStickerJson() {
        return imageStickerJson;
    }

    public Integer getIsFeatured() {
        return isFeatured;
    }

    public Integer getIsFree() {
        return isFree;
    }

    public Integer getIsOffline() {
        return isOffline;
    }

    public Integer getIsPortrait() {
        return isPortrait;
    }

    public Integer getJsonId() {
        return jsonId;
    }

    /**
     * Backs the "background_frame_image_json" key despite its different name.
     */
    public ArrayList<MaskBackgroundFrame> getMaskBackgroundFrameJson() {
        return backgroundFrameImageJson;
    }

    public String getName() {
        return name;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public String getPrefixUrl() {
        return prefixUrl;
    }

    public Boolean getPreviewOriginal() {
        return isPreviewOriginal;
    }

    public Integer getReEdit_Id() {
        return reEdit_Id;
    }

    public String getSampleGif() {
        return sampleGif;
    }

    public String getSampleImg() {
        return sampleImg;
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }

    /**
     * Returns the same field as isShowLastEditDialog below; both getters always agree.
     */
    public boolean getShowLastEditDialog() {
        return isShowLastEditDialog;
    }

    public ArrayList<StickerSettings> getStickerJson() {
        return stickerJson;
    }

    public ArrayList<TextSticker2> getTextJson() {
        return textJson;
    }

    public String getWebpOriginalAfterImg() {
        return webpOriginalAfterImg;
    }

    public String getWebpOriginalImg() {
        return webpOriginalImg;
    }

    public float getWidth() {
        return width;
    }

    public Boolean isSelected() {
        return isSelected;
    }

    public boolean isShowLastEditDialog() {
        return isShowLastEditDialog;
    }

    /**
     * Copies 20 fields from item through its getters and this item's setters. It does not touch
     * isPreviewOriginal, frameImageStickerJson, the seven changed_* fields, saveFilePath,
     * isShowLastEditDialog, name, isFavorite, isSelected or nativeAd, which keep their current
     * values. A null item throws NullPointerException on the first line, before any field changes.
     */
    public void setAllValue(JsonListItem item) {
        this.setSampleImg(item.getSampleImg());
        this.setWebpOriginalImg(item.getWebpOriginalImg());
        this.setWebpOriginalAfterImg(item.getWebpOriginalAfterImg());
        this.setSampleGif(item.getSampleGif());
        this.setContentType(item.getContentType());
        this.setIsFeatured(item.getIsFeatured());
        this.setHeight(item.getHeight());
        this.setIsFree(item.getIsFree());
        this.setIsOffline(item.getIsOffline());
        this.setJsonId(item.getJsonId());
        this.setIsPortrait(item.getIsPortrait());
        // Nested objects are assigned by reference, so both items now share the same frame and
        // background instances; later edits through either item show in the other.
        this.setFrameJson(item.getFrameJson());
        this.setBackgroundJson(item.getBackgroundJson());
        this.setWidth(item.getWidth());
        // The three lists and the mask list are shared as well, not copied; use clone() on the
        // source first if the two items must change independently.
        this.setImageStickerJson(item.getImageStickerJson());
        this.setTextJson(item.getTextJson());
        this.setStickerJson(item.getStickerJson());
        this.setMaskBackgroundFrameJson(item.getMaskBackgroundFrameJson());
        this.setReEdit_Id(item.getReEdit_Id());
        this.setPrefixUrl(item.getPrefixUrl());
    }

    public void setBackgroundJson(BackgroundJson backgroundJson) {
        this.backgroundJson = backgroundJson;
    }

    public void setChangedBackgroundFrameJson(MaskBackgroundFrame changedBackgroundFrameJson) {
        this.changedBackgroundFrameJson = changedBackgroundFrameJson;
    }

    public void setChangedBackgroundJson(BackgroundJson changedBackgroundJson) {
        this.changedBackgroundJson = changedBackgroundJson;
    }

    public void setChangedFrameStickerJson(FrameImageSticker changedFrameStickerJson) {
        this.changedFrameStickerJson = changedFrameStickerJson;
    }

    public void setChangedImageStickerJson(ImageStickerJson changedImageStickerJson) {
        this.changedImageStickerJson = changedImageStickerJson;
    }

    public void setChangedLayerJson(EditSnapshot changedLayerJson) {
        this.changedLayerJson = changedLayerJson;
    }

    public void setChangedStickerJson(StickerSettings changedStickerJson) {
        this.changedStickerJson = changedStickerJson;
    }

    public void setChangedTextJson(TextSticker2 changedTextJson) {
        this.changedTextJson = changedTextJson;
    }

    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    public void setFavorite(Boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setFrameImageStickerJson(ArrayList<FrameImageSticker> frameImageStickerJson) {
        this.frameImageStickerJson = frameImageStickerJson;
    }

    public void setFrameJson(FrameConfig frameJson) {
        this.frameJson = frameJson;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setImageStickerJson(ArrayList<ImageStickerJson> imageStickerJson) {
        this.imageStickerJson = imageStickerJson;
    }

    public void setIsFeatured(Integer isFeatured) {
        this.isFeatured = isFeatured;
    }

    public void setIsFree(Integer isFree) {
        this.isFree = isFree;
    }

    public void setIsOffline(Integer isOffline) {
        this.isOffline = isOffline;
    }

    public void setIsPortrait(Integer isPortrait) {
        this.isPortrait = isPortrait;
    }

    public void setJsonId(Integer jsonId) {
        this.jsonId = jsonId;
    }

    public void setMaskBackgroundFrameJson(ArrayList<MaskBackgroundFrame> backgroundFrameImageJson) {
        this.backgroundFrameImageJson = backgroundFrameImageJson;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setPrefixUrl(String prefixUrl) {
        this.prefixUrl = prefixUrl;
    }

    public void setPreviewOriginal(Boolean isPreviewOriginal) {
        this.isPreviewOriginal = isPreviewOriginal;
    }

    /**
     * Does the same as setPreviewOriginal; copy() calls this one.
     */
    public void setPreviewOriginall(Boolean isPreviewOriginal) {
        this.isPreviewOriginal = isPreviewOriginal;
    }

    public void setReEdit_Id(Integer reEdit_Id) {
        this.reEdit_Id = reEdit_Id;
    }

    public void setSampleGif(String sampleGif) {
        this.sampleGif = sampleGif;
    }

    public void setSampleImg(String sampleImg) {
        this.sampleImg = sampleImg;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public void setSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setShowLastEditDialog(boolean isShowLastEditDialog) {
        this.isShowLastEditDialog = isShowLastEditDialog;
    }

    public void setStickerJson(ArrayList<StickerSettings> stickerJson) {
        this.stickerJson = stickerJson;
    }

    public void setTextJson(ArrayList<TextSticker2> textJson) {
        this.textJson = textJson;
    }

    public void setWebpOriginalAfterImg(String webpOriginalAfterImg) {
        this.webpOriginalAfterImg = webpOriginalAfterImg;
    }

    public void setWebpOriginalImg(String webpOriginalImg) {
        this.webpOriginalImg = webpOriginalImg;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Labels the output "JsonListObj" and joins every field, so nested objects and lists print
        // through their own toString and each element of every list is printed.
        return "JsonListObj{sampleImg='" + this.sampleImg + '\'' + ", webpOriginalImg='" + this.webpOriginalImg + '\'' + ", webpOriginalAfterImg='" + this.webpOriginalAfterImg + '\'' + ", sampleGif='" + this.sampleGif + '\'' + ", isPreviewOriginal=" + this.isPreviewOriginal + ", isFeatured=" + this.isFeatured + ", contentType=" + this.contentType + ", isOffline=" + this.isOffline + ", jsonId=" + this.jsonId + ", isPortrait=" + this.isPortrait + ", frameJson=" + this.frameJson + ", backgroundJson=" + this.backgroundJson + ", height=" + this.height + ", width=" + this.width + ", imageStickerJson=" + this.imageStickerJson + ", textJson=" + this.textJson + ", stickerJson=" + this.stickerJson + ", frameImageStickerJson=" + this.frameImageStickerJson + ", isFree=" + this.isFree + ", reEdit_Id=" + this.reEdit_Id + ", changedTextJson=" + this.changedTextJson + ", changedImageStickerJson=" + this.changedImageStickerJson + ", changedStickerJson=" + this.changedStickerJson + ", changedBackgroundJson=" + this.changedBackgroundJson + ", changedLayerJson=" + this.changedLayerJson + ", changedFrameStickerJson=" + this.changedFrameStickerJson + ", changedBackgroundFrameJson=" + this.changedBackgroundFrameJson + ", saveFilePath='" + this.saveFilePath + '\'' + ", isShowLastEditDialog=" + this.isShowLastEditDialog + ", prefixUrl='" + this.prefixUrl + '\'' + ", name='" + this.name + '\'' + ", isFavorite=" + this.isFavorite + ", isSelected=" + this.isSelected + ", backgroundFrameImageJson=" + this.backgroundFrameImageJson + ", nativeAd=" + this.nativeAd + '}';
    }

    /**
     * Builds a fresh item with the no-arg constructor, so isFavorite and isSelected start false,
     * then copies 17 fields by reference. webpOriginalImg, webpOriginalAfterImg, sampleGif,
     * contentType, frameImageStickerJson, the changed_* fields, saveFilePath, name and nativeAd
     * keep the new item's defaults. Lists and nested objects are shared with this item, so this is
     * a shallow, partial copy.
     */
    public JsonListItem copy() {
        JsonListItem jsonListObj = new JsonListItem();
        jsonListObj.setSampleImg(this.sampleImg);
        jsonListObj.setPreviewOriginall(this.isPreviewOriginal);
        jsonListObj.setIsFeatured(this.isFeatured);
        jsonListObj.setHeight(this.height);
        jsonListObj.setIsFree(this.isFree);
        jsonListObj.setIsOffline(this.isOffline);
        jsonListObj.setJsonId(this.jsonId);
        jsonListObj.setIsPortrait(this.isPortrait);
        jsonListObj.setFrameJson(this.frameJson);
        jsonListObj.setBackgroundJson(this.backgroundJson);
        jsonListObj.setWidth(this.width);
        jsonListObj.setImageStickerJson(this.imageStickerJson);
        jsonListObj.setTextJson(this.textJson);
        jsonListObj.setStickerJson(this.stickerJson);
        jsonListObj.setMaskBackgroundFrameJson(this.backgroundFrameImageJson);
        jsonListObj.setReEdit_Id(this.reEdit_Id);
        jsonListObj.setPrefixUrl(this.prefixUrl);
        return jsonListObj;
    }

    @Override
    public JsonListItem clone() {
        JsonListItem jsonListItem = null;
        try {
            // Object.clone copies every field by reference first, because the class implements
            // Cloneable. The steps below then replace the mutable ones with independent clones.
            // Fields never reassigned below, such as saveFilePath, name, isFavorite, isSelected,
            // isShowLastEditDialog and nativeAd, therefore keep the source's values.
            jsonListItem = (JsonListItem) super.clone();
            jsonListItem.sampleImg = this.sampleImg;
            jsonListItem.webpOriginalAfterImg = this.webpOriginalAfterImg;
            jsonListItem.webpOriginalImg = this.webpOriginalImg;
            jsonListItem.sampleGif = this.sampleGif;
            jsonListItem.contentType = this.contentType;
            jsonListItem.isPreviewOriginal = this.isPreviewOriginal;
            jsonListItem.isFeatured = this.isFeatured;
            jsonListItem.isOffline = this.isOffline;
            jsonListItem.jsonId = this.jsonId;
            jsonListItem.isPortrait = this.isPortrait;
            // A null frame stays null; otherwise the copy gets its own FrameConfig clone, so later
            // frame edits do not reach the source.
            if (this.frameJson != null) {
                jsonListItem.frameJson = this.frameJson.clone();
            } else {
                jsonListItem.frameJson = null;
            }
            if (this.backgroundJson != null) {
                jsonListItem.backgroundJson = this.backgroundJson.clone();
            } else {
                jsonListItem.backgroundJson = null;
            }
            jsonListItem.height = this.height;
            jsonListItem.width = this.width;

            // A new list is always created, even when the source list is null, so the clone never
            // has a null imageStickerJson, textJson or stickerJson.
            ArrayList<ImageStickerJson> imageStickerCopies = new ArrayList<>();
            ArrayList<ImageStickerJson> imageStickers = this.imageStickerJson;
            if (imageStickers != null) {
                Iterator<ImageStickerJson> imageStickerIterator = imageStickers.iterator();
                while (imageStickerIterator.hasNext()) {
                    // Each element is cloned inside its own try block. An element that fails is
                    // logged and skipped, so the copy can be shorter than the source. For example,
                    // with three stickers where the second is null, next() returns null, calling
                    // clone() on it throws, and the copy holds two elements.
                    try {
                        imageStickerCopies.add(imageStickerIterator.next().clone());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            jsonListItem.imageStickerJson = imageStickerCopies;

            // Same per-element cloning as the image sticker list, applied to the text layers.
            ArrayList<TextSticker2> textCopies = new ArrayList<>();
            ArrayList<TextSticker2> texts = this.textJson;
            if (texts != null) {
                Iterator<TextSticker2> textIterator = texts.iterator();
                while (textIterator.hasNext()) {
                    try {
                        textCopies.add(textIterator.next().clone());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            jsonListItem.textJson = textCopies;

            // Same per-element cloning for the sticker settings, including the skip of any element
            // whose clone fails.
            ArrayList<StickerSettings> stickerCopies = new ArrayList<>();
            ArrayList<StickerSettings> stickers = this.stickerJson;
            if (stickers != null) {
                Iterator<StickerSettings> stickerIterator = stickers.iterator();
                while (stickerIterator.hasNext()) {
                    try {
                        stickerCopies.add(stickerIterator.next().clone());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            jsonListItem.stickerJson = stickerCopies;
            // Unlike the three lists above, this list and the mask list keep null as null instead
            // of becoming empty.
            if (this.frameImageStickerJson != null) {
                ArrayList<FrameImageSticker> frameStickerCopies = new ArrayList<>();
                ArrayList<FrameImageSticker> frameStickers = this.frameImageStickerJson;
                if (frameStickers != null) {
                    Iterator<FrameImageSticker> frameStickerIterator = frameStickers.iterator();
                    while (frameStickerIterator.hasNext()) {
                        try {
                            frameStickerCopies.add(frameStickerIterator.next().clone());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                jsonListItem.frameImageStickerJson = frameStickerCopies;
            } else {
                jsonListItem.frameImageStickerJson = null;
            }
            // The mask frames are cloned element by element, with the same skip-on-failure rule as
            // the other lists.
            if (this.backgroundFrameImageJson != null) {
                ArrayList<MaskBackgroundFrame> maskFrameCopies = new ArrayList<>();
                ArrayList<MaskBackgroundFrame> maskFrames = this.backgroundFrameImageJson;
                if (maskFrames != null) {
                    Iterator<MaskBackgroundFrame> maskFrameIterator = maskFrames.iterator();
                    while (maskFrameIterator.hasNext()) {
                        try {
                            maskFrameCopies.add(maskFrameIterator.next().clone());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                jsonListItem.backgroundFrameImageJson = maskFrameCopies;
            } else {
                jsonListItem.backgroundFrameImageJson = null;
            }
            jsonListItem.isFree = this.isFree;
            jsonListItem.reEdit_Id = this.reEdit_Id;
            // Each changed_* object is cloned only when present. If one of these clone calls
            // throws, the error leaves clone() through the outer catch, because these calls are
            // outside the per-element try blocks.
            if (this.changedTextJson != null) {
                jsonListItem.changedTextJson = this.changedTextJson.clone();
            } else {
                jsonListItem.changedTextJson = null;
            }
            if (this.changedImageStickerJson != null) {
                jsonListItem.changedImageStickerJson = this.changedImageStickerJson.clone();
            } else {
                jsonListItem.changedImageStickerJson = null;
            }
            if (this.changedStickerJson != null) {
                jsonListItem.changedStickerJson = this.changedStickerJson.clone();
            } else {
                jsonListItem.changedStickerJson = null;
            }
            if (this.changedBackgroundJson != null) {
                jsonListItem.changedBackgroundJson = this.changedBackgroundJson.clone();
            } else {
                jsonListItem.changedBackgroundJson = null;
            }
            if (this.changedLayerJson != null) {
                jsonListItem.changedLayerJson = this.changedLayerJson.clone();
            } else {
                jsonListItem.changedLayerJson = null;
            }
            if (this.changedBackgroundFrameJson != null) {
                jsonListItem.changedBackgroundFrameJson = this.changedBackgroundFrameJson.clone();
            } else {
                jsonListItem.changedBackgroundFrameJson = null;
            }
            if (this.changedFrameStickerJson != null) {
                jsonListItem.changedFrameStickerJson = this.changedFrameStickerJson.clone();
            } else {
                jsonListItem.changedFrameStickerJson = null;
            }
            // Strings are immutable, so the shared reference is enough here; super.clone() had
            // already copied it.
            jsonListItem.prefixUrl = this.prefixUrl;
            return jsonListItem;
        } catch (Throwable th) {
            // sneakyThrow never returns, so the throw keyword only tells the compiler that this
            // path ends without a return value.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so no ClassCastException occurs and the original
        // throwable is thrown as-is. Checked exceptions pass without a throws clause at the call
        // site.
        throw (T) thrown;
    }
}
