/*
 * Walks the app like a user would. It accepts the consent dialog, logs in as the test student,
 * then taps login again to see the automatic login finish. Next it opens the card, CovidStart and
 * survey screens from the main buttons. Before printing each screen, it waits on the main looper
 * for a table row or view state that only arrives after the server replies.
 */
package com.telrivio.gnu_abookn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app in its host, Robolectric, from the launcher against the server stand-in, and
 * prints what each screen shows (the README's start command). Not part of the test suite.
 */
public class AppRun extends AppTestBase {

	static void show(String title, View view) {
		System.out.println("=== " + title);
		print(view);
	}

	/**
	 * Depth-first walk that skips any view that is not visible together with its whole subtree. A
	 * ListView's rows are built from its adapter, so every item prints. Only TextViews with text
	 * print, and buttons and edit fields count as TextViews.
	 */
	static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			// The adapter null check sits in the loop condition, so a list without an adapter
			// prints nothing.
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				print(list.getAdapter().getView(i, null, list));
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
		}
	}

	/**
	 * Consumes the next intent that from started, so each call must follow exactly one
	 * startActivity on that activity.
	 */
	static <T extends Activity> T open(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void run() {
		Xidstory_main main = launch();
		show("Xidstory_main", main.getWindow().getDecorView());

		loginActivity login = open(main, loginActivity.class);
		// Taken right after the login screen is set up. The positive button accepts the consent.
		AlertDialog consent = latestAlert();
		System.out.println("=== dialog: " + shadowOf(consent).getTitle() + "\n  " + shadowOf(consent).getMessage());
		consent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		show("loginActivity", login.getWindow().getDecorView());
		System.out.println("--- logging in as " + STUDENT);
		tapLogin(login, STUDENT, STUDENT_PASS);
		// The login counts as done once notices arrive in hnoticedbs1, which needs the server's
		// reply.
		waitUntil(() -> !rows("select * from hnoticedbs1").isEmpty());

		main.findViewById(R.id.loginbtn).performClick();
		loginActivity auto = open(main, loginActivity.class);
		// This second login screen runs in automatic mode and finishes using the login just
		// stored.
		waitUntil(auto::isFinishing);
		show("Xidstory_main after the automatic login", main.getWindow().getDecorView());

		main.findViewById(R.id.cardbtn).performClick();
		studentcard card = open(main, studentcard.class);
		// The card screen records admissiondays only after a server reply.
		waitUntil(() -> !rows("select * from admissiondays").isEmpty());
		show("studentcard", card.getWindow().getDecorView());

		main.findViewById(R.id.covidbtn).performClick();
		show("CovidStart", open(main, CovidStart.class).getWindow().getDecorView());

		main.findViewById(R.id.researchbtn).performClick();
		ResearchView2 survey = open(main, ResearchView2.class);
		// The survey list gets its adapter only after its request returns.
		waitUntil(() -> ((ListView) survey.findViewById(R.id.mlist)).getAdapter() != null);
		show("ResearchView2", survey.getWindow().getDecorView());
	}
}
