/*
 * setUp writes the shared test photo to a temporary PNG and starts the screen on that path. It
 * also records the view's centre (cx, cy), which every test measures from. The helpers click a
 * child of a layout by its index, run the main looper so posted results land, read the view's
 * final bitmap and replay a horizontal drag along the centre row. Each test is a series of clicks
 * followed by checks on visibility and pixels.
 */
package com.km.squarephotomirrors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.km.squarephotomirrors.effects.MirrorEffectsTest;
import com.km.squarephotomirrors.mirrors.view.MirrorView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * What the edit screen offers, used as a user uses it: the screen is started with the photo of
 * MirrorEffectsTest, whose quadrants are red, blue (top) and green, yellow (bottom), and its
 * controls are clicked.
 */
@RunWith(RobolectricTestRunner.class)
public class EditEffectScreenTest {

	private static final int RED = Color.RED, BLUE = Color.BLUE, GREEN = Color.GREEN;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private EditEffectScreen activity;
	private MirrorView mirrorView;
	private int cx, cy;

	@Before
	public void setUp() throws Exception {
		// AsyncTasks run inline on the calling thread, so their results, such as MirrorTask's
		// composite, are already queued on the main looper when idle() runs.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		File file = folder.newFile("photo.png");
		FileOutputStream out = new FileOutputStream(file);
		MirrorEffectsTest.photo().compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		activity = start(file.getPath());
		mirrorView = activity.findViewById(R.id.mirrorView);
		// Photo and mirror meet at the axis between columns cx - 1 and cx; the tests locate each
		// half relative to this centre.
		cx = mirrorView.getWidth() / 2;
		cy = mirrorView.getHeight() / 2;
	}

	private EditEffectScreen start(String path) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditEffectScreen.class)
				.putExtra("imageuri", path);
		EditEffectScreen screen = Robolectric.buildActivity(EditEffectScreen.class, intent).setup().get();
		// Drains the work queued during start-up, so the returned screen already shows its loaded
		// mirror.
		idle();
		return screen;
	}

	private void idle() {
		// Advances the paused looper's clock by one second, running tasks posted with delays up to
		// that long as well as immediate ones.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Controls are addressed by their position in the layout, so reordering a layout's children
	 * changes which control a test presses.
	 */
	private void click(int layoutId, int index) {
		((ViewGroup) activity.findViewById(layoutId)).getChildAt(index).performClick();
		idle();
	}

	private int pixel(int x, int y) {
		return mirrorView.getFinalBitmap().getPixel(x, y);
	}

	private void drag(float fromX, float toX) {
		mirrorView.getFinalBitmap();
		// Down, move and up 10 ms apart at the centre row, with only x changing.
		mirrorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, cy, 0));
		mirrorView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, cy, 0));
		mirrorView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, cy, 0));
	}

	@Test
	public void openShowsPhotoRightOfCentreAndItsMirrorLeft() {
		// 80 is twice the 40-pixel photo, which BitmapUtil never enlarges, so the view holds the
		// side-by-side composite at full size.
		assertEquals(80, mirrorView.getOriginalBitmap().getWidth());
		assertEquals(RED, pixel(cx + 5, cy - 10));
		assertEquals(GREEN, pixel(cx + 5, cy + 10));
		// Each d pairs column cx + d with cx - 1 - d. For example, d = 0 compares cx with cx - 1,
		// so the mirror is exact about the centre line.
		for (int d = 0; d < 20; d += 3) {
			assertEquals(pixel(cx + d, cy - 10), pixel(cx - 1 - d, cy - 10));
			assertEquals(pixel(cx + d, cy + 10), pixel(cx - 1 - d, cy + 10));
		}
	}

	@Test
	public void fileThatIsNotAnImageClosesTheScreen() throws Exception {
		File text = folder.newFile("notes.txt");
		FileOutputStream out = new FileOutputStream(text);
		out.write("not a photo".getBytes());
		out.close();
		EditEffectScreen screen = start(text.getPath());
		assertEquals("Unable to load bitmap", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void editControlShowsAndHidesTheOptionsBar() {
		View options = activity.findViewById(R.id.layout_bottom_options);
		// The bar starts INVISIBLE, not GONE, and toggles between those two states.
		assertEquals(View.INVISIBLE, options.getVisibility());
		click(R.id.layoutEdit, 0);
		assertEquals(View.VISIBLE, options.getVisibility());
		click(R.id.layoutEdit, 0);
		assertEquals(View.INVISIBLE, options.getVisibility());
	}

	@Test
	public void topAndRightRebuildTheMirrorOnThatSideAndDoneClosesTheRow() {
		click(R.id.layoutEdit, 0);
		click(R.id.layout_bottom_options, 0);
		View row = activity.findViewById(R.id.layout_buttons_reflection);
		assertEquals(View.VISIBLE, row.getVisibility());

		// Child 2 puts the mirror on top. The photo now lies below the centre, red left and blue
		// right with green under them. Rows cy + d and cy - 1 - d must match.
		click(R.id.layout_buttons_reflection, 2);
		assertEquals(RED, pixel(cx - 10, cy + 10));
		assertEquals(BLUE, pixel(cx + 10, cy + 10));
		assertEquals(GREEN, pixel(cx - 10, cy + 30));
		for (int d = 0; d < 40; d += 7) {
			assertEquals(pixel(cx - 10, cy + d), pixel(cx - 10, cy - 1 - d));
			assertEquals(pixel(cx + 10, cy + d), pixel(cx + 10, cy - 1 - d));
		}

		// Child 1 puts the mirror on the right. The photo moves left of centre, so cx - 10 maps to
		// photo column 30, which is blue over yellow.
		click(R.id.layout_buttons_reflection, 1);
		assertEquals(BLUE, pixel(cx - 10, cy - 10));
		assertEquals(Color.YELLOW, pixel(cx - 10, cy + 10));
		for (int d = 0; d < 20; d += 3) {
			assertEquals(pixel(cx - 1 - d, cy - 10), pixel(cx + d, cy - 10));
		}

		// Child 4 closes the row with GONE and leaves the options bar showing.
		click(R.id.layout_buttons_reflection, 4);
		assertEquals(View.GONE, row.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_bottom_options).getVisibility());
	}

	@Test
	public void dragSlidesPhotoAndMirrorApartWithoutGapInsideTheSquareOnly() {
		drag(cx + 5, cx + 10);
		assertEquals(RED, pixel(cx + 2, cy - 10));
		drag(2, 10);
		assertEquals(RED, pixel(cx + 15, cy - 10));

		// After moving back left, blue sits at cx + 15 and cx - 16, and red at cx + 10 and cx -
		// 11. Each pair is d and -1 - d from the axis, so the halves still meet with no gap.
		drag(cx + 10, cx + 5);
		assertEquals(BLUE, pixel(cx + 15, cy - 10));
		assertEquals(BLUE, pixel(cx - 16, cy - 10));
		assertEquals(RED, pixel(cx + 10, cy - 10));
		assertEquals(RED, pixel(cx - 11, cy - 10));
	}

	@Test
	public void blackAndWhiteGraysOnlyTheMirrorAndNormalReturnsIt() {
		click(R.id.layoutEdit, 0);
		click(R.id.layout_bottom_options, 2);
		View panel = activity.findViewById(R.id.layout_color_effects);
		assertEquals(View.VISIBLE, panel.getVisibility());

		// Once the effect applies, the latest dialog is no longer showing. The mirror at cx - 5
		// turns gray but not black, while the photo at cx + 5 stays red.
		click(R.id.layout_color_effects, 0);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		int mirror = pixel(cx - 5, cy - 10);
		assertEquals(Color.red(mirror), Color.green(mirror));
		assertEquals(Color.red(mirror), Color.blue(mirror));
		assertNotEquals(Color.BLACK, mirror);
		assertEquals(RED, pixel(cx + 5, cy - 10));

		// Child 4 of the panel removes the effect, and child 5 closes the panel.
		click(R.id.layout_color_effects, 4);
		assertEquals(RED, pixel(cx - 5, cy - 10));

		click(R.id.layout_color_effects, 5);
		assertEquals(View.GONE, panel.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_bottom_options).getVisibility());
	}

	@Test
	public void newMirrorSideKeepsTheColourEffect() {
		// performClick fires even though the panel was never opened; the new top mirror must still
		// be gray, with red below the centre.
		click(R.id.layout_color_effects, 0);
		click(R.id.layout_buttons_reflection, 2);
		int mirror = pixel(cx - 10, cy - 10);
		assertEquals(Color.red(mirror), Color.blue(mirror));
		assertEquals(RED, pixel(cx - 10, cy + 10));
	}

	@Test
	public void waterTintsTheMirrorAndNormalRemovesIt() {
		click(R.id.layoutEdit, 0);
		click(R.id.layout_bottom_options, 4);
		View row = activity.findViewById(R.id.layout_buttons_ReflectionType);
		assertEquals(View.VISIBLE, row.getVisibility());

		// In the row, child 1 applies water to the mirror only, child 0 returns to normal and
		// child 3 closes the row.
		click(R.id.layout_buttons_ReflectionType, 1);
		int mirror = pixel(cx - 5, cy - 10);
		assertTrue(Color.blue(mirror) > 50);
		assertTrue(Color.red(mirror) < 200);
		assertEquals(RED, pixel(cx + 5, cy - 10));

		click(R.id.layout_buttons_ReflectionType, 0);
		assertEquals(RED, pixel(cx - 5, cy - 10));

		click(R.id.layout_buttons_ReflectionType, 3);
		assertEquals(View.GONE, row.getVisibility());
	}

	@Test
	public void saveWritesTheSquareOfTheMirrorAsPng() {
		// Child 1 saves; with the inline executor, exactly one PNG exists by the time idle()
		// returns.
		click(R.id.layoutEdit, 1);
		File[] saved = activity.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES).listFiles();
		assertEquals(1, saved.length);
		assertTrue(ShadowToast.getTextOfLatestToast().contains(saved[0].getName()));
		Bitmap png = android.graphics.BitmapFactory.decodeFile(saved[0].getPath());
		int side = Math.min(mirrorView.getWidth(), mirrorView.getHeight());
		assertEquals(side, png.getWidth());
		assertEquals(side, png.getHeight());
		// The PNG's origin is the view point (left, top), so view point (x, y) is read at (x -
		// left, y - top).
		int left = cx - side / 2, top = cy - side / 2;
		assertEquals(RED, png.getPixel(cx + 5 - left, cy - 10 - top));
		assertEquals(pixel(cx - 15, cy + 10), png.getPixel(cx - 15 - left, cy + 10 - top));
	}

	@Test
	public void backClosesAnOpenPanelThenLeaves() {
		click(R.id.layoutEdit, 0);
		click(R.id.layout_bottom_options, 0);
		activity.onBackPressed();
		assertEquals(View.GONE, activity.findViewById(R.id.layout_buttons_reflection).getVisibility());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
