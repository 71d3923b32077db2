/*
 * Browses external storage as a list and hands the name of a tapped file back to the caller.
 * onCreate fixes the starting folder, and fill rebuilds both the File list and the shown names in
 * the same order, so a list position indexes both. onListItemClick reads the File at that position
 * and either calls fill again for a folder or ends the screen with the result.
 */
package com.app.student.studentappv2;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Lets the student pick a file from external storage. Folders open in place ("..": one folder
 * up); a chosen file ends the screen with RESULT_OK and its name in "GetFileName".
 */
public class FileChooser extends ListActivity {

    /**
     * Starting folder; fill compares each shown folder with it to decide whether a ".." row is
     * offered, so the list never climbs above it.
     */
    private File root;
    /**
     * Kept parallel to the adapter's names: row i is files.get(i), including the parent folder at
     * 0 when it is shown.
     */
    private List<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = Environment.getExternalStorageDirectory();
        fill(root);
    }

    private void fill(File dir) {
        setTitle(dir.getName());
        files.clear();
        // listFiles gives null when dir cannot be listed; the screen then shows no entries apart
        // from "..".
        File[] list = dir.listFiles();
        if (list != null) {
            files.addAll(Arrays.asList(list));
        }
        // Sorted before names are built, so both lists share one order.
        Collections.sort(files);

        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.isDirectory() ? file.getName() + "/" : file.getName());
        }
        // Added after sorting so ".." always stays first, at index 0 of both lists.
        if (!dir.equals(root)) {
            files.add(0, dir.getParentFile());
            names.add(0, "..");
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        File file = files.get(position);
        if (file.isDirectory()) {
            fill(file);
        } else {
            Intent intent = new Intent();
            // Only the bare name goes back, not the full path.
            intent.putExtra("GetFileName", file.getName());
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
