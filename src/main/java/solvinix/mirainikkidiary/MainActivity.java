/*
 * Edits one diary entry stored as a private app file whose name arrives in the "archivo" intent
 * extra. The file holds a date line, a subject line, then the body. loadEntry reads these into
 * fields and the EditText, and saveEntry writes the same three parts back. A radial menu offers
 * save, rename, timestamp and back actions, and the unsaved flag makes the back button ask for
 * confirmation. Entries dated before a fixed cutoff are rendered from HTML on load; newer ones
 * containing numeric character references get a dialog that can call renderHtml.
 */
package solvinix.mirainikkidiary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import app.dialogs.DialogBuilder;
import app.dialogs.DialogKind;

import com.capricorn.RayMenu;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class MainActivity extends Activity {
    private EditText entryText;
    private String fileName;
    private String entryHtml;
    // 0 - Save
    // 1 - Rename
    // 2 - Time-stamp
    // 3 - Escape
    private static final int[] menuIcons = {R.drawable.composer_save, R.drawable.composer_rename,
            R.drawable.composer_clock, R.drawable.composer_back};

    /**
     * Stored with its trailing newline; a subject that starts with ']' is replaced by the "] "
     * placeholder.
     */
    String subjectLine = "";
    /**
     * First file line plus the '\n' added on load, written back unchanged by saveEntry; it stays
     * empty if loading failed.
     */
    private String dateLine = "";

    /**
     * Set to false after a load; onBackPressed asks for confirmation while it is true.
     */
    boolean unsaved = false;

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        int i=0;
        setContentView(R.layout.main);

        Calendar calendar = Calendar.getInstance();

        Bundle intentData = getIntent().getExtras();
        // getExtras is null when the intent carries no extras, so this activity must be started
        // with the "archivo" extra.
        fileName = intentData.getString("archivo");
        entryText = findViewById(R.id.entryText);
        entryText.setSingleLine(false);
        entryText.addTextChangedListener(new MainActivityTextWatcher(this));

        RayMenu rayMenu = findViewById(R.id.ray_menu);

        // The index selects the action listed above menuIcons.
        for (i = 0; i < menuIcons.length; i++) {
            final int index = i;
            ImageView item = new ImageView(MainActivity.this);
            item.setImageResource(menuIcons[i]);
            item.setVisibility(ImageView.GONE);
            // Retrieve current Date from Calendar
            Date creationTime = calendar.getTime();

            // Every item gets the same creationTime, because calendar is read once and never
            // changed inside the loop.
            rayMenu.addItem(item, new MainActivityMenuClickListener(this, index, creationTime));
        }

        // Runs after the text watcher is attached, so the watcher sees loadEntry's setText calls;
        // loadEntry resets unsaved only afterwards.
        loadEntry();
    }

    public void onBackPressed() {
        // User tries to go back while there are unsaved changes
        if(unsaved)
        {
            // The confirmation appears only while unsaved is true; otherwise back behaves
            // normally.
            AlertDialog.Builder builder  = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle(MainActivity.this.getString(R.string.warning)); // dialog box title
            builder.setMessage(MainActivity.this.getString(R.string.warningexplain)); // dialog box body
            builder.setPositiveButton(MainActivity.this.getString(R.string.continueanyway), new MainActivityExitListener(this));

            /* Implement Cancel button listener */
            builder.setNegativeButton(MainActivity.this.getString(R.string.cancel), new MainActivityDismissListener(this));
            builder.show();
        }
        else
        {
            super.onBackPressed();
        }
    }

    // Inserts the current date and time at the cursor, replacing any selection
    public final void insertTimestamp(){
        // Date and time use the device locale's default formats, joined by a space.
        String insertion = DateFormat.getDateInstance().format(Calendar.getInstance().getTime()) + " " +
                DateFormat.getTimeInstance().format(Calendar.getInstance().getTime());
        // With no cursor a selection end can be -1, which is clamped to 0. min and max handle
        // backwards selections: start 8, end 3 replaces characters 3 to 8.
        int start = Math.max(entryText.getSelectionStart(), 0);
        int end = Math.max(entryText.getSelectionEnd(), 0);
        entryText.getText().replace(Math.min(start, end), Math.max(start, end),
                insertion, 0, insertion.length());
    }

    public final boolean saveEntry()
    {
        // MODE_PRIVATE overwrites the whole file, and try-with-resources closes the stream even if
        // a write throws.
        try(FileOutputStream fOut = openFileOutput(fileName, Context.MODE_PRIVATE))
        {

            entryHtml = Html.toHtml(entryText.getText());

            entryHtml = entryHtml.replaceAll("\n","<br>");
            entryHtml = entryHtml.replaceAll("<p dir=\"ltr\">","");
            entryHtml = entryHtml.replaceAll("</p>","");
            // The body written to the file is the editor's plain text.
            entryHtml = entryText.getText().toString();

            // Now: first save date
            fOut.write(dateLine.getBytes());

            // An empty subjectLine makes charAt throw, which shows the error toast and returns
            // false. A subject beginning with ']' is written as "] " plus a newline.
            if(subjectLine.charAt(0) == ']')
                subjectLine = "] \n";

            fOut.write(subjectLine.getBytes());

            fOut.write(entryHtml.getBytes());
            fOut.close();
            Toast.makeText(getBaseContext(), getString(R.string.filesaved), Toast.LENGTH_SHORT).show();
            return true;
        }
        catch(Exception e){
            Toast.makeText(getBaseContext(), getString(R.string.error), Toast.LENGTH_LONG).show();
            return false;
        }

    }

    private void loadEntry()
    {
        // A missing file throws into the catch, leaving the editor empty and unsaved at its
        // default false.
        try(FileInputStream fIn = openFileInput(fileName))
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new DataInputStream(fIn)));

            String buffer = "";
            int i = 0;
            String line;

            while((line = reader.readLine())!= null)
            {
                // Now: check which line we are in
                if(i == 0)
                {
                    dateLine = line + "\n";
                }

                if(i == 1)
                {
                    // An empty subject line makes charAt throw, which ends the load in the catch.
                    // A ']' subject loads as "] " without a newline, and saveEntry turns it into
                    // "] \n".
                    if(line.charAt(0)!=']')
                        subjectLine = line + "\n";
                    else
                        subjectLine = "] ";
                }

                if(i > 1)
                    if(line.contains("<b>"))
                        buffer += line + "\n";
                    else
                        buffer += line + "\n";
                i++;
            }

            // Drops the final '\n'. A file with only date and subject leaves buffer empty, so
            // substring(0, -1) throws and the editor stays empty.
            buffer = buffer.substring(0, buffer.length() - 1);
            for (Character c: buffer.toCharArray()
            ) {
               System.out.print(c);
            }
            entryText.setText(buffer);

            // Now: entries dated before 10/30/2016 are rendered as HTML

            Date date = DateFormat.getDateInstance().parse(dateLine);
            // dateLine still ends in '\n', and DateFormat.parse ignores text after the date. A
            // line that won't parse in the current locale throws here, after the plain text is
            // already shown and before unsaved is reset.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            int monthNumber = calendar.get(Calendar.MONTH) + 1;
            int year = calendar.get(Calendar.YEAR);

            System.out.println("The date is: " + calendar.toString());

            System.out.println("Informaci\u00f3n: " + calendar.get(Calendar.DAY_OF_MONTH) + " con mes: " + (calendar.get(Calendar.MONTH) + 1) + " con a\u00f1o: " + calendar.get(Calendar.YEAR));

            // Marks entries older than the cutoff so the entity check below skips text that is
            // already rendered. That check's (?s) flag lets '.' cross the body's newlines, so
            // "a\n&#233;" matches.
            boolean isOldEntry = false;

            // Compares year, then month, then day against the cutoff, so an earlier year passes
            // without checking month or day.
            if((year < 2016) || ((year == 2016) && (monthNumber < 10)) || ((year == 2016) && (monthNumber == 10) && (dayOfMonth < 30))){
                // Renders HTML correctly, as will be used.
                buffer = buffer.replace("\n","<br/>");
                entryText.setText(Html.fromHtml(buffer));
                isOldEntry = true;
            }

            // Newer entries containing numeric entities such as &#233; offer the FIX_ENTITIES
            // dialog instead of auto-rendering.
            if(!isOldEntry && buffer.matches("(?is).*&#[0-9]+;.*"))
            {
                System.out.println("MATCHED!");
                // Fix code within entry
                DialogBuilder helper = new DialogBuilder(DialogKind.RENDER_HTML, this, this);
                // The dialog is only offered; the text is not changed here.
                helper.setupDialog();
            }
            // Cleared after the setText calls above, which may have gone through the text watcher.
            unsaved = false;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Treats the current editor text as HTML, so numeric references become characters. Newlines
     * become <br/> first so line breaks survive fromHtml.
     */
    public final void renderHtml(){
        String fixedText = entryText.getText().toString();
        fixedText = fixedText.replace("\n", "<br/>");
        entryText.setText(Html.fromHtml(fixedText));
    }
}
