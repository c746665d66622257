/*
 * Lists inbox rows from LocalDatabase in a vertical RecyclerView through InboxAdapter, then flags
 * every stored message as read.
 */
package com.melvanix.koodakeshegeftangiz.tel.pages;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.melvanix.koodakeshegeftangiz.tel.R;
import com.melvanix.koodakeshegeftangiz.tel.video.InboxAdapter;
import com.melvanix.koodakeshegeftangiz.tel.video.LocalDatabase;

/**
 * The stored inbox messages; opening the screen marks them all read.
 */
public class InBoxActivity extends AppCompatActivity {

    RecyclerView inboxRecycl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        inboxRecycl = findViewById(R.id.inbox_recycl);
        LocalDatabase inboxStore = new LocalDatabase(getApplicationContext());
        // Messages are fetched before markAllRead runs, so a message new since the last visit
        // still carries its unread flag in this list.
        InboxAdapter adapter = new InboxAdapter(getApplicationContext(), inboxStore.getMessages());
        inboxRecycl.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        inboxRecycl.setAdapter(adapter);
        // This call must stay last. Moving it above the fetch would show every message as already
        // read.
        inboxStore.markAllRead();
    }
}
