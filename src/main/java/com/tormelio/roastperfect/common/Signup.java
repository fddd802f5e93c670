/*
 * Runs a signup form. Pressing the signup button checks the fields one at a time and, if all pass
 * and a network is connected, posts a JSON registration body through the application's request
 * queue. The country, picked from a fixed autocomplete list, decides what else is required: US and
 * Canada need a postal code, and the other countries need a city chosen from server-backed
 * suggestions. City typing posts a delayed Handler message, and its callback queues a CityRequest
 * built from the selected country. The listeners share state through the public fields:
 * selectedCountry, cityId and cityItems. A country must be picked before the city lookup can build
 * its URL.
 */
package com.tormelio.roastperfect.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.android.volley.Request;
import com.tormelio.roastperfect.R;
import com.google.android.material.textfield.TextInputLayout;

import activitybase.BaseActivity;
import activitybase.LogErrorListener;
import activitybase.SignupErrorListener;
import activitybase.SignupListResponseListener;
import activitybase.SignupRequest;
import activitybase.SignupSuccessListener;

import utils.ThemeUtils;
import adapters.CountryAdapter;
import model.CountryItem;
import requests.CityRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field is public and is read or written by the anonymous listeners that onCreate installs,
 * so they act as shared state across callbacks rather than per-call values.
 */
public class Signup extends BaseActivity {
    public EditText etFirstName,etLastName,etEmail,etSteakHolder,etPassword,etPostalCode;
    public AutoCompleteTextView etCountry, etCityName;
    public CheckBox termsCheckBox;
    public CountryAdapter cityAdapter;
    /**
     * Opened by the terms span as an ACTION_VIEW intent with the PDF MIME type, so the device
     * needs an app that handles that type.
     */
    public String termsUrl = "https://www.site.example/rewards/Rewards-Terms-Conditions.pdf";
    public String emailPattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*" +
            "(\\.[A-Za-z]{2,})$";
    /**
     * Written just before the request is built, by mapping the display name in selectedCountry to
     * a two-letter code.
     */
    public String countryCode;
    /**
     * Null until an item is picked from the country dropdown; typing a name without picking it
     * does not set it. The signup check treats null as "no country".
     */
    public String selectedCountry;
    /**
     * Dropdown entries that are compared by exact text in the signup and city-lookup code, so
     * renaming an entry needs the same change in those equals checks.
     */
    public String[] countries  =  { "US", "Canada","Puerto Rico","Ecuador","Virgin Islands of the US","Republic of Palau","British Virgin Islands" };
    /**
     * Set by the city lookup only for the five non-US/Canada entries. For any other selection it
     * keeps its previous value, which starts as null.
     */
    public String countryId;
    /**
     * Zero means no city has been chosen. It is reset to 0 when a country is picked and on every
     * edit of the city text, and set only when a suggestion is tapped.
     */
    public int cityId;
    /**
     * Created at the end of onCreate and used by the city text watcher to debounce lookups.
     */
    public Handler handler;
    /**
     * The backing list handed to cityAdapter. It is cleared each time a lookup is queued, so old
     * suggestions don't mix with new ones.
     */
    public List<CountryItem> cityItems =  new ArrayList<>();
    public TextInputLayout layoutFirstName ,layoutLastName,layoutEmail,layoutSteakHolder,layoutPassword,layoutCountry,layoutPostalCode,layoutCityName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
       setupToolbarWithBackButton();
        // Resizing the window when the keyboard opens keeps the lower fields and the button
        // reachable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
       layoutFirstName = findViewById(R.id.layout_first_name);
       layoutLastName = findViewById(R.id.layout_last_name);
       layoutEmail = findViewById(R.id.layout_email);
       layoutSteakHolder = findViewById(R.id.layout_steak_holder);
       layoutPassword = findViewById(R.id.layout_password);
       TextInputLayout layoutConfirmPassword = findViewById(R.id.layout_confirm_pswd);
       layoutCountry = findViewById(R.id.layout_country);
       layoutPostalCode = findViewById(R.id.layout_postal_code);
       layoutCityName = findViewById(R.id.layout_city_name);
       etCityName = findViewById(R.id.et_city_name);
       termsCheckBox = findViewById(R.id.terms_cb);
        CheckBox keepMeUpdatedCheckbox = findViewById(R.id.keepmeupdated);
        // Only logs an analytics event when checked; the checkbox state is never put into the
        // signup body.
        keepMeUpdatedCheckbox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                   logSelectContent("Keep me updated with news and offers", "Signup", "Steakholder Keep me Updated");
                }
            }
        });

        // The span covers characters 15 to 35 of this string resource, so the resource must be at
        // least 35 characters long, or setSpan throws.
        SpannableString termsText=  new SpannableString(getResources().getString(R.string.check_condtion));
        // Opens the terms and conditions PDF in an external viewer
        ClickableSpan termsLinkSpan = new ClickableSpan() {
            public void onClick(View textView) {
                Intent pdfIntent=new Intent(Intent.ACTION_VIEW);
                Uri pdfPath=Uri.parse(termsUrl);
                pdfIntent.setDataAndType(pdfPath,"application/pdf");
                // NO_HISTORY keeps the PDF viewer out of the back stack, so returning lands on
                // this form.
                pdfIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(pdfIntent);
            }

            // Draws the span blue and underlined so it reads as a link inside the checkbox label.
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(true);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            public void onClick(View textView) {

            }
        };
        termsText.setSpan(termsLinkSpan,15,35,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsCheckBox.setText(termsText);
        // Without LinkMovementMethod, taps on the label would only toggle the checkbox and never
        // reach the span's onClick.
        termsCheckBox.setMovementMethod(LinkMovementMethod.getInstance());



        bindNavigationButtons(activity);
        openSettingsOnUserImageClick();

        etFirstName = findViewById(R.id.et_first_name);
        etLastName = findViewById(R.id.et_last_name);
        etEmail = findViewById(R.id.et_email);
        etSteakHolder = findViewById(R.id.et_steak_holder);
        etPassword = findViewById(R.id.et_password);
        EditText etConfirmPassword = findViewById(R.id.et_confirm_password);
        etCountry = findViewById(R.id.et_country);
        etPostalCode = findViewById(R.id.et_postal_code);

        Button btnSignup = findViewById(R.id.signup);
        // The checks run as a cascade: each check runs only when the one before it passed, so one
        // press stops at the first failing field and shows its error. Fields that pass have their
        // error cleared.
        btnSignup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                    boolean first ,last,mail,steakholder,pswd,country,postalCode,terms,cityname;
                    if (TextUtils.isEmpty(etFirstName.getText())) {
                        first = false;
                        layoutFirstName.setErrorEnabled(true);
                        ThemeUtils.showError(Signup.this, R.string.error_firstname, layoutFirstName);
                        etFirstName.requestFocus();
                    } else {
                        first = true;
                        layoutFirstName.setErrorEnabled(false);
                    }
                    if (first) {
                if (TextUtils.isEmpty(etLastName.getText())) {
                    last = false;
                    ThemeUtils.showError(Signup.this,R.string.error_lastname,layoutLastName);
                    layoutLastName.setErrorEnabled(true);
                } else {
                    layoutLastName.setErrorEnabled(false);
                    last = true;
                    if (last) {
                // Fails both on empty text and on text that doesn't match emailPattern; both cases
                // show the same error string.
                if (TextUtils.isEmpty(etEmail.getText()) || !etEmail.getText().toString().matches(emailPattern)) {
                    mail = false;
                    ThemeUtils.showError(Signup.this,R.string.error_email,layoutEmail);
                    layoutEmail.setErrorEnabled(true);
                } else {
                    layoutEmail.setErrorEnabled(false);
                    mail = true;
                }
                if (mail) {
                if (TextUtils.isEmpty(etSteakHolder.getText())) {
                    steakholder = false;
                    ThemeUtils.showError(Signup.this,R.string.error_steakholder_name,layoutSteakHolder);
                    layoutSteakHolder.setErrorEnabled(true);
                } else {
                    layoutSteakHolder.setErrorEnabled(false);
                    steakholder = true;
                }
                if (steakholder) {
                    // At least 8 characters with a digit, a lower- and upper-case letter, a symbol and no whitespace
                    String regex = "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[!@#$%^&+=])(?=\\S+$).{8,}$";
                    Pattern p = Pattern.compile(regex);
                    // The pattern is tested against the trimmed text. For example, "Abcdef1!"
                    // passes, while "abcdef1!" fails for lack of an upper-case letter.
                    if (!p.matcher(etPassword.getText().toString().trim()).matches()) {
                        pswd = false;
                        layoutPassword.setError("Please Enter Valid Password");
                        layoutPassword.setErrorEnabled(true);
                    } else {
                        pswd = true;
                        layoutPassword.setErrorEnabled(false);
                    }
                    if (pswd) {
                // Null here means the user never picked from the dropdown, so focus moves to the
                // country field.
                if (selectedCountry == null) {
                    country = false;
                    etCountry.requestFocus();
                    layoutCountry.setErrorEnabled(true);
                    layoutCountry.setError("Select Country");
                } else {
                    country = true;
                    layoutCountry.setErrorEnabled(false);
                }
                if (country) {
                   // US and Canada take a postal code; every other country falls to the else
                   // branch, which needs a picked city instead.
                   if(selectedCountry.equals("US") ||selectedCountry.equals("Canada")) {
                       if (!TextUtils.isEmpty(etPostalCode.getText())) {
                           postalCode = true;
                           layoutPostalCode.setErrorEnabled(false);
                       } else {
                           postalCode = false;
                           ThemeUtils.showError(Signup.this, R.string.error_postal_code, layoutPostalCode);
                           layoutPostalCode.setErrorEnabled(true);
                       }
                       if (postalCode) {
                           if (!termsCheckBox.isChecked()) {
                               terms = false;
                               showToast("Please Accept Terms and Conditions");
                           } else {
                               terms = true;
                           }
                           if (terms) {
                               // The device counts as online if any network interface reports
                               // CONNECTED. Otherwise the no-internet dialog is shown and nothing
                               // is sent.
                               boolean isNetworkAvailable = false;
                               ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                               if (connectivityManager != null) {
                                   NetworkInfo[] netInfos = connectivityManager.getAllNetworkInfo();
                                   if (netInfos != null)
                                       for (NetworkInfo ni : netInfos) {
                                           if (ni.getState() == NetworkInfo.State.CONNECTED) {
                                               isNetworkAvailable = true;
                                               break;
                                           }
                                       }
                               }
                               if (isNetworkAvailable) {
                                   logSelectContent("Signup Complete button", "Signup", "Steakholder Complete");
                                   // The progress indicator is shown before the request is queued,
                                   // so it is visible while the request is in flight.
                                   showProgress();
                                   JSONObject object = new JSONObject();
                                   try {
                                       object.put("email_address", etEmail.getText().toString());
                                       object.put("last_name", etLastName.getText().toString());
                                       object.put("first_name", etFirstName.getText().toString());
                                       object.put("lang_pref", "en");
                                       object.put("username", etSteakHolder.getText().toString());
                                       // The fixed flags mark the email as unverified, ask for a
                                       // verification mail and tag the channel as 5, identical in
                                       // both branches.
                                       object.put("email_is_verified", 0);
                                       object.put("send_verify_email", 1);
                                       object.put("sign_up_channel_id", 5);
                                       object.put("password", etPassword.getText().toString());
                                       // On this branch cityId is normally 0, because picking a
                                       // country resets it and the city field is hidden for US and
                                       // Canada.
                                       object.put("city_id", cityId);
                                       if(selectedCountry.equals("US") ||selectedCountry.equals("Canada")) {
                                           String postalcode;
                                           if(selectedCountry.equals("Canada")) {
                                               // Canadian postal codes are sent with a space after the third character
                                               if(etPostalCode.getText().toString().contains(" ") || etPostalCode.getText().toString().length() < 3) {

                                                   postalcode = etPostalCode.getText().toString();
                                               } else {
                                                   String postal = etPostalCode.getText().toString();
                                                   StringBuilder nPostal = new StringBuilder();
                                                   nPostal.append(postal.substring(0, 3)).append(" ").append(postal.substring(3, postal.length()));
                                                   postalcode = nPostal.toString();
                                               }
                                           } else {
                                               postalcode = etPostalCode.getText().toString();
                                           }
                                           object.put("postal_code", postalcode);
                                       }
                                       // Maps each of the seven display names to its two-letter
                                       // code. A name outside the list would leave countryCode at
                                       // its previous value.
                                       if (selectedCountry.equals("US")) {
                                           countryCode = "US";
                                       } else if (selectedCountry.equals("Canada")) {
                                           countryCode = "CA";
                                       } else if (selectedCountry.equals("Puerto Rico")) {
                                           countryCode = "PR";
                                       } else if (selectedCountry.equals("Ecuador")) {
                                           countryCode = "EC";
                                       }else if (selectedCountry.equals("Virgin Islands of the US")) {
                                           countryCode = "VI";
                                       }else if (selectedCountry.equals("Republic of Palau")) {
                                           countryCode = "PW";
                                       }else if (selectedCountry.equals("British Virgin Islands")) {
                                           countryCode = "VG";
                                       }
                                       object.put("country_code", countryCode);
                                       // The copy is made through toString so that removing the
                                       // password changes only the logged object and not the body
                                       // that is sent.
                                       JSONObject logObject = new JSONObject(object.toString());
                                       logObject.remove("password");
                                       Log.d("SignupDebug", logObject.toString());
                                   } catch (JSONException e) {
                                       e.printStackTrace();
                                   }

                                   // The endpoint is the application's rewards base URL plus the
                                   // users path and an api_key query parameter.
                                   String url = CRPapplication.rewardsUrl + "/v2/users?api_key=YOUR_API_KEY";
                                   // The success and error listeners receive this activity, so
                                   // they handle the reply after the request completes.
                                   SignupRequest signupRequest = new SignupRequest(Signup.this, url, object, new SignupSuccessListener(Signup.this), new SignupErrorListener(Signup.this));
                                   CRPapplication.getInstance().addToRequestQueue(signupRequest);
                               } else {
                                   BaseActivity.showNoInternetDialog(activity);
                               }
                           }
                       }
                   } else {
                       // A nonzero cityId here means a suggestion was tapped and the city text was
                       // not edited afterwards, since any edit resets it to 0.
                       if(cityId !=0) {
                           layoutCityName.setErrorEnabled(false);
                           cityname =true;
                       } else {
                           ThemeUtils.showError(Signup.this,R.string.error_city_name,layoutCityName);
                           layoutCityName.setErrorEnabled(true);
                           cityname =false;
                       }
                       if(cityname) {
                           if (!termsCheckBox.isChecked()) {
                               terms = false;
                               showToast("Please Accept Terms and Conditions");
                           } else {
                               terms = true;
                           }
                           // This repeats the online check, analytics event, progress display and
                           // body building from the postal-code branch.
                           if (terms) {
                               boolean isNetworkAvailable = false;
                               ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                               if (connectivityManager != null) {
                                   NetworkInfo[] netInfos = connectivityManager.getAllNetworkInfo();
                                   if (netInfos != null)
                                       for (NetworkInfo ni : netInfos) {
                                           if (ni.getState() == NetworkInfo.State.CONNECTED) {
                                               isNetworkAvailable = true;
                                               break;
                                           }
                                       }
                               }
                               if (isNetworkAvailable) {
                                   logSelectContent("Signup Complete button", "Signup", "Steakholder Complete");
                                   showProgress();
                                   JSONObject object = new JSONObject();
                                   try {
                                       object.put("email_address", etEmail.getText().toString());
                                       object.put("last_name", etLastName.getText().toString());
                                       object.put("first_name", etFirstName.getText().toString());
                                       object.put("lang_pref", "en");
                                       object.put("username", etSteakHolder.getText().toString());
                                       object.put("email_is_verified", 0);
                                       object.put("send_verify_email", 1);
                                       object.put("sign_up_channel_id", 5);
                                       object.put("password", etPassword.getText().toString());
                                       object.put("city_id", cityId);
                                       // On this branch selectedCountry is never US or Canada, so
                                       // this block is skipped and no postal_code is added.
                                       if(selectedCountry.equals("US") ||selectedCountry.equals("Canada")) {
                                           String postalcode;
                                           if(selectedCountry.equals("Canada")) {
                                               // Canadian postal codes are sent with a space after the third character
                                               if(etPostalCode.getText().toString().contains(" ") || etPostalCode.getText().toString().length() < 3) {

                                                   postalcode = etPostalCode.getText().toString();
                                               } else {
                                                   String postal = etPostalCode.getText().toString();
                                                   StringBuilder nPostal = new StringBuilder();
                                                   nPostal.append(postal.substring(0, 3)).append(" ").append(postal.substring(3, postal.length()));
                                                   postalcode = nPostal.toString();
                                               }
                                           } else {
                                               postalcode = etPostalCode.getText().toString();
                                           }
                                           object.put("postal_code", postalcode);
                                       }

                                       // Same display-name to code mapping as above. Here only the
                                       // five non-US/Canada names can match.
                                       if (selectedCountry.equals("US")) {
                                           countryCode = "US";
                                       } else if (selectedCountry.equals("Canada")) {
                                           countryCode = "CA";
                                       } else if (selectedCountry.equals("Puerto Rico")) {
                                           countryCode = "PR";
                                       } else if (selectedCountry.equals("Ecuador")) {
                                           countryCode = "EC";
                                       }else if (selectedCountry.equals("Virgin Islands of the US")) {
                                           countryCode = "VI";
                                       }else if (selectedCountry.equals("Republic of Palau")) {
                                           countryCode = "PW";
                                       }else if (selectedCountry.equals("British Virgin Islands")) {
                                           countryCode = "VG";
                                       }
                                       object.put("country_code", countryCode);
                                       JSONObject logObject = new JSONObject(object.toString());
                                       logObject.remove("password");
                                       Log.d("SignupDebug", logObject.toString());
                                   } catch (JSONException e) {
                                       e.printStackTrace();
                                   }

                                   // Same endpoint and listeners as the postal-code branch; only
                                   // the body differs, carrying a real city_id and no postal code.
                                   String url = CRPapplication.rewardsUrl + "/v2/users?api_key=YOUR_API_KEY";
                                   SignupRequest signupRequest = new SignupRequest(Signup.this, url, object, new SignupSuccessListener(Signup.this), new SignupErrorListener(Signup.this));
                                   CRPapplication.getInstance().addToRequestQueue(signupRequest);
                               } else {
                                   BaseActivity.showNoInternetDialog(activity);
                               }
                           }
                       }
                   }
                    }
                }
                    }

                }

                }
                    }
                }

            }
        });
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_selectable_list_item, countries);
        // Suggestions appear after three typed characters. The click listener below also opens the
        // full list on a tap.
        etCountry.setThreshold(3);
        etCountry.setAdapter(adapter);
        etCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // This is the only place selectedCountry is set, so the form's country is always
                // one of the adapter's strings.
                selectedCountry = String.valueOf(parent.getItemAtPosition(pos));
              // Switching country swaps the postal-code and city fields and clears the one being
              // shown, so input from the previous choice can't carry over.
              if(selectedCountry.equals("US") ||selectedCountry.equals("Canada")) {
                  layoutPostalCode.setVisibility(View.VISIBLE);
                  etPostalCode.setText("");
                 layoutCityName.setVisibility(View.GONE);
              } else {
                  layoutPostalCode.setVisibility(View.GONE);
                  layoutCityName.setVisibility(View.VISIBLE);
                  etCityName.setText("");
              }
              // Resetting cityId stops a city chosen under one country from being sent with
              // another.
              cityId = 0;
            }
        });
        etCountry.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                etCountry.showDropDown();
            }
        });

        cityAdapter = new CountryAdapter(this,android.R.layout.simple_dropdown_item_1line,cityItems);
        // A threshold of 0 is treated by AutoCompleteTextView as 1, so suggestions can show after
        // one character once results arrive.
        etCityName.setThreshold(0);
        etCityName.setAdapter(cityAdapter);
        etCityName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // The tapped item's id becomes cityId, which is the value both the signup check
                // and the body rely on.
                CountryItem item  = cityAdapter.getItem(pos);
                cityId = item.id;
            }
        });
        // City lookups are debounced: each keystroke restarts a 300 ms timer
        etCityName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke drops any pending lookup message and schedules a new one 300 ms
                // later. Typing "San" quickly therefore sends one lookup, 300 ms after the "n".
                handler.removeMessages(100);
                handler.sendEmptyMessageDelayed(100,300);
                // Editing the text invalidates any earlier pick, so the user must tap a suggestion
                // again.
                cityId = 0;
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The Handler is built on the thread running onCreate, so the callback and the request
        // queuing run there too. Returning false lets the Handler's own handleMessage run as well,
        // which does nothing by default.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if(msg.what == 100) {
                 // Empty text sends no lookup, so clearing the field leaves the existing
                 // suggestions in place.
                 if(!TextUtils.isEmpty(etCityName.getText())) {
                     // Only spaces are escaped; every other character goes into the URL as typed.
                     String city = etCityName.getText().toString().replace(" ", "%20");
                     // Clearing the list shared with cityAdapter before queuing removes
                     // suggestions from the previous query.
                     if (cityItems.size() > 0)
                         cityItems.clear();
                     // Each of the five non-US/Canada names gets the id placed in the cid
                     // parameter. There is no entry for US or Canada.
                     if(selectedCountry.equals("Puerto Rico")) {
                         countryId =  "178";
                     } else    if(selectedCountry.equals("Ecuador")) {
                            countryId =  "63";
                     } else    if(selectedCountry.equals("Virgin Islands of the US")) {
                            countryId =  "241";
                     }  else    if(selectedCountry.equals("Republic of Palau")) {
                         countryId =  "168";
                     }  else    if(selectedCountry.equals("British Virgin Islands")) {
                         countryId =  "240";
                     }
                     // The URL carries cid, then the typed city twice as query and address, then
                     // sensor=false.
                     StringBuilder builder = new StringBuilder(CRPapplication.siteUrl + "/location/city?cid=");
                     builder.append(countryId).append("&query=").append(city).append("&address=");
                     String url = builder.append(city).append("&sensor=false").toString();
                     // Results go to SignupListResponseListener and failures to LogErrorListener;
                     // both are given this activity.
                     CityRequest request = new CityRequest(Request.Method.GET, url, null, new SignupListResponseListener(Signup.this), new LogErrorListener(Signup.this));
                     CRPapplication.getInstance().addToRequestQueue(request);
                 }
                }
                return false;
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button closes this activity; any other item goes to the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
