package com.fenvemex.szmetro.account;

import static com.fenvemex.szmetro.account.Account.app;
import static com.fenvemex.szmetro.account.Account.received;
import static com.fenvemex.szmetro.account.Account.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.service.MemberService;
import com.fenvemex.szmetro.store.database.UserContract;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.ui.activity.LoginActivity;
import com.fenvemex.szmetro.ui.activity.MenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** register and log in with the texted code, the silent login of a second start. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/** The phone's SMS store as SmsObserver reads it (content://sms/inbox). */
	public static class SmsInbox extends ContentProvider {
		SQLiteDatabase db;

		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			db.execSQL("create table inbox(_id integer primary key, address text, person text, body text, date integer)");
			return true;
		}

		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			return db.query("inbox", columns, where, args, null, null, order);
		}

		public Uri insert(Uri uri, ContentValues values) {
			db.insert("inbox", null, values);
			getContext().getContentResolver().notifyChange(uri, null);
			return uri;
		}

		public String getType(Uri uri) { return null; }
		public int delete(Uri uri, String where, String[] args) { return 0; }
		public int update(Uri uri, ContentValues v, String where, String[] args) { return 0; }
	}

	@Before
	public void setUp() throws Exception {
		Account.start();
	}

	@Test
	public void registerAndLogInWithTheTextedCode() throws Exception {
		String phone = Account.newPhone();
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("+86" + phone);
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText phoneInput = a.findViewById(R.id.edit_phone_number);
		TextView login = a.findViewById(R.id.txt_login);
		assertEquals(phone, phoneInput.getText().toString());
		assertTrue(login.isEnabled());
		// the first start shows three banner pages; the last one's button reveals the login panel
		ViewPager guide = a.findViewById(R.id.vp_guide);
		assertEquals(3, guide.getAdapter().getCount());
		guide.setCurrentItem(2);
		assertEquals(R.drawable.dot_selected, shadowOf(((ImageView) a.findViewById(R.id.img_dot_3)).getDrawable()).getCreatedFromResId());
		a.findViewById(R.id.btn_start_app).performClick();
		until(() -> a.findViewById(R.id.layout_login).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, a.findViewById(R.id.layout_welcome).getVisibility());

		// refused before anything is sent: a number off the pattern, then the agreement unticked
		phoneInput.setText("15412345678");
		login.performClick();
		assertEquals(a.getString(R.string.msg_phone_invalid), ShadowToast.getTextOfLatestToast());
		phoneInput.setText(phone);
		CheckBox agree = a.findViewById(R.id.chk_agree);
		agree.setChecked(false);
		login.performClick();
		assertEquals(a.getString(R.string.msg_readme), ShadowToast.getTextOfLatestToast());
		assertFalse(received("/api/userapp/getregcode").contains(phone));
		assertFalse(received("/api/userapp/getregcode").contains("15412345678"));

		agree.setChecked(true);
		login.performClick();
		TextView resend = a.findViewById(R.id.txt_resend);
		until(() -> !resend.isEnabled() && resend.getText().toString().matches("[1-6]?\\d"));
		assertTrue(received("/api/userapp/getregcode").contains(phone));
		String code = StubServer.call("/stub/lastcode?phone=" + phone);

		// a wrong code is refused by the server and nobody is saved
		EditText codeInput = a.findViewById(R.id.edit_reg_code);
		TextView register = a.findViewById(R.id.txt_register);
		String wrong = code.equals("000000") ? "111111" : "000000";
		codeInput.setText(wrong);
		register.performClick();
		until(() -> a.getString(R.string.text_reg_code_format_err).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", UserPrefs.getUseridNew());

		// the code arrives by SMS and fills the field
		Robolectric.setupContentProvider(SmsInbox.class, "sms");
		ContentValues sms = new ContentValues();
		sms.put("address", "10690000");
		sms.put("body", "【" + a.getString(R.string.sms_keyword1) + "】" + a.getString(R.string.sms_keyword2) + code);
		sms.put("date", System.currentTimeMillis());
		app().getContentResolver().insert(Uri.parse("content://sms/inbox"), sms);
		until(() -> code.equals(codeInput.getText().toString()));

		register.performClick();
		until(() -> a.isFinishing());
		Intent menu = shadowOf(a).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
		assertTrue(Account.startedService(a, MemberService.class));
		assertTrue(MetroAppState.sessionKey != null);
		String uid = UserPrefs.getUseridNew();
		assertTrue(received("/api/userapp/loginuser").contains("\"uuid\":\"" + uid + "\""));
		Cursor c = app().getContentResolver().query(UserContract.CONTENT_URI, null, null, null, null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals(uid, c.getString(c.getColumnIndex("user_id")));
		assertEquals(phone, c.getString(c.getColumnIndex("user_phone")));
	}

	@Test
	public void aSecondStartLogsInSilently() throws Exception {
		Account.member();
		String uid = UserPrefs.getUseridNew();
		// a new process: the member is saved, the session is not
		Account.start();
		int logins = received("/api/userapp/loginuser").split(uid).length;
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		until(() -> MetroAppState.sessionKey != null);
		assertEquals(logins + 1, received("/api/userapp/loginuser").split(uid).length);
		assertTrue(Account.startedService(menu, MemberService.class));
	}
}
