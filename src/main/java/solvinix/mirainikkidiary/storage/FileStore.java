/*
 * Stores diary entries as .mnd files in the app's private files directory. refreshFileList
 * rebuilds the cached name list that readFile indexes into, so an index is only valid against the
 * latest refresh. saveFile, clearAll and isEmpty refresh first on their own. New files are named
 * from the current file count, and contents are written and read as text.
 */
package solvinix.mirainikkidiary.storage;

import android.content.Context;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public final class FileStore
{
    private Context context;
    /**
     * Cached names from the last refresh, in the order File.list returned them, which is not
     * guaranteed to be sorted.
     */
    private ArrayList<String> fileNames = new ArrayList<>();

    public FileStore(Context context)
    {
        this.context = context;
    }

    /**
     * Search for files in the App private directory and add those file names to a list of files to read.
     */
    public final void refreshFileList()
    {
        System.out.println("Leyendo archivos...");
        fileNames.clear();
        String[] fileList = context.getFilesDir().list();
        for(String file : fileList)
        {
            // Matches .mnd anywhere in the name, not only as the extension.
            if(file.contains(".mnd"))
            {
                fileNames.add(file);
                System.out.println("DEB - Found file: " + file);
            }
        }
    }

    public final ArrayList<String> getFileNames()
    {
        // Returns the live list, which the next refresh clears and refills.
        return this.fileNames;
    }

    /**
     * Read the entire file and return it as a String
     *
     * @param fileIndex The index of the respective file from a list.
     * @return The String with file contents
     */
    public final String readFile(int fileIndex)
    {
        String fileContents = "";
        try
        {
            // An index out of range throws here and is caught, so the method returns the empty
            // result.
            String fileName = fileNames.get(fileIndex);
            FileInputStream fileInputStream = context.openFileInput(fileName);
            DataInputStream in = new DataInputStream(fileInputStream);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));

            String strLine;
            fileContents = "";
            while ((strLine = br.readLine()) != null) {
                // Each line gets \n appended, so a file holding a\r\nb reads back as a\nb\n.
                fileContents += strLine + "\n";
            }
            br.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return fileContents;
    }

    /**
     * Delete all the .mnd files in the App private directory.
     */
    public final void clearAll()
    {
        // Refreshes first so that files saved since the last listing are also deleted; the results
        // of delete are not checked.
        refreshFileList();
        for(String file : fileNames)
        {
            File fileToDelete = new File(context.getFilesDir(), file);
            fileToDelete.delete();
            System.out.println("DEB - FILE REMOVED");
        }
    }

    public final boolean saveFile(String fileContents)
    {
        boolean success = false;
        refreshFileList();
        // With data1.mnd and data2.mnd present, the new file is data3.mnd.
        String fileName = "data" + (fileNames.size() + 1) + ".mnd";
        // MODE_PRIVATE truncates an existing file with the same name.
        try(FileOutputStream fos = this.context.openFileOutput(fileName, Context.MODE_PRIVATE))
        {
            fos.write(fileContents.getBytes("UTF-8"));
            fos.close();
            success = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // False when opening or writing the file threw.
        return success;
    }

    /**
     * Returns if the file array list has any elements. (This will execute refreshFileList every time)
     * @return true if there is no data; false if there is some data
     */
    public final boolean isEmpty()
    {
        fileNames.clear();
        refreshFileList();
        return (fileNames.size() == 0);
    }
}
