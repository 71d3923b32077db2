package com.app.student.studentappv2.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.app.student.studentappv2.R;

/**
 * Message screen: shows the text given in the "words" extra, where the other screens send their
 * errors.
 */
public class ActivityNone extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_none);

        TextView words = (TextView) findViewById(R.id.words);
        words.setText(getIntent().getStringExtra("words"));
    }
}
