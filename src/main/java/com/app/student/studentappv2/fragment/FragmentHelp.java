/*
 * Fills a list view with four help entries, pairing each icon resource with the title at the same
 * index and passing both through one Item that is handed to AdapterHelp.
 */
package com.app.student.studentappv2.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.app.student.studentappv2.R;
import com.app.student.studentappv2.adapter.AdapterHelp;
import com.app.student.studentappv2.model.Item;

import java.util.ArrayList;

public class FragmentHelp extends Fragment {

    private ListView listView;

    private AdapterHelp adapterHelp;
    private ArrayList<Item> settingList= new ArrayList<>();
    private Item item;
    /**
     * Ten slots, of which the loop fills only the first four, one per icon.
     */
    private Bitmap[] bitmaps= new Bitmap[10];
    private int[] icons = {R.drawable.ic_phone_black_24dp,R.drawable.ic_error_outline_black_24dp,R.drawable.ic_thumb_up_black_24dp,R.drawable.ic_sync_black_24dp};
    private String[] titles= {"Contact Us","About","Testimonial","Check For Update"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_setting, container, false);

        listView= (ListView)rootView.findViewById(R.id.listview);

        // One Item is created per view and added on every pass, so settingList ends with four
        // references to the same object.
        item= new Item(10);
        // The list is a field, so it is cleared to keep a recreated view from adding four more
        // entries.
        settingList.clear();
        adapterHelp= new AdapterHelp(getActivity(),settingList);
        listView.setAdapter(adapterHelp);

        // The bound 4 matches the lengths of icons and titles. Pass i writes the title and the
        // bitmap at index i of the shared Item.
        for(int i=0;i<4;i++){
            bitmaps[i]=BitmapFactory.decodeResource(getResources(), icons[i]);
            item.setTitles(i,titles[i]);
            item.setImages(i,bitmaps[i]);
            settingList.add(item);
            adapterHelp.notifyDataSetChanged();
        }
        return rootView;
    }
}
