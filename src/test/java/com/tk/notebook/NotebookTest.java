/*
 * Robolectric tests drive the notebook screen by screen. launch resolves the launcher entry from
 * the manifest, and next checks that a screen is finishing and builds whatever activity it
 * started, matching the app's habit of finishing on every hand-off. rows renders each adapter row
 * as "title/text" so lists compare as plain strings, and addNote chains opening a blank editor,
 * typing, saving and returning to the new list. The tests cover adding, editing by row, rejecting
 * an empty field, leaving with back, and the editor's helper methods.
 */
package com.tk.notebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotebookTest {

	/** Starts the app as the launcher does, from its manifest. */
	private static Activity launch() throws Exception {
		// Restricting the lookup to this package means the resolved entry is this app's own
		// launcher screen.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tk.notebook");
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		return start(main.setClassName(info.activityInfo.packageName, info.activityInfo.name));
	}

	/** The screen that {@code from} handed on to as it finished. */
	private static Activity next(Activity from) throws Exception {
		assertTrue(from.isFinishing());
		// getNextStartedActivity returns the intent the screen fired, which here is its hand-off.
		return start(shadowOf(from).getNextStartedActivity());
	}

	private static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup runs create, start and resume, so views and listeners are ready.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void type(Activity editor, String title, String text) {
		((EditText) editor.findViewById(R.id.edittext1)).setText(title);
		((EditText) editor.findViewById(R.id.edittext2)).setText(text);
	}

	private static List<String> rows(Activity list) {
		ListView listview = list.findViewById(R.id.listview1);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < listview.getAdapter().getCount(); i++) {
			// Passing a null recycled view makes each row inflate fresh.
			View row = listview.getAdapter().getView(i, null, listview);
			rows.add(((TextView) row.findViewById(R.id.text_tittle)).getText() + "/" + ((TextView) row.findViewById(R.id.text_content)).getText());
		}
		return rows;
	}

	/** Add on the list: the editor that it opens. */
	private static Activity openNew(Activity list) throws Exception {
		list.findViewById(R.id.button2).performClick();
		return next(list);
	}

	private static Activity addNote(Activity list, String title, String text) throws Exception {
		Activity editor = openNew(list);
		// Joining both fields checks in one step that a new note opens blank.
		assertEquals("", text(editor, R.id.edittext1) + text(editor, R.id.edittext2));
		type(editor, title, text);
		editor.findViewById(R.id.button1).performClick();
		assertEquals("Saved successfully", ShadowToast.getTextOfLatestToast());
		return next(editor);
	}

	@Test
	public void addOpenEditAndAddAgain() throws Exception {
		Activity list = launch();
		assertTrue(list instanceof Abcd2hhhActivity);
		assertEquals(List.of(), rows(list));
		list = addNote(list, "Shopping", "milk");
		list = addNote(list, "Work", "report");
		assertEquals(List.of("Shopping/milk", "Work/report"), rows(list));

		// Position 1 is the second row, "Work", which the editor must show so it can be changed.
		shadowOf((ListView) list.findViewById(R.id.listview1)).performItemClick(1);
		Activity editor = next(list);
		assertEquals("Work", text(editor, R.id.edittext1));
		assertEquals("report", text(editor, R.id.edittext2));
		type(editor, "Work", "slides");
		editor.findViewById(R.id.button1).performClick();
		// This toast, not "Saved successfully", marks an update of an existing note.
		assertEquals("Content Updated", ShadowToast.getTextOfLatestToast());
		list = next(editor);
		assertEquals(List.of("Shopping/milk", "Work/slides"), rows(list));

		// Add after an edit clears "pos1"/"pos2", so the new note is appended, not written over the last one opened.
		list = addNote(list, "Home", "keys");
		assertEquals(List.of("Shopping/milk", "Work/slides", "Home/keys"), rows(list));
	}

	@Test
	public void emptyFieldStoresNothingAndStays() throws Exception {
		Activity editor = openNew(launch());
		type(editor, "Title", "");
		editor.findViewById(R.id.button1).performClick();
		assertEquals("Required fields are empty....", ShadowToast.getTextOfLatestToast());
		assertFalse(editor.isFinishing());
		assertNull(shadowOf(editor).getNextStartedActivity());
		// A null default tells a key that was never written apart from any stored value.
		assertNull(editor.getSharedPreferences("Tknote", Activity.MODE_PRIVATE).getString("data1", null));
	}

	@Test
	public void backLeavesWithoutSaving() throws Exception {
		Activity editor = openNew(launch());
		type(editor, "Title", "Text");
		editor.onBackPressed();
		// Back hands on to the list, which still shows no rows.
		assertEquals(List.of(), rows(next(editor)));
	}

	@Test
	@Config(qualifiers = "w320dp-h480dp-xhdpi")
	public void editorHelpers() throws Exception {
		Abcd1hhhsActivity editor = (Abcd1hhhsActivity) openNew(launch());
		editor.showMessage("Hello");
		assertEquals("Hello", ShadowToast.getTextOfLatestToast());
		assertTrue(editor.getLocationY(editor.findViewById(R.id.edittext2)) > editor.getLocationY(editor.findViewById(R.id.edittext1)));
		assertTrue(editor.getLocationX(editor.findViewById(R.id.button1)) > editor.getLocationX(editor.findViewById(R.id.textview1)));
		assertEquals(20f, editor.getDip(10), 0f);
		assertEquals(640, editor.getDisplayWidthPixels());
		assertEquals(960, editor.getDisplayHeightPixels());

		boolean[] seen = new boolean[7];
		// 200 draws from 1 to 6 should hit every value; index 0 staying false shows that 1 is the
		// floor, and a 7 would overflow the array and fail.
		for (int i = 0; i < 200; i++) {
			seen[editor.getRandom(1, 6)] = true;
		}
		assertEquals("[false, true, true, true, true, true, true]", java.util.Arrays.toString(seen));
		// A reversed range throws.
		assertThrows(IllegalArgumentException.class, () -> editor.getRandom(6, 1));

		ListView listview = new ListView(editor);
		listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listview.setAdapter(new ArrayAdapter<>(editor, android.R.layout.simple_list_item_1, List.of("a", "b", "c")));
		listview.setItemChecked(0, true);
		listview.setItemChecked(1, true);
		listview.setItemChecked(1, false);
		listview.setItemChecked(2, true);
		// Rows 0 and 2 end checked, row 1 was unchecked again, and the positions come back as
		// doubles.
		assertEquals(List.of(0.0, 2.0), editor.getCheckedItemPositionsToArray(listview));
	}
}
