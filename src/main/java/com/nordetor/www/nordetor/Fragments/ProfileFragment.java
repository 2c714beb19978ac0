/*
 * Drives the profile form from load to save. onCreateView binds the views, creates shrefp and a
 * single editor, fills the form through populateMemberData and attaches the save listener. A save
 * runs saveProfileData for validation, then updateProfileData for the request, and after a
 * response without an error, storeMemberData updates the stored member JSON. The toast shows the
 * server's message whether or not it reports an error, while a network failure only hides the
 * progress bar.
 */
package com.nordetor.www.nordetor.Fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nordetor.www.nordetor.APIs.UpdateProfileAPI;
import com.nordetor.www.nordetor.R;
import com.nordetor.www.nordetor.ServicePOJO.MemberList;
import com.nordetor.www.nordetor.ServicePOJO.ProfileDetailsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the signed-in member stored under the "Memberlist" preference (and the "MobileNo"
 * preference, read-only) and lets the member change the names and the email. Saving goes through
 * UpdateProfileAPI. The picture is only shown, so user_pic is sent as null (left out of the
 * request).
 */
public class ProfileFragment extends Fragment {

    private ImageView profile_image;
    private TextInputLayout profile_fname_layout, profile_lname_layout, profile_email_layout;
    private TextInputEditText profile_fname_edit_text, profile_mname_edit_text, profile_lname_edit_text,
            profile_email_edit_text, profile_mobile_edit_text;
    private Button btn_save_profile;
    private ProgressBar profile_progress_bar;
    private SharedPreferences shrefp;
    /**
     * Created once in onCreateView and reused by storeMemberData for every successful save.
     */
    private SharedPreferences.Editor editor;
    Gson gson = new Gson();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        profile_image = (ImageView) view.findViewById(R.id.profile_image);
        profile_fname_layout = (TextInputLayout) view.findViewById(R.id.profile_fname_layout);
        profile_lname_layout = (TextInputLayout) view.findViewById(R.id.profile_lname_layout);
        profile_email_layout = (TextInputLayout) view.findViewById(R.id.profile_email_layout);
        profile_fname_edit_text = (TextInputEditText) view.findViewById(R.id.profile_fname_edit_text);
        profile_mname_edit_text = (TextInputEditText) view.findViewById(R.id.profile_mname_edit_text);
        profile_lname_edit_text = (TextInputEditText) view.findViewById(R.id.profile_lname_edit_text);
        profile_email_edit_text = (TextInputEditText) view.findViewById(R.id.profile_email_edit_text);
        profile_mobile_edit_text = (TextInputEditText) view.findViewById(R.id.profile_mobile_edit_text);
        btn_save_profile = (Button) view.findViewById(R.id.btn_save_profile);
        profile_progress_bar = (ProgressBar) view.findViewById(R.id.profile_progress_bar);

        shrefp = PreferenceManager.getDefaultSharedPreferences(view.getContext());
        editor = shrefp.edit();

        // Must run after shrefp is assigned, because it reads "Memberlist" from it.
        populateMemberData();

        // The mobile number is the sign-in key, so it is shown but cannot be changed here.
        profile_mobile_edit_text.setText(shrefp.getString("MobileNo", ""));

        btn_save_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveProfileData();
            }
        });

        return view;
    }

    /**
     * Parses the stored JSON into a MemberList and copies the name and email fields into the form.
     */
    private void populateMemberData() {
        MemberList memberList = gson.fromJson(shrefp.getString("Memberlist", ""), MemberList.class);
        profile_fname_edit_text.setText(memberList.getFname());
        profile_mname_edit_text.setText(memberList.getMname());
        profile_lname_edit_text.setText(memberList.getLname());
        profile_email_edit_text.setText(memberList.getEmail());

        // An empty URL keeps the layout's default picture.
        String userPic = memberList.getUser_pic();
        if (!userPic.equals("")) {
            Glide.with(this).load(userPic).placeholder(R.drawable.profile_pic_icon).apply(RequestOptions.circleCropTransform()).into(profile_image);
        }
    }

    /**
     * Trims each field and checks first name, last name and email in that order, stopping at the
     * first empty one; the middle name may stay empty. For example, a first name of "  " trims to
     * "", so only the first-name error is set even when the last name is empty too. The email is
     * only checked for being non-empty.
     */
    private void saveProfileData() {
        String fname = profile_fname_edit_text.getText().toString().trim();
        String mname = profile_mname_edit_text.getText().toString().trim();
        String lname = profile_lname_edit_text.getText().toString().trim();
        String email = profile_email_edit_text.getText().toString().trim();

        if (fname.equals("")) {
            profile_fname_layout.setError("Please enter your first name");
        } else if (lname.equals("")) {
            profile_lname_layout.setError("Please enter your last name");
        } else if (email.equals("")) {
            profile_email_layout.setError("Please enter valid email id");
        } else {
            updateProfileData(fname, mname, lname, email);
        }
    }

    /**
     * The parameters are final so that the anonymous callback can pass them on to storeMemberData;
     * "SocietyVal" and "MemberVal" default to "" when they are not stored.
     */
    private void updateProfileData(final String fname, final String mname, final String lname, final String email) {
        String societyVal = shrefp.getString("SocietyVal", "");
        String memberVal = shrefp.getString("MemberVal", "");

        Call<ProfileDetailsResponse> profileDetailsResponseCall = UpdateProfileAPI.getUpdateProfileService()
                .updateProfile(societyVal, memberVal, fname, mname, lname, email, null);
        // Stays visible until either onResponse or onFailure hides it.
        profile_progress_bar.setVisibility(View.VISIBLE);

        profileDetailsResponseCall.enqueue(new Callback<ProfileDetailsResponse>() {
            @Override
            public void onResponse(Call<ProfileDetailsResponse> call, Response<ProfileDetailsResponse> response) {
                profile_progress_bar.setVisibility(View.GONE);
                ProfileDetailsResponse profileDetailsResponse = response.body();
                if (!profileDetailsResponse.isError()) {
                    // Reopening this screen reads the form from the stored member, which the
                    // home screen only reloads from the server when it is created again.
                    storeMemberData(fname, mname, lname, email);
                }
                // Shown on both outcomes, so a server-side refusal still reaches the user as its
                // message.
                Toast.makeText(getContext(), "" + profileDetailsResponse.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<ProfileDetailsResponse> call, Throwable t) {
                // Only the progress bar is reset, and the form keeps the user's edits so the save
                // can be tried again.
                profile_progress_bar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Rewrites the changed keys in the stored "Memberlist" JSON, leaving every other key as it
     * was.
     */
    private void storeMemberData(String fname, String mname, String lname, String email) {
        // The JSON is parsed as a generic JsonObject rather than as a MemberList so that keys the
        // class may not map survive the rewrite; for example, {"fname":"A","user_pic":"x"} keeps
        // "x" while addProperty replaces "A" with the new first name.
        JsonObject member = new JsonParser().parse(shrefp.getString("Memberlist", "")).getAsJsonObject();
        member.addProperty("fname", fname);
        member.addProperty("mname", mname);
        member.addProperty("lname", lname);
        member.addProperty("email", email);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a later getString already sees the new JSON.
        editor.putString("Memberlist", member.toString());
        editor.apply();
    }
}
