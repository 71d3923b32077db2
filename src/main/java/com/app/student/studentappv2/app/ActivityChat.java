/*
 * A local-only chat screen: Kirim appends the typed text to chatList as the user's own message,
 * and AdapterChat, which was given that same list, is told to redraw. Nothing is sent or loaded
 * here, so messages last only as long as this activity instance.
 */
package com.app.student.studentappv2.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.student.studentappv2.Dashboard;
import com.app.student.studentappv2.R;
import com.app.student.studentappv2.adapter.AdapterChat;
import com.app.student.studentappv2.model.ModelChat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActivityChat extends AppCompatActivity {

    /**
     * The adapter holds this same list object, so adding to it and then calling
     * notifyDataSetChanged is how new messages appear.
     */
    private List<ModelChat> chatList = new ArrayList<ModelChat>();
    private ListView listView;
    private TextView message;
    private AdapterChat adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView = (ListView) findViewById(R.id.list_view_messages);
        message = (TextView) findViewById(R.id.inputMsg);


        adapter = new AdapterChat(this, chatList);
        listView.setAdapter(adapter);
    }

    /**
     * Public handler taking a View; it builds the message before checking it, so the check below
     * decides whether it is kept.
     */
    public void Kirim(View v){
        ModelChat chat = new ModelChat();
        chat.setFromName("Me");
        chat.setMessage(message.getText().toString());
        // hh is a 12-hour clock with no AM/PM marker: 14:05 shows as "02 : 05" followed by the
        // day, the full month name and the year.
        chat.setDate(new SimpleDateFormat("hh : mm, dd MMMM yyyy").format(new Date()));
        chat.setSelf(true);


        // Empty input is not added, but the adapter refresh and the clearing of the input still
        // run.
        if (!message.getText().toString().isEmpty()) chatList.add(chat);


        adapter.notifyDataSetChanged();

        message.setText("");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean response;
        switch (item.getItemId()) {
            case android.R.id.home:
                // CLEAR_TOP removes any activities above an existing Dashboard in the task instead
                // of stacking a new one, and this screen is then finished.
                Intent intentHome = new Intent(this, Dashboard.class);
                intentHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentHome);
                finish();
                return true;

            default:
                response = super.onOptionsItemSelected(item);
                break;
        }
        return response;
    }
}
