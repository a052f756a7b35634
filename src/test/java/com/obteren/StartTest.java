/*
 * Checks the app's first screens under Robolectric. The splash activity starts nothing at once.
 * After the main looper has run for a second, it starts LoginActivity, which is built from that
 * same intent and shows its login and register buttons.
 */
package com.obteren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashWithoutSavedAccountOpensLoginChoice() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertNull(shadowOf(splash).getNextStartedActivity());
		// idleFor moves the paused looper's clock forward, so a task the splash posted with a
		// delay of up to one second runs here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

		Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("登录", ((Button) login.findViewById(R.id.btn_login)).getText().toString());
		assertNotNull(login.findViewById(R.id.btn_regist));
	}
}
