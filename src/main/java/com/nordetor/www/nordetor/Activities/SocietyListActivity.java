/*
 * Lists the societies stored in default SharedPreferences under "Societylist" as a Gson-encoded
 * JSON array. onCreate parses the array, copies each entry into a new Societylist and gives the
 * copies to SocietyListAdapter in a vertical RecyclerView. When the preference is missing or
 * empty, nothing is parsed and no adapter is attached, so the list stays blank.
 */
package com.nordetor.www.nordetor.Activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordetor.www.nordetor.Adapters.SocietyListAdapter;
import com.nordetor.www.nordetor.R;
import com.nordetor.www.nordetor.ServicePOJO.Societylist;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SocietyListActivity extends Activity {

    private RecyclerView socities_recycler_list;
    private SharedPreferences shrefp;
    private SharedPreferences.Editor editor;
    private SocietyListAdapter societyListAdapter;

    Gson gson = new Gson();
    private ArrayList<Societylist> societylistArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.society_list_activity);

        socities_recycler_list = (RecyclerView)findViewById(R.id.socities_recycler_list);


        shrefp = PreferenceManager.getDefaultSharedPreferences(this);

        String societylistJson = shrefp.getString("Societylist","");

        if(!societylistJson.equals("")) {

            Type type = new TypeToken<ArrayList<Societylist>>() {
            }.getType();

            societylistArrayList.clear();
            // fromJson builds a new list that replaces the field, so the clear() just above only
            // empties the initial list.
            societylistArrayList = gson.fromJson(societylistJson, type);

            ArrayList<Societylist> societySetData = new ArrayList<>();
            societySetData.clear();

            for (int i = 0; i < societylistArrayList.size(); i++) {


                // Each entry is rebuilt from its five getters, in the constructor's order: society
                // id, name, registration number, registration date and member list.
                societySetData.add(new Societylist(societylistArrayList.get(i).getSocietyVal(),societylistArrayList.get(i).getName(),
                        societylistArrayList.get(i).getRegistration_no(), societylistArrayList.get(i).getRegistration_date(),societylistArrayList.get(i).getMemberlist()));

            }

            societyListAdapter = new SocietyListAdapter(societySetData);

            socities_recycler_list.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
            socities_recycler_list.setAdapter(societyListAdapter);

            societyListAdapter.notifyDataSetChanged();

        }

    }
}
