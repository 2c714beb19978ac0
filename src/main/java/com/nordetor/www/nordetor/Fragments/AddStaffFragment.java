/*
 * Lets the user enter a staff member's details and send them to the server, either as a new record
 * or as an update of a record passed in through the arguments. onCreateView binds the views, fills
 * the KYC spinner and then starts getStaffTypeList. Only when that list arrives does the work
 * spinner get its entries, and, if the arguments carry a staff record, the form is prefilled and
 * the save button replaces the add button. Spinner listeners keep the current choices in
 * selectedWorkData and selectedKycData, and the camera and crop results keep the photo as a Base64
 * string; both submit paths read this shared state. A successful add or update replaces this
 * screen with the staff list fragment.
 */
package com.nordetor.www.nordetor.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordetor.www.nordetor.APIs.AddStaffAPI;
import com.nordetor.www.nordetor.APIs.StaffTypeListAPI;
import com.nordetor.www.nordetor.APIs.UpdateStaffAPI;
import com.nordetor.www.nordetor.PojoObjects.Staff;
import com.nordetor.www.nordetor.PojoObjects.StaffTypes;
import com.nordetor.www.nordetor.R;
import com.nordetor.www.nordetor.ServicePOJO.AddStaffResponse;
import com.nordetor.www.nordetor.ServicePOJO.StaffTypeListResponse;
import com.nordetor.www.nordetor.ServicePOJO.UpdateStaffResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddStaffFragment extends Fragment{

    private Button btn_add_staff,btn_save_staff;
    private Spinner work_spinner,kyc_spinner;
    private EditText arrival_time_edit_text,departure_time_edit_text,staff_date_value;
    private TextInputEditText staff_name_text_input_edit_text,staff_mob_no_text_input_edit_text;
    private TextInputEditText staff_email_id_input_edit_text,staff_kyc_data_text_input_edit_text;
    private ImageButton upload_kyc_doc_btn;
    private MyStaffFragment myStaffFragment;
    private SharedPreferences shrefp;
    private SharedPreferences.Editor editor;
    /**
     * selectedUnitVal comes from the "selectedUnitVal" argument and is sent only with a new
     * record. staffVal is taken from the record being edited and identifies it in the update call.
     * Both stay null when no arguments are given or the type list request does not succeed.
     */
    private String selectedUnitVal,staffVal;
    Gson gson = new Gson();
    private ArrayList<String> workSpinnerData = new ArrayList<>();
    private ArrayList<String> kycSpinnerData = new ArrayList<>();
    /**
     * Shared by both spinners: setSpinnerData replaces it on every call. Once a non-empty type
     * list is loaded, it is therefore the work spinner's adapter, and populateSelectedData looks
     * up positions in it.
     */
    private ArrayAdapter<String> spinnerAdapter;
    private ArrayList<String> spinnerList = new ArrayList<>();
    private ArrayList<StaffTypes> staffTypesList = new ArrayList<>();
    private ArrayList<Staff> addStaffArrayList = new ArrayList<>();
    /**
     * Each of these lists holds at most one entry, the label last chosen in its spinner, because
     * the listeners clear before adding. Add and update read index 0.
     */
    ArrayList<String> selectedWorkData = new ArrayList<>();
    ArrayList<String> selectedKycData = new ArrayList<>();
    private ProgressBar add_staff_progress_bar;
    private TextInputLayout staff_new_type_layout,staff_kyc_data_layout;
    private TextInputEditText staff_new_type_input_edit_text;
    private ImageView staff_person_image;
    private ImageButton staff_pic_upload_imagebtn;
    /**
     * REQUEST_CAMERA and CROP_REQUEST tag the startActivityForResult calls so that
     * onActivityResult can tell the camera result from the crop result.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1,CROP_REQUEST= 2;
    /**
     * base64Image holds the JPEG of the latest photo and is passed as the image field by both add
     * and update. It is null until a camera result arrives, so an edit without a new photo passes
     * null.
     */
    private String base64Image,imageUrl;
    private Uri imageUri;
    private Uri uri;
    private Bitmap profilePic = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_staff,container,false);

        staff_person_image = view.findViewById(R.id.staff_person_image);
        staff_pic_upload_imagebtn = view.findViewById(R.id.staff_pic_upload_imagebtn);
        staff_name_text_input_edit_text = view.findViewById(R.id.staff_name_text_input_edit_text);
        staff_mob_no_text_input_edit_text = view.findViewById(R.id.staff_mob_no_text_input_edit_text);
        staff_email_id_input_edit_text = view.findViewById(R.id.staff_email_id_input_edit_text);
        staff_kyc_data_text_input_edit_text = view.findViewById(R.id.staff_kyc_data_text_input_edit_text);
        work_spinner = view.findViewById(R.id.work_spinner);
        kyc_spinner = view.findViewById(R.id.kyc_spinner);
        arrival_time_edit_text = view.findViewById(R.id.arrival_time_edit_text);
        departure_time_edit_text = view.findViewById(R.id.departure_time_edit_text);
        staff_date_value = view.findViewById(R.id.staff_date_value);
        staff_kyc_data_layout = view.findViewById(R.id.staff_kyc_data_layout);
        add_staff_progress_bar = view.findViewById(R.id.add_staff_progress_bar);
        staff_new_type_layout = view.findViewById(R.id.staff_new_type_layout);
        staff_new_type_input_edit_text = view.findViewById(R.id.staff_new_type_input_edit_text);

        btn_add_staff = view.findViewById(R.id.btn_add_staff);
        btn_save_staff = view.findViewById(R.id.btn_save_staff);
        upload_kyc_doc_btn = view.findViewById(R.id.upload_kyc_doc_btn);

        // Society and member values are read from these default preferences, with "" as the
        // fallback when they are absent. The same store holds the JSON "spinnerList" that is
        // handed on after a successful save.
        shrefp = PreferenceManager.getDefaultSharedPreferences(view.getContext());
        editor = shrefp.edit();

        // Spinner Drop down elements
        kycSpinnerData.add(0,"Select KYC document");
        // Index order matters: addNewStaffData and updateStaffDetails compare the chosen KYC label
        // with entries 1 and 2 to decide which of the two document fields receives the typed
        // number. The label at index 1 ends with a space, and the comparison uses this exact
        // string, so renaming or reordering these entries changes what is sent.
        kycSpinnerData.add(1,"Aadhaar ");
        kycSpinnerData.add(2,"PAN card");
        // attaching data adapter to spinner
        setSpinnerData(kycSpinnerData,kyc_spinner);

        kyc_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Index 0 is the prompt, so the hint only changes for a real document choice, for
                // example becoming "PAN card".
                if(!parent.getItemAtPosition(position).equals(kycSpinnerData.get(0))) {
                    //Set text box label here
                    staff_kyc_data_layout.setHint(parent.getItemAtPosition(position).toString());
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // One instance is made per view and reused as the destination of both the add and update
        // success paths, which set its arguments just before the replace.
        myStaffFragment = new MyStaffFragment();

        arrival_time_edit_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both time fields share showTime, which tells them apart by view identity.
                showTime(v);
            }
        });
        departure_time_edit_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTime(v);
            }
        });
        /*
        //Spinner work type
         */
        work_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes workSpinnerData directly, which lines up because the work
                // spinner's adapter wraps that very list. Choosing "New" reveals the field for a
                // custom type name; any other entry, the prompt included, hides it.
                if(workSpinnerData.get(position).equals(parent.getItemAtPosition(position))) {
                    selectedWorkData.clear();
                    selectedWorkData.add(parent.getItemAtPosition(position).toString());
                    if(workSpinnerData.get(position).equals("New")) {
                        staff_new_type_layout.setVisibility(View.VISIBLE);
                    } else {
                        staff_new_type_layout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //Spinner KYC type
        kyc_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the KYC label at the chosen position, the prompt included. When
                // selectedKycData holds "Select KYC document", neither document field is filled on
                // submit.
                if(kycSpinnerData.get(position).equals(parent.getItemAtPosition(position))) {
                    selectedKycData.clear();
                    selectedKycData.add(parent.getItemAtPosition(position).toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //Show android date pickerDialog
        staff_date_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showCalendar opens on today's date and writes the pick back into this field.
                showCalendar(v);
            }
        });

        /*
        //Handle the image selection
        */
        staff_pic_upload_imagebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo flow runs showDialogBox, then the camera, then onActivityResult, which
                // may start the crop step.
                showDialogBox();
            }
        });

        /*
        //Handle the staff add by calling Add staff API
         */
        btn_add_staff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add button is the visible one in add mode; getStaffTypeList decides which
                // button shows.
                addStaffData();
            }
        });

        /*
        //Handle the update to staff details by calling update API
        */
        btn_save_staff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown instead of the add button only when the arguments carry a staff record to
                // edit.
                updateStaffData();
            }
        });
        // Called last because its callback writes to views and buttons bound above. Until it
        // returns, the work spinner has no adapter, and both submit methods return early while
        // selectedWorkData is empty.
        getStaffTypeList();
        return view;
    }

    /**
     * Gathers the form into the arguments of addNewStaffData; the input checks happen here and the
     * request is built there.
     */
    private void addStaffData() {
        String staff_name = staff_name_text_input_edit_text.getText().toString();
        String staff_mob_no = staff_mob_no_text_input_edit_text.getText().toString();
        String staff_email = staff_email_id_input_edit_text.getText().toString();
        String doc_value = staff_kyc_data_text_input_edit_text.getText().toString();
        // selectedWorkData is only filled by a spinner selection, so without one (no staff types
        // loaded) nothing is sent.
        if(selectedWorkData.isEmpty()) return;
        String staffType = selectedWorkData.get(0);
        String staff_new_type = "";
        // "New" means a custom type: its name is taken from the extra field, and the type itself
        // goes out as the literal "New" because no loaded type matches it in the loop below.
        if(staffType.equals("New")) {
            staff_new_type = staff_new_type_input_edit_text.getText().toString();
        }
        /*
        //get the staff type ID here
        */
        for(int i = 0;i < staffTypesList.size();i++) {
            if(staffType.equals(staffTypesList.get(i).getType())) {
                staffType = staffTypesList.get(i).getId();
                break;
            }
        }

        String type = selectedKycData.get(0); // Gives error if List is empty
        String arrival_time = arrival_time_edit_text.getText().toString();
        String departure_time = departure_time_edit_text.getText().toString();

        // Only name, mobile number and email are required. If any of them is empty, the call is
        // skipped without a message; the other fields may be blank.
        if(!staff_name.equals("") && !staff_mob_no.equals("") && !staff_email.equals("")) {
            addNewStaffData(staff_name, staff_mob_no, staff_email, doc_value, staffType, type,
                    arrival_time, departure_time,staff_new_type);
        }
    }

    /**
     * Builds and enqueues the add request from the checked form values, plus the society and
     * member values from preferences and the unit from the arguments.
     */
    private void addNewStaffData(String staff_name, String staff_mob_no, String staff_email, String doc_value,
                                 String staffType, String type, String arrival_time, String departure_time, String staff_new_type) {
        String socVal = shrefp.getString("SocietyVal","");
        String unitVal = selectedUnitVal;
        String memberVal = shrefp.getString("MemberVal","");
        String image = base64Image;

        // The document number goes to the first document field when the KYC choice is entry 1, to
        // the second when it is entry 2, and to neither otherwise. The two "" arguments after them
        // are always sent empty.
        Call<AddStaffResponse> addStaffResponse = AddStaffAPI.getAddStaffService()
                .addNewStaff(socVal, unitVal, memberVal, staff_name, staff_mob_no,staff_email, staffType, staff_new_type,type.equals(kycSpinnerData.get(1)) ? doc_value : "",type.equals(kycSpinnerData.get(2)) ? doc_value : "", "","", image, arrival_time, departure_time);
        // Hidden again on every outcome of the request, including a body-less response routed to
        // onFailure.
        add_staff_progress_bar.setVisibility(View.VISIBLE);
        addStaffResponse.enqueue(new Callback<AddStaffResponse>() {
            @Override
            public void onResponse(Call<AddStaffResponse> call, Response<AddStaffResponse> response) {
                add_staff_progress_bar.setVisibility(View.GONE);
                // A response without a parsed body is handled as a failure; nothing is shown once
                // the user has left the screen.
                AddStaffResponse addStaffResponse = response.body();
                if (addStaffResponse == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                if (getActivity() == null) return;
                if(!addStaffResponse.isError()) {
                    // The staff list screen gets the stored "spinnerList" JSON back as a string
                    // list under the same key. Gson returns null for an empty stored value, and
                    // that null is what goes into the bundle.
                    String jsonSpinnerListData = shrefp.getString("spinnerList","");
                    Type listType = new TypeToken<ArrayList<String>>() {}.getType();
                    spinnerList = gson.fromJson(jsonSpinnerListData,listType);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("spinnerList",spinnerList);
                    myStaffFragment.setArguments(bundle);
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    // Replaces this fragment in main_frame_layout without adding the transaction
                    // to the back stack.
                    fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
                    fragmentTransaction.replace(R.id.main_frame_layout,myStaffFragment);
                    fragmentTransaction.commit();
                    Toast.makeText(getContext(), ""+addStaffResponse.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), ""+addStaffResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AddStaffResponse> call, Throwable t) {
                // A failed call only hides the progress bar; nothing is shown to the user.
                add_staff_progress_bar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills the form from the "editSelectedStaffData" argument, a JSON array of Staff of which
     * only the first element is used. It must run after the work spinner has its list and adapter,
     * which is why getStaffTypeList calls it from its response.
     */
    private void populateSelectedData(Bundle bundle) {

        //Take the values as ArrayList
        String bundleListvalue = bundle.getString("editSelectedStaffData");

        Type type = new TypeToken<ArrayList<Staff>>() {}.getType();
        ArrayList<Staff> arrayList = new ArrayList<>();
        arrayList = gson.fromJson(bundleListvalue,type);

        // The id kept here is what updateStaffDetails later sends to name the record.
        staffVal = arrayList.get(0).getStaffVal();
        String user_pic = arrayList.get(0).getUser_pic();
        // An empty picture string leaves the default image; otherwise Glide loads it cropped to a
        // circle. The loaded picture does not become base64Image.
        if(!user_pic.equals(""))
            Glide.with(this).load(user_pic).apply(RequestOptions.circleCropTransform()).into(staff_person_image);
        staff_name_text_input_edit_text.setText(arrayList.get(0).getName());
        staff_mob_no_text_input_edit_text.setText(arrayList.get(0).getMobile_no());
        staff_email_id_input_edit_text.setText(arrayList.get(0).getEmail());
        // Selects the work entry whose text equals the staff's type, which lets the work spinner
        // listener record it in selectedWorkData.
        for(int i = 0; i < workSpinnerData.size();i++) {
            if(arrayList.get(0).getType().equals(workSpinnerData.get(i))) {
                int pos = spinnerAdapter.getPosition(arrayList.get(0).getType());
                work_spinner.setSelection(pos);
            }
        }
        for(int i = 0; i < kycSpinnerData.size();i++) {
            if(arrayList.get(0).getType().equals(kycSpinnerData.get(i))) {
                kyc_spinner.setSelection(i);
            }
        }
        // The times are restored as plain text, in whatever form they were stored, without
        // parsing.
        arrival_time_edit_text.setText(arrayList.get(0).getArrival_time());
        departure_time_edit_text.setText(arrayList.get(0).getDepart_time());

    }

    /**
     * Loads the society's staff types, rebuilds the work spinner from them, and only then applies
     * the arguments to choose between add mode and edit mode.
     */
    private void getStaffTypeList() {
        String socVal = shrefp.getString("SocietyVal","");
        Call<StaffTypeListResponse> staffTypeListResponseCall = StaffTypeListAPI.getStaffTypeListService()
                .getStaffTypesList(socVal);
        add_staff_progress_bar.setVisibility(View.VISIBLE);
        staffTypeListResponseCall.enqueue(new Callback<StaffTypeListResponse>() {
            @Override
            public void onResponse(Call<StaffTypeListResponse> call, Response<StaffTypeListResponse> response) {
                add_staff_progress_bar.setVisibility(View.GONE);
                StaffTypeListResponse staffTypeListResponse = response.body();
                // A body-less response is treated like a network failure.
                if (staffTypeListResponse == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                if(!staffTypeListResponse.isError()) {
                    // Rebuilt on each response: entry 0 is the prompt, entry 1 is "New", then come
                    // the server's types in order. For example, types A and B give prompt, New, A,
                    // B, so the server type at index i sits at spinner position i + 2.
                    workSpinnerData.clear();
                    workSpinnerData.add(0,"Select Work Type");
                    workSpinnerData.add("New");
                    // With no server types the adapter is not attached, so the work spinner stays
                    // empty and staffTypesList is not replaced.
                    if(!staffTypeListResponse.getVisitorTypeData().isEmpty()) {
                        staffTypesList.clear();
                        staffTypesList = staffTypeListResponse.getVisitorTypeData();
                        for(int i = 0; i < staffTypesList.size();i++) {
                            String type = staffTypesList.get(i).getType();
                            workSpinnerData.add(type);
                        }
                        // attaching data adapter to spinner
                        setSpinnerData(workSpinnerData,work_spinner);
                    }
                    // Arguments are read only after a successful list response, so on failure or
                    // an error flag neither mode is set up. When arguments exist but hold no staff
                    // record, button visibility stays as the layout defines it.
                    Bundle bundle = getArguments();
                    if(bundle != null) {
                        //Get the selected unit from the arguments
                        selectedUnitVal = bundle.getString("selectedUnitVal");


                        // Edit mode: prefill the form and show the save button instead of the add
                        // button.
                        if (bundle.getString("editSelectedStaffData") != null) {
                            populateSelectedData(bundle);
                            btn_save_staff.setVisibility(View.VISIBLE);
                            btn_add_staff.setVisibility(View.GONE);
                        }
                    } else {
                        btn_add_staff.setVisibility(View.VISIBLE);
                        btn_save_staff.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<StaffTypeListResponse> call, Throwable t) {
                add_staff_progress_bar.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Opens a date picker on today's date. The pick is written as day/month/year without padding;
     * for example, the ninth of January becomes "9/1/" followed by the year.
     */
    private void showCalendar(View v) {
        // Use the Calendar class to get the date and time information
        final Calendar mcurrentTime = Calendar.getInstance();
        int mDay = mcurrentTime.get(Calendar.DATE);
        int mMonth = mcurrentTime.get(Calendar.MONTH);
        int mYear = mcurrentTime.get(Calendar.YEAR);
        DatePickerDialog mDatePicker = new DatePickerDialog(v.getContext(), new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                // The picker's month is zero-based
                staff_date_value.setText( selectedday +"/" + (selectedmonth + 1)+ "/"+selectedyear);

            }
        }, mYear, mMonth, mDay);

        mDatePicker.show();

    }

    private void showTime(View v) {
        // Use the Calendar class to get the date and time information
        final Calendar mcurrentTime = Calendar.getInstance();
        int mHour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int mMin = mcurrentTime.get(Calendar.MINUTE);

        // Chooses the target field by comparing the clicked view; any other view opens nothing.
        // The dialog displays in 12-hour mode, but the callback receives the hour as 0 to 23.
        if(v == arrival_time_edit_text) {
            TimePickerDialog mTimePicker = new TimePickerDialog(v.getContext(), new TimePickerDialog.OnTimeSetListener() {
                String amOrPm;
                public void onTimeSet(TimePicker timepicker, int selectedhour, int selectedMin) {
                    // Hours below 12 get AM and all others PM, while the hour itself stays 0 to 23
                    // and minutes are not padded. For example, 21 and 5 give "21:5 PM", and 9 and
                    // 30 give "9:30 AM".
                    if(selectedhour < 12)  amOrPm = "AM";
                    else amOrPm = "PM";
                    arrival_time_edit_text.setText(selectedhour + ":" + selectedMin + " "+ amOrPm);

                }
            }, mHour, mMin, false);
            mTimePicker.show();

        } else if(v == departure_time_edit_text) {
            TimePickerDialog mTimePicker = new TimePickerDialog(v.getContext(), new TimePickerDialog.OnTimeSetListener() {
                String amOrPm;
                public void onTimeSet(TimePicker timepicker, int selectedhour, int selectedMin) {
                    if(selectedhour < 12)  amOrPm = "AM";
                    else amOrPm = "PM";
                    departure_time_edit_text.setText(selectedhour + ":" + selectedMin + " "+ amOrPm);

                }
            }, mHour, mMin, false);
            mTimePicker.show();
        }
    }

    /**
     * Collects the same fields as addStaffData and applies the same type-id lookup and
     * required-field check, then calls updateStaffDetails instead.
     */
    private void updateStaffData() {
        String staff_name = staff_name_text_input_edit_text.getText().toString();
        String staff_mob_no = staff_mob_no_text_input_edit_text.getText().toString();
        String staff_email = staff_email_id_input_edit_text.getText().toString();
        String doc_value = staff_kyc_data_text_input_edit_text.getText().toString();
        if(selectedWorkData.isEmpty()) return;
        String staffType = selectedWorkData.get(0);
        String staff_new_type = "";
        if(staffType.equals("New")) {
            staff_new_type = staff_new_type_input_edit_text.getText().toString();
        }
        /*
        //get the staff type ID here
        */
        for(int i = 0;i < staffTypesList.size();i++) {
            if(staffType.equals(staffTypesList.get(i).getType())) {
                staffType = staffTypesList.get(i).getId();
                break;
            }
        }
        String type = selectedKycData.get(0); // Gives error if List is empty
        String arrival_time = arrival_time_edit_text.getText().toString();
        String departure_time = departure_time_edit_text.getText().toString();

        if(!staff_name.equals("") && !staff_mob_no.equals("") && !staff_email.equals("")) {
            updateStaffDetails(staff_name, staff_mob_no, staff_email, doc_value, staffType, type,
                     arrival_time, departure_time, staff_new_type);
        }
    }

    /**
     * kyc_type picks the field the KYC number goes in. The field order matches the add call, minus
     * the society, unit and member values.
     */
    private void updateStaffDetails(String staff_name, String staff_mob_no, String staff_email, String doc_value,
                                    String staffType, String kyc_type, String arrival_time, String departure_time, String staff_new_type) {

        String image = base64Image;
        // staffVal, set by populateSelectedData, names the record being changed; the save button
        // that leads here is shown only in edit mode.
        Call<UpdateStaffResponse> updateStaffResponseCall = UpdateStaffAPI.getUpdateStaffService()
                .updateStaffDetails(staffVal, staff_name, staff_mob_no, staff_email, staffType, staff_new_type,kyc_type.equals(kycSpinnerData.get(1)) ? doc_value : "",
                        kyc_type.equals(kycSpinnerData.get(2)) ? doc_value : "","", "", image, arrival_time, departure_time);
        add_staff_progress_bar.setVisibility(View.VISIBLE);
        updateStaffResponseCall.enqueue(new Callback<UpdateStaffResponse>() {
            @Override
            public void onResponse(Call<UpdateStaffResponse> call, Response<UpdateStaffResponse> response) {
                add_staff_progress_bar.setVisibility(View.GONE);
                UpdateStaffResponse updateStaffResponse = response.body();
                if (updateStaffResponse == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                if (getActivity() == null) return;
                // The success path matches the one after an add: the stored list is handed to the
                // staff list screen, which then replaces this one.
                if(!updateStaffResponse.isError()) {
                    String jsonSpinnerListData = shrefp.getString("spinnerList","");
                    Type listType = new TypeToken<ArrayList<String>>() {}.getType();
                    spinnerList = gson.fromJson(jsonSpinnerListData,listType);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("spinnerList",spinnerList);
                    myStaffFragment.setArguments(bundle);
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
                    fragmentTransaction.replace(R.id.main_frame_layout,myStaffFragment);
                    fragmentTransaction.commit();
                    Toast.makeText(getContext(), ""+updateStaffResponse.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), ""+updateStaffResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UpdateStaffResponse> call, Throwable t) {
                add_staff_progress_bar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Creates a fresh adapter that wraps the given list itself, not a copy, and stores it in the
     * shared spinnerAdapter field.
     */
    private void setSpinnerData(ArrayList<String> array, Spinner spinner) {
        spinnerAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, array);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);

    }

    private void convertStringToImage(String imageString) {
        //Decode the string into byte array
        if(!imageString.equals("") && !imageString.equals(null)) {
            Resources res = staff_person_image.getResources();
            byte[] decodedString = Base64.decode(imageString, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(res,bitmap);
            roundedBitmapDrawable.setCircular(true);
            staff_person_image.setImageDrawable(roundedBitmapDrawable);
        }
    }

    /**
     * Offers a single "Camera" item. The camera permission is only checked here, not requested:
     * when it is denied, a toast asks the user to grant it and the dialog closes.
     */
    private void showDialogBox() {
        //Showing dialog box
        final CharSequence[] items = {"Camera"};
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Choose to upload Photo");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(items[which].equals("Camera")) {
                    if (PackageManager.PERMISSION_DENIED == ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)) {
                        Toast.makeText(getContext(), "Please Grant Permission", Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    } else {
                        //Create an intent for opening up a camera
                        openCameraIntent();
                    }
                } else {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * When no app can capture images, resolveActivity returns null and the tap does nothing. No
     * output Uri is passed, so the camera returns only a thumbnail in the "data" extra.
     */
    private void openCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if(intent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivityForResult(intent,REQUEST_CAMERA);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The "data" extra is the camera's small thumbnail. It is saved to the media store so the
        // crop activity has a Uri to work on; if saving fails (null), the thumbnail is kept uncropped.
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK && data != null) {
            imageUri = data.getData();
            Bitmap bitmap = data.getExtras().getParcelable("data");
            String path = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bitmap, "title", null);
            uri = path == null ? null : Uri.parse(path);

            // Base64 image is sent to the server
            base64Image = convertToBase64(bitmap);
            // Encoding happens before cropping, so if the crop is cancelled or cannot start, the
            // thumbnail stays the image that is sent while the image view is left unchanged.
            if (uri != null) cropImage();
        }
        // The crop result carries the cropped image's Uri, or the image itself in the "data" extra
        // as return-data asks; the cropped image is the one sent. A missing intent shows a generic
        // error toast.
        if (requestCode == CROP_REQUEST && resultCode == Activity.RESULT_OK) {
            if(data != null) {
                uri = data.getData();
                try {
                    // The returned Uri is preferred; without one, the bitmap from the "data" extra
                    // is used. A read failure is only logged, which leaves the earlier base64Image
                    // in place.
                    Bitmap bitmap = uri == null ? data.getExtras().getParcelable("data") : MediaStore.Images.Media.getBitmap(getContext().getContentResolver(),
                            uri);
                    base64Image = convertToBase64(bitmap);
                    RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(),bitmap);
                    roundedBitmapDrawable.setCircular(true);
                    staff_person_image.setImageDrawable(roundedBitmapDrawable);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getContext(), "Error", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Compresses to JPEG at quality 100. Base64.DEFAULT wraps the output into lines, so the string
     * passed to the server contains line breaks.
     */
    private String convertToBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] image = byteArrayOutputStream.toByteArray();
        String encoded = Base64.encodeToString(image, Base64.DEFAULT);
        return encoded;
    }

    private String getPath(Uri uri) {
        String[] projection = { MediaStore.Files.FileColumns.DATA };
        Cursor cursor = getContext().getContentResolver().query(uri, projection,null,null,null);

        if(cursor != null){
            int columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
            cursor.moveToFirst();
            String path = cursor.getString(columnIndex);
            cursor.close();
            return path;
        }

        return null;
    }

    /**
     * Asks an activity that handles this action to crop uri to a 1:1 square scaled to 200 by 200
     * and to return the result. If none exists, the exception is logged and the uncropped
     * thumbnail stays as base64Image.
     */
    private void cropImage() {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", true);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("return-data", true);
            intent.putExtra("scaleUpIfNeeded", true);
            startActivityForResult(intent, CROP_REQUEST);
        } catch(ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
