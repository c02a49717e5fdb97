/*
 * Lists diary pages kept as private app files, one table row each. onResume reloads fileNames from
 * preferences with syncFileNames(1) and rebuilds the table with populateEntries. createEntry and
 * checkEntries change fileNames, store it with syncFileNames(2) and rebuild, so the list, the
 * preferences and the rows stay in step. Every row carries its page text as its tag, which
 * filterEntries searches. setSelectionMode restyles the row at selectedRowId and shows or hides
 * the selection bar, and postDialog queues dialog tasks on uiHandler.
 */
package solvinix.mirainikkidiary;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.dialogs.DialogType;
import app.dialogs.InputDialog;
import solvinix.mirainikkidiary.storage.FileStore;

/**
 * The diary's entry list. The page file names are kept in preferences as "a|b|"; row i of the
 * table has view id 50 + i and shows the date and title of fileNames entry i.
 */
public class EntrySelector extends Activity {
	Context context;
	/**
	 * Made in onCreate on the main thread, so tasks from postDialog run there.
	 */
	Handler uiHandler;
	ArrayList<String> fileNames = new ArrayList<String>();
	// Selection mode is set by a long press, selectedRowId keeps the pressed row's view id
	boolean selectionMode = false;
	int selectedRowId = 0;
	/**
	 * Reset to 0 each time setSelectionMode runs.
	 */
	int selectionTaps = 0;
	EditText searchField;
	View menuButton;
	private TableLayout entryTable;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entry_selector);
		context = this;
		uiHandler = new Handler();
		entryTable = findViewById(R.id.entryTable);
		searchField = findViewById(R.id.searchField);
		searchField.addTextChangedListener(new SearchTextWatcher(this));
		menuButton = findViewById(R.id.menuButton);
		menuButton.setOnClickListener(new OptionsMenuClickListener(this));
		findViewById(R.id.buttonNew).setOnClickListener(new NewEntryClickListener(this));
		findViewById(R.id.buttonSearch).setOnClickListener(new SearchClickListener(this));
		findViewById(R.id.buttonFuture).setOnClickListener(new OpenFutureClickListener(this));
		findViewById(R.id.buttonConnect).setOnClickListener(new OpenConnectClickListener(this));
		findViewById(R.id.buttonDelete).setOnClickListener(new DeleteEntryClickListener(this));
		findViewById(R.id.buttonExitSelection).setOnClickListener(new ExitSelectionClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloaded each time, so titles saved in the editor and restored backups show up
		selectionMode = false;
		// Hidden to match the reset flag: populateEntries rebuilds every row with its normal
		// background, so no row stays marked.
		showSelector(false);
		// Must come before populateEntries, which builds the rows from fileNames.
		syncFileNames(1);
		populateEntries();
	}

	/**
	 * Mode 1 reads the stored list into fileNames, any other mode stores fileNames.
	 */
	final void syncFileNames(int mode) {
		PreferencesStore store = new PreferencesStore(this);
		if (mode == 1) {
			fileNames.clear();
			// Example: "data1.mnd|data3.mnd|" gives two names, since split drops trailing empty
			// pieces; an empty piece inside, as from "a||b", fails the length check.
			for (String name : store.prefs.getString("st_filesNames", "").split("\\|")) {
				if (name.length() > 0) fileNames.add(name);
			}
		} else {
			String filesText = "";
			for (String name : fileNames) filesText += name + "|";
			// Stored as one text with a '|' after every name, the form that the read branch
			// splits.
			store.setFilesNames(filesText);
		}
	}

	// Rebuilds the table: one row per page with its date line and title line
	final void populateEntries() {
		// Clearing first restarts the ids at 50 for entry 0 on every rebuild.
		entryTable.removeAllViews();
		for (int i = 0; i < fileNames.size(); i++) {
			String date = "", title = "", page = "";
			// A page that cannot be read still gets a row, with empty date, title and tag, so row
			// i keeps matching fileNames entry i.
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(openFileInput(fileNames.get(i))));
				String line;
				for (int n = 0; (line = reader.readLine()) != null; n++) {
					if (n == 0) date = line;
					// "]" marks an untitled page
					if (n == 1 && !line.startsWith("]")) title = line;
					// Every line, the date and title lines included, goes into the tag that
					// filterEntries searches.
					page += line + "\n";
				}
				reader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			TableRow row = new TableRow(this);
			// Example: entry 3 gets id 53; setSelectionMode later finds the row by this id through
			// selectedRowId.
			row.setId(50 + i);
			row.setTag(page);
			row.setBackgroundResource(R.drawable.app_background_rounded);
			TextView dateText = new TextView(this);
			dateText.setText(date);
			row.addView(dateText);
			TextView titleText = new TextView(this);
			titleText.setText(title);
			row.addView(titleText);
			row.setOnClickListener(new EntryOpenClickListener(this));
			row.setOnLongClickListener(new EntryLongClickListener(this));
			entryTable.addView(row);
		}
	}

	// Makes a new untitled page dated today and lists it
	final void createEntry() {
		PreferencesStore store = new PreferencesStore(this);
		// Stored as text; a missing value starts the count at 0, so the first name tried is
		// data1.mnd.
		int inc = Integer.parseInt(store.prefs.getString("st_inc_int", "0"));
		String name;
		// Counts up past names whose file exists; for example, a stored 4 with data5.mnd on disk
		// gives data6.mnd.
		do {
			inc++;
			name = "data" + inc + ".mnd";
		} while (new File(getFilesDir(), name).exists());
		try {
			FileOutputStream out = openFileOutput(name, Context.MODE_PRIVATE);
			// The first line is today's date in the default locale format, the second is the
			// untitled marker starting with "]", and the third is empty.
			out.write((DateFormat.getDateInstance().format(new Date()) + "\n] \n\n").getBytes());
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			// On a failed write the counter is not advanced and the name is not listed.
			return;
		}
		store.setIncInt(String.valueOf(inc));
		fileNames.add(name);
		// Stored before the rebuild, so the preferences hold the new page too.
		syncFileNames(2);
		populateEntries();
	}

	// Shows only the rows whose page (date, title or text) contains the given text
	public final void filterEntries(String text) {
		for (int i = 0; i < entryTable.getChildCount(); i++) {
			View row = entryTable.getChildAt(i);
			// Both sides are lower-cased, so "Dear" matches a page holding "dear"; this relies on
			// each row's tag being its page String.
			row.setVisibility(((String) row.getTag()).toLowerCase().contains(text.toLowerCase()) ? View.VISIBLE : View.GONE);
		}
	}

	// Shows the delete/exit bar while an entry is selected
	final void showSelector(boolean show) {
		findViewById(R.id.selectionBar).setVisibility(show ? View.VISIBLE : View.GONE);
	}

	final void setSelectionTaps(int taps) {
		selectionTaps = taps;
	}

	/**
	 * Sets selection mode; false leaves it, giving the selected row its normal look back.
	 */
	final void setSelectionMode(boolean selecting) {
		showSelector(selecting);
		selectionMode = selecting;
		// selectedRowId must be set to a current row's id (50 + i) before this runs.
		TableRow row = findViewById(selectedRowId);
		row.setBackgroundResource(selecting ? R.drawable.app_background_rounded_selected : R.drawable.app_background_rounded);
		// A selected row ignores long presses until selection mode ends.
		row.setLongClickable(!selecting);
		setSelectionTaps(0);
	}

	// Search button: asks for a text and filters the list with it
	final void showSearchDialog() {
		new InputDialog(DialogType.SEARCH_PAGE, context, this).buildAndShow();
	}

	// Adds pages found on storage that the list misses and drops names whose page is gone
	final void checkEntries() {
		FileStore store = new FileStore(this);
		store.refreshFileList();
		// retainAll keeps the listed names that still exist, in their current order, and drops the
		// rest.
		fileNames.retainAll(store.getFileNames());
		for (String name : store.getFileNames()) {
			// Unlisted pages found on storage are appended at the end.
			if (!fileNames.contains(name)) fileNames.add(name);
		}
		syncFileNames(2);
		populateEntries();
	}

	final void postDialog(int kind) {
		// Posted rather than run directly, so the dialog task runs on the main thread after the
		// current callback returns.
		uiHandler.post(new ShowFileDialogTask(this, kind));
	}
}
