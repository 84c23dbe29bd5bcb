package com.dradarex.a2048.activities;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the files of the folder given as the intent's data (title from extra "explorer_title")
 * and returns RESULT_OK with the chosen file's Uri; back leaves the default RESULT_CANCELED.
 */
public class ExDialog extends ListActivity {
    /**
     * Filled in the same order as the adapter's names, so a list position indexes this list
     * directly.
     */
    private final List<File> mFiles = new ArrayList<File>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("explorer_title");
        if (title != null) setTitle(title);

        Uri dir = getIntent().getData();
        File[] files = dir == null || dir.getPath() == null ? null : new File(dir.getPath()).listFiles();
        List<String> names = new ArrayList<String>();
        if (files != null) { // null when the folder is missing or unreadable
            // File sorts by path, so the names come out in name order: a.bak before b.bak.
            Arrays.sort(files);
            for (File f : files) {
                // Folders are left out, so only a file can be picked.
                if (f.isFile()) {
                    mFiles.add(f);
                    names.add(f.getName());
                }
            }
        }
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(mFiles.get(position))));
        finish();
    }
}
