/*
 * Asks for the contacts permission and then fills a list with one row per phone number from the
 * contacts provider. The names of the page functions and the request hash come in the starting
 * intent. A tap on a row, or on the delete button, posts one ContactClickEvent on the default
 * EventBus and finishes. When the permission is refused, a toast is shown and the screen closes
 * without posting anything.
 */
package com.brinevik.mobile.biz.h5.contacts;

import android.Manifest;
import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinevik.mobile.biz.h5.R;
import com.brinevik.mobile.biz.h5.plugin.util.PermissionHelper;
import com.brinevik.mobile.framework.adapter.YTBaseAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Lists the phone numbers of the contacts provider. Picking one, or the delete entry, posts a
 * ContactClickEvent for the request (extra "hashcode") naming the page function ("callback" or
 * "delFunc") and closes the screen.
 */
public class ContactsActivity extends Activity {

    /**
     * Each row shows the contact's name on the first line and its number on the second.
     */
    private final YTBaseAdapter adapter = new YTBaseAdapter() {
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                // An existing row view is reused and only its texts are reset.
                view = getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            ContactClickEvent.Contact contact = (ContactClickEvent.Contact) getItem(position);
            ((TextView) view.findViewById(android.R.id.text1)).setText(contact.name);
            ((TextView) view.findViewById(android.R.id.text2)).setText(contact.phoneNumber);
            return view;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h5_contacts);
        ListView list = findViewById(R.id.h5_contacts_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // "callback" is the key of an intent extra; the event carries that extra's value
                // as the function name.
                choose("callback", (ContactClickEvent.Contact) adapter.getItem(position));
            }
        });
        findViewById(R.id.h5_contacts_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete entry sends a null contact, so receivers must check contact before
                // reading it.
                choose("delFunc", null);
            }
        });
        PermissionHelper.requestPermissions(this, new Runnable() {
            @Override
            public void run() {
                // The list is only loaded after the permission is granted, so it stays empty until
                // then.
                load();
            }
        }, new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ContactsActivity.this, R.string.h5_contacts_denied, Toast.LENGTH_SHORT).show();
                finish();
            }
        }, Manifest.permission.READ_CONTACTS);
    }

    private void load() {
        ArrayList<ContactClickEvent.Contact> contacts = new ArrayList<>();
        // Each phone row is one number, so a contact with two numbers appears twice; rows come
        // sorted by display name.
        Cursor cursor = getContentResolver().query(Phone.CONTENT_URI, new String[]{Phone.DISPLAY_NAME, Phone.NUMBER},
                null, null, Phone.DISPLAY_NAME);
        // A null cursor leaves the list empty instead of failing.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Indexes 0 and 1 follow the order of the projection above.
                contacts.add(new ContactClickEvent.Contact(cursor.getString(0), cursor.getString(1)));
            }
            cursor.close();
        }
        adapter.changeItems(contacts);
    }

    private void choose(String func, ContactClickEvent.Contact contact) {
        // A missing "hashcode" extra gives 0, and a missing function extra gives a null
        // callbackName.
        EventBus.getDefault().post(new ContactClickEvent(getIntent().getIntExtra("hashcode", 0),
                getIntent().getStringExtra(func), contact));
        // The screen closes after one choice, so each request gets at most one event.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is passed to PermissionHelper, which holds the two runnables given in
        // onCreate.
        PermissionHelper.handlePermissionResult(requestCode, permissions, grantResults);
    }
}
