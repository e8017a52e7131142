/*
 * Tests ListIPPorts and SetIPAndPort under Robolectric. The saved boards are kept in the
 * MyPrefsFile preferences under devices, as a text of "name ip:port," entries. openList writes
 * that text before the list starts, fillForm types into a new form and presses its button, and
 * addFromForm feeds a form's answer back into the list. Results are read from the shadows of the
 * finished activities rather than from a caller.
 */
package com.example.wificontrolwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SavedBoardsTest {
	final SharedPreferences saved = RuntimeEnvironment.getApplication()
			.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);

	ListIPPorts openList(String devices) {
		// commit writes at once, so the list reads this text when it is created.
		saved.edit().putString("devices", devices).commit();
		return Robolectric.buildActivity(ListIPPorts.class).setup().get();
	}

	SetIPAndPort fillForm(String name, String ip, String port) {
		SetIPAndPort form = Robolectric.buildActivity(SetIPAndPort.class).setup().get();
		((EditText) form.findViewById(R.id.EditText_Name)).setText(name);
		((EditText) form.findViewById(R.id.EditText1)).setText(ip);
		((EditText) form.findViewById(R.id.EditText2)).setText(port);
		form.findViewById(R.id.buttonOn).performClick();
		return form;
	}

	/** Hands the form's answer back to the list, as SetIPAndPort returns it. */
	void addFromForm(ListIPPorts list, String name, String ip, int port) {
		ShadowActivity shadow = shadowOf(list);
		Intent form = shadow.getNextStartedActivityForResult().intent;
		assertEquals(SetIPAndPort.class.getName(), form.getComponent().getClassName());
		shadow.receiveResult(form, Activity.RESULT_OK,
				new Intent().putExtra("name", name).putExtra("ip", ip).putExtra("port", port));
	}

	@Test
	public void addBoardReturnsItAndKeepsItAsTheNextDefaults() {
		SetIPAndPort empty = Robolectric.buildActivity(SetIPAndPort.class).setup().get();
		assertEquals("192.168.1.1", ((EditText) empty.findViewById(R.id.EditText1)).getText().toString());
		assertEquals("2000", ((EditText) empty.findViewById(R.id.EditText2)).getText().toString());

		SetIPAndPort form = fillForm("lamp", "127.0.0.1", "2001");
		assertTrue(form.isFinishing());
		Intent result = shadowOf(form).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		assertEquals("lamp", result.getStringExtra("name"));
		assertEquals("127.0.0.1", result.getStringExtra("ip"));
		assertEquals(2001, result.getIntExtra("port", 0));

		// A form opened after another one finished starts from the board that form returned.
		SetIPAndPort again = Robolectric.buildActivity(SetIPAndPort.class).setup().get();
		assertEquals("lamp", ((EditText) again.findViewById(R.id.EditText_Name)).getText().toString());
		assertEquals("127.0.0.1", ((EditText) again.findViewById(R.id.EditText1)).getText().toString());
		assertEquals("2001", ((EditText) again.findViewById(R.id.EditText2)).getText().toString());
	}

	@Test
	public void formRejectsEmptyIpAndBadPortAndStaysOpen() {
		// A single space counts as no ip.
		SetIPAndPort form = fillForm("lamp", " ", "2000");
		assertEquals("you should input correct ip address", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		// "abc" is not a number, and 65536 is one past the highest TCP port.
		for (String port : new String[] {"abc", "65536"}) {
			form = fillForm("lamp", "127.0.0.1", port);
			assertEquals("you should input correct port", ShadowToast.getTextOfLatestToast());
			assertFalse(form.isFinishing());
		}
	}

	@Test
	public void listShowsEverySavedBoard() {
		// Every entry ends with a comma, the last one too; each row shows an entry without it.
		ListIPPorts list = openList("lamp 127.0.0.1:2000,fan 127.0.0.1:2001,");
		ListView rows = list.findViewById(R.id.listviewIP);
		// Makes the ListView build its rows so they can be read as children.
		shadowOf(rows).populateItems();
		assertEquals(2, rows.getChildCount());
		assertEquals("fan 127.0.0.1:2001", ((TextView) rows.getChildAt(1)).getText().toString());
		assertFalse(list.isFinishing());
	}

	@Test
	public void emptyListOpensTheFormAndStoresAndReturnsTheAddedBoard() {
		ListIPPorts list = openList("");
		// With no saved boards the list opens the form by itself, and that form is the started
		// activity addFromForm finds.
		addFromForm(list, "lamp", "127.0.0.1", 2000);
		// The added board is stored in the same form as the others, trailing comma included.
		assertEquals("lamp 127.0.0.1:2000,", saved.getString("devices", null));
		assertTrue(list.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		assertEquals("127.0.0.1", shadowOf(list).getResultIntent().getStringExtra("ip"));
	}

	@Test
	public void tappingARowReturnsThatBoard() {
		ListIPPorts list = openList("lamp 127.0.0.1:2000,desk fan 127.0.0.1:2001,");
		ListView rows = list.findViewById(R.id.listviewIP);
		// Position 1 is the second entry; its name, which holds a space, comes back whole.
		rows.performItemClick(null, 1, 1);
		assertTrue(list.isFinishing());
		Intent result = shadowOf(list).getResultIntent();
		assertEquals("desk fan", result.getStringExtra("name"));
		assertEquals("127.0.0.1", result.getStringExtra("ip"));
		assertEquals(2001, result.getIntExtra("port", 0));
	}

	@Test
	public void longPressDeletesARowAndALaterAddKeepsItDeleted() {
		ListIPPorts list = openList("lamp 127.0.0.1:2000,fan 127.0.0.1:2001,");
		ListView rows = list.findViewById(R.id.listviewIP);
		// The listener is called directly; position 0 removes lamp.
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("fan 127.0.0.1:2001,", saved.getString("devices", null));
		assertFalse(list.isFinishing());

		// The list is not empty, so the form is opened with this button.
		list.findViewById(R.id.button_scan).performClick();
		addFromForm(list, "pump", "127.0.0.1", 2002);
		// The new board is appended to what remains, so lamp stays gone.
		assertEquals("fan 127.0.0.1:2001,pump 127.0.0.1:2002,", saved.getString("devices", null));
	}

	@Test
	public void deletingTheLastBoardClearsTheListAndCloses() {
		ListIPPorts list = openList("lamp 127.0.0.1:2000,");
		ListView rows = list.findViewById(R.id.listviewIP);
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
		// Removing the only entry leaves an empty text, and the list closes because there is
		// nothing left to pick.
		assertEquals("", saved.getString("devices", null));
		assertTrue(list.isFinishing());
	}
}
