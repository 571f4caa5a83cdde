package com.fenvemex.szmetro.account;

import static com.fenvemex.szmetro.account.Account.app;
import static com.fenvemex.szmetro.account.Account.received;
import static com.fenvemex.szmetro.account.Account.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.network.EditUserInfoListener;
import com.fenvemex.szmetro.network.EditUserInfoRequest;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.ui.activity.InstrestActivity;
import com.fenvemex.szmetro.ui.activity.MemberActivity;
import com.fenvemex.szmetro.ui.activity.MemberFaceActivity;
import com.fenvemex.szmetro.ui.activity.SettingAllActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** the member centre, the profile edits. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {
	String phone;

	@Before
	public void setUp() throws Exception {
		Account.start();
		phone = Account.member();
	}

	/** the latest popup's or dialog's view id, clicked */
	static void popup(int id) {
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
	}

	static void yes() {
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
	}

	@Test
	public void theMemberCentreShowsTheServersProfile() throws Exception {
		boolean[] done = new boolean[1];
		new EditUserInfoRequest(app(), new String[] { "地铁侠" }, 0, new EditUserInfoListener() {
			public void onSuccess() { done[0] = true; }
			public void onFailure() { }
		}).send();
		until(() -> done[0]);
		UserPrefs.setRealname("");
		SettingAllActivity a = Robolectric.buildActivity(SettingAllActivity.class).setup().get();
		TextView nickname = a.findViewById(R.id.membercenter_nickname);
		until(() -> nickname.getText().toString().equals("地铁侠"));
		assertEquals("我的手机：" + phone.substring(0, 3) + "****" + phone.substring(7), ((TextView) a.findViewById(R.id.membercenter_phone)).getText().toString());
		a.findViewById(R.id.membercenter_vip_btn).performClick();
		Intent member = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MemberActivity.class.getName(), member.getComponent().getClassName());
		a.findViewById(R.id.membercenter_photo).performClick();
		assertEquals(MemberFaceActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void profileEditsAreSavedAndShownAgain() throws Exception {
		MemberActivity a = Robolectric.buildActivity(MemberActivity.class).setup().get();
		// gender
		a.findViewById(R.id.gender_layout).performClick();
		popup(R.id.option_1_txt);
		TextView gender = a.findViewById(R.id.gender_text);
		until(() -> gender.getText().toString().equals("男"));
		assertEquals(1, UserPrefs.getGender());

		// birthday on the wheels, with its sign
		a.findViewById(R.id.birthday_layout).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((NumberPicker) d.findViewById(R.id.wheel_year)).setValue(1990);
		((NumberPicker) d.findViewById(R.id.wheel_month)).setValue(3);
		((NumberPicker) d.findViewById(R.id.wheel_day)).setValue(21);
		yes();
		TextView sign = a.findViewById(R.id.constellation_text);
		until(() -> sign.getText().toString().equals("白羊座"));
		assertEquals("1990-03-21", ((TextView) a.findViewById(R.id.birthday_text)).getText().toString());
		assertTrue(received("/api/userapp/edituinfo").contains("\"birth\":\"19900321\",\"sign\":\"1\""));

		// nickname: blank is refused, a name is saved
		a.findViewById(R.id.nickname_layout).performClick();
		EditText name = (EditText) ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getChildAt(0);
		name.setText(" ");
		yes();
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		name.setText("小明");
		yes();
		TextView nickname = a.findViewById(R.id.nickname_text);
		until(() -> nickname.getText().toString().equals("小明"));

		// interests: none is refused, two are saved and listed
		a.findViewById(R.id.interests_layout).performClick();
		assertEquals(InstrestActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
		InstrestActivity i = Robolectric.buildActivity(InstrestActivity.class).setup().get();
		i.findViewById(R.id.txt_my_submit).performClick();
		assertEquals("请选择您的兴趣爱好", ShadowToast.getTextOfLatestToast());
		i.findViewById(R.id.layout_instrest_item2).performClick();
		i.findViewById(R.id.layout_instrest_item5).performClick();
		i.findViewById(R.id.txt_my_submit).performClick();
		until(() -> i.isFinishing());
		assertEquals(50, shadowOf(i).getResultCode());
		shadowOf(a).receiveResult(new Intent(a, InstrestActivity.class), 50, null);
		assertEquals(a.getString(R.string.i_jing_dong) + " " + a.getString(R.string.i_dian_ping) + " ",
				((TextView) a.findViewById(R.id.interest_text)).getText().toString());

		// avatar: deleting with none is refused; one picked from the gallery is uploaded, then deleted
		a.findViewById(R.id.default_avatar_container).performClick();
		popup(R.id.menu_bus);
		assertEquals("你还没有上传头像", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.default_avatar_container).performClick();
		popup(R.id.menu_subway);
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		File file = new File(((Uri) pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, null);
		until(() -> !UserPrefs.getFaceurl().isEmpty());
		assertEquals(a.getString(R.string.pic_alter_success), ShadowToast.getTextOfLatestToast());
		// shown large; a tap closes it
		MemberFaceActivity f = Robolectric.buildActivity(MemberFaceActivity.class, new Intent().putExtra("face", UserPrefs.getFaceurl())).setup().get();
		f.findViewById(R.id.face).performClick();
		assertTrue(f.isFinishing());
		assertTrue(received("/api/userapp/edituface").contains("\"sessionkey\":\"" + MetroAppState.sessionKey + "\",\"fileface\":\"(file"));
		a.findViewById(R.id.default_avatar_container).performClick();
		popup(R.id.menu_bus);
		until(() -> UserPrefs.getFaceurl().isEmpty());
		assertEquals("删除图像成功", ShadowToast.getTextOfLatestToast());
	}
}
