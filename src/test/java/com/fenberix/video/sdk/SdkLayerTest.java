/*
 * Robolectric tests of SDK start-up. They check which jar name, version and signature
 * SdkManager.init settles on from the stored update info and the jar copies, and how
 * FenberixReceiver loads its implementation. init() flattens each result into "name version
 * signature" so a single string compare checks all three. The statics that init may change are
 * reset after every test.
 */
package com.fenberix.video.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Environment;

import com.fenberix.video.sdk.constant.VideoTroopsConstants;
import com.fenberix.video.sdk.interfaces.android.receiver.FenberixReceiver;
import com.fenberix.video.sdk.interfaces.config.SdkSettings;
import com.fenberix.video.sdk.interfaces.logic.SdkManager;
import com.fenberix.video.sdk.interfaces.logic.model.LocalStroeUpdateInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Voice SDK start-up and the plug-in loading. */
@RunWith(RobolectricTestRunner.class)
public class SdkLayerTest {
	/**
	 * Captured at class load, before any test changes jarFileName, so restore can put the original
	 * back.
	 */
	private static final String JAR = VideoTroopsConstants.jarFileName;

	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void restore() {
		VideoTroopsConstants.jarFileName = JAR;
		// Restores 136, the version each test's first init expects.
		VideoTroopsConstants.FENBERIX_VOICE_SDK_VERSION = 136;
	}

	private void store(String name, Integer number) throws Exception {
		// Written to the files directory under getStoreName, the place SdkSettings names for
		// update info.
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(
				new File(app.getFilesDir(), SdkSettings.getInstance().getStoreName())));
		out.writeObject(new LocalStroeUpdateInfo(name, number));
		out.close();
	}

	private String init() {
		SdkManager.getInstance().init(app, false);
		return VideoTroopsConstants.jarFileName + " " + VideoTroopsConstants.FENBERIX_VOICE_SDK_VERSION + " "
				+ VideoTroopsConstants.LOCAL_SIGNATRUE_VALUE;
	}

	@Test
	public void initTakesANewerStoredVersionAndTheJarSignature() throws Exception {
		// With no stored info and no jar copy, the signature is empty, which leaves the trailing
		// space.
		assertEquals(JAR + " 136 ", init());
		// The file has two lines; the expected signature "signature" shows them joined without
		// their newlines.
		Files.write(new File(app.getFilesDir(), JAR).toPath(), "sig\nnature\n".getBytes());
		// Version 140 is newer than 136, so the stored jar name and version are adopted.
		store("voicesdk_1.4.0.jar", 140);
		assertEquals("voicesdk_1.4.0.jar 140 signature", init());

		SdkManager.getInstance().startService("udp");
		SdkManager.getInstance().stopService();
		List<String> service = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SdkService")) {
			service.add(item.msg);
		}
		// Two init lines because init ran twice, followed by the start and stop of the service.
		assertEquals(Arrays.asList("init com.tencent.tmgp.rxgd", "init com.tencent.tmgp.rxgd", "start udp", "stop"),
				service);
	}

	@Test
	public void anOlderOrNamelessStoredVersionIsIgnored() throws Exception {
		// An equal version of 136 is not newer, so the defaults stay; a null name is ignored even
		// with version 150.
		store("voicesdk_1.3.6.jar", 136);
		assertEquals(JAR + " 136 ", init());
		store(null, 150);
		assertEquals(JAR + " 136 ", init());
	}

	@Test
	public void withStorageMountedTheSignatureComesFromTheCacheDir() throws Exception {
		// With external storage mounted, the signature is read from the copy in the cache
		// directory instead.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Files.write(new File(app.getCacheDir(), JAR).toPath(), "cached".getBytes());
		assertEquals(JAR + " 136 cached", init());
	}

	@Test
	public void theReceiverLoadsThePluginOnceAndOnlyWithAnAppId() {
		// loadImpl depends on the shared context and app id, so both are set here and the app id
		// is restored at the end.
		VideoTroopsConstants.context = app;
		String appId = SdkSettings.getInstance().getAppId();
		SdkSettings.getInstance().setAppId(null);
		FenberixReceiver receiver = new FenberixReceiver();
		// Without an app id, nothing is loaded.
		assertNull(receiver.loadImpl(app));

		SdkSettings.getInstance().setAppId("APP");
		Object impl = receiver.loadImpl(app);
		assertEquals("com.fenberix.video.troops.sdk.receiver.FenberixReceiverImpl", impl.getClass().getName());
		// A second call returns the same object, so the implementation is loaded only once.
		assertSame(impl, receiver.loadImpl(app));
		SdkSettings.getInstance().setAppId(appId);
	}
}
