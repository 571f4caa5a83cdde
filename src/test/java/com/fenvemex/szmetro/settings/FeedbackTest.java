package com.fenvemex.szmetro.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.start.Fresh;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.ui.activity.FeedbackActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** feedback from the settings page reaches the server once; a blank one is refused. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	static JSONArray received(String path) throws Exception {
		return new JSONArray(StubServer.call("/stub/received?path=" + path));
	}

	@Test
	public void writtenFeedbackIsSentOnceBlankIsRefused() throws Exception {
		StubServer.start();
		Fresh.process();
		UserPrefs.setUseridNew("100042");
		FeedbackActivity page = SettingsTest.tap(SettingsTest.open().get(), R.id.settings_feedback_txt,
				FeedbackActivity.class).get();
		EditText input = page.findViewById(R.id.feedback_input);
		TextView submit = page.findViewById(R.id.right_text);
		assertFalse(submit.isEnabled());
		int before = received("/api/feedback/addfback").length();

		input.setText("   ");
		assertTrue(submit.isEnabled());
		submit.performClick();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.feedback_message_not_null),
				ShadowToast.getTextOfLatestToast());

		input.setText("站内信号太弱");
		submit.performClick();
		submit.performClick();
		Fresh.until(() -> input.getText().length() == 0);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.feedback_success),
				ShadowToast.getTextOfLatestToast());
		JSONArray sent = received("/api/feedback/addfback");
		assertEquals(before + 1, sent.length());
		JSONObject params = sent.getJSONObject(sent.length() - 1).getJSONObject("params");
		assertEquals("站内信号太弱", params.getString("content"));
		assertEquals("100042", params.getString("userid"));
		assertFalse(submit.isEnabled());
	}
}
