/*
 * Phone-and-password login screen. After the activity is created it binds views, and if its args
 * hold both phone and pass it fills the fields and logs in at once. A tap goes through
 * LoginButtonListener, which sets loginInProgress before attemptLogin validates input and starts
 * LoginTask; the task calls UserApi.login off the main thread, and handleLoginResult clears the
 * flag, then stores the user and opens MainActivity or shows the server message.
 */
package com.obteren.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.obteren.MainActivity;
import com.obteren.R;
import com.obteren.net.ApiResponse;
import com.obteren.net.UserApi;
import com.obteren.common.AppUtils;
import com.obteren.common.Constants;
import com.obteren.common.GlobalData;
import com.obteren.common.LSharePreference;
import com.obteren.model.UserInfo;

import java.util.List;

public class LoginFragment extends Fragment implements Constants {

    private View rootView;
    private Button backButton;
    private Button loginButton;
    private EditText mobileInput;
    private EditText passInput;
    private UserApi dataSource;
    /**
     * Used to remember the phone and password of the last successful login.
     */
    LSharePreference prefs;
    /**
     * Optional caller-supplied bundle, separate from getArguments; checked for the keys phone and
     * pass when the activity is created.
     */
    private Bundle args;

    public Bundle getArgs() {
        return args;
    }

    public void setArgs(Bundle args) {
        this.args = args;
    }

    FragmentActivity activity;
    /**
     * Set in onActivityCreated and shared with BackClickListener, which pops the back stack
     * through it.
     */
    FragmentManager manager;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        dataSource = new UserApi();
        activity = this.getActivity();
        prefs = new LSharePreference(activity);
        manager = activity.getSupportFragmentManager();

        bindViews();

        if(getArgs() != null){
            if(args.containsKey("phone") && (args.containsKey("pass"))){
                mobileInput.setText(args.getString("phone"));
                passInput.setText(args.getString("pass"));
                // Auto-login goes straight to attemptLogin, so it passes through the same
                // validation as a tap.
                attemptLogin();
            }
        }
    }

    private void bindViews() {
        backButton = (Button) rootView.findViewById(R.id.btn_back);
        loginButton = (Button) rootView.findViewById(R.id.btn_login);
        mobileInput = (EditText) rootView.findViewById(R.id.edt_mobile);
        passInput = (EditText) rootView.findViewById(R.id.edt_pass);

        backButton.setOnClickListener(new BackClickListener(this));
        loginButton.setOnClickListener(new LoginButtonListener(this));
    }

    /**
     * Raw AsyncTask: doInBackground runs the network login off the main thread, and onPostExecute
     * hands the ApiResponse to handleLoginResult on the main thread.
     */
    class LoginTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] args) {
            return login((String[]) args);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleLoginResult((ApiResponse) o);
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * The varargs are not used; the credentials are read from the two input fields and
         * trimmed.
         */
        protected ApiResponse login(String ...params){
            return dataSource.login(mobileInput.getText().toString().trim(),
                    passInput.getText().toString().trim(),
                    activity);
        }


        /**
         * Clears loginInProgress first so that every result, including null, re-enables the
         * button. Code 0 with at least one user logs in the first user; code -1 either triggers
         * the special case below or carries a message to show; any other code or an empty user
         * list changes nothing else.
         */
        protected void handleLoginResult(ApiResponse response) {
            super.onPostExecute(response);
            loginInProgress = false;
            if(response != null){
                if(response.code == 0){
                    List<UserInfo> users = response.items;
                    if(users != null && users.size() > 0){
                        // Only the first returned user is used; it becomes the app-wide login user
                        // and its phone and pass are saved for later.
                        UserInfo user = users.get(0);
                        ((GlobalData)activity.getApplication()).setLoginUser(user);
                        prefs.putString("phone", user.phone);
                        prefs.putString("pass", user.pass);


                        Intent intent = new Intent(activity, MainActivity.class);
                        startActivity(intent);
                        mobileInput.getText().clear();
                        passInput.getText().clear();
                        // clear the whole back stack; once the screen has been left its state may be
                        // saved, and finish() below ends the stack anyway
                        if (isResumed())
                            manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        activity.finish();
                    }
                }else if(response.code == -1){

                    // A -1 whose message contains both of these substrings still opens
                    // MainActivity, with a login user built locally from the typed phone and this
                    // device's id rather than a server record.
                    if(response.message.indexOf("授权") > -1 && response.message.indexOf("过期") > -1){

                        Intent intent = new Intent(activity, MainActivity.class);
                        GlobalData globalData = (GlobalData)LoginFragment.this.getActivity().getApplication();
                        UserInfo user = new UserInfo();
                        user.phone = mobileInput.getText().toString().trim();
                        user.deviceId = AppUtils.getDeviceId(globalData);
                        globalData.setLoginUser(user);
                        startActivity(intent);
                        passInput.getText().clear();
                        if (isResumed())
                            manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        activity.finish();
                    }else{
                        // Any other -1 message is shown as is and only the password is cleared,
                        // leaving the phone for a retry.
                        Toast.makeText(activity, response.message, Toast.LENGTH_SHORT).show();
                        passInput.getText().clear();
                    }
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
    /**
     * Set by LoginButtonListener before attemptLogin; cleared on a failed check here or when
     * LoginTask handles its result.
     */
    boolean loginInProgress = false;
    final void attemptLogin(){
        // Checks run in order: the phone must pass AppUtils.isValidMobile, then the trimmed
        // password must be non-empty; the first failure focuses that field, shows an inline error
        // and clears the flag, so no task starts.
        if (!AppUtils.isValidMobile(mobileInput.getText().toString().trim())){
            mobileInput.requestFocus();
            mobileInput.setError("请输入正确的手机号码");
            loginInProgress = false;
        }else if(TextUtils.isEmpty(passInput.getText().toString().trim())){
            passInput.requestFocus();
            passInput.setError("密码不能为空");
            loginInProgress = false;
        }else{
            new LoginTask().execute(new String[0]);
        }
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fm_login, container, false);
        return rootView;
    }


    public void onStart() {
        super.onStart();
    }

    public void onPause() {
        super.onPause();
    }

    public void onStop() {
        super.onStop();
    }

    public void onResume() {
        super.onResume();
    }





}
