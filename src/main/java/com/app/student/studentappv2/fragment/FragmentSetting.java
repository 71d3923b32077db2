/*
 * Builds a four-row settings list and routes taps by row position: the first three rows open an
 * activity and the last asks for confirmation before logging out. The icons and titles arrays are
 * parallel, and their index order must match the switch cases in the click handler. Logout clears
 * four preference files, including "Session", which other screens read for the student id, then
 * opens the login screen and finishes the current activity.
 */
package com.app.student.studentappv2.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.student.studentappv2.R;
import com.app.student.studentappv2.adapter.AdapterSetting;
import com.app.student.studentappv2.app.ActivityChangePassword;
import com.app.student.studentappv2.app.ActivityLogin;
import com.app.student.studentappv2.app.ActivityProfil;
import com.app.student.studentappv2.app.ActivityRate;
import com.app.student.studentappv2.model.Item;

import java.util.ArrayList;

public class FragmentSetting extends Fragment
{

    private AdapterSetting adapterSetting;
    private ListView listView;
    private Item item;
    private ArrayList<Item> settingList = new ArrayList<>();
    /**
     * Only indexes 0 to 3 are filled by the loop in onCreateView.
     */
    private Bitmap[] bitmaps = new Bitmap[10];
    private int[] icons = { R.drawable.ic_person_black_24dp
            , R.drawable.ic_lock_black_24dp
            , R.drawable.ic_star_border_black_24dp
            , R.drawable.ic_power_settings_new_black_24dp };
    /**
     * Order must match icons and the click switch: index i here is row i and case i.
     */
    private String[] titles = { "Profile", "Change Password", "Rate The App", "Logout" };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.activity_setting, container, false);
        listView            = (ListView) rootView.findViewById(R.id.listview);
        // A single Item per view holds a title and bitmap per index and is shared by every row.
        item                = new Item(10);
        // Cleared so a recreated view does not add four more rows to the surviving field.
        settingList.clear();
        adapterSetting      = new AdapterSetting(getActivity(), settingList);
        listView            .setAdapter(adapterSetting);

        for(int i = 0; i < 4; i++)
        {
            bitmaps[i]      = BitmapFactory.decodeResource(getResources(), icons[i]);
            item            .setTitles(i, titles[i]);
            item            .setImages(i, bitmaps[i]);
            // The same Item reference is added on each pass, so the list holds four references to
            // one object.
            settingList     .add(item);
            adapterSetting  .notifyDataSetChanged();
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Positions 0 to 3 match the titles order: Profile, Change Password, Rate The App,
                // Logout.
                switch (position)
                {
                    case 0 :
                        Intent intent = new Intent(getActivity(), ActivityProfil.class);
                        startActivity(intent);
                        break;
                    case 1 :
                        Intent intent2 = new Intent(getActivity(), ActivityChangePassword.class);
                        startActivity(intent2);
                        break;
                    case 2 :
                        Intent intent3 = new Intent(getActivity(), ActivityRate.class);
                        startActivity(intent3);
                        break;
                    case 3 :
                        logout();
                        break;

                    default :
                }
            }
        });

        return rootView;
    }

    public void logout()
    {
        // Only the positive button has a case; "Tidak" matches nothing, so the dialog just closes
        // with no change.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                switch (which)
                {
                    case DialogInterface.BUTTON_POSITIVE:
                        // These four preference files are wiped so no session, login, year or
                        // supervisor data survives the logout.
                        SharedPreferences sharedpreferences     = getActivity().getSharedPreferences("Session", Context.MODE_PRIVATE);
                        SharedPreferences sharedpreferences2    = getActivity().getSharedPreferences("SessionLogin", Context.MODE_PRIVATE);
                        SharedPreferences sharedpreferences3    = getActivity().getSharedPreferences("Tahun", Context.MODE_PRIVATE);
                        SharedPreferences sharedpreferences4    = getActivity().getSharedPreferences("Pembimbing", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor         = sharedpreferences.edit();
                        SharedPreferences.Editor editor2        = sharedpreferences2.edit();
                        SharedPreferences.Editor editor3        = sharedpreferences3.edit();
                        SharedPreferences.Editor editor4        = sharedpreferences4.edit();
                        editor      .clear();
                        editor2     .clear();
                        editor3     .clear();
                        editor4     .clear();
                        // commit writes synchronously, so the data is cleared before the login
                        // screen starts.
                        editor      .commit();
                        editor2     .commit();
                        editor3     .commit();
                        editor4     .commit();
                        startActivity(new Intent(getActivity(), ActivityLogin.class));
                        // Finishing the host activity keeps the back button from returning to the
                        // logged-in screens.
                        getActivity().finish();
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Peringatan ! ");
        builder.setIcon(R.drawable.ic_warning_black_24dp);
        // Not cancelable, so the user must choose one of the two buttons.
        builder.setCancelable(false);
        builder    .setMessage("Apakah Anda Yakin Ingin Keluar ?").setPositiveButton("Iya", dialogClickListener)
                .setNegativeButton("Tidak", dialogClickListener).show();
    }

}
