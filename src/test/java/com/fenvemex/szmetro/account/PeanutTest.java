package com.fenvemex.szmetro.account;

import static com.fenvemex.szmetro.account.Account.received;
import static com.fenvemex.szmetro.account.Account.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.ui.activity.GetPeanutActivity;
import com.fenvemex.szmetro.ui.activity.OtherActivity;
import com.fenvemex.szmetro.ui.activity.ShowboxActivity;
import com.fenvemex.szmetro.ui.activity.PeanutActivity;
import com.fenvemex.szmetro.ui.activity.QuestionActivity;
import com.fenvemex.szmetro.ui.view.QuestionAnswerView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** the quiz issues a peanut code that unlocks the account, the PeanutBird page's purchase check. */
@RunWith(RobolectricTestRunner.class)
public class PeanutTest {
	String phone, session;

	@Before
	public void setUp() throws Exception {
		Account.start();
		phone = Account.member();
		session = MetroAppState.sessionKey;
	}

	/** ticks option k of the question on screen; true when every option is then judged right */
	static boolean choose(LinearLayout answers, int k) {
		answers.getChildAt(k).performClick();
		for (int i = 0; i < answers.getChildCount(); i++) {
			if (!((QuestionAnswerView) answers.getChildAt(i)).isAnswerCorrect()) {
				return false;
			}
		}
		return true;
	}

	@Test
	public void allRightAnswersGetACodeThatUnlocksTheAccount() throws Exception {
		assertTrue(UserPrefs.getMenuLock());
		GetPeanutActivity g = Robolectric.buildActivity(GetPeanutActivity.class).setup().get();
		TextView title = g.findViewById(R.id.title);
		until(() -> title.getText().toString().equals("答对全部题目即可获得花生码"));
		assertEquals(View.VISIBLE, g.findViewById(R.id.bound_layout).getVisibility());
		EditText code = g.findViewById(R.id.code_input);
		TextView submit = g.findViewById(R.id.submit_button);
		assertFalse(submit.isEnabled());
		code.setText("NOSUCHCODE");
		submit.performClick();
		until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("此码无效"));
		g.findViewById(R.id.tv_get_peanut_showbox2).performClick();
		assertEquals(ShowboxActivity.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());

		g.findViewById(R.id.bound_question_link).performClick();
		assertEquals(QuestionActivity.class.getName(), shadowOf(g).getNextStartedActivityForResult().intent.getComponent().getClassName());
		QuestionActivity q = Robolectric.buildActivity(QuestionActivity.class).setup().get();
		LinearLayout answers = q.findViewById(R.id.container_answer);
		TextView next = q.findViewById(R.id.button_next);
		until(() -> answers.getChildCount() > 0);
		// a wrong answer shows the retry panel
		boolean right = choose(answers, 0);
		next.performClick();
		if (right) {
			until(() -> answers.getChildCount() > 0 && !next.isEnabled());
			assertFalse(choose(answers, choose(answers, 0) ? 1 : 0));
			next.performClick();
		}
		assertEquals(View.VISIBLE, q.findViewById(R.id.result_layout).getVisibility());
		assertEquals(View.VISIBLE, ((RelativeLayout) q.findViewById(R.id.panel_container)).getChildAt(0).getVisibility());
		q.findViewById(R.id.button_retry).performClick();
		until(() -> q.findViewById(R.id.main_layout).getVisibility() == View.VISIBLE && answers.getChildCount() > 0);
		TextView issued = q.findViewById(R.id.hint1);
		while (issued.getText().length() == 0) {
			for (int k = 0; !choose(answers, k); k++) { }
			next.performClick();
			until(() -> issued.getText().length() > 0 || !next.isEnabled());
		}
		String mcode = issued.getText().toString();
		assertEquals(10, mcode.length());
		until(() -> received("/api/mcode/sms").contains("\"mcode\":\"" + mcode + "\",\"phone\":\"" + phone + "\""));
		q.findViewById(R.id.button_confirm).performClick();
		assertEquals(2, shadowOf(q).getResultCode());

		shadowOf(g).receiveResult(new Intent(g, QuestionActivity.class), 2, shadowOf(q).getResultIntent());
		assertEquals(mcode, code.getText().toString());
		assertTrue(submit.isEnabled());
		submit.performClick();
		until(() -> !UserPrefs.getMenuLock());
		assertEquals(View.VISIBLE, g.findViewById(R.id.hidden_layout).getVisibility());
		// a used code is refused
		code.setText(mcode);
		submit.performClick();
		until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("此码已被使用"));
	}

	@Test
	public void thePeanutBirdDialogNeedsAPurchase() throws Exception {
		// reached from the "other ways" page's banner
		OtherActivity other = Robolectric.buildActivity(OtherActivity.class).setup().get();
		other.findViewById(R.id.more_bg_imv).performClick();
		assertEquals(PeanutActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
		Robolectric.buildActivity(PeanutActivity.class).setup();
		until(() -> received("/api/getpur").contains(session));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertFalse(received("/api/mcode/get").contains(session));
		assertEquals(null, ShadowDialog.getLatestDialog());

		assertEquals("ok", StubServer.call("/stub/purchase?sessionkey=" + session + "&flag=1"));
		PeanutActivity p = Robolectric.buildActivity(PeanutActivity.class).setup().get();
		until(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
			return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
		});
		Dialog d = ShadowDialog.getLatestDialog();
		String mcode = ((TextView) d.findViewById(R.id.title)).getText().toString();
		assertEquals(10, mcode.length());
		assertEquals("已通过短信发送至" + phone.substring(0, 3) + "****" + phone.substring(7), ((TextView) d.findViewById(R.id.content)).getText().toString());
		until(() -> received("/api/mcode/sms").contains(mcode));
		d.findViewById(R.id.close).performClick();
		assertEquals(2, shadowOf(p).getResultCode());
		assertEquals(mcode, shadowOf(p).getResultIntent().getStringExtra("code"));
		assertTrue(p.isFinishing());
	}
}
