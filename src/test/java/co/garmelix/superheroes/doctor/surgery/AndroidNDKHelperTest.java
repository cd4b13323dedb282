/*
 * Checks the JSON bridge between the game and the Java side, with CppGame recording each message
 * that reaches native code in its received list. The setup writes a 7 by 5 PNG, and the save and
 * wallpaper tests expect to find those sizes again. Handlers for the game's messages are queued on
 * the main looper, so results appear only after that looper is idled, either directly or through
 * CppGame.call.
 */
package co.garmelix.superheroes.doctor.surgery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AndroidNDKHelperTest {

	/**
	 * Listed before and after savePhoto so that only the file the call added is checked.
	 */
	private static final File PHOTO_FOLDER = new File("/mnt/sdcard/" + AppsConsts.PROJECT_NAME);
	private final File png = new File("/data/data/co.garmelix.superheroes.doctor.surgery/files/GalleryImageName.png");

	@Before
	public void gameWritesItsPicture() throws Exception {
		// ImageIO.write cannot create a missing folder, so the folder is made first.
		png.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
		// received is static and outlives a test, so it is cleared before each test.
		CppGame.received.clear();
	}

	@After
	public void removePicture() {
		png.delete();
	}

	@Test
	public void handlersRunOnTheUiThreadAndUnknownNamesAreDropped() throws Exception {
		CppGameStart.launch();
		// Launching sends messages of its own, so the list is cleared again after launch.
		CppGame.received.clear();
		// Both calls come from another thread, as native calls would. The unknown name must be
		// dropped, and the known one must only be queued.
		Thread cppThread = new Thread(() -> {
			AndroidNDKHelper.RecieveCppMessage("{\"calling_method_name\":\"noSuchHandler\",\"calling_method_params\":{}}");
			AndroidNDKHelper.RecieveCppMessage("{\"calling_method_name\":\"callUnityAd30\",\"calling_method_params\":{}}");
		});
		cppThread.start();
		cppThread.join();
		// Nothing may reach native code before the main looper runs, so the handler does not run
		// on the calling thread.
		assertTrue(CppGame.received.isEmpty());

		shadowOf(Looper.getMainLooper()).idle();
		// The reply carries 30, the number in the handler's name. Nothing comes from
		// noSuchHandler.
		assertEquals(Arrays.asList("returnFromUnity {\"bundleid\":\"30\"}"), CppGame.received);
	}

	@Test
	public void javaMessageReachesNative() {
		// No idling is needed, since sending goes straight to CPPNativeCallHandler. The second
		// argument becomes the string value of bundleid.
		NDKReciever.sendInAppMsgToCpp("returnFromBanner", "42");

		assertEquals(Arrays.asList("returnFromBanner {\"bundleid\":\"42\"}"), CppGame.received);
	}

	@Test
	public void savePhotoWritesAJpegToTheGallery() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The media store authority needs a registered provider before the insert checked below
		// can be recorded.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
		Activity activity = CppGameStart.launch().get();
		List<File> photos = new ArrayList<>(Arrays.asList(PHOTO_FOLDER.listFiles()));
		CppGame.call("savePhoto");

		List<File> saved = new ArrayList<>(Arrays.asList(PHOTO_FOLDER.listFiles()));
		saved.removeAll(photos);
		saved.forEach(File::deleteOnExit);
		assertEquals(1, saved.size());
		// The name must be game_, then eight digits, an underscore, six digits and .jpg.
		assertTrue(saved.get(0).getName().matches("game_\\d{8}_\\d{6}\\.jpg"));
		byte[] jpeg = Files.readAllBytes(saved.get(0).toPath());
		// FF D8 starts every JPEG, so the PNG was encoded again and not copied. A width of 7 shows
		// it is the setup's picture.
		assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(jpeg, 2));
		assertEquals(7, ImageIO.read(saved.get(0)).getWidth());
		ContentValues values = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
		assertEquals(saved.get(0).getAbsolutePath(), values.getAsString(MediaStore.Images.ImageColumns.DATA));
		assertEquals("image/jpeg", values.getAsString(MediaStore.Images.Media.MIME_TYPE));
		assertEquals("Image has been saved successfully in your device Gallery", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void savePhotoWithoutStorageSaysSo() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		CppGameStart.launch();
		CppGame.call("savePhoto");

		assertEquals("SD Card not found.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void setWallpaperUsesThePicture() throws Exception {
		Activity activity = CppGameStart.launch().get();
		CppGame.call("setWallpaper");

		WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
		// The system wallpaper must be 7 by 5, the size of the setup's picture.
		assertEquals(7, shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
		assertEquals(5, shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM).getHeight());
	}
}
