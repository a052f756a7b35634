/*
 * Runs a sign-up form of mobile number, password and confirmation. attemptRegister checks the
 * fields in order and, when all pass, starts a RegisterTask that calls UserApi.register off the
 * main thread. On code 0 the task shows the message, opens a LoginFragment carrying phone and
 * password, and clears the form; on code -1 it shows the message and clears both passwords. Views
 * and the package-private fields are bound in onActivityCreated, which needs rootView from
 * onCreateView.
 */
package com.obteren.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.obteren.R;
import com.obteren.common.AppUtils;
import com.obteren.common.Constants;
import com.obteren.net.ApiResponse;
import com.obteren.net.UserApi;

public class RegisterFragment extends Fragment implements Constants {

	private Button backButton;
	private Button registButton;
	private EditText mobileEdit;
	private EditText passEdit;
	private EditText passAgainEdit;
	/**
	 * Package-private because RegisterBackClickListener reads fragmentManager directly; both
	 * fields are set in onActivityCreated.
	 */
	FragmentActivity activity;
	FragmentManager fragmentManager;
	private UserApi userService;

	private View rootView;
	/**
	 * Only stored and returned by its accessors.
	 */
	private Bundle pendingArgs;
	
	public Bundle getPendingArgs() {
		return pendingArgs;
	}

	public void setPendingArgs(Bundle pendingArgs) {
		this.pendingArgs = pendingArgs;
	}

	public void onCreate(Bundle b) {
		super.onCreate(b);
		// Kept across a rotation, so that a pending registration reaches the new screen.
		setRetainInstance(true);
	}

	public void onActivityCreated(Bundle b) {
		super.onActivityCreated(b);

		// With the instance retained, this runs again for each new activity, so activity and
		// fragmentManager are rebound to it rather than kept from the old one.
		userService = new UserApi();
		activity = getActivity();
		fragmentManager = activity.getSupportFragmentManager();

		backButton = (Button) rootView.findViewById(R.id.btn_back);
		registButton = (Button) rootView.findViewById(R.id.btn_regist);

		mobileEdit = (EditText) rootView.findViewById(R.id.edt_mobile);
		passEdit = (EditText) rootView.findViewById(R.id.edt_pass);
		passAgainEdit = (EditText) rootView.findViewById(R.id.edt_pass_again);

		backButton.setOnClickListener(new RegisterBackClickListener(this));

		registButton.setOnClickListener(new RegisterClickListener(this));
	}

	/**
	 * Only the first failing check is shown. The confirmation is tested for emptiness untrimmed
	 * but compared trimmed, so three spaces pass that test yet fail the match against a non-empty
	 * password.
	 */
	final void attemptRegister() {

		if (!AppUtils.isValidMobile(mobileEdit.getText().toString().trim())) {
			mobileEdit.requestFocus();
			mobileEdit.setError("请输入手机号码");
		} else if (TextUtils.isEmpty(passEdit.getText().toString().trim())) {
			passEdit.requestFocus();
			passEdit.setError("密码不能为空");
		} else if (TextUtils.isEmpty(passAgainEdit.getText())) {
			passAgainEdit.requestFocus();
			passAgainEdit.setError("确认密码不能为空");
		} else if (!passEdit.getText().toString().trim().equals(
				passAgainEdit.getText().toString().trim())) {
			passAgainEdit.requestFocus();
			passAgainEdit.setError("密码不一致");
		} else {
			// The values are read here, on the main thread, and handed to the task. Passing a
			// String[] keeps the String[] cast in doInBackground valid; a bare execute() would
			// supply an Object[] and that cast would throw ClassCastException.
			new RegisterTask().execute(new String[] { mobileEdit.getText().toString().trim(),
					passEdit.getText().toString().trim() });
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {

		rootView = inflater.inflate(R.layout.fm_regist, container, false);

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

	private void showLoginFragment() {
		FragmentTransaction ft = fragmentManager.beginTransaction();

		LoginFragment loginFragment;
		// The LoginFragment is found by its class name, the same name used as its tag and
		// back-stack entry.
		if (fragmentManager.findFragmentByTag(LoginFragment.class.getName()) == null) {
			loginFragment = new LoginFragment();
			ft.replace(R.id.fm_content, loginFragment,
					LoginFragment.class.getName());
		} else {
			loginFragment = (LoginFragment) fragmentManager
					.findFragmentByTag(LoginFragment.class.getName());
		}

		// The bundle reads the text fields, so they must not be cleared before this call.
		Bundle bundle = new Bundle();
		bundle.putString("phone", mobileEdit.getText().toString().trim());
		bundle.putString("pass", passEdit.getText().toString().trim());

		loginFragment.setArgs(bundle);
		
		if (loginFragment.isAdded()) {
			// re-show fragment
			ft.replace(R.id.fm_content, loginFragment);
		} else {
			ft.replace(R.id.fm_content, loginFragment, LoginFragment.class.getName());
		}
		ft.addToBackStack(LoginFragment.class.getName());
		// The result may arrive after the screen was left and its state saved.
		ft.commitAllowingStateLoss();
	}

	/**
	 * Raw AsyncTask: doInBackground runs on a worker thread and onPostExecute on the main thread,
	 * where the views may be touched.
	 */
	class RegisterTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... arg0) {
			return doRegister((String[]) arg0);
		}

		@Override
		protected void onPostExecute(final Object result) {
			handleResult((ApiResponse)result);
		}

		protected ApiResponse doRegister(String... params) {
			// Runs on the worker thread; params[0] is the mobile number and params[1] the
			// password, in the order attemptRegister passes them.
			return userService.register(params[0], params[1], activity);
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
		}

		protected void handleResult(ApiResponse resp) {
			super.onPostExecute(resp);
			// A null response, or a code other than 0 or -1, leaves the form and screen as they
			// are.
			if (resp != null) {
				if (resp.code == 0) {
					Toast.makeText(activity, resp.message, Toast.LENGTH_SHORT)
							.show();
					// Called before the fields are cleared, because showLoginFragment copies the
					// phone and password from them.
					showLoginFragment();
					mobileEdit.getText().clear();
					passEdit.getText().clear();
					passAgainEdit.getText().clear();
				} else if (resp.code == -1) {

					Toast.makeText(activity, resp.message, Toast.LENGTH_SHORT)
							.show();
					passEdit.getText().clear();
					passAgainEdit.getText().clear();
				}
			}

		}

		@Override
		protected void onCancelled() {

			super.onCancelled();
		}

	}

}
