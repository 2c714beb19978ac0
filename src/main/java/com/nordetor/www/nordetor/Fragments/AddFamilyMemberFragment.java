/*
 * Builds a form that adds a family member or edits an existing one, with an optional camera photo.
 * When arguments are present, the form is prefilled from a JSON Family list, and Save sends the
 * update service the member family value of the first entry. Without arguments, Add sends the add
 * service the SocietyVal and MemberVal values from default SharedPreferences. The photo path runs
 * from showDialogBox through the camera and crop results in onActivityResult, and leaves a Base64
 * string in base64Image that either submit reads. Both submit paths apply the same validation, and
 * on success both swap MyFamilyFragment into main_frame_layout.
 */
package com.nordetor.www.nordetor.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordetor.www.nordetor.APIs.AddFamilyMemberAPI;
import com.nordetor.www.nordetor.APIs.UpdateFamilyMemberAPI;
import com.nordetor.www.nordetor.Adapters.FamilyAdapter;
import com.nordetor.www.nordetor.PojoObjects.Family;
import com.nordetor.www.nordetor.R;
import com.nordetor.www.nordetor.ServicePOJO.AddFamilyMemberResponse;
import com.nordetor.www.nordetor.ServicePOJO.UpdateFamilyMemberResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddFamilyMemberFragment extends Fragment{
    private static final String TAG = "AddFamilyMemberFragment";
    private TextInputEditText full_name_text_input_edit_text, mob_no_text_input_edit_text,email_id_text_input_edit_text,relation_text_input_edit_text;
    private ImageButton new_pic_upload_imagebtn;
    private TextInputLayout full_name_layout, mob_no_layout,email_id_layout,relation_layout;
    private MyFamilyFragment familyFragment;
    private FamilyAdapter familyAdapter;
    private Button btn_add_family,btn_save_family;
    private ArrayList<Family> addFamilyMemberList;
    /**
     * base64Image stays null until a camera result arrives, and whatever it holds when Add or Save
     * is tapped is sent as the picture, so saving without taking a new photo sends null.
     */
    private String imageUrl,base64Image;
    private ImageView family_person_image;
    private Uri imageUri, uri;
    private ProgressBar add_family_member_progress_bar;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Gson gson = new Gson();
    /**
     * REQUEST_CAMERA (0) is both the permission request code and the camera activity request code;
     * onActivityResult tells the camera and crop results apart by comparing against it and
     * CROP_REQUEST (2).
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    private int CROP_REQUEST = 2;

    private Bitmap profilePic = null;
    /**
     * Holds the Family list parsed from the edit arguments; only element 0 is read, and
     * SaveFamilyData needs it filled, which happens only in edit mode where the Save button is the
     * visible one.
     */
    private ArrayList<Family> editData = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
         View view = inflater.inflate(R.layout.fragment_add_family_member,container,false);
        family_person_image = (ImageView)view.findViewById(R.id.family_person_image);
        new_pic_upload_imagebtn = (ImageButton) view.findViewById(R.id.new_pic_upload_imagebtn);
        full_name_text_input_edit_text = (TextInputEditText) view.findViewById(R.id.full_name_text_input_edit_text);
        mob_no_text_input_edit_text = (TextInputEditText) view.findViewById(R.id.mob_no_text_input_edit_text);
        email_id_text_input_edit_text = (TextInputEditText) view.findViewById(R.id.email_id_text_input_edit_text);
        relation_text_input_edit_text = (TextInputEditText) view.findViewById(R.id.relation_text_input_edit_text);
        full_name_layout = (TextInputLayout) view.findViewById(R.id.full_name_layout);
        mob_no_layout = (TextInputLayout) view.findViewById(R.id.mob_no_layout);
        email_id_layout = (TextInputLayout) view.findViewById(R.id.email_id_layout);
        relation_layout = (TextInputLayout) view.findViewById(R.id.relation_layout);
        add_family_member_progress_bar = (ProgressBar) view.findViewById(R.id.add_family_member_progress_bar);
        addFamilyMemberList = new ArrayList<Family>();
        btn_add_family = (Button) view.findViewById(R.id.btn_add_family);
        btn_save_family = (Button) view.findViewById(R.id.btn_save_family);
        // A new MyFamilyFragment is made for each view creation; it is the fragment that
        // updateFamilyListPage swaps in after a successful add or update.
        familyFragment = new MyFamilyFragment();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(view.getContext());
        editor = sharedPreferences.edit();

        // The arguments decide the mode: present means edit (prefilled fields, Save shown), absent
        // means add (empty form, Add shown). editData runs before the text watchers below are
        // attached, so the prefilled text does not trigger their error messages.
        final Bundle bundle = getArguments();
        if(bundle !=null)
        {
            editData(bundle);
            btn_save_family.setVisibility(View.VISIBLE);
            btn_add_family.setVisibility(View.GONE);
        }else {
            btn_add_family.setVisibility(View.VISIBLE);
            btn_save_family.setVisibility(View.GONE);
        }

        btn_add_family.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFamilyMemberList.clear();
                String full_name = full_name_text_input_edit_text.getText().toString();
                String mob_no = mob_no_text_input_edit_text.getText().toString();
                String email_id= email_id_text_input_edit_text.getText().toString();
                String relation= relation_text_input_edit_text .getText().toString();
                String profile_image = base64Image;

                // SaveFamilyData uses the same rule: all four fields non-empty, the email accepted
                // by IsvalidEmail and the mobile number exactly 10 characters. On failure
                // validateAllFields flags only empty fields, so a 9-digit number such as 987654321
                // gets no message from it and shows only the mobile watcher's error.
                if((!full_name.equals("")) && (!mob_no.equals("")) && (!email_id.equals("")) && (!relation.equals(""))&& IsvalidEmail(email_id) && (mob_no.length()==10)) {
                    addFamilyMemberData(full_name,mob_no,email_id,relation,profile_image);
                } else
                    validateAllFields(full_name,mob_no,email_id,relation);

            }
        });
        btn_save_family.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveFamilyData(bundle);
            }
        });



        full_name_text_input_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted, so any deletion (count 0) shows
                // the message and any insertion clears it; e.g. backspacing one letter of "abc"
                // shows the error although "ab" remains.
                if (count == 0) {
                    full_name_layout.setError("Please enter your full name");
                } else {
                    full_name_layout.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mob_no_text_input_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same insertion/deletion rule as the name field, but afterTextChanged runs next
                // and overrides it by length alone.
                if (count == 0) {
                    mob_no_layout.setError("Please enter 10 digit mobile no");
                } else {
                    mob_no_layout.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Running after onTextChanged, this length check has the final say: typing the
                // fifth digit clears the error in onTextChanged, then 5 < 10 sets it again; only
                // at 10 or more characters does it stay cleared.
                if (s.toString().length() < 10) {
                    mob_no_layout.setError("Please enter 10 digit mobile no");
                } else {
                    mob_no_layout.setError(null);
                }

            }
        });
        email_id_text_input_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 0) {
                    email_id_layout.setError("Please enter valid email id");
                }else {
                    email_id_layout.setError(null);
                }
            }

            @Override

            public void afterTextChanged(Editable s) {
                // This step only ever sets an error: an invalid address always ends with the
                // message, while a valid one is clear only if the last edit was an insertion,
                // since a deletion leaves the onTextChanged message in place.
                String emailId = s.toString();
                boolean emailValidation =IsvalidEmail(emailId);
                if(!emailValidation)
                    email_id_layout.setError("Please enter valid Email Id");
            }
        });

        relation_text_input_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same insertion/deletion rule as the name field, with no length or format check
                // afterwards.
                if (count == 0) {
                    relation_layout.setError("Please enter your relation");
                } else {
                    relation_layout.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        new_pic_upload_imagebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialogBox();
            }
        });
        return view;
    }

    /**
     * Sends a new member to the add service, tagged with the society and member values saved in
     * default SharedPreferences under SocietyVal and MemberVal; each falls back to an empty string
     * when not stored.
     */
    private void addFamilyMemberData(String name, String mob_no, String email_id, String relation, String user_pic) {

        String society_val = sharedPreferences.getString("SocietyVal", "");
        String member_val = sharedPreferences.getString("MemberVal", "");

        Call<AddFamilyMemberResponse> calladddFamilyMember = AddFamilyMemberAPI.getAddFamilyMemberService().addFamilyMember(society_val, member_val, name, mob_no,
                email_id, relation, user_pic);
        // The bar is shown once the call is built and hidden again in both callbacks.
        add_family_member_progress_bar.setVisibility(View.VISIBLE);
        calladddFamilyMember.enqueue(new Callback<AddFamilyMemberResponse>() {
            @Override
            public void onResponse(Call<AddFamilyMemberResponse> call, Response<AddFamilyMemberResponse> response) {
                add_family_member_progress_bar.setVisibility(View.GONE);
                // Stops here when the fragment is no longer attached, so no toast or fragment
                // transaction is tried without a context.
                if (getContext() == null) return;
                // body() is null for non-2xx responses, which are handed to onFailure.
                AddFamilyMemberResponse addFamilyMemberResponse = response.body();
                if (addFamilyMemberResponse == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                boolean error_val = addFamilyMemberResponse.isError();
                String message_val = addFamilyMemberResponse.getMessage();
                // When the server sets its error flag, the user stays on the form and sees the
                // server's message; on success the message is shown and the family list replaces
                // the form.
                if (!error_val) {
                    updateFamilyListPage();
                    Toast.makeText(getContext(),""+message_val,Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(getContext(),""+message_val,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AddFamilyMemberResponse> call, Throwable t) {
                // Network failures and empty bodies end here: the bar is hidden, no message is
                // shown and the form keeps its input.
                add_family_member_progress_bar.setVisibility(View.GONE);

            }
        });
    }


    /**
     * This is the edit-mode counterpart of the Add handler: it reads the same four fields, takes
     * the member family value from editData's first entry as the identifier and applies the same
     * validation before the update call.
     */
    private void SaveFamilyData(Bundle bundle) {
        addFamilyMemberList.clear();
        String name = full_name_text_input_edit_text.getText().toString();
        String mob_no = mob_no_text_input_edit_text.getText().toString();
        String email_id = email_id_text_input_edit_text.getText().toString();
        String relation = relation_text_input_edit_text.getText().toString();
        String member_family_val = editData.get(0).getMemberFamilyVal();
        String profile_pic = base64Image;

            if ((!name.equals("")) && (!mob_no.equals("")) && (!email_id.equals("")) && (!relation.equals("")) && IsvalidEmail(email_id) && (mob_no.length() == 10)) {
                updateFamilyMemberData(member_family_val, name, mob_no, email_id, relation, profile_pic);
            } else
                validateAllFields(name, mob_no, email_id, relation);

    }

    /**
     * The update call identifies the member only by the member family value and sends no society
     * or member values from preferences; response handling mirrors addFamilyMemberData.
     */
    private void updateFamilyMemberData(String member_family_val, String name, String mob_no, String email_id, String relation, String user_pic) {
        String member_val = member_family_val;
        Call<UpdateFamilyMemberResponse> callUpdateFamilyMember = UpdateFamilyMemberAPI.getUpdateFamilyMemberService().updateFamilMember(member_val, name, mob_no,
                email_id, relation, user_pic);
        add_family_member_progress_bar.setVisibility(View.VISIBLE);
        callUpdateFamilyMember.enqueue(new Callback<UpdateFamilyMemberResponse>() {
            @Override
            public void onResponse(Call<UpdateFamilyMemberResponse> call, Response<UpdateFamilyMemberResponse> response) {
                add_family_member_progress_bar.setVisibility(View.GONE);
                if (getContext() == null) return;
                UpdateFamilyMemberResponse updateFamilyMemberResponse = response.body();
                if (updateFamilyMemberResponse == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                boolean error_val = updateFamilyMemberResponse.isError();
                String message_val = updateFamilyMemberResponse.getMessage();
                if (!error_val) {
                    Toast.makeText(getContext(),""+message_val,Toast.LENGTH_SHORT).show();
                    updateFamilyListPage();

                }else{
                    Toast.makeText(getContext(),""+message_val,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UpdateFamilyMemberResponse> call, Throwable t) {
                add_family_member_progress_bar.setVisibility(View.GONE);

            }
        });
    }


    /**
     * Parses the editSelectedFamilyData argument with Gson as a list of Family, using a TypeToken
     * so the generic element type is kept, and copies the first entry into the four fields. Its
     * picture string is loaded through Glide with a circle crop only when it is non-empty;
     * otherwise the layout's default image stays.
     */
    private void editData(Bundle bundle) {

        editData.clear();
        String editSelectedData = bundle.getString("editSelectedFamilyData");
        Type type = new TypeToken<ArrayList<Family>>() {
        }.getType();
        editData = gson.fromJson(editSelectedData, type);
        full_name_text_input_edit_text.setText(editData.get(0).getName());
        mob_no_text_input_edit_text.setText(editData.get(0).getMobile_no());
        email_id_text_input_edit_text.setText(editData.get(0).getEmail());
        relation_text_input_edit_text.setText(editData.get(0).getRelation());
        String profile_pic = editData.get(0).getUser_pic();
        if(!profile_pic.equals("")){
            Glide.with(this).load(profile_pic).apply(RequestOptions.circleCropTransform()).into(family_person_image);
        }


    }

    /**
     * Decodes a Base64 string into a bitmap and shows it as a circular drawable in the profile
     * image, skipping empty strings.
     */
    private void convertStringToImage(String base64Image) {

        if ((!base64Image.equals(""))&&(!base64Image.equals(null))) {
            Resources res = family_person_image.getResources();
            byte[] decodedString = Base64.decode(base64Image, Base64.DEFAULT);
            final Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(res, bitmap);
            roundedBitmapDrawable.setCircular(true);
            family_person_image.setImageDrawable(roundedBitmapDrawable);
        }
    }

    /**
     * The dialog offers a single Camera option: a denied permission shows a toast and requests
     * CAMERA with REQUEST_CAMERA as the code, otherwise the camera opens straight away.
     */
    private void showDialogBox() {

        final CharSequence[] items = {"Camera"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Choose to upload Photo");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Camera")) {
                    // When the permission is denied, it is requested and the user taps Camera
                    // again once it is granted.
                    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                        Toast.makeText(getContext(), "Please Grant Permission", Toast.LENGTH_LONG).show();
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                        dialog.dismiss();
                    } else {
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
     * The capture starts only when some activity handles ACTION_IMAGE_CAPTURE; with none, the tap
     * does nothing. No output Uri is supplied, so the camera returns only a thumbnail in the
     * result extras.
     */
    private void openCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    /**
     * Two results arrive in sequence. The camera result stores a Base64 thumbnail and, if the
     * thumbnail could be saved to the gallery, launches the crop; the crop result then overwrites
     * base64Image and updates the preview. When no crop follows, the preview stays unchanged, but
     * the thumbnail is still what gets uploaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            if (intent != null) {

                imageUri = intent.getData();

                // The "data" extra holds only the camera's small thumbnail bitmap. That thumbnail
                // is uploaded unless a crop result replaces it.
                Bitmap photo = intent.getExtras().getParcelable("data");
                // Saves the thumbnail to the gallery so the crop activity has a content URI to
                // open. insertImage returns null on failure; the thumbnail is then kept uncropped.
                String path = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), photo, "title", null);
                uri = path == null ? null : Uri.parse(path);

                // get base64 value from bitmap
                base64Image = convertToBase64(photo);

                // open the crop screen for the saved photo
                if (uri != null) cropImage();

            }
        }
        // The cropped image is shown and replaces the thumbnail in base64Image, so the crop is
        // what reaches the server. A crop app honouring return-data sends it in the extras, with
        // no data Uri.
        if (requestCode == CROP_REQUEST && resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                uri = intent.getData();
                try {
                    // A Uri in the result means the crop was written to a content location, which
                    // is read back in full; otherwise the bitmap comes from the data extra. If
                    // getBitmap throws, the catch leaves base64Image holding the earlier
                    // thumbnail.
                    Bitmap bitmap = uri != null ? MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri) : intent.getParcelableExtra("data");
                    base64Image = convertToBase64(bitmap);
                    RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
                    roundedBitmapDrawable.setCircular(true);
                    family_person_image.setImageDrawable(roundedBitmapDrawable);


                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // A successful crop that returns no intent shows a generic Error toast and leaves
                // base64Image as the thumbnail.
                Toast.makeText(getContext(), "Error", Toast.LENGTH_LONG).show();
            }
        }
    }

    //get base64 value from bitmap
    private String convertToBase64(Bitmap bitmap) {

        // Compresses at JPEG quality 100 and encodes with Base64.DEFAULT, which breaks the output
        // into lines; the result is the string sent as the picture.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        String base64Image = Base64.encodeToString(os.toByteArray(), Base64.DEFAULT);

        return base64Image;
    }

    /**
     * Looks up the file path behind a MediaStore content Uri through its DATA column, reading the
     * first row; returns null when the resolver gives no cursor.
     */
    private String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContext().getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String imageFilePath = cursor.getString(column_index);
            cursor.close();
            return imageFilePath;
        }
        return null;
    }

    /**
     * Asks a crop activity for a 1:1 crop scaled to 200 by 200 pixels and returned in the result
     * extras. If no activity handles the action, the exception is logged and the uncropped
     * thumbnail stays in base64Image.
     */
    private void cropImage() {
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
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    //Validate email id
    private boolean IsvalidEmail(String mail)
    {
        Pattern pattern = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        return pattern.matcher(mail).matches();
    }
    /**
     * Sets only the empty-field messages and never clears any, so errors left by the watchers
     * remain visible alongside these.
     */
    private void validateAllFields(String full_name, String mob_no, String email_id, String relation) {
        if (full_name.equals("")) {
            full_name_layout.setError("Please enter your full name");
        }
        if (mob_no.equals("")) {
            mob_no_layout.setError("Please enter 10 digit mobile no");
        }
        if (email_id.equals("")) {
            email_id_layout.setError("Please enter valid email id");
        }
        if (relation.equals("")) {
            relation_layout.setError("Please enter your relation");
        }
    }


    /**
     * Replaces the content of main_frame_layout with familyFragment, sliding it in from the left;
     * the transaction is not added to the back stack, so Back does not return to this form.
     */
    private void updateFamilyListPage() {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        fragmentTransaction.replace(R.id.main_frame_layout, familyFragment);
        fragmentTransaction.commit();

    }
}
