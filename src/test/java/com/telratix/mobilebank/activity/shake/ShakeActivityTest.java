/*
 * Exercises the shake screen by feeding accelerometer events through Robolectric's sensor shadow
 * and advancing the paused main looper, then checks the vibration, animation, sound and delayed
 * launch of the chosen target. setUp resets the shared AppConfig time and position fields the
 * screen reads. It also adds an accelerometer between create and the rest of the start sequence,
 * so the sensor exists before the screen is started.
 */
package com.telratix.mobilebank.activity.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.ListView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.node.NodeActivity;
import com.telratix.mobilebank.activity.web.BankWebActivity;
import com.telratix.mobilebank.constants.AppConfig;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ShakeActivityTest {

	private ShakeActivity shake;

	@Before
	public void setUp() {
		// lastTime is cleared and the looper clock moved 3 s on from its start near 0, so a
		// shake's time lies well past lastTime.
		AppConfig.lastTime = 0;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the clock starts near 0
		AppConfig.currentPosition = -1; // as at start: DragGridView reuses invalidIndex for the dragged cell
		ActivityController<ShakeActivity> controller = Robolectric.buildActivity(ShakeActivity.class).create();
		shake = controller.get();
		// Robolectric's SensorManager has no sensors until one is added, so getDefaultSensor would
		// otherwise find no accelerometer.
		shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		controller.start().postCreate(null).resume().visible();
	}

	private SensorManager sensors() {
		return (SensorManager) shake.getSystemService(Context.SENSOR_SERVICE);
	}

	private void move(float x, float y, float z) {
		Sensor accelerometer = sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		SensorEvent event = SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] { x, y, z }).setTimestamp(1).build();
		shadowOf(sensors()).sendSensorEventToListeners(event);
	}

	@Test
	public void aShakeOpensTheChosenTarget() {
		// Gives the media shadow a length for the shake sound, so the player can prepare and start
		// and isPlaying reports true.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + shake.getPackageName() + "/" + R.raw.shake),
				new ShadowMediaPlayer.MediaInfo(5000, 0));
		shake.findViewById(R.id.imgSetting).performClick();
		Intent setting = shadowOf(shake).getNextStartedActivity();
		ShakeSettingActivity settings = Robolectric.buildActivity(ShakeSettingActivity.class, setting).setup().get();
		((ListView) settings.findViewById(R.id.lvList)).performItemClick(null, 4, 4); // 网点查询
		// The settings list stores the picked row in AppConfig.currentPosition as soon as it is
		// tapped.
		assertEquals(4, AppConfig.currentPosition);
		// The settings result is handed back by hand under the request code the shake screen
		// checks.
		shake.onActivityResult(2003, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());

		// A y value of 25 passes the threshold: the 200 ms vibration happens at once, while the
		// animation and sound wait for the main looper.
		move(0f, 25f, 9.8f);
		Vibrator vibrator = (Vibrator) shake.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(200, shadowOf(vibrator).getMilliseconds());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, shadowOf(shake.shakeImage).getAnimations().size());
		assertTrue(shake.mediaPlayer.isPlaying());
		// Nothing starts before the delay; after 1600 ms of looper time the chosen target, the
		// node finder, starts.
		assertNull(shadowOf(shake).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		assertEquals(NodeActivity.class.getName(), shadowOf(shake).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void onlyAMoveAboveTheThresholdShakes() {
		// All three axes at 19 do not select, while one axis at -19.5 does, so the limit is per
		// axis and lies between 19 and 19.5 in absolute value.
		move(19f, -19f, 19f);
		assertNull(shake.selectedItem);
		move(0f, -19.5f, 0f);
		// No target was chosen, since currentPosition is -1 from setUp, so selectedItem is "-1"
		// and the shake opens the account page.
		assertEquals("-1", shake.selectedItem);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		Intent account = shadowOf(shake).getNextStartedActivity();
		assertEquals(BankWebActivity.class.getName(), account.getComponent().getClassName());
		assertEquals("我的账户", account.getStringExtra("PAGETITLE"));

		shake.selectedItem = null;
		// With this device model set, a smaller move of 12.5 on x already counts as a shake.
		ShadowBuild.setModel("HUAWEI A199");
		move(12.5f, 0f, 0f);
		assertEquals("-1", shake.selectedItem);
	}
}
