/*
 * Drives the home screen: it shows three stored counts, then runs one of three background jobs
 * chosen by the tapped tab. The counts live in LSharePreference under "_import_counts",
 * "_location_contacts" and "_mobile_contacts". refreshMobileCount only writes its value, and
 * refreshCounts renders all three, so a number changes on screen only after refreshCounts runs.
 * ContactsTask does one of three jobs: it copies the first N numbers from ExcelTelStore into the
 * system contacts and trims the store, deletes raw contacts, or deletes the spreadsheet file. It
 * reports through a PageResult whose hasMore flag means success. onCreate also starts a one-second
 * Timer and checks the login user's expiry.
 */
package com.obteren;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.obteren.common.AppUtils;
import com.obteren.common.GlobalData;
import com.obteren.common.LSharePreference;
import com.obteren.db.ExcelTelStore;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页
 */
public class HomeActivity extends BaseActivity {

	private TextView importCountView, localCountView, mobileCountView;
	private EditText importCountInput;

	private RadioButton clearAddrRadio, addRadio, clearHistoryRadio;
	private TextView clearAddrText, addText, clearHistoryText;

	/**
	 * Shared by the UI code and ContactsTask: counts written on the background thread are read
	 * back by refreshCounts on the main thread.
	 */
	LSharePreference prefs;
	/**
	 * Created lazily by showPopup and kept for the activity's lifetime.
	 */
	PopupWindow popupWindow;
	/**
	 * Expiry dialog, built once by showExpiredDialog and re-shown on later calls.
	 */
	Dialog dialog;
	/**
	 * Started in onCreate and cancelled in onDestroy, so timerTask stops running once the activity
	 * is destroyed.
	 */
	Timer timer;

	/**
	 * Job selectors handed to ContactsTask; importOrClear, onPreExecute and handleResult each
	 * branch on the mode value.
	 */
	private final int MODE_IMPORT = 1;
	final int MODE_CLEAR_CONTACTS = 2;
	private final int MODE_CLEAR_SIM = 3;
	private final int MODE_RESERVED = 4;

	/**
	 * Pattern that user.expireTime must match; any other format makes checkExpiry fall into its
	 * ParseException branch and show the expiry dialog. Parsing uses the device's default time
	 * zone.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * EndTimeChecker receives this activity; onCreate schedules it every 1000 ms after a 1000 ms
	 * delay.
	 */
	TimerTask timerTask = new EndTimeChecker(this);

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		prefs = new LSharePreference(this);
		initViews();
		// refreshCounts runs before refreshMobileCount, so the contacts count drawn here is the
		// previously stored one. The fresh value shows when onResume calls refreshCounts right
		// after onCreate.
		refreshCounts();
		refreshMobileCount();
		timer = new Timer();
		timer.schedule(timerTask, 1000, 1000);
		checkExpiry();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Reads the title view and right button from getParent(), so this activity must be hosted
	 * inside a parent whose layout has title_name and btn_r. The title becomes the title string
	 * plus " v" and the app's versionName.
	 */
	private void updateTitle() {
        Button btnR;
        TextView titleexit;
        titleexit = (TextView)getParent().findViewById(R.id.title_name);
        btnR  = (Button)getParent().findViewById(R.id.btn_r);
        titleexit.setClickable(false);
        titleexit.setText(getString(R.string.title_txt) + " v" + ((GlobalData)getApplication()).versionName);
        btnR.setVisibility(View.GONE);
    }
	
	private void initViews() {

		importCountView = (TextView) findViewById(R.id.tv_import);
		localCountView = (TextView) findViewById(R.id.tv_local_acount);
		mobileCountView = (TextView) findViewById(R.id.tv_mobile_acount);
		importCountInput = (EditText) findViewById(R.id.edt_import_count);

		clearAddrRadio = (RadioButton) findViewById(R.id.btn_clear_addr);
		addRadio = (RadioButton) findViewById(R.id.btn_add);
		clearHistoryRadio = (RadioButton) findViewById(R.id.btn_clear_history);
		clearAddrText = (TextView) findViewById(R.id.tv_clear_addr);
		addText = (TextView) findViewById(R.id.tv_add);
		clearHistoryText = (TextView) findViewById(R.id.tv_clear_history);

		clearAddrRadio.setOnClickListener(this);
		addRadio.setOnClickListener(this);
		clearHistoryRadio.setOnClickListener(this);

		clearAddrText.setOnClickListener(this);
		addText.setOnClickListener(this);
		clearHistoryText.setOnClickListener(this);

	}

	/**
	 * Each label is a fixed prefix plus the stored number, with the number coloured blue. The span
	 * starts at indexOf(number) and runs to the end; with "_import_counts" at 12, the text ends in
	 * "12" and only those two characters are coloured, because the prefix holds no digits. The
	 * input box is then refilled with "_import_default_counts" (default 1) and the cursor is moved
	 * to its end.
	 */
	private void refreshCounts() {
		String str=""+prefs.getIntWithDefault("_import_counts", 0);
		String importStr="累计导入数量："+str;
		SpannableStringBuilder style=new SpannableStringBuilder(importStr);  
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)),importStr.indexOf(str),importStr.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		importCountView.setText(style);
		
		str=""+prefs.getIntWithDefault("_location_contacts", 0);
		String localStr="沙盘当前数量："+str;
		SpannableStringBuilder style2=new SpannableStringBuilder(localStr);  
		style2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)),localStr.indexOf(str),localStr.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		localCountView.setText(style2);
		
		str=""+prefs.getIntWithDefault("_mobile_contacts", 0);
		String mobileStr="通讯录当前数量："+str;
		SpannableStringBuilder style3=new SpannableStringBuilder(mobileStr);  
		style3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)),mobileStr.indexOf(str),mobileStr.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		mobileCountView.setText(style3);
		
		importCountInput.getText().clear();
		importCountInput.setText(""
				+ prefs.getIntWithDefault("_import_default_counts",
						1));
		importCountInput.setSelection(importCountInput.getText().length());
	}

	/**
	 * Counts phone data rows, not people: a contact with two numbers adds 2. A null cursor leaves
	 * the count at 0. Only the preference is updated; the label changes at the next refreshCounts.
	 */
	private void refreshMobileCount() {
		//获取到通讯录ContentResolver
		ContentResolver resolver = getContentResolver();
		Cursor phoneCursor = 
				resolver.query(
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
						null, null, null, null);
		int counts = 0;
		if(phoneCursor != null){
			counts = phoneCursor.getCount();
			phoneCursor.close();
		}
		prefs.putInt("_mobile_contacts", counts);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		if (timer != null) {
            timer.cancel();
            timer = null;
        }
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redrawn each time the screen comes to the front, picking up any values stored while it
		// was in the background.
		updateTitle();
		refreshCounts();
	}

	/**
	 * Shows the expiry dialog in three cases: expireTime is strictly before now, there is no user
	 * or expireTime is empty, or the date fails to parse. A time exactly equal to now does not
	 * count as expired.
	 */
	final void checkExpiry() {
		try {
			com.obteren.model.UserInfo user = ((GlobalData) getApplication()).getLoginUser();
			if (user != null && !TextUtils.isEmpty(user.expireTime)) {
				Date date = dateFormat.parse(user.expireTime);
				long deathTime = date.getTime();
				System.out.println(deathTime + " is deathTime");
				System.out.println(System.currentTimeMillis() + " is currentTimeMillis");
				if (deathTime < System.currentTimeMillis()) {
					System.out.println("过期");
					//验证过期
					
					     showExpiredDialog();
					
				}
			} else {
				//未登录
				System.out.println("未登录");
				showExpiredDialog();
			}
		} catch (ParseException e) {
			e.printStackTrace();
			System.out.println("异常");
			showExpiredDialog();
		}
	}

	@Override
	public void onClick(View v) {
		// The tab is highlighted before the action runs, so it stays selected even when the action
		// below stops early.
		highlightTab(v.getId());

		switch (v.getId()) {

		case R.id.btn_clear_addr:
		case R.id.tv_clear_addr: {
			//清空通讯录
			int showCount = prefs.getIntWithDefault("clear_contacts_tip", 0);
			// While the stored "clear_contacts_tip" (default 0) is below 3, a confirmation dialog
			// appears and ClearContactsListener handles the choice. Otherwise the clear job starts
			// at once, but only if AppUtils reports the files directory ready.
			if (showCount < 3) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						HomeActivity.this);
				builder.setTitle("温馨提示");
				builder.setMessage("在清空前，请确认已备份个人通讯录");
				builder.setNegativeButton("确定清空", new ClearContactsListener(this));
				builder.setNeutralButton("取消", new DismissClickListener(this));
				builder.create().show();
			} else {
				if (AppUtils.isFilesDirReady(getApplicationContext())) {
					new ContactsTask(HomeActivity.this, MODE_CLEAR_CONTACTS)
							.execute(new String[0]);
				} else {
					Toast.makeText(getApplicationContext(), "沙盘异常",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
			break;
		case R.id.btn_add:
		case R.id.tv_add: {
			//添加通讯录
			if(TextUtils.isEmpty(importCountInput.getText().toString().trim())){
				break;
			}else{
				if(Integer.parseInt(importCountInput.getText().toString().trim()) > 999){
				Toast.makeText(getApplicationContext(), "无法导入", Toast.LENGTH_SHORT).show();
				break;
				}else{
					if(prefs.getIntWithDefault("_location_contacts", 0) == 0){
						Toast.makeText(getApplicationContext(), "当前沙盘为空，请先导入沙盘", Toast.LENGTH_SHORT).show();
						break;
					}
					// The accepted count becomes the new default, so refreshCounts puts it back in
					// the box after the job.
					prefs.putInt("_import_default_counts", Integer.parseInt(importCountInput.getText().toString().trim()));
					new ContactsTask(HomeActivity.this, MODE_IMPORT).execute(new String[0]);
				}
			}
		}
			break;
		case R.id.btn_clear_history:
		// Deletes the spreadsheet file straight away, with no confirmation step.
		case R.id.tv_clear_history: {
			//清空沙盘
			new ContactsTask(HomeActivity.this, MODE_CLEAR_SIM).execute(new String[0]);
		}
			break;


		default:
			break;
		}

	}

	/**
	 * Clears all three tabs, then checks the radio and selects the text of the tapped pair, so the
	 * radio and its label act as one tab. An unknown id leaves every tab cleared.
	 */
	private void highlightTab(int id) {
		clearAddrRadio.setChecked(false);
		clearAddrText.setSelected(false);

		addRadio.setChecked(false);
		addText.setSelected(false);

		clearHistoryRadio.setChecked(false);
		clearHistoryText.setSelected(false);

		switch (id) {
		case R.id.btn_clear_addr:
		case R.id.tv_clear_addr:
			clearAddrRadio.setChecked(true);
			clearAddrText.setSelected(true);
			break;
		case R.id.btn_add:
		case R.id.tv_add:
			addRadio.setChecked(true);
			addText.setSelected(true);
			break;
		case R.id.btn_clear_history:
		case R.id.tv_clear_history:
			clearHistoryRadio.setChecked(true);
			clearHistoryText.setSelected(true);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 显示过期提示框
	 */
	private void showExpiredDialog(){
		
		// Built once at 80% of screenWidth; later calls only show it again. The dismiss listener
		// is set again on every call.
		if(dialog == null){
			dialog = new Dialog(HomeActivity.this, R.style.MyDialog);
			LayoutInflater inflater = LayoutInflater.from(HomeActivity.this);
			View view = inflater.inflate(R.layout.popu_endtime_tips, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth*8/10,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			dialog.setContentView(view, params);
			((Button)view.findViewById(R.id.btn_know)).setOnClickListener(new LoginClickListener(HomeActivity.this));
		}
		dialog.show();
		dialog.setCancelable(true);
		dialog.setOnDismissListener(new HomeDismissListener(HomeActivity.this));
		
	}

	/**
	 * Does something only on the first call, when it builds the popup at full screen size and
	 * shows it under the parent's body view. Later calls, with popupWindow already set, do
	 * nothing. The empty BitmapDrawable background is what lets an outside touch dismiss a
	 * PopupWindow.
	 */
	private void showPopup() {
		if (popupWindow == null) {
			LayoutInflater inflater = LayoutInflater.from(HomeActivity.this);
			View popupView = inflater
					.inflate(R.layout.popu_endtime_tips, null);
			popupWindow = new PopupWindow(popupView, screenWidth, screenHeight, true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
					(Bitmap) null));
			popupWindow.setOutsideTouchable(true);
			popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
			View parent = getParent().findViewById(R.id.body);
			popupWindow.showAsDropDown(parent, 0, 0);
			popupWindow.setOnDismissListener(new HomePopupDismissListener(HomeActivity.this));
		}
	}
	
	/**
	 * Raw AsyncTask: params arrive as Object[] and are cast to String[]. The result is a
	 * PageResult, or null for a mode with no branch. One instance runs one mode.
	 */
	class ContactsTask extends AsyncTask {

		private Dialog progressDialog;
		Context context;
		private int mode = -1;

		@Override
		protected Object doInBackground(Object... params) {
			return importOrClear((String[]) params);
		}

		public ContactsTask(Context context, int mode) {
			this.context = context;
			this.mode = mode;
		}

		/**
		 * Runs on the worker thread. For MODE_IMPORT, total is the number of phones tried, and
		 * hasMore is true only when the batch was applied. For the two clear modes, hasMore alone
		 * carries success.
		 */
		protected com.obteren.model.PageResult importOrClear(String... params) {
			com.obteren.model.PageResult result = null;
			if (mode == MODE_IMPORT) {
				result = new com.obteren.model.PageResult();
				// 读取沙盘
				List<String> phones = new ArrayList<String>();
				
					List<String> locationTels = new ExcelTelStore().readTels(getApplicationContext());
					// The count is read from the input box again here; onClick has already
					// rejected empty and over-999 values before starting the task.
					int readTelsCount = Integer.parseInt(TextUtils.isEmpty(importCountInput
							.getText().toString().trim()) ? "0"
							: importCountInput.getText().toString().trim());
					//沙盘剩余数据为0 或者少于要读取的数量 导入沙盘中剩余的数量或者实际读取到的数量
					phones.clear();
					// With 5 numbers stored and 8 requested, all 5 are taken; with 3 requested,
					// only the first 3 are taken.
					if(readTelsCount > locationTels.size()){
						phones.addAll(locationTels);
					}else{
						//读取沙盘数据
						for (int i = 0; i < readTelsCount; i++) {
							phones.add(locationTels.get(i));
						}
					}
					//新增到通讯录
					System.out.println("contact size " + phones.size()+" will add");
					try {
						Uri rawContactUri = Uri
								.parse("content://com.android.contacts/raw_contacts");
						// 获得ContentResolver
						ContentResolver resolver = getContentResolver();
						ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
						Uri dataUri = Uri.parse("content://com.android.contacts/data");
						// The text sent here reaches updateProgress on the main thread through
						// onProgressUpdate.
						publishProgress(new String[]{"正在导入通讯录，请稍候..."});
						for (int i = 0, size=phones.size(); i < size; i++) {
							// Each number adds three operations, so for the third number (i = 2)
							// this index is 6. The name and phone rows use withValueBackReference
							// to point at the raw contact inserted at that position.
							int rawContactInsertIndex = operations.size();
							// Adds the raw contact, a name row whose display name is the number
							// itself, and a phone row of type 2 (Phone.TYPE_MOBILE) with an empty
							// label. withYieldAllowed lets the provider yield between these
							// inserts.
							operations.add(ContentProviderOperation
									.newInsert(
											android.provider.ContactsContract.RawContacts.CONTENT_URI)
									.withValue("account_name", null).build());
							// 插入姓名备注
							operations
									.add(ContentProviderOperation
											.newInsert(
													android.provider.ContactsContract.Data.CONTENT_URI)
											.withValueBackReference(
													"raw_contact_id",
													rawContactInsertIndex)
											.withValue(
													"mimetype",
													"vnd.android.cursor.item/name")
											.withValue("data1", phones.get(i)).withYieldAllowed(true)
											.build());

							// 插入电话信息
							operations
									.add(ContentProviderOperation
											.newInsert(
													android.provider.ContactsContract.Data.CONTENT_URI)
											.withValueBackReference(
													"raw_contact_id",
													rawContactInsertIndex)
											.withValue(
													"mimetype",
													"vnd.android.cursor.item/phone_v2")
											.withValue("data1", phones.get(i))
											.withValue("data2", 2)
											.withValue("data3", "").withYieldAllowed(true)
											.build());
						}
						System.out.println("operations size " + operations.size());
						// All inserts go in a single batch. If it throws, the steps after it are
						// skipped: the store keeps its rows, "_location_contacts" is not updated,
						// and hasMore ends up false.
						resolver.applyBatch(
								ContactsContract.AUTHORITY, operations);
						//删除已导入的号码 剩余可读取的数量
						new ExcelTelStore().deleteRows(getApplicationContext(), readTelsCount);
						//更新沙盘剩余可导入的数量
						prefs.putInt("_location_contacts", new ExcelTelStore().getRowCount(getApplicationContext()));
						// "_location_contacts" has just been reset from the store's real row count
						// after the delete.
						result.hasMore = true;
						result.total = phones.size();
						return result;
					} catch (RemoteException e) {
						e.printStackTrace();
						result.hasMore = false;
						result.total = phones.size();
					} catch (OperationApplicationException e) {
						e.printStackTrace();
						result.hasMore = false;
						result.total = phones.size();
					}
			} else if (mode == MODE_CLEAR_CONTACTS) {
				result = new com.obteren.model.PageResult();
				ContentResolver contentResolver = getContentResolver();
				final String DATA_ID_SELECTION = null;
				// A null selection returns every data row in the contacts provider.
				Cursor c = contentResolver.query(ContactsContract.Data.CONTENT_URI, null, 
						DATA_ID_SELECTION, null, null);
	            ArrayList<ContentProviderOperation> opList = new ArrayList<ContentProviderOperation>();
	            boolean cleared = true;
	            if (c.moveToFirst()) {
	                do {
	                	// Each data row's raw contact is deleted in its own batch, so one failed
	                	// delete does not stop the rest. A raw contact with several data rows is
	                	// targeted once per row. hasMore is true only when no delete failed.
	                	long dataId = c.getLong(c.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
	                	opList.clear();
                        opList.add(ContentProviderOperation.newDelete(
                        		ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, dataId)).build());
                        // 批量删除
                        try {
                            getContentResolver().applyBatch(ContactsContract.AUTHORITY, opList);
                        } catch (Exception e) {
                        	cleared = false;
                        } 
	                } while (c.moveToNext());
	            }
	            c.close();
				// An empty cursor skips the loop and leaves cleared true, so clearing an empty
				// address book reports success.
				result.hasMore = cleared;
			} else if (mode == MODE_CLEAR_SIM) {
				// hasMore is true when the file is absent after the attempt, including the case
				// where it never existed. It stays false when the files directory is not ready.
				result = new com.obteren.model.PageResult();
				result.hasMore = false;
				if (AppUtils.isFilesDirReady(getApplicationContext())) {
					String home = new AppUtils()
							.getFilesDirPath(getApplicationContext());
					String path = home + "/tuoke/"
							+ "tuoke.xls";
					if (new File(path).exists()) {
						new File(path).delete();
						System.out.println("delete sd file");
					}
					if (!new File(path).exists()) {
						result.hasMore = true;
						System.out.println("clear finish");
					}
				} else {
					result.hasMore = false;
				}
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Tied to the parent activity's window, sized to 4/5 of screenWidth, and not
			// cancelable, so the user cannot dismiss it before handleResult does.
			progressDialog = new Dialog(getParent(),R.style.MyDialog);
			LayoutInflater inflater = LayoutInflater.from(HomeActivity.this);
			View view = inflater.inflate(R.layout.dialog_text, null);
			TextView textView = (TextView)view.findViewById(R.id.dialog_txt);
			if (mode == MODE_IMPORT) {
				textView.setText("正在导入通讯录,请稍候...");
			} else if (mode == MODE_CLEAR_CONTACTS) {
				textView.setText("正在清除通讯录,请稍候...");
			} else if (mode == MODE_CLEAR_SIM) {
				textView.setText("正在清除沙盘数据,请稍候...");
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth*4/5,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			progressDialog.addContentView(view, params);
			progressDialog.show();
			progressDialog.setCancelable(false);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleResult((com.obteren.model.PageResult) result);
		}

		@Override
		protected void onProgressUpdate(Object... values) {
			updateProgress((String[]) values);
		}

		/**
		 * Closes the progress dialog, then acts on the result for the task's mode. A successful
		 * import adds total to "_import_counts" (10 + 5 gives 15) and re-queries the phone count.
		 * A successful contact clear stores 0 in "_mobile_contacts", and a successful file clear
		 * stores 0 in "_location_contacts".
		 */
		protected void handleResult(com.obteren.model.PageResult result) {
			super.onPostExecute(result);
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			if (result != null) {
				if (mode == MODE_IMPORT) {
					if (result.hasMore) {
						if (result.total > 0) {
							prefs.putInt("_import_counts", prefs
									.getIntWithDefault(
											"_import_counts",
											0)
											+ result.total);
							Toast.makeText(getApplication(), "通讯录添加成功！",
									Toast.LENGTH_LONG).show();
							refreshMobileCount();
						} else {
							Toast.makeText(getApplication(), "没有要添加的通讯号码！",
									Toast.LENGTH_LONG).show();
						}
					} else {
						if (result.total == 0) {
							Toast.makeText(getApplication(), "没有要添加的通讯号码！",
									Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(getApplication(), "通讯录添加失败！",
									Toast.LENGTH_LONG).show();
						}
					}
					refreshCounts();
				} else if (mode == MODE_CLEAR_CONTACTS) {
					if (result.hasMore) {
						Toast.makeText(getApplication(), "成功清除通讯录",
								Toast.LENGTH_LONG).show();
						prefs.putInt("_mobile_contacts",
								0);
					} else {
						Toast.makeText(getApplication(), "通讯录清除失败！",
								Toast.LENGTH_LONG).show();
					}
					refreshCounts();
				} else if (mode == MODE_CLEAR_SIM) {
					if (result.hasMore) {
						Toast.makeText(getApplication(), "成功清空沙盘",
								Toast.LENGTH_LONG).show();
						prefs.putInt("_location_contacts",
								0);
					} else {
						Toast.makeText(getApplication(), "沙盘数据删除失败！",
								Toast.LENGTH_LONG).show();
					}
				}
			}
			// Runs even for a null result, so the labels and the input box always reflect the
			// stored values after a task.
			refreshCounts();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		/**
		 * Only the import mode changes the dialog text; an empty message falls back to the default
		 * import text.
		 */
		protected void updateProgress(String... strs) {
			super.onProgressUpdate(strs);
			if (mode == MODE_IMPORT) {
				((TextView)progressDialog.findViewById(R.id.dialog_txt)).setText(TextUtils.isEmpty(strs[0]) ? "正在导入通讯录，请稍候..." : strs[0]);
			}
		}
	}
	
	
}
