package com.fenvemex.szmetro.settings;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.UpdateInfoBean;
import com.fenvemex.szmetro.ui.activity.*;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class ScratchShots {
	static void shot(View root, String name) throws Exception {
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream o = new FileOutputStream(new File("/tmp/settings-shots", name + ".png"))) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
	}
	@Test
	public void shots() throws Exception {
		new File("/tmp/settings-shots").mkdirs();
		com.fenvemex.szmetro.start.Fresh.process();
		Activity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
		shot(s.getWindow().getDecorView(), "settings");
		shot(Robolectric.buildActivity(SettingTextSizeActivity.class).setup().get().getWindow().getDecorView(), "textsize");
		Activity f = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		shot(f.getWindow().getDecorView(), "feedback");
		MetroAppState.updateInfo = new UpdateInfoBean("3", "1.1", "", "x", 0);
		Activity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
		((android.widget.ProgressBar) a.findViewById(R.id.updateBannerProgressBar)).setProgress(40);
		shot(a.getWindow().getDecorView(), "about");
	}
}
