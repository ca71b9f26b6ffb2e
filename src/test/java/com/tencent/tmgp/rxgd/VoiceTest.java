package com.tencent.tmgp.rxgd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaRecorder;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.fenberix.video.sdk.media.voice.AudioAmrFilePlayService;
import com.fenberix.video.sdk.media.voice.AudioAmrFileRecordService;
import com.fenberix.video.sdk.recognition.OnClientVoiceStatusChangeListener;
import com.tencent.tmgp.rxgd.yunva.FenberixVoiceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The voice jobs, through SDKLogin.comActionTrigger as the native game calls them. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
	/**
	 * Written into the recording file in place of microphone output, then compared byte for byte
	 * with the uploaded copy and the local copy.
	 */
	private static final byte[] VOICE = "#!AMR\n voice frames".getBytes();

	private ActivityController<FightInBloodMain> controller;
	private FightInBloodMain activity;
	private File chatvoice;

	@Before
	public void start() {
		// setup() takes the activity through create, start and resume, so the voice helper already
		// exists when a test begins.
		controller = Robolectric.buildActivity(FightInBloodMain.class).setup();
		activity = controller.get();
		// The folder where the assertions expect recordings and downloads to appear.
		chatvoice = new File(activity.getFilesDir(), "chatvoice");
		// Delivers the answers posted during setup before the list is cleared, so each test sees
		// only the answers its own steps produce.
		idle();
		ShadowSDKLogin.calls.clear();
	}

	/** Ends the activity as Android does, which logs the voice SDK out. */
	@After
	public void end() {
		// voiceSdkStartAnswersOnlyWhileTheActivityLives destroys the activity itself, and
		// destroying it a second time would fail.
		if (!activity.isDestroyed()) {
			controller.pause().stop().destroy();
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Signs in on Weixin. */
	private void signIn() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.tencent.mm";
		shadowOf(activity.getPackageManager()).installPackage(info);
		SDKLogin.comActionTrigger(23716, "1");
		SDKLogin.loginBegin();
		idle();
		// Drops the sign-in answers so that tests count only voice answers.
		ShadowSDKLogin.calls.clear();
	}

	private void voiceLogin() {
		signIn();
		SDKLogin.comActionTrigger(23718, "");
		idle();
		ShadowSDKLogin.calls.clear();
	}

	/** Records for the given time, the microphone writing VOICE, then stops as 23705 does. */
	private File record(long millis) throws Exception {
		// record() asserts exactly one file in chatvoice, so the folder must be empty or missing
		// before it runs.
		SDKLogin.comActionTrigger(23704, "");
		idle();
		File[] files = chatvoice.listFiles();
		assertEquals(1, files.length);
		// Robolectric's recorder writes no audio, so the test writes VOICE into the file the
		// recorder opened.
		Files.write(files[0].toPath(), VOICE);
		// Real time decides the outcome: 1000 ms gives an upload, while 0 ms drops and deletes the
		// file (aShortRecordingIsDropped).
		Thread.sleep(millis);
		SDKLogin.comActionTrigger(23705, "");
		// Moves the looper clock forward half a second so that delayed tasks run, then idle()
		// delivers what those tasks post.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		idle();
		return files[0];
	}

	/** Waits for an answer that comes from another thread. */
	private static String await(int count) throws InterruptedException {
		// Polls up to 100 times at 50 ms, about 5 seconds, idling each time; for example, await(2)
		// returns calls.get(1), and it throws if fewer answers have arrived.
		for (int i = 0; i < 100 && ShadowSDKLogin.calls.size() < count; i++) {
			Thread.sleep(50);
			idle();
		}
		return ShadowSDKLogin.calls.get(count - 1);
	}

	@Test
	public void voiceSdkStartAnswersOnlyWhileTheActivityLives() {
		// The helper is built after destruction, and the only answer expected is the init-fail
		// code 2360011.
		controller.pause().stop().destroy();
		new FenberixVoiceHelper(activity.getApplicationContext());
		idle();
		assertEquals(Arrays.asList("ComReturnData 2360011 [Fenberix sdk init fail.]"), ShadowSDKLogin.calls);
	}

	@Test
	public void voiceLoginUsesTheSignedInOpenId() {
		signIn();
		SDKLogin.comActionTrigger(23718, "");
		idle();
		SDKLogin.comActionTrigger(23719, "");
		idle();
		assertEquals(Arrays.asList("ComReturnData 2360001 [J2CComReturnData. Type: 2360001]",
				"ComReturnData 2360003 [J2CComReturnData. Type: 2360003]"), ShadowSDKLogin.calls);
	}

	@Test
	public void voiceLoginAndLogoutFailWithoutAnAccount() {
		// Without signIn there is no account, so login answers "No account." and logout answers
		// "Not logged in.", both failure codes.
		SDKLogin.comActionTrigger(23718, "");
		SDKLogin.comActionTrigger(23719, "");
		idle();
		assertEquals(Arrays.asList("ComReturnData 2360002 [No account.]", "ComReturnData 2360004 [Not logged in.]"),
				ShadowSDKLogin.calls);
	}

	@Test
	public void aRecordingOfASecondIsUploadedAndCopied() throws Exception {
		voiceLogin();
		File recording = record(1000);
		assertEquals(1, ShadowSDKLogin.calls.size());
		// A limit of 3 keeps the bracketed text whole even if it holds spaces.
		String[] answer = ShadowSDKLogin.calls.get(0).split(" ", 3);
		assertEquals("2360008", answer[1]);
		// Strips the brackets and splits with -1 so that a trailing empty field survives; for
		// example, "[u;p;]" gives ["u", "p", ""].
		String[] fields = answer[2].substring(1, answer[2].length() - 1).split(";", -1);
		// fields[0] is a file URI for the uploaded copy, and fields[1] is a copy inside chatvoice.
		assertArrayEquals(VOICE, Files.readAllBytes(new File(new URI(fields[0])).toPath()));
		assertEquals(chatvoice.getPath(), new File(fields[1]).getParent());
		assertArrayEquals(VOICE, Files.readAllBytes(new File(fields[1]).toPath()));
		assertEquals("", fields[2]);
		assertTrue(recording.exists());
	}

	@Test
	public void aShortRecordingIsDropped() throws Exception {
		voiceLogin();
		File recording = record(0);
		assertTrue(ShadowSDKLogin.calls.isEmpty());
		assertFalse(recording.exists());
	}

	@Test
	public void aRecordingThatCannotStartLetsTheNextOneStart() throws Exception {
		// A plain file named chatvoice stops the recording from starting. Once that file is
		// deleted, record() must still find exactly one new file, which shows the failed start did
		// not block the next one.
		assertTrue(chatvoice.createNewFile());
		SDKLogin.comActionTrigger(23704, "");
		idle();
		assertTrue(chatvoice.delete());
		record(0);
		assertTrue(ShadowSDKLogin.calls.isEmpty());
	}

	@Test
	public void aFailedUploadAnswersNullAndTheMaximumDurationIsReported() throws Exception {
		SDKLogin.comActionTrigger(23704, "");
		idle();
		Files.write(chatvoice.listFiles()[0].toPath(), VOICE);
		Thread.sleep(1000);
		// Raises the recorder's info callback by hand, because Robolectric never reports a maximum
		// duration.
		AudioAmrFileRecordService recorder = ReflectionHelpers.getField(activity.mFenberixVoiceHelper,
				"mAudioAmrFileRecordService");
		recorder.onInfo(null, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		idle();
		// There was no voice login, so the upload fails: the max-duration answer comes first, then
		// 2360009 with a null URL, the local path and an empty third field.
		assertEquals(2, ShadowSDKLogin.calls.size());
		assertEquals("ComReturnData 2360010 [Fenberix record max duration.]", ShadowSDKLogin.calls.get(0));
		assertTrue(ShadowSDKLogin.calls.get(1).matches(
				"ComReturnData 2360009 \\[null;" + chatvoice.getPath() + "/up_localaudio_\\d+\\.amr;\\]"));
	}

	@Test
	public void downloadWritesTheNumberedFileOrLeavesNone() throws Exception {
		File source = new File(activity.getFilesDir(), "server.amr");
		Files.write(source.toPath(), VOICE);
		// A file URI serves as the download source; the answer arrives from another thread, hence
		// await.
		SDKLogin.comActionTrigger(23710, "id7;" + source.toURI());
		idle();
		// The path is built from the counter after the trigger, so it names the file this download
		// used.
		String path = chatvoice.getPath() + "/down_localaudio" + FenberixVoiceHelper.s_downloadAudioCount + ".amr";
		assertEquals("ComReturnData 2360015 [id7;" + path + "]", await(1));
		assertArrayEquals(VOICE, Files.readAllBytes(new File(path).toPath()));

		SDKLogin.comActionTrigger(23710, "id8;" + new File(activity.getFilesDir(), "none.amr").toURI());
		idle();
		path = chatvoice.getPath() + "/down_localaudio" + FenberixVoiceHelper.s_downloadAudioCount + ".amr";
		// A missing source answers 2360016 with the path that would have been used, and no file is
		// left there.
		assertEquals("ComReturnData 2360016 [id8;" + path + "]", await(2));
		assertFalse(new File(path).exists());
	}

	/** Starts playing a clip of a second. */
	private File play() throws Exception {
		// Gives every data source a duration of 1000 ms and no preparation delay, so playback ends
		// once the looper clock passes one second.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
				return new ShadowMediaPlayer.MediaInfo(1000, 0);
			}
		});
		File clip = new File(activity.getFilesDir(), "clip.amr");
		Files.write(clip.toPath(), VOICE);
		SDKLogin.comActionTrigger(23709, clip.getPath());
		idle();
		return clip;
	}

	@Test
	public void playAnswersAtTheEndAndRefusesASecondClip() throws Exception {
		File clip = play();
		// The first clip is still playing, so this request is refused with 2360012, and the
		// missing file gets 2360014.
		SDKLogin.comActionTrigger(23709, clip.getPath());
		SDKLogin.comActionTrigger(23709, clip.getPath() + ".missing");
		idle();
		assertEquals(Arrays.asList("ComReturnData 2360012 [Audio playing.]",
				"ComReturnData 2360014 [Audio file doesn't exist.]"), ShadowSDKLogin.calls);
		// Advancing 1000 ms reaches the end of the clip, which produces the completion answer.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals("ComReturnData 2360013 [AudioPlayComplete.]", ShadowSDKLogin.calls.get(2));

		play();
		AudioAmrFilePlayService player = ReflectionHelpers.getField(activity.mFenberixVoiceHelper,
				"mAudioAmrFilePlayService");
		// After release the player must be unregistered from EventBus.
		player.release();
		assertFalse(EventBus.getDefault().isRegistered(player));
	}

	private void phone(String action, int callState) {
		// The call state is set before the broadcast, so the receiver can read it when the action
		// arrives.
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(callState);
		activity.sendBroadcast(new Intent(action));
		idle();
	}

	@Test
	public void aPhoneCallStopsPlaybackButRingingOffDoesNot() throws Exception {
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		play();
		// An idle call state must leave playback running; the sleep and idle confirm that no late
		// answer appears.
		phone(TelephonyManager.ACTION_PHONE_STATE_CHANGED, TelephonyManager.CALL_STATE_IDLE);
		Thread.sleep(300);
		idle();
		assertTrue(ShadowSDKLogin.calls.isEmpty());
		phone(TelephonyManager.ACTION_PHONE_STATE_CHANGED, TelephonyManager.CALL_STATE_RINGING);
		assertEquals("ComReturnData 2360013 [AudioPlayComplete.]", await(1));

		play();
		// An outgoing call also ends playback with the completion answer.
		phone(Intent.ACTION_NEW_OUTGOING_CALL, TelephonyManager.CALL_STATE_OFFHOOK);
		assertEquals("ComReturnData 2360013 [AudioPlayComplete.]", await(2));
	}

	@Test
	public void speechRecognitionReportsItsStatusAndErrors() {
		FenberixVoiceHelper helper = activity.mFenberixVoiceHelper;
		helper.SpeechRecognitionCancel();
		assertTrue(helper.SpeechRecognitionStart());
		assertFalse(helper.SpeechRecognitionStart());
		idle();
		helper.SpeechRecognitionFinish();
		assertTrue(helper.SpeechRecognitionStart());
		helper.SpeechRecognitionCancel();
		idle();
		OnClientVoiceStatusChangeListener engine = ReflectionHelpers.getField(helper, "mVoiceRecogListener");
		engine.onClientStatusChange(5, Arrays.asList("open the gate"));
		List<String> expected = Arrays.asList("ComReturnData 11014 [Start VoiceRecognition Fail!]",
				"ComReturnData 11016 [Recognition has not started.]",
				"ComReturnData 11000 [VoiceRecognition. Status:11000]",
				"ComReturnData 11001 [VoiceRecognition. Status:11001]",
				"ComReturnData 11007 [No catch.]",
				"ComReturnData 11002 [VoiceRecognition. Status:11002]",
				"ComReturnData 11003 [VoiceRecognition. Status:11003]",
				"ComReturnData 11000 [VoiceRecognition. Status:11000]",
				"ComReturnData 11001 [VoiceRecognition. Status:11001]",
				"ComReturnData 11005 [VoiceRecognition. Status:11005]",
				"ComReturnData 11003 [open the gate]");
		assertEquals(expected, ShadowSDKLogin.calls);
	}
}
