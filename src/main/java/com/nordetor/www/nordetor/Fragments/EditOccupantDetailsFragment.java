/*
 * Shows a form for an occupant's name, mobile number, email, occupant type, ID proof, tenure dates
 * and photo, and sends it through one of two Retrofit services. onCreateView fills the spinners
 * from fixed lists, wires every listener and reads the arguments: a "Rented" UD_type pre-fills the
 * form and shows the update button, and any other type, or no arguments, shows the save button.
 * Picking Self fills the contact fields from the member JSON and mobile number kept in default
 * SharedPreferences, while Rented unlocks those fields and shows the date pickers. A camera
 * capture, which may then pass through a system crop activity, ends as a base64 JPEG in
 * base64Image, and either submit path sends it with the form fields. On a successful reply the
 * fragment is replaced by MyUnitOccupantFragment in main_frame_layout.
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
import android.graphics.Bitmap;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.nordetor.www.nordetor.APIs.AddUnitOccDetailsAPI;
import com.nordetor.www.nordetor.APIs.UpdateUnitOccDetailsAPI;
import com.nordetor.www.nordetor.R;
import com.nordetor.www.nordetor.ServicePOJO.AddUnitOccDetailsResponse;
import com.nordetor.www.nordetor.ServicePOJO.MemberList;
import com.nordetor.www.nordetor.ServicePOJO.UpdateUnitOccDetailsResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditOccupantDetailsFragment extends Fragment {

    private Spinner occ_details_type_spinner, occ_details_gender_spinner, occ_details_kyc_spinner, occ_details_country_spinner;
    private Spinner occ_details_state_spinner, occ_details_district_spinner, occ_details_taluka_spinner;
    private SharedPreferences shrefp;
    private SharedPreferences.Editor editor;
    /**
     * selectedUnitVal and occupant_val come from the arguments; current_occ_detail_type is the
     * text last picked in the type spinner, and both submit paths send it as the occupant type.
     */
    private String selectedUnitVal, occupant_val, current_occ_detail_type;
    /**
     * Member profile read only by the Self branch of setFieldsAccordingly, which takes the name
     * parts and email from it.
     */
    private MemberList memberLists;
    Gson gson = new Gson();
    //Image Code
    private ImageButton occ_details_new_pic_upload_imagebtn, upload_kyc_doc_btn;
    private Uri imageUri;
    private Uri uri;
    private String currentPhotoPath;
    private File file;
    /**
     * Base64 JPEG of the latest photo. It is null until a camera result arrives, and both submit
     * paths send it as the picture.
     */
    private String base64Image;
    /**
     * REQUEST_CAMERA is used both as the permission request code and as the camera activity
     * request code. CROP_REQUEST tags the crop result in onActivityResult.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1, CROP_REQUEST = 2;
    private ProgressBar add_occ_details_progress_bar;
    private EditText start_date_value, end_date_value;
    private RelativeLayout calendar_relative_layout;
    private Button btn_save_occ_details, btn_update_occ_details;
    private TextInputEditText occ_details_full_name, occ_details_mob_no, occ_details_email_id_text,
            occ_details_kyc_text, occ_details_dob_text, occ_details_address_text, occ_details_city_text, occ_details_pincode_text,
            occ_details_relation_text;
    private LinearLayout rental_dates_layout;
    private TextView rental_agreement_text;
    private MyUnitOccupantFragment myUnitOccupantFragment;
    /**
     * Today's date, read once in onCreateView. Both date pickers open on it, whatever the fields
     * already hold, and a pick never updates it.
     */
    private int mYear, mMonth, mDay;
    private TextInputLayout occ_dob_layout, occ_details_full_name_layout, occ_details_mob_no_layout,
            occ_details_email_id_text_layout;
    /**
     * Spinner contents, with a placeholder prompt at index 0 of each list. populateSelectedData
     * and setFieldsAccordingly rely on fixed positions, such as Rented at index 2 of
     * occupantTypeList and PAN card at index 2 of kycList.
     */
    private ArrayList<String> occupantTypeList = new ArrayList<>();
    private ArrayList<String> genderList = new ArrayList<>();
    private ArrayList<String> kycList = new ArrayList<>();
    private ArrayList<String> countryList = new ArrayList<>();
    private ArrayList<String> stateList = new ArrayList<>();
    private ArrayList<String> districtList = new ArrayList<>();
    private ArrayList<String> talkuaList = new ArrayList<>();
    private String user_pic,imageUrl;
    private ImageView occ_details_person_image;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_occ_details, container, false);

        // Default preferences supply the member JSON here, and later MobileNo for Self and
        // SocietyVal and MemberVal for the save path.
        shrefp = PreferenceManager.getDefaultSharedPreferences(view.getContext());
        editor = shrefp.edit();
        String memberListJson = shrefp.getString("Memberlist", "");
        // An empty or missing preference skips parsing and leaves memberLists null, so the Self
        // branch then has no member to read.
        if (!memberListJson.equals("")) {
            memberLists = gson.fromJson(memberListJson, MemberList.class);
        }

        calendar_relative_layout = (RelativeLayout) view.findViewById(R.id.calendar_relative_layout);
        occ_dob_layout = (TextInputLayout) view.findViewById(R.id.occ_dob_layout);
        occ_details_full_name_layout = (TextInputLayout) view.findViewById(R.id.occ_details_full_name_layout);
        occ_details_mob_no_layout = (TextInputLayout) view.findViewById(R.id.occ_details_mob_no_layout);
        occ_details_email_id_text_layout = (TextInputLayout) view.findViewById(R.id.occ_details_email_id_text_layout);
        rental_agreement_text = (TextView) view.findViewById(R.id.rental_agreement_text);
        rental_dates_layout = (LinearLayout) view.findViewById(R.id.rental_dates_layout);
        occ_details_person_image = (ImageView) view.findViewById(R.id.occ_details_person_image);
        occ_details_new_pic_upload_imagebtn = (ImageButton) view.findViewById(R.id.occ_details_new_pic_upload_imagebtn);
        occ_details_type_spinner = (Spinner) view.findViewById(R.id.occ_details_type_spinner);
        occ_details_gender_spinner = (Spinner) view.findViewById(R.id.occ_details_gender_spinner);
        occ_details_kyc_spinner = (Spinner) view.findViewById(R.id.occ_details_kyc_spinner);
        occ_details_country_spinner = (Spinner) view.findViewById(R.id.occ_details_country_spinner);
        occ_details_state_spinner = (Spinner) view.findViewById(R.id.occ_details_state_spinner);
        occ_details_district_spinner = (Spinner) view.findViewById(R.id.occ_details_district_spinner);
        occ_details_taluka_spinner = (Spinner) view.findViewById(R.id.occ_details_taluka_spinner);

        occ_details_full_name = (TextInputEditText) view.findViewById(R.id.occ_details_full_name);
        occ_details_mob_no = (TextInputEditText) view.findViewById(R.id.occ_details_mob_no);
        occ_details_email_id_text = (TextInputEditText) view.findViewById(R.id.occ_details_email_id_text);
        occ_details_kyc_text = (TextInputEditText) view.findViewById(R.id.occ_details_kyc_text);
        occ_details_dob_text = (TextInputEditText) view.findViewById(R.id.occ_details_dob_text);
        occ_details_address_text = (TextInputEditText) view.findViewById(R.id.occ_details_address_text);
        occ_details_city_text = (TextInputEditText) view.findViewById(R.id.occ_details_city_text);
        occ_details_pincode_text = (TextInputEditText) view.findViewById(R.id.occ_details_pincode_text);

        start_date_value = (EditText) view.findViewById(R.id.start_date_value);
        end_date_value = (EditText) view.findViewById(R.id.end_date_value);

        upload_kyc_doc_btn = (ImageButton) view.findViewById(R.id.upload_kyc_doc_btn);
        btn_save_occ_details = (Button) view.findViewById(R.id.btn_save_occ_details);
        btn_update_occ_details=(Button) view.findViewById(R.id.btn_update_occ_details);
        add_occ_details_progress_bar = (ProgressBar) view.findViewById(R.id.add_occ_details_progress_bar);
        // Each list is filled before setSpinnerAdapter wraps it, so every spinner opens with its
        // placeholder selected at position 0.
        occupantTypeList.add(0,"Select Occupant Type");
        occupantTypeList.add(1,"Self");
        occupantTypeList.add(2,"Rented");
        genderList.add(0,"Select Gender");
        genderList.add(1,"Male");
        genderList.add(2,"Female");
        kycList.add(0,"Select Proof ");
        kycList.add(1,"Aadhaar");
        kycList.add(2,"PAN card");
        countryList.add(0,"Select Country ");
        countryList.add(1,"India");
        stateList.add(0,"Select State ");
        stateList.add(1,"Maharashtra");
        talkuaList.add(0,"Select Taluka ");
        talkuaList.add(1,"Taluka..");
        districtList.add(0,"Select District ");
        districtList.add(1,"Thane");
        setSpinnerAdapter(occ_details_type_spinner, occupantTypeList, view);
        setSpinnerAdapter(occ_details_gender_spinner, genderList, view);
        setSpinnerAdapter(occ_details_kyc_spinner, kycList, view);
        setSpinnerAdapter(occ_details_country_spinner, countryList, view);
        setSpinnerAdapter(occ_details_state_spinner, stateList, view);
        setSpinnerAdapter(occ_details_district_spinner, districtList, view);
        setSpinnerAdapter(occ_details_taluka_spinner, talkuaList, view);
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        // Setting on click listener
        start_date_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCalendar(v);
            }
        });
        end_date_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCalendar(v);
            }
        });

        // The type string is stored in current_occ_detail_type and later sent as the occupant
        // type. The spinner fires once with position 0 on setup, so an untouched spinner holds the
        // "Select Occupant Type" placeholder, which saveUnitOccDetails refuses to send.
        occ_details_type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setFieldsAccordingly(parent.getItemAtPosition(position).toString());
                current_occ_detail_type = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        occ_details_new_pic_upload_imagebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo button and the KYC upload button open the same dialog, so either one
                // ends by updating base64Image and occ_details_person_image.
                showDialogBox();
            }
        });

        upload_kyc_doc_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogBox();
            }
        });

        // Setting Bundle values
        Bundle bundle = getArguments();
        // The arguments choose the mode. A Rented UD_type means an existing record is edited
        // through the update service, keyed by occupant_val; any other type opens a blank form for
        // the save service.
        if (bundle != null) {

            String detail_type = bundle.getString("UD_type", "");
            occupant_val = bundle.getString("UD_occupant_val", "");
            selectedUnitVal=bundle.getString("selectedUnitVal");
            imageUrl=bundle.getString("UD_image");
            if (!detail_type.equals("") && detail_type.equals("Rented")) {
                populateSelectedData(bundle);
                btn_update_occ_details.setVisibility(View.VISIBLE);
                btn_save_occ_details.setVisibility(View.GONE);
                calendar_relative_layout.setVisibility(View.VISIBLE);
            } else {
                btn_update_occ_details.setVisibility(View.GONE);
                btn_save_occ_details.setVisibility(View.VISIBLE);
                calendar_relative_layout.setVisibility(View.GONE);
            }
        } else {
            // With no arguments the calendar block keeps the visibility set in the layout until
            // the type spinner changes it.
            btn_update_occ_details.setVisibility(View.GONE);
            btn_save_occ_details.setVisibility(View.VISIBLE);
        }

        // Setting Validation on edit text
        occ_details_full_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // count is the number of characters just inserted, so a change that only deletes
                // reports 0 and shows the error, while typing clears it.
                if (count == 0) {
                    occ_details_full_name_layout.setError("Please enter your full name");
                } else {
                    occ_details_full_name_layout.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        occ_details_mob_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (count == 0) {
                    occ_details_mob_no_layout.setError("Please enter 10 digit mobile no");
                } else {
                    occ_details_mob_no_layout.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // afterTextChanged runs after onTextChanged, so for this field the length check
                // decides the final state: "98765" shows the error, and ten or more characters
                // clear it. Only the length is checked, not whether the characters are digits.
                if(editable.toString().length()<10){
                    occ_details_mob_no_layout.setError("Please enter 10 digit mobile no");
                }else{
                    occ_details_mob_no_layout.setError(null);
                }
            }
        });

        occ_details_email_id_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (count == 0) {
                    occ_details_email_id_text_layout.setError("Please enter valid email id");
                } else {
                    occ_details_email_id_text_layout.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String emailVal = editable.toString();
                // This only ever sets the error. A valid address leaves whatever onTextChanged
                // decided, which is cleared when characters were just typed.
                if (!IsvalidEmail(emailVal)) {
                    occ_details_email_id_text_layout.setError("Please enter valid Email Id");
                }
            }
        });

        // Save and update buttons
        btn_save_occ_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveUnitOccDetails(v);
            }
        });

        btn_update_occ_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveUnitOccDetails(v);
            }
        });

        return view;
    }

    private boolean IsvalidEmail(String emailVal) {
        return Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")
                .matcher(emailVal)
                .matches();
    }

    /**
     * Both buttons route here, and the clicked view's identity picks save or update. Only
     * emptiness of name, mobile and email and the placeholder type are checked; the length and
     * email watchers only display errors and do not stop a submit.
     */
    private void saveUnitOccDetails(View v) {
        String occ_name = occ_details_full_name.getText().toString();
        String occ_mob = occ_details_mob_no.getText().toString();
        String occ_email = occ_details_email_id_text.getText().toString();

        if (!occ_name.equals("") && !occ_mob.equals("") && !occ_email.equals("")) {
            if (occupantTypeList.get(0).equals(current_occ_detail_type)) {
                Toast.makeText(getContext(), "Select the occupant type (Self or Rented)", Toast.LENGTH_LONG).show();
            } else if(v==btn_save_occ_details){
                saveUnitOccDetailsData(occ_name,occ_mob,occ_email);
            }else if(v==btn_update_occ_details){
                updateUnitOccDetailsData(occ_name,occ_mob,occ_email,occupant_val);
            }

        } else {
            validateAllFields(occ_name, occ_mob, occ_email);
        }
    }

    /**
     * unitOcc, which is occupant_val from the arguments, identifies the record being changed.
     * Unlike the save path, no society, unit or member values are sent. desc and img_name are
     * always empty, and the proof type is the spinner text as shown, placeholder included when
     * nothing was chosen.
     */
    private void updateUnitOccDetailsData(String occ_name, String occ_mob, String occ_email, String unitOcc) {
        String dates_start = start_date_value.getText().toString();
        String dates_end = end_date_value.getText().toString();
        String proof_type = occ_details_kyc_spinner.getSelectedItem().toString();
        String proof_num = occ_details_kyc_text.getText().toString();
        String desc = "";
        String img_name = "";
        // user_pic is null unless a photo was taken in this fragment, so an edit without a new
        // photo passes null as the picture.
        user_pic = base64Image;

        UpdateUnitOccDetailsAPI updageUnitOccDetailsAPI = UpdateUnitOccDetailsAPI.getUpdateUnitOccDetailsService();
        Call<UpdateUnitOccDetailsResponse> call = updageUnitOccDetailsAPI.updateUnitOccDetails(unitOcc,current_occ_detail_type, occ_name, occ_mob, occ_email, dates_start,
                dates_end, proof_type, proof_num, desc,
                img_name, user_pic);
        // Shown before the reply arrives; both callbacks hide it as their first step, before the
        // detached-fragment check.
        add_occ_details_progress_bar.setVisibility(View.VISIBLE);
        call.enqueue(new Callback<UpdateUnitOccDetailsResponse>() {
            @Override
            public void onResponse(Call<UpdateUnitOccDetailsResponse> call, Response<UpdateUnitOccDetailsResponse> response) {
                add_occ_details_progress_bar.setVisibility(View.GONE);
                if (getActivity() == null) return;
                UpdateUnitOccDetailsResponse updateUnitOccDetailsResponse = response.body();
                // response.body() is null on a non-2xx response, which is handed to onFailure. As
                // on the add path, a server-side error shows its message.
                if (updateUnitOccDetailsResponse == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                // On success a new MyUnitOccupantFragment replaces this one with a slide
                // animation. On a server-side error only the message is shown, and the form stays
                // open for correction.
                if (!updateUnitOccDetailsResponse.isError()) {
                    Toast.makeText(getContext(), "" + updateUnitOccDetailsResponse.getMessage(), Toast.LENGTH_LONG).show();
                    myUnitOccupantFragment = new MyUnitOccupantFragment();
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
                    fragmentTransaction.replace(R.id.main_frame_layout, myUnitOccupantFragment);
                    fragmentTransaction.commit();
                } else {
                    Toast.makeText(getContext(), "" + updateUnitOccDetailsResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<UpdateUnitOccDetailsResponse> call, Throwable t) {
                add_occ_details_progress_bar.setVisibility(View.GONE);
                if (getActivity() == null) return;
                // The "" prefix turns a null message into the text "null" instead of passing null
                // to the toast.
                Toast.makeText(getContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Builds a new record. Society and member come from preferences (empty string when absent),
     * the unit from the selectedUnitVal argument, and the rest from the form. The dates are
     * whatever the fields hold, which is empty when the calendar block stayed hidden for Self.
     */
    private void saveUnitOccDetailsData(String occ_name, String occ_mob, String occ_email) {
        String society = shrefp.getString("SocietyVal", "");
        String unit = selectedUnitVal;
        String member = shrefp.getString("MemberVal", "");
        String dates_start = start_date_value.getText().toString();
        String dates_end = end_date_value.getText().toString();
        String proof_type = occ_details_kyc_spinner.getSelectedItem().toString();
        String proof_num = occ_details_kyc_text.getText().toString();
        String desc = "";
        String img_name = "";
        String pic = base64Image;
        AddUnitOccDetailsAPI addUnitOccDetailsAPI = AddUnitOccDetailsAPI.getAddUnitOccDetailsService();
        // The argument order must match the service method: society, unit, member, type, name,
        // mobile, email, start, end, proof type, proof number, description, image name, picture.
        Call<AddUnitOccDetailsResponse> call = addUnitOccDetailsAPI.addUnitOccDetails(society, unit, member,current_occ_detail_type, occ_name, occ_mob, occ_email, dates_start,
                dates_end, proof_type, proof_num, desc,
                img_name, pic);
        add_occ_details_progress_bar.setVisibility(View.VISIBLE);
        call.enqueue(new Callback<AddUnitOccDetailsResponse>() {
            @Override
            public void onResponse(Call<AddUnitOccDetailsResponse> call, Response<AddUnitOccDetailsResponse> response) {
                add_occ_details_progress_bar.setVisibility(View.GONE);
                // getActivity() is null if the fragment was detached before the reply arrived.
                if (getActivity() == null) return;
                AddUnitOccDetailsResponse addUnitOccDetailsResponse = response.body();
                if (addUnitOccDetailsResponse == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                // On success the list fragment replaces this one.
                if (!addUnitOccDetailsResponse.isError()) {
                    Toast.makeText(getContext(), "" + addUnitOccDetailsResponse.getMessage(), Toast.LENGTH_LONG).show();
                    myUnitOccupantFragment = new MyUnitOccupantFragment();
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
                    fragmentTransaction.replace(R.id.main_frame_layout, myUnitOccupantFragment);
                    fragmentTransaction.commit();
                } else {
                    Toast.makeText(getContext(), "" + addUnitOccDetailsResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<AddUnitOccDetailsResponse> call, Throwable t) {
                add_occ_details_progress_bar.setVisibility(View.GONE);
                if (getActivity() == null) return;
                Toast.makeText(getContext(), "" + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Only sets errors on empty fields and never clears any; clearing is left to the text
     * watchers. With the name filled but mobile and email empty, only those two layouts are
     * marked.
     */
    private void validateAllFields(String occ_name, String occ_mob, String occ_email) {

        if (occ_name.equals("")) {
            occ_details_full_name_layout.setError("Please enter your full name");
        }
        if (occ_mob.equals("")) {
            occ_details_mob_no_layout.setError("Please enter 10 digit mobile no");
        }
        if (occ_email.equals("")) {
            occ_details_email_id_text_layout.setError("Please enter valid email id");
        }
    }

    /**
     * Called only for a Rented record. UD_proofvalue 0 selects Aadhaar (index 1) and 1 selects PAN
     * card (index 2). getInt returns 0 for a missing key, so a missing value also picks Aadhaar,
     * and any other number leaves the placeholder and an empty proof field.
     */
    private void populateSelectedData(Bundle bundle) {

        String detail_type = bundle.getString("UD_type", "");
        String detail_name = bundle.getString("UD_name", "");
        String detail_mob = bundle.getString("UD_mobile_no", "");
        String detail_email = bundle.getString("UD_email", "");
        int proof_value = bundle.getInt("UD_proofvalue");

        if (proof_value == 0) {
            String proof = bundle.getString("UD_proof", "");
            occ_details_kyc_spinner.setSelection(1);
            occ_details_kyc_text.setText(proof);
        } else if (proof_value == 1) {
            String proof = bundle.getString("UD_proof", "");
            occ_details_kyc_spinner.setSelection(2);
            occ_details_kyc_text.setText(proof);
        }

        String start_dates = bundle.getString("UD_tenuredate_from", "");
        String end_dates = bundle.getString("UD_tenuredate_to", "");

        // Finds the stored type's position. Selecting it makes the spinner listener run
        // setFieldsAccordingly and record current_occ_detail_type.
        for (String selectedType : occupantTypeList) {
            if (selectedType.equals(detail_type)) {
                occ_details_type_spinner.setSelection(occupantTypeList.indexOf(selectedType));
                break;
            }
        }
        occ_details_full_name.setText(detail_name);
        occ_details_mob_no.setText(detail_mob);
        occ_details_email_id_text.setText(detail_email);
        // The dates are shown as received in the arguments, not reformatted to the picker's
        // day/month/year form.
        start_date_value.setText(start_dates);
        end_date_value.setText(end_dates);
        if(!imageUrl.equals("")){
            // Glide loads the URL in the background and crops it to a circle, matching the
            // circular drawable used for a fresh photo; a later crop result replaces it.
            Glide.with(this)
                    .load(imageUrl)
                    .apply(RequestOptions.circleCropTransform())
                    .into(occ_details_person_image);
        }
    }

    /**
     * The only item is "Camera", so the "Gallery" branch cannot be reached. A denied camera
     * permission shows a toast and is requested; the user taps Camera again once it is granted.
     */
    private void showDialogBox() {
        final CharSequence[] items = {"Camera"};
        AlertDialog.Builder popDialog = new AlertDialog.Builder(getContext());
        popDialog.setTitle("Choose to upload Photo");
        popDialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (items[which].equals("Camera")) {
                    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                        Toast.makeText(getContext(), "Please Grant Permission", Toast.LENGTH_LONG).show();
                        // This is the Fragment's requestPermissions, so the answer goes to this
                        // fragment rather than to the activity. The dialog is closed, so the user
                        // starts again after answering.
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                        dialog.dismiss();
                    } else {
                        openCameraIntent();
                    }
                } else if (items[which].equals("Gallery")) {
                    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                        Toast.makeText(getContext(), "Please grant permission", Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    }
                } else {
                    dialog.dismiss();
                }
            }
        });
        popDialog.show();
    }

    private void openCameraIntent() {
        // Without EXTRA_OUTPUT the camera app returns only a small thumbnail bitmap in the "data"
        // extra, which onActivityResult reads.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no installed app handles the capture action, the tap does nothing.
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    /**
     * Index 2 of occupantTypeList is "Rented" and index 1 is "Self", so reordering that list
     * changes this branch. Rented shows the tenure date pickers and makes name, mobile and email
     * editable. Self fills them from the stored member and makes them non-focusable.
     */
    private void setFieldsAccordingly(String viewVal) {
        if (viewVal.equals(occupantTypeList.get(2))) {
            calendar_relative_layout.setVisibility(View.VISIBLE);
            // setFocusableInTouchMode(true) also makes the view focusable again, undoing
            // setFocusable(false) from an earlier Self pick. Text filled in by Self is left in
            // place.
            occ_details_full_name.setFocusableInTouchMode(true);
            occ_details_mob_no.setFocusableInTouchMode(true);
            occ_details_email_id_text.setFocusableInTouchMode(true);
        } else if (viewVal.equals(occupantTypeList.get(1))) {
            // The name is the three member name parts joined with single spaces. Setting the texts
            // fires the watchers, which clear their errors. The placeholder at position 0 matches
            // neither branch, so the fields stay as they are.
            String mobileNo = shrefp.getString("MobileNo", "");
            calendar_relative_layout.setVisibility(View.GONE);
            occ_details_full_name.setText(memberLists.getFname() + " " + memberLists.getMname() + " " + memberLists.getLname());
            occ_details_full_name.setFocusable(false);
            occ_details_mob_no.setText(mobileNo);
            occ_details_mob_no.setFocusable(false);
            occ_details_email_id_text.setText(memberLists.getEmail());
            occ_details_email_id_text.setFocusable(false);
        }
    }

    private void setSpinnerAdapter(Spinner spinner, ArrayList<String> list, View view) {

        final ArrayAdapter<String> spinner_countArrayAdapter = new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_spinner_item, list);
        // simple_spinner_item styles the closed spinner, and simple_spinner_dropdown_item styles
        // the rows of the open list.
        spinner_countArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinner_countArrayAdapter);
    }

    private void showCalendar(View v) {
        // The clicked view decides which field receives the picked date; a click from any other
        // view does nothing.
        if (v == start_date_value) {
// Launch Date Picker Dialog
            DatePickerDialog dpd = new DatePickerDialog(v.getContext(),
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            // Display Selected date in textbox
                            String birthDate = dayOfMonth
                                    + "/" + (monthOfYear + 1) + "/" + year;
                            start_date_value.setText(birthDate);
                        }
                    }, mYear, mMonth, mDay);
            dpd.show();
        } else if (v == end_date_value) {
            DatePickerDialog dpd = new DatePickerDialog(v.getContext(),
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            // Display Selected date in textbox
                            String birthDate = dayOfMonth
                                    + "/" + (monthOfYear + 1) + "/" + year;
                            end_date_value.setText(birthDate);
                        }
                    }, mYear, mMonth, mDay);
            dpd.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Camera result: the thumbnail bitmap from the "data" extra is saved to the media store so
        // the crop activity gets a content Uri to work on. The base64 string sent to the server is
        // taken from this thumbnail until a crop result replaces it. If the media store refuses
        // the copy (path is null), the thumbnail is kept uncropped.
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK && data != null) {
            imageUri = data.getData();
            Bitmap photo = data.getExtras().getParcelable("data");
            // The thumbnail is stored under the title "Title" in the shared media store, so each
            // capture also adds a picture there, and the returned string is its content Uri.
            String path = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), photo, "Title", null);

            uri = path == null ? null : Uri.parse(path);
            // The conversion happens before cropping, so a cancelled crop still leaves the
            // thumbnail in base64Image.
            base64Image = convertToBase64(photo);
            if (uri != null) cropImage();
        }

        // Crop result: the image is read back from the returned Uri, or from the "data" extra when
        // the crop app returns it there with no Uri, shown as a circle and sent in base64Image.
        if (requestCode == CROP_REQUEST && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                uri = data.getData();
                Bitmap photo = null;
                try {
                    // getBitmap can throw IOException, caught below. In that case base64Image and
                    // the preview keep their earlier values.
                    photo = uri != null ? MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri) : data.getParcelableExtra("data");
                    base64Image = convertToBase64(photo);
                    // setCircular(true) clips only the displayed drawable to a circle. The bitmap,
                    // and so its base64 copy, stays square.
                    RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), photo);
                    roundedBitmapDrawable.setCircular(true);
                    occ_details_person_image.setImageDrawable(roundedBitmapDrawable);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // The crop app reported success without returning anything, so neither the preview
                // nor base64Image changes.
                Toast.makeText(getContext(), "Error", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Asks the system crop activity for a 1:1 crop scaled to 200x200 and returned in the result.
     * If no activity handles the action, the exception is only logged and no CROP_REQUEST result
     * ever arrives. The preview then stays unchanged, and base64Image keeps the thumbnail.
     */
    private void cropImage() {
        try {
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            //indicate image type and Uri
            cropIntent.setDataAndType(uri, "image/*");
            //set crop properties
            cropIntent.putExtra("crop", true);
            //indicate aspect of desired crop
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
//indicate output X and Y
            cropIntent.putExtra("outputX", 200);
            cropIntent.putExtra("outputY", 200);
//retrieve data on return
            cropIntent.putExtra("return-data", true);
            // scaleUpIfNeeded asks the crop app to enlarge a thumbnail smaller than 200 pixels a
            // side instead of returning it smaller.
            cropIntent.putExtra("scaleUpIfNeeded", true);
            //start the activity - we handle returning in onActivityResult
            startActivityForResult(cropIntent, CROP_REQUEST);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private String convertToBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Quality 100 keeps the most detail and gives the largest JPEG. The bytes are written to
        // an in-memory stream, not to a file.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        // Base64 turns every 3 bytes into 4 characters, so a 3000-byte JPEG becomes 4000
        // characters. Base64.DEFAULT also inserts line breaks every 76 characters of output.
        String enc_img = Base64.encodeToString(byteArray, Base64.DEFAULT);
        return enc_img;
    }

}
