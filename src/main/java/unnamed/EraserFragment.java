/*
 * Lets the user erase parts of an image by touch and exports the result as a PNG. A loaded bitmap
 * is scaled to fit the screen and kept as an untouched pattern bitmap, a base mask and a working
 * bitmap shown in the zoomable view. onTouch draws erase, restore and lasso strokes and starts tap
 * flood fills on a background task. Each edit goes into parallel history lists that redrawStrokes
 * replays over the mask, and once 150 are held the oldest is folded into the mask. On finish the
 * edits are mapped onto the full-size source, saved, and handed to the calling activity or the
 * background remover.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.request.transition.Transition;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.karumi.dexter.Dexter;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.MockupGeneratorApplication;
import com.veldavex.generator.ui.eraser.MG_EraserActivity;
import com.veldavex.generator.ui.eraser.view.MG_BrushView;
import com.veldavex.generator.ui.eraser.view.MG_TouchImageView;
import com.talrono.obbackgroundremover.ui.activity.ObBgRemoverMainActivity;
import com.talrono.obbackgroundremover.ui.activity.PassiveBitmapListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Objects;
import java.util.Vector;

public class EraserFragment extends Fragment implements View.OnTouchListener, EraserToolListener, ImagePickListener,
		EraserSettingsListener, BgRemoverListener, InterstitialAdManager.AdCallback {
	public static boolean debugEnabled = false;
	public MG_BrushView brushView;
	public MG_TouchImageView touchImageView;

	/**
	 * strokeWidth is the brush width in bitmap pixels for the current stroke; touchState is 1 only
	 * between an accepted ACTION_DOWN and the matching up; moveThreshold is the number of moves
	 * after which a second finger no longer cancels the stroke; toolMode picks the tool: 1 erase,
	 * 2 restore, 4 tap fill, 7 lasso, and 3 does nothing on touch.
	 */
	public int strokeWidth, touchState, moveThreshold, toolMode;
	/**
	 * Set when the fill threshold changes, so FloodFillTask.onPreExecute first undoes the last
	 * fill and the new fill replaces it.
	 */
	public boolean isUndoingFill;
	/**
	 * True once a tap has seeded a fill inside the bitmap; onPostExecute commits the fill only
	 * while it is set, and setSizeOrThreshold reruns the fill only while it is set.
	 */
	public boolean fillPending;
	/**
	 * The stroke in progress, in bitmap coordinates; commitStroke moves it into strokePaths and
	 * replaces it with a new Path.
	 */
	public Path currentPath;
	/**
	 * strokePaths, strokePoints, strokeModes and strokeWidths are parallel: index i of each
	 * describes the same edit, so every add and remove must touch all four.
	 */
	public ArrayList<Path> strokePaths;
	/**
	 * Pixels cleared by the fill in progress; for strokes it stays empty but is still stored so
	 * the lists stay aligned.
	 */
	public Vector<Point> currentPoints;
	public ArrayList<Vector<Point>> strokePoints;
	public ArrayList<Path> redoPaths;
	/**
	 * Base image that the history is replayed over; it starts as a copy of patternBitmap and
	 * absorbs edits dropped from the 150-entry history.
	 */
	public Bitmap maskBitmap = null;
	public Bitmap resultBitmap;
	/**
	 * The bitmap shown in touchImageView, the same size as maskBitmap; all live drawing and fills
	 * write into it through workingCanvas.
	 */
	public Bitmap workingBitmap = null;
	public Canvas workingCanvas = null;
	/**
	 * Set once a move lands strictly inside the working bitmap; a stroke that stays outside it is
	 * not committed.
	 */
	public boolean hasTouchedPixels = false;
	public ArrayList<Vector<Point>> redoPoints;
	public Point screenSize = null;
	public int screenWidth = 0;
	/**
	 * Height left for the image under the action bar and both footers; portrait images are scaled
	 * to it.
	 */
	public int availableHeight = 0;
	public RelativeLayout containerView;
	public Bitmap sourceBitmap = null;
	/**
	 * True only when scaleSourceBitmap produced a smaller copy, which tells MaskPreparationTask to
	 * stretch the edits back to source size.
	 */
	public boolean imageScaled = false;
	public String imagePath, bgImagePath;
	public MG_EraserActivity activity;
	public boolean resultPending = false;
	public ImageView bgImageView;
	public boolean imageLoaded = false;
	/**
	 * Gates building the editor after a load and delivering a saved result, so neither happens
	 * while the fragment is paused.
	 */
	public boolean isResumed = true;
	/**
	 * On-screen brush diameter: the stored size plus 20, so a slider value of 0 still gives a 20
	 * pixel brush.
	 */
	public float brushSize = SessionManager.getInstance().getEraserLastSize() + 20.0F;
	public float touchX, touchY;
	/**
	 * seedX and seedY are the fill start in bitmap coordinates; moveCount counts move events of
	 * the current stroke up to moveThreshold.
	 */
	public int seedX, seedY, moveCount;
	public boolean moveReached, gestureBlocked;
	/**
	 * Per-channel colour tolerance used by isSimilarColor while filling.
	 */
	public int autoThreshold = SessionManager.getInstance().preferences.getInt("eraser_auto_last_threshold",
			EraserDefaults.DEFAULT_THRESHOLD);
	/**
	 * Vertical distance between the finger and the point actually edited, so the brush sits clear
	 * of the fingertip.
	 */
	public int lastOffset = SessionManager.getInstance().preferences.getInt("eraser_last_offset",
			EraserDefaults.DEFAULT_OFFSET);
	/**
	 * Scaled copy of the source that edits never touch; the restore brush paints from it and
	 * undoing a fill copies pixels back from it.
	 */
	public Bitmap patternBitmap = null;
	public ProgressBar loadingBar;
	public final static String RESULT_IMG_PATH = "img_path";
	public final static String IS_FROM_BG_REMOVER = "is_from_bg_remover";
	public final static String EXTRA_BG_IMG = "bg_image";
	public Vector<Integer> strokeModes, strokeWidths, redoModes, redoStrokeWidths;
	public static boolean isFromBgRemover = false;
	public ProgressDialog progressDialog, adProgressDialog;
	/**
	 * -1 means no action, FINISH_ACTION_EXPORT runs the export and FINISH_ACTION_UNDO returns an
	 * empty path; see finishWithResult.
	 */
	public int finishAction = -1;
	private final int FINISH_ACTION_EXPORT = 0;
	private final int FINISH_ACTION_UNDO = 1;
	/**
	 * Static, so it is shared by all instances and keeps SaveImageTask from invalidating the menu
	 * a second time after MaskPreparationTask did.
	 */
	public static boolean menuInvalidated = false;
	/**
	 * When set, the next successful save starts the background remover on the saved file instead
	 * of returning a result.
	 */
	public boolean pendingBgRemoverExport = false;
	public GlideImageLoader imageLoader;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
		View view = inflater.inflate(R.layout.mg_fragment_eraser, container, false);
		return view;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstance) {
		super.onViewCreated(view, savedInstance);

		touchImageView = view.findViewById(R.id.imgTouchView);
		brushView = view.findViewById(R.id.imgBrush);
		containerView = view.findViewById(R.id.container_view);
		loadingBar = view.findViewById(R.id.progressBar);
		bgImageView = view.findViewById(R.id.bgImageView);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		// activity is assigned in onAttach, which runs before this method.
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;

		if (!SessionManager.getInstance().isPurchasedAdFree() && AdsManager.getInstance() != null) {
			// Preloads the interstitial with the same id 3 that showItemClickAd later shows.
			AdsManager.getInstance().requestNewInterstitialAd(3);
		}

		currentPath = new Path();
		currentPoints = new Vector<>();
		gestureBlocked = false;
		// A second finger cancels the stroke only during its first 20 move events.
		moveThreshold = 20;
		strokePaths = new ArrayList<>();
		strokeModes = new Vector<>();
		strokeWidths = new Vector<>();
		touchState = 0;
		toolMode = 1;
		// Reread here because the field initialiser ran when the instance was created and the
		// stored size may have changed since.
		brushSize = SessionManager.getInstance().getEraserLastSize() + 20;
		lastOffset = SessionManager.getInstance().preferences.getInt("eraser_last_offset",
				EraserDefaults.DEFAULT_OFFSET);
		touchX = 0;
		touchY = 0;
		strokePoints = new ArrayList<>();
		redoPoints = new ArrayList<>();
		redoPaths = new ArrayList<>();
		redoModes = new Vector<>();
		redoStrokeWidths = new Vector<>();

		if (AppUtils.isContextAlive(activity) && isAdded()) {
			Display display = activity.getWindowManager().getDefaultDisplay();
			screenSize = new Point();
			float scale = getResources().getDisplayMetrics().density;
			display.getSize(screenSize);
			int actionBarHeight = 0;
			TypedValue value = new TypedValue();
			if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
				actionBarHeight =
						TypedValue.complexToDimensionPixelSize(value.data, getResources().getDisplayMetrics());
			}
			// Example: a 2000 pixel tall screen with footers of 150 and 100 pixels and a 168 pixel
			// action bar leaves 2000 - 150 - 100 - 168 = 1582 pixels.
			availableHeight = screenSize.y - activity.getResources().getDimensionPixelSize(R.dimen.main_footer_height)
					- activity.getResources().getDimensionPixelSize(R.dimen.sbmain_footer_height)
					- actionBarHeight;
		}
		imageLoaded = false;
		// Loading is asynchronous; the editor is built in the load callback through initEditor.
		loadImage(imagePath);

		// Show refine edges video
		boolean cropEnabled = BackgroundRemoverConfig.getInstance().showRefineEdges;
		// The help sheet shows only the first time the eraser is opened from the background
		// remover, because the flag is cleared and committed before showing it.
		if (isFromBgRemover && BackgroundRemoverConfig.getInstance() != null
				&& SessionManager.getInstance().preferences.getBoolean("is_refine_edges_first_time", true)) {
			SessionManager sessionManager = SessionManager.getInstance();
			sessionManager.preferencesEditor.putBoolean("is_refine_edges_first_time", false);
			sessionManager.preferencesEditor.commit();

			String videoBaseUrl = AppConstants.VIDEO_BASE_URL;
			BackgroundRemoverConfig config = BackgroundRemoverConfig.getInstance();
			// The help video address is the shared video base URL plus a fixed file name.
			config.videoUrl = videoBaseUrl + "Android_Mockup_JNA_Manual_Refine_Edges.mp4";
			try {
				if (getActivity() != null) {
					config.helpSheet = new BottomSheetDialog(getActivity(),
							R.style.ObBgRemoverAppBottomSheetDialogTheme);
					View bottomSheetView = getLayoutInflater()
							.inflate(R.layout.ob_bg_remover_bottom_sheet_eraser_help, null);
					config.helpView = bottomSheetView;
					config.helpSheet.setContentView(bottomSheetView);

					if (config.helpSheet != null) {
						// The sheet is made non-cancelable below, so the back key reaches only
						// this listener.
						config.helpSheet.setOnKeyListener(new BackKeyListener(config));
					}
				}
			} catch (Throwable t) {
				t.printStackTrace();
			}
			View helpView = config.helpView;
			if (helpView != null && config.helpSheet != null) {

				RelativeLayout btnCloseHelpSheet = helpView.findViewById(R.id.btnCloseEraserHelpSheet);
				ProgressBar progressBar = config.helpView.findViewById(R.id.progressEraserHelpSheet);
				config.helpSheet.getBehavior().addBottomSheetCallback(new BottomSheetStateListener(config));
				// Expanded, non-cancelable and ignoring outside touches, the sheet is closed only
				// through the close button or the key listener.
				config.helpSheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
				config.helpSheet.setCancelable(false);
				config.helpSheet.setCanceledOnTouchOutside(false);
				config.helpSheet.show();

				StyledPlayerView exoplayerView = config.helpView.findViewById(R.id.helpVideoEraserHelpSheet);

				String videoUrl = config.videoUrl;
				if (videoUrl != null && !videoUrl.isEmpty() && exoplayerView != null) {
					// One shared player manager is created on demand and reused across screens.
					if (PlayerManager2.instance == null) {
						PlayerManager2.instance = new PlayerManager2();
					}
					PlayerManager2 playerManager = PlayerManager2.instance;
					ProgressBarListener overlayListener = new ProgressBarListener(progressBar);

					// release the previous player, if any
					try {
						Player oldPlayer = playerManager.player;
						if (oldPlayer != null) {
							oldPlayer.stop();
							playerManager.player.release();
							playerManager.player = null;
						}
						if (playerManager.playerView != null) {
							playerManager.playerView = null;
						}
					} catch (Throwable t) {
						t.printStackTrace();
					}
					playerManager.playerView = exoplayerView;
					// The new player uses adaptive track selection, falls back to other decoders
					// when one fails, and reads media through the manager's caching data source.
					AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
					DefaultTrackSelector trackSelector =
							new DefaultTrackSelector(playerManager.context, trackSelectionFactory);
					DefaultRenderersFactory renderersFactory =
							new DefaultRenderersFactory(playerManager.context.getApplicationContext())
									.setEnableDecoderFallback(true);
					ExoPlayer player = playerManager.player = new ExoPlayer.Builder(playerManager.context, renderersFactory)
							.setTrackSelector(trackSelector)
							.setMediaSourceFactory(new DefaultMediaSourceFactory(
									playerManager.new CacheDataSourceFactory(playerManager.context)))
							.build();
					StyledPlayerView playerView = playerManager.playerView;
					if (playerView != null) {
						playerView.setPlayer(player);
						playerManager.playerView.setUseController(false);
						playerManager.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
						// The video surface view is kept so it can be attached to the player once
						// the media item is set.
						playerManager.controlsView = playerManager.playerView.getVideoSurfaceView();
					}
					playerManager.overlayCallback = overlayListener;
					// The video plays from the start in a loop, with sound, as soon as it is
					// prepared; the manager is added as listener to receive player events.
					if (playerManager.player != null && videoUrl.length() > 0) {
						MediaItem mediaItem = MediaItem.fromUri(videoUrl);
						if (playerManager.player.getMediaItemCount() > 0) {
							playerManager.player.clearMediaItems();
						}
						playerManager.player.setMediaItem(mediaItem);
						playerManager.player.setRepeatMode(Player.REPEAT_MODE_ALL);
						playerManager.player.setPlayWhenReady(true);
						playerManager.player.setVolume(1.0F);
						playerManager.player.seekTo(0, 0L);
						playerManager.player.addListener(playerManager);
						playerManager.player.prepare();
					}
					View surfaceView = playerManager.controlsView;
					if (surfaceView != null) {
						Player currentPlayer = playerManager.player;
						if (currentPlayer != null && surfaceView instanceof SurfaceView) {
							currentPlayer.setVideoSurfaceView((SurfaceView) surfaceView);
						}
					}
				}
				if (config.helpSheet.isShowing() && btnCloseHelpSheet != null) {
					// Code 1 selects the close action of the shared click listener.
					btnCloseHelpSheet.setOnClickListener(new BgRemoverClickListener(config, 1));
				}
			}
		}
	}

	public final void loadImage(String path) {
		// The dialog stays up until one of the callbacks below hides it.
		showProgressBarWithoutHide();

		if (imageLoader == null) {
			imageLoader = new GlideImageLoader(activity);
		}

		imageLoader.loadBitmapAsync(path, new RequestListener<Bitmap>() {
			@Override
			public boolean onResourceReady(Bitmap resource) {
				hideProgressBar();
				return false;
			}

			@Override
			public void onLoadFailed(LoadException exception) {
				// On failure the editor is still built, with a placeholder image.
				initEditor(false);
				hideProgressBar();
			}
		}, new ImageTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
				try {
					// If the fragment is paused when the bitmap arrives, initEditor is skipped and
					// imageLoaded stays true.
					imageLoaded = true;
					hideProgressBar();

					if (!bitmap.isRecycled()) {
						sourceBitmap = null;
						// sourceBitmap is the full-resolution image that the export later maps the
						// edits back onto.
						sourceBitmap = Bitmap.createBitmap(bitmap);
						if (isResumed && imageLoaded) {
							initEditor(true);
							imageLoaded = false;
						}
					} else {
						bitmap.isRecycled();
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}, Priority.IMMEDIATE);
	}

	public final void initEditor(boolean isImageLoaded) {
		if (AppUtils.isContextAlive(activity) && isAdded()) {
			// A failed load shows an error and falls back to a bundled placeholder drawable so the
			// editor can still open.
			if (!isImageLoaded) {
				try {
					showSnackbar(getString(R.string.err_process_img));
					sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_img_loader);
				} catch (Throwable t) {
					t.printStackTrace();
					sourceBitmap = null;
				}
			}
			if (sourceBitmap != null) {
				// A background image, when given, is loaded behind the editable image with the
				// loading bar shown meanwhile.
				if (bgImagePath != null && bgImagePath.length() != 0) {
					if (loadingBar != null) {
						loadingBar.setVisibility(View.VISIBLE);
					}
					if (imageLoader != null && bgImageView != null && bgImagePath != null && !bgImagePath.isEmpty()) {
						imageLoader.loadImage(bgImageView, bgImagePath, new ImageLoadHideListener(this));
					}
				} else {
					if (loadingBar != null) {
						loadingBar.setVisibility(View.GONE);
					}
				}
				if (AppUtils.isContextAlive(activity)) {
					try {
						imageScaled = false;
						// Bitmaps from an earlier image are recycled before rebuilding, since
						// onSaved can reload the editor with a new image.
						if (patternBitmap != null) {
							patternBitmap.recycle();
							patternBitmap = null;
						}
						if (workingBitmap != null) {
							workingBitmap.recycle();
							workingBitmap = null;
						}
						workingCanvas = null;
						patternBitmap = scaleSourceBitmap();
						if (patternBitmap != null && !patternBitmap.isRecycled()) {
							// The mask is a mutable copy of the pattern, and the working bitmap
							// starts as a fresh bitmap of the same size with the mask drawn into
							// it.
							maskBitmap = patternBitmap.copy(Bitmap.Config.ARGB_8888, true);
							workingBitmap =
									Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
							workingCanvas = new Canvas(workingBitmap);
							workingCanvas.drawBitmap(maskBitmap, 0, 0, null);
							touchImageView.setImageBitmap(workingBitmap);
						}
					} catch (Throwable t) {
						t.printStackTrace();
						Toast.makeText(activity, R.string.err_process_img, Toast.LENGTH_LONG).show();
						// Without a working bitmap the screen cannot be edited, so the activity is
						// closed.
						activity.finish();
					}
					touchImageView.setOnTouchListener(this);
					try {
						if (AppUtils.isContextAlive(activity) && isAdded()) {
							// The tool menu is placed in the footer through the child fragment
							// manager, with this fragment as both its tool palette and its editor.
							FragmentManager fragmentManager = getChildFragmentManager();
							FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
							EraserMenuFragment menuFragment = new EraserMenuFragment();
							menuFragment.toolPalette = this;
							menuFragment.editor = this;
							fragmentTransaction.replace(R.id.menu_footer, menuFragment);
							fragmentTransaction.commit();
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
					// The old history refers to the previous image, so it is cleared along with
					// the undo and redo state.
					clearEditHistory();
				}
				if (AppUtils.isContextAlive(activity) && isAdded()) {
					activity.editor = this;
				}
				// place brush view in center
				updateBrushPosition(screenSize.x / 2, screenSize.y / 2);
			} else {
				showSnackbar(getString(R.string.err_process_img));
				activity.finish();
			}
		}
	}

	/**
	 * Fits the source to the screen: landscape images take the screen width and the rest take
	 * availableHeight, keeping the aspect ratio. An image that would have to grow is returned
	 * unscaled. Example: 4000x3000 on a 1080 pixel wide screen gives 1080x810 with ratio 0.27;
	 * 800x600 would need 1080 wide, so the source itself is returned and imageScaled stays false.
	 */
	public final Bitmap scaleSourceBitmap() {
		float imgWidth = sourceBitmap.getWidth(), imgHeight = sourceBitmap.getHeight();
		float newWidth, newHeight;
		if (imgWidth > imgHeight) {
			newWidth = screenWidth;
			newHeight = imgHeight * newWidth / imgWidth;
		} else {
			newHeight = availableHeight;
			newWidth = imgWidth * newHeight / imgHeight;
		}
		if (newWidth > imgWidth || newHeight > imgHeight) {
			return sourceBitmap;
		} else {
			try {
				Bitmap scaledBitmap = Bitmap.createBitmap((int) newWidth, (int) newHeight, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(scaledBitmap);
				float selectedRatio = newWidth / imgWidth;
				// Vertical shift from CommonUtils.centerOffset, applied after the scale.
				float offset = CommonUtils.centerOffset(imgHeight, selectedRatio, newHeight, 2.0F);
				Matrix matrix = new Matrix();
				matrix.postTranslate(0, offset);
				// preScale is applied before the existing translation, so each point is first
				// scaled and then moved down by offset.
				matrix.preScale(selectedRatio, selectedRatio);
				Paint paint = new Paint();
				paint.setFilterBitmap(true);
				canvas.drawBitmap(sourceBitmap, matrix, paint);
				imageScaled = true;
				return scaledBitmap;
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				return sourceBitmap;
			} catch (Throwable e) {
				e.printStackTrace();
				return sourceBitmap;
			}
		}
	}

	public final void updateBrushPosition(float x, float y) {
		try {
			// ringRadius is half of brushSize because brushSize is a diameter; the view draws the
			// ring pointerOffset above the finger.
			brushView.pointerOffset = lastOffset;
			brushView.centerX = x;
			brushView.centerY = y;
			brushView.ringRadius = brushSize / 2;
			brushView.invalidate();
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}


	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		touchX = event.getX();
		touchY = event.getY();
		int eventAction = event.getAction();
		// While gestures are blocked, or a second finger arrives before moveThreshold moves, the
		// event goes to the zoom view and any live stroke is thrown away. Erase and restore
		// strokes are already drawn into the working bitmap, so it is rebuilt from the history.
		if ((gestureBlocked) || (event.getPointerCount() > 1 && !moveReached)) {
			if (moveCount > 0) {
				if ((toolMode == 1) || (toolMode == 2)) {
					redrawStrokes(false);
					currentPath.reset();

				} else if (toolMode == 7) {
					// Lasso draws only on the overlay during the gesture, so clearing the overlay
					// and the stroke path is enough.
					brushView.path.reset();
					brushView.invalidate();
					currentPath.reset();
				}
				moveCount = 0;
			}
			touchImageView.onTouchEvent(event);
			// Later moves are ignored until the next ACTION_DOWN because touchState is 0.
			touchState = 0;
			return true;
		} else if (eventAction == MotionEvent.ACTION_DOWN) {
			hasTouchedPixels = false;
			// Down is also passed to the zoom view so it can track a pinch that may follow.
			touchImageView.onTouchEvent(event);
			touchState = 1;
			moveCount = 0;
			moveReached = false;
			if ((toolMode == 1) || (toolMode == 2) || (toolMode == 7)) {
				float touchX = event.getX();
				float touchY = event.getY();
				float scaleFactor = 0f;
				try {
					scaleFactor = touchImageView.getCurrentZoom();
				} catch (Throwable t) {
					t.printStackTrace();
				}
				try {
					// Starting a new stroke discards anything that could be redone.
					if (redoPaths.size() > 0) {
						clearRedoStack();
					}
					// Screen to bitmap: remove the view's translation, subtract the brush offset
					// and divide by zoom. Example: touch (540, 900), translation (40, 100), offset
					// 100, zoom 2 gives x = 500 / 2 = 250 and y = (800 - 100) / 2 = 350.
					PointF imageOffset = getTransformOffset();
					touchX -= imageOffset.x;
					touchY -= imageOffset.y;
					touchX = touchX / scaleFactor;
					touchY = (touchY - lastOffset) / scaleFactor;
					currentPath.moveTo((int) touchX, (int) touchY);
					// The width is divided by zoom so the stroke matches the on-screen ring;
					// brushSize 60 at zoom 2 gives 30 bitmap pixels.
					strokeWidth = (int) (brushSize / scaleFactor);
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
			if (toolMode == 7) {
				float touchX = event.getX();
				float touchY = event.getY();
				brushView.path.reset();
				// The lasso outline lives on the brush overlay in screen coordinates, lifted by
				// pointerOffset to follow the ring.
				brushView.path.moveTo(touchX, touchY - brushView.pointerOffset);
			}
			updateBrushPosition(event.getX(), event.getY());
			return true;

		} else if (eventAction == MotionEvent.ACTION_MOVE) {
			if (touchState != 1) {
				return true;
			}

			touchX = event.getX();
			touchY = event.getY();
			if (toolMode == 7) {
				brushView.path.lineTo(event.getX(), event.getY() - brushView.pointerOffset);
			}

			updateBrushPosition(touchX, touchY);

			// The fill tool only moves the brush during a drag; the fill starts on release.
			if (toolMode == 4) {
				return true;
			}
			if (workingBitmap != null) {
				float x = touchX;
				float y = touchY;
				// extend the stroke path from the touch
				if (!workingBitmap.isRecycled()) {
					// count moves until the threshold is reached
					if (moveCount < moveThreshold) {
						moveCount++;
						if (moveCount == moveThreshold) {
							moveReached = true;
						}
					}
					float scaleFactor = 0f;
					try {
						scaleFactor = touchImageView.getCurrentZoom();
					} catch (Throwable t) {
						t.printStackTrace();
					}
					y -= lastOffset;
					PointF imageOffset = getTransformOffset();
					x -= imageOffset.x;
					y -= imageOffset.y;
					x = x / scaleFactor;
					y = y / scaleFactor;

					int pointX = (int) x, pointY = (int) y;
					if (!hasTouchedPixels) {
						// The bounds are strict, so a stroke touching only row 0 or column 0 does
						// not count as touching pixels.
						if ((pointX > 0) &&
								(pointX < workingBitmap.getWidth()) &&
								(pointY > 0) &&
								(pointY < workingBitmap.getHeight())) {
							hasTouchedPixels = true;
						}
					}
					// The path keeps growing off the bitmap too, so a lasso can pass outside the
					// image.
					currentPath.lineTo(pointX, pointY);
				}
			}
			// The lasso is not drawn into the bitmap until release.
			if (toolMode == 7) {
				return true;
			}
			// The whole current path is redrawn on every move. Erase uses SRC with a transparent
			// colour so covered pixels become fully transparent instead of being blended over;
			// restore paints with the pattern bitmap as a shader, which lines up pixel for pixel
			// because both start at the origin and share the same size.
			try {
				Paint paint = new Paint();
				if (toolMode == 1) {
					paint.setStrokeWidth(strokeWidth);
					paint.setColor(Color.TRANSPARENT);
					paint.setStyle(Paint.Style.STROKE);
					paint.setAntiAlias(true);
					paint.setStrokeJoin(Paint.Join.ROUND);
					paint.setStrokeCap(Paint.Cap.ROUND);
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
				} else if (toolMode == 2) {
					if ((patternBitmap != null) && (!patternBitmap.isRecycled())) {
						paint.setStrokeWidth(strokeWidth);
						paint.setStyle(Paint.Style.STROKE);
						paint.setAntiAlias(true);
						paint.setStrokeJoin(Paint.Join.ROUND);
						paint.setStrokeCap(Paint.Cap.ROUND);
						BitmapShader patternShader =
								new BitmapShader(patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
						paint.setColor(Color.RED);
						paint.setShader(patternShader);
					}
				}
				workingCanvas.drawPath(currentPath, paint);
				touchImageView.invalidate();
			} catch (Throwable t) {
				t.printStackTrace();
			}
			return true;
		} else if (eventAction == MotionEvent.ACTION_UP || eventAction == MotionEvent.ACTION_POINTER_UP) {
			if (touchState == 1) {
				if (toolMode == 4) {
					// The fill point is the last touch position, mapped to bitmap coordinates with
					// the brush offset the same way as strokes.
					float x = touchX;
					float y = touchY;
					if ((workingBitmap == null) || (workingBitmap.isRecycled())) {
						// no working bitmap
					} else {
						fillPending = false;
						float scaleFactor = 0f;
						try {
							scaleFactor = touchImageView.getCurrentZoom();
						} catch (Throwable t) {
							t.printStackTrace();
						}
						PointF imageOffset = getTransformOffset();
						x -= imageOffset.x;
						y -= imageOffset.y;
						int pointX = (int) (x / scaleFactor);
						int pointY = (int) ((y - brushView.pointerOffset) / scaleFactor);
						// Here the bounds include row 0 and column 0; a tap outside the bitmap
						// starts nothing and leaves fillPending false.
						if ((pointX < 0) ||
								(pointX >= workingBitmap.getWidth()) ||
								(pointY < 0) ||
								(pointY >= workingBitmap.getHeight())) {
							// off working area, ignore
						} else {
							// start a new fill
							fillPending = true;
							seedX = pointX;
							seedY = pointY;
							isUndoingFill = false;
							// start flood fill task
							startFloodFill();
						}
					}
				} else if (toolMode == 3) {
				} else if (toolMode == 1 || toolMode == 2 || toolMode == 7) {
					// A tap without movement commits nothing for stroke tools.
					if (moveCount > 0) {
						if (toolMode == 7) {
							brushView.path.reset();
							brushView.invalidate();
							if (hasTouchedPixels) {
								if ((workingBitmap == null) || (workingBitmap.isRecycled())) {
									// no working bitmap
								} else {
									try {
										// keep only the pixels inside the lasso path

										Bitmap safeCopyBitmap = workingBitmap.copy(workingBitmap.getConfig(), true);

										Canvas safeCopyCanvas = new Canvas(safeCopyBitmap);
										safeCopyCanvas.drawBitmap(workingBitmap, 0, 0, null);
										workingCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
										Paint paintBrush = new Paint();
										paintBrush.setAntiAlias(true);
										workingCanvas.drawPath(currentPath, paintBrush);
										// change the Paint Xfer mode to SRC_IN so that only the path area is kept on the copy
										// from the backup
										paintBrush.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
										// apply the SRC_IN setting
										workingCanvas.drawBitmap(safeCopyBitmap, 0, 0, paintBrush);

										touchImageView.invalidate();
									} catch (Throwable t) {
										t.printStackTrace();
									}
								}
							}
						}
						if (hasTouchedPixels) {
							commitStroke();
						}
					}
				}
			}
			// Every up resets the gesture state, whichever tool is active.
			moveReached = false;
			moveCount = 0;
			touchState = 0;
			return true;
		}
		// Other actions, such as ACTION_CANCEL, are not consumed.
		return false;
	}

	/**
	 * Pushes the finished edit onto the history. At 150 entries the oldest is first painted into
	 * maskBitmap with the same rules redrawStrokes uses and removed from all four lists, so it can
	 * no longer be undone and replays stay bounded.
	 */
	public final void commitStroke() {

		strokePaths.size();

		if (strokePaths.size() >= 150) {
			// fold the oldest stroke into the mask bitmap
			if ((maskBitmap != null) && (!maskBitmap.isRecycled())) {
				try {
					Canvas maskCanvas = new Canvas(maskBitmap);
					int pathStrokeWidth = strokeWidths.get(0);
					int mode = strokeModes.get(0);
					Paint maskPaint = new Paint();
					if (mode == 1) {
						maskPaint.setColor(Color.TRANSPARENT);
						maskPaint.setStyle(Paint.Style.STROKE);
						maskPaint.setAntiAlias(true);
						maskPaint.setStrokeJoin(Paint.Join.ROUND);
						maskPaint.setStrokeCap(Paint.Cap.ROUND);
						maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
						maskPaint.setStrokeWidth(pathStrokeWidth);
						maskCanvas.drawPath(strokePaths.get(0), maskPaint);

					} else if (mode == 2) {

						if ((patternBitmap != null) && (!patternBitmap.isRecycled())) {
							maskPaint.setStrokeWidth(pathStrokeWidth);
							maskPaint.setStyle(Paint.Style.STROKE);
							maskPaint.setAntiAlias(true);
							maskPaint.setStrokeJoin(Paint.Join.ROUND);
							maskPaint.setStrokeCap(Paint.Cap.ROUND);
							BitmapShader patternShader =
									new BitmapShader(patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
							maskPaint.setColor(Color.WHITE);
							maskPaint.setShader(patternShader);
							maskCanvas.drawPath(strokePaths.get(0), maskPaint);
						}
					} else if (mode == 7) {
						// make a restore copy of the mask
						Bitmap backupCopy = maskBitmap.copy(maskBitmap.getConfig(), true);
						Canvas backupCanvas = new Canvas(backupCopy);
						backupCanvas.drawBitmap(maskBitmap, 0, 0, null);
						// draw the selection path on the cleared mask
						maskCanvas = new Canvas(maskBitmap);
						maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
						maskPaint = new Paint();
						maskPaint.setAntiAlias(true);
						maskCanvas.drawPath(strokePaths.get(0), maskPaint);
						// change the Paint Xfer mode to SRC_IN so that only the path area is kept on the copy from the backup
						maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
						// apply the SRC_IN setting
						maskCanvas.drawBitmap(backupCopy, 0, 0, maskPaint);
					} else if (mode == 6) {
						Vector<Point> currentPoints = strokePoints.get(0);

						// clear the filled pixels
						for (int i = 0; i < currentPoints.size(); i++) {
							Point p = currentPoints.get(i);
							maskBitmap.setPixel(p.x, p.y, 0);
						}

					}
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
			strokePoints.remove(0);
			strokePaths.remove(0);
			strokeModes.remove(0);
			strokeWidths.remove(0);
		}
		// When the history is empty before this edit, undo becomes available and redo is dimmed.
		if ((strokePaths.size() == 0) && (AppUtils.isContextAlive(activity) && isAdded())) {
			activity.setUndoAlpha(1);
			activity.setRedoAlpha(0.5f);
		}

		// fill tools (3 and 4) are stored as mode 6
		if (toolMode == 1) {
			strokeModes.add(1);
		} else if (toolMode == 2) {
			strokeModes.add(2);
		} else if (toolMode == 7) {
			strokeModes.add(7);
		} else if (toolMode == 8) {
			strokeModes.add(8);
		} else if ((toolMode == 3) || (toolMode == 4)) {
			strokeModes.add(6);
		}
		strokeWidths.add(strokeWidth);
		// Ownership of the path and point list passes to the history, and fresh ones are created
		// so the next stroke cannot change a stored edit.
		strokePaths.add(currentPath);
		currentPath = new Path();
		strokePoints.add(currentPoints);
		currentPoints = new Vector<>();
		if (AppUtils.isContextAlive(activity) && isAdded()) {
			activity.updateCounts(strokePaths.size(), redoPaths.size());
		}
	}

	/**
	 * Rebuilds the working bitmap: clear it, draw the mask, then replay every stored edit in
	 * order. With full false it also tints for the restore tool and invalidates the view; with
	 * full true it only rebuilds, as the export and onDestroyView need.
	 */
	public final void redrawStrokes(boolean full) {
		// recreate a bitmap from the source and merge with removed pixels
		try {
			workingCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			if ((maskBitmap != null) && (!maskBitmap.isRecycled())) {
				workingCanvas.drawBitmap(maskBitmap, 0, 0, null);
			}
			for (int i = 0; i < strokePaths.size(); i++) {
				int pathStrokeWidth = strokeWidths.get(i);
				int mode = strokeModes.get(i);
				Paint paint = new Paint();
				if (mode == 1) {
					paint.setColor(Color.TRANSPARENT);
					paint.setStyle(Paint.Style.STROKE);
					paint.setAntiAlias(true);
					paint.setStrokeJoin(Paint.Join.ROUND);
					paint.setStrokeCap(Paint.Cap.ROUND);
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
					paint.setStrokeWidth(pathStrokeWidth);
					workingCanvas.drawPath(strokePaths.get(i), paint);

				} else if (mode == 2) {

					if ((patternBitmap != null) && (!patternBitmap.isRecycled())) {
						paint.setStrokeWidth(pathStrokeWidth);
						paint.setStyle(Paint.Style.STROKE);
						paint.setAntiAlias(true);
						paint.setStrokeJoin(Paint.Join.ROUND);
						paint.setStrokeCap(Paint.Cap.ROUND);
						BitmapShader patternShader =
								new BitmapShader(patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
						paint.setColor(Color.WHITE);
						paint.setShader(patternShader);
						workingCanvas.drawPath(strokePaths.get(i), paint);
					}
				} else if (mode == 7) {
					if ((workingBitmap == null) || (workingBitmap.isRecycled())) {
						// no working bitmap
					} else {
						Bitmap backupCopy = workingBitmap.copy(workingBitmap.getConfig(), true);
						Canvas backupCanvas = new Canvas(backupCopy);
						backupCanvas.drawBitmap(workingBitmap, 0, 0, null);

						Canvas safeCopyCanvas = new Canvas(workingBitmap);
						safeCopyCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
						Paint maskPaint = new Paint();

						// The mask paint has no xfermode yet, so the path is filled opaque; the
						// SRC_IN draw then keeps only the backup pixels inside the path.
						safeCopyCanvas.drawPath(strokePaths.get(i), maskPaint);

						maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
						safeCopyCanvas.drawBitmap(backupCopy, 0, 0, maskPaint);
					}

				} else if (mode == 6) {
					if ((workingBitmap == null) || (workingBitmap.isRecycled())) {
						// no working bitmap
					} else {
						Vector<Point> currentPoints = strokePoints.get(i);

						// clear the filled pixels
						for (int j = 0; j < currentPoints.size(); j++) {
							Point p = currentPoints.get(j);
							workingBitmap.setPixel(p.x, p.y, 0);
						}

					}
				}
			}
			if (!full) {
				// Restore preview: the untouched pattern is drawn, tinted green at alpha 150, and
				// the edited image is laid over it, so erased areas show as tinted original that
				// the brush can bring back.
				if (toolMode == 2) {
					if ((workingBitmap == null) || (workingBitmap.isRecycled())) {
						// no working bitmap
					} else if ((patternBitmap == null) || (patternBitmap.isRecycled())) {
						// no pattern bitmap
					} else {
						Bitmap backupCopy = workingBitmap.copy(workingBitmap.getConfig(), false);
						workingCanvas.drawBitmap(patternBitmap, 0, 0, null);
						workingCanvas.drawColor(Color.argb(150, 0, 255, 20));
						workingCanvas.drawBitmap(backupCopy, 0, 0, null);

					}
				}
				touchImageView.invalidate();
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}

	}

	public final PointF getTransformOffset() {
		PointF imageOffset = new PointF();
		try {
			// getTransForm gives the view's current translation; if it fails, (0, 0) is used so
			// the mapping still returns a point.
			imageOffset = touchImageView.getTransForm();
		} catch (Throwable t) {
			t.printStackTrace();
			imageOffset.set(0f, 0f);
		}
		return imageOffset;
	}

	public final void showSnackbar(String message) {
		// The snackbar is anchored to bgImageView, so nothing shows before that view is found.
		if (AppUtils.isContextAlive(activity)) {
			if (bgImageView != null) {
				try {
					Snackbar.make(bgImageView, message, Snackbar.LENGTH_LONG).show();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		// The cast requires the host to be MG_EraserActivity; every later use of activity depends
		// on this running first.
		activity = (MG_EraserActivity) getActivity();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageLoader = new GlideImageLoader(activity);
		Bundle arguments = getArguments();
		Objects.toString(arguments);
		if (arguments != null) {
			imagePath = arguments.getString(RESULT_IMG_PATH);
			bgImagePath = arguments.getString(EXTRA_BG_IMG);
			// isFromBgRemover is static, so the flag from the last created instance applies to all
			// of them.
			isFromBgRemover = arguments.getBoolean(IS_FROM_BG_REMOVER);
		}
	}

	/**
	 * Clears both undo and redo history and dims both buttons; the already drawn pixels stay as
	 * they are.
	 */
	public final void clearEditHistory() {
		strokePoints.clear();
		redoPoints.clear();
		strokePaths.clear();
		strokeWidths.clear();
		strokeModes.clear();
		redoPaths.clear();
		redoStrokeWidths.clear();
		redoModes.clear();
		if (AppUtils.isContextAlive(activity) && isAdded()) {
			activity.setUndoAlpha(0.5f);
			activity.setRedoAlpha(0.5f);
			activity.updateCounts(strokePaths.size(), redoPaths.size());
		}
	}

	/**
	 * Called when a new edit starts, since redo entries no longer follow the current state.
	 */
	public final void clearRedoStack() {
		// clear the redo stack
		redoPoints.clear();
		redoPaths.clear();
		redoStrokeWidths.clear();
		redoModes.clear();
		if (AppUtils.isContextAlive(activity) && isAdded()) {
			activity.setRedoAlpha(0.5f);
			activity.updateCounts(strokePaths.size(), redoPaths.size());
		}
	}

	/**
	 * A transparent seed means nothing is there to fill, so the pending fill is cleared and no
	 * task starts, unless the last fill is redone with a new threshold (its seed is restored
	 * first).
	 */
	public final void startFloodFill() {
		if ((workingBitmap == null) || (workingBitmap.isRecycled())) {
		} else {
			try {
				if (isAdded()) {
					// The seed colour decides whether there is anything to fill.
					int targetColor = workingBitmap.getPixel(seedX, seedY);
					String.format(getString(R.string.hex_color), (targetColor & 0xffffff));
					if (targetColor != Color.TRANSPARENT || isUndoingFill) {
						new FloodFillTask().execute();
					} else {
						fillPending = false;
					}
				}
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}

	}

	/**
	 * Flood fill that clears to transparent every pixel connected to the seed whose colour is
	 * close to the seed colour, recording each cleared pixel in currentPoints. It writes straight
	 * into workingBitmap on the background thread, then commits the fill on the main thread.
	 */
	public final class FloodFillTask extends AsyncTask<Void, Integer, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			if ((workingBitmap == null) || (workingBitmap.isRecycled())) {
				// no working bitmap
			} else {
				Point entryPoint = new Point(seedX, seedY);
				// The seed is read again because onPreExecute may have just restored the previous
				// fill's pixels.
				int targetColor = workingBitmap.getPixel(seedX, seedY);
				Bitmap fillBitmap = workingBitmap;
				if (targetColor == Color.TRANSPARENT) {
					fillPending = false;
				} else {
					try {
						// Queue of points still to scan; each is scanned left and right along its
						// row.
						LinkedList<Point> lineSeg = new LinkedList<>();
						lineSeg.add(entryPoint);
						Point p;
						int pix;
						int fillColor = targetColor;
						while (lineSeg.size() > 0) {
							// look for matching color segments
							p = lineSeg.poll();
							pix = fillBitmap.getPixel(p.x, p.y);
							// Cleared pixels are 0, and isSimilarColor rejects 0, so already
							// filled pixels are skipped when dequeued again; this is also what
							// makes the loop end.
							if (!isSimilarColor(pix, fillColor)) {
								continue;
							}
							// The start column plus one is saved because the left scan moves p.x.
							int xUp = p.x + 1;
							int rowY = p.y;
							// match the original color to the left
							while ((p.x > 0) && (
									isSimilarColor(fillBitmap.getPixel(p.x, p.y),
											fillColor))) {
								// clear the matching pixel
								fillBitmap.setPixel(p.x, p.y, Color.TRANSPARENT);
								// note filled pixel
								currentPoints.add(new Point(p.x, p.y));
								// check segments to top and bottom for matches
								if ((p.y > 0) && (
										isSimilarColor(fillBitmap.getPixel(p.x, p.y - 1),
												fillColor))) {
									// Neighbours above and below are queued whenever they match; a
									// pixel may be queued more than once, and the check on dequeue
									// drops the repeats.
									lineSeg.add(new Point(p.x, p.y - 1));
								}
								if ((p.y < (fillBitmap.getHeight() - 1)) &&
										(isSimilarColor(
												fillBitmap.getPixel(p.x, p.y + 1),
												fillColor))) {
									lineSeg.add(new Point(p.x, p.y + 1));
								}
								// continue left until no match
								p.x = p.x - 1;
							}
							// The right scan starts one column right of the start; the left scan
							// stops above column 0 and the right scan stops before the last
							// column.
							p = new Point(xUp, rowY);
							// match the original color to the right
							while ((p.x < (fillBitmap.getWidth() - 1)) &&
									(isSimilarColor(
											fillBitmap.getPixel(p.x, p.y),
											fillColor))) {
								// clear the matching pixel
								fillBitmap.setPixel(p.x, p.y, Color.TRANSPARENT);
								// note filled pixel
								currentPoints.add(new Point(p.x, p.y));
								// check segments to top and bottom for matches
								if ((p.y > 0) && (
										isSimilarColor(
												fillBitmap.getPixel(p.x, p.y - 1),
												fillColor))) {
									lineSeg.add(new Point(p.x, p.y - 1));
								}
								if ((p.y < (fillBitmap.getHeight() - 1)) &&
										(isSimilarColor(
												fillBitmap.getPixel(p.x, p.y + 1),
												fillColor))) {
									lineSeg.add(new Point(p.x, p.y + 1));
								}
								// continue right until no match
								p.x = p.x + 1;
							}
						}
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressBarWithoutHide();
			// A threshold change: the last history entry, if it is a fill, is undone by copying
			// its pixels back from the pattern bitmap and removing it, so the fill about to run
			// replaces it.
			if (isUndoingFill) {
				int idx = strokePaths.size() - 1;
				int strokeModeValue = strokeModes.get(idx);
				if (strokeModeValue == 6) {
					Vector<Point> currentPoints = strokePoints.get(idx);
					if ((workingBitmap == null) || (workingBitmap.isRecycled())) {
						// no working bitmap
					} else {
						if ((patternBitmap == null) || (patternBitmap.isRecycled())) {
						} else {
							// restore the original pixels
							for (int i = 0; i < currentPoints.size(); i++) {
								Point p = currentPoints.get(i);

								int path_image = patternBitmap.getPixel(p.x, p.y);
								workingBitmap.setPixel(p.x, p.y, path_image);
							}

						}
					}

					strokePoints.remove(idx);
					strokePaths.remove(idx);
					strokeModes.remove(idx);
					strokeWidths.remove(idx);
					if ((AppUtils.isContextAlive(activity)) && isAdded()) {
						activity.updateCounts(strokePaths.size(), redoPaths.size());
					}
				}
			}
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			// The fill is committed with its points; fillPending stays true afterwards, so later
			// threshold changes keep refilling the same seed.
			if (fillPending) {
				commitStroke();
				clearRedoStack();
				if (AppUtils.isContextAlive(activity) && isAdded()) {
					activity.setUndoAlpha(1);
					activity.setRedoAlpha(0.5f);
				}
			}
			hideProgressBar();

		}

		@Override
		protected void onCancelled(Void aVoid) {
			super.onCancelled(aVoid);
		}
	}

	/**
	 * Matches when the two colours are equal, or when each of red, green and blue differs by at
	 * most autoThreshold; alpha is not compared and a fully transparent value (0) never matches.
	 * Example: with threshold 30 and a fill colour of (200, 100, 50), the pixel (220, 90, 75)
	 * matches but (240, 100, 50) does not.
	 */
	public final boolean isSimilarColor(int pix, int fillColor) {
		if (0 == pix || 0 == fillColor) {
			return false;
		} else if (pix == fillColor) {
			return true;
		} else {
			if (Math.abs(Color.red(pix) - Color.red(fillColor)) <= autoThreshold &&
					Math.abs(Color.green(pix) - Color.green(fillColor)) <= autoThreshold &&
					Math.abs(Color.blue(pix) - Color.blue(fillColor)) <= autoThreshold) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * permanently is true when the value should be stored in the preferences, so it is used again
	 * on the next start.
	 */
	public final void setEraserOffset(int newOffset, boolean permanently) {
		lastOffset = newOffset;
		if (permanently) {
			// remember last offset value
			SessionManager sessionManager = SessionManager.getInstance();
			sessionManager.preferencesEditor.putInt("eraser_last_offset", lastOffset);
			sessionManager.preferencesEditor.commit();
		}
		// update the display
		brushView.pointerOffset = lastOffset;
		brushView.invalidate();
	}

	public final void setSizeOrThreshold(int progress, boolean permanently) {
		// size or threshold value has changed
		if (toolMode == 4) {
			autoThreshold = progress;
			if (permanently) {
				// remember the last value used
				SessionManager sessionManager = SessionManager.getInstance();
				sessionManager.preferencesEditor.putInt("eraser_auto_last_threshold", autoThreshold);
				sessionManager.preferencesEditor.commit();
			}
			if (!fillPending) {
				return;
			}
			isUndoingFill = true;
			// update selection, if any, by re-calculating
			startFloodFill();
		} else if (toolMode != 3) {
			float size = progress;
			// The stored value excludes the 20, matching the + 20 added to getEraserLastSize() on
			// start.
			brushSize = size + 20;
			if (permanently) {
				// store the size value
				SessionManager sessionManager = SessionManager.getInstance();
				sessionManager.preferencesEditor.putFloat("eraser_last_size", size);
				sessionManager.preferencesEditor.commit();
			}

			// set the brush size
			brushView.ringRadius = brushSize / 2;
			brushView.invalidate();
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		isResumed = true;
		if (AdsManager.getInstance() != null) {
			AdsManager.getInstance().resumeTimer();
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		isResumed = false;
		if (AdsManager.getInstance() != null) {
			AdsManager.getInstance().pauseTimer();
		}
	}

	/**
	 * FINISH_ACTION_EXPORT builds and saves the result; FINISH_ACTION_UNDO closes with RESULT_OK
	 * and an empty path; any other value does nothing.
	 */
	public final void finishWithResult() {
		if (finishAction == FINISH_ACTION_EXPORT) new MaskPreparationTask().execute();
		else if (finishAction == FINISH_ACTION_UNDO) {
			if (AppUtils.isContextAlive(activity) && isAdded()) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString(RESULT_IMG_PATH, "");
				bundle.putBoolean(IS_FROM_BG_REMOVER, false);
				intent.putExtras(bundle);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
		}
	}

	public final void showItemClickAd() {
		// Ad-free users continue at once; otherwise the interstitial is shown and onAdClosed or
		// notLoadedYetGoAhead continues.
		if (SessionManager.getInstance().isPurchasedAdFree()) {
			finishWithResult();
		} else if (AppUtils.isContextAlive(activity)) {
			AdsManager.getInstance().showInterstitialAd(activity, this, 3, false);
		}
	}

	public final void onAdLoaded() {
	}

	public final void onLoadFailed(String error) {
	}

	@Override
	public final void onAdFailedToLoad(@androidx.annotation.NonNull LoadAdError loadAdError) {

	}

	@Override
	public final void onAdClosed() {
		finishWithResult();
	}

	public final void hideProgressBar() {
		// The dialog is only dismissed, so showProgressBarWithoutHide can show the same instance
		// again.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

	}

	public final void showProgressBarWithoutHide() {
		try {
			if (AppUtils.isContextAlive(activity) && isAdded()) {
				// The dialog is created once, non-cancelable, and later calls only reset its
				// message and show it again if hidden.
				if (progressDialog == null) {
					progressDialog =
							new ProgressDialog(activity, R.style.RoundedProgressDialog);
					progressDialog.setMessage(getString(R.string.please_wait));
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setIndeterminate(true);
					progressDialog.setCancelable(false);
					progressDialog.show();
				} else {
					if (progressDialog.isShowing()) {
						progressDialog.setMessage(getString(R.string.please_wait));
					} else {
						if (!progressDialog.isShowing()) {
							progressDialog.setMessage(getString(R.string.please_wait));
							progressDialog.show();
						}
					}
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Recycles and drops each bitmap the editor owns. When no scaling took place, patternBitmap is
	 * the same object as sourceBitmap; recycling a bitmap that is already recycled has no effect,
	 * and the nulled fields make a second call do nothing.
	 */
	public final void recycleBitmaps() {
		if (maskBitmap != null) {
			maskBitmap.recycle();
			maskBitmap = null;
		}
		if (sourceBitmap != null) {
			sourceBitmap.recycle();
			sourceBitmap = null;
		}
		if (patternBitmap != null) {
			patternBitmap.recycle();
			patternBitmap = null;
		}
		if (workingBitmap != null) {
			workingBitmap.recycle();
			workingBitmap = null;
		}
		if (resultBitmap != null) {
			resultBitmap.recycle();
			resultBitmap = null;
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		hideProgressBar();
		if (AdsManager.getInstance() != null) {
			AdsManager.getInstance().cancelTimer();
		}
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// The working bitmap is rebuilt once more without the preview tint before all bitmaps are
		// recycled.
		redrawStrokes(true);
		recycleBitmaps();
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		recycleBitmaps();
	}

	/**
	 * Builds resultBitmap from the edits, then saves it either directly or after storage
	 * permissions are granted.
	 */
	public final class MaskPreparationTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			menuInvalidated = true;
			if (AppUtils.isContextAlive(activity) && isAdded()) {
				activity.supportInvalidateOptionsMenu();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Nothing is prepared unless the working, pattern and source bitmaps are all still
			// usable.
			if ((workingBitmap == null) || (workingBitmap.isRecycled())) {
			} else if ((patternBitmap == null) || (patternBitmap.isRecycled())) {
			} else if ((sourceBitmap == null) || (sourceBitmap.isRecycled())) {
			} else {
				try {
					if (toolMode == 2) {
						// With the restore tool active the history is replayed without the green
						// preview tint, so the export carries no tint.
						redrawStrokes(true);
						Bitmap backBitmap = workingBitmap.copy(workingBitmap.getConfig(), false);
						workingCanvas.drawBitmap(patternBitmap, 0, 0, null);
						workingCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
						workingCanvas.drawBitmap(backBitmap, 0, 0, null);
					}

					// Scaled edits are mapped back to full size: a white mask is cut by the
					// stretched working bitmap with DST_OUT, so the mask is opaque where pixels
					// were erased; cutting the source with that mask removes exactly those pixels.
					// Example: an erased pixel gives mask alpha 255 and result alpha 0; a kept one
					// gives mask alpha 0 and keeps the source pixel.
					if (imageScaled) {
						try {
							// This local maskBitmap hides the field; the editor's own mask is not
							// touched here.
							Bitmap maskBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(),
									sourceBitmap.getConfig());
							Canvas mCanvas = new Canvas(maskBitmap);
							Paint mPaint = new Paint();
							mPaint.setColor(Color.argb(255, 255, 255, 255));
							Rect sourceRect = new Rect(0, 0, workingBitmap.getWidth(), workingBitmap.getHeight());
							Rect destRect = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
							mCanvas.drawRect(destRect, mPaint);
							mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
							mCanvas.drawBitmap(workingBitmap, sourceRect, destRect, mPaint);
							resultBitmap = null;
							resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(),
									sourceBitmap.getConfig());
							mCanvas = new Canvas(resultBitmap);
							mCanvas.drawBitmap(sourceBitmap, 0, 0, null);
							mPaint = new Paint();
							mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
							mCanvas.drawBitmap(maskBitmap, 0, 0, mPaint);
						} catch (Throwable t) {
							t.printStackTrace();
						}
					} else {
						resultBitmap = null;
						// An unscaled image has the working bitmap's size, so a copy of it is the
						// result.
						resultBitmap = workingBitmap.copy(workingBitmap.getConfig(), true);
					}
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			// From API 33 the image is saved without asking; earlier versions ask for read storage
			// access, plus write access below API 29, through Dexter.
			if (Build.VERSION.SDK_INT >= 33) {
				new SaveImageTask().execute(resultBitmap);
			} else {
				if (AppUtils.isContextAlive(activity)) {
					ArrayList<String> permissions = new ArrayList<>();
					permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
					if (Build.VERSION.SDK_INT < 29) {
						permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
					}
					Dexter.withContext(activity).withPermissions(permissions)
							.withListener(new PermissionsListener(EraserFragment.this))
							.withErrorListener(new PermissionErrorIgnorer()).onSameThread().check();
				}
			}
		}
	}

	public final class SaveImageTask extends AsyncTask<Bitmap, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressBarWithoutHide();

			if (!menuInvalidated) {
				menuInvalidated = true;
				if (AppUtils.isContextAlive(activity) && isAdded()) {
					activity.supportInvalidateOptionsMenu();
				}
			}

		}

		@Override
		protected String doInBackground(Bitmap... params) {
			String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault()).format(new Date());

			if (imagePath == null || (imagePath != null && imagePath.length() == 0)) {
				imagePath = MockupGeneratorApplication.PREFIX_SAVED_IMG + "" + timeStamp;
			}
			Bitmap savedBitmap = params[0];
			String fileName = Long.valueOf(System.currentTimeMillis()).toString();
			// The PNG is written to the app's root folder under the current time in milliseconds
			// and returned as a file URI.
			return FileUtils2.toFileUri(FileUtils2.saveBitmapAsPng(activity, savedBitmap,
					MockupGeneratorApplication.ROOT_FOLDER, fileName, Bitmap.CompressFormat.PNG));
		}

		@Override
		protected void onPostExecute(String imgPath) {
			super.onPostExecute(imgPath);
			hideProgressBar();
			// resultPending is set right before the branches, so a result is only delivered below
			// if the fragment is resumed.
			new Handler().postDelayed(new DelayedEditorAction(EraserFragment.this), 500);
			resultPending = true;

			// Opened from the background remover: the saved image is loaded through the remover
			// activity's loader, or an error is shown there, and the eraser then closes.
			if (isFromBgRemover && BackgroundRemoverConfig.getInstance() != null) {
				if (isResumed && resultPending) {
					resultPending = false;
					if (imgPath == null || imgPath.isEmpty()) {
						if (isAdded())
							showSnackbar(getString(R.string.err_save_img));
					} else {
						BackgroundRemoverConfig config = BackgroundRemoverConfig.getInstance();
						String resultUri = FileUtils2.toFileUri(imgPath);
						if (config.clippingListener != null && resultUri != null && !resultUri.isEmpty()) {
							ObBgRemoverMainActivity bgRemoverActivity =
									(ObBgRemoverMainActivity) config.clippingListener;
							LogcatLogger.logDebug(ObBgRemoverMainActivity.TAG, "resultFromEraser: path " + resultUri);
							if (bgRemoverActivity.outputImage != null && !resultUri.isEmpty()) {
								bgRemoverActivity.imageLoader.loadBitmapCached(resultUri,
										new BgRemoverResultListener(bgRemoverActivity, resultUri),
										new PassiveBitmapListener(), Priority.IMMEDIATE);
							} else {
								bgRemoverActivity.showSnackbar(bgRemoverActivity.getResources()
										.getString(R.string.obBgRemoverErrorEraserEmptyImage));
							}
						}
						EraserFragment.this.activity.finish();
					}
				}
			} else if (pendingBgRemoverExport) {
				pendingBgRemoverExport = false;
				if (imgPath != null && !imgPath.isEmpty()) {
					String localPath = imgPath;
					if (imgPath.startsWith("file://")) {
						localPath = imgPath.replace("file://", "");
					}

					BackgroundRemoverConfig config = BackgroundRemoverConfig.getInstance();
					config.isPremium = SessionManager.getInstance().isPurchasedAdFree();
					config.showRefineEdges = false;
					config.actionListener = EraserFragment.this;
					config.imagePath = localPath;
					config.showSaveDialog = false;
					config.storageType = 1;
					config.applicationId = Integer.parseInt(getString(R.string.bg_remover_app_id));
					BackgroundRemoverConfig.start(null, EraserFragment.this);
				}
			} else if (isResumed && resultPending) {
				resultPending = false;
				if ((imgPath != null) && (imgPath.length() > 0)) {
					if (AppUtils.isContextAlive(activity) && isAdded()) {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString(RESULT_IMG_PATH, imgPath);
						bundle.putBoolean(IS_FROM_BG_REMOVER, false);
						intent.putExtras(bundle);
						activity.setResult(Activity.RESULT_OK, intent);
						EraserFragment.this.activity.finish();
					}
				} else {
					if (isAdded())
						showSnackbar(getString(R.string.err_save_img));
				}
			}
		}

	}

	@Override
	public final void notLoadedYetGoAhead() {
		finishWithResult();
	}

	@Override
	public final void showUpgrade(final Activity activity) {

		if (AppUtils.isContextAlive(activity)) {

			Bundle event = new Bundle();
			// The event bundle records that the upgrade was asked for from the background remover
			// library.
			event.putString("come_from", "bg_remover_lib");
			ExitDialogHelper.getInstance().show((BaseActivity) activity, event);
		}
	}

	@Override
	public final void openPlayStore() {
		if (AppUtils.isContextAlive(activity)) {
			// Opens the store listing for this package; a toast is shown if no app can handle the
			// link.
			Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName());
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} catch (ActivityNotFoundException e) {
				if (AppUtils.isContextAlive(activity)) {
					Toast.makeText(activity,
							getString(R.string.err_no_play_store),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public final void showError(String message) {
		if (AppUtils.isContextAlive(activity) && isAdded()) {
			// Empty and null messages are ignored.
			if (message != null && !message.isEmpty()) {
				showSnackbar(message);
			}
		}
	}

	@Override
	public final void onSaved(String sourceImagePath) {
		if (sourceImagePath != null && !sourceImagePath.isEmpty()) {
			String imageUri = sourceImagePath;
			if (!sourceImagePath.startsWith("content://")) {
				// file path or anything else
				imageUri = FileUtils2.toFileUri(sourceImagePath);
			}
			imageLoaded = false;
			loadImage(imageUri);
		}
	}

	/**
	 * The eraser starts the remover with showRefineEdges off; a refine still opens the result here.
	 */
	@Override
	public final void onRefine(String imagePath) {
		onSaved(imagePath);
	}

	@Override
	public final void showProgressDialog() {
		// Uses its own dialog, separate from progressDialog, so ad loading and image work do not
		// hide each other's spinner.
		String title = getString(R.string.loading_ad);
		try {
			if (AppUtils.isContextAlive(activity)) {
				if (adProgressDialog == null) {
					adProgressDialog =
							new ProgressDialog(activity, R.style.RoundedProgressDialog);
					adProgressDialog.setMessage(title);
					adProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					adProgressDialog.setIndeterminate(true);
					adProgressDialog.setCancelable(false);
					adProgressDialog.show();
				} else {
					if (adProgressDialog.isShowing()) {
						adProgressDialog.setMessage(title);
					} else {
						if (!adProgressDialog.isShowing()) {
							adProgressDialog.setMessage(title);
							adProgressDialog.show();
						}
					}
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	@Override
	public final void hideProgressDialog() {
		if (adProgressDialog != null) {
			adProgressDialog.dismiss();
		}
	}

	@Override
	public final void onFeedback(int id, String device_info) {
		if (activity != null) {
			// show support email view with device info
			String supportSubject = getString(com.karumi.dexter.R.string.app_name) + " Support";
			String supportMessage = device_info;

			AppUtils.sendSupportEmail(activity, supportSubject, supportMessage, id);


		}
	}
}
