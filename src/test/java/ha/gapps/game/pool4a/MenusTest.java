/*
 * Checks the menu activities under Robolectric. Each screen is built with setupActivity and its
 * buttons are pressed with performClick, and the activity each press starts is read back from the
 * shadow's queue of started intents. The options screen is checked against GameView's static
 * mOption and mPlayer: it reads them when it opens and writes them back on each click. The credits
 * link test also registers which view intents resolve, so the package manager decides between the
 * store page and the web page.
 */
package ha.gapps.game.pool4a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import menus.Credits;
import menus.Help;
import menus.Options;
import menus.StartGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utilities.SetViewSizeByPixel;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {

	private static Intent nextStarted(Activity activity) {
		// Pops the next intent from the activity's queue of started intents, so each call sees a
		// different start.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static MainMenus menu() {
		return Robolectric.setupActivity(MainMenus.class);
	}

	@Test
	public void launcherStartsMainMenusWithSizedButtonsAndBanner() {
		// The launcher intent for the app's package must resolve to MainMenus.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("ha.gapps.game.pool4a");
		assertEquals(MainMenus.class.getName(), launch.getComponent().getClassName());
		MainMenus menu = Robolectric.buildActivity(MainMenus.class, launch).setup().get();
		// This is the rate SetViewSizeByPixel uses, 572 layout units to the screen height. Each
		// button must be 148 by 44 units with a 16-unit top margin: at HEIGHT 1144 that is 296 by
		// 88 pixels with a 32-pixel margin.
		float rate = SetViewSizeByPixel.HEIGHT / 572f;
		for (int id : new int[] { R.id.StartGame, R.id.Help, R.id.Options, R.id.Credits }) {
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) menu.findViewById(id)
					.getLayoutParams();
			assertEquals((int) (148 * rate), params.width);
			assertEquals((int) (44 * rate), params.height);
			assertEquals((int) (16 * rate), params.topMargin);
		}
		// The banner must be an AdView that is attached to the window.
		assertTrue(menu.mAdView instanceof AdView);
		assertTrue(menu.mAdView.isAttachedToWindow());
	}

	@Test
	public void menuButtonsOpenTheirScreens() {
		MainMenus menu = menu();
		// Pairs each button id with the activity its click must start.
		Object[][] buttons = { { R.id.StartGame, GameActivity.class }, { R.id.Help, Help.class },
				{ R.id.Options, Options.class } };
		for (Object[] button : buttons) {
			menu.findViewById((Integer) button[0]).performClick();
			assertEquals(((Class<?>) button[1]).getName(), nextStarted(menu).getComponent().getClassName());
		}
	}

	private static void answer(String uri) {
		// Registers a resolver for VIEW intents on this uri, so that with activity checks on, such
		// an intent can start instead of failing.
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "viewer";
		info.activityInfo.name = "viewer.View";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
	}

	@Test
	public void creditsButtonOpensTheStoreOrElseTheWebPage() {
		// With activity checks on, starting an intent that nothing resolves throws, so only
		// registered links can open.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		String store = "market://details?id=sample.studio";
		String web = "https://play.google.com/store/apps/developer?id=Sample+Studio";
		// At first only the web link resolves, so the click falls back to it; once the store link
		// also resolves, the click opens the store.
		answer(web);
		MainMenus menu = menu();
		menu.findViewById(R.id.Credits).performClick();
		assertEquals(web, nextStarted(menu).getDataString());

		answer(store);
		menu.findViewById(R.id.Credits).performClick();
		assertEquals(store, nextStarted(menu).getDataString());
	}

	@Test
	public void helpRendersItsThreeHtmlTexts() {
		Help help = Robolectric.setupActivity(Help.class);
		String howPlay = ((TextView) help.findViewById(R.id.txtHowPlay)).getText().toString();
		String operation = ((TextView) help.findViewById(R.id.txtOperation)).getText().toString();
		String rules = ((TextView) help.findViewById(R.id.txtHelp)).getText().toString();
		assertTrue(howPlay.startsWith("Guideline for playing the game"));
		assertEquals("Operation", operation.trim());
		assertTrue(rules.startsWith("RULES") && rules.contains("ball-in-hand"));
		// The HTML must have been rendered, leaving no tags in the text.
		assertFalse(howPlay.contains("<p>") || rules.contains("<h3>"));
	}

	@Test
	public void optionsPreselectAndWriteBackGameSettings() {
		// Set before the screen opens, these choose which radio buttons start checked: option 2
		// checks radio2, and player 1 checks oneplayer.
		GameView.mOption = 2;
		GameView.mPlayer = 1;
		Options options = Robolectric.setupActivity(Options.class);
		assertTrue(((RadioButton) options.findViewById(R.id.radio2)).isChecked());
		assertTrue(((RadioButton) options.findViewById(R.id.oneplayer)).isChecked());

		// Each click writes straight back: radio1 gives option 1 and rbtVsComputer gives player 3;
		// radio0 and twoplayer then give 0 and 2.
		options.findViewById(R.id.radio1).performClick();
		options.findViewById(R.id.rbtVsComputer).performClick();
		assertEquals(1, GameView.mOption);
		assertEquals(3, GameView.mPlayer);
		options.findViewById(R.id.radio0).performClick();
		options.findViewById(R.id.twoplayer).performClick();
		assertEquals(0, GameView.mOption);
		assertEquals(2, GameView.mPlayer);
	}

	@Test
	public void creditsLogoOpensTheStudioSite() {
		Credits credits = Robolectric.setupActivity(Credits.class);
		credits.findViewById(R.id.logo).performClick();
		Intent intent = nextStarted(credits);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://studio.example", intent.getDataString());
	}

	@Test
	public void startGameShowsItsLayout() {
		StartGame start = Robolectric.setupActivity(StartGame.class);
		View content = ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0);
		// The content view must be exactly a FrameLayout, compared by class.
		assertEquals(android.widget.FrameLayout.class, content.getClass());
	}
}
