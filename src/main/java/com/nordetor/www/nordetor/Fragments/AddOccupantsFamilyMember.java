/*
 * Shows a form for adding or editing one family member of a unit occupant. It fills six spinners
 * with fixed choices and puts live error messages on the name, mobile, email and relation fields.
 * When its arguments carry an existing record, it prefills the form and shows the update button
 * instead of the add button. A photo is taken with the camera, saved to the media store, sent to a
 * crop activity and kept as a Base64 JPEG string. Either button checks the four required fields
 * and calls the add or update Retrofit service; a reply without the error flag replaces this
 * fragment with the occupant list.
 */
package com.nordetor.www.nordetor.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.text.Editable;
import android.text.TextWatcher;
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
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.nordetor.www.nordetor.APIs.AddUnitOccFamilyDetailsAPI;
import com.nordetor.www.nordetor.APIs.UpdateUnitOccFamilyDetailsAPI;
import com.nordetor.www.nordetor.PojoObjects.OccupantFamily;
import com.nordetor.www.nordetor.R;
import com.nordetor.www.nordetor.ServicePOJO.AddOccupantFamilyDetailsResponse;
import com.nordetor.www.nordetor.ServicePOJO.UpdateUnitOccFamilyDetailsResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddOccupantsFamilyMember extends Fragment {

    /**
     * Shows the member's photo: loaded with a circle crop from the URL argument when editing, or
     * the cropped camera image drawn as a circle.
     */
    private ImageView occ_family_person_image;
    private ImageButton occ_new_pic_upload_imagebtn;
    /**
     * Wraps the KYC number field; the KYC spinner listener switches its hint to the name of the
     * chosen proof.
     */
    private TextInputLayout occ_kyc_layout;
    private TextInputEditText occ_full_name_text_input_edit_text, occ_mob_no_text_input_edit_text, occ_email_id_text_input_edit_text, occ_relation_text_input_edit_text, occ_kyc_text_input_edit_text, occ_dob_text_input_edit_text, occ_address_text_input_edit_text, occ_city_text_input_edit_text, occ_pincode_text_input_edit_text;
    /**
     * Wrappers that show the validation errors for the four required fields, set both by the text
     * watchers and by validateAllFields.
     */
    private TextInputLayout occ_family_full_name_layout, occ_family_mob_no_layout, occ_family_email_id_layout, occ_family_relation_layout;
    private EditText start_date_value, end_date_value;
    private Spinner occ_gender_spinner, occ_kyc_spinner, occ_country_spinner, occ_state_spinner, occ_district_spinner, occ_taluka_spinner;
    /**
     * When arguments are present, onCreateView shows exactly one of these two buttons; both call
     * saveOccupantFamilyData, which tells them apart by the clicked view.
     */
    private Button btn_add_occ_family, btn_update_occ_family;
    private ImageButton upload_kyc_doc_btn;

    /**
     * Default shared preferences; addOccupantfamilyData reads the society and member values from
     * them.
     */
    private SharedPreferences shrefp;
    private SharedPreferences.Editor editor;
    private UnitOccFamilyFragment unitOccFamilyFragment;
    private MyUnitOccupantFragment myUnitOccupantFragment;

    Gson gson = new Gson();
    private ArrayList<OccupantFamily> addOccupantFamilyList = new ArrayList<>();
    /**
     * Backing lists for the spinners, filled in onCreateView; position 0 of each holds the prompt
     * text rather than a real choice.
     */
    private ArrayList<String> genderList = new ArrayList<>();
    private ArrayList<String> kycList = new ArrayList<>();
    private ArrayList<String> countryList = new ArrayList<>();
    private ArrayList<String> stateList = new ArrayList<>();
    private ArrayList<String> districtList = new ArrayList<>();
    private ArrayList<String> talkuaList = new ArrayList<>();

    private ProgressBar add_occ_family_details_progress_bar;

    //for image capture
    private int REQUEST_CAMERA = 0;
    private int SELECT_FILE = 1;
    /**
     * Request code for the crop activity; onActivityResult uses it to tell the crop result apart
     * from the camera result, which uses REQUEST_CAMERA (0).
     */
    private int CROP_REQUEST = 2;

    private Uri imageUri;
    /**
     * Media store URI of the captured thumbnail, handed to the crop intent; after a crop it holds
     * the URI the crop activity returned, if any.
     */
    private Uri uri;
    private Bitmap profilePic = null;
    /**
     * occupantFamVal identifies the record being edited and is passed to the update call; imageUrl
     * is the existing photo URL from the arguments.
     */
    private String occupantFamVal, imageUrl;

    /**
     * Today's date, read once in onCreateView and used as the date picker's starting day.
     */
    private int mYear, mMonth, mDay;

    /**
     * Base64 JPEG of the latest captured or cropped photo, sent as user_pic; it stays null until a
     * photo is taken, including when editing a record that already has one.
     */
    private String base64Image;

    /**
     * Inflates the form, binds the spinners, installs the listeners and picks add or update mode
     * from the arguments; a bundle with UOF_name switches to edit mode and prefills the fields.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_occ_family_member, container, false);

        // Preferences are fetched before any listener can fire, because the add call reads the
        // society and member values from them.
        shrefp = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = shrefp.edit();

//        adding gender data
        genderList.add(0, "Select Gender");
        genderList.add(1, "Male");
        genderList.add(2, "Female");

//        adding kyc data
        kycList.add(0, "Select Proof ");
        // Aadhaar must stay at position 1 and PAN card at position 2: saveOccupantFamilyData maps
        // the selected position to the Aadhaar or PAN parameter, and getSelectedData selects these
        // positions when prefilling.
        kycList.add(1, "Aadhaar");
        kycList.add(2, "PAN card");

//        adding country data
        countryList.add(0, "Select Country ");
        countryList.add(1, "India");

//        adding state data
        stateList.add(0, "Select State ");
        stateList.add(1, "Maharashtra");

//        adding tAluka Data
        talkuaList.add(0, "Select Taluka ");
        talkuaList.add(1, "Taluka..");

//        addding district data
        districtList.add(0, "Select District ");
        districtList.add(1, "Thane");


//        init views
        occ_family_person_image = view.findViewById(R.id.occ_family_person_image);
        occ_new_pic_upload_imagebtn = view.findViewById(R.id.occ_new_pic_upload_imagebtn);
        occ_kyc_layout = view.findViewById(R.id.occ_kyc_layout);
        occ_full_name_text_input_edit_text = view.findViewById(R.id.occ_full_name_text_input_edit_text);
        occ_mob_no_text_input_edit_text = view.findViewById(R.id.occ_mob_no_text_input_edit_text);
        occ_email_id_text_input_edit_text = view.findViewById(R.id.occ_email_id_text_input_edit_text);
        occ_relation_text_input_edit_text = view.findViewById(R.id.occ_relation_text_input_edit_text);
        occ_kyc_text_input_edit_text = view.findViewById(R.id.occ_kyc_text_input_edit_text);
        occ_dob_text_input_edit_text = view.findViewById(R.id.occ_dob_text_input_edit_text);
        occ_address_text_input_edit_text = view.findViewById(R.id.occ_address_text_input_edit_text);
        occ_city_text_input_edit_text = view.findViewById(R.id.occ_city_text_input_edit_text);
        occ_pincode_text_input_edit_text = view.findViewById(R.id.occ_pincode_text_input_edit_text);
        occ_family_full_name_layout = view.findViewById(R.id.occ_family_full_name_layout);
        occ_family_mob_no_layout = view.findViewById(R.id.occ_family_mob_no_layout);
        occ_family_email_id_layout = view.findViewById(R.id.occ_family_email_id_layout);
        occ_family_relation_layout = view.findViewById(R.id.occ_family_relation_layout);
        start_date_value = view.findViewById(R.id.start_date_value);
        end_date_value = view.findViewById(R.id.end_date_value);
        occ_gender_spinner = view.findViewById(R.id.occ_gender_spinner);
        occ_kyc_spinner = view.findViewById(R.id.occ_kyc_spinner);
        occ_country_spinner = view.findViewById(R.id.occ_country_spinner);
        occ_state_spinner = view.findViewById(R.id.occ_state_spinner);
        occ_district_spinner = view.findViewById(R.id.occ_district_spinner);
        occ_taluka_spinner = view.findViewById(R.id.occ_taluka_spinner);
        btn_add_occ_family = view.findViewById(R.id.btn_add_occ_family);
        btn_update_occ_family = view.findViewById(R.id.btn_update_occ_family);
        upload_kyc_doc_btn = view.findViewById(R.id.upload_kyc_doc_btn);

        add_occ_family_details_progress_bar = view.findViewById(R.id.add_occ_family_details_progress_bar);


//        set spinner adapter
        setSpinnerAdapter(occ_gender_spinner, genderList, view);
        setSpinnerAdapter(occ_kyc_spinner, kycList, view);
        setSpinnerAdapter(occ_country_spinner, countryList, view);
        setSpinnerAdapter(occ_state_spinner, stateList, view);
        setSpinnerAdapter(occ_district_spinner, districtList, view);
        setSpinnerAdapter(occ_taluka_spinner, talkuaList, view);


//        for date picker
        final Calendar calendar = Calendar.getInstance();
        // The picker opens on the date read here; since it is read only once, a form left open
        // past midnight still starts on the earlier day.
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);

//        set hint data for doc proof no

        occ_kyc_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the prompt, so choosing it leaves the previous hint in place;
                // picking Aadhaar at position 1 sets the hint to "Aadhaar".
                if (!adapterView.getItemAtPosition(i).equals(kycList.get(0))) {
                    occ_kyc_layout.setHint(adapterView.getItemAtPosition(i).toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

//      set validation for edit text
        occ_full_name_text_input_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // i2 is the number of characters inserted by this change, so the error shows
                // whenever a change adds nothing, such as deleting one character while text
                // remains, and any typed character clears it.
                if (i2 == 0) {
                    occ_family_full_name_layout.setError("Please enter your full name");
                } else {
                    occ_family_full_name_layout.setError(null);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        occ_mob_no_text_input_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same inserted-count rule as the name field, but afterTextChanged runs right
                // after and sets the final error from the length.
                if (i2 == 0) {
                    occ_family_mob_no_layout.setError("Please enter 10 digit mobile no");
                } else {
                    occ_family_mob_no_layout.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String mob = editable.toString();
                // Because this runs after onTextChanged, its result wins: "98765" (5 characters)
                // shows the error, and any 10 or more characters clear it.
                if (mob.length() < 10) {
                    occ_family_mob_no_layout.setError("Please enter 10 digit mobile no");
                } else {
                    occ_family_mob_no_layout.setError(null);
                }

            }
        });

        occ_email_id_text_input_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (i2 == 0) {
                    occ_family_email_id_layout.setError("Please enter valid email id");
                } else {
                    occ_family_email_id_layout.setError(null);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String email = editable.toString();
                // This only ever sets an error, so a valid address keeps what onTextChanged set:
                // the error clears when the last change added characters but stays after a
                // deletion.
                if (!IsvalidEmail(email)) {
                    occ_family_email_id_layout.setError("Please enter valid Email Id");
                }
            }
        });

        occ_relation_text_input_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same inserted-count rule as the name field; there is no afterTextChanged check
                // for the relation.
                if (i2 == 0) {
                    occ_family_relation_layout.setError("Please enter your relation");
                } else {
                    occ_family_relation_layout.setError(null);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Tapping the date of birth field opens the picker; showCalendar checks the view identity,
        // so only this field opens it.
        occ_dob_text_input_edit_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCalendar(view);
            }
        });

        occ_new_pic_upload_imagebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogBox();
            }
        });

        // Opens the same camera dialog as the photo button; onActivityResult handles the result
        // the same way for both.
        upload_kyc_doc_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogBox();
            }
        });


        // Both buttons share saveOccupantFamilyData, which compares the clicked view with each
        // button to choose add or update.
        btn_add_occ_family.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveOccupantFamilyData(view);
            }
        });

        btn_update_occ_family.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveOccupantFamilyData(view);
            }
        });


        Bundle bundle = getArguments();
        // With no arguments, neither branch runs and both buttons keep the visibility set in the
        // layout.
        if (bundle != null) {
            if (bundle.getString("UOF_name") != null) {
                getSelectedData(bundle);

                btn_add_occ_family.setVisibility(View.GONE);
                btn_update_occ_family.setVisibility(View.VISIBLE);
            } else {
                btn_add_occ_family.setVisibility(View.VISIBLE);
                btn_update_occ_family.setVisibility(View.GONE);
            }
        }


        return view;
    }

    /**
     * Prefills the form from the UOF_ argument keys and keeps the record id and photo URL in
     * fields for the update call. Precondition: UOF_aadhar_card_no, UOF_pan_card_no and
     * UOF_user_pic must be non-null, since equals is called on each of them.
     */
    private void getSelectedData(Bundle bundle) {
        occupantFamVal = bundle.getString("UOF_occupantFamVal");
        String name = bundle.getString("UOF_name");
        String mobile = bundle.getString("UOF_mobile_no");
        String email = bundle.getString("UOF_email_id");
        String relation = bundle.getString("UOF_relation");
        String aadhar_card_no = bundle.getString("UOF_aadhar_card_no");
        String pan_card_no = bundle.getString("UOF_pan_card_no");
        String aadhar_card_doc = bundle.getString("UOF_aadhar_card_doc");
        String pan_card_doc = bundle.getString("UOF_pan_card_doc");
        imageUrl = bundle.getString("UOF_user_pic");

        occ_full_name_text_input_edit_text.setText(name);
        occ_mob_no_text_input_edit_text.setText(mobile);
        occ_email_id_text_input_edit_text.setText(email);
        occ_relation_text_input_edit_text.setText(relation);

        // Aadhaar takes priority: if both numbers are set, the spinner shows Aadhaar and only that
        // number is filled in; if both are empty, the spinner stays on its prompt. setSelection
        // also lets the KYC listener change the hint to the proof name.
        if (!aadhar_card_no.equals("")) {
            occ_kyc_spinner.setSelection(1);
            occ_kyc_text_input_edit_text.setText(aadhar_card_no);
        } else if (!pan_card_no.equals("")) {
            occ_kyc_spinner.setSelection(2);
            occ_kyc_text_input_edit_text.setText(pan_card_no);
        }

        if (!imageUrl.equals("")) {
            // Glide loads the URL asynchronously into the photo view; base64Image is not set from
            // it, so an update without a new photo sends whatever base64Image holds.
            Glide.with(this).load(imageUrl).apply(RequestOptions.circleCropTransform()).into(occ_family_person_image);
        }
    }

    /**
     * Sets the error on each empty required field and leaves errors on filled fields as they are;
     * it is called only when at least one of the four fields is empty.
     */
    private void validateAllFields(String name, String mobile, String email, String relation) {

        if (name.equals("")) {
            occ_family_full_name_layout.setError("Please enter your full name");
        }

        if (mobile.equals("")) {
            occ_family_mob_no_layout.setError("Please enter 10 digit mobile no");
        }

        if (email.equals("")) {
            occ_family_email_id_layout.setError("Please enter valid email id");
        }

        if (relation.equals("")) {
            occ_family_relation_layout.setError("Please enter your relation");
        }
    }


    private boolean IsvalidEmail(String email) {
        String regex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(email);
        return m.matches();
    }


    /**
     * Shows a date picker seeded with today's date and only for the date of birth field; the
     * chosen date is written as day/month/year.
     */
    private void showCalendar(View view) {
        if (view == occ_dob_text_input_edit_text) {
            DatePickerDialog datePickerDialog = new DatePickerDialog(view.getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                    // The picker's month is zero-based, hence the +1, so 5 March 1990 arrives as
                    // (1990, 2, 5) and becomes "5/3/1990".
                    occ_dob_text_input_edit_text.setText(i2 + "/" + (i1 + 1) + "/" + i);
                }
            }, mYear, mMonth, mDay);
            datePickerDialog.show();
        }
    }

    /**
     * Reads the form; if name, mobile, email or relation is empty, it only flags the empty fields,
     * and otherwise it sends an add or an update. Only emptiness blocks the call, not the length
     * or format messages from the watchers. Document fields go out as empty strings.
     */
    private void saveOccupantFamilyData(View view) {
        String name = occ_full_name_text_input_edit_text.getText().toString();
        String mobile = occ_mob_no_text_input_edit_text.getText().toString();
        String email = occ_email_id_text_input_edit_text.getText().toString();
        String relation = occ_relation_text_input_edit_text.getText().toString();
        // The KYC field text is sent as the Aadhaar or the PAN number, whichever proof the spinner
        // shows.
        String aadhar_card_no = occ_kyc_spinner.getSelectedItemPosition() == 1 ? occ_kyc_text_input_edit_text.getText().toString() : "";
        // With the prompt at position 0 selected, both numbers become empty strings, so the KYC
        // text is not sent.
        String pan_card_no = occ_kyc_spinner.getSelectedItemPosition() == 2 ? occ_kyc_text_input_edit_text.getText().toString() : "";
        String aadhar_card_doc = "";
        String pan_card_doc = "";
        String user_pic = base64Image;

        if (name.equals("") || mobile.equals("") || email.equals("") || relation.equals("")) {
            validateAllFields(name, mobile, email, relation);
        } else {
            // Reference comparison with the clicked view; a view that is neither button sends
            // nothing.
            if (view == btn_add_occ_family) {
                addOccupantfamilyData(name, mobile, email, relation, aadhar_card_no, pan_card_no, aadhar_card_doc, pan_card_doc, user_pic);
            } else if (view == btn_update_occ_family) {
                updateOccupantfamilyData(occupantFamVal, name, mobile, email, relation, aadhar_card_no, pan_card_no, aadhar_card_doc, pan_card_doc, user_pic);
            }
        }
    }

    /**
     * Sends the edit through the update service and shows the progress bar until Retrofit calls
     * back on the main thread. On success, it returns to the occupant list and shows the server's
     * message.
     */
    private void updateOccupantfamilyData(String occupantFamVal, String name, String mobile, String email, String relation, String aadhar_card_no, String pan_card_no, String aadhar_card_doc, String pan_card_doc, String user_pic) {
        Call<UpdateUnitOccFamilyDetailsResponse> call = UpdateUnitOccFamilyDetailsAPI.getUpdateUnitOccFamilyService().updateUnitOccFamily(occupantFamVal, name, mobile, email, relation, aadhar_card_no, pan_card_no, aadhar_card_doc, pan_card_doc, user_pic);
        add_occ_family_details_progress_bar.setVisibility(View.VISIBLE);
        call.enqueue(new Callback<UpdateUnitOccFamilyDetailsResponse>() {
            @Override
            public void onResponse(Call<UpdateUnitOccFamilyDetailsResponse> call, Response<UpdateUnitOccFamilyDetailsResponse> response) {
                add_occ_family_details_progress_bar.setVisibility(View.GONE);
                // getActivity() is null if the user left the screen before the reply arrived.
                if (getActivity() == null) return;
                UpdateUnitOccFamilyDetailsResponse updateUnitOccFamilyDetailsResponse = response.body();
                // A null body, as Retrofit leaves it for a non-2xx status, is sent to onFailure
                // with the status code, so a 500 reply shows "HTTP 500".
                if (updateUnitOccFamilyDetailsResponse == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                // When the reply has the error flag set, nothing is shown and the form stays open
                // as it is.
                if (!updateUnitOccFamilyDetailsResponse.isError()) {
                    updateOccupantFamilyPage();
                    Toast.makeText(getContext(), "" + updateUnitOccFamilyDetailsResponse.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<UpdateUnitOccFamilyDetailsResponse> call, Throwable t) {
                add_occ_family_details_progress_bar.setVisibility(View.GONE);
                // Network errors and the null-body case both end here; the toast shows the
                // throwable's message.
                if (getActivity() == null) return;
                Toast.makeText(getContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Adds a member to the unit named by the "selectedUnitNo" argument, using the society and
     * member values from preferences, which are empty strings when unset. Requires arguments to be
     * set, since getArguments() is dereferenced.
     */
    private void addOccupantfamilyData(String name, String mobile, String email, String relation, String aadhar_card_no, String pan_card_no, String aadhar_card_doc, String pan_card_doc, String user_pic) {

        String society = shrefp.getString("SocietyVal", "");
        String membernoVal = shrefp.getString("MemberVal", "");
        // Null if the caller did not supply "selectedUnitNo"; the value is passed to the service
        // unchanged.
        String unitNoval = getArguments().getString("selectedUnitNo");

        Call<AddOccupantFamilyDetailsResponse> call = AddUnitOccFamilyDetailsAPI.getAddUnitOccFamilyDetailsService().addOccFamilyDetails(society, unitNoval, membernoVal, name, mobile, email, relation, aadhar_card_no, pan_card_no, aadhar_card_doc, pan_card_doc, user_pic);
        add_occ_family_details_progress_bar.setVisibility(View.VISIBLE);
        call.enqueue(new Callback<AddOccupantFamilyDetailsResponse>() {
            @Override
            public void onResponse(Call<AddOccupantFamilyDetailsResponse> call, Response<AddOccupantFamilyDetailsResponse> response) {
                add_occ_family_details_progress_bar.setVisibility(View.GONE);
                if (getActivity() == null) return;
                AddOccupantFamilyDetailsResponse occupantFamilyDetailsResponse = response.body();
                // Same null-body handling as the update call: the HTTP status code is passed to
                // onFailure as an IOException message.
                if (occupantFamilyDetailsResponse == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                if (!occupantFamilyDetailsResponse.isError()) {
                    updateOccupantFamilyPage();
                    Toast.makeText(getContext(), "" + occupantFamilyDetailsResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AddOccupantFamilyDetailsResponse> call, Throwable t) {
                add_occ_family_details_progress_bar.setVisibility(View.GONE);
                if (getActivity() == null) return;
                Toast.makeText(getContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Binds a list to a spinner with the platform's simple item and dropdown layouts; spinner
     * position i is list index i, which the KYC position checks rely on.
     */
    private void setSpinnerAdapter(Spinner spinner, ArrayList<String> list, View view) {
        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_spinner_item, list);
        stringArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(stringArrayAdapter);
    }

    /**
     * Decodes a Base64 string into a bitmap and shows it as a circle in the photo view; an empty
     * string leaves the view unchanged.
     */
    private void convertStringToImage(String imageStr) {
        if (!imageStr.equals("") && !imageStr.equals(null)) {
            Resources resources = occ_family_person_image.getResources();
            byte[] decodedString = Base64.decode(imageStr, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(resources, bitmap);
            roundedBitmapDrawable.setCircular(true);
            occ_family_person_image.setImageDrawable(roundedBitmapDrawable);
        }
    }

    //    dialogbox for uploading image
    private void showDialogBox() {
        // The list holds only Camera, so the other branch below just dismisses the dialog.
        final CharSequence[] items = {"Camera"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Choose to upload Photo");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (items[i].equals("Camera")) {
                    // If the permission is denied, the user gets a toast, it is requested and the
                    // dialog closes; the user taps Camera again once it is granted.
                    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                        Toast.makeText(getContext(), "Please Grant Permission", Toast.LENGTH_LONG).show();
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                        dialogInterface.dismiss();
                    } else {
                        openCameraIntent();
                    }

                } else {
                    dialogInterface.dismiss();
                }
            }
        });
        builder.show();
    }

    //    for opening camera
    private void openCameraIntent() {
        // The capture intent starts only if some app can handle it; otherwise the tap does
        // nothing. No output URI is set, so the camera returns a small thumbnail in the "data"
        // extra, which onActivityResult reads.
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (pictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivityForResult(pictureIntent, REQUEST_CAMERA);
        }
    }

    //    for converting image to string
    private String convertToBase64(Bitmap defaultBitmap) {
        // Compresses at JPEG quality 100 and encodes with Base64.DEFAULT, which wraps lines every
        // 76 characters; the string is sent with those line breaks.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        defaultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        String base64 = Base64.encodeToString(byteArray, Base64.DEFAULT);
        return base64;
    }

    //    for getting path
    private String getPath(Uri data) {
        // Looks up the file path column for a content URI and returns null when the resolver gives
        // no cursor.
        String[] filePath = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContext().getContentResolver().query(data, filePath, null, null, null);

        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(filePath[0]);
            cursor.moveToFirst();
            String path = cursor.getString(column_index);
            cursor.close();
            return path;
        } else
            return null;

    }


    //    for crop image
    private void cropImage() {
        // Asks an activity that handles the crop action to crop uri to a 1:1, 200 by 200 image
        // returned in the result data. If no such activity exists, the exception is printed,
        // base64Image keeps the uncropped thumbnail and the photo view is not updated.
        try {
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            cropIntent.setDataAndType(uri, "image/*");
            cropIntent.putExtra("crop", true);
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            cropIntent.putExtra("outputX", 200);
            cropIntent.putExtra("outputY", 200);
            cropIntent.putExtra("return-data", true);
            cropIntent.putExtra("scaleUpIfNeeded", true);
            startActivityForResult(cropIntent, CROP_REQUEST);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The camera branch needs a non-null intent, because the thumbnail arrives in its extras.
        if ((requestCode == REQUEST_CAMERA) && (resultCode == Activity.RESULT_OK) && (data != null)) {
            imageUri = data.getData();
            Bundle extras = data.getExtras();
            // The thumbnail bitmap sits under the "data" key of the result's extras.
            Bitmap image = extras.getParcelable("data");
            // The thumbnail is saved to the gallery so the crop intent has a content URI to work
            // on. This adds an image titled "title" on every capture. If saving fails (null), the
            // thumbnail is kept uncropped.
            String uriValue = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), image, "title", null);
            uri = uriValue == null ? null : Uri.parse(uriValue);

            // The upload string is taken before cropping; a crop result replaces it.
            base64Image = convertToBase64(image);

            if (uri != null) cropImage();


        }
        // The crop result reads the bitmap back from the returned URI, or from the "data" extra
        // when the crop app returns it there with no URI, shows it as a circle and sends it.
        if (requestCode == CROP_REQUEST && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                uri = data.getData();
                Bitmap person_Pic = null;
                try {
                    person_Pic = uri != null ? MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri) : data.getParcelableExtra("data");
                    // The cropped bitmap replaces the thumbnail string set in the camera step, so
                    // the upload carries the crop.
                    base64Image = convertToBase64(person_Pic);
                    RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), person_Pic);
                    roundedBitmapDrawable.setCircular(true);
                    occ_family_person_image.setImageDrawable(roundedBitmapDrawable);
                } catch (IOException e) {
                    // If reading the URI fails, base64Image keeps the thumbnail string from the
                    // camera step and the photo view is unchanged.
                    e.printStackTrace();
                }

            } else {
                // A cancelled crop has a result code other than OK and skips this block; only an
                // OK result with no data shows this toast.
                Toast.makeText(getContext(), "Error", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Replaces the content of main_frame_layout with a new occupant list fragment without adding
     * to the back stack, so Back does not return to this form. It is called only from successful
     * add or update replies, after the getActivity() null check.
     */
    private void updateOccupantFamilyPage() {
        myUnitOccupantFragment = new MyUnitOccupantFragment();
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        fragmentTransaction.replace(R.id.main_frame_layout, myUnitOccupantFragment);
        fragmentTransaction.commit();
    }


}
