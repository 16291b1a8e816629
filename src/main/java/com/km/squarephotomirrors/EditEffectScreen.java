/*
 * Shows a photo from the launching intent as a two-sided mirror image and lets the user change the
 * mirror side, a colour effect code and a reflection type before saving. onCreate stores the
 * intent and an orientation-aware screen size, then initView waits for the first layout pass to
 * decode the file at that size. It publishes the bitmap in the static Const.mBmpOriginalImage and
 * starts a MirrorTask with the same defaults the view is given. Each effect or reflection-type
 * click stores the new setting on MirrorView, reads all three settings back and reruns
 * MirrorPhotoEffectAsync on the view's original bitmap, so effects never stack. The bottom option
 * bar and three slide-up panels are toggled so that at most one panel is open, and onDestroy
 * recycles the shared bitmap.
 */
package com.km.squarephotomirrors;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dexati.adclient.AdMobManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.km.squarephotomirrors.beans.Const;
import com.km.squarephotomirrors.beans.MirrorEffect;
import com.km.squarephotomirrors.beans.OnViewLoadListener;
import com.km.squarephotomirrors.beans.ReflactionType;
import com.km.squarephotomirrors.mirrors.twomirror.TwoMirrorHandler;
import com.km.squarephotomirrors.mirrors.utils.MirrorPhotoEffectAsync;
import com.km.squarephotomirrors.mirrors.view.MirrorView;
import com.km.squarephotomirrors.utils.BitmapUtil;
import com.km.squarephotomirrors.utils.MirrorTask;
import com.km.squarephotomirrors.utils.SaveTask;

/**
 * Serves as the view-load callback and as the mirror-generation callback; its own mirrorGenerated
 * replaces the whole bitmap, unlike the per-click listeners below.
 */
public class EditEffectScreen extends Activity implements
		OnViewLoadListener,
		MirrorPhotoEffectAsync.OnMirrorGeneratedListener {

	/**
	 * Slide-up panel holding the reflection (mirror side) buttons; hidden after the first mirror
	 * task starts.
	 */
	private LinearLayout layout_buttons_reflection;
	/**
	 * Slide-up panel of colour effect buttons, closed through applySepiaDone or back.
	 */
	private LinearLayout layout_color_effects;
	/**
	 * Slide-up panel of reflection type buttons (normal, water, glass).
	 */
	private LinearLayout layout_buttons_ReflectionType;

	/**
	 * Main option bar; its visibility is the switch that the onClick handlers test to decide
	 * between opening and closing a panel.
	 */
	private LinearLayout layout_bottom_options;
	/**
	 * Edit button container, hidden while a sub-panel is open and restored when it closes.
	 */
	private LinearLayout mLayoutEditChild;

	/**
	 * Holds the loaded bitmap plus the current mirror type, effect code and reflection type that
	 * every async task reads back.
	 */
	private MirrorView mMirrorView;
	/**
	 * Cached in onCreate before initView so the layout callback can read the image path later.
	 */
	private Intent intent;
	private String imagePath;
	private ImageView mImageViewEffect;
	private ImageView mImageReflections, mImageReflectionType;

	/**
	 * Screen size in the current orientation, filled by getMetrics and used as the decode target
	 * size.
	 */
	private int displayWidth, displayHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editeffect_screen);

		// Must be stored before the global layout callback fires, since the callback skips loading
		// when it is null.
		intent = getIntent();
		// Fills displayWidth and displayHeight before any layout pass can read them.
		getMetrics(getResources());
		mMirrorView = findViewById(R.id.mirrorView);
		initView();

		layout_buttons_reflection = findViewById(R.id.layout_buttons_reflection);
		layout_color_effects = findViewById(R.id.layout_color_effects);

		layout_buttons_ReflectionType = findViewById(R.id.layout_buttons_ReflectionType);

		layout_bottom_options = findViewById(R.id.layout_bottom_options);
		mLayoutEditChild = findViewById(R.id.layoutEdit);

		mImageReflectionType = findViewById(R.id.imageView_reflectionType);
		mImageViewEffect = findViewById(R.id.imageView_effect);
		mImageReflections = findViewById(R.id.imageView_reflection);

		// The option bar starts hidden and appears through onClickEdit, which also plays the icon
		// rotation.
		layout_bottom_options.setVisibility(View.INVISIBLE);
		mLayoutEditChild.setVisibility(View.VISIBLE);

		Tracker t = ((ApplicationController) getApplication()).getTracker();
		// Set screen name.
		t.setScreenName("EditEffectScreen");

		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());
		// Show AdMob Interstitial Add if Loaded Correctly
		if (AdMobManager.isReady(getApplication())) {
			AdMobManager.show();
		}
	}

	/**
	 * Shows the option bar and plays one rotation animation on all three option icons so they turn
	 * together.
	 */
	private void rotateChildLayout() {
		layout_bottom_options.setVisibility(View.VISIBLE);
		Animation rotation = AnimationUtils.loadAnimation(this,
				R.anim.rotation);
		mImageReflectionType.startAnimation(rotation);
		mImageReflections.startAnimation(rotation);
		mImageViewEffect.startAnimation(rotation);
	}

	/**
	 * Toggles the option bar; only the opening path plays the rotation.
	 */
	public void onClickEdit(View view) {
		if (layout_bottom_options.getVisibility() == View.VISIBLE) {
			layout_bottom_options.setVisibility(View.INVISIBLE);
		} else {
			layout_bottom_options.setVisibility(View.VISIBLE);
			rotateChildLayout();
		}
	}

	@Override
	public void onViewInflated() {

	}

	/**
	 * Loading is deferred to the first global layout so MirrorView has been measured before a
	 * bitmap is set on it.
	 */
	private void initView() {
		mMirrorView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					public void onGlobalLayout() {
						Log.e("Inside", "View Tree Observer");
						// Removed at once because global layout fires on every layout pass;
						// without this the image would be decoded and mirrored again each time.
						mMirrorView.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						if (intent != null) {
							Bundle extras = intent.getExtras();
							imagePath = extras.getString("imageuri");
							if (imagePath != null) {
								int displayWidth = EditEffectScreen.this.displayWidth;
								int displayHeight = EditEffectScreen.this.displayHeight;

								// A bounds-only decode reads the file's width and height into
								// options without allocating pixels.
								BitmapFactory.Options options = new BitmapFactory.Options();
								options.inJustDecodeBounds = true;
								BitmapFactory.decodeFile(imagePath, options);

								if (options.outWidth > EditEffectScreen.this.displayHeight
										|| options.outHeight > EditEffectScreen.this.displayHeight) {
									displayWidth = EditEffectScreen.this.displayWidth;
									displayHeight = EditEffectScreen.this.displayHeight;
								}

								// A null result leads to the else branch, which shows a toast and
								// closes the screen.
								Bitmap bmp = BitmapUtil.getBitmap(
										EditEffectScreen.this, imagePath,
										displayWidth, displayHeight);
								if (bmp != null) {
									// Published statically so other classes can reach the source
									// image; onDestroy recycles it.
									Const.mBmpOriginalImage = bmp;
									mMirrorView.setBitmap(bmp);
									mMirrorView
											.setTwoMirrorType(TwoMirrorHandler.TwoMirrorType.LEFT_MIRROR);
									if (Const.mBmpOriginalImage != null) {
										MirrorTask mirrorTask = new MirrorTask(
												mMirrorView,
												EditEffectScreen.this,
												MirrorEffect.LEFT,
												204,
												ReflactionType.NORMAL);
										mirrorTask.execute("");
										layout_buttons_reflection
												.setVisibility(View.GONE);
									}
								} else {
									Toast.makeText(EditEffectScreen.this,
											"Unable to load bitmap", Toast.LENGTH_SHORT)
											.show();
									finish();
								}
							}
						}
					}
				});
	}

	/**
	 * Picks width and height from the larger and smaller screen sides by orientation. Example:
	 * 1080x1920 pixels gives width 1080, height 1920 in portrait and width 1920, height 1080 in
	 * landscape.
	 */
	private void getMetrics(Resources res) {
		DisplayMetrics metrics = res.getDisplayMetrics();
		this.displayWidth = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math
				.max(metrics.widthPixels, metrics.heightPixels) : Math.min(
				metrics.widthPixels, metrics.heightPixels);
		this.displayHeight = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math
				.min(metrics.widthPixels, metrics.heightPixels) : Math.max(
				metrics.widthPixels, metrics.heightPixels);
	}

	/**
	 * Changing the mirror side only updates the view's mirror type; unlike the effect clicks, no
	 * async task runs here.
	 */
	public void applyLeftEffect(View v) {
		mMirrorView.setTwoMirrorType(TwoMirrorHandler.TwoMirrorType.LEFT_MIRROR);
	}

	public void applyRightEffect(View v) {
		mMirrorView.setTwoMirrorType(TwoMirrorHandler.TwoMirrorType.RIGHT_MIRROR);
	}

	public void applyBottomEffect(View v) {
		mMirrorView.setTwoMirrorType(TwoMirrorHandler.TwoMirrorType.BOTTOM_MIRROR);
	}

	public void applyTopEffect(View v) {
		mMirrorView.setTwoMirrorType(TwoMirrorHandler.TwoMirrorType.TOP_MIRROR);
	}

	/**
	 * With the option bar visible, opens the reflection panel and hides the bar and edit button;
	 * otherwise closes it and shows the bar. Either way the other two panels are hidden so only
	 * one is open.
	 */
	public void onClickreflection(View v) {
		if (layout_bottom_options.getVisibility() == View.VISIBLE) {
			layout_buttons_reflection.setVisibility(View.VISIBLE);

			layout_bottom_options.setVisibility(View.GONE);

			mLayoutEditChild.setVisibility(View.GONE);
			startBottomUpReflectionAnimation();
		} else {
			layout_buttons_reflection.setVisibility(View.GONE);
			layout_bottom_options.setVisibility(View.VISIBLE);
		}

		layout_color_effects.setVisibility(View.GONE);
		layout_buttons_ReflectionType.setVisibility(View.GONE);
	}

	private void startBottomUpReflectionAnimation() {
		Animation bottomUp = AnimationUtils.loadAnimation(EditEffectScreen.this,
				R.anim.bottom_up_animation);
		layout_buttons_reflection.startAnimation(bottomUp);
	}

	/**
	 * Acts only when the option bar is visible; a second tap while the panel is open does nothing,
	 * and it is closed by applySepiaDone or back.
	 */
	public void onClickeffect(View v) {
		if (layout_bottom_options.getVisibility() == View.VISIBLE) {
			layout_bottom_options.setVisibility(View.GONE);

			mLayoutEditChild.setVisibility(View.GONE);
			startBottomUpEffectsAnimation();
		}
	}

	private void startBottomUpEffectsAnimation() {
		Animation bottomUp = AnimationUtils.loadAnimation(EditEffectScreen.this,
				R.anim.bottom_up_animation);

		// The effects panel becomes visible in onAnimationStart so the slide-in is seen; the end
		// callback keeps the bar and edit button hidden.
		layout_color_effects.startAnimation(bottomUp);
		bottomUp.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				layout_color_effects.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Log.e("Inside", "AnimationEnd called");
				layout_bottom_options.setVisibility(View.GONE);

				mLayoutEditChild.setVisibility(View.GONE);
				layout_color_effects.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Same toggle as onClickreflection, applied to the reflection type panel.
	 */
	public void onClickreflectionType(View v) {
		if (layout_bottom_options.getVisibility() == View.VISIBLE) {
			layout_buttons_ReflectionType.setVisibility(View.VISIBLE);
			layout_bottom_options.setVisibility(View.GONE);

			mLayoutEditChild.setVisibility(View.GONE);
			startBottomUpReflectionMirrorGlassAnimation();
		} else {
			layout_buttons_ReflectionType.setVisibility(View.GONE);
			layout_bottom_options.setVisibility(View.VISIBLE);
		}

		layout_buttons_reflection.setVisibility(View.GONE);
		layout_color_effects.setVisibility(View.GONE);
	}

	private void startBottomUpReflectionMirrorGlassAnimation() {
		Animation bottomUp = AnimationUtils.loadAnimation(EditEffectScreen.this,
				R.anim.bottom_up_animation);
		layout_buttons_ReflectionType.startAnimation(bottomUp);
	}

	/**
	 * Closes the reflection type panel only when it is actually showing, then slides the bar and
	 * edit button back in.
	 */
	public void applyReflectionDone(View view) {
		if (layout_buttons_ReflectionType.getVisibility() == View.VISIBLE) {

			mLayoutEditChild.setVisibility(View.VISIBLE);
			layout_bottom_options.setVisibility(View.VISIBLE);
			layout_buttons_ReflectionType.setVisibility(View.GONE);
			reflectionMirrorGlassDoneBottomDownAnimation();
		}
	}

	/**
	 * No visibility check; the slide-down and restore run even if the effects panel is already
	 * hidden.
	 */
	public void applySepiaDone(View view) {
		sepiaDoneBottomDownAnimation();
	}

	public void applyBtnReflectionsDone(View view) {
		if (layout_buttons_reflection.getVisibility() == View.VISIBLE) {
			layout_buttons_reflection.setVisibility(View.GONE);
			layout_bottom_options.setVisibility(View.VISIBLE);
			reflectionsDoneBottomDownAnimation();
		}
	}

	/**
	 * One bottomUp animation instance drives both the option bar and the edit button so they move
	 * together.
	 */
	private void reflectionMirrorGlassDoneBottomDownAnimation() {

		mLayoutEditChild.setVisibility(View.VISIBLE);
		layout_bottom_options.setVisibility(View.VISIBLE);
		Animation bottomDown = AnimationUtils.loadAnimation(EditEffectScreen.this,
				R.anim.bottom_down_animation);
		layout_buttons_ReflectionType.startAnimation(bottomDown);

		Animation bottomUp = AnimationUtils.loadAnimation(EditEffectScreen.this,
				R.anim.bottom_up_animation);
		layout_bottom_options.startAnimation(bottomUp);

		mLayoutEditChild.startAnimation(bottomUp);
		layout_bottom_options.setVisibility(View.VISIBLE);

		mLayoutEditChild.setVisibility(View.VISIBLE);
	}

	private void sepiaDoneBottomDownAnimation() {
		Animation bottomDown = AnimationUtils.loadAnimation(EditEffectScreen.this,
				R.anim.bottom_down_animation);
		// The panel is hidden only in onAnimationEnd so the slide-down can play before the view
		// disappears.
		layout_color_effects.startAnimation(bottomDown);
		bottomDown.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				layout_color_effects.setVisibility(View.GONE);

				mLayoutEditChild.setVisibility(View.VISIBLE);
				layout_bottom_options.setVisibility(View.VISIBLE);
			}
		});

		Animation bottomUp = AnimationUtils.loadAnimation(EditEffectScreen.this,
				R.anim.bottom_up_animation);
		layout_bottom_options.startAnimation(bottomUp);
		mLayoutEditChild.startAnimation(bottomUp);
		layout_bottom_options.setVisibility(View.VISIBLE);
		mLayoutEditChild.setVisibility(View.VISIBLE);
	}

	/**
	 * Slides the reflection panel down while the option bar and edit button slide back up with one
	 * shared animation.
	 */
	private void reflectionsDoneBottomDownAnimation() {

		Animation bottomDown = AnimationUtils.loadAnimation(EditEffectScreen.this,
				R.anim.bottom_down_animation);
		layout_buttons_reflection.startAnimation(bottomDown);

		Animation bottomUp = AnimationUtils.loadAnimation(EditEffectScreen.this,
				R.anim.bottom_up_animation);
		layout_bottom_options.startAnimation(bottomUp);

		mLayoutEditChild.startAnimation(bottomUp);
		layout_bottom_options.setVisibility(View.VISIBLE);

		mLayoutEditChild.setVisibility(View.VISIBLE);
	}

	/**
	 * Sets the effect code on the view first, then reads effect, reflection type and mirror type
	 * back, so the task uses the new code with the current other settings. The task works on the
	 * original bitmap, so picking several effects in a row does not stack them, and the result is
	 * applied with the mirror type current at completion.
	 */
	public void onClickBWColor(View v) {
		mMirrorView.setTwoMirrorEffect(201);

		MirrorPhotoEffectAsync asyncTask = new MirrorPhotoEffectAsync(
				EditEffectScreen.this,
				mMirrorView.getTwoMirrorEffect(),
				mMirrorView.getTwoMirrorreflactionType(),
				mMirrorView.getTwoMirrorType(),
				new MirrorPhotoEffectAsync.OnMirrorGeneratedListener() {
					@Override
					public void mirrorGenerated(Bitmap bitmap) {
						mMirrorView.setTwoMirrorBitmap(bitmap,
								mMirrorView.getTwoMirrorType());
					}
				});
		asyncTask.execute(mMirrorView.getOriginalBitmap());
	}

	/**
	 * Same flow as onClickBWColor with effect code 202.
	 */
	public void onClickOLDColor(View v) {
		mMirrorView.setTwoMirrorEffect(202);

		MirrorPhotoEffectAsync asyncTask = new MirrorPhotoEffectAsync(
				EditEffectScreen.this,
				mMirrorView.getTwoMirrorEffect(),
				mMirrorView.getTwoMirrorreflactionType(),
				mMirrorView.getTwoMirrorType(),
				new MirrorPhotoEffectAsync.OnMirrorGeneratedListener() {
					@Override
					public void mirrorGenerated(Bitmap bitmap) {
						mMirrorView.setTwoMirrorBitmap(bitmap,
								mMirrorView.getTwoMirrorType());
					}
				});
		asyncTask.execute(mMirrorView.getOriginalBitmap());
	}

	/**
	 * Same flow as onClickBWColor with effect code 203.
	 */
	public void onClickSapiaColor(View v) {
		mMirrorView.setTwoMirrorEffect(203);

		MirrorPhotoEffectAsync asyncTask = new MirrorPhotoEffectAsync(
				EditEffectScreen.this,
				mMirrorView.getTwoMirrorEffect(),
				mMirrorView.getTwoMirrorreflactionType(),
				mMirrorView.getTwoMirrorType(),
				new MirrorPhotoEffectAsync.OnMirrorGeneratedListener() {
					@Override
					public void mirrorGenerated(Bitmap bitmap) {
						mMirrorView.setTwoMirrorBitmap(bitmap,
								mMirrorView.getTwoMirrorType());
					}
				});
		asyncTask.execute(mMirrorView.getOriginalBitmap());
	}

	/**
	 * Same flow as onClickBWColor with effect code 208.
	 */
	public void onClickBlur(View v) {
		mMirrorView.setTwoMirrorEffect(208);

		MirrorPhotoEffectAsync asyncTask = new MirrorPhotoEffectAsync(
				EditEffectScreen.this,
				mMirrorView.getTwoMirrorEffect(),
				mMirrorView.getTwoMirrorreflactionType(),
				mMirrorView.getTwoMirrorType(),
				new MirrorPhotoEffectAsync.OnMirrorGeneratedListener() {
					@Override
					public void mirrorGenerated(Bitmap bitmap) {
						mMirrorView.setTwoMirrorBitmap(bitmap,
								mMirrorView.getTwoMirrorType());
					}
				});
		asyncTask.execute(mMirrorView.getOriginalBitmap());
	}

	/**
	 * Effect code 204 is the value the first MirrorTask used, so this restores the starting look.
	 */
	public void onClickNormal(View v) {
		mMirrorView.setTwoMirrorEffect(204);

		MirrorPhotoEffectAsync asyncTask = new MirrorPhotoEffectAsync(
				EditEffectScreen.this,
				mMirrorView.getTwoMirrorEffect(),
				mMirrorView.getTwoMirrorreflactionType(),
				mMirrorView.getTwoMirrorType(),
				new MirrorPhotoEffectAsync.OnMirrorGeneratedListener() {
					@Override
					public void mirrorGenerated(Bitmap bitmap) {
						mMirrorView.setTwoMirrorBitmap(bitmap,
								mMirrorView.getTwoMirrorType());
					}
				});
		asyncTask.execute(mMirrorView.getOriginalBitmap());
	}

	/**
	 * Changes only the reflection type; the current effect code and mirror type are read back and
	 * kept for the rerun on the original bitmap.
	 */
	public void applyReflectionTypeNormal(View v) {
		mMirrorView.setTwoMirrorReflactionType(ReflactionType.NORMAL);

		MirrorPhotoEffectAsync asyncTask = new MirrorPhotoEffectAsync(
				EditEffectScreen.this,
				mMirrorView.getTwoMirrorEffect(),
				mMirrorView.getTwoMirrorreflactionType(),
				mMirrorView.getTwoMirrorType(),
				new MirrorPhotoEffectAsync.OnMirrorGeneratedListener() {
					@Override
					public void mirrorGenerated(Bitmap bitmap) {
						mMirrorView.setTwoMirrorBitmap(bitmap,
								mMirrorView.getTwoMirrorType());
					}
				});
		asyncTask.execute(mMirrorView.getOriginalBitmap());
	}

	/**
	 * Same flow as applyReflectionTypeNormal with WATER.
	 */
	public void applyReflectionTypeWater(View v) {
		mMirrorView.setTwoMirrorReflactionType(ReflactionType.WATER);

		MirrorPhotoEffectAsync asyncTask = new MirrorPhotoEffectAsync(
				EditEffectScreen.this,
				mMirrorView.getTwoMirrorEffect(),
				mMirrorView.getTwoMirrorreflactionType(),
				mMirrorView.getTwoMirrorType(),
				new MirrorPhotoEffectAsync.OnMirrorGeneratedListener() {
					@Override
					public void mirrorGenerated(Bitmap bitmap) {
						mMirrorView.setTwoMirrorBitmap(bitmap,
								mMirrorView.getTwoMirrorType());
					}
				});
		asyncTask.execute(mMirrorView.getOriginalBitmap());
	}

	/**
	 * Same flow as applyReflectionTypeNormal with GLASS.
	 */
	public void applyReflectionTypeGlass(View v) {
		mMirrorView.setTwoMirrorReflactionType(ReflactionType.GLASS);

		MirrorPhotoEffectAsync asyncTask = new MirrorPhotoEffectAsync(
				EditEffectScreen.this,
				mMirrorView.getTwoMirrorEffect(),
				mMirrorView.getTwoMirrorreflactionType(),
				mMirrorView.getTwoMirrorType(),
				new MirrorPhotoEffectAsync.OnMirrorGeneratedListener() {
					@Override
					public void mirrorGenerated(Bitmap bitmap) {
						mMirrorView.setTwoMirrorBitmap(bitmap,
								mMirrorView.getTwoMirrorType());
					}
				});
		asyncTask.execute(mMirrorView.getOriginalBitmap());
	}

	public void saveMirrorImage(View v) {
		// Passes the composed bitmap together with the view's current on-screen width and height.
		SaveTask saveTask = new SaveTask(EditEffectScreen.this,
				mMirrorView.getFinalBitmap(), mMirrorView.getWidth(), mMirrorView.getHeight());
		saveTask.execute();
	}

	@Override
	protected void onDestroy() {
		// Any code still holding Const.mBmpOriginalImage must not draw it after this recycle; the
		// field is nulled so later null checks see it is gone.
		if (Const.mBmpOriginalImage != null) {
			Const.mBmpOriginalImage.recycle();
			Const.mBmpOriginalImage = null;
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back first closes any open panel and restores the option bar and edit button; only when
		// no panel is shown does it try the interstitial ad and leave the screen.
		if (layout_buttons_reflection.isShown()
				|| layout_color_effects.isShown()
				|| layout_buttons_ReflectionType.isShown()) {
			layout_buttons_reflection.setVisibility(View.GONE);
			layout_color_effects.setVisibility(View.GONE);
			layout_buttons_ReflectionType.setVisibility(View.GONE);
			mLayoutEditChild.setVisibility(View.VISIBLE);
			layout_bottom_options.setVisibility(View.VISIBLE);
		} else {
			// Show AdMob Interstitial Add if Loaded Correctly
			if (AdMobManager.isReady(getApplication())) {
				AdMobManager.show();
			}
			super.onBackPressed();
		}
	}

	@Override
	public void mirrorGenerated(Bitmap bitmap) {
		mMirrorView.setBitmap(bitmap);
	}


}
